/*
 * Builds the chosen activity through its whole start lifecycle and idles the main looper so posted
 * work runs. It then walks the window's decor view depth first, printing one line per view
 * indented two spaces per level. With no -Dactivity property it launches KunkadAppActivity.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts one activity under Robolectric and prints its view tree:
 * mvn -B test -Dtest=Launch [-Dactivity=com.draneza.android.demo.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        String name = System.getProperty("activity", "org.cocos2dx.cpp.KunkadAppActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // The ID is printed in hex only when positive, so views without one (View.NO_ID, -1) show
        // just their class.
        System.out.println(indent + view.getClass().getName() + (view.getId() > 0 ? " #" + Integer.toHexString(view.getId()) : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
