// Stand-in for the Cocos2d-x plug-in framework's Facebook glue: no Facebook SDK is here.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;

public class FacebookWrapper {
    public static class Proxy {
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    private static final Proxy sProxy = new Proxy();

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static Proxy getProxy() {
        return sProxy;
    }
}
