package tv.accedo.mediaprima.activities;

/**
 * The telco's payment page for an offer that needs one: TelcoOfferManager passes its address in
 * the "web_url" extra, and it opens as the in-app browser does.
 */
public class TelcoPayamentWebview extends WebBrowserActivity {
}
