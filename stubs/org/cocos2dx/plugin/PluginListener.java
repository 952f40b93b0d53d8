// Stand-in for the Cocos2d-x plug-in framework: what a plug-in gets from the activity's lifecycle.
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
    public void onResume();

    public void onPause();

    public void onDestroy();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
