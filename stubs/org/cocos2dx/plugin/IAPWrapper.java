// Stand-in for the Cocos2d-x plug-in framework: hands a payment's outcome to the game's native
// side, which is not here; the outcome is logged under the native library's tag instead.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
    public static final String TAG = "GameNative";

    public static void onPayResult(InterfaceIAP plugin, int ret, String msg, String extra) {
        Log.i(TAG, "onPayResult " + plugin.getClass().getSimpleName() + " " + ret + " " + msg + " " + extra);
    }
}
