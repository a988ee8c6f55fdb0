/*
 * Shows live channels as rows with a title, a logo and a premium badge, and turns a tap on a row
 * into a login prompt, a subscription prompt or a channel switch. Binding reads each LiveFilter
 * from the list passed in. The holder's click handler checks the auth token first and the premium
 * flag second. playChannel sends a ChangeTrackEvent on the application bus and posts a
 * ChannelClickEvent on the default EventBus. A loading icon is shown before the premium checks,
 * and both playChannel and showSubscriptionDialog hide it.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.live.YaVeoEvents.ChangeTrackEvent;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;

public class VLCChannelAdapter extends RecyclerView.Adapter<VLCChannelAdapter.VLCChannelHolder> {

    /**
     * The list is kept by reference, and row positions index straight into it in both binding and
     * clicks.
     */
    private ArrayList<LiveFilter> mChannelList;
    private NavigationActivity mContext;
    EventBus eventBus;
    private String assetPath;
    /**
     * Overwritten on every bind, so it only ever holds the row bound most recently.
     */
    private LiveFilter placeInformations;

    public VLCChannelAdapter(NavigationActivity context, ArrayList<LiveFilter> channelList) {
        this.mChannelList = channelList;
        this.mContext = context;
        eventBus = EventBus.getDefault();
    }

    @Override
    public VLCChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vlc_channel_row, parent, false);
        return new VLCChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(VLCChannelHolder holder, int position) {
        placeInformations = mChannelList.get(position);
        holder.tvTitle.setText(placeInformations.getName());
        // The badge shows only for a non-international user on a channel whose isPremium() equals
        // "premium", ignoring case. Both branches set visibility, so a recycled row never keeps
        // the previous channel's badge.
        if(!Util.isInternationalUser() && placeInformations.isPremium().equalsIgnoreCase("premium")) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }
        // The logo id is turned into an image URL at the NETWORK size, and ImageLoader then loads
        // it asynchronously into the row.
        assetPath = Util.getImageUrlFromAppgrid(mContext, placeInformations.getLogo_id(), IMAGE_SHACK.NETWORK);

        ImageLoader.getInstance().displayImage(assetPath, holder.img, Util.imageLoaderDisplayOptions(mContext));
    }

    @Override
    public int getItemCount() {
        return mChannelList.size();
    }

    public class VLCChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tvTitle;
        protected TextView tvDescription;
        protected ImageView img;
        protected TextView vip;

        public VLCChannelHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvTitle = itemView.findViewById(R.id.watchlist_title);
            tvDescription = itemView.findViewById(R.id.watchlist_description);
            img = itemView.findViewById(R.id.watchlist_image);
            vip = itemView.findViewById(R.id.vip);
        }

        @Override
        public void onClick(View v) {
            // This is the adapter position of the tapped row, used as the index into mChannelList
            // below.
            int pos = getPosition();
            String auth = GigyaLoginChecker.getInstance().getAuthToken();
            // With a null or empty token, the login screen opens only when the network is
            // available. Otherwise the tap does nothing.
            if (auth == null || auth.isEmpty()) {
                if(Util.isNetworkAvailable(mContext)) {
                    mContext.startLoginActivity();
                }
            } else {
                // Shown before the premium branching. playChannel and showSubscriptionDialog are
                // the calls that hide it.
                CustomProgressDialog.getLoadingIcon(mContext, false, true);
                // A premium channel plays only when the subscription status is non-null and
                // Util.isVIP() is true. A non-VIP user gets the subscription dialog instead.
                if(mChannelList != null && mChannelList.get(pos).isPremium().equalsIgnoreCase("premium")) {
                    if (GigyaLoginChecker.getInstance().getSubscriptionStatus() != null) {
                        if (Util.isVIP()) {
                            playChannel(mChannelList, pos);
                        } else if (!Util.isVIP()) {
                            showSubscriptionDialog();
                        }
                    }
                } else if(mChannelList != null && !mChannelList.get(pos).isPremium().equalsIgnoreCase("premium")){
                    playChannel(mChannelList, pos);
                }
            }
        }
    }

    private void showSubscriptionDialog() {
        CustomProgressDialog.hideLoadingIcon();
        // Each text is looked up by key for the app language, with a string resource passed
        // alongside. Confirming navigates to the "subscription" fragment, and cancelling does
        // nothing.
        mContext.showConfirmDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "CHOOSE_SUBS", mContext.getString(R.string.choose_subs)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mContext.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "redeem_code", mContext.getString(R.string.SUBSCRIPTION)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "CANCEL_CAPS", mContext.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mContext.navigationForFragments("subscription", "false", null, null, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Hides the loading icon, then sends the track change with a null second argument and clears
     * the navigating-from-menu flag. Last, it posts the click event with the channel id, logo id,
     * name, last selected target date, premium flag and vp category.
     */
    private void playChannel(ArrayList<LiveFilter> places, int position) {
        if (places != null) {
            CustomProgressDialog.hideLoadingIcon();
            MPApplication.getBusInstance().send(new ChangeTrackEvent(places.get(position), null));
            MPAppDataModel.getInstance().setNavigatingFromMenu(false);
            ChannelClickEvent channelClickEvent = new ChannelClickEvent();
            channelClickEvent.setSourceId(places.get(position).getId());
            channelClickEvent.setChannelImage(places.get(position).getLogo_id());
            channelClickEvent.setChannelName(places.get(position).getName());
            channelClickEvent.setTargetDate(MPAppDataModel.getInstance().getLastSelectedtargetDate());
            // This is the same case-insensitive "premium" test that binding uses for the badge.
            channelClickEvent.setIsPremium(places.get(position).isPremium().equalsIgnoreCase("premium") ? true : false);
            channelClickEvent.setVpCategory(places.get(position).getVp_category());
            eventBus.post(channelClickEvent);
        }
    }
}
