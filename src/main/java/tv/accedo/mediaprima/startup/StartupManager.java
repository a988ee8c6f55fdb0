package tv.accedo.mediaprima.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs its startup items one after another, in the order they were added, each starting once the
 * one before it has reported. When all have reported, the callback gets the items that loaded and
 * those that failed.
 */
public class StartupManager implements StartupItemCallback {

    private final Context mContext;
    private final ArrayList<StartupItem> mItems = new ArrayList<>();
    private final ArrayList<StartupItem> mPassedItems = new ArrayList<>();
    private final ArrayList<StartupItem> mFailedItems = new ArrayList<>();
    private StartupManagerCallback mCallback;
    private int mCurrent;

    public StartupManager(Context context) {
        mContext = context;
    }

    public StartupManager addStartupItems(StartupItem... items) {
        mItems.addAll(Arrays.asList(items));
        return this;
    }

    public void start(StartupManagerCallback callback) {
        mCallback = callback;
        mCurrent = -1;
        mPassedItems.clear();
        mFailedItems.clear();
        startNext();
    }

    private void startNext() {
        mCurrent++;
        if (mCurrent < mItems.size()) {
            mItems.get(mCurrent).startDataLoad(mContext, this);
        } else if (mCallback != null) {
            mCallback.onFinishedProcessing(new ArrayList<>(mPassedItems), new ArrayList<>(mFailedItems));
        }
    }

    @Override
    public void onItemLoaded(StartupItem item) {
        mPassedItems.add(item);
        startNext();
    }

    @Override
    public void onItemLoadFailed(StartupItem item) {
        mFailedItems.add(item);
        startNext();
    }
}
