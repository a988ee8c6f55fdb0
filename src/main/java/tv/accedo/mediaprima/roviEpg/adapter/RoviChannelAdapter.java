/*
 * Shows live channels as a list of logo rows and starts playback of a tapped channel. A tap stores
 * its position in EPGManager and reads the login token. playLiveAsset then either shows an
 * entitlement dialog or calls continueLiveAsset. That method opens login when there is no token,
 * or otherwise asks EntitlementCheckService for a playback embed code. A code that comes back is
 * published as a ChangeTrackEvent on the application bus and as a ChannelClickEvent on the default
 * EventBus. A 403 result fetches a fresh account token and runs playLiveAsset again.
 */
package tv.accedo.mediaprima.roviEpg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.live.YaVeoEvents.ChangeTrackEvent;
import tv.accedo.mediaprima.live.controllers.EPGManager;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.services.EntitlementCheckService;
import tv.accedo.mediaprima.services.EntitlmentCheckObserver;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;

public class RoviChannelAdapter extends RecyclerView.Adapter<RoviChannelAdapter.ChannelHolder> {

    EventBus eventBus;
    private ArrayList<LiveFilter> mChannelList;
    /**
     * Overwritten on each bind, so it holds the most recently bound row, not the tapped one.
     */
    private LiveFilter channelInformations;
    /**
     * Set on each tap and used as the index into mChannelList for the whole playback flow.
     */
    private int mSelectedLiveChannelPosition;
    private NavigationActivity mContext;
    private String assetPath;
    private static final String TAG = "RoviChannelAdapter";

    public RoviChannelAdapter(NavigationActivity activity, ArrayList<LiveFilter> channelList) {
        this.mChannelList = channelList;
        mContext = activity;
        eventBus = EventBus.getDefault();
    }


    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.schedule_list_view, viewGroup, false);

        return new ChannelHolder(itemView);
    }

    @Override
    public void onBindViewHolder( ChannelHolder holder, final int position) {



        channelInformations = mChannelList.get(position);


        // Only the text "premium", compared ignoring case, shows the VIP badge. Any other value
        // hides it, so a recycled row never keeps a stale badge.
        if (channelInformations.isPremium().equalsIgnoreCase("premium")) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }

        // Tablets request the LIVE_NETWORK image variant and other devices request NETWORK, both
        // keyed by the channel's image id.
        if (NavigationActivity.isTablet(mContext)) {
            assetPath = Util.getImageUrlFromAppgrid(mContext, channelInformations.getImage_id(), IMAGE_SHACK.LIVE_NETWORK);
        } else {
            assetPath = Util.getImageUrlFromAppgrid(mContext, channelInformations.getImage_id(), IMAGE_SHACK.NETWORK);
        }


        ImageLoader.getInstance().displayImage(assetPath, holder.img, Util.imageLoaderDisplayOptions(mContext));

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view rather than an exception.
        return  (mChannelList !=null) ? mChannelList.size() : 0;
    }




    /**
     * Holds one row's views and handles its taps. As an inner class it reaches the adapter's list
     * and activity directly.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tvTitle;
        protected TextView tvDescription;
        protected ImageView img;
        protected TextView vip;

        public ChannelHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.watchlist_title);
            tvDescription = (TextView) itemView.findViewById(R.id.watchlist_description);
            img = (ImageView) itemView.findViewById(R.id.watchlist_image);
            vip = (TextView) itemView.findViewById(R.id.vip);
        }

        @Override
        public void onClick(View view) {
            // The row's position at tap time also becomes the EPG manager's selected channel.
            mSelectedLiveChannelPosition=getPosition();
            EPGManager.getInstance().setSelectedLiveChannelPosition(mSelectedLiveChannelPosition);
            // The token may be null or empty, and continueLiveAsset treats both as logged out.
            String auth = GigyaLoginChecker.getInstance().getAuthToken();
            playLiveAsset(mSelectedLiveChannelPosition,auth);
        }
    }

    private void playLiveAsset(final int pos, final String auth) {

        // Runs for premium channels whenever the product-navigation flag is set, in any country,
        // before the country branch below.
        if (mChannelList.get(pos).isPremium().equalsIgnoreCase("premium")
                && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
            Util.ifEntitledAndShowDialog(mContext);

        }

        // For country "MY", free channels always go on to playback, and premium ones go on only
        // when the product flag is off.
        if (MPAppDataModel.getInstance().getCountry().equals("MY")) {

            if (mChannelList.get(pos).isPremium().equalsIgnoreCase("premium")
                    && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(mContext);
            } else {
                continueLiveAsset(pos,auth);
            }


        } else {

            // Outside "MY", the product flag alone blocks playback, whether the channel is premium
            // or not.
            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(mContext);
            }
            else {
                continueLiveAsset(pos,auth);
            }

        }


    }

    /**
     * Without a token, login opens only when the network is available; otherwise nothing happens.
     * With a token, a loading icon is shown and entitlement is checked using the channel's id and
     * embed code.
     */
    private void continueLiveAsset(final int pos, String auth) {
        if (auth == null || auth.isEmpty()) {
            if (Util.isNetworkAvailable(mContext)) {
                mContext.startLoginActivity();
            }
        }else
        {
            CustomProgressDialog.getLoadingIcon(mContext, false, true);

            EntitlementCheckService entitlementCheckService = new EntitlementCheckService(mContext);
            entitlementCheckService.checkEntitlement(mChannelList.get(pos).getId(), mChannelList.get(pos).getEmbed_code(), 2, new EntitlmentCheckObserver() {
                @Override
                public void onNetworkUpdate(EntitlementModelCheck entitlementModelCheck, String status) {
                    String embedcode = "";
                    CustomProgressDialog.hideLoadingIcon();
                    // Any non-null result whose status is not 403 is handled here. The embed token
                    // is read from the subscription embed code when that object is present.
                    if (entitlementModelCheck != null && entitlementModelCheck.getStatus() != 403) {
                        if (entitlementModelCheck != null && entitlementModelCheck.getResp() != null)
                            if (entitlementModelCheck.getResp().getTokens().getSubscriptionEmbedCode() != null) {
                                embedcode = entitlementModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                            }
                        // If the typed token field is null, the same value is read from the
                        // additional properties map under "embed_token".
                        if (embedcode == null) {
                            embedcode = entitlementModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                        }

                        // Only a non-empty code starts playback. The track change goes to the
                        // application bus, and the channel id becomes the EPG source id. A
                        // ChannelClickEvent carrying the channel's id, logo, name, premium flag,
                        // category, target date and code is then posted on the default EventBus.
                        if (embedcode != null && !embedcode.isEmpty()) {
                            MPApplication.getBusInstance().send(new ChangeTrackEvent(mChannelList.get(pos), embedcode));
                            EPGManager.getInstance().setSourceId(mChannelList.get(pos).getId());
                            MPAppDataModel.getInstance().setNavigatingFromMenu(false);
                            ChannelClickEvent channelClickEvent = new ChannelClickEvent();
                            channelClickEvent.setSourceId(mChannelList.get(pos).getId());
                            channelClickEvent.setChannelImage(mChannelList.get(pos).getLogo_id());
                            channelClickEvent.setChannelName(mChannelList.get(pos).getName());
                            channelClickEvent.setTargetDate(MPAppDataModel.getInstance().getLastSelectedtargetDate());
                            channelClickEvent.setIsPremium(mChannelList.get(pos).isPremium().equalsIgnoreCase("premium"));
                            channelClickEvent.setOTPToken(embedcode);
                            channelClickEvent.setVpCategory(mChannelList.get(pos).getVp_category());
                            MPAppDataModel.getInstance().setVpCategory(mChannelList.get(pos).getVp_category());
                            eventBus.post(channelClickEvent);
                        }else if (entitlementModelCheck.getStatus()==1) {
                             if (!Util.isVIP()) {
                                showSubscriptionPopUp();

                            }
                        }

                    }else {
                        // A 404 shows the status text as a short toast.
                        if(entitlementModelCheck.getStatus()==404){
                            Toast.makeText(mContext,status,Toast.LENGTH_SHORT).show();
                        }else if(entitlementModelCheck.getStatus()==403) {
                            // fetch a new account token and retry playback
                            createAccountToken(pos);
                            // Returning early leaves the loading icon visible while the new token
                            // is fetched; the callbacks in createAccountToken and the retried
                            // check decide when it is hidden.
                            return ;
                        }
                        CustomProgressDialog.hideLoadingIcon();
                    }
                }

                @Override
                public void onError(EntitlementModelCheck entitlementModelCheck) {
                    // On error the icon is hidden and nothing else is reported to the user.
                    CustomProgressDialog.hideLoadingIcon();
                }
            });
        }
    }

    /**
     * Builds the dialog labels for the app language, each falling back to a string resource.
     * Confirming opens the subscription screen; cancelling does nothing.
     */
    private void showSubscriptionPopUp (){
        mContext.showConfirmDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "CHOOSE_SUBS", mContext.getString(R.string.choose_subs)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mContext.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "redeem_code", mContext.getString(R.string.SUBSCRIPTION)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "CANCEL_CAPS", mContext.getString(R.string.CANCEL_CAPS)),
                new ConfirmationDialogFragment.OnConfirmListener() {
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
     * Fetches a new account token and restarts the whole playLiveAsset flow for the same row, so
     * the dialog checks run again before playback. A failed fetch only hides the loading icon, and
     * exceptions thrown while starting the request are printed and swallowed.
     */
    private void createAccountToken(final int pos) {
        try {
            UserAccontTokenService userToken = new UserAccontTokenService(mContext);
            userToken.getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String auth) {
                    playLiveAsset(pos,auth);
                }

                @Override
                public void onError() {
                    CustomProgressDialog.hideLoadingIcon();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
