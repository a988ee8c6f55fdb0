/*
 * Shows a live channel's playlist in a RecyclerView and reloads it when another channel is picked
 * or a date is chosen in the date picker. The page, source id and logo come from the arguments set
 * by newInstance. onCreateView sets up the list, progress bar and adapter and makes the first
 * fetch. Channel clicks arrive over the default EventBus, which the fragment joins in onCreate and
 * leaves in onDestroy. Every fetch goes through fetchSchedule, which records the channel in the
 * shared MPAppDataModel, calls the playlist endpoint asynchronously and hands the items to the
 * adapter, while the selected date and last-played source id are kept in that same model.
 */
package tv.accedo.mediaprima.fragments;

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

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.MobileEpg.EpgHelper;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.VLCSchedulerAdapternew;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.live.model.PlayIlistItems;
import tv.accedo.mediaprima.live.model.VLCPlayList;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

/**
 * Schedule (playlist) of a live channel.
 */
public class VLCScheduleFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = "LiveEpgScheduleFragment";

    private static final String DATEPICKER_TAG = "datepicker";

    /**
     * Backing list given to the adapter when it is created; later playlists are passed in through
     * updateLiveList instead.
     */
    ArrayList<PlayIlistItems> schedule_contentList = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * The fragment argument representing the section number for this
     * fragment.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    public static final String ARG_SOURCE_ID = "ARG_SOURCEID";
    private int mPage;
    private String sourceId;
    private String imageId;
    private ProgressBar progress;
    protected FragmentManager mFragmentManager;
    private long startDateTime;
    private long endDateTime;
    private ArrayList<Airings> AiringList = new ArrayList<>();
    private ArrayList<Airings> filteredAiringList = new ArrayList<>();

    // EventBus
    EventBus bus = EventBus.getDefault();
    private String default_date;
    private String target_date;
    private TextView live_date;
    private LinearLayout date_layout;
    private ImageView live_arrow_date;
    public static final String ARG_IMAGE_ID = "ARG_IMAGE_ID";
    private boolean isPremium;

    private VLCSchedulerAdapternew myAdapter;


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static VLCScheduleFragment newInstance(int page, String sourceid, String channelLogo) {
        // Arguments are kept in the bundle so they come back after the fragment is re-created,
        // which is why onCreate reads them from there.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(ARG_SOURCE_ID, sourceid);
        args.putString(ARG_IMAGE_ID, channelLogo);
        VLCScheduleFragment fragment = new VLCScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // has built the views; onChannelClicked guards for that.
        bus.register(this);
        mPage = getArguments().getInt(ARG_PAGE);
        sourceId = getArguments().getString(ARG_SOURCE_ID);
        imageId = getArguments().getString(ARG_IMAGE_ID);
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

    @Subscribe
    public void onChannelClicked(ChannelClickEvent channelClickEvent) {
        isPremium = channelClickEvent.isPremium();
        // Date selected last, as stored in the shared model by onCreateView or onDateSet.
        target_date = MPAppDataModel.getInstance().getLastSelectedtargetDate();
        Logger.d(TAG, "fetchSchedule222" + sourceId);
        // Until onCreateView has run, the progress bar, adapter and list are null and
        // fetchSchedule would dereference them, so the click is dropped.
        if (progress == null || myAdapter == null || recyclerView == null) {
            return;
        }
        // Uses the event's source id but keeps this fragment's logo; the sourceId field itself is
        // not updated here.
        fetchSchedule(channelClickEvent.getSourceId(), imageId);
    }

    private void fetchSchedule(String sourceid, final String channelImage) {
        // Recorded before the request, so the shared model names the channel being loaded even if
        // no response arrives.
        MPAppDataModel.getInstance().setCurrentvlcchannelid(sourceid);

        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        final Call<VLCPlayList> call = apiService.getPlaylistById(sourceid);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched in them.
        call.enqueue(new Callback<VLCPlayList>() {
            @Override
            public void onResponse(Call<VLCPlayList> call, Response<VLCPlayList> response) {

                VLCPlayList livePlayList = response.body();
                // A null body or item list, as with an error status, leaves the current rows as
                // they are but still hides the progress bar.
                if (livePlayList != null && livePlayList.getItems() != null) {
                    ArrayList<PlayIlistItems> playIlistItemses = livePlayList.getItems();

                    // Hands the new playlist and the logo to the adapter; notifyDataSetChanged
                    // below redraws the rows.
                    myAdapter.updateLiveList(playIlistItemses, 0, 0, channelImage);

                    // Phones get a fresh vertical layout manager on each response; tablets keep
                    // the horizontal one set in onCreateView.
                    if (!AccedoActivity.isTablet(mActivity)) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    }
                    myAdapter.notifyDataSetChanged();
                }
                progress.setVisibility(View.GONE);

            }

            // On failure the progress bar is hidden and the previous items remain.
            @Override
            public void onFailure(Call<VLCPlayList> call, Throwable t) {
                Logger.d(TAG, "fetchSchedule failed: " + t);
                progress.setVisibility(View.GONE);
            }
        });
    }


    public interface EpgAssetsResponseListener {

        void onError(int errorCode);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vlc_scheduler, container, false);
        mFragmentManager = mActivity.getSupportFragmentManager();
        recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        // Fixed size tells RecyclerView that item changes do not resize it; nested scrolling is
        // off so an enclosing scrolling parent handles the scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Phones list rows vertically; tablets list them horizontally with a line divider between
        // items.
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
        // Tints the spinner's indeterminate drawable blue by multiplying its colours.
        progress.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        // The error listener is empty, so errors reported by the adapter are ignored.
        myAdapter = new VLCSchedulerAdapternew(mActivity, schedule_contentList, new EpgAssetsResponseListener() {
            @Override
            public void onError(int errorCode) {

            }
        });
        recyclerView.setAdapter(myAdapter);
        // Defaults the shared target date to today and records this fragment's source id as last
        // played, which onDateSet later reads back.
        target_date = Util.getCurrentDate();
        MPAppDataModel.getInstance().setLastSelectedtargetDate(target_date);
        MPAppDataModel.getInstance().setLastPlayedSourceId(sourceId);
        Logger.d(TAG, "fetchSchedule111" + sourceId);

        // First load, for the channel given in the arguments.
        fetchSchedule(sourceId, imageId);

        return view;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        // Pre-increments the month before building the text, so day 5, month 0, year y becomes
        // "5/1/y".
        String text = day + "/" + ++month + "/" + year;
        String toformat = EpgHelper.getScheduledateFromPicker(text);
        String dateToformat = EpgHelper.getScheduledateFromPickerWithYear(text);

        if (live_date != null) {
            live_date.setText(toformat);
        }

        // On a parse failure the stack trace is printed and target_date keeps its previous value,
        // which is then stored again.
        try {
            target_date = EpgHelper.getScheduledateFormattedPicker(dateToformat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Takes the source id from the shared last-played value, which this fragment sets only in
        // onCreateView, not from the latest channel click.
        sourceId = MPAppDataModel.getInstance().getLastPlayedSourceId();
        MPAppDataModel.getInstance().setLastSelectedtargetDate(target_date);
        Logger.d(TAG, "fetchSchedule333" + sourceId);
        // The request carries only the source id; the chosen date reaches other code through the
        // shared model.
        fetchSchedule(sourceId, imageId);
    }
}
