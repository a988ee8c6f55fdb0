/*
 * Lists a channel's EPG airings and marks the one at index position as on air when targetDate is
 * today. updateLiveList replaces the airings, sets that index and date, and rebinds all rows.
 * Binding a row fills its title, a start-time text and a duration label. For the on-air row it
 * also posts a LiveProgramEventListner with the program title on the default EventBus. Phones mark
 * the row with an on-air text and a side image, tablets with a button and a sky-blue title.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.LiveEpgScheduleFragment;
import tv.accedo.mediaprima.live.model.LiveProgramEventListner;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class LiveEpgSchedulerAdapter extends RecyclerView.Adapter<LiveEpgSchedulerAdapter.EpgHolder> {

    /**
     * Cleared and refilled in place by updateLiveList, so the list passed in by the caller changes
     * with it.
     */
    private ArrayList<Airings> watchlistinfo;
    private LiveEpgScheduleFragment.EpgAssetsResponseListener listener;
    private NavigationActivity activity;
    /**
     * Index of the on-air airing, 0 until updateLiveList runs. targetDate is null until then, and
     * equalsIgnoreCase(null) is false, so no row is marked before the first update.
     */
    private int position;
    private String targetDate;
    EventBus eventBus;

    public LiveEpgSchedulerAdapter(Activity activitys, ArrayList<Airings> placeInformations, LiveEpgScheduleFragment.EpgAssetsResponseListener listener) {
        this.watchlistinfo = placeInformations;
        this.listener = listener;
        // The activity must be a NavigationActivity, or this cast throws.
        this.activity = (NavigationActivity) activitys;
        eventBus = EventBus.getDefault();
    }

    @Override
    public EpgHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_scheduler, viewGroup, false);
        return new EpgHolder(v);
    }

    @Override
    public void onBindViewHolder(EpgHolder placeViewHolder, int i) {
        Airings placeInformation = watchlistinfo.get(i);

        if (i == position) {
            if (Util.getCurrentDate().equalsIgnoreCase(targetDate)) {
                if (!AccedoActivity.isTablet(activity)) {
                    placeViewHolder.nowonairtext.setVisibility(View.VISIBLE);
                    placeViewHolder.img_side.setVisibility(View.VISIBLE);
                } else {
                    Logger.d("updateLiveList", "updateLiveList>>" + position);
                    placeViewHolder.now_on_air.setVisibility(View.VISIBLE);
                    placeViewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.skyBlue));
                }

                LiveProgramEventListner liveProgramEventListner = new LiveProgramEventListner();
                // Episodes show the series title, and the event carries "Series - Episode", e.g.
                // "News - Part 2". If any of those parts is null, the event is posted with no
                // title set.
                if (placeInformation!=null && placeInformation.getType()!=null && placeInformation.getType().equalsIgnoreCase("episode")) {
                    if (placeInformation.getContent()!=null && placeInformation.getTitle()!=null &&
                            placeInformation.getContent().getSeries()!=null && placeInformation.getContent().getSeries().getTitle()!=null) {
                        placeViewHolder.tvTitle.setText(placeInformation.getContent().getSeries().getTitle());
                        liveProgramEventListner.setProgramttile(placeInformation.getContent().getSeries().getTitle()+" - "+placeInformation.getTitle());
                    }
                } else {
                    if (placeInformation.getTitle()!=null) {
                        placeViewHolder.tvTitle.setText(placeInformation.getTitle());
                    }
                    liveProgramEventListner.setProgramttile(placeInformation.getTitle());
                }

                // Posted every time this row is bound, so scrolling it back into view posts the
                // event again.
                eventBus.post(liveProgramEventListner);
            } else {
                // Same index but a different date: the marking is removed, and on tablets the
                // title turns grey.
                if (!AccedoActivity.isTablet(activity)) {
                    placeViewHolder.nowonairtext.setVisibility(View.INVISIBLE);
                    placeViewHolder.img_side.setVisibility(View.INVISIBLE);
                } else {
                    placeViewHolder.now_on_air.setVisibility(View.GONE);
                    placeViewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.login_grey_hint));
                }
            }
        } else {
            if (!AccedoActivity.isTablet(activity)) {
                placeViewHolder.nowonairtext.setVisibility(View.INVISIBLE);
                placeViewHolder.img_side.setVisibility(View.INVISIBLE);
            } else {
                placeViewHolder.now_on_air.setVisibility(View.GONE);
            }
        }

        // Runs for every row, the on-air one included, so the title is written again here. Only
        // rows other than position are greyed, which keeps the tablet on-air title sky blue.
        if (placeInformation!=null && placeInformation.getType()!=null && placeInformation.getType().equalsIgnoreCase("episode")) {
            if (i!= position) {
                placeViewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.login_grey_hint));
            }
            if (placeInformation.getContent()!=null && placeInformation.getContent().getSeries()!=null) {
                placeViewHolder.tvTitle.setText(placeInformation.getContent().getSeries().getTitle());
            }
        } else {
            if (i!= position) {
                placeViewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.login_grey_hint));
            }
            placeViewHolder.tvTitle.setText(placeInformation.getTitle());
        }

        placeViewHolder.startTime.setText(placeInformation.getStart());

        // The shown start text comes from Util.getNowPlayingInEpg using the airing's start and end
        // dates.
        placeViewHolder.startTime.setText(Util.getNowPlayingInEpg(placeInformation.getStartDate(), placeInformation.getEndDate(), null, null));

        // Up to one decimal and no trailing zero, e.g. 1.0 gives "1", 1.5 gives "1.5" and 0 gives
        // "0". The checks below compare against that "0" to drop zero parts.
        DecimalFormat df = new DecimalFormat("###.#");

        String hours = df.format(placeInformation.getHours());
        String minits = df.format(placeInformation.getMinutes());

        // Phones prefix "- ", e.g. 1 h 30 min gives "- 1 h 30 mins" on a phone and "1 h 30 mins"
        // on a tablet. When both parts are "0", the text is cleared.
        if (!hours.equalsIgnoreCase("0") && !minits.equalsIgnoreCase("0")) {
            if (!AccedoActivity.isTablet(activity)) {
                placeViewHolder.durationTxt.setText("- "+hours+" h "+minits+" mins");
            } else {
                placeViewHolder.durationTxt.setText(hours+" h "+minits+" mins");
            }
        } else if ((!hours.equalsIgnoreCase("0") && minits.equalsIgnoreCase("0"))) {
            if (!AccedoActivity.isTablet(activity)) {
                placeViewHolder.durationTxt.setText("- "+hours+" h");
            } else {
                placeViewHolder.durationTxt.setText(hours+" h");
            }
        } else if ((!minits.equalsIgnoreCase("0") && hours.equalsIgnoreCase("0"))) {
            if (!AccedoActivity.isTablet(activity)) {
                placeViewHolder.durationTxt.setText("- "+minits+" mins");
            } else {
                placeViewHolder.durationTxt.setText(minits+" mins");
            }
        } else {
            placeViewHolder.durationTxt.setText("");
        }
    }

    /**
     * Swaps in the new airings and the on-air index and date, then rebinds every row so the
     * marking and the EventBus post follow the new data.
     */
    public void updateLiveList(List<Airings> data, int pos, String targetdate) {
        Logger.d("updateLiveList","updateLiveList"+pos);
        watchlistinfo.clear();
        watchlistinfo.addAll(data);
        position = pos;
        targetDate = targetdate;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return watchlistinfo.size();
    }

    /**
     * Row views for one airing; nowonairtext and img_side exist only on phones and stay null on
     * tablets, where they are never read.
     */
    public class EpgHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected TextView startTime;
        protected TextView durationTxt;
        protected Button now_on_air;


        protected TextView nowonairtext;
        protected LinearLayout img_side;

        public EpgHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.scheduler_title);
            startTime = (TextView) itemView.findViewById(R.id.time_start);
            durationTxt = (TextView) itemView.findViewById(R.id.duartion);
            now_on_air = (Button) itemView.findViewById(R.id.now_on_air);

            tvTitle.setTypeface(Util.setCustomFont(activity, "2"));
            durationTxt.setTypeface(Util.setCustomFont(activity, "2"));
            startTime.setTypeface(Util.setCustomFont(activity, "2"));

            // Phone-only views start invisible and are shown only for the on-air row. bringToFront
            // draws the side image above its siblings.
            if (!AccedoActivity.isTablet(activity)) {
                nowonairtext = (TextView)itemView.findViewById(R.id.scheduler_txt);
                img_side = (LinearLayout) itemView.findViewById(R.id.scheduler_image_side);
                nowonairtext.setVisibility(View.INVISIBLE);
                img_side.setVisibility(View.INVISIBLE);
                img_side.bringToFront();
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
