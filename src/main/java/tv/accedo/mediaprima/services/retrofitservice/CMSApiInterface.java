/*
 * Declares the Retrofit calls to the content management service: opening a session from a key map,
 * then fetching assets and metadata sections with a token sent in the x-auth-token header. No path
 * starts with a slash, so each one resolves beneath the base URL's path.
 */
package tv.accedo.mediaprima.services.retrofitservice;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.accedo.mediaprima.models.BaseLanguageModel;
import tv.accedo.mediaprima.models.appgrid.AssetModel;
import tv.accedo.mediaprima.models.appgrid.BaseConfigModel;
import tv.accedo.mediaprima.models.appgrid.BasePagesModel;
import tv.accedo.mediaprima.models.appgrid.Session;

public interface CMSApiInterface {
    @GET("asset")
    Call<AssetModel> getassetdata(@Header("x-auth-token") String CMSAuth);

    @POST("application/session")
    Call<Session> getsession(@Body HashMap<String, String> body);

    /**
     * This call and getLanguagesSection hit the same URL and differ only in the model Gson fills,
     * so the caller picks the shape by choosing the method.
     */
    @GET("v0.11/metadata/section/key/{sectionkey}")
    Call<BaseConfigModel> getmetadataForSection(@Path("sectionkey") String sectionkey, @Header("x-auth-token") String CMSAuth);

    @GET("v0.11/metadata/section/key/{sectionkey}")
    Call<BaseLanguageModel> getLanguagesSection(@Path("sectionkey") String sectionkey, @Header("x-auth-token") String CMSAuth);

    @GET("v0.11/metadata/section/key/Pages/{sectionkey}")
    Call<BasePagesModel> getPagesForSection(@Path("sectionkey") String sectionkey, @Header("x-auth-token") String CMSAuth);
}
