/*
 * Carries a deep link's target page, params and action, and optionally a token and email; all five
 * are strings with plain getters and setters.
 */
package tv.accedo.mediaprima.models;

public class DeepLinkModel {
    private String page;
    private String params;
    private String action;
    private String st_token;
    private String st_email;

    /**
     * Leaves st_token and st_email null; use the five-argument form when those are known.
     */
    public DeepLinkModel(String page, String params, String action) {
        this.page = page;
        this.params = params;
        this.action = action;
    }
    /**
     * Sets all five fields in the order page, params, action, token, email.
     */
    public DeepLinkModel(String page, String params, String action, String st_token, String st_email) {
        this.page = page;
        this.params = params;
        this.action = action;
        this.st_token = st_token;
        this.st_email = st_email;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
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
