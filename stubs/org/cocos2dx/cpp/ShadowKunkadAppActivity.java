// Stand-in for the game's native library (C++ engine and rules, not here): Robolectric routes the
// activity's native methods to these, which log their name and arguments.
package org.cocos2dx.cpp;

import android.util.Log;

import org.cocos2dx.plugin.IAPWrapper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(KunkadAppActivity.class)
public class ShadowKunkadAppActivity extends ShadowActivity {
    @Implementation
    protected static void albumSelectionCallback(String pathName, int type) {
        Log.i(IAPWrapper.TAG, "albumSelectionCallback " + pathName + " " + type);
    }

    @Implementation
    protected static void sendSMSResultCallback(int result) {
        Log.i(IAPWrapper.TAG, "sendSMSResultCallback " + result);
    }

    @Implementation
    protected static void nativeOnBatteryChanged(int b) {
        Log.i(IAPWrapper.TAG, "nativeOnBatteryChanged " + b);
    }

    @Implementation
    protected static void nativeSendGoogleMsgRegid2Server(String regid) {
        Log.i(IAPWrapper.TAG, "nativeSendGoogleMsgRegid2Server " + regid);
    }
}
