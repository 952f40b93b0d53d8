/*
 * Hosts each plug-in on a real KunkadAppActivity and hands settings and orders over as string
 * Hashtables. The IAPDranezaPay tests play the payment screen by hand: they take the intent the
 * plug-in started and build IAPDranezaPayActivity from it. They then answer through the widget
 * callback or the back button and return the result to the game. The IAPMimoPay tests read what
 * the Mimopay class logs under its tag, with Mimopay.answer setting its reply. Every test checks
 * the onPayResult lines that reached the native side.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.GameLog.lines;
import static org.cocos2dx.plugin.GameLog.natives;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.draneza.android.unibox.CUniBoxWidget;
import com.mimopay.Mimopay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.cocos2dx.cpp.KunkadAppActivity;
import org.cocos2dx.libIAPDranezaPay.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The plug-ins as the engine's plug-in manager drives them: created with the activity, configured, asked to pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPluginsTest {
    private final KunkadAppActivity game = Robolectric.buildActivity(KunkadAppActivity.class).setup().get();

    /**
     * Arguments alternate key then value, so table("a", "1", "b", "2") gives {a=1, b=2}. An odd
     * count throws on the last key.
     */
    private static Hashtable<String, String> table(String... pairs) {
        Hashtable<String, String> table = new Hashtable<>();
        for (int i = 0; i < pairs.length; i += 2) {
            table.put(pairs[i], pairs[i + 1]);
        }
        return table;
    }

    /**
     * A null active network makes the plug-ins see no connection.
     */
    private void noNetwork() {
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Pays with a fresh IAPDranezaPayActivity; its widget's answer (or none) comes back to the game. */
    private void dranezaPays(IAPDranezaPay plugin, String answer) throws Exception {
        plugin.payForProduct(table("transactionId", "T1", "product_type", "bank", "gui", "G", "secret_key", "K",
                "goods_arr", "[{\"amount\":\"10000\",\"description\":\"10K chips\"}]"));
        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(6002, started.requestCode);
        IAPDranezaPayActivity pay = Robolectric.buildActivity(IAPDranezaPayActivity.class, started.intent).setup().get();
        CUniBoxWidget widget = (CUniBoxWidget) pay.getFragmentManager().findFragmentById(R.id.frmDraneZa);
        // The widget signs gui G, reference T1, amount 10000 with its label, channel bank and
        // secret K, in that order. Nothing else was set, so nothing else appears.
        assertEquals("GT110000" + "10K chipsbankK", widget.getDbgHashIn());
        if (answer == null) {
            // Backing out finishes with the result 2 set in onCreate and no data, hence the empty
            // message in the third expected line.
            pay.onBackPressed();
        } else {
            pay.delUniBoxWidget(new JSONObject(answer));
        }
        shadowOf(game).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void dranezaPaysThroughWidgetActivityAndReportsItsAnswer() throws Exception {
        IAPDranezaPay plugin = new IAPDranezaPay(game);
        plugin.configDeveloperInfo(table());
        dranezaPays(plugin, "{\"status\":\"SUCCESS\"}");
        dranezaPays(plugin, "{\"status\":\"FAILED\"}");
        dranezaPays(plugin, null);
        // Each line holds the plug-in, the pay code, the widget's answer and a trailing space. The
        // back press leaves the answer empty.
        assertEquals(Arrays.asList("onPayResult IAPDranezaPay 0 {\"status\":\"SUCCESS\"} ",
                "onPayResult IAPDranezaPay 1 {\"status\":\"FAILED\"} ", "onPayResult IAPDranezaPay 2  "), natives());
        plugin.onDestroy();
    }

    @Test
    public void dranezaWithoutNetworkFailsAndStartsNothing() {
        noNetwork();
        // Without a network the plug-in fails with code 1 and starts no activity, even though only
        // a transaction ID was given.
        new IAPDranezaPay(game).payForProduct(table("transactionId", "T1"));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(Arrays.asList("onPayResult IAPDranezaPay 1 Network Unreachable "), natives());
    }

    private IAPMimoPay mimoPay(String... keys) {
        IAPMimoPay plugin = new IAPMimoPay(game);
        plugin.configDeveloperInfo(table(keys));
        return plugin;
    }

    /**
     * Settings as alternating key/value pairs for table.
     */
    private static final String[] KEYS = { "emailOrUserId", "42", "merchantCode", "M1", "productName", "Chips",
            "secretKeyStaging", "S", "secretKeyGateway", "G" };

    @Test
    public void mimopayMerchantPicksChannelAndArguments() {
        IAPMimoPay plugin = mimoPay(KEYS);
        // by_merchant picks the channel and its arguments. For example, 7 with money 500, phone
        // 0812 and name Ann logs executeUPointAirtime 500 0812 true Ann IDR. Card channels pass
        // the card, and only 23 pays in MYR.
        for (String merchant : new String[] { "2", "3", "5", "6", "7", "8", "9", "10", "23" }) {
            plugin.payForProduct(table("transactionId", "T" + merchant, "by_merchant", merchant, "card", "C",
                    "money", "500", "phone", "0812", "name", "Ann"));
        }
        // Construction lines start with new. The first shows the user ID after the kunka prefix,
        // then merchant code, product name and transaction ID.
        assertEquals("new kunka42 M1 Chips T2", lines("Mimopay").get(0));
        assertEquals(Arrays.asList("executeTopup smartfren C IDR", "executeTopup sevelin C IDR",
                "executeATMs atm_bca 500 IDR", "executeATMs atm_bersama 500 IDR",
                "executeUPointAirtime 500 0812 true Ann IDR", "executeUPointHrn C IDR",
                "executeXLAirtime 500 0812 true IDR", "executeXLHrn C IDR", "executeDPointAirtime 500 MYR"),
                lines("Mimopay").stream().filter(line -> !line.startsWith("new ")).toList());
    }

    @Test
    public void mimopayStatusesMapToPayCodes() {
        IAPMimoPay plugin = mimoPay(KEYS);
        try {
            for (String status : new String[] { "SUCCESS", "ERROR", "UserCancelled" }) {
                // The reply is set before each payment. SUCCESS maps to 0 with the reply's list as
                // a JSON array, ERROR to 1, and UserCancelled to 2.
                Mimopay.answer(status, new ArrayList<>(Arrays.asList("A", "B")));
                plugin.payForProduct(table("transactionId", "T1", "by_merchant", "8", "card", "C"));
            }
        } finally {
            // Mimopay.answer is static, so the finally block sets ERROR with no data again to keep
            // the last reply out of other tests.
            Mimopay.answer("ERROR", null);
        }
        assertEquals(Arrays.asList("onPayResult IAPMimoPay 0  [\"A\",\"B\"]", "onPayResult IAPMimoPay 1  ",
                "onPayResult IAPMimoPay 2  "), natives());
    }

    @Test
    public void mimopayWithoutKeysOrNetworkPaysNothing() {
        // Without the secret keys a toast reports the problem and Mimopay logs nothing.
        mimoPay("emailOrUserId", "42").payForProduct(table("transactionId", "T1", "by_merchant", "8", "card", "C"));
        assertEquals("secretKey problem!", ShadowToast.getTextOfLatestToast());
        assertTrue(lines("Mimopay").isEmpty());

        noNetwork();
        mimoPay(KEYS).payForProduct(table("transactionId", "T1", "by_merchant", "8", "card", "C"));
        assertTrue(lines("Mimopay").isEmpty());
        assertEquals(Arrays.asList("onPayResult IAPMimoPay 1 channel info is wrong! ",
                "onPayResult IAPMimoPay 1 Network Unreachable "), natives());
    }
}
