/*
 * Shows one live channel's schedule of airings for one day and keeps it in step with the chosen
 * channel and date. onCreateView sets today's date and this fragment's source id in the shared
 * MPAppDataModel and makes the first fetchSchedule call. A ChannelClickEvent on the EventBus, the
 * phone date picker or the tablet Ranger day strip each read or write that shared last date and
 * source id, then fetch again. fetchSchedule runs a LiveEpgRequest through the spice manager, and
 * EPGResponseListener filters the airings to target_date. The inner callback then finds the airing
 * on air now, hands the list to the adapter and scrolls to it.
 */
package tv.accedo.mediaprima.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.MobileEpg.EpgHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.LiveEpgSchedulerAdapter;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.roviEpg.schedule.ScheduleChannels;
import tv.accedo.mediaprima.services.LiveEpgRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.util.LinearLayoutManagerWithSmoothScroller;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.Ranger;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class LiveEpgScheduleFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SOURCE_ID = "ARG_SOURCEID";
    private static final String DATEPICKER_TAG = "datepicker";
    private static final String TAG = "LiveEpgScheduleFragment";
    /**
     * Passed to the adapter only when it is built; later results reach the adapter through
     * updateLiveList.
     */
    ArrayList<Airings> schedule_contentList = new ArrayList<Airings>();
    /**
     * The process-wide default bus, registered in onCreate and unregistered in onDestroy, so
     * onChannelClicked receives events during that span.
     */
    EventBus bus = EventBus.getDefault();
    protected FragmentManager mFragmentManager;
    private ImageView live_arrow_date;
    private LinearLayout date_layout;
    /**
     * Only the value 1 makes the date row visible in onCreateView.
     */
    private int mPage;
    /**
     * Date string sent with every request and read again by EPGResponseListener when it filters
     * the response; kept equal to MPAppDataModel's last selected date.
     */
    private String target_date;
    private LiveEpgSchedulerAdapter myAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private TextView live_date;
    private String sourceId;
    private ArrayList<Airings> AiringList = new ArrayList<Airings>();
    private ArrayList<Airings> filteredAiringList = new ArrayList<Airings>();
    private Ranger ranger;
    private TextView no_contents;
    /**
     * Index of the airing on air at the last load, reused by onConfigurationChanged to restore the
     * phone scroll position.
     */
    private int pos = 0;
    /**
     * Tablet scroll threshold: indexes below it are scrolled to directly, others are offset by
     * three; it is only ever lowered, to 3, on 320 dpi tablets.
     */
    private int position = 4;
    private boolean isPremium;
    private String OTP;

    /**
     * The page number and source id go into the arguments bundle, which onCreate reads back, so
     * the fragment should be created through this method.
     */
    public static LiveEpgScheduleFragment newInstance(int page, String sourceid) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(ARG_SOURCE_ID, sourceid);
        LiveEpgScheduleFragment fragment = new LiveEpgScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus.register(this);
        mPage = getArguments().getInt(ARG_PAGE);
        sourceId = getArguments().getString(ARG_SOURCE_ID);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        bus.unregister(this);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only phones returning to portrait get a fresh layout manager and a jump back to pos;
        // tablets keep their horizontal layout untouched.
        if (!AccedoActivity.isTablet(mActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(mActivity));
                recyclerView.scrollToPosition(pos);
            }
        }
    }

    @Subscribe
    public void onChannelClicked(ChannelClickEvent channelClickEvent) {
        isPremium = channelClickEvent.isPremium();
        OTP = channelClickEvent.getOTPToken();
        // Reuses the date last chosen by the picker or the ranger, so switching channel keeps the
        // same day on screen.
        target_date = MPAppDataModel.getInstance().getLastSelectedtargetDate();
        // Free channels always load; a premium channel loads only when the subscription status is
        // non-null and Util.isVIP() holds, otherwise neither the schedule nor the last played
        // source id changes.
        if (!isPremium || (GigyaLoginChecker.getInstance().getSubscriptionStatus() != null && Util.isVIP())) {
            // Stored before fetching so that later date changes in onDateSet or onDateSetInTab
            // refetch for this channel.
            MPAppDataModel.getInstance().setLastPlayedSourceId(channelClickEvent.getSourceId());
            fetchSchedule(channelClickEvent.getSourceId(), target_date);
        }
    }

    private void fetchSchedule(String sourceid, String targetdate) {

        // The progress bar is hidden again only in the success callback's non-null branch.
        progress.setVisibility(View.VISIBLE);
        no_contents.setVisibility(View.GONE);

        LiveEpgRequest request;
        request = new LiveEpgRequest(mActivity,
                LiveEpgRequest.LiveEpgRequestType.EPG_TRACK_SEGMENT, sourceid, targetdate);

        // Runs with no cache key and 30 * 1000 as the duration argument; the success path ends in
        // the anonymous callback below via EPGResponseListener.onRequestSuccess.
        mFragmentSpiceManager.execute(request, null, 30 * 1000, new EPGResponseListener(request, new LiveEpgScheduleFragment.EpgAssetsResponseListener() {
            @Override
            public void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList) {

                if (epgAssetsList != null) {
                    // Index of the airing on air now, or 0 when none matches.
                    pos = getScrollPosition(epgAssetsList);
                    myAdapter.updateLiveList(epgAssetsList, pos, targetdate);
                    // On xhdpi tablets fewer items fit before the scroll offset is applied
                    if (NavigationActivity.isTablet(mActivity)) {
                        // Worked example: densityDpi 320 sets position to 3, and every other
                        // density keeps the current value, which starts at 4.
                        switch (getResources().getDisplayMetrics().densityDpi) {
                            case 320:
                                position = 3;
                                break;
                            default:
                                break;
                        }
                    }
                    // Phones replace the vertical manager from onCreateView with the
                    // smooth-scrolling one on every load before scrolling.
                    if (!AccedoActivity.isTablet(mActivity)) {
                        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(mActivity));
                        recyclerView.smoothScrollToPosition(pos);
                    } else {
                        // Worked example with position 4: pos 2 scrolls to index 2, while pos 10
                        // scrolls to index 13.
                        if (pos < position) {
                            recyclerView.smoothScrollToPosition(pos);
                        } else {
                            recyclerView.smoothScrollToPosition(pos + 3);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                    progress.setVisibility(View.GONE);
                }
                // An empty filtered list, including the case where the response held no airings,
                // shows the no-schedule message.
                if (epgAssetsList.size() == 0) {
                    no_contents.setVisibility(View.VISIBLE);
                } else {
                    no_contents.setVisibility(View.GONE);
                }

            }

            @Override
            public void onListUpdated(int pos) {

            }

            @Override
            public void onError(int errorcode) {

            }
        }
        ) {
        });
    }

    /**
     * Linear scan returning the first airing whose time span contains the current moment; an empty
     * list or no match gives 0, the top of the list.
     */
    private int getScrollPosition(ArrayList<Airings> epgAssetsList) {

        for (int i = 0; i < epgAssetsList.size(); i++) {
            if (checkifStartDataequalsSystetime(i, epgAssetsList.get(i).getStartDate(), epgAssetsList.get(i).getEndDate())) {
                return i;
            }
        }
        return 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scheduler, container, false);
        // Kept for showing the date picker dialog in initCalenderView.
        mFragmentManager = mActivity.getSupportFragmentManager();
        live_arrow_date = (ImageView) view.findViewById(R.id.live_arrow_date);
        live_date = (TextView) view.findViewById(R.id.live_date);
        live_date.setText(EpgHelper.getdefaultdate(Util.getCurrentDate()));
        date_layout = (LinearLayout) view.findViewById(R.id.date_layout);
        no_contents = (TextView) view.findViewById(R.id.no_contents);
        // The message text depends on the app language, with the string resource as the fallback.
        no_contents.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                "NO_SCHEDULE_AVAILABLE", mActivity.getString(R.string.NO_SCHEDULE_AVAILABLE)));
        // ADD Ranger
        if (AccedoActivity.isTablet(mActivity) && ranger == null) {
            Logger.d("Date Ranger ", "setDayViewOnClickListener" + ranger);
            ranger = (Ranger) view.findViewById(R.id.listener_ranger);
            if (null != ranger) {
                ranger.setDayViewOnClickListener(null);
                ranger.setDayViewOnClickListener(new Ranger.DayViewOnClickListener() {
                    @Override
                    public void onDaySelected(int day) {
                        onDateSetInTab(day);
                    }
                });
            }
        }

        if (mPage == 1) {
            date_layout.setVisibility(View.VISIBLE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Phones list airings vertically; tablets list them horizontally with a line divider
        // between items.
        if (!AccedoActivity.isTablet(mActivity)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        }
        progress = (ProgressBar) view.findViewById(R.id.progressbarfloat);
        progress.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);

        // The adapter's callbacks are all no-ops; results reach it only through updateLiveList in
        // fetchSchedule.
        myAdapter = new LiveEpgSchedulerAdapter(mActivity, schedule_contentList,
                new EpgAssetsResponseListener() {
                    @Override
                    public void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList) {

                    }

                    @Override
                    public void onListUpdated(int pos) {

                    }

                    @Override
                    public void onError(int errorcode) {

                    }

                });

        recyclerView.setAdapter(myAdapter);
        // Every view creation resets the day to today and records this fragment's channel, so
        // picker and ranger changes start from there.
        target_date = Util.getCurrentDate();
        MPAppDataModel.getInstance().setLastSelectedtargetDate(target_date);
        MPAppDataModel.getInstance().setLastPlayedSourceId(sourceId);
        fetchSchedule(sourceId, target_date);
        live_arrow_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCalenderView();
            }
        });
        return view;
    }

    /**
     * The dialog opens on today's date and reports the choice back through onDateSet, since this
     * fragment is passed as the listener.
     */
    private void initCalenderView() {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false
        );
        datePickerDialog.show(mFragmentManager, DATEPICKER_TAG);
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        Logger.d("onDateSet", "onDateSet" + year);
        // The picker's month is zero-based, so day 5, month 2 gives the string "5/3/" followed by
        // the year.
        String date = EpgHelper.getScheduledateFromPicker(day + "/" + (month + 1) + "/" + year);
        String dateToformat = EpgHelper.getScheduledateFromPickerWithYear(day + "/" + (month + 1) + "/" + year);
        live_date.setText(date);
        // If parsing fails, target_date keeps its previous value while the label already shows the
        // new date, and the fetch below runs with the old value.
        try {
            target_date = EpgHelper.getScheduledateFormattedPicker(dateToformat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reads the channel from the shared model so that a date change follows the channel last
        // clicked.
        sourceId = MPAppDataModel.getInstance().getLastPlayedSourceId();
        MPAppDataModel.getInstance().setLastSelectedtargetDate(target_date);
        fetchSchedule(sourceId, target_date);
    }

    /**
     * The ranger supplies only a day of the month; year and month come from the current calendar,
     * so day 12 yields "12/" plus the current month plus one and the year.
     */
    private void onDateSetInTab(int day) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        String date = EpgHelper.getScheduledateFromPicker(day + "/" + (month + 1) + "/" + year);
        String dateToformat = EpgHelper.getScheduledateFromPickerWithYear(day + "/" + (month + 1) + "/" + year);
        Logger.d(TAG, "onDateSetInTab ###" + date);
        live_date.setText(date);
        try {
            target_date = EpgHelper.getScheduledateFormattedPicker(dateToformat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sourceId = MPAppDataModel.getInstance().getLastPlayedSourceId();
        MPAppDataModel.getInstance().setLastSelectedtargetDate(target_date);
        fetchSchedule(sourceId, target_date);
    }

    /**
     * Only redraws the current adapter contents; the index argument plays no part.
     */
    public void scrollToPosition(int i) {
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Callback contract: EPGResponseListener passes the filtered airings to
     * onEpgTrackSegmentsLoaded and passes -1 to onError.
     */
    public interface EpgAssetsResponseListener {
        void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList);

        void onListUpdated(int pos);

        void onError(int errorCode);
    }

    /**
     * Inner class that reads and replaces the enclosing fragment's AiringList and
     * filteredAiringList and filters by target_date as it stands when the response arrives, not by
     * the date the request was built with.
     */
    public class EPGResponseListener extends ServiceRequestListener<ScheduleChannels> {

        private static final String IN_ON_ERROR = "in onError :";
        private static final String IN_ON_RETRY = "in onRetry :";
        private EpgAssetsResponseListener mEpgResponseListener;
        private String embedCode = null;
        private SpringAndroidSpiceRequest request;
        private String stardate = null;
        private String enddate = null;

        /**
         * Leaves the callback null, so onError only logs.
         */
        public EPGResponseListener(SpringAndroidSpiceRequest androidSpiceRequest) {
            super(mActivity);
            this.request = androidSpiceRequest;
        }

        public EPGResponseListener(SpringAndroidSpiceRequest androidSpiceRequest, EpgAssetsResponseListener mEpgResponseListener) {
            super(mActivity);
            this.request = androidSpiceRequest;
            this.mEpgResponseListener = mEpgResponseListener;
        }

        @Override
        public void onError() {
            Logger.e(TAG, IN_ON_ERROR);
            if (mEpgResponseListener != null) {
                mEpgResponseListener.onError(-1);
            }
        }

        @Override
        public void onRetry() {
            Logger.e(TAG, IN_ON_RETRY);
        }

        @Override
        public void onRequestSuccess(ScheduleChannels trackModel) {
            super.onRequestSuccess(trackModel);
            // Only track-segment requests are handled; the cast requires the request to be a
            // LiveEpgRequest.
            if (null != trackModel
                    && LiveEpgRequest.LiveEpgRequestType.EPG_TRACK_SEGMENT == ((LiveEpgRequest) request).getRequestType()) {

                // Both lists are emptied and replaced with new ones before the new response is
                // filtered into them.
                if (AiringList != null) {
                    AiringList.clear();
                    AiringList = null;
                    AiringList = new ArrayList<Airings>();
                }

                if (filteredAiringList != null) {
                    filteredAiringList.clear();
                    filteredAiringList = null;
                    filteredAiringList = new ArrayList<Airings>();
                }

                // May be null, in which case filteredAiringList stays empty and the callback
                // receives an empty list.
                AiringList = trackModel.getResponseContent().getAirings();
                if (AiringList != null) {
                    for (int i = 0; i < AiringList.size(); i++) {
                        // For a target date D, an airing is kept when its start or end string
                        // contains D, unless its end is exactly "D 00:00:00". This drops an airing
                        // from the previous day that ends at that midnight.
                        String dateComparison = target_date + " 00:00:00";
                        if (null != AiringList
                                && (AiringList.get(i).getStartDate()
                                .contains(target_date) || AiringList
                                .get(i).getEndDate()
                                .contains(target_date))
                                && !dateComparison.equalsIgnoreCase(AiringList.get(i).getEndDate())) {
                            filteredAiringList.add(AiringList.get(i));
                        }
                    }
                }

                mEpgResponseListener.onEpgTrackSegmentsLoaded(filteredAiringList);
            }
        }
    }

    /**
     * Both bounds are exclusive: with airings 08:00 to 09:00 and 09:00 to 10:00, at 09:30 the
     * second matches, but at exactly 09:00 neither does.
     */
    private boolean checkifStartDataequalsSystetime(int position, String startDate, String enddate) {
        Date starttime = Util.getNowPlayingInEpg(startDate);
        Date endtime = Util.getNowPlayingInEpg(enddate);
        Date now = new Date();
        Logger.d("checkifStartDataequalsSystetime", "checkifStartDataequalsSystetime>>> " + (now.after(starttime) && now.before(endtime)));
        return now.after(starttime)
                && now.before(endtime);
    }
}
