/*
 * Carries an app version's name and code, update enforcement flags, a store link, a per-rail item
 * limit, boolean switches for several services and for Facebook and Twitter sharing, and a sharing
 * domain URL. Every value arrives through the one constructor. Afterwards only force update,
 * version code and the sharing domain URL can be changed, through their setters. Jackson skips
 * unknown JSON keys.
 */
package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Version {
	private String name;
	private int code;
	private boolean enforce;
	private Storelink storeLink;

	private int maxItemsPerRail;
	private boolean enableCrashlytics;
	private boolean enablePlaza;
	private boolean enableNielsen;
	private boolean enableOmniture;
	private boolean enableRelic;
	private boolean enableFacebookSharing;
	private boolean enableTwitterSharing;

	private String socialSharingDomainURL;

	/**
	 * Parameters are stored by position. Seven booleans run in a row, so swapping two of them
	 * still compiles but sets the wrong switch, and callers must keep this exact order. code and
	 * versionCode are separate fields, as are enforce and isForceUpdate, each taking its own
	 * argument.
	 */
	public Version(String name, int code, boolean enforce, Storelink storeLink, int maxItemsPerRail, boolean enableCrashlytics, boolean enablePlaza, boolean enableNielsen, boolean enableOmniture, boolean enableRelic, boolean enableFacebookSharing, boolean enableTwitterSharing, int versionCode, boolean isForceUpdate, String socialSharingDomainURL) {
		this.name = name;
		this.code = code;
		this.enforce = enforce;
		this.storeLink = storeLink;

		this.maxItemsPerRail = maxItemsPerRail;
		this.enableCrashlytics = enableCrashlytics;
		this.enablePlaza = enablePlaza;
		this.enableNielsen = enableNielsen;
		this.enableOmniture = enableOmniture;
		this.enableRelic = enableRelic;
		this.enableFacebookSharing = enableFacebookSharing;
		this.enableTwitterSharing = enableTwitterSharing;

		this.versionCode = versionCode;
		this.isForceUpdate = isForceUpdate;
		this.socialSharingDomainURL = socialSharingDomainURL;
	}

	public boolean isEnableCrashlytics() {
		return enableCrashlytics;
	}

	public int getMaxItemsPerRail() {
		return maxItemsPerRail;
	}

        public boolean isEnablePlaza() {
            return enablePlaza;
        }

	public boolean isEnableNielsen() {
		return enableNielsen;
	}

	public boolean isEnableOmniture() {
		return enableOmniture;
	}

	public boolean isEnableRelic() {
		return enableRelic;
	}

    public boolean isEnableFacebookSharing() {
        return enableFacebookSharing;
    }

    public boolean isEnableTwitterSharing() {
        return enableTwitterSharing;
    }

	public String getName() {
		return name;
	}
	public int getCode() {
		return code;
	}
	public boolean isEnforce() {
		return enforce;
	}
	public Storelink getStoreLink() {
		return storeLink;
	}

    private int versionCode;
    private boolean isForceUpdate;

    /**
     * Reads isForceUpdate, which is independent of isEnforce. setForceUpdate changes only this
     * flag.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

	public String getSocialSharingDomainURL() {
		return socialSharingDomainURL;
	}

	public void setSocialSharingDomainURL(String socialSharingDomainURL) {
		this.socialSharingDomainURL = socialSharingDomainURL;
	}
}
