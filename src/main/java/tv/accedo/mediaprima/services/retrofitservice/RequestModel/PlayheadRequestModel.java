package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the playheads call. Nothing sends it yet, so it has no fields.
 */
public class PlayheadRequestModel implements Serializable {
}
