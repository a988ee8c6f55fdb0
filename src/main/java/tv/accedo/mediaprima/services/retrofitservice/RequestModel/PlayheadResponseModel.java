package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Answer of the playheads call. No key of it is read.
 */
public class PlayheadResponseModel implements Serializable {
}
