package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the series search call. Nothing sends it yet, so it has no fields.
 */
public class SearchSerieRequestModel implements Serializable {
}
