/*
 * A write-only set of the common log fields, all of them strings. Each setter only stores its
 * value, so any field never set stays null. Nothing here checks that a value is present or
 * well-formed.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Fields every subscription log carries; LogingService writes it as JSON into the log's parameters.
 */
public class LogingCommon implements Serializable {

    /**
     * Kept as text, so the caller chooses the time format and nothing here converts it.
     */
    private String timeStamp;
    private String userId;
    private String emailId;
    private String platform;
    /**
     * A name-based serializer writes this key with the field's spelling as it stands.
     */
    private String transationType;
    /**
     * This is set independently of productId; nothing here links or checks the two.
     */
    private String ooyalaProductId;
    private String productId;
    private String orderId;
    /**
     * A free-text message carried with the common fields; it is null unless set.
     */
    private String message;

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTransationType(String transationType) {
        this.transationType = transationType;
    }

    public void setOoyalaProductId(String ooyalaProductId) {
        this.ooyalaProductId = ooyalaProductId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
