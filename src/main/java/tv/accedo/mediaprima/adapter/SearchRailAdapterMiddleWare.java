/*
 * Shows search results as focusable cards in a RecyclerView, one card per HomeItems entry, in a
 * portrait or a landscape layout. getItemViewType picks the layout from the item's title type,
 * onCreateViewHolder inflates the matching layout and holder class, and onBindViewHolder casts the
 * holder back and fills it. Every bound card grows when it gains focus and shrinks back when it
 * loses it, through the shared ViewHolder animation state. Landscape cards also open a detail page
 * on Center or Enter and, when a search query was supplied, report that query to analytics.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.utilities.Util;

public class SearchRailAdapterMiddleWare extends RecyclerView.Adapter<SearchRailAdapterMiddleWare.ViewHolder> {
	/**
	 * Holder for the landscape layout; it binds only the thumbnail and the VIP tag.
	 */
	public class HomeRailItemViewHolder extends ViewHolder {
		private ImageView thumbnailImage;
		private TextView vipTagText;

		public HomeRailItemViewHolder(View v) {
			super(v);
			thumbnailImage = (ImageView) v.findViewById(R.id.home_list_item_thumb_image);
			vipTagText = (TextView) v.findViewById(R.id.vip);
		}
	}

	/**
	 * Holder for the portrait layout, which adds text views for the series name and the episode
	 * title under the thumbnail.
	 */
	public class HomeRailItemPotreateViewHolder extends ViewHolder {
		private ImageView thumbnailImage;
		private TextView vipTagText;
		private TextView titleOuterTextView;
		private TextView subTitleOuterTextView;
		private LinearLayout outerDesLayout;

		public HomeRailItemPotreateViewHolder(View v) {
			super(v);
			thumbnailImage = (ImageView) v.findViewById(R.id.home_list_item_thumb_image);
			vipTagText = (TextView) v.findViewById(R.id.vip);

			titleOuterTextView = (TextView) v.findViewById(R.id.outer_title_textView);
			subTitleOuterTextView = (TextView) v.findViewById(R.id.outer_subtitle_textView);
			outerDesLayout = (LinearLayout) v.findViewById(R.id.outer_description_layout);
		}
	}

	/**
	 * Base holder that carries the focus scale animation, so both layouts share one enlarge and
	 * reduce behaviour on the view with id root.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * A focused card is drawn at 120% of its size, and a card without focus at 100%.
		 */
		static final float scaleEnlarged = 1.2f;
		static final float scaleReduced = 1.0f;

		protected CardView cardView;
		private AnimatorSet currentAnimator;
		/**
		 * Makes enlarge and reduce idempotent: a second enlarge while already enlarged, or a
		 * second reduce while reduced, returns at once without starting an animation.
		 */
		private boolean enlarged;

		public ViewHolder(View itemView) {
			super(itemView);
			enlarged = false;
			cardView = (CardView) itemView.findViewById(R.id.root);
		}

		/**
		 * Cancels any running reduce animation first, so fast focus moves never leave two animator
		 * sets writing the same scale properties.
		 */
		public void enlarge(boolean animated) {
			if (enlarged) {
				return;
			}

			if (currentAnimator != null) {
				currentAnimator.cancel();
				currentAnimator = null;
			}
			// With animated false the duration stays 0, so the card jumps to the enlarged size on
			// the next frame.
			int duration = 0;
			if (animated) {
				duration = 300;
			}
			AnimatorSet set = new AnimatorSet();
			set.setDuration(duration);
			List<Animator> list = new ArrayList<>();
			list.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
			list.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));

			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Elevation is raised from the resting 5 to 8 as the animation starts, which
					// lifts the focused card above its neighbours.
					cardView.setCardElevation(8.0f);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Only clears the field if this set is still the current one, so a late end
					// callback from an older set cannot wipe a newer animation.
					if (currentAnimator == animation) {
						currentAnimator = null;
					}
				}
			});
			set.playTogether(list);
			currentAnimator = set;
			currentAnimator.start();
			// The flag flips when the animation starts rather than when it ends, so a reduce that
			// arrives mid-animation is not ignored.
			enlarged = true;
		}

		/**
		 * Mirror of enlarge: it scales back to 1.0 and restores elevation 5, the same value
		 * onBindViewHolder sets.
		 */
		public void reduce(boolean animated) {
			if (!enlarged) {
				return;
			}

			if (currentAnimator != null) {
				currentAnimator.cancel();
				currentAnimator = null;
			}
			int duration = 0;
			if (animated) {
				duration = 300;
			}
			AnimatorSet set = new AnimatorSet();
			set.setDuration(duration);
			List<Animator> list = new ArrayList<>();
			list.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
			list.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));

			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					cardView.setCardElevation(5.0f);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (currentAnimator == animation) {
						currentAnimator = null;
					}
				}
			});
			set.playTogether(list);
			currentAnimator = set;
			currentAnimator.start();
			enlarged = false;
		}

	}
	private final String TAG = "HomeRailAdapter";
	private List<HomeItems> itemList;
	private MainActivity mActivity;
	private String searchQuery;

	/**
	 * Read once from Util.isInternationalUser() when the adapter is built; while true, the VIP tag
	 * stays hidden on every card.
	 */
	private final boolean isSingtel;

	/**
	 * View type codes returned by getItemViewType and compared in onCreateViewHolder and
	 * onBindViewHolder.
	 */
	private final int LANDSCAPE = 0;
	private final int POTRATATE = 1;
	private int LAYOUT_TYPE = LANDSCAPE;

	/**
	 * Without a query, landscape cards still open the detail page on Enter, but they send no
	 * analytics events and pass a null query to the referral link.
	 */
	public SearchRailAdapterMiddleWare(Activity activity, ArrayList<HomeItems> itemList) {
		this(activity, itemList, null);
	}

	public SearchRailAdapterMiddleWare(Activity activity, ArrayList<HomeItems> itemList, String query) {
		this.itemList = itemList;
		// The activity must be a MainActivity; any other Activity makes this cast throw
		// ClassCastException.
		mActivity = (MainActivity) activity;
		isSingtel = Util.isInternationalUser();
		searchQuery = query;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (viewType==POTRATATE ) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rail_item, parent, false);
			holder = new HomeRailItemPotreateViewHolder(v);
		}else {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rail_lanscape_item, parent, false);
			holder = new HomeRailItemViewHolder(v);
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		// Title type 5 maps to the portrait layout and every other value to landscape, so an item
		// with type 5 gets view type 1 and one with type 3 gets view type 0.
		return itemList.get(position).getTitle_typeid() == 5 ? POTRATATE : LANDSCAPE;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int position) {

		// The cast holds because onCreateViewHolder built the holder class from this same view
		// type.
		if (viewHolder.getItemViewType()==POTRATATE) {
			HomeRailItemPotreateViewHolder holder = (HomeRailItemPotreateViewHolder) viewHolder;
			populateHomeRailPortrateItems(holder, position);
		}else {
			HomeRailItemViewHolder holder = (HomeRailItemViewHolder) viewHolder;
			populateHomeRailItems(holder, position);
		}

		// Resets the resting elevation on each bind, matching the value reduce restores.
		viewHolder.cardView.setCardElevation(5.0f);
		// The listener is replaced on every bind, so a recycled holder always drives its own
		// enlarge and reduce.
		viewHolder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					viewHolder.enlarge(true);
				} else {
					viewHolder.reduce(true);
				}
			}
		});
	}

	/**
	 * Fills a portrait card with the VIP tag, the thumbnail and its focus tint, the series name as
	 * title, and the item title as subtitle.
	 */
	private void populateHomeRailPortrateItems(final HomeRailItemPotreateViewHolder viewHolder, int position) {
		HomeItems homeListItem = itemList.get(position);
		String id = homeListItem.getId();
		int titleTypeId = homeListItem.getTitle_typeid();
		String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

		// The tag shows only for a non-international user with an offer type equal to premium,
		// ignoring case: PREMIUM shows it, while free or a null offer type hides it.
		if (!isSingtel && homeListItem != null && homeListItem.getOffer_type() != null && homeListItem.getOffer_type().equalsIgnoreCase("premium")) {
			viewHolder.vipTagText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vipTagText.setVisibility(View.GONE);
		}
		homeListItem.getPlayhead_seconds();
		// Glide.with throws on a destroyed activity, so the image load and tint are skipped once
		// the activity is gone.
		if (!mActivity.hasBeenDestroyed()) {
			try {
				// The placeholder is shown both while loading and on failure, and SIZE_ORIGINAL
				// keeps Glide from downscaling the image to the view size.
				RequestOptions reqOps = new RequestOptions()
						.placeholder(R.drawable.ic_placeholder)
						.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
						.error(R.drawable.ic_placeholder);
				Glide.with(mActivity).load(thumbnailUrl)
						.apply(reqOps)
						.transition(DrawableTransitionOptions.withCrossFade(1000)).into(viewHolder.thumbnailImage);

				// ColorStateList uses the first entry whose state matches, so pressed, focused and
				// selected get the translucent blue tint; enabled comes last because a focused
				// view is also enabled.
				int[][] states = new int[][] {
						new int[] { android.R.attr.state_pressed },
						new int[] { android.R.attr.state_focused },
						new int[] { android.R.attr.state_selected },
						new int[] { android.R.attr.state_enabled }, // enabled
				};

				int[] colors = new int[] {
						Color.argb(160, 64, 200, 244),
						Color.argb(160, 64, 200, 244),
						Color.argb(160, 64, 200, 244),
						Color.TRANSPARENT
				};
				viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
				viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);
			} catch(Exception e) {
			}
		}
		String itemTitle = itemList.get(position).getTitle();

		// The series name goes in the upper text and the episode title in the lower one.
		viewHolder.titleOuterTextView.setText(itemList.get(position).getSeries_name());
		viewHolder.subTitleOuterTextView.setText(itemList.get(position).getTitle());




	}

	/**
	 * Same image and tag binding as the portrait case, plus the key handling that opens the detail
	 * page.
	 */
	private void populateHomeRailItems(final HomeRailItemViewHolder viewHolder, int position) {
		HomeItems homeListItem = itemList.get(position);
		// id and titleTypeId are captured here for use inside the key listener.
		String id = homeListItem.getId();
		int titleTypeId = homeListItem.getTitle_typeid();
		String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

		if (!isSingtel && homeListItem != null && homeListItem.getOffer_type() != null && homeListItem.getOffer_type().equalsIgnoreCase("premium")) {
			viewHolder.vipTagText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vipTagText.setVisibility(View.GONE);
		}
		if (!mActivity.hasBeenDestroyed()) {
			try {
				RequestOptions reqOps = new RequestOptions()
						.placeholder(R.drawable.ic_placeholder)
						.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
						.error(R.drawable.ic_placeholder);
				Glide.with(mActivity).load(thumbnailUrl)
						.apply(reqOps)
						.transition(DrawableTransitionOptions.withCrossFade(1000)).into(viewHolder.thumbnailImage);

				int[][] states = new int[][] {
						new int[] { android.R.attr.state_pressed },
						new int[] { android.R.attr.state_focused },
						new int[] { android.R.attr.state_selected },
						new int[] { android.R.attr.state_enabled }, // enabled
				};

				int[] colors = new int[] {
						Color.argb(160, 64, 200, 244),
						Color.argb(160, 64, 200, 244),
						Color.argb(160, 64, 200, 244),
						Color.TRANSPARENT
				};
				viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
				viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);
			} catch(Exception e) {
			}
		}
		// Only landscape items get this listener. Center or Enter opens the detail page on key-down,
		// and returning false lets the event continue to other handlers.
		viewHolder.cardView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// is this the center-button or enter press?
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
						|| keyCode == KeyEvent.KEYCODE_ENTER)) {
					// user wants to start the fragment
					AltetraHelper.getInstance(mActivity).prepareReferralLink("search", null, null, searchQuery);
					// Opens the detail page by content id with type TV_SHOWS, whatever the item's
					// own title type is.
					DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
					mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
					if (searchQuery != null) {
						// Google Analytics and Comscore receive the same event, with the category
						// taken from the last first-level navigation that Google Analytics
						// recorded.
						GoogleAnalyticsManager.getInstance().
								pushEvent(GoogleAnalyticsManager.getInstance().getLastFirstLevelNavigation(),
										"search",
										"submit",
										searchQuery);

						ComscoreAnalyticManager.getInstance().
								notifyEvent(GoogleAnalyticsManager.getInstance().getLastFirstLevelNavigation(),
										"search",
										"submit",
										searchQuery);
					}
				}
				return false;
			}
		});


	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of throwing.
		return itemList != null ? itemList.size() : 0;
	}

	/**
	 * Appends to the same list that was passed to the constructor, so the caller's list grows as
	 * well; no notify call is made here.
	 */
	public void addMoreContents(ArrayList<HomeItems> itemList) {
		this.itemList.addAll(itemList);
	}


}
