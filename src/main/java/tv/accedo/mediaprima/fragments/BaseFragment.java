package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.octo.android.robospice.JacksonSpringAndroidSpiceService;
import com.octo.android.robospice.SpiceManager;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;

/**
 * Base of the screens shown in NavigationActivity: the host activity, the page title the toolbar
 * shows, and a RoboSpice manager for the screen's own requests, running from onStart to onStop.
 */
public class BaseFragment extends Fragment {

    protected NavigationActivity mActivity;
    protected CharSequence mPageTitle;
    public SpiceManager mFragmentSpiceManager = new SpiceManager(JacksonSpringAndroidSpiceService.class);
    /**
     * The cache key of the screen's latest request.
     */
    protected String mRequestCacheKey;

    /**
     * Subclasses that override this find mActivity set once super.onAttach returns.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NavigationActivity) {
            mActivity = (NavigationActivity) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mFragmentSpiceManager.isStarted()) {
            mFragmentSpiceManager.start(getActivity());
        }
    }

    /**
     * The toolbar takes the title of the screen just shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeFragmentView();
    }

    @Override
    public void onStop() {
        if (mFragmentSpiceManager.isStarted()) {
            mFragmentSpiceManager.shouldStop();
        }
        super.onStop();
    }

    protected void setPageTitle(CharSequence pageTitle) {
        mPageTitle = pageTitle;
    }

    public CharSequence getPageTitle() {
        return mPageTitle;
    }

    /**
     * Loads the screen's content; screens that fetch any override this.
     */
    public void fetchContents() {
    }

    /**
     * Opens the page of an asset the screen lists; screens that list assets override this.
     */
    public void handleAssetNavigation(ResultsSubHolder resultsSubHolder) {
    }

    protected void showInfoMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by the host when it resumes with this screen on top: the toolbar takes this
     * screen's title again.
     */
    public void resumeFragmentView() {
        if (mActivity != null) {
            mActivity.setTitle();
        }
    }
}
