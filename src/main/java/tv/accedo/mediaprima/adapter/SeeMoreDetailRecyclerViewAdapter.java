/*
 * Shows a list of ResultsSubHolder titles, each with a name and an image, and opens a title's
 * detail page when its image is clicked. The layout comes from the TitleType given at
 * construction, not from the row, so every row of one adapter looks the same. Binding loads the
 * image from a nested attribute chain or falls back to the placeholder. Clicks are throttled
 * through the shared Util.mLastClickTime timestamp before navigation.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.utilities.Util;

public class SeeMoreDetailRecyclerViewAdapter extends RecyclerView.Adapter<SeeMoreDetailRecyclerViewAdapter.ViewHolder> {
    final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView similar_item_movie_name_txt;
        private TextView txt_seasonNum_episodeNum;
        private ImageView similar_item_movie_img;
        public SpringAndroidSpiceRequest request;

        public ViewHolder(View itemView) {
            super(itemView);
            similar_item_movie_name_txt = (TextView) itemView.findViewById(R.id.movie_detail_similar_item_txtView);
            txt_seasonNum_episodeNum = (TextView) itemView.findViewById(R.id.home_list_item_sub_title);
            similar_item_movie_img = (ImageView) itemView.findViewById(R.id.movie_detail_similar_item_imgView);

        }
    }

    private final String TAG = "MovieDetailGridAdapter";
    private BaseFragment baseFragment;
    private NavigationActivity mActivity;
    private TitleType titleType;
    private ArrayList<ResultsSubHolder> similarAssetList;
    private ArrayList<String> listOfIds = new ArrayList<>();

    /**
     * The activity must be a NavigationActivity, and the list must not be null, because its size
     * is logged here.
     */
    public SeeMoreDetailRecyclerViewAdapter(ArrayList<ResultsSubHolder> similarAssetList, Activity activity, TitleType titleType, BaseFragment baseFragment) {

        mActivity = (NavigationActivity) activity;
        this.baseFragment = baseFragment;
        this.similarAssetList = similarAssetList;
        this.titleType = titleType;

        L.e(TAG, "movielistsize :" + similarAssetList.size());
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public int getItemCount() {
        return similarAssetList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Short films, feature films and NONE use the movie item layout, and every other title
        // type uses the info grid layout; a null titleType would throw here.
        if (titleType.equals(TitleType.SHORT_FILM) || titleType.equals(TitleType.FEATURE_FILM) || titleType.equals(TitleType.NONE))
            view = mActivity.getLayoutInflater().inflate(R.layout.movie_details_similar_item, parent, false);
        else
            view = mActivity.getLayoutInflater().inflate(R.layout.info_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns the default type, so all rows share one holder kind.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.similar_item_movie_name_txt.setTypeface(Util.setCustomFont(mActivity, "3"));
        // The season and episode text view gets only a typeface here and no text.
        holder.txt_seasonNum_episodeNum.setTypeface(Util.setCustomFont(mActivity, "3"));

        if (similarAssetList != null) {
            final ResultsSubHolder resHolder = similarAssetList.get(position);

            holder.similar_item_movie_name_txt.setText(similarAssetList.get(position).getTitle().getTitle());
            // The image loads only when the whole attribute chain is present. Otherwise the image
            // view shows the placeholder.
            if (resHolder.getTitle() != null && resHolder.getTitle().getAssets() != null && resHolder.getTitle().getAssets().getAsset() != null && resHolder.getTitle().getAssets().getAsset().getAttributes() != null && resHolder.getTitle().getAssets().getAsset().getAttributes().getAttribute() != null) {
                // The image URL is built from the asset's attribute list, asking for the
                // RAIL_SMALL size.
                String imageUrl = Util.getImageUrlFromAttribute(resHolder.getTitle().getAssets().getAsset().getAttributes().getAttribute(), IMAGE_SHACK.RAIL_SMALL, mActivity);

                if (!mActivity.hasBeenDestroyed()) {
                    try {
                        RequestOptions reqOps = new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(R.drawable.ic_placeholder);
                        Glide.with(mActivity).load(imageUrl)
                                .apply(reqOps)
                                .transition(DrawableTransitionOptions.withCrossFade(1000))
                                .into(holder.similar_item_movie_img);
                    } catch(Exception e) {
                    }
                }
            } else {
                // Clearing any pending request stops an earlier load on a recycled view from
                // replacing the placeholder set just below.
                if (!mActivity.hasBeenDestroyed()) {
                    Glide.with(mActivity).clear(holder.similar_item_movie_img);
                }
                holder.similar_item_movie_img.setImageResource(R.drawable.ic_placeholder);
            }

            holder.similar_item_movie_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mis-clicking prevention, using threshold of 1000 ms
                    if (SystemClock.elapsedRealtime() - Util.mLastClickTime < 1000) {
                        return;
                    }
                    // Only accepted clicks update the timestamp, so the window always counts from
                    // the last click that went through.
                    Util.mLastClickTime = SystemClock.elapsedRealtime();
                    if (resHolder != null)
                        RedirectToMovieDetailsPage(resHolder);
                }
            });

        }

    }

    /**
     * Opens the detail page for the clicked result at the second navigation level, passing the
     * result itself and its action id.
     */
    private void RedirectToMovieDetailsPage(ResultsSubHolder resultsSubHolder) {
        DetailListFragment fragment=null;
        fragment=DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, resultsSubHolder, 0, resultsSubHolder.getActionId(), null);
        mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
    }
}
