// Stand-in for the Cocos2d-x plug-in framework: keeps the activity, the GL view and the plug-ins'
// listeners, and hands the activity's lifecycle on to them.
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

public class PluginWrapper {
    static Context sContext = null;
    static GLSurfaceView sGLSurfaceView = null;
    static final ArrayList<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void init(Context context) {
        sContext = context;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        sGLSurfaceView = view;
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(PluginListener listener) {
        sListeners.remove(listener);
    }

    public static void onPause() {
        for (PluginListener listener : sListeners) {
            listener.onPause();
        }
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consumed = false;
        for (PluginListener listener : sListeners) {
            consumed |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return consumed;
    }
}
