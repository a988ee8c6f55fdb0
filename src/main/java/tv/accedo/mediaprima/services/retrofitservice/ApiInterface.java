/*
 * Declares the Retrofit endpoints the app calls on its backend: session, metadata, location and
 * status lookups, live channel and rail lists, search, user and login calls, episodes, watchlist
 * and watch history, playheads, PIN and OTP flows, and subscription checks and purchases. Retrofit
 * turns each method into a Call whose URL, query string, headers and JSON or form body come from
 * the annotations and arguments, and the caller then runs it with execute or enqueue. A path that
 * starts with a slash resolves against the host root of the base URL. A path without one is
 * appended to the base URL's own path, so the two forms reach different prefixes when the base URL
 * has a path.
 */
package tv.accedo.mediaprima.services.retrofitservice;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import tv.accedo.mediaprima.emarsys.EmarsysLoginRequestModel;
import tv.accedo.mediaprima.emarsys.EmarsysNonLoginRequestModel;
import tv.accedo.mediaprima.live.model.Livelist;
import tv.accedo.mediaprima.live.model.VLCPlayList;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.TmActivationResponse;
import tv.accedo.mediaprima.models.TmRequestModel;
import tv.accedo.mediaprima.models.appgrid.Location;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.appgrid.ServerStatus;
import tv.accedo.mediaprima.models.gigya.CerebrusAuth;
import tv.accedo.mediaprima.models.gigya.user.UserCreateRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserLoginResponeModel;
import tv.accedo.mediaprima.models.gigya.user.UserRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserResponseAccountToken;
import tv.accedo.mediaprima.models.gigya.user.UserResponseModel;
import tv.accedo.mediaprima.models.mediaprima.AccountProducts;
import tv.accedo.mediaprima.models.mediaprima.Packs.GetPack;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.services.TelcoOfferDetectModel;
import tv.accedo.mediaprima.services.responsemodels.AddWatchListResponseModel;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.services.responsemodels.EpisodeResponseModel;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.responsemodels.LiveRailResponseModel;
import tv.accedo.mediaprima.services.responsemodels.LoggingResponseModel;
import tv.accedo.mediaprima.services.responsemodels.WatchHistoryResponseModel;
import tv.accedo.mediaprima.services.responsemodels.WatchListResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeLiveRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailXdrRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LoggingRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.PlayheadRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.PlayheadResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SearchMiddleWareRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SearchSerieRequestModel;

/**
 * Retrofit generates the implementation at runtime, and each method call returns a new Call that
 * can run only once; clone it to repeat the request.
 */
public interface ApiInterface {
    /**
     * Here and in getmetadata, getassetdata and getstatus, the session key travels as a query
     * parameter, not as a header.
     */
    @GET("/plugin/geoip/location")
    Call<Location> getlocation(@Query("sessionKey") String sessionKey);

    @GET("/metadata")
    Call<MPAppDataModel> getmetadata(@Query("sessionKey") String sessionKey);

    /**
     * Returns raw JSON, so the caller must read the fields out of the JsonObject itself instead of
     * getting a typed model.
     */
    @GET("/session")
    Call<JsonObject> getsession(@Query("appKey") String appKey, @Query("uuid") String uuid);

    @GET("/asset")
    Call<JsonObject> getassetdata(@Query("sessionKey") String sessionKey);

    @GET("/status")
    Call<ServerStatus> getstatus(@Query("sessionKey") String sessionKey);

    /**
     * Both values are URL-encoded into the query string, and Retrofit leaves out any query
     * parameter whose argument is null.
     */
    @GET("/v0.2/getChannelList")
    Call<ArrayList<Livelist>> getVlcChannelList(@Query("locale") String langCode, @Query("type") String query);

    @POST("/v0.2/getRailChannelList")
    Call<ArrayList<LiveRailResponseModel>> getLiveRailChannelList(@Body HomeLiveRequestModel bodyParams);

    @GET("/v0.2/getPlaylistById")
    Call<VLCPlayList> getPlaylistById(@Query("id") String id);

    @GET("/v0.2/getChannelById")
    Call<LiveFilter> getChannelById(@Query("sourceId") String id);

    /**
     * The provider segment is fixed in the path, so only the keyword changes; it is sent
     * URL-encoded as q.
     */
    @GET("/search/v0.2/full/providers/95620/mini")
    Call<SearchContainer> getSearchResults(@Query("q") String keyword);

    /**
     * getRailData, getRailDiscoveryData and getAltetraRailData post to the same relative path and
     * differ only in the element type of the JSON array body; all three parse a list of
     * HomeRailModel.
     */
    @POST("v0.2/getRails")
    Call<ArrayList<HomeRailModel>> getRailData(@Body ArrayList<HomeRailSearchRequestModel> bodyParams);

    @POST("v0.2/getRails")
    Call<ArrayList<HomeRailModel>> getRailDiscoveryData(@Body ArrayList<HomeRailDiscoveryRequestModel> bodyParams);

    @POST("v0.2/getRails")
    Call<ArrayList<HomeRailModel>> getAltetraRailData(@Body ArrayList<HomeRailAltetraRequestModel> bodyParams);

    /*================== User Services==========================	*/

    @POST("/v0.2/user")
    Call<UserResponseModel> createUser(@Body UserRequestModel createUserRequestModel);

    //FOR USER CREATE ACCOUNT TOKEN
    @GET("/v0.2/tokenbyUid")
    Call<UserResponseAccountToken> createAccountToken(@Query("UID") String UID);

    /**
     * Same path as createUser and the same request model, so only the HTTP verb, PUT instead of
     * POST, tells an update apart from a create.
     */
    @PUT("/v0.2/user")
    Call<UserResponseModel> putUser(@Body UserRequestModel putUserRequestModel);
    /*========================= Login Services=======================	*/

    @POST("/v0.2/userLogin")
    Call<UserLoginResponeModel> postUserLogin(@Body UserCreateRequestModel createUserRequestModel);

    /**
     * Two overloads share this endpoint. Retrofit handles each signature separately, so the JSON
     * body is serialized from whichever model is passed, logged-in or not. The Object response
     * type makes the converter return untyped data.
     */
    @POST("/v0.2/emarsys/appLogin")
    Call<Object> postEmarsysLoggedInUser(@Body EmarsysLoginRequestModel emarsysLoginRequestModel);


    /**
     * Same URL as the overload above; only the body model differs.
     */
    @POST("/v0.2/emarsys/appLogin")
    Call<Object> postEmarsysLoggedInUser(@Body EmarsysNonLoginRequestModel emarsysNonLoginRequestModel);
    /*============Episodes services	*/

    @GET("/v0.2/episode/{seriesId}")
    Call<EpisodeResponseModel> getEpisodeList(@Path("seriesId") String seriesId, @Query("page_number") int page_number, @Query("page_size") int page_size);

    /*===========SUBSCRIPTION SERVICES==========*/
    @GET
    Call<AccountProducts> getSubscriptionProduct(@Url String customUrl);

    @GET
    Call<GetPack> getProductPacks(@Url String customUrl);
    /*SEARCH BY MIDDLEWARE*/

    @POST("v0.2/assets/search")
    Call<HomeRailModel> getSearchMiddleWareResults(@Body SearchMiddleWareRequestModel bodyParams);

    /**
     * Shares the search endpoint with getSearchMiddleWareResults, and the body model passed
     * decides which search the server gets.
     */
    @POST("v0.2/assets/search")
    Call<HomeRailModel> getSearchTvSeriesResults(@Body SearchSerieRequestModel bodyParams);

	/*========================= Watch list services=======================	*/

    @GET("/v0.2/watchlist/getWatchListItems")
    Call<WatchListResponseModel> getWatchlist(@Query("page_number") int page_number, @Query("page_size") int page_size, @Query("accToken") String accToken);

    /**
     * Although this is a POST, it sends no body: assetId and accToken go only in the query string.
     */
    @POST("/v0.2/watchlist/add")
    Call<AddWatchListResponseModel> getAddToWatchlist(@Query("assetId") String assetId, @Query("accToken") String accToken);

    /**
     * The String result needs a converter that can turn the response body into a String.
     */
    @DELETE("/v0.2/watchlist/remove")
    Call<String> getDeleteWatchList(@Query("assetId") String assetId, @Query("accToken") String accToken);


	/*========================= Watch history services=======================	*/

    @GET("/v0.2/watchlist/getWatchHistoryItems")
    Call<WatchHistoryResponseModel> getWatchHistory(@Query("page_number") int page_number, @Query("page_size") int page_size, @Query("accToken") String accToken);

    /**
     * By default the id is URL-encoded into the path, so a slash in it becomes %2F and does not
     * add a path segment.
     */
    @GET("/v0.2/assets/{assetId}")
    Call<DetailResponseModel> getAssetDetails(@Path("assetId") String assetId);

    /**
     * History add and remove use the watchlisthistory prefix, apart from the watchlist endpoints,
     * but take the same assetId and accToken query pair.
     */
    @POST("/v0.2/watchlisthistory/add")
    Call<String> getAddToWatchHistory(@Query("assetId") String assetId, @Query("accToken") String accToken);

    @DELETE("/v0.2/watchlisthistory/remove")
    Call<String> getDeleteWatchHistory(@Query("assetId") String assetId, @Query("accToken") String accToken);

    //DELETE recentHistory
    @DELETE("/v0.2/recentHistory/{embedCode}")
    Call<AddWatchListResponseModel> getDeleteWatchHistoryXdr(@Path("embedCode")String embedId, @Query("accToken") String accToken);

/*===========HOME RAIL XDR========================*/

    @POST("v0.2/recentHistory")
    Call<HomeRailModel> getRailXdrData(@Body HomeRailXdrRequestModel bodyParams);

    /**
     * Despite the get name, this is a POST, so the playhead request model can go as a JSON body.
     */
    @POST("/v0.2/playheads")
    Call<PlayheadResponseModel> getPlayheadPosition(@Body PlayheadRequestModel bodyParams);

    //==================VERIFY PIN SERVICES==========

    @GET("v0.2/pin")
    Call<JsonObject> verifyPin(@Header("appAuth") String appAuth, @Query("pin") String pin);
    //==================PIN FOR POST==========

    @POST("v0.2/pin")
    Call<JsonObject> getOTP(@Header("appAuth") String appAuth, @Body HashMap<String, String> post);

    /////////////////////////////////////////////////////////////////////App singtell multiple scenario and telco login ///////////////////////////////////

    @POST("v0.2/user/sendPwdLink")
    Call<JsonObject> sendPwd(@Body HashMap<String, String> post);

    /**
     * This call and the map-bodied calls around it send the string map as a JSON object, so its
     * keys must match the field names the server reads. Nothing in this interface checks them.
     */
    @PUT("v0.2/singtel/acceptTerms")
    Call<JsonObject> acceptTerms(@Body HashMap<String, String> post);

    @POST("v0.2/singtel/login")
    Call<JsonObject> validateJWT(@Body HashMap<String, String> post);

    //---------------- CHECK WHETHER NEW USER OR EXISTING USER --------------------------------------
    @POST("v0.2/singtel/isFirstTime")
    Call<JsonObject> checkIfNewUser(@Body HashMap<String, String> post);

    @POST("gigya")
    @FormUrlEncoded
    Call<CerebrusAuth> getGigyaAuthToken(@Field("uid") String uid, @Field("UIDSignature") String UIDSignature, @Field("signatureTimestamp") String signatureTimestamp);

    ////////////////////////////////////////////////////OFFER DETECT - LOGGER///////////////////////////////////////////////////////////
    @GET("/v0.2/detectOffer?platform=android")
    Call<TelcoOfferDetectModel> getOfferDetcted(@Query("uid") String uid);

    /**
     * With no leading slash, the path is resolved beneath the base URL's path, as with the other
     * relative subscription calls.
     */
    @POST("v0.2/subscription/logging")
    Call<LoggingResponseModel> postSubScriptionLoggs(@Body LoggingRequestModel loggingRequestModel);
    //FOR ACTIVATION
    @POST("/v0.2/packActivation ")
    Call<TmActivationResponse> tmActivationPostCall(@Body TmRequestModel requestModel);

    /**
     * The subscriber number goes in the APP-MSISDN header rather than in the query or body.
     */
    @GET("v0.2/dst/subscription/check")
    Call<JsonObject> checkDSTSubscription(@Header("APP-MSISDN") String APPMSISDN);

    @POST("v0.2/dst/subscription/purchase")
    Call<JsonObject> purchaseDSTSubscription(@Header("APP-MSISDN") String APPMSISDN, @Body HashMap<String, String> post);

    /**
     * This overload has no header; Retrofit treats it as its own request that sends only the body
     * map.
     */
    @POST("v0.2/dst/subscription/purchase")
    Call<JsonObject> purchaseDSTSubscription(@Body HashMap<String, String> post);

    @POST("v0.2/dst/subscription/cancel")
    Call<JsonObject> cancelDSTSub(@Header("APP-MSISDN") String APPMSISDN, @Body HashMap<String, String> post);

    /**
     * Takes no arguments, so the request carries only the URL and any headers the client adds to
     * every call.
     */
    @GET("v0.2/dst/lookup")
    Call<JsonObject> iPLookUp();

    @POST("v0.2/user/revalidate")
    Call<JsonObject> revalidate(@Body HashMap<String, String> post);

    @POST("v0.2/dst/requestOtp")
    Call<JsonObject> sendOTP(@Body HashMap<String, String> post);

    /**
     * Like the other JsonObject calls, the response is left for the caller to read field by field.
     */
    @POST("v0.2/dst/validateOtp")
    Call<JsonObject> validateOTP(@Body HashMap<String, String> post);
}
