// Stand-in for the TrivialDrive IabHelper (Play in-app billing v3) with no Play Store: nothing is owned or bought unless a test calls setPurchasesAllowed(true).
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final String ITEM_TYPE_INAPP = "inapp";

    static boolean sPurchasesAllowed = false;
    static final Inventory sOwned = new Inventory();

    Context mContext;
    String mSignatureBase64;
    boolean mDebugLog = false;
    String mDebugTag = "IabHelper";
    boolean mSetupDone = false;
    boolean mDisposed = false;
    Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        // Stored but never read; the library's helper verifies each purchase signature with this
        // key.
        mSignatureBase64 = base64PublicKey;
    }

    public static void setPurchasesAllowed(boolean allowed) {
        synchronized (sOwned) {
            sPurchasesAllowed = allowed;
            if (!allowed)
                sOwned.mPurchaseMap.clear();
        }
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone)
            throw new IllegalStateException("IAB helper is already set up.");
        logDebug("Starting in-app billing setup.");
        mSetupDone = true;
        // Setup always succeeds here, posted to the main looper with no service bound; the
        // library's helper binds the billing service and can report failure.
        deliver(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        final Inventory inv;
        synchronized (sOwned) {
            // Copies one static set shared by the whole process instead of querying the store.
            inv = new Inventory(sOwned);
        }
        deliver(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        logDebug("Constructing buy intent for " + sku + ", item type: " + ITEM_TYPE_INAPP);
        IabResult result;
        Purchase purchase = null;
        synchronized (sOwned) {
            // Completes at once and calls the listener before returning, ignoring act and
            // requestCode; the library's helper starts the buy activity and reports through
            // handleActivityResult.
            if (!sPurchasesAllowed) {
                result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Unable to buy item");
            } else if (sOwned.hasPurchase(sku)) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Unable to buy item");
            } else {
                purchase = new Purchase(ITEM_TYPE_INAPP, sku, "", UUID.randomUUID().toString());
                sOwned.addPurchase(purchase);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            }
        }
        logDebug("Purchase result: " + result);
        if (listener != null)
            listener.onIabPurchaseFinished(result, purchase);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("No purchase flow awaits activity result " + requestCode + " (" + resultCode + ")");
        // Always false here; the library's helper returns true for its pending purchase request.
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        final IabResult result;
        synchronized (sOwned) {
            Purchase owned = purchase == null ? null : sOwned.getPurchase(purchase.getSku());
            if (owned != null && owned.getToken().equals(purchase.getToken())) {
                sOwned.erasePurchase(purchase.getSku());
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            } else {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + (purchase == null ? null : purchase.getSku()));
            }
        }
        deliver(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onConsumeFinished(purchase, result);
            }
        });
    }

    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        mDisposed = true;
        mContext = null;
    }

    public static String getResponseDesc(int code) {
        String[] desc = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        // Negative codes give Unknown here, while the library maps its own negative error codes to
        // messages.
        if (code < 0 || code >= desc.length)
            return code + ":Unknown";
        return desc[code];
    }

    void deliver(final Runnable r) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mDisposed)
                    r.run();
            }
        });
    }

    void checkNotDisposed() {
        if (mDisposed)
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    void checkSetupDone(String operation) {
        if (!mSetupDone)
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    void logDebug(String msg) {
        if (mDebugLog)
            Log.d(mDebugTag, msg);
    }
}
