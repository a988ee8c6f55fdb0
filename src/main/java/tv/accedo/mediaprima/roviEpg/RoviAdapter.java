/*
 * Supplies a two-page view pager: page 0 is an EPG schedule fragment for one source id, and page 1
 * is a live channel list fragment. The constructor stores the activity, the channel list and the
 * starting source id. getItem builds a new fragment for the requested page, and getItemPosition
 * makes the pager rebuild both pages whenever it is notified of a change.
 */
package tv.accedo.mediaprima.roviEpg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.LiveEpgScheduleFragment;
import tv.accedo.mediaprima.fragments.LiveVlcChannelFragment;
import tv.accedo.mediaprima.models.LiveFilter;

public class RoviAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 2;
    private AppCompatActivity context;
    private String sourceid = "";
    private String tabTitles[] = new String[]{"SCHEDULE", "CHANNELS"};
    private final ArrayList<LiveFilter> liveList;

    public RoviAdapter(FragmentManager childFragmentManager, AppCompatActivity mActivity, ArrayList<LiveFilter> liveList, String srcId) {
        super(childFragmentManager);
        context = mActivity;
        this.liveList = liveList;
        sourceid = srcId;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        L.d("PAGERADAPTER", "Inside getItem :" + position);
        BaseFragment baseFragment = null;
        if (position == 0) {
            // Only a null source id falls back to the first channel's id. An empty string is kept
            // as given, and a null or empty list leaves the id null. The fallback is written to
            // the field, so later calls reuse it.
            if (sourceid == null) {
                if (liveList != null && liveList.size() > 0)
                    sourceid = liveList.get(0).getId();

            }
            LotameHelper.getLotameInstance(context).sendGeneralEvents("Android_tonton_Navigation : Live : Schedule");
            // The schedule fragment is given index 1 (position 0 + 1).
            baseFragment = LiveEpgScheduleFragment.newInstance(position + 1, sourceid);
        } else {
            if (position == 1) {
                baseFragment = LiveVlcChannelFragment.newInstance();
            }
        }
        // Positions other than 0 and 1 return null, but getCount limits the pager to these two.
        return baseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0 or 1, or the array lookup throws.
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate its fragments on every
        // notifyDataSetChanged instead of keeping them.
        return POSITION_NONE;
    }


}
