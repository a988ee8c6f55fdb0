package tv.accedo.mediaprima.models;

/**
 * Answer of the packActivation call: whether the pack was activated.
 */
public class TmActivationResponse {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
