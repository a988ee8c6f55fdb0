/*
 * MediaController subclass that adds nothing. Its two constructors only pass through: one for
 * building it in code, one for inflating it from layout XML with attributes.
 */
package tv.accedo.mediaprima.pridenex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * Playback controls handed to PridenexPlugin beside its CustomVideoView.
 */
public class CustomMediaController extends MediaController {

    public CustomMediaController(Context context) {
        super(context);
    }

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
