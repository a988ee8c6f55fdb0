/*
 * Supplies the rows of a sort-order spinner, one text row per string in the given list. getItem
 * returns that string, and the row id is the position.
 */
package tv.accedo.mediaprima.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tv.accedo.mediaprima.R;

public class SortOrderAdapter extends BaseAdapter {
    /*
     * inflator object reference
     */
    LayoutInflater inflator;
    ArrayList<String> mSortingString;

    /*
     * Constructor
     */
    public SortOrderAdapter(Context context, ArrayList<String> mSortingString) {
        inflator = LayoutInflater.from(context);
        this.mSortingString=mSortingString;
    }

    @Override
    public int getCount() {
        return mSortingString.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused, so each row gets
        // a fresh layout.
        convertView = inflator.inflate(R.layout.spinner_item, null);
        TextView txtView = (TextView) convertView.findViewById(R.id.sort_text);
        txtView.setText(mSortingString.get(position));
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return mSortingString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
