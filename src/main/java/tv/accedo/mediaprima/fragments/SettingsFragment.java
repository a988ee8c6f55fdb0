/*
 * Shows a settings screen with one switch that decides whether downloads may use mobile data.
 * onCreateView reads the saved "MOBILE_DATA_ALERT" flag to set the switch, then attaches a
 * listener. On each toggle, the listener checks the current network type from Util.getNetworkInfo,
 * passes the choice to MobileDataStatus, and starts or stops the download queue. The options menu
 * shows the close action with both search items hidden.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.util.MobileDataStatus;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

public class SettingsFragment extends BaseFragment {
    private String actionClose = null;
    /**
     * mobileStatus holds the flag read when the view is built; the switch listener never updates
     * it.
     */
    private boolean mobileStatus, mobileAlert;
    private TextView allowDownload;
    Switch switchButton, switchButton2;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }
    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not run for this fragment and the close
        // action would not appear.
        setHasOptionsMenu(true);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle("Settings");

        View view = inflater.inflate(R.layout.settings, container, false);

        switchButton = (Switch) view.findViewById(R.id.switch_status);
        allowDownload = (TextView) view.findViewById(R.id.tech_specs);
        allowDownload.setTypeface(Util.setCustomFont(mActivity, "3"));


        // The initial switch state comes from the "MyPrefs" file under "MOBILE_DATA_ALERT", which
        // defaults to false (switch off) when the key was never written.
        SharedPreferences sharedpreferences = mActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);
        mobileStatus = sharedpreferences.getBoolean("MOBILE_DATA_ALERT", false);

        // The checked state is set before the listener is attached, so restoring the saved value
        // does not start or stop the queue when the screen opens.
        if (mobileStatus) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        // Turning the switch on with network "MOBILE NETWORK" sets both the status and the alert
        // to true, while with "WIFI" only the alert is set. In both cases the queue starts only
        // for a logged-in user. For any other network string nothing is recorded, even though the
        // switch shows as on.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                L.e("switch selected", "switch selected");

                // Both comparisons ignore case, and the else-if branch queries the network type a
                // second time rather than reusing the first answer.
                if (Util.getNetworkInfo(mActivity).equalsIgnoreCase("MOBILE NETWORK")) {
                    MobileDataStatus.mobileDataStatus(mActivity,true);
                    MobileDataStatus.mobileDataAlert(mActivity,true);
                    if(sharedPreferenceManager.getLoginStatus()) {
                        DownloadServiceHolder.downloader.startQueue(mActivity);
                    }
                } else if (Util.getNetworkInfo(mActivity).equalsIgnoreCase("WIFI")) {
                    MobileDataStatus.mobileDataAlert(mActivity,true);
                    if(sharedPreferenceManager.getLoginStatus()) {
                        DownloadServiceHolder.downloader.startQueue(mActivity);
                    }
                }


            } else {
                // Turning off acts fully only on mobile data. On Wi-Fi only the alert is stored and
                // the queue keeps running. Here stopQueue runs whatever the login state, unlike
                // startQueue.
                if (Util.getNetworkInfo(mActivity).equalsIgnoreCase("MOBILE NETWORK")) {
                    L.e("switch not selected", "switch not selected");
                    MobileDataStatus.mobileDataStatus(mActivity,false);
                    MobileDataStatus.mobileDataAlert(mActivity,false);
                    DownloadServiceHolder.downloader.stopQueue(mActivity);
                    // The toast text is looked up by key "WIFI_CONNECT_SETTINGS" for the app
                    // language, with the bundled string resource as fallback.
                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "WIFI_CONNECT_SETTINGS",
                            mActivity.getString(R.string.WIFI_CONNECT_SETTINGS));
                    Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT).show();
                } else if (Util.getNetworkInfo(mActivity).equalsIgnoreCase("WIFI")) {
                    MobileDataStatus.mobileDataAlert(mActivity,false);
                }

            }
        });
        switchButton.isChecked();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The close menu is shared with other screens, so the two search items it contains are
        // hidden here after inflating.
        inflater.inflate(R.menu.actionbar_close, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction();
    }

}
