package tv.accedo.mediaprima.fragments;

import android.view.View;

import rx.functions.Action1;

// Hides the invalid-password error as soon as the text changes
final class InvalidErrorHider implements Action1<CharSequence> {
    private final SetPwdFrag fragment;

    InvalidErrorHider(SetPwdFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(CharSequence charSequence) {
        // Reads the fragment's field directly, so inValidError must stay visible within this
        // package.
        fragment.inValidError.setVisibility(View.GONE);
    }
}
