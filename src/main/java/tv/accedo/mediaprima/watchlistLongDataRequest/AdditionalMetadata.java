package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

/**
 * One entry of the "additional_metadata" list. No key of it is read.
 */
public class AdditionalMetadata {

    public AdditionalMetadata(JSONObject additionalMetadataObject) {
    }
}
