// Stand-in for the Mimopay SDK (a billing service, not here): each payment is logged with its
// channel and arguments and answered unpaid ("ERROR"); only a test's own call to answer() sets
// another answer.
package com.mimopay;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class Mimopay {
    static final String TAG = "Mimopay";
    private static String sStatus = "ERROR";
    private static ArrayList<String> sCardNumbers = null;
    private final MimopayInterface listener;
    private String currency;
    private String lastResult = null;

    public Mimopay(Context context, String emailOrUserId, String merchantCode, String productName,
            String transactionId, String secretKeyStaging, String secretKeyGateway, String currency,
            MimopayInterface listener) {
        this.currency = currency;
        this.listener = listener;
        Log.i(TAG, "new " + emailOrUserId + " " + merchantCode + " " + productName + " " + transactionId);
    }

    public static void answer(String status, ArrayList<String> cardNumbers) {
        sStatus = status;
        sCardNumbers = cardNumbers;
    }

    public void enableGateway(boolean enable) {
    }

    public void enableLog(boolean enable) {
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLastResult() {
        return lastResult;
    }

    /**
     * Unlike the real SDK, which reaches the Mimopay gateway before answering, this stub calls
     * onReturn at once on the caller's thread, with whatever answer() last set ("ERROR" and null
     * card numbers by default).
     */
    private void execute(String call) {
        Log.i(TAG, call + " " + currency);
        lastResult = sStatus;
        listener.onReturn(sStatus, sCardNumbers);
    }

    public void executeTopup(String channel, String card) {
        execute("executeTopup " + channel + " " + card);
    }

    public void executeATMs(String channel, String money) {
        execute("executeATMs " + channel + " " + money);
    }

    public void executeUPointAirtime(String money, String phone, boolean autoSend, String name) {
        execute("executeUPointAirtime " + money + " " + phone + " " + autoSend + " " + name);
    }

    public void executeUPointHrn(String card) {
        execute("executeUPointHrn " + card);
    }

    public void executeXLAirtime(String money, String phone, boolean autoSend) {
        execute("executeXLAirtime " + money + " " + phone + " " + autoSend);
    }

    public void executeXLHrn(String card) {
        execute("executeXLHrn " + card);
    }

    public void executeDPointAirtime(String money) {
        execute("executeDPointAirtime " + money);
    }
}
