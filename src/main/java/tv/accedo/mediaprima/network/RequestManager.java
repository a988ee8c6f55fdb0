/*
 * Wraps the app's backend REST calls in RxJava 1 Observables for login, account, subscription and
 * one-time-password flows. Most methods build their request body when called, from the arguments
 * or from the current user and app settings. The Retrofit call itself is made inside
 * Observable.create, so nothing is sent until something subscribes, and each subscription sends a
 * new request. The reply becomes a Boolean, the raw body statusCode, a parsed model or an error.
 * The subscription check zips two fetches and also writes a navigation flag into MPAppDataModel.
 * One shared instance comes from getInstance.
 */
package tv.accedo.mediaprima.network;

import android.util.Log;

import com.gigya.socialize.GSObject;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.mediaprima.AccountProducts;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.Packs.AvailableProduct;
import tv.accedo.mediaprima.models.mediaprima.Packs.GetPack;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;

public class RequestManager {

    /**
     * Returns the single instance held by Holder, so every caller shares one RequestManager.
     */
    public static RequestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sends the token with a fixed platform value. It emits a GSObject only when the body
     * statusCode is 200, and every other outcome ends in onError.
     */
    public Observable<GSObject> validateJWT(final String jwt) {
        final HashMap<String,String> jwtBody = new HashMap<>();
        jwtBody.put("jwt",jwt);
        jwtBody.put("platform","and");

        return Observable.create(new Observable.OnSubscribe<GSObject>() {
            @Override
            public void call(final Subscriber<? super GSObject> subscriber) {
                // Uses ApiClient's login client, while every other method in this class goes
                // through getClient.
                ApiInterface loginService = ApiClient.getLoginClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                // If building or enqueuing the call throws, the exception is only printed and the
                // subscriber receives no event.
                try {
                    callLogin = loginService.validateJWT(jwtBody);
                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    if(200 == response.body().get("statusCode").getAsInt()){
                                        // toString on the JsonElement gives its JSON text, so
                                        // GSObject parses the serialized statusMessage value
                                        // rather than a plain Java string.
                                        subscriber.onNext(new GSObject(response.body().get("statusMessage").toString()));
                                    }else if (500==response.raw().code()){
                                        Throwable throwable = new Throwable("SINGTEL_ERROR_LOGIN_SSO_500");
                                        subscriber.onError(throwable);
                                    }else
                                    {
                                        Throwable throwable = new Throwable("SINGTEL_ERROR_LOGIN_SSO_500");
                                        subscriber.onError(throwable);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }else {
                                Throwable throwable = new Throwable("Invalid response");
                                subscriber.onError(throwable);}
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport failures such as no connection or a timeout pass the
                            // original Throwable straight to the subscriber.
                            L.e("REQUEST","Failed JWT");
                            subscriber.onError(t);
                        }
                    });
                } catch(Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Emits true when the body statusCode is 200 and false for any other code. A body that cannot
     * be read goes to onError instead.
     */
    public Observable<Boolean> checkIsFirstTimeUser(final String jwt) {
        final HashMap<String,String> jwtBody = new HashMap<>();
        jwtBody.put("jwt",jwt);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    callLogin = loginService.checkIfNewUser(jwtBody);
                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    // For example, a body of {"statusCode":404} emits false, while
                                    // a missing statusCode key makes get return null, and getAsInt
                                    // then throws into the catch.
                                    if(200 == response.body().get("statusCode").getAsInt()){
                                        subscriber.onNext(true);
                                    }else {
                                        subscriber.onNext(false);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }else {
                                Throwable throwable = new Throwable("Invalid response");
                                subscriber.onError(throwable);}
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            L.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Emits true only when the body statusCode is 501, and false for any other code.
     */
    public Observable<Boolean> revalidate(final String uid) {
        final HashMap<String,String> jwtBody = new HashMap<>();
        jwtBody.put("uid",uid);
        // The country is read when revalidate is called, not when it is subscribed to, so a later
        // country change does not affect an Observable that was already built.
        jwtBody.put("geo", MPAppDataModel.getInstance().getCountry());

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    callLogin = loginService.revalidate(jwtBody);
                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    // Here 501 is the value that counts as success, unlike the 200
                                    // checked by the other Boolean methods.
                                    if(501 == response.body().get("statusCode").getAsInt()){
                                        subscriber.onNext(true);
                                    }else {
                                        subscriber.onNext(false);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Emits true when the body statusCode is 200 and false for any other answer. Only transport
     * failures produce onError.
     */
    public Observable<Boolean> sendPwd(final String email) {
        final HashMap<String,String> jwtBody = new HashMap<>();
        // The email is sent under the "email" key.
        jwtBody.put("email",email);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try {
                    callLogin = loginService.sendPwd(jwtBody);

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The && chain stops at a null body or a missing key before getAsInt
                            // is reached. So {} gives false, {"statusCode":200} gives true and
                            // {"statusCode":401} gives false, all without an error.
                            subscriber.onNext(response.body() != null && response.body().has("statusCode") && 200 == response.body().get("statusCode").getAsInt());

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * True for any HTTP reply, with the body not inspected.
     */
    public Observable<Boolean> acceptTerms(final String jwt) {
        final HashMap<String,String> jwtBody = new HashMap<>();
        // The token is the only field sent.
        jwtBody.put("jwt",jwt);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    callLogin = loginService.acceptTerms(jwtBody);

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            subscriber.onNext(true);

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            L.e("REQUEST","Failed JWT");
                            subscriber.onError(t);
                        }
                    });
                }catch (Exception e){e.printStackTrace();}

            }
        });
    }

    /**
     * Zips two requests: the user's products from the given url and the packs on sale for the
     * current country. Subscriptions that match no offered pack are then dropped. The result is
     * the account's products, and the method also sets MPAppDataModel's navigate-to-product flag
     * as a side effect.
     */
    public Observable<AccountProducts> getScubscriptionProduct(final String url) {

//Fetch the user's products


        Observable<AccountProducts> myProds =  Observable.create(new Observable.OnSubscribe<AccountProducts>() {
            @Override
            public void call(final Subscriber<? super AccountProducts> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<AccountProducts> callLogin=null;
                try{
                    callLogin = loginService.getSubscriptionProduct(url);

                    callLogin.enqueue(new Callback<AccountProducts>() {
                        @Override
                        public void onResponse(Call<AccountProducts> call, Response<AccountProducts> response) {
                            // On an HTTP error reply the body is null and is emitted as is. The
                            // zip function then takes the null branch and sets the navigation flag
                            // to false.
                            AccountProducts products= response.body();
                            subscriber.onNext(products);
                        }

                        @Override
                        public void onFailure(Call<AccountProducts> call, Throwable t) {
                            subscriber.onError(t);
                        }
                    });

                }catch (Exception e){e.printStackTrace();}
            }
        });


        Observable<GetPack> locationProds= Observable.create(new Observable.OnSubscribe<GetPack>() {
            @Override
            public void call(final Subscriber<? super GetPack> subscriber) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                // This local url is separate from the method's url parameter. It is built at
                // subscription time, so it uses the country set at that moment.
                String url = "/v0.3/packs/android?paymentMethod=1&sortingOrder=1&country="+ MPAppDataModel.getInstance().getCountry();
                // When DST is enabled, the pack list is narrowed with a telco=DST query parameter.
                if(MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                    url+="&telco=" + "DST";
                }
                Call<GetPack> call = apiService.getProductPacks(url);

                call.enqueue(new Callback<GetPack>() {
                    @Override
                    public void onResponse(Call<GetPack> call, Response<GetPack> response) {
                        // A null pack from an error reply reaches isProductEntitled, which treats
                        // it as entitled, so subscriptions are kept.
                        GetPack pack = response.body();
                        subscriber.onNext(pack);
                    }

                    @Override
                    public void onFailure(Call<GetPack> call, Throwable t) {
                        subscriber.onError(t);

                    }
                });
            }
        });





        // zip pairs the first item from each source and calls the function once both have arrived.
        // An error from either request becomes the error of the combined Observable.
        return Observable.zip(myProds, locationProds, new Func2<AccountProducts, GetPack, AccountProducts>() {


            @Override
            public AccountProducts call(AccountProducts accountProducts, GetPack getPack) {
                //Intersection of sub records and pack
                if(accountProducts!=null &&  (!isProductEntitled(accountProducts,getPack))) {
                    if (accountProducts.getSubscriptions() != null)
                        accountProducts.getSubscriptions().clear();

                    // With DST enabled the flag stays false even when nothing matches, so the same
                    // result does not send the user to the product screen.
                    if(!MPAppDataModel.getInstance().getDstConfigs().isDstEnabled())
                        MPAppDataModel.getInstance().setShouldNavigateToProduct(true);
                    else
                        MPAppDataModel.getInstance().setShouldNavigateToProduct(false);
                }
                else
                    MPAppDataModel.getInstance().setShouldNavigateToProduct(false);

                return accountProducts;
            }
        });
    }

    /**
     * Returns true when any subscription's productId equals an offered pack's id or its in-app
     * product id. Returns false when the subscriptions list is null or empty. The caller must pass
     * a non-null accountProducts.
     */
    private boolean isProductEntitled(AccountProducts accountProducts, GetPack getPack) {
        boolean entitled = false;

        // A missing pack response or pack list falls to the else branch and counts as entitled, so
        // the user's subscriptions are never cleared for lack of pack data.
        if (getPack != null && getPack.getAvailableProduct() != null) {
//            comparing ids
            if (accountProducts.getSubscriptions() != null) {
                if (accountProducts.getSubscriptions().size() != 0) {
                    entitled = false;
                    for (int i = 0; i < accountProducts.getSubscriptions().size(); i++) {
                        for (int j = 0; j < getPack.getAvailableProduct().size(); j++) {
                            // The subscription id does not depend on j, so the same id is checked
                            // against every pack in turn; for 2 subscriptions and 3 packs that is
                            // 6 comparisons at most.
                            String availablePackId = accountProducts.getSubscriptions().get(i).getProductId();
                            String currentLocInAppId = getPack.getAvailableProduct().get(j).getInAppProductId();
                            String currentLocPackId = getPack.getAvailableProduct().get(j).getId();
                            // Subscriptions with a null productId never match. Packs with null ids
                            // simply fail equals.
                            if(availablePackId != null) {
                                if (availablePackId.equals(currentLocPackId) || availablePackId.equals(currentLocInAppId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } else
            return true;

        return entitled;
    }

    /**
     * Emits true when the IP lookup answers with body statusCode 200, and false for any other
     * code. A body that cannot be read goes to onError.
     */
    public Observable<Boolean> checkIfDSTUser() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    // This request sends no body; the server decides from the caller's connection.
                    callLogin = loginService.iPLookUp();

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    if(200 == response.body().get("statusCode").getAsInt()){
                                        subscriber.onNext(true);
                                    }else {
                                        subscriber.onNext(false);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Emits the raw body statusCode of the DST subscription check for the current user's msisdn,
     * so callers must interpret the codes themselves.
     */
    public Observable<Integer> checkDSTSubscription() {
        UserInfo user = GigyaLoginChecker.getInstance().getCurrentUserInfo();
        String msisdn = null;
        try {
            // If there is no current user, the NullPointerException is caught and the request is
            // made with a null msisdn.
            msisdn = user.getMsisdn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The value is copied into a final local so the anonymous OnSubscribe can capture it.
        final String finalMsisdn = msisdn;
        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                ApiInterface loginService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    callLogin = loginService.checkDSTSubscription(finalMsisdn);


                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    // The code is passed on unchanged. A null body or a missing
                                    // key throws here and becomes onError.
                                    int statusCode = response.body().get("statusCode").getAsInt();
                                    subscriber.onNext(statusCode);

                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Starts a DST purchase for the current user's UID and emits the body statusCode.
     */
    public Observable<Integer> purchaseDSTSubscription(final String phoneNumber) {
        final HashMap<String,String> uidBody = new HashMap<>();
        UserInfo user = GigyaLoginChecker.getInstance().getCurrentUserInfo();
        try {
            // If there is no current user, the body stays empty and the request is still sent.
            String uid = user.getUID();
            uidBody.put("UID", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    // A non-null phone number selects the overload that also sends the number.
                    // Otherwise only the UID body is sent.
                    if(phoneNumber!=null)
                        //with phone input
                        callLogin = apiService.purchaseDSTSubscription(phoneNumber, uidBody);
                    else
                       callLogin = apiService.purchaseDSTSubscription(uidBody);

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    int statusCode = response.body().get("statusCode").getAsInt();
                                    // Any statusCode is emitted as a normal item; only an
                                    // unreadable body turns into onError.
                                    subscriber.onNext(statusCode);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Requests a one-time password for the given msisdn and emits the body statusCode.
     */
    public Observable<Integer> sendOTP(final String msisdn) {
        final HashMap<String,String> msisdnBody = new HashMap<>();
        try {
            // HashMap accepts null values, so a null msisdn is stored and sent rather than caught.
            msisdnBody.put("msisdn",msisdn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                        callLogin = apiService.sendOTP(msisdnBody);

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    int statusCode = response.body().get("statusCode").getAsInt();
                                    // Success and failure codes both arrive as normal items for
                                    // the caller to check.
                                    subscriber.onNext(statusCode);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Checks a one-time password and emits the body statusCode.
     */
    public Observable<Integer> validateOTP(final String msisdn, final String otp) {
        final HashMap<String,String> body = new HashMap<>();
        try {
            body.put("msisdn",msisdn);
            // The code entered by the user is sent under the "tac" key.
            body.put("tac",otp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> callLogin=null;
                try{
                    callLogin = apiService.validateOTP(body);

                    callLogin.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    int statusCode = response.body().get("statusCode").getAsInt();
                                    // Every readable statusCode is emitted as an item, and only an
                                    // unreadable body goes to onError.
                                    subscriber.onNext(statusCode);

                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Cancels the current user's DST subscription, sending the msisdn as an argument and the UID
     * in the body. It emits the body statusCode.
     */
    public Observable<Integer> cancelDSTSubscription() {
        final HashMap<String,String> uidBody = new HashMap<>();
        UserInfo user = GigyaLoginChecker.getInstance().getCurrentUserInfo();
        String msisdn = null;
        try {
            // The order matters on failure: if getUID throws, neither value is set, but if only
            // getMsisdn throws, the UID is in the body and the msisdn is null.
            String uid = user.getUID();
            uidBody.put("UID", uid);
            msisdn = user.getMsisdn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalMsisdn = msisdn;
        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                try{
                    // The Call is enqueued directly without a local variable.
                    apiService.cancelDSTSub(finalMsisdn, uidBody).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(null!=response){
                                try{
                                    int statusCode = response.body().get("statusCode").getAsInt();
                                    // As in the other DST methods, the raw code is emitted for the
                                    // caller to interpret.
                                    subscriber.onNext(statusCode);

                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Throwable throwable = new Throwable(e.getMessage());
                                    subscriber.onError(throwable);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.e("REQUEST","Failed JWT");
                            subscriber.onError(t);

                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * JVM class initialization runs once, on the first getInstance call, so the instance is
     * created lazily without explicit locking.
     */
    private static final class Holder {
        private static final RequestManager INSTANCE = new RequestManager();
    }



}
