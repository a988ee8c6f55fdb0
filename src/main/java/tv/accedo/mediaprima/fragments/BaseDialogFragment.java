package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import tv.accedo.mediaprima.AccedoActivity;

/**
 * Base of the app's dialog screens: it keeps the host activity.
 */
public class BaseDialogFragment extends DialogFragment {

    protected AccedoActivity mActivity;

    /**
     * Subclasses that override this find mActivity set once super.onAttach returns.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AccedoActivity) {
            mActivity = (AccedoActivity) activity;
        }
    }
}
