/*
 * When the view is created, fetches the packs for the country held in MPAppDataModel through
 * Retrofit, showing a progress bar until the reply or the failure. showProducts keeps only packs
 * that have an in-app product id. It turns each one into a Product plus a price string for
 * SubscriptionPkgAdapter, and records the same packs in packProducts. A tap on a row starts the
 * purchase screen for that pack under REQUEST_SUBSCRIBE. A matching OK result shows a success
 * dialog whose button fires the auto event and opens the membership page.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.SubscriptionPkgAdapter;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.mediaprima.Packs.AvailableProduct;
import tv.accedo.mediaprima.models.mediaprima.Packs.GetPack;
import tv.accedo.mediaprima.models.mediaprima.Packs.Pricing;
import tv.accedo.mediaprima.models.mediaprima.commerce.Product;
import tv.accedo.mediaprima.services.BillingPlanPeriod;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The VIP products on sale for Google Play in the user's country (the middleware's packs), each
 * with its description, price and billing unit. Choosing one buys it through
 * InAppSubscriptionFragment; NavigationActivity hands that screen's result back here.
 */
public class SubscriptionFragmentPhone extends BaseFragment {

    /**
     * Request code given to startActivityForResult and matched in onActivityResult, which ignores
     * any other code.
     */
    static final int REQUEST_SUBSCRIBE = 2201;

    private ProgressBar mProgressBar;
    private ListView productList;
    /**
     * Parallel to the adapter's product list: both are filled in the same loop, with the same
     * packs skipped, so row position n in a click maps to packProducts.get(n).
     */
    private final List<AvailableProduct> packProducts = new ArrayList<>();

    public static SubscriptionFragmentPhone newInstance() {
        return new SubscriptionFragmentPhone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and can adjust the close and search items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "subscribevip", mActivity.getString(R.string.subscribevip)));
        View view = inflater.inflate(R.layout.subscription_phone, container, false);
        ((TextView) view.findViewById(R.id.subscription_header)).setText(
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS", mActivity.getString(R.string.choose_subs)));
        mProgressBar = (ProgressBar) view.findViewById(R.id.subscription_progress);
        productList = (ListView) view.findViewById(R.id.subscription_products);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                subscribe(packProducts.get(position));
            }
        });
        fetchProducts();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // over the subscribe screen, whose close item stays in the menu, the page adds none
        if (menu.findItem(R.id.action_close) == null) {
            inflater.inflate(R.menu.actionbar_close, menu);
        }
        // The search items are not inflated here, so they must already be in the menu when these
        // lines run.
        menu.findItem(R.id.action_close).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }

    private void fetchProducts() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Payment method and sorting order are fixed at 1, and the country from MPAppDataModel is
        // appended as given.
        String url = "/v0.3/packs/android?paymentMethod=1&sortingOrder=1&country=" + MPAppDataModel.getInstance().getCountry();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getProductPacks(url).enqueue(new Callback<GetPack>() {
            @Override
            public void onResponse(Call<GetPack> call, Response<GetPack> response) {
                mProgressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx replies and for a 204, so both end in the
                // same message as a network failure.
                if (response.body() != null) {
                    showProducts(response.body().getAvailableProduct());
                } else {
                    showInfoMessage(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_RESPONSE_MIDDLEWARE", mActivity.getString(R.string.detail_page_fetch_failed)));
                }
            }

            @Override
            public void onFailure(Call<GetPack> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                showInfoMessage(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_RESPONSE_MIDDLEWARE", mActivity.getString(R.string.detail_page_fetch_failed)));
            }
        });
    }

    /**
     * Only the products sold in the Play store (with an in-app product id) are listed. The price
     * shown is the first billing period's, e.g. "MYR 9.90" per "month".
     */
    private void showProducts(List<AvailableProduct> available) {
        List<Product> products = new ArrayList<>();
        HashMap<String, String> skuPriceList = new HashMap<>();
        ObjectMapper mapper = new ObjectMapper();
        packProducts.clear();
        // Traced example: packs A (no in-app id), B (id, with pricing) and C (id, no pricing) give
        // two rows, B with a price entry and C without one, and packProducts becomes [B, C].
        for (AvailableProduct pack : available) {
            if (pack.getInAppProductId() == null) {
                continue;
            }
            Map<String, Object> fields = new HashMap<>();
            // Uses the English description when present, and otherwise the pack name, so a pack
            // with no description object or a null EN text still gets a label.
            fields.put("description", pack.getDescription() != null && pack.getDescription().getEN() != null ? pack.getDescription().getEN() : pack.getName());
            fields.put("inApp_productId", pack.getInAppProductId());
            List<Pricing> pricing = pack.getPricing();
            // Only the first pricing and its first billing period count. A pack without them still
            // gets a row, but it has no billing_unit field and no entry in skuPriceList.
            if (pricing != null && !pricing.isEmpty() && !pricing.get(0).getBillingPlanPeriods().isEmpty()) {
                BillingPlanPeriod period = pricing.get(0).getBillingPlanPeriods().get(0);
                // Locale.ROOT keeps case mapping independent of the device locale, so "DAILY"
                // becomes "daily" even under a Turkish locale.
                fields.put("billing_unit", period.getUnit() == null ? "" : period.getUnit().toLowerCase(Locale.ROOT));
                // Keyed by in-app product id. Locale.ROOT forces a dot as the decimal separator,
                // so 12.5 in currency "USD" gives "USD 12.50" on any device.
                skuPriceList.put(pack.getInAppProductId(), String.format(Locale.ROOT, "%s %.2f", period.getPriceCurrency(), period.getPriceAmount()));
            }
            // Jackson maps the keys of this map onto Product's properties by name, so the keys
            // must match what Product declares.
            products.add(mapper.convertValue(fields, Product.class));
            packProducts.add(pack);
        }
        productList.setAdapter(new SubscriptionPkgAdapter(mActivity, products, skuPriceList));
    }

    private void subscribe(AvailableProduct product) {
        // Pushed before the purchase screen starts, so it records the tap, not a completed
        // purchase.
        GoogleAnalyticsManager.getInstance().pushEvent("subscription", "transaction", "click", product.getName());
        Intent intent = new Intent(mActivity, InAppSubscriptionFragment.class);
        intent.putExtra(InAppSubscriptionFragment.EXTRA_SKU, product.getInAppProductId());
        intent.putExtra(InAppSubscriptionFragment.EXTRA_PRODUCT_ID, product.getId());
        // Started from the activity, so the result reaches the activity's onActivityResult first.
        mActivity.startActivityForResult(intent, REQUEST_SUBSCRIBE);
    }

    /**
     * A product bought and activated opens the membership page, as a redeemed code does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled purchase, leaves the screen as it is.
        if (requestCode != REQUEST_SUBSCRIBE || resultCode != Activity.RESULT_OK) {
            return;
        }
        String language = Util.getAppLanguage(mActivity);
        mActivity.showMessageDialog(Util.getNamesBasedOnLanguage(language, "VIP_SUBSCRIPTION_TITLE", mActivity.getString(R.string.vip_subscription_title)),
                Util.getNamesBasedOnLanguage(language, "SUBSCRIPTION_SUCCESS_MSG", mActivity.getString(R.string.subscription_success_msg)),
                Util.getNamesBasedOnLanguage(language, "BTN_OK", mActivity.getString(R.string.btn_notice_ok)),
                new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        mActivity.dismissDialog();
                        AutoEventhandler.fireEventlisner();
                        mActivity.navigationForFragments("MyMembership", "false", null, null, null);
                    }
                });
    }
}
