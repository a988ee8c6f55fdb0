/*
 * Builds the subscribe screen: a masthead banner, a subscription row, a gift-code row and a telco
 * section whose visibility, title and banner height come from the app-data model's telco configs.
 * Clicks open the subscription flow for logged-in users (login otherwise), the redeem page, or a
 * terms popup. When the view is built for a logged-in user without an active or pending-cancel
 * subscription, a telco offer check may start. onResume registers this fragment for the telco
 * callback, and onSubscriptionSuccesscallback then shows a success or failure dialog or goes back,
 * depending on the callback type.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Constants;
import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.interfaces.OnSubscriptionSuccessfinishlistner;
import tv.accedo.mediaprima.interfaces.SubscriptionSuccesslistner;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.manager.TelcoOfferManager;
import tv.accedo.mediaprima.models.SingtelConfigs;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.TermsPopup;
import tv.accedo.mediaprima.widgets.CustomAlertDialog;

/**
 * Implements the subscription-finish listener so the telco flow can report results back through
 * onSubscriptionSuccesscallback.
 */
public class SubscribeVipFragment extends BaseFragment implements Constants, OnSubscriptionSuccessfinishlistner {
    private ImageView banner;
    private TextView subscribe, gift_code;
    private ImageView subscribe_arrow, gift_arrow;
    private RelativeLayout mGiftRelative;
    /**
     * Read only in onCreateOptionsMenu: null shows the close action, any other value hides it.
     */
    private String actionClose = null;
    private SharedPreferenceManager sharedPreferenceManager;
    private RelativeLayout subscription;
    private RelativeLayout singtelSection;




    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    public static SubscribeVipFragment newInstance() {
        SubscribeVipFragment fragment = new SubscribeVipFragment();
        return fragment;
    }

    //Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
    public SubscribeVipFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the close and search items
        // keep their default visibility.
        setHasOptionsMenu(true);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is looked up under the "subscribevip" key for the current app language,
        // falling back to the bundled string resource.
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),"subscribevip",mActivity.getString(R.string.subscribevip)));
        View view = inflater.inflate(R.layout.subscribe_vip, container, false);

        subscription = (RelativeLayout) view.findViewById(R.id.first_section);

        singtelSection = (RelativeLayout) view.findViewById(R.id.singtel_section);

        TextView singtelSubs = (TextView)view.findViewById(R.id.singtel_subscription);

        // When the configs are null, the telco section keeps its layout-defined visibility and
        // title, and the banner keeps its XML height.
        SingtelConfigs singtelConfigs = MPAppDataModel.getInstance().getSingtelConfigs();

            if(singtelConfigs != null){
                // A disabled tab removes the section from layout (GONE, not INVISIBLE); an enabled
                // one gets the configured title in custom font "3".
                if (!singtelConfigs.isSubscriptionTabEnable()) {
                    singtelSection.setVisibility(View.GONE);
                } else {

                    singtelSubs.setText(singtelConfigs.getSubscriptionTabTitle());
                    singtelSubs.setTypeface(Util.setCustomFont(mActivity,"3"));

                }
            }


        subscribe = (TextView) view.findViewById(R.id.subscribe);
        gift_code = (TextView) view.findViewById(R.id.gift_code);

        banner = (ImageView) view.findViewById(R.id.subscribe_image);


        String assetPath;

        // Phone and tablet use different asset keys; the tablet key adds a "_tablet" suffix.
        if(AccedoActivity.getDeviceType(mActivity)== AccedoActivity.DEVICE_PHONE)
            assetPath = Util.getImageUrlFromAppgrid(mActivity, "masthead-subscription-vip-now", IMAGE_SHACK.SHOWCASE);
        else
            assetPath = Util.getImageUrlFromAppgrid(mActivity, "masthead-subscription-vip-now_tablet", IMAGE_SHACK.SHOWCASE);

        // A null URL skips loading, so the banner shows whatever the layout defines.
        if (assetPath != null)
            ImageLoader.getInstance().displayImage(assetPath, banner, Util.imageLoaderDisplayOptions(mActivity));

        if (singtelConfigs != null) {
            // getSubImgHeight is treated as a percentage of the showcase height: 150 gives ratio
            // 1.5, so a 200 px showcase_height becomes 300 px, and the int cast drops any
            // fraction.
            int singtel_top_header_ratio = singtelConfigs.getSubImgHeight();

            float ratio = ((float)singtel_top_header_ratio)/100;

            int height = (int) (getResources().getDimension(R.dimen.showcase_height) * ratio);

            // New LayoutParams replace the XML ones, so only MATCH_PARENT width and the computed
            // height apply to the banner container afterwards.
            view.findViewById(R.id.banner).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        }


        mGiftRelative = (RelativeLayout) view.findViewById(R.id.second_section);
        mGiftRelative.setEnabled(true);
        subscribe.setTypeface(Util.setCustomFont(mActivity, "3"));
        gift_code.setTypeface(Util.setCustomFont(mActivity, "3"));
        // The gift-code label uses the same localized key as the redeem page title, which the
        // click handler below also sends to analytics.
        String tontonGiftCodeName = Util.getNamesBasedOnLanguage(Util.getAppLanguage(getActivity()),"SUBSCRIPTION_REDEEM_PAGE_TITLE_ANDROID", getActivity().getString(R.string.redeem_gift_code_page_name));
        gift_code.setText(tontonGiftCodeName);


        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);

        // Uses the singtelConfigs read above to fill the terms popup with the tab content and
        // title, shown through the activity's fragment manager.
        singtelSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsPopup termsPopup = TermsPopup.newInstance();
                termsPopup.setData(singtelConfigs.getSingtelTabContent(), singtelConfigs.getSubscriptionTabTitle());
                termsPopup.show(getActivity().getFragmentManager(), null);
            }
        });

        subscription.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // All three checks must pass: a non-null token, a non-empty token and the stored
                // login flag. Otherwise the login activity starts instead of the product selection
                // page.
                String auth = GigyaLoginChecker.getInstance().getAuthToken();
                boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                if (auth != null && !auth.isEmpty()&&flagLoggedIn) {
                        SubscriptionFragmentPhone movieDetailsFragment = SubscriptionFragmentPhone.newInstance();
                        mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV1);
                        // Analytics events fire only after the switch to the subscription
                        // fragment, so a login redirect sends none.
                        LotameHelper.getLotameInstance(mActivity).sendGeneralEvents("Android_tonton_Navigation : Product Selection Page");
                        GoogleAnalyticsManager.getInstance().pushDetailNavigationAppView(mActivity.getString(R.string.subscribe));
                } else {
                    mActivity.startLoginActivity();

                }
            }
        });


        mGiftRelative.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.loadRedeemPage();
                LotameHelper.getLotameInstance(mActivity).sendGeneralEvents("Android_tonton_Navigation : Redeem Code Page");

                String tontonGiftCodeName = Util.getNamesBasedOnLanguage(Util.getAppLanguage(getActivity()),"SUBSCRIPTION_REDEEM_PAGE_TITLE_ANDROID", getActivity().getString(R.string.redeem_gift_code_page_name));
                GoogleAnalyticsManager.getInstance().pushDetailNavigationAppView(tontonGiftCodeName);
            }
        });

        // The telco offer check runs only with a user id, an auth token and a non-null
        // subscription status that is neither "Active" nor "Pending Cancel", compared
        // case-insensitively. A null status skips it, as does an earlier "no thanks" choice.
        if (GigyaLoginChecker.getInstance().getUserId() != null && GigyaLoginChecker.getInstance().getAuthToken() != null) {
            if (GigyaLoginChecker.getInstance().getSubscriptionStatus() != null && !GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Active") && !GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Pending Cancel")) {

                if (!SharedPreferenceManager.getInstance(mActivity).istelcoNoThanksClicked())
                    new TelcoOfferManager(mActivity).detectAPICall();

            }
        }
        // Reports the tab view under the page title set at the start of this method.
        GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(mPageTitle.toString());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

       // Registering on every resume makes this fragment the current receiver of the telco
       // subscription result.
       SubscriptionSuccesslistner.registerForTelcoCallback(this);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the close menu, then hides both search entries, since this screen offers no
        // search.
        inflater.inflate(R.menu.actionbar_close, menu);
        // Hide the search item and clear the focus of its SearchView
        MenuItem sitem = menu.findItem(R.id.action_search);
        sitem.setVisible(false);
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(sitem);
        // Clears focus so the hidden search view does not keep input focus.
        searchView.clearFocus();

        MenuItem item1 = menu.findItem(R.id.action_close);
        item1.setVisible(true);
        if (actionClose == null) {
            item1.setVisible(true);
        } else
            item1.setVisible(false);

        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity.hideSoftKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.hideSoftKeyboard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSubscriptionSuccesscallback(String response, int type) {

        // Type 1 shows a dialog for either outcome: a "success" response, in any letter case,
        // posts the download notification and the success dialog, and any other response shows the
        // failure dialog.
        if(type == 1) {
            if (response.equalsIgnoreCase("success")) {
                ResumePlayBack.downloadNotification(mActivity, true);
                successAlert();
            } else {
                failureAlert();
            }
        }
        else if(type == 0){
            if(response.equalsIgnoreCase("success")){
                ResumePlayBack.downloadNotification(mActivity, true);
                mActivity.onBackPressed();
                AutoEventhandler.fireEventlisner();
            }
        }else if(type ==2){
            if (response.equalsIgnoreCase("success")) {
                ResumePlayBack.downloadNotification(mActivity, true);
                mActivity.onBackPressed();
                AutoEventhandler.fireEventlisner();

            }
        }
    }

    /**
     * Title, message and button text each use a localized key with a string-resource fallback. OK
     * pops the back stack, dismisses the dialog and then fires the auto event.
     */
    private void successAlert(){

        final String title,message,ok_button;

        String app_language = Util.getAppLanguage(mActivity);



        title = Util.getNamesBasedOnLanguage(app_language, "UMBILE_SUBSCRIPTION_TITLE", mActivity.getResources().getString(R.string.umbile_Subscription_title));

        message = Util.getNamesBasedOnLanguage(app_language, "UMBILE_SUBSCRIPTION_SUCCESSMSG", mActivity.getResources().getString(R.string.umbile_Subscription_successmsg));

        ok_button = Util.getNamesBasedOnLanguage(app_language, "BTN_OK", mActivity.getResources().getString(R.string.BTN_OK));

        final CustomAlertDialog dialog = new CustomAlertDialog(mActivity);

        dialog.setTitle(title)
                .setMessage(message)
                .setupPositiveButton(ok_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                        dialog.dismiss();
                        AutoEventhandler.fireEventlisner();
                    }
                });

        dialog.show();
    }

    /**
     * Same dialog as successAlert with the failure message. OK only goes back and dismisses, with
     * no auto event.
     */
    private void failureAlert(){

        final String title,message,ok_button;

        String app_language = Util.getAppLanguage(mActivity);

        title = Util.getNamesBasedOnLanguage(app_language, "UMBILE_SUBSCRIPTION_TITLE", mActivity.getResources().getString(R.string.umbile_Subscription_title));

        message = Util.getNamesBasedOnLanguage(app_language, "UMBILE_SUBSCRIPTION_FAILURE", mActivity.getResources().getString(R.string.umbile_Subscription_failuremsg));

        ok_button = Util.getNamesBasedOnLanguage(app_language, "BTN_OK", mActivity.getResources().getString(R.string.BTN_OK));

        final CustomAlertDialog dialog = new CustomAlertDialog(mActivity);

        dialog.setTitle(title)
                .setMessage(message)
                .setupPositiveButton(ok_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mActivity.onBackPressed();

                        dialog.dismiss();
                    }

                });

        dialog.show();
    }

}
