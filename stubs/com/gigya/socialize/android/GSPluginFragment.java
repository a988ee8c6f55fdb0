// Stand-in for Gigya's GSPluginFragment (sign-in SDK, not served): in place of the web screen-set, a plain
// e-mail/password form that signs in or registers through GSAccounts, shows a refused answer's error message and
// reports afterSubmit as the screen-set does.
package com.gigya.socialize.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigya.socialize.GSAccounts;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSPluginListener;

public class GSPluginFragment extends Fragment {

    private GSPluginListener pluginListener;
    private EditText email;
    private EditText password;
    private TextView error;

    public static GSPluginFragment newInstance(String plugin, GSObject params) {
        GSPluginFragment fragment = new GSPluginFragment();
        Bundle args = new Bundle();
        args.putString("plugin", plugin);
        // The plugin params are kept only as JSON text in the arguments and nothing here reads
        // them back, so the form is the same for every screen-set, unlike the SDK, which shows the
        // screen-set the params name.
        args.putString("params", params.toJsonString());
        fragment.setArguments(args);
        return fragment;
    }

    public void setPluginListener(GSPluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(inflater.getContext());
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = new EditText(inflater.getContext());
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        error = new TextView(inflater.getContext());
        Button login = new Button(inflater.getContext());
        login.setText("Log in");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSObject params = new GSObject();
                params.put("loginID", email.getText().toString());
                params.put("password", password.getText().toString());
                GSAccounts.send("accounts.login", params, new Submitted("gigya-login-form"), null);
            }
        });
        Button register = new Button(inflater.getContext());
        register.setText("Register");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSAccounts.send("accounts.initRegistration", null, new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        GSObject params = new GSObject();
                        params.put("email", email.getText().toString());
                        params.put("password", password.getText().toString());
                        params.put("regToken", response.getData().getString("regToken", ""));
                        params.put("finalizeRegistration", true);
                        GSAccounts.send("accounts.register", params, new Submitted("gigya-register-form"), null);
                    }
                }, null);
            }
        });
        form.addView(email);
        form.addView(password);
        form.addView(error);
        form.addView(login);
        form.addView(register);
        return form;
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

    /** Reports a submitted form: its status and UID under "response", and the account's profile and data. */
    private final class Submitted implements GSResponseListener {

        private final String form;

        Submitted(String form) {
            this.form = form;
        }

        @Override
        public void onGSResponse(String method, GSResponse response, Object context) {
            error.setText(response.getErrorCode() == 0 ? "" : response.getErrorMessage());
            if (pluginListener == null) {
                return;
            }
            GSObject answer = response.getData();
            GSObject result = new GSObject();
            result.put("status", response.getErrorCode() == 0 ? "OK" : "FAIL");
            result.put("UID", answer.getString("UID", ""));
            result.put("errorMessage", answer.getString("errorMessage", ""));
            GSObject event = new GSObject();
            event.put("eventName", "afterSubmit");
            event.put("form", form);
            event.put("response", result);
            event.put("profile", new GSObject(answer.getString("profile", "{}")));
            event.put("data", new GSObject(answer.getString("data", "{}")));
            pluginListener.onEvent(GSPluginFragment.this, event);
        }
    }
}
