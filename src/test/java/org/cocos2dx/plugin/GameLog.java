package org.cocos2dx.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** Reads the log lines of a tag (IAPWrapper.TAG: what reached the game's native side) and waits for background work. */
public class GameLog {
    /**
     * Messages for the tag in logging order; empty when nothing was logged.
     */
    public static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static List<String> natives() {
        return lines(IAPWrapper.TAG);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls 10 ms apart, about 5 s, draining the main looper each time; fails if
        // still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
