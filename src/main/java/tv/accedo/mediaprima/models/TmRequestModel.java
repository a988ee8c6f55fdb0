package tv.accedo.mediaprima.models;

/**
 * Body of the packActivation call: who activates which telco product, how it is paid and the
 * promo code.
 */
public class TmRequestModel {

    private String uid;
    private String productId;
    private String paymentMode;
    private String promocode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }
}
