package zenvevel.paylib.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.GooglePayResultCallBack;
import melnetro.basecode.utils.LogUtil;

/**
 * Holds the one Play Billing connection: loads the details of the product to buy, launches the
 * purchase flow and hands its outcome to the waiting callback, and consumes a purchase once the
 * server has credited it. Where the store is not reachable, the connection reports itself
 * unavailable, no details load and every purchase fails.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingLifecycle";
    private static volatile BillingClientLifecycle INSTANCE;

    /**
     * Product id -> details, as loaded from the store; null until they load.
     */
    public final MutableLiveData<Map<String, ProductDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final Application app;
    private BillingClient billingClient;
    private String productId;
    private GooglePayResultCallBack payResultCallBack;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    public static BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(app);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The product whose details the next connection loads.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Connects to the store (once), or reloads the product details when already connected.
     */
    public void create() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        if (billingClient.isReady()) {
            queryProductDetails();
        } else {
            billingClient.startConnection(this);
        }
    }

    public void destroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        billingClient = null;
        payResultCallBack = null;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        LogUtil.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryProductDetails();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.d(TAG, "onBillingServiceDisconnected");
    }

    private void queryProductDetails() {
        if (productId == null || productId.isEmpty() || billingClient == null) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                LogUtil.d(TAG, "product details not loaded: " + billingResult.getResponseCode());
                return;
            }
            Map<String, ProductDetails> map = new HashMap<>();
            Map<String, ProductDetails> old = skusWithSkuDetails.getValue();
            if (old != null) {
                map.putAll(old);
            }
            for (ProductDetails details : productDetailsList) {
                map.put(details.getProductId(), details);
            }
            skusWithSkuDetails.postValue(map);
        });
    }

    /**
     * Starts the store's purchase flow; the callback hears the outcome in onPurchasesUpdated.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params, GooglePayResultCallBack callBack) {
        if (billingClient == null || !billingClient.isReady()) {
            callBack.payFail();
            return;
        }
        payResultCallBack = callBack;
        callBack.showProgressView();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callBack.hideProgressView();
            payResultCallBack = null;
            callBack.payFail();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        GooglePayResultCallBack callBack = payResultCallBack;
        payResultCallBack = null;
        if (callBack == null) {
            return;
        }
        callBack.hideProgressView();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only a completed purchase is handed on; a pending one is not paid yet.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    callBack.paySuccess(purchase.getPurchaseToken());
                    return;
                }
            }
        }
        callBack.payFail();
    }

    /**
     * Consumes the purchase with this token, so the same product can be bought again. Called once
     * the server has verified and credited it.
     */
    public void acknowledgePurchase(String purchaseToken) {
        if (billingClient == null || purchaseToken == null) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, (billingResult, token) ->
                LogUtil.d(TAG, "consume " + token + ": " + billingResult.getResponseCode()));
    }
}
