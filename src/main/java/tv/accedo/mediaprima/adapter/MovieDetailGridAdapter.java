/*
 * Binds a grid of related titles. The constructor copies the given assets into
 * resultsSubHolderArrayList. getView then inflates or recycles a cell and fills its title lines,
 * thumbnail, VIP label and tap handler from the item at that position. A thumbnail tap goes
 * through handleDetailAssetNavigation, which opens a detail screen in the hosting
 * NavigationActivity. Taps are throttled through the shared static Util.mLastClickTime.
 */
package tv.accedo.mediaprima.adapter;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class MovieDetailGridAdapter extends BaseAdapter {
	private ArrayList<ResultsSubHolder> similarAssetList;
	private NavigationActivity mActivity;

	/**
	 * Rebuilt on each bind whose item has offers, so it holds only the product ids of the most
	 * recently bound item.
	 */
	private ArrayList<String> offerList;
	private final String TAG = "MovieDetailGridAdapter";
	final class ViewHolder{
		TextView similar_item_movie_name_txt,txt_seasonNum_episodeNum,vipText;
		ImageView similar_item_movie_img;
		public SpringAndroidSpiceRequest request;
	}
	private ArrayList<ResultsSubHolder> resultsSubHolderArrayList;
	private HashMap<String, ViewHolder> holderList;

	public MovieDetailGridAdapter(ArrayList<ResultsSubHolder> similarAssetList, NavigationActivity activity, TitleType movieType, BaseFragment baseFragment, String actionId) {
		this.holderList = new HashMap<String, ViewHolder>();
		mActivity = activity;
		this.similarAssetList = similarAssetList;
		loadingTheUiComponents(similarAssetList);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return similarAssetList.size();
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			// Inflating against the parent with attachToRoot false gives the cell the grid's
			// layout params but leaves adding it to the adapter view.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.movie_details_similar_item, parent, false); 
			holder.similar_item_movie_name_txt = (TextView) convertView.findViewById(R.id.movie_detail_similar_item_txtView);
			holder.txt_seasonNum_episodeNum = (TextView) convertView.findViewById(R.id.home_list_item_sub_title);
			holder.similar_item_movie_img = (ImageView) convertView.findViewById(R.id.movie_detail_similar_item_imgView);
			holder.vipText = (TextView) convertView.findViewById(R.id.vip_tv);
			// The custom font keyed "3" is set once per inflated cell; recycled cells keep it.
			holder.similar_item_movie_name_txt.setTypeface(Util.setCustomFont(mActivity, "3"));
			holder.txt_seasonNum_episodeNum.setTypeface(Util.setCustomFont(mActivity, "3"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(resultsSubHolderArrayList != null){
			final ResultsSubHolder resultsSubHolder = resultsSubHolderArrayList.get(pos);
			Util.split(resultsSubHolder.getTitle().getTitle(), Util.splitSymbol);
			holder.similar_item_movie_name_txt.setVisibility(View.VISIBLE);			
			// Episodes show the series name as the main line and the episode title beneath. Other
			// types show their own title and hide the second line, clearing its text so a recycled
			// episode cell keeps no stale text.
			if(TitleType.TV_EPISODE.getTitleType() ==  (resultsSubHolder.getTitle().getTitleType())) {
				holder.similar_item_movie_name_txt.setText(resultsSubHolder.getTitle().getSeriesName());
				holder.txt_seasonNum_episodeNum.setText(resultsSubHolder.getTitle().getTitle());
				holder.txt_seasonNum_episodeNum.setVisibility(View.VISIBLE);
			} else {
				holder.similar_item_movie_name_txt.setText(resultsSubHolder.getTitle().getTitle());
				holder.txt_seasonNum_episodeNum.setText("");
				holder.txt_seasonNum_episodeNum.setVisibility(View.GONE);
			}
			String imageUrlTemp = Util.getImageUrlFromAttribute(resultsSubHolder.getTitle().getAssets().getAsset().getAttributes().getAttribute(), IMAGE_SHACK.RAIL_SMALL, mActivity);

			ImageLoader.getInstance().displayImage(imageUrlTemp, holder.similar_item_movie_img, Util.imageLoaderDisplayOptions(mActivity));
			// Checked in order: the VIP label is hidden for international users and TV series.
			// Otherwise it is shown when the offer list is empty, or when it has offers but none
			// with product id "FREE". It is hidden when any offer is "FREE" or offers are null.
			// For example, ids {"FREE","X"} hide it and {"X"} shows it.
			if(Util.isInternationalUser() || (resultsSubHolder.getTitle() != null && resultsSubHolder.getTitle().getTitleType() == TitleType.TV_SERIES.getTitleType())){
				holder.vipText.setVisibility(View.GONE);
			}else{
				if(resultsSubHolder.getOffers() != null && resultsSubHolder.getOffers().size() == 0)
					holder.vipText.setVisibility(View.VISIBLE);
				else if(resultsSubHolder.getOffers() != null && resultsSubHolder.getOffers().size() > 0) {
					if(offerList != null){
						offerList.clear();
						offerList = null;
					}
					offerList = new ArrayList<String>();

					for(int i=0;i<resultsSubHolder.getOffers().size();i++){
						offerList.add(resultsSubHolder.getOffers().get(i).getProductId());
					}
					if (offerList != null && offerList.size() > 0) {
						Logger.d("offerList", "offerList is true >>> "+offerList.contains("FREE"));
						if (! offerList.contains("FREE")) {
							holder.vipText.setVisibility(View.VISIBLE);
						}else{ 
							holder.vipText.setVisibility(View.GONE);
						}
					}else{
						holder.vipText.setVisibility(View.GONE);
					}
				}else{
					holder.vipText.setVisibility(View.GONE);
				}
			}

			// The item goes under a keyed tag so it sits alongside the holder stored in the
			// default tag.
			convertView.setTag(R.string.movies_list_tag, resultsSubHolder);
			// Each bind replaces the listener, so a recycled cell navigates to the item it
			// currently shows.
			holder.similar_item_movie_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignores taps within 1000 ms of the last accepted one. With the stamp at
						// 5000, a tap at 5600 returns early (600 < 1000), while a tap at 6100
						// passes and moves the stamp to 6100.
						if(SystemClock.elapsedRealtime() - Util.mLastClickTime < 1000){
							return;
						}
						Util.mLastClickTime=SystemClock.elapsedRealtime();
						if(resultsSubHolder != null)
							handleDetailAssetNavigation(resultsSubHolder);
					}
				});

		}
		return convertView;
	}
	


	/**
	 * Resets Util.isSortClicked, builds a HOME-type DetailListFragment for the asset with 0 and
	 * the asset's own action id, and switches to it at NAV_MENU_LV1.
	 */
	public void handleDetailAssetNavigation(ResultsSubHolder asset) {
		Logger.d(TAG, "Navigate to Single asset");
		Util.isSortClicked=false;
		DetailListFragment watchListFragment = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, asset,0, asset.getActionId(),null);
		mActivity.switchToFragment(watchListFragment, NavigationActivity.NAV_MENU_LV1);
	}


	// Copies the given assets into the adapter's own list and refreshes the view.
	private void loadingTheUiComponents(ArrayList<ResultsSubHolder> similarAssetList) {
		resultsSubHolderArrayList = new ArrayList<ResultsSubHolder>();
		this.resultsSubHolderArrayList.addAll(similarAssetList);
		this.notifyDataSetChanged();
	}
}
