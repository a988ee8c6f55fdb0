package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the playheads call: the account, the asset (its id or embed code) and the position
 * reached, in seconds.
 */
public class PlayheadRequestModel implements Serializable {

    private String account_token;
    private String assetId;
    private int playhead_seconds;

    public PlayheadRequestModel(String account_token, String assetId, int playhead_seconds) {
        this.account_token = account_token;
        this.assetId = assetId;
        this.playhead_seconds = playhead_seconds;
    }
}
