/*
 * Checks that a deep-link target exists on the backend before it is opened, and reports the answer
 * to an observer. The page name picks the lookup. Detail-page names fetch asset details, and
 * channel-type names fetch a channel by id, both through a Retrofit ApiInterface call queued in
 * the background. A null page or id, or an unmatched page name, fails at once on the calling
 * thread. Otherwise the result arrives later in the Retrofit callback.
 */
package tv.accedo.mediaprima.utilities;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;

public class DeepLinkUtils {

    public static final String DEEP_LINK_SCHEME = "tonton";
    public static final String DEEP_LINK_PLAY_ASSET = "play";

    public static final String DEEPLINK_PAGE_DETAILS = "detailspage";
    public static final String DEEPLINK_PAGE_DETAIL = "detailpage";
    public static final String DEEPLINK_PAGE_HOME = "home";
    public static final String DEEPLINK_PAGE_LIVELIST = "liveList";

    public static final String DEEPLINK_PAGE_CHANNELS = "channels";
    public static final String DEEPLINK_PAGE_CHANNEL = "channel";
    public static final String DEEPLINK_PAGE_VIRTUAL = "virtual";

    /**
     * onSuccess receives the response body, either a DetailResponseModel or a LiveFilter, and
     * every onFail call here passes null.
     */
    public interface OnContentIdCheckedObserver<T> {
        void onSuccess(T object);

        void onFail(Object error);
    }

    public static void checkIfContentIdIsValid(
            String deepLinkPage,
            String deepLinkContentId,
            final OnContentIdCheckedObserver<Object> onContentIdCheckedObserver) {
        // Only this early exit allows a null observer. The later branches call it without a check,
        // so a non-null observer is needed once both page and id are given.
        if (deepLinkPage == null || deepLinkContentId == null) {
            if (onContentIdCheckedObserver == null) {
                return;
            } else {
                onContentIdCheckedObserver.onFail(null);
                return;
            }
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Matching ignores case, so "DetailPage" and "detailspage" both take this branch.
        if (DEEPLINK_PAGE_DETAILS.equalsIgnoreCase(deepLinkPage) || DEEPLINK_PAGE_DETAIL.equalsIgnoreCase(deepLinkPage)) {
            Call<DetailResponseModel> detailCall = apiService.getAssetDetails(deepLinkContentId);

            detailCall.enqueue(new Callback<DetailResponseModel>() {
                @Override
                public void onResponse(Call<DetailResponseModel> call, Response<DetailResponseModel> response) {
                    // The checks run in order, so the body is tested for null before its count is
                    // read, and the count must be above 0 before get(0). For example, a body with
                    // 0 items goes to onFail instead of throwing.
                    if (response != null
                            && response.isSuccessful()
                            && response.body() != null
                            && response.body().getNumberOfItems() > 0
                            && response.body().getItems().get(0).isFound()) {
                        onContentIdCheckedObserver.onSuccess(response.body());
                    } else {
                        onContentIdCheckedObserver.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<DetailResponseModel> call, Throwable t) {
                    // Network and conversion errors both end in onFail, and the Throwable is not
                    // passed on.
                    onContentIdCheckedObserver.onFail(null);
                }
            });
        } else if (DEEPLINK_PAGE_CHANNELS.equalsIgnoreCase(deepLinkPage) || DEEPLINK_PAGE_CHANNEL.equalsIgnoreCase(deepLinkPage) || DEEPLINK_PAGE_VIRTUAL.equalsIgnoreCase(deepLinkPage)) {
            // "channels", "channel" and "virtual" all use the same channel-by-id lookup.
            Call<LiveFilter> detailCall = apiService.getChannelById(deepLinkContentId);
            detailCall.enqueue(new Callback<LiveFilter>() {
                @Override
                public void onResponse(Call<LiveFilter> call, Response<LiveFilter> response) {
                    if (response != null
                            && response.isSuccessful()
                            && response.body() != null
                            && !TextUtils.isEmpty(response.body().getEmbed_code())) {
                        onContentIdCheckedObserver.onSuccess(response.body());
                    } else {
                        onContentIdCheckedObserver.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<LiveFilter> call, Throwable t) {
                    onContentIdCheckedObserver.onFail(null);
                }
            });
        } else {
            // Names that no branch matches end here. For example, "home" and "liveList" are
            // declared above but are not checked, so they fail.
            onContentIdCheckedObserver.onFail(null);
        }
    }
}
