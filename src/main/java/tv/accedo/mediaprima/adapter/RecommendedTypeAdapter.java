/*
 * Backs a list of ResultsSubHolder rows, each shown in the TV layout with a thumbnail and a VIP
 * ribbon. getView binds rows whose title has assets directly. For a row without assets it issues a
 * MINI SearchListingRequest through the fragment's spice manager and records the title id in
 * holderList, so the request goes out once per id. WatchListResponseListener then either drops the
 * row through validateListItems when Util.isValidAsset rejects the response, or calls
 * notifyDataSetChanged to rebind the list.
 */
package tv.accedo.mediaprima.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.services.SearchListingRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class RecommendedTypeAdapter extends BaseAdapter {

    /**
     * Keys are title ids for which a mini request has been issued; getView checks the key before
     * requesting, and validateListItems removes it.
     */
    private HashMap<String, RecommendedTypeAdapter.ViewHolder> holderList = new HashMap<String, RecommendedTypeAdapter.ViewHolder>();

    private NavigationActivity mActivity;
    private ArrayList<ResultsSubHolder> list;
    private String actionId;
    /**
     * Scratch list rebuilt on each bind of a row with offers, holding that row's product ids for
     * the FREE check.
     */
    private ArrayList<Object> offerList;
    private boolean userIsEntitled;


    private BaseFragment baseFragment;

    public RecommendedTypeAdapter(ArrayList<ResultsSubHolder> list, NavigationActivity mActivity, BaseFragment baseFragment, String actionId) {
        this.list = list;
        this.mActivity = mActivity;
        this.actionId = actionId;
        this.baseFragment = baseFragment;
    }

    public RecommendedTypeAdapter(ArrayList<ResultsSubHolder> list, NavigationActivity mActivity, BaseFragment baseFragment, String actionId, int titleType) {
        this.list = list;
        this.mActivity = mActivity;
        this.actionId = actionId;
        this.baseFragment = baseFragment;

    }

    /**
     * Takes a title id despite the parameter name. Scans for the first row whose id matches
     * ignoring case, removes it at that index, then refreshes; e.g. with ids [a, b, c] and "B",
     * index 1 goes and [a, c] remains.
     */
    private void validateListItems(String position) {
        holderList.remove(position);
        int i = -1;
        for (ResultsSubHolder res : list) {
            i++;
            Logger.d("RecommendedTypeAdapter", "Validating Empty contents: " + (res.getTitle().getId().equalsIgnoreCase(position)));
            if (res.getTitle().getId().equalsIgnoreCase(position)) {
                break;
            }
        }
        list.remove(i);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        RecommendedTypeAdapter.ViewHolder holder;

        // A new row view gets its holder stored as the plain tag, and a recycled view reuses it,
        // so the findViewById lookups happen once per view. The movie block is hidden and the TV
        // block shown for every row.
        if (view == null) {
            holder = new RecommendedTypeAdapter.ViewHolder();
            view = mActivity.getLayoutInflater().inflate(R.layout.see_more_list, null);
            holder.movie_layout = (RelativeLayout) view.findViewById(R.id.relative_layout_movie);
            holder.tv_layout = (RelativeLayout) view.findViewById(R.id.relative_layout_tv);
            holder.vip_ribbon = (TextView) view.findViewById(R.id.vip_tv);
            holder.movie_layout.setVisibility(View.GONE);
            holder.tv_layout.setVisibility(View.VISIBLE);
            holder.thumbnailImage_tv = (ImageView) view.findViewById(R.id.tv_list_item_thumb_image);
            view.setTag(holder);

        } else {
            holder = (RecommendedTypeAdapter.ViewHolder) view.getTag();
        }
        final String titileType = list.get(pos).getTitle().getId();
        String imageUrl = "";
        // Only rows whose title carries an asset are bound directly; the rest go to the mini
        // request branch below.
        if (list.get(pos) != null && list.get(pos).getTitle() != null && list.get(pos).getTitle().getAssets() != null && list.get(pos).getTitle().getAssets().getAsset() != null) {
            // The ribbon is considered only for non-international users and for titles that are
            // not TV_SERIES. An empty offers list shows it and a null list hides it. A non-empty
            // list shows it unless some offer's product id equals "FREE" exactly; e.g. [PREMIUM,
            // FREE] hides it and [PREMIUM] shows it.
            if (!Util.isInternationalUser()) {
                if (!(list.get(pos).getTitle() != null && list.get(pos).getTitle().getTitleType() == TitleType.TV_SERIES.getTitleType())) {
                    if (list.get(pos).getOffers() != null && list.get(pos).getOffers().size() == 0) {
                        holder.vip_ribbon.setVisibility(View.VISIBLE);
                    } else if (list.get(pos).getOffers() != null && list.get(pos).getOffers().size() > 0) {
                        // offerList is a field reused across rows, so it is emptied and replaced
                        // before this row's product ids are collected.
                        if (offerList != null) {
                            offerList.clear();
                            offerList = null;
                        }
                        offerList = new ArrayList<>();
                        for (int i = 0; i < list.get(pos).getOffers().size(); i++) {
                            offerList.add(list.get(pos).getOffers().get(i).getProductId());
                        }

                        if (offerList != null && offerList.size() > 0) {
                            Logger.d("offerList", "offerList is true >>> " + offerList.contains("FREE"));
                            if (!offerList.contains("FREE")) {
                                holder.vip_ribbon.setVisibility(View.VISIBLE);
                            } else {
                                holder.vip_ribbon.setVisibility(View.GONE);
                            }
                        } else {
                            holder.vip_ribbon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.vip_ribbon.setVisibility(View.GONE);
                    }
                } else {
                    holder.vip_ribbon.setVisibility(View.GONE);
                }
            } else {
                holder.vip_ribbon.setVisibility(View.GONE);
            }

            // The row's data is updated with the entitlement flag and with a download flag
            // computed from its asset attributes.
            list.get(pos).setUserEntitled(userIsEntitled);
            boolean downloadTag = Util.getTagsFromAttributeForDownload(list.get(pos).getTitle().getAssets().getAsset().getAttributes().getAttribute(), mActivity);
            list.get(pos).setIsContentDownloadable(downloadTag);
            list.get(pos).setUserEntitled(userIsEntitled);
            imageUrl = Util.getImageUrlFromAttribute(list.get(pos).getTitle().getAssets().getAsset().getAttributes().getAttribute(), IMAGE_SHACK.RAIL_SMALL, mActivity);
            ImageLoader.getInstance().displayImage(imageUrl, holder.thumbnailImage_tv, Util.imageLoaderDisplayOptions(mActivity));
            // Keyed tag, separate from the holder tag, so the row's data can be read back from the
            // view without replacing the holder.
            view.setTag(R.string.movies_list_tag, list.get(pos));
        } else {
            holder.vip_ribbon.setVisibility(View.GONE);
            // Assets missing: request the mini details once per title id
            if (!(holderList.containsKey(list.get(pos).getTitle().getId()))) {
                holder.miniRequest = new SearchListingRequest(list.get(pos).getTitle().getId(), SearchListingRequest.SearchType.MINI, SearchListingRequest.SearchTermType.none, SearchListingRequest.SearchInnerType.ID);
                baseFragment.mFragmentSpiceManager.execute(holder.miniRequest, new RecommendedTypeAdapter.WatchListResponseListener(list.get(pos).getTitle().getId()));
                // Storing the id right after execute stops later getView calls for this row, which
                // repeat while scrolling, from sending the request again.
                holderList.put(list.get(pos).getTitle().getId(), holder);
            }
        }

        ImageLoader.getInstance().displayImage(imageUrl, holder.thumbnailImage_tv, Util.imageLoaderDisplayOptions(mActivity));

        return view;
    }

    final class ViewHolder {
        RelativeLayout movie_layout, tv_layout;
        ImageView thumbnailImage_tv;
        TextView vip_ribbon;
        SpringAndroidSpiceRequest miniRequest;

    }

    /**
     * Handles the mini request for one title id. onError and onRetry do nothing, so after a
     * failure the id stays in holderList and getView sends no further request for that row.
     */
    final class WatchListResponseListener extends ServiceRequestListener<Object> {
        private String id;

        WatchListResponseListener(String id) {
            super(mActivity);
            this.id = id;
        }

        @Override
        public void onRequestSuccess(final Object objResponse) {
            super.onRequestSuccess(objResponse);
            // The response is cast to SearchContainer, so the request must yield that type.
            SearchContainer searchResponse = (SearchContainer) objResponse;

            boolean isValid = Util.isValidAsset(searchResponse);

            // An invalid asset removes the row and its holderList key; a valid one only rebinds
            // the list.
            if (!isValid) {
                validateListItems(id);
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onRetry() {

        }
    }
}
