// Stand-in for LiveChat's ChatWindowActivity (support chat SDK, not served): an empty screen, no chat.
package com.livechatinc.inappchat;

import android.app.Activity;

public class ChatWindowActivity extends Activity {
}
