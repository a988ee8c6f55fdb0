/*
 * Supplies the two tabs of the downloads screen to a ViewPager: finished downloads and the
 * download queue. The listener given to the second constructor is passed only to the Downloaded
 * page. The one-argument constructor leaves the listener null.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.accedo.mediaprima.fragments.DownloadListingFragment;
import tv.accedo.mediaprima.fragments.DownloadedFragment;
import tv.accedo.mediaprima.fragments.DownloadingFragment;

public class DownloadFragmentAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "DOWNLOADED", "QUEUED"};
    DownloadListingFragment.OnFragmentInteractionListener listener;

    public DownloadFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    public DownloadFragmentAdapter(FragmentManager fm, DownloadListingFragment.OnFragmentInteractionListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        // The page number passed to newInstance is one-based: position 0 becomes 1 and position 1
        // becomes 2. Any other position returns null.
        Fragment f = null;

        switch (position) {
            case 0:f = DownloadedFragment.newInstance(position + 1, listener);break;
            case 1:
                f = DownloadingFragment.newInstance(position + 1);
                break;
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
