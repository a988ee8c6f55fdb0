/*
 * Shows a screen whose container holds an ExpiryPageFrag and ignores the back button. It also owns
 * a progress dialog that can't be cancelled, which other code shows and hides through showProgress
 * and hideProgress. The dialog is created after the layout and the fragment transaction are set
 * up.
 */
package tv.accedo.mediaprima.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.ExpiryPageFrag;

public class ExpiryPageActivity extends AccedoActivity {

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeUI();
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    private void initializeUI() {
        setAppOrientation();
        setContentView(R.layout.expiry_page_container);
        ButterKnife.bind(this);
        // replace removes any fragment already in R.id.container before adding the new one, so
        // recreating the activity doesn't stack copies.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.container, ExpiryPageFrag.newInstance());
        ft.commit();
    }


    /**
     * The empty body swallows the back press, so the user can't leave this screen with the back
     * key.
     */
    @Override
    public void onBackPressed() {
        //to disable GoBack, do nothing.
    }

    /**
     * Both methods need onCreate to have run first, because the dialog field is assigned there.
     */
    public void showProgress(){
       dialog.show();
    }

    public void hideProgress(){
        dialog.dismiss();
    }
}
