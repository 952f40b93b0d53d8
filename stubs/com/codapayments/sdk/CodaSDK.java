// Stand-in for the Coda Payments SDK (a billing service, not here): pay() logs what it is asked to
// charge and answers unpaid on the calling thread's looper, which it then ends.
package com.codapayments.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.codapayments.sdk.interfaces.PaymentResultHandler;
import com.codapayments.sdk.model.ItemInfo;
import com.codapayments.sdk.model.PayInfo;
import com.codapayments.sdk.model.PayResult;

public class CodaSDK {
    static final String TAG = "CodaSDK";
    static final int UNPAID = 1;
    private final Activity activity;

    private CodaSDK(Activity activity) {
        this.activity = activity;
    }

    public static CodaSDK getInstance(Activity activity, Class<?> returnActivity) {
        return new CodaSDK(activity);
    }

    public void pay(PayInfo info) {
        StringBuilder items = new StringBuilder();
        for (ItemInfo item : info.items) {
            items.append(" ").append(item.code).append("/").append(item.name).append("/").append(item.price);
        }
        Log.i(TAG, "pay " + info.apiKey + " " + info.orderId + " " + info.country + " " + info.currency + " "
                + info.environment + items);
        final PaymentResultHandler handler = (PaymentResultHandler) activity;
        final PayResult result = new PayResult(UNPAID, "unpaid");
        // No payment screen opens in this stub, unlike the real SDK: a fixed unpaid result goes to
        // the calling thread's looper, which then quits.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(result);
                handler.handleClose(result);
                Log.i(TAG, "answered " + result.getResultCode() + " " + result.getResultDesc());
                Looper.myLooper().quit();
            }
        });
    }
}
