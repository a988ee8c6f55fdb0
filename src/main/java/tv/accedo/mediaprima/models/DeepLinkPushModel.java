/*
 * Carries a deep link from a push message: page id, params, action, token, email and content id,
 * all strings. Its accessors mirror DeepLinkModel, with getPage and setPage reading and writing
 * pageId.
 */
package tv.accedo.mediaprima.models;

public class DeepLinkPushModel {
    private String pageId;
    private String params;
    private String action;
    private String st_token;
    private String st_email;
    /**
     * No constructor takes contentId, so it stays null unless setContentId is called.
     */
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public DeepLinkPushModel(String pageId, String params, String action) {
        this.pageId = pageId;
        this.params = params;
        this.action = action;
    }
    /**
     * Sets only pageId; params, action, token, email and contentId stay null.
     */
    public DeepLinkPushModel(String pageId) {
        this.pageId = pageId;
    }

    public DeepLinkPushModel(String pageId, String params, String action, String st_token, String st_email) {
        this.pageId = pageId;
        this.params = params;
        this.action = action;
        this.st_token = st_token;
        this.st_email = st_email;
    }

    public String getPage() {
        return pageId;
    }

    public void setPage(String pageId) {
        this.pageId = pageId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public String getSt_email() {
        return st_email;
    }

    public void setSt_email(String st_email) {
        this.st_email = st_email;
    }
}
