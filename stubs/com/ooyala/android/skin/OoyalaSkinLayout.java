// Stand-in for Ooyala's OoyalaSkinLayout (player skin, not rebuilt): the empty frame the player would draw in.
package com.ooyala.android.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OoyalaSkinLayout extends FrameLayout {

    public OoyalaSkinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
