package tv.accedo.mediaprima.models;

import java.io.Serializable;

/**
 * The CMS "Messages" section: the messages and the error codes, each a JSON array in text form
 * that MPAppDataModel.getMessagesMapList parses.
 */
public class MPLanguages implements Serializable {

    private String messages;
    private String error_codes;

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getError_codes() {
        return error_codes;
    }

    public void setError_codes(String error_codes) {
        this.error_codes = error_codes;
    }
}
