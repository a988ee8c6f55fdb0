// Stand-in for Gigya's GSPluginFragment (sign-in SDK, not served): an empty view where the web plugin would show;
// it reports onLoad and no form events.
package com.gigya.socialize.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSPluginListener;

public class GSPluginFragment extends Fragment {

    private GSPluginListener pluginListener;

    public static GSPluginFragment newInstance(String plugin, GSObject params) {
        GSPluginFragment fragment = new GSPluginFragment();
        Bundle args = new Bundle();
        args.putString("plugin", plugin);
        args.putString("params", params.toJsonString());
        fragment.setArguments(args);
        return fragment;
    }

    public void setPluginListener(GSPluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pluginListener != null) {
            GSObject event = new GSObject();
            event.put("eventName", "load");
            event.put("plugin", getArguments().getString("plugin"));
            pluginListener.onLoad(this, event);
        }
    }
}
