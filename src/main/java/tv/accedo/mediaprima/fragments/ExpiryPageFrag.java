/*
 * Builds the expired-session page and lets the user log out and start over. The title, message and
 * button text are each looked up by the app language, with a string resource passed as the
 * default. A click shows the host's progress and asks LoginUtils to log the user out, handing it a
 * PublishSubject. When that subject emits, the subscriber hides the progress, starts
 * SplashActivity in a fresh task and finishes the host. The host must be an ExpiryPageActivity,
 * because the click path casts to it.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.SplashActivity;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.ExpiryPageActivity;

/**
 * The page of ExpiryPageActivity: the user's session has expired, and the only way on is to log
 * in again. The button signs the user out and starts the app afresh.
 */
public class ExpiryPageFrag extends Fragment {

    public static ExpiryPageFrag newInstance() {
        return new ExpiryPageFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expiry_page, container, false);
        // Read once and reused for all three lookups.
        String language = Util.getAppLanguage(getActivity());
        ((TextView) view.findViewById(R.id.expiry_title)).setText(Util.getNamesBasedOnLanguage(language, "OOPS", getString(R.string.oops)));
        ((TextView) view.findViewById(R.id.expiry_message)).setText(Util.getNamesBasedOnLanguage(language, "INVALID_JWT", getString(R.string.invalid_jwt)));
        Button login = (Button) view.findViewById(R.id.expiry_login);
        login.setText(Util.getNamesBasedOnLanguage(language, "BTN_OK", getString(R.string.btn_notice_ok)));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOutAndRestart();
            }
        });
        return view;
    }

    private void logOutAndRestart() {
        // The cast fails if any other activity hosts this fragment. The final local lets the
        // subscriber below reach the activity when the signal arrives.
        final ExpiryPageActivity activity = (ExpiryPageActivity) getActivity();
        PublishSubject<Void> logOutObservable = PublishSubject.create();
        // The subscriber must be attached before logOutUser is called: a PublishSubject only
        // delivers items emitted after subscription, so a signal sent during logOutUser would
        // otherwise be lost.
        logOutObservable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activity.hideProgress();
                Intent intent = new Intent(activity, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back
                // cannot lead to the expired screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        activity.showProgress();
        LoginUtils.getInstance().logOutUser(activity, logOutObservable);
    }
}
