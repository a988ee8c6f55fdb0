/*
 * Supplies the rows of an Android list that shows a navigation menu, in one of two modes fixed by
 * the constructor. The first constructor gives it PhoneMenuModel items and a login flag. In that
 * mode getView hides the Login or Logout row to match the flag, picks a right-hand icon from each
 * item's action id (and, for live lists, from its title), and shows a separator under a few
 * entries. The second constructor gives it MainMenu items for the "more" mode, where each row
 * shows the item's English title with its right image made visible. Inflated rows are reused
 * through a ViewHolder kept in each view's tag, and getCount reads whichever list the mode uses.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.models.MainMenu;
import tv.accedo.mediaprima.models.PhoneMenuModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class PhoneNavigationAdapter extends BaseAdapter {

	/**
	 * Read only when fromMoreFragment is false, and set only by the first constructor.
	 */
	private ArrayList<PhoneMenuModel> menuList;
	/**
	 * Read only when fromMoreFragment is true; set by the second constructor and replaced through
	 * setParams.
	 */
	private ArrayList<MainMenu> mTitles;
	private Activity activity;
	/**
	 * Selects the mode; it stays false under the first constructor, so that constructor leads to
	 * the menuList mode.
	 */
	private boolean fromMoreFragment = false;
	/**
	 * Decides whether the Login or the Logout row is hidden; it is set only at construction.
	 */
	private boolean isLoogedIn;
	private View separator;
	private String appLanguage = "";
	private String actionId;

	/**
	 * Menu mode: the list must be non-null because getCount and getView read it for every row.
	 */
	public PhoneNavigationAdapter(ArrayList<PhoneMenuModel> list, Activity activity, String id,boolean statusLogIn) {
		this.menuList = list;
		this.activity = activity;
		actionId=id;

		this.isLoogedIn=statusLogIn;

	}

	/**
	 * "More" mode: rows come from the MainMenu list, and the app language is read once here
	 * through Util.
	 */
	public PhoneNavigationAdapter(ArrayList<MainMenu> list, Activity activity,
			boolean fromFragment,boolean statusLogIn) {
		this.mTitles = list;
		this.activity = activity;
		fromMoreFragment = fromFragment;
		this.isLoogedIn=statusLogIn;
		appLanguage = Util.getAppLanguage(activity);
		Logger.d("Adapter Count of Calling--->"+actionId);

	}

	/**
	 * Redraws the list with the new items; only the "more" mode reads mTitles, so in menu mode the
	 * rows do not change.
	 */
	public void setParams(ArrayList<MainMenu> list) {
		mTitles = list;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the size of the active mode's list, so that list must not be null.
	 */
	@Override
	public int getCount() {
		if(fromMoreFragment)
		{
			return mTitles.size();
		}
		else
		{
			return menuList.size();
		}

	}

	/**
	 * Returns null at every position; in menu mode a row's model can be reached through the title
	 * view's tag instead.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflates and looks up child views only when there is no recycled view, then keeps the
		// holder in the tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.navigation_listing_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.navigation_text);
			holder.title.setTypeface(Util.setCustomFont(activity,"2"));
			holder.rightImageView = (ImageView) convertView
					.findViewById(R.id.right_image);

			holder.menu_container= (RelativeLayout) convertView.findViewById(R.id.menu_container);

			holder.separator=convertView.findViewById(R.id.seperator_view);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!fromMoreFragment) {

			// Hide the "Login" entry when logged in and the "Logout" entry when logged out
			String mainmenuTitle = menuList.get(position).getTitle();
			// An empty or null title leaves the text and visibility as the recycled view had them.
			if(!TextUtils.isEmpty(mainmenuTitle))
			{
				// Example: when logged in, a title of "LOGIN" matches ignoring case, so its
				// container is set to GONE while other rows are shown.
				if (isLoogedIn) {
					if(!mainmenuTitle.equalsIgnoreCase("Login")) {
						holder.title.setText(mainmenuTitle);
						holder.menu_container.setVisibility(View.VISIBLE);
					}else {
						holder.menu_container.setVisibility(View.GONE);
					}
				} else {
					if(!mainmenuTitle.equalsIgnoreCase("Logout")) {
						holder.title.setText(mainmenuTitle);
						holder.menu_container.setVisibility(View.VISIBLE);
					}else {
						holder.menu_container.setVisibility(View.GONE);
					}

				}
			}
			
			
			holder.title.setTag(menuList.get(position));
			holder.title.setTypeface(Util.setCustomFont(activity,"2"));
			// Only device type 1 sets the icon visible; other types keep the visibility from the
			// layout or the recycled view.
			int devicetype = AccedoActivity.getDeviceType(activity);

		switch (devicetype) {
			case 1:
				holder.rightImageView.setVisibility(View.VISIBLE);
				break;
		}
			convertView.setBackgroundColor((activity.getResources().getColor(R.color.white)));
			
			// The action id must be non-null, because both the log call and every comparison below
			// dereference it.
			String menuActionID = menuList.get(position).getActionid();
			Log.e("menuitem",menuActionID);
			
			// This test stands apart from the chain below; "Home" matches no later branch, so the
			// home icon stays.
			if(menuActionID.equalsIgnoreCase("Home"))
			{
				holder.rightImageView.setImageResource(R.drawable.ic_home);
			}

			// The icon for live lists depends on an exact, case-sensitive title match; any other
			// title keeps whatever icon the recycled view had.
			if(menuActionID.equalsIgnoreCase("liveList")) {

				String menuTitle= menuList.get(position).getTitle();

				if(menuTitle.equals("Channels"))
				{

					holder.rightImageView.setImageResource(R.drawable.channel);
				}
				else if(menuTitle.equals("Live")) {

					holder.rightImageView.setImageResource(R.drawable.menu_live);
				}
				else if(menuTitle.equals("Virtual TV")) {

					holder.rightImageView.setImageResource(R.drawable.virtual_tv);
				}


			}
			else if(menuActionID.equalsIgnoreCase("Shows"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_tv);
			}
			else if(menuActionID.equalsIgnoreCase("movieList"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_movie);
			}
			else if(menuActionID.equalsIgnoreCase("tvList"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_tv);
			}
			else if(menuActionID.equalsIgnoreCase("SmartTv"))
			{
				holder.rightImageView.setImageResource(R.drawable.icon_smarttv);
			}
			else if(menuActionID.equalsIgnoreCase("Kids"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_kids);
			}
			else if(menuActionID.equalsIgnoreCase("Free"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_gift);
			}
			else if(menuActionID.equals("Logout"))
			{
				holder.rightImageView.setImageResource(R.drawable.arrow_right);
			}
			else if(menuActionID.equals("subscriptions")) {


				holder.rightImageView.setImageResource(R.drawable.subscriptions);
			}else if(menuActionID.equalsIgnoreCase("watchlist")){
				holder.rightImageView.setImageResource(R.drawable.menu_watchlist);

			}else if(menuActionID.equalsIgnoreCase("downloads")||menuActionID.equalsIgnoreCase("offlinedownloads")){
				holder.rightImageView.setImageResource(R.drawable.menu_download);

			}else if(menuActionID.equalsIgnoreCase("help")){
				holder.rightImageView.setImageResource(R.drawable.icon_support);

			}else if(menuActionID.equalsIgnoreCase("ContinueWatching")){
				holder.rightImageView.setImageResource(R.drawable.continue_watching_icon);

			}else if(menuActionID.equalsIgnoreCase("settings")){
				holder.rightImageView.setImageResource(R.drawable.settings_navigation);
			}
			else if(menuActionID.equalsIgnoreCase("chinese"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_chinese);
			}
			else if(menuActionID.equalsIgnoreCase("settings"))
			{
				holder.rightImageView.setImageResource(R.drawable.menu_help);
			}
			else if(menuActionID.equalsIgnoreCase("Logout")||menuActionID.equalsIgnoreCase("Login"))
			{
				holder.rightImageView.setImageResource(R.drawable.arrow_right);
			}


			// Example: "Watchlist" matches ignoring case, so its separator shows; every action id
			// outside these four hides the separator.
			if(menuActionID.equalsIgnoreCase("downloads")||menuActionID.equalsIgnoreCase("offlinedownloads")
					||menuActionID.equalsIgnoreCase("watchlist")||menuActionID.equalsIgnoreCase("Login")){
				holder.separator.setVisibility(View.VISIBLE);
			}else {
				holder.separator.setVisibility(View.GONE);
			}


		} else {
			// Needs a non-null title object, because its English string is read directly.
			holder.title.setText(mTitles.get(position).getTitle().getEnUS());
			holder.title.setTypeface(Util.setCustomFont(activity,"2"));
			
			if(mTitles.get(position).equals("Home"))
			{
				holder.rightImageView.setVisibility(View.VISIBLE);
				
			}
			else if(fromMoreFragment)
			{
				holder.rightImageView.setVisibility(View.VISIBLE);
			}
			else
			{
			holder.rightImageView.setVisibility(View.INVISIBLE);
			}

			
		}

		return convertView;
	}

	/**
	 * Holds the four child views looked up once per inflated row.
	 */
	final class ViewHolder {
		TextView title;
		ImageView rightImageView;

		View separator;
		RelativeLayout menu_container;
	}

}
