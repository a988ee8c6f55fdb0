package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the recentHistory call: the account token whose recently watched items are asked for.
 */
public class HomeRailXdrRequestModel implements Serializable {

    private String account_token;

    public void setAccount_token(String account_token) {
        this.account_token = account_token;
    }
}
