/*
 * Shows popup windows built from layout resources, a short toast, and a label visibility rule.
 * Each show method inflates a layout into a new focusable, outside-touchable PopupWindow, places
 * it at a top-left-anchored position and returns the inflated view so the caller can fill it. The
 * last window created is kept so getPopUpWindow can hand it back.
 */
package tv.accedo.mediaprima.utilities;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;

public class ViewUtils {
	private Context context;
	/**
	 * Overwritten by every show call, so getPopUpWindow returns only the most recent window, and
	 * earlier windows that are still showing are no longer held.
	 */
	private PopupWindow popupWindow;
	
	public ViewUtils(Context context) {
	    this.context = context;
	}
	
	public static ViewUtils newInstance(Context context) {
	    return new ViewUtils(context);
	}
	
	/**
	 * The size is applied to both the content layout params and the window. location must hold at
	 * least two values, read as x then y.
	 */
	public View showPopUp(int width, int height, int layoutId, View adapterView, View parentLayout, int[] location)
	{
		popupWindow = new PopupWindow(context);

		LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View custom_view = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		custom_view.setLayoutParams(layoutParams);
		popupWindow.setContentView(custom_view);
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.white_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.anim.slide_top_to_bottom);
		Util.locateView(adapterView);
        popupWindow.showAtLocation(parentLayout, Gravity.TOP | Gravity.LEFT,
        		location[0], location[1]); // X,Y
		
		return custom_view;
	}
	
	/**
	 * Height wraps the content and padding is added to y, so location {40, 200} with padding 12
	 * shows the window at (40, 212). No background drawable is set here, unlike the other show
	 * methods.
	 */
	public View showFilterPopUp(int width, int height, int layoutId, View adapterView, View parentLayout, int[] location, final int padding)
	{
		popupWindow = new PopupWindow(context);

		LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View custom_view = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		custom_view.setLayoutParams(layoutParams);
		popupWindow.setContentView(custom_view);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(width);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.anim.slide_top_to_bottom);
		Util.locateView(adapterView);
		popupWindow.showAtLocation(parentLayout, Gravity.TOP | Gravity.LEFT,
        		location[0], location[1] + padding); // X,Y
		
		return custom_view;
	}
	
	/**
	 * Spans the parent's full width with wrapped height, at a fixed offset of 10, 10.
	 */
	public View showPopUp(int layoutId, View parentLayout)
	{
		popupWindow = new PopupWindow(context);

		LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View custom_view = inflater.inflate(layoutId, null);
		popupWindow.setContentView(custom_view);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.action_bar_grey));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.anim.slide_top_to_bottom);
        popupWindow.showAtLocation(parentLayout, Gravity.TOP | Gravity.LEFT,
        		10, 10); // X,Y
		
		return custom_view;
	}
	
	/**
	 * show a short toast with the given message; null is ignored
	 * 
	 * @param message
	 *            text to show
	 */
	public void showToast(String message) {
	    if (message != null) {
	        Toast.makeText(context, message, Toast.LENGTH_SHORT)
	                .show();
	    }
	}
	
	public PopupWindow getPopUpWindow() {
		return popupWindow;
	}
	
	/**
	 * Non-empty text shows the label. When the text is empty, tablets get INVISIBLE, which keeps
	 * the label's space, while phones get GONE, which collapses it. A null s throws.
	 */
	public static void label_Positioning(Context mContext, CharSequence s,
			TextView widget) {
		if (s.length() > 0) {
			widget.setVisibility(View.VISIBLE);
		} else if (AccedoActivity.isTablet(mContext)) {
			widget.setVisibility(View.INVISIBLE);
		} else {
			widget.setVisibility(View.GONE);
		}
	}
}
