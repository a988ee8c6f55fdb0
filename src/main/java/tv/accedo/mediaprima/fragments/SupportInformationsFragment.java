/*
 * Shows the support screen: it inflates the help layout, underlines the privacy and terms links,
 * and binds each icon to one external action. These are opening the dialer, opening social or
 * policy pages in the in-app browser, composing an email in a full-screen dialog handed to a
 * chooser, or starting the live chat activity with fixed visitor extras. The host activity
 * captured in onAttach serves as context for the dialog and the chat intent, so those handlers
 * need the fragment attached.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.livechatinc.inappchat.ChatWindowActivity;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.activities.WebBrowserActivity;
import tv.accedo.mediaprima.utilities.Util;

public class SupportInformationsFragment extends BaseFragment  {




    private OnFragmentInteractionListener mListener;
    private ImageView email_img;

    private ImageView phone_img;

    private ImageView facebook_img;

    private ImageView twitter_img;

    private ImageView live_chat_img;



    private EditText textSubject;
    private EditText textMessage;
    private EditText textTo;
    private Button buttonSend;
    /**
     * Assigned only in onAttach by casting the host activity, so a host that is not an
     * AppCompatActivity throws ClassCastException there.
     */
    protected AppCompatActivity mActivity;
    private TextView txt_pricacylink,txt_terms;


    public static SupportInformationsFragment newInstance() {
        SupportInformationsFragment fragment = new SupportInformationsFragment();
        return fragment;
    }
    public SupportInformationsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help, container, false);
        email_img    = (ImageView) view.findViewById(R.id.email_icon);
        phone_img    = (ImageView) view.findViewById(R.id.phone_icon);
        facebook_img = (ImageView) view.findViewById(R.id.facebook_icon);
        twitter_img  = (ImageView) view.findViewById(R.id.twitter_icon);
        live_chat_img= (ImageView) view.findViewById(R.id.live_icon);
        txt_pricacylink = (TextView) view.findViewById(R.id.txt_privacylink);
        // ORing in UNDERLINE_TEXT_FLAG keeps the existing paint flags, such as anti-aliasing, and
        // only adds the underline.
        txt_pricacylink.setPaintFlags(txt_pricacylink.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        txt_terms = (TextView) view.findViewById(R.id.txt_toclink);
        txt_terms.setPaintFlags(txt_terms.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // The title is a fixed string, unlike the localized titles used elsewhere.
        setPageTitle("Support");



        phone_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:+1 555 0100"));
                startActivity(callIntent);


            }
        });

        facebook_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://social.example/support-page";
                WebBrowserActivity.startNewBrowser(getContext(),url);
            }
        });

        twitter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://microblog.example/support-page";
                WebBrowserActivity.startNewBrowser(getContext(),url);
            }
        });

        txt_pricacylink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = null;

                // The URL comes from the localized key, with the string resource as fallback; the
                // initial null is always overwritten before use.
                url = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),"TXT_PRIVACY_POLICY_URL",getString(R.string.TXT_PRIVACY_POLICY_URL));


                WebBrowserActivity.startNewBrowser(getContext(),url);
            }
        });

        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = null;

                // Same lookup as the privacy link, using the terms key and its own resource
                // fallback.
                url = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),"TXT_TERMS_AND_CONDITIONS_URL",getString(R.string.TXT_TERMS_CONDITIONS_URL));

                WebBrowserActivity.startNewBrowser(getContext(),url);
            }
        });


        email_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog dialog = new Dialog(mActivity);
                dialog.setTitle("Email");
                dialog.setContentView(R.layout.email);
                // Copies the dialog window's current attributes and then widens both dimensions to
                // MATCH_PARENT, so the email form fills the screen. The new attributes are applied
                // after show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.show();
                dialog.getWindow().setAttributes(lp);


                dialog.show();
                buttonSend = (Button) dialog.findViewById(R.id.buttonSend);
                textTo = (EditText) dialog.findViewById(R.id.editTextTo);
                textSubject = (EditText) dialog.findViewById(R.id.editTextSubject);
                textMessage = (EditText) dialog.findViewById(R.id.editTextMessage);
                // Prefills the recipient field shown in the form.
                textTo.setText("support@company.example");

                buttonSend.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        //Send message
                        String to = textTo.getText().toString();
                        String subject = textSubject.getText().toString();
                        String message = textMessage.getText().toString();
                        // The recipient array, subject and body go into a SEND intent. The
                        // message/rfc822 type limits the chooser to apps that accept that MIME
                        // type.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@company.example" });

                        email.putExtra(Intent.EXTRA_SUBJECT,subject);
                        email.putExtra(Intent.EXTRA_TEXT,message);
                        //need this to prompts email client only
                        email.setType("message/rfc822");

                        startActivity((Intent.createChooser(email, "Choose an Email client :")));




                        // The dialog closes right after the chooser starts, whether or not the
                        // user picks a client.
                        dialog.dismiss();

                    }
                });
            }
        });



        live_chat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat activity reads its configuration from string extras: group id, licence
                // number, and the visitor name and email shown in chat.
                Intent intent = new Intent(mActivity, ChatWindowActivity.class);


                String groupId = "0";
                String licenceNumber = "LICENCE_NUMBER_PLACEHOLDER";

                String visitorName = "Client";
                String visitorEmail = "client@example.com";

                intent.putExtra("KEY_GROUP_ID", groupId);
                intent.putExtra("KEY_LICENCE_NUMBER", licenceNumber);

                intent.putExtra("KEY_VISITOR_NAME", visitorName);
                intent.putExtra("KEY_VISITOR_EMAIL", visitorEmail);
                startActivity(intent);
            }
        });





        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (AppCompatActivity) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // No menu is inflated here, so both items must already be in the menu passed in; findItem
        // returning null would throw here.
        menu.findItem(R.id.action_search_nav).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);

    }



    /**
     * Callback contract for a host that wants a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
