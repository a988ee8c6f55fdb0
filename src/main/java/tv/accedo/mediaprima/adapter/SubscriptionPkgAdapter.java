/*
 * Lists subscription products, one row per Product, showing its HTML description, its price and
 * its billing unit. The price is looked up in skuPriceList by the product's in-app product id, so
 * the map must be keyed by those ids. Rows are reused through a ViewHolder stored as the view's
 * tag. The inflater is a static field that each new adapter overwrites from its activity.
 */
package tv.accedo.mediaprima.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.models.mediaprima.commerce.Product;

public class SubscriptionPkgAdapter extends BaseAdapter {

    private NavigationActivity activity;
    private List<Product> subs;
    private HashMap<String,String> skuPriceList;
    private static LayoutInflater inflater = null;
    private int mselectedItem = 0;
    /**
     * @param mActivity, Product List
     */
    public SubscriptionPkgAdapter(NavigationActivity mActivity, List<Product> productlist, HashMap<String,String> skuPriceList) {
        activity = mActivity;
        subs = productlist;
        this.skuPriceList = skuPriceList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return subs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Product, so callers must look the product up
        // in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is created only when a new row is inflated; recycled rows get theirs back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.product_list, null);
            viewHolder.mainLayout =(LinearLayout) convertView.findViewById(R.id.parentId);
            viewHolder.product_layout=(RelativeLayout)convertView.findViewById(R.id.product_layout);
            viewHolder.cell =(ImageView)convertView.findViewById(R.id.cell);
            viewHolder.description =(TextView)convertView.findViewById(R.id.product_desc);
            viewHolder.price =(TextView)convertView.findViewById(R.id.product_price);
            viewHolder.productUnit = (TextView)convertView.findViewById(R.id.product_unit);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The card background is reset on each bind, so a reused row starts from the base look.
        viewHolder.product_layout.setBackgroundResource(R.drawable.card_base);
        if (subs != null) {
            viewHolder.description.setText(Html.fromHtml(subs.get(position).getDescription()));
            // An id missing from the map gives null, which leaves the price text empty.
            viewHolder.price.setText(skuPriceList.get(subs.get(position).getInAppProductId()));
            // A billing unit of month shows as per month.
            viewHolder.productUnit.setText("per "+subs.get(position).getBilling_unit());
        }

        return convertView;
    }

    public  void setSelectedIndex(int ind)
    {
        mselectedItem = ind;
    }

    /**
     * Caches the row's child views so that getView looks each one up only once per inflated row.
     */
    final class ViewHolder{
        LinearLayout mainLayout;
        RelativeLayout product_layout;
        ImageView cell;
        TextView description;
        TextView price;
        TextView productUnit;
    }
}
