package tv.accedo.mediaprima.live.presenters;

import android.view.View;

import java.io.Serializable;

import tv.accedo.mediaprima.NavigationActivity;

/**
 * abstract class to make all presenters in live module implement from it
 */

public abstract class IModulePresenter implements Serializable {

    /**
     * Presenters are Serializable through this class, so subclass fields must be serializable or
     * transient for serialization to succeed.
     */
    public abstract void cancel();

    public abstract View getView(NavigationActivity activity, View convertView, int position);

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

    public abstract void destroy();

    public abstract int getPosition();

    public abstract int getViewType();
}
