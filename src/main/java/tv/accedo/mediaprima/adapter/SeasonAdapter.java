package tv.accedo.mediaprima.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter for the season labels of a series, shown like the sort options.
 */
public class SeasonAdapter extends SortOrderAdapter {

    public SeasonAdapter(Context context, ArrayList<String> seasons) {
        super(context, seasons);
    }
}
