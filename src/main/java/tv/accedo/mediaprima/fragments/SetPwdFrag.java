/*
 * Lets the user type an e-mail address and, on submit, asks RequestManager to send a set-password
 * link to that address. The address is trimmed and checked against the platform e-mail pattern
 * before any request is made. A failed check fills and shows inValidError and sends nothing. Each
 * edit hands the current text to an InvalidErrorHider built with this fragment. The request's
 * outcome picks an info message, and only a true result pops this page off the back stack.
 */
package tv.accedo.mediaprima.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import rx.functions.Action1;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Setting a password for an account that has none: a link to set it is sent to the e-mail
 * address given. An invalid address shows an error until the text changes.
 */
public class SetPwdFrag extends BaseFragment {

    /**
     * Package-private, unlike email, so other classes in this package can read it.
     */
    TextView inValidError;
    private EditText email;

    public static SetPwdFrag newInstance() {
        return new SetPwdFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        email = (EditText) view.findViewById(R.id.set_pwd_email);
        inValidError = (TextView) view.findViewById(R.id.set_pwd_invalid_error);
        final InvalidErrorHider errorHider = new InvalidErrorHider(this);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including deletions and pastes, and s holds the whole new
                // text.
                errorHider.call(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.set_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPwdLink(email.getText().toString().trim());
            }
        });
        return view;
    }

    private void sendPwdLink(String address) {
        // Read once and captured by both callbacks, so replies use the language that was current
        // at submit time.
        final String language = Util.getAppLanguage(getActivity());
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            inValidError.setText(Util.getNamesBasedOnLanguage(language, "INVALID_EMAIL_ADDRESS", getString(R.string.registration_email_invalid)));
            inValidError.setVisibility(View.VISIBLE);
            return;
        }
        RequestManager.getInstance().sendPwd(address).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean sent) {
                // A null reply also counts as failure, since Boolean.TRUE.equals(null) is false.
                if (!Boolean.TRUE.equals(sent)) {
                    showInfoMessage(Util.getNamesBasedOnLanguage(language, "ERR_GENERIC", getString(R.string.ERR_GENERIC)));
                    return;
                }
                showInfoMessage(Util.getNamesBasedOnLanguage(language, "SET_PWD_LINK_SENT", "A link to set your password has been sent to your e-mail address."));
                // The reply may arrive after the fragment has left its activity, so
                // getFragmentManager is used only while the fragment is still added.
                if (isAdded()) {
                    getFragmentManager().popBackStack();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showInfoMessage(Util.getNamesBasedOnLanguage(language, "ERR_GENERIC", getString(R.string.ERR_GENERIC)));
            }
        });
    }
}
