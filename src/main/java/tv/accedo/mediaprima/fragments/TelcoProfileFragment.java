package tv.accedo.mediaprima.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Complete registration as a page of the menu: the form of TelcoProfileDialogFragment, shown in
 * place (a dialog fragment added to a container draws no dialog), so saving, the re-login and
 * leaving unfinished behave as they do in the dialog that HomeFragment opens.
 */
public class TelcoProfileFragment extends BaseFragment {

    public static TelcoProfileFragment newInstance() {
        return new TelcoProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NAV_PROFILE", mActivity.getString(R.string.NAV_PROFILE)));
        View root = inflater.inflate(R.layout.telco_profile_page, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.telco_profile_container, TelcoProfileDialogFragment.newInstance())
                    .commit();
        }
        return root;
    }
}
