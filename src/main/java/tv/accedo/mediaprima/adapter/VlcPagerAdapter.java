/*
 * Backs a two-tab pager whose first tab is the schedule for sourceid and whose second tab is the
 * channel list. The schedule page takes the logo id of the first entry in liveList, so the list
 * must be non-empty when page 0 is built. getItemPosition returns POSITION_NONE, so every
 * notifyDataSetChanged rebuilds both pages instead of reusing them.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import tv.accedo.mediaprima.fragments.VLCScheduleFragment;
import tv.accedo.mediaprima.fragments.VlcHomeChannelFragment;
import tv.accedo.mediaprima.models.LiveFilter;

public class VlcPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * Must stay equal to the length of tabTitles, because getPageTitle indexes that array by
         * position.
         */
        final int PAGE_COUNT = 2;
        private String tabTitles[];

        private AppCompatActivity context;
        private DisplayImageOptions options;
        private final ArrayList<LiveFilter> liveList;
        private String sourceid="";


        public VlcPagerAdapter(FragmentManager childFragmentManager, AppCompatActivity mActivity, final ArrayList<LiveFilter> liveList,String srcId) {
            super(childFragmentManager);
            tabTitles = new String[]{"SCHEDULE", "CHANNELS"};
            context = mActivity;
            this.liveList = liveList;
            this.sourceid = srcId;

        }
        @Override
        public int getCount() {

            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position)
        {

            Fragment frag = null;
            if (position == 0)
            {
                // Here position is always 0, so the page number passed is 1 and the logo comes
                // from liveList.get(0).
                frag = VLCScheduleFragment.newInstance(position + 1, sourceid,liveList.get(position).getLogo_id()
                );

            }
            else if (position == 1)
            {

                // The channel tab is built with no arguments from this adapter.
                frag = VlcHomeChannelFragment.newInstance();
            }

            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed when the data
            // changes, so getItem runs again for each page.
            return POSITION_NONE;
        }

    }
