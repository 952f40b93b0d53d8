/*
 * Checks that MainActivity puts a fragment whose view is a WebView into the frmDraneZa container,
 * and that this still holds after the activity is recreated. Also checks that an answer passed to
 * delUniBoxWidget appears verbatim as a dialog message, and that the OK button closes the dialog.
 */
package com.draneza.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.kunkadtopfun.poker.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startShowsWidgetWebView() {
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frmDraneZa).getView() instanceof WebView);
        // recreate replays a configuration change, so this checks the fragment is still in place
        // with its WebView afterwards.
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertTrue(rotated.getFragmentManager().findFragmentById(R.id.frmDraneZa).getView() instanceof WebView);
    }

    @Test
    public void answerShowsDialogThatOkDismisses() throws Exception {
        activity.delUniBoxWidget(new JSONObject("{\"status\":\"SUCCESS\"}"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("{\"status\":\"SUCCESS\"}", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
