/*
 * Backs a see-more list of home items. getView inflates or recycles a card and fills its title
 * lines, thumbnail, VIP label and tap handler from the HomeItems at that position. Selection
 * highlighting is separate: onItemSelected and onNothingSelected drive enlarge and reduce, which
 * scale a CardView to 1.2 or back to 1.0. These share the enlarged flag, currentAnimator and
 * currentEnlargedCard, so enlarging a new card first shrinks the one already enlarged. updateList
 * swaps the backing list.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.MOVIE_TYPES;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.util.OnPlayerSingleClickListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class PhoneHomeListingAdapterSeeMore extends BaseAdapter {
	final class ViewHolder {
		public TextView mTextViewTitle, textViewSubtitle, textViewEpisodeTitle, vip_icon_tv;
		ImageView thumbnailImage,thumbnailImage_tv;
		LinearLayout bottomcontainer;
		CardView cardView;
		RelativeLayout relativeLayout_movie,relativeLayout_tv;
		int position = 0;
	}
	private ArrayList<HomeItems> resultsSubHolders;
	private NavigationActivity mActivity;
	/**
	 * True between an enlarge and the next reduce. It decides whether enlarge must first shrink
	 * currentEnlargedCard and whether reduce does anything at all.
	 */
	private boolean enlarged = false;
	/**
	 * Cleared by an end listener only when the ending animation is still this one, so an older
	 * finished animation can't clear a newer one.
	 */
	private AnimatorSet currentAnimator;
	static final float scaleEnlarged = 1.2f;
	static final float scaleReduced = 1.0f;
	private CardView currentEnlargedCard;
	/**
	 * Cached once at construction and used for every VIP decision in getView.
	 */
	private boolean isInternationalUser;

	public PhoneHomeListingAdapterSeeMore(ArrayList<HomeItems> resultsSubHolders, Activity activity, MOVIE_TYPES movieType, BaseFragment fromPage, String selectedRailID) {
		this.resultsSubHolders = resultsSubHolders;
		mActivity = (NavigationActivity) activity;
		isInternationalUser = Util.isInternationalUser();
		Logger.d("resultsSubHolders","resultsSubHolders"+resultsSubHolders.size());
	}

	/**
	 * Only swaps the reference; BaseAdapter redraws after notifyDataSetChanged. Later getView
	 * calls and tap handlers read by position from the new list.
	 */
	public void updateList(ArrayList<HomeItems> list){
		this.resultsSubHolders= list;
	}

	/**
	 * The selected view must be a CardView, or the cast throws ClassCastException.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position) {
		CardView currentCard = (CardView) view;
		enlarge(true, currentCard);
	}

	public void onNothingSelected() {
		if (currentEnlargedCard != null) {
			reduce(true, currentEnlargedCard);

		}
	}

	/**
	 * If a card is already enlarged, reduce runs first and enlarge recurses. Because reduce clears
	 * enlarged, the recursive call takes the first branch, so recursion is one level deep. A
	 * single-value ObjectAnimator animates from the card's current scale. Elevation becomes 5 at
	 * once and 8 when the animation starts.
	 */
	public void enlarge(boolean animate, CardView card) {
		if (!enlarged) {
			card.setCardElevation(5);

			// Ending the running animation keeps two scale animations from fighting over the
			// same card, and leaves its card at the final scale.
			if (currentAnimator != null) {
				currentAnimator.end();
				currentAnimator = null;
			}

			// With animate false the duration is 0, so the scale jumps straight to 1.2 on start.
			int duration = animate ? 300 : 0;
			AnimatorSet builder = new AnimatorSet();
			builder.setDuration(duration);

			List<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(ObjectAnimator.ofFloat(card, "scaleX", scaleEnlarged));
			animatorList.add(ObjectAnimator.ofFloat(card, "scaleY", scaleEnlarged));
			builder.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					card.setCardElevation(8F);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (currentAnimator == animation) {
						currentAnimator = null;
					}
				}
			});
			builder.playTogether(animatorList);
			currentAnimator = builder;
			currentEnlargedCard = card;

			currentAnimator.start();
			enlarged = true;
		} else {
			reduce(true, currentEnlargedCard);
			enlarge(true, card);
		}
	}

	/**
	 * Does nothing unless a card is enlarged. Unlike enlarge, it cancels rather than ends a
	 * running animation, so the card stays at its partial scale. The new animation shrinks it from
	 * there to 1.0, with elevation back to 5 when it starts.
	 */
	public void reduce(boolean animate, CardView cardView) {
		if (enlarged) {
			if (currentAnimator != null) {

				currentAnimator.cancel();
				currentAnimator = null;
			}

			int duration = animate ? 300 : 0;
			AnimatorSet builder = new AnimatorSet();
			builder.setDuration(duration);

			List<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
			animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));
			builder.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					cardView.setCardElevation(5F);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (currentAnimator == animation) {
						currentAnimator = null;
					}
				}
			});
			builder.playTogether(animatorList);
			currentAnimator = builder;
			// currentEnlargedCard is cleared only when the shrinking card is the one recorded, so
			// reducing another view leaves the record in place.
			if (currentEnlargedCard == cardView) {
				currentEnlargedCard = null;
			}

			currentAnimator.start();
			enlarged = false;
		}
	}
	
	@Override
	public int getCount() {
		Logger.d("resultsSubHolders","resultsSubHolders in count"+(resultsSubHolders != null ? resultsSubHolders.size() : 0));
		// A null or empty list both give a count of 0.
		return resultsSubHolders != null && resultsSubHolders.size() > 0 ? resultsSubHolders.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout root's own layout params are not applied
			// and the adapter view supplies defaults.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.collection_list_see_more, null);
			holder.cardView = convertView.findViewById(R.id.root);
			holder.relativeLayout_movie = convertView.findViewById(R.id.relative_movie);
			holder.relativeLayout_tv = convertView.findViewById(R.id.relative_tv);
			holder.bottomcontainer = convertView.findViewById(R.id.bottomcontainer);
			holder.mTextViewTitle = convertView.findViewById(R.id.home_list_item_title_textView);
			holder.mTextViewTitle.setTypeface(Util.setCustomFont(mActivity, "2"));
			holder.textViewSubtitle = convertView.findViewById(R.id.home_list_item_sub_title);
			holder.textViewEpisodeTitle = convertView.findViewById(R.id.episode_subtitle);
			// Only the TV layout is used: the movie layout is hidden once at creation, and
			// recycled cells keep that.
			holder.relativeLayout_movie.setVisibility(View.GONE);
			holder.relativeLayout_tv.setVisibility(View.VISIBLE);
			holder.thumbnailImage = convertView.findViewById(R.id.home_list_item_thumb_image);
			holder.thumbnailImage_tv = convertView.findViewById(R.id.home_list_item_thumb_image_tv);
			holder.vip_icon_tv=convertView.findViewById(R.id.vip_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl;
		Logger.d("check","movieType else");
		if(resultsSubHolders.size() > 0 && resultsSubHolders.get(position) != null){
			// Episodes show the episode title, the series name, and a translucent black strip
			// behind the text. Other types clear both lines so a recycled cell shows no stale
			// text.
			if(TitleType.TV_EPISODE.getTitleType() == (resultsSubHolders.get(position).getTitle_typeid())) {
				holder.textViewEpisodeTitle.setText(resultsSubHolders.get(position).getTitle());
				holder.textViewSubtitle.setText(resultsSubHolders.get(position).getSeries_name());
				holder.textViewSubtitle.setVisibility(View.VISIBLE);
				holder.textViewEpisodeTitle.setVisibility(View.VISIBLE);
				holder.textViewSubtitle.setTextSize(12);
				holder.bottomcontainer.setBackgroundColor(Color.parseColor("#80000000"));
			} else{
				holder.textViewSubtitle.setText("");
				holder.textViewEpisodeTitle.setText("");
				holder.textViewSubtitle.setVisibility(View.VISIBLE);
				holder.textViewEpisodeTitle.setVisibility(View.VISIBLE);
				holder.textViewSubtitle.setTextSize(12);
		}
			imageUrl = Util.getImageUrlFromResponse(resultsSubHolders.get(position).getImage(), IMAGE_SHACK.RAIL_SMALL,mActivity);
		// Loading is skipped when hasBeenDestroyed reports true, since Glide.with rejects a
		// destroyed activity. Any exception from loading or tinting is dropped so the rest of the
		// cell still binds.
		if(!mActivity.hasBeenDestroyed()) {
			try {
				// Loads at the image's original size, shows the placeholder while loading and on
				// error, and fades in over 1000 ms.
				RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder)
						.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
						.error(R.drawable.ic_placeholder);
					Glide.with(mActivity)
							.load(imageUrl)
							.apply(reqOps)
							.transition(DrawableTransitionOptions.withCrossFade(1000))
							.into(holder.thumbnailImage_tv);
					// ColorStateList uses the first row whose states match. A pressed, focused or
					// selected image gets a tint at alpha 160 of 255, while a merely enabled one
					// gets a fully transparent tint.
					int[][] states = new int[][]{
							new int[]{android.R.attr.state_pressed},
							new int[]{android.R.attr.state_focused},
							new int[]{android.R.attr.state_selected},
							new int[]{android.R.attr.state_enabled}
					};
					int[] colors = new int[]{
							Color.argb(160, 64, 200,244),
							Color.argb(160, 64, 200, 244),
							Color.argb(160, 64, 200, 244),
							Color.argb(0, 0, 0, 0)
					};
					ColorStateList myList = new ColorStateList(states, colors);
					holder.thumbnailImage_tv.setImageTintList(myList);
					holder.thumbnailImage_tv.setImageTintMode(PorterDuff.Mode.DARKEN);
				} catch (Exception e) {
					//ignore
				}
		}

			// VIP label appears only for non-international users whose item's offer_type equals
			// "premium" ignoring case, such as "Premium". A null or any other offer type hides it.
			if (!isInternationalUser&& resultsSubHolders.get(position) != null && resultsSubHolders.get(position).getOffer_type() != null && resultsSubHolders.get(position).getOffer_type().equalsIgnoreCase("premium")) {
				holder.vip_icon_tv.setVisibility(View.VISIBLE);
			} else {
				holder.vip_icon_tv.setVisibility(View.GONE);
			}

			// The item is stored under a keyed tag so it sits alongside the holder in the default
			// tag.
			convertView.setTag(R.string.home_listing_tag, resultsSubHolders.get(position));
		}

		// Runs even when the item at this position is null, so every cell gets its base elevation
		// and a tap handler.
		holder.cardView.setCardElevation(5);
		holder.cardView.setOnClickListener(new OnPlayerSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Reads the list at tap time, so after updateList the handler uses whatever item
				// now sits at this position.
				HomeItems resultsSubHolder = resultsSubHolders.get(position);
				AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
				// Opens a TV_SHOWS-type DetailListFragment by the item's id and title type at
				// NAV_MENU_LV2, after preparing a referral link tagged "home".
				DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, resultsSubHolder.getId(), resultsSubHolder.getTitle_typeid());
				mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV2);
			}
		});
		return convertView;
	}
}
