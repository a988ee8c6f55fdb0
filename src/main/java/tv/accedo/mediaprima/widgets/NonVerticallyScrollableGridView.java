package tv.accedo.mediaprima.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows instead of scrolling them, for use inside a
 * vertically scrolling parent.
 */
public class NonVerticallyScrollableGridView extends GridView {

    public NonVerticallyScrollableGridView(Context context) {
        super(context);
    }

    public NonVerticallyScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so every row is laid out.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
