// Stand-in for the TrivialDrive Purchase (Play in-app billing v3): one owned in-app item.
package com.billing.util;

public class Purchase {
    String mItemType;
    String mSku;
    String mDeveloperPayload;
    String mToken;
    long mPurchaseTime;

    /**
     * Takes the fields directly, where the library's Purchase parses them from purchase JSON and a
     * signature.
     */
    public Purchase(String itemType, String sku, String developerPayload, String token) {
        mItemType = itemType;
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mToken = token;
        mPurchaseTime = System.currentTimeMillis();
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + mItemType + "):" + mSku + " token:" + mToken;
    }
}
