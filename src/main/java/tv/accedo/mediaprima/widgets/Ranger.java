/*
 * Builds one TextView per day of the current month inside a horizontal LinearLayout at
 * construction, using the date read at that moment; the date is not read again later. select
 * recolours the previous day and the new one. The click handler calls select before telling the
 * listener, so the highlighted day matches the day just reported. onLayout scrolls the selected
 * day towards the middle once sizes are known.
 */
package tv.accedo.mediaprima.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Horizontal day picker for the days of the current month. Each day shows its weekday and number;
 * today starts selected (white on blue, the other days dark), and a tap selects that day and
 * reports its day of month.
 */
public class Ranger extends HorizontalScrollView {

    public interface DayViewOnClickListener {
        void onDaySelected(int day);
    }

    private static final int SELECTED_COLOR = Color.rgb(0, 120, 215);

    private final LinearLayout mDays;
    private DayViewOnClickListener mListener;
    private TextView mSelected;

    public Ranger(Context context) {
        this(context, null);
    }

    public Ranger(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mDays = new LinearLayout(context);
        mDays.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDays);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // getActualMaximum gives the real length of the month, for example 28 or 29 for February
        // and 31 for March.
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int day = 1; day <= last; day++) {
            // Moving the calendar's day only feeds the weekday label; today was read before the
            // loop.
            calendar.set(Calendar.DAY_OF_MONTH, day);
            final TextView dayView = new TextView(context);
            dayView.setText(weekday.format(calendar.getTime()) + "\n" + day);
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextColor(Color.DKGRAY);
            dayView.setPadding(padding, padding / 2, padding, padding / 2);
            // The tag holds the day number that the click handler reads back.
            dayView.setTag(day);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(dayView);
                    if (mListener != null) {
                        mListener.onDaySelected((Integer) dayView.getTag());
                    }
                }
            });
            mDays.addView(dayView);
            if (day == today) {
                select(dayView);
            }
        }
    }

    private void select(TextView dayView) {
        // Null only on the first call, when today is selected during construction.
        if (mSelected != null) {
            mSelected.setBackgroundColor(Color.TRANSPARENT);
            mSelected.setTextColor(Color.DKGRAY);
        }
        mSelected = dayView;
        mSelected.setBackgroundColor(SELECTED_COLOR);
        mSelected.setTextColor(Color.WHITE);
    }

    public void setDayViewOnClickListener(DayViewOnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The selected day is kept in view, centred where the row allows.
        if (changed && mSelected != null) {
            // Example: a day view at left 600 and width 80 in a 400-wide scroller scrolls to 600 -
            // 160 = 440, which puts the day's centre, 640, in the middle.
            scrollTo(mSelected.getLeft() - (getWidth() - mSelected.getWidth()) / 2, 0);
        }
    }
}
