package se.pridenex.kit.adrequestor;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import se.pridenex.kit.model.Ad;

/**
 * The AdRequestor is responsible for retrieving ads that candidates for insertion at a specific ad-break
 * inside a specific content.
 * <p>
 * When making a request, the AdRequestor composes an ad-request URL, that is passed to an
 * internal TicketHandler. The TicketHandler fetches an ad-ticket, which is in VAST format, and
 * delivers the resulting Ad objects.
 */
public final class AdRequestor {
    /**
     * Interface definition for a callback to be invoked after a AdRequestor execution
     * has been completed. It delivers the received array of Ad to the
     * listeners.
     */
    public interface AdRequestListener {
        /**
         * Method to be invoked after a AdRequestor has finished its execution.
         * When called, it delivers an array of ads.
         *
         * @param ads Array of Ad objects received after the
         *            AdRequestor execution.
         */
        void onComplete(List<Ad> ads);
    }

    /**
     * Interface for a callback to be called when the AdRequestor has retrieved information that
     * the integrator may want to take action on, such as a failed ad
     * request.
     */
    public interface OnInfoListener {
        /**
         * Method to be invoked when there is information available to notify the
         * integrator of.
         *
         * @param info A String representing the type of info. Possible values:
         *             requestFailed, invalidArgument and invalidResponse.
         * @param message A String representing the human readable information message.
         */
        void onInfo(String info, String message);
    }

    private String vpHost;
    private AdRequestorSettings adRequestorSettings;
    private TicketHandler ticketHandler;

    public static final String REQUEST_INFO_REQUEST_FAILED = "requestFailed";
    public static final String REQUEST_INFO_INVALID_ARGUMENT = "invalidArgument";
    public static final String REQUEST_INFO_INVALID_RESPONSE = "invalidResponse";

    public static final String VERSION = "1.0.14.2.0-ea";
    private OnInfoListener onInfoListener;

    /**
     * Uses default settings, where device container and persistent id are both null, so neither
     * dcid nor pid is sent.
     */
    public AdRequestor(String vpHost) throws IllegalArgumentException {
        this(vpHost, new AdRequestorSettings());
    }

    public AdRequestor(String vpHost, AdRequestorSettings adRequestorSettings) throws IllegalArgumentException {
        if (vpHost == null)
            throw new IllegalArgumentException("vpHost cannot be null");
        if (adRequestorSettings == null)
            throw new IllegalArgumentException("adRequestorSettings cannot be null.");
        // The settings are copied, so changes the caller makes to its own object after
        // construction do not affect requests made here.
        adRequestorSettings = new AdRequestorSettings(adRequestorSettings);

        this.vpHost = vpHost;
        this.adRequestorSettings = adRequestorSettings;
        ticketHandler = new TicketHandler();
        // Ticket handler info goes through callOnInfo, which reads onInfoListener at call time, so
        // a listener set after construction still receives it.
        ticketHandler.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(String info, String message) {
                callOnInfo(info, message);
            }
        });
    }
    
    /**
     * Assembles the distributor host URL based on the receives contentMetadata and requestSettings variables.
     */
    private String createDistributorUrl(ContentMetadata contentMetadata, RequestSettings requestSettings) {
        Uri.Builder builder = new Uri.Builder();
        String host = vpHost;
        if (host.startsWith("https://")) {
            host = host.replace("https://", "");
            builder.scheme("https");
        } else {
            host = host.replace("http://", "");
            builder.scheme("http");
        }
        // Only one trailing slash is removed; "host//" would keep one.
        if (host.endsWith("/")) host = host.substring(0, host.length()-1);
        builder.encodedAuthority(host); // as is, so a "host:port" keeps its colon
        builder.path("/proxy/distributor/v2");

        builder.appendQueryParameter("rt", "vast_2.0");
        builder.appendQueryParameter("st", "0:0,3,4,10,20:1,32,33,34,35,36,37,91");
        // On an API level 21 device this sends pf=ad_21.
        builder.appendQueryParameter("pf", "ad_" + Build.VERSION.SDK_INT);
        builder.appendQueryParameter("cv", VERSION);
        builder.appendQueryParameter("m", Build.MODEL);
        // Empty lists are left out entirely; otherwise elements are joined with commas, e.g. tags
        // "news" and "sport" give t=news,sport.
        if (!contentMetadata.getTags().isEmpty())
            builder.appendQueryParameter("t", TextUtils.join(",", contentMetadata.getTags()));
        if (!contentMetadata.getFlags().isEmpty())
            builder.appendQueryParameter("f", TextUtils.join(",", contentMetadata.getFlags()));
        
        // Category comes before content partner; if only one is set, s holds just that value, and
        // if neither is set s is omitted.
        List<String> sections = new ArrayList<String>();
        if (contentMetadata.getCategory() != null)
            sections.add(contentMetadata.getCategory());
        if (contentMetadata.getContentPartner() != null)
            sections.add(contentMetadata.getContentPartner());
        if (!sections.isEmpty())
            builder.appendQueryParameter("s", TextUtils.join(",", sections));

        if (contentMetadata.getContentForm() != null)
            builder.appendQueryParameter("cf", contentMetadata.getContentForm());

        if (contentMetadata.getContentId() != null)
            builder.appendQueryParameter("ci", contentMetadata.getContentId());
        // Zero means unset and is omitted; validate has already rejected negatives. A double
        // prints with a fraction, so 120 seconds is sent as cd=120.0.
        if (contentMetadata.getDuration() > 0)
            builder.appendQueryParameter("cd", String.valueOf(contentMetadata.getDuration()));

        // For height, width and bit rate, zero means not specified; only positive values are sent.
        if (requestSettings.getHeight() > 0)
            builder.appendQueryParameter("vht", String.valueOf(requestSettings.getHeight()));
        if (requestSettings.getWidth() > 0)
            builder.appendQueryParameter("vwt", String.valueOf(requestSettings.getWidth()));
        if (requestSettings.getMaxBitRate() > 0)
            builder.appendQueryParameter("vbw", String.valueOf(requestSettings.getMaxBitRate()));
        // tt is always sent. It relies on validate having ensured exactly one non-null insertion
        // point type; on an empty list get(0) would throw IndexOutOfBoundsException.
        builder.appendQueryParameter("tt", requestSettings.getInsertionPointTypes().get(0));

        // Positions are sent whenever present, whatever the insertion point type; e.g. position 30
        // gives bp=30.0.
        if (!requestSettings.getPlaybackPositions().isEmpty())
            builder.appendQueryParameter("bp", TextUtils.join(",", requestSettings.getPlaybackPositions()));

        if (adRequestorSettings.getDeviceContainer() != null)
            builder.appendQueryParameter("dcid", adRequestorSettings.getDeviceContainer());

        if (adRequestorSettings.getPersistentId() != null)
            builder.appendQueryParameter("pid", adRequestorSettings.getPersistentId());

        // Each custom parameter becomes its own query parameter with a "cp." prefix, e.g. key
        // genre gives cp.genre. Keys have already been filtered by validate.
        if (contentMetadata.getCustomParameters() != null) {
            for (Map.Entry<String, String> pairs : contentMetadata.getCustomParameters().entrySet()) {
                builder.appendQueryParameter("cp." + pairs.getKey(), pairs.getValue());
            }
        }

        // A fresh random UUID per call makes two otherwise identical requests produce different
        // URLs.
        builder.appendQueryParameter("rnd", String.valueOf(UUID.randomUUID()));

        return builder.build().toString();
    }

    /**
     * Hard errors throw IllegalArgumentException; softer issues are only reported through
     * callOnInfo and the request goes ahead. Custom parameters are filtered before the throwing
     * checks below, so their info messages can come before a rejection. The filtered map replaces
     * the one in contentMetadata, so this must be given the copy, not the caller's object.
     */
    private void validate(ContentMetadata contentMetadata, RequestSettings requestSettings) throws IllegalArgumentException {
        if (contentMetadata.getDuration() < 0)
            throw new IllegalArgumentException("contentMetadata's duration cannot be set to negative value.");

        // Run regex for custom parameter keys:
        if (contentMetadata.getCustomParameters() != null) {
            Pattern p = Pattern.compile("[^\\w\\.~\\-]"); // Matches any character other than ASCII letters, digits, '_', '.', '~' and '-'
            HashMap<String,String> customParameters = new HashMap<String,String>();
            for (Map.Entry<String, String> pairs : contentMetadata.getCustomParameters().entrySet()) {
                // find() succeeds on any single disallowed character, so a key like "my key" is
                // dropped while the remaining pairs are kept; each dropped key produces one info
                // call.
                if (!p.matcher(pairs.getKey()).find()) {
                    customParameters.put(pairs.getKey(), pairs.getValue());
                    Log.e("Validation", "Passed: " + pairs.getKey());
                } else {
                    Log.e("Validation", "Failed: " + pairs.getKey());
                    callOnInfo(REQUEST_INFO_INVALID_ARGUMENT, "Custom macro parameter key did not pass validation.");
                }
            }
            contentMetadata.setCustomParameters(customParameters);
        }

        if (requestSettings.getHeight() < 0)
            throw new IllegalArgumentException("requestSettings's height cannot be set to negative value.");
        if (requestSettings.getWidth() < 0)
            throw new IllegalArgumentException("requestSettings's width cannot be set to negative value.");
        if (requestSettings.getMaxBitRate() < 0)
            throw new IllegalArgumentException("requestSettings's max bit-rate cannot be set to negative value.");

        // Exactly one insertion point type is accepted here, even though RequestSettings holds a
        // list.
        if (requestSettings.getInsertionPointTypes().size() != 1)
            throw new IllegalArgumentException("When requestSettings is used as an argument for requestAds() it can have one and only one insertion point type.");
        else if (requestSettings.getInsertionPointTypes().get(0) == null)
            throw new IllegalArgumentException("When requestSettings is used as an argument for requestAds() the insertion point type cannot be null.");

        // A playback-position request needs exactly one non-negative position.
        if (requestSettings.getInsertionPointTypes().get(0).equals(RequestSettings.INSERTION_POINT_TYPE_PLAYBACK_POSITION)) {
            if (requestSettings.getPlaybackPositions().size() != 1)
                throw new IllegalArgumentException("When requestSettings is used as an argument for requestAds() it can have one and only one playback position.");
            double playbackPosition = requestSettings.getPlaybackPositions().get(0);
            if (playbackPosition < 0)
                throw new IllegalArgumentException("When requestSettings is used as an argument for requestAds() the playback position cannot be a negative number.");
            // Only reported, not rejected. With the duration left at 0, any positive position,
            // e.g. 30, triggers this info.
            if (playbackPosition > contentMetadata.getDuration())
                callOnInfo(REQUEST_INFO_INVALID_ARGUMENT, "It seems strange that requestSetting's playback position has a higher value than the contentMetadata's duration, but this is ignored");
        } else {
            // Positions given with other insertion point types are still sent as bp by
            // createDistributorUrl.
            if (requestSettings.getPlaybackPositions().size() > 0)
                callOnInfo(REQUEST_INFO_INVALID_ARGUMENT, "It seems strange that requestSettings has a playback position when the insertionPointTypes property is not set to INSERTION_POINT_TYPE_PLAYBACK_POSITION, but this is ignored.");
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    void callOnInfo(String info, String message) {
        if (onInfoListener != null)
            onInfoListener.onInfo(info, message);
    }

    /**
     * Requests ads for specific content and a specific ad-break(playback position) within
     * that content. The technical input fields are provided via the
     * respective object types for the construction of the ad-ticket URL.
     * If contentMetadata, requestSettings or adRequestListener are given a null value, the call will throw a runtime exception.
     * @param contentMetadata Defines the ContentMetadata to request ads for.
     * @param requestSettings Defines the RequestSettings to request ads for, must have only one insertion point type and playbackPosition, if the insertion point type is set to INSERTION_POINT_TYPE_PLAYBACK_POSITION.
     * @param adRequestListener callback that will receive the ads from the ad-ticket, or an empty list if the arguments fail validation.
     * @throws IllegalArgumentException if contentMetadata, requestSettings or adRequestListener are given a null value.
     */
    public void requestAds(final ContentMetadata contentMetadata,
                           final RequestSettings requestSettings,
                           final AdRequestListener adRequestListener)
            throws IllegalArgumentException {
        if (contentMetadata == null)
            throw new IllegalArgumentException("contentMetadata cannot be null.");
        if (requestSettings == null)
            throw new IllegalArgumentException("requestSettings cannot be null.");
        if (adRequestListener == null)
            throw new IllegalArgumentException("adRequestListener cannot be null.");

        // Validation and URL building work on copies, so the filtered custom parameters never
        // replace the caller's map and later changes by the caller do not affect this request.
        ContentMetadata copyContentMetadata = new ContentMetadata(contentMetadata);
        RequestSettings copyRequestSettings = new RequestSettings(requestSettings);
        try {
            validate(copyContentMetadata, copyRequestSettings);
        } catch (IllegalArgumentException e) {
            callOnInfo(REQUEST_INFO_INVALID_ARGUMENT, e.getMessage());
            adRequestListener.onComplete(new ArrayList<Ad>());
            return;
        }
        ticketHandler.requestTicket(createDistributorUrl(copyContentMetadata, copyRequestSettings), new TicketHandler.TicketRequestListener() {
            @Override
            public void onComplete(List<Ad> adList) {
                adRequestListener.onComplete(adList);
            }
        });
    }

    /**
     * Sets the OnInfoListener that will receive info about this AdRequestor.
     * @param onInfoListener The OnInfoListener that will receive info about this AdRequestor.
     */
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        // Null removes the listener; info is then dropped.
        this.onInfoListener = onInfoListener;
    }
}
