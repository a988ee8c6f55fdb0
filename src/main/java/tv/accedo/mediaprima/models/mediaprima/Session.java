/*
 * Holds a session reply for Jackson: an id, a numeric confirmation code, a confirmation message
 * and a form submit URL. Each key is named on both the field and its accessors, so reading and
 * writing use the same snake_case names.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Declares no ignore-unknown rule and no any-setter, so under Jackson's default settings an
 * unexpected key in the reply makes binding fail.
 */
public class Session {

	@JsonProperty("id")
    private String id;
    /**
     * A boxed Integer, so a missing or null confirmation_code stays null; unboxing it into an int
     * without a check throws NullPointerException.
     */
    @JsonProperty("confirmation_code")
    private Integer confirmationCode;
    @JsonProperty("confirmation_message")
    private String confirmationMessage;
    /**
     * Stored as received, with no check that the text is a well-formed URL.
     */
    @JsonProperty("form_submit_url")
    private String formSubmitUrl;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The confirmationCode
     */
    @JsonProperty("confirmation_code")
    public Integer getConfirmationCode() {
        return confirmationCode;
    }

    /**
     * 
     * @param confirmationCode
     *     The confirmation_code
     */
    @JsonProperty("confirmation_code")
    public void setConfirmationCode(Integer confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    /**
     * 
     * @return
     *     The confirmationMessage
     */
    @JsonProperty("confirmation_message")
    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    /**
     * 
     * @param confirmationMessage
     *     The confirmation_message
     */
    @JsonProperty("confirmation_message")
    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    /**
     * 
     * @return
     *     The formSubmitUrl
     */
    @JsonProperty("form_submit_url")
    public String getFormSubmitUrl() {
        return formSubmitUrl;
    }

    /**
     * 
     * @param formSubmitUrl
     *     The form_submit_url
     */
    @JsonProperty("form_submit_url")
    public void setFormSubmitUrl(String formSubmitUrl) {
        this.formSubmitUrl = formSubmitUrl;
    }
}
