package se.pridenex.kit.adrequestor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ContentMetadata object represents various metadata about the content to
 * request ads for.
 */
public final class ContentMetadata {
    /**
     * Suggested values for setContentForm; any string is accepted and sent unchanged as cf.
     */
    public static final String CONTENT_FORM_LONG_FORM = "long_form";
    public static final String CONTENT_FORM_SHORT_FORM = "short_form";

    private String category;
    private String contentForm;
    private String contentId;
    private String contentPartner;
    /**
     * In seconds. Zero means unknown and is not sent; a negative value makes requestAds fail
     * validation.
     */
    private double duration;
    /**
     * Collections start empty rather than null, since the request builder calls isEmpty on the
     * lists.
     */
    private List<String> flags = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private HashMap<String, String> customParameters = new HashMap<>();

    public ContentMetadata() {

    }

    /**
     * Copy constructor
     */
    public ContentMetadata(ContentMetadata contentMetadata) {
        // Lists and map are copied into this object's own fresh collections, so later changes to
        // the source do not reach the copy. A null collection in the source leaves the copy's one
        // empty.
        category = contentMetadata.getCategory();
        contentForm = contentMetadata.getContentForm();
        contentId = contentMetadata.getContentId();
        contentPartner = contentMetadata.getContentPartner();
        duration = contentMetadata.getDuration();

        if (contentMetadata.flags != null) {
            for (String contentMdFlag : contentMetadata.flags) {
                flags.add(contentMdFlag);
            }
        }
        if (contentMetadata.tags != null) {
            for (String contentMdTag : contentMetadata.tags) {
                tags.add(contentMdTag);
            }
        }
        if (contentMetadata.customParameters != null) {
            for (Map.Entry<String,String> contentMdCustomParameters : contentMetadata.customParameters.entrySet()) {
                customParameters.put(contentMdCustomParameters.getKey(), contentMdCustomParameters.getValue());
            }
        }
    }

    public void addFlag(String flag) {
        flags.add(flag);
    }

    /**
     * Appends to the current list, which after setFlags is the caller's own list.
     */
    public void addFlags(List<String> flags) {
        this.flags.addAll(flags);
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void addTags(List<String> tags) {
        this.tags.addAll(tags);
    }

    /**
     * Get the category of the content
     * @return contents category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Get the content form of the content.
     * @return content form of the content.
     */
    public String getContentForm() {
        return contentForm;
    }

    /**
     * Get the id of the content
     * @return contents id
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Get the content partner of the content
     * @return content partner
     */
    public String getContentPartner() {
        return contentPartner;
    }

    /**
     * Returns the custom parameters as a HashMap mapping String parameter values.
     * @return HashMap<String,String> of the custom macro parameters values.
     */
    public HashMap<String,String> getCustomParameters() {
        return customParameters;
    }

    /**
     * Get the duration of the content in seconds
     * @return contents duration in seconds
     */
    public double getDuration() {
        return duration;
    }

    /**
     * Get the contents list of flags
     * @return the contents flags
     */
    public List<String> getFlags() {
        return flags;
    }

    /**
     * Get the contents list of tags
     * @return the contents tags
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Set the category of the content
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Set the content form of the content.
     * Possible values include CONTENT_FORM_LONG_FORM and CONTENT_FORM_SHORT_FORM.
     * @param contentForm Can be left null.
     */
    public void setContentForm(String contentForm) {
        this.contentForm = contentForm;
    }

    /**
     * Set the id of the content
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Set the content partner of the content
     */
    public void setContentPartner(String contentPartner) {
        this.contentPartner = contentPartner;
    }

    /**
     * Sets custom parameters as a HashMap mapping String parameter keys to String parameter values.
     * Key names should consist of only the characters [A-Z a-z 0-9 . _ ~ -] for validation.
     * @param customParameters HashMap<String,String> of the custom macro parameters and their values.
     */
    public void setCustomParameters(HashMap<String,String> customParameters) {
        // Stores the map itself, not a copy. Keys are only checked when ads are requested, and
        // keys that fail are dropped then.
        this.customParameters = customParameters;
    }

    /**
     * Set the duration of the video.
     * @param duration Needs to be non negative
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Stores the given list itself; later additions through addFlag or addFlags change that list.
     */
    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
