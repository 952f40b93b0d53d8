/*
 * Hosts the UniBox widget fragment in this activity's layout and serves as the widget's answer
 * callback, because the activity itself is handed to getInstance. All setup runs once in onCreate:
 * credentials, reference and denominations are given before the fragment is committed. Each answer
 * is shown as its raw JSON text in an alert dialog.
 */
package com.draneza.android.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.draneza.android.unibox.CUniBoxWidget;
import com.draneza.android.unibox.IUniBoxWidget;
import com.kunkadtopfun.poker.R;

import org.json.JSONObject;

/**
 * Demo of the UniBox widget: shows it and each answer in a dialog.
 */
public class MainActivity extends Activity implements IUniBoxWidget {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uinipin_layout);

        CUniBoxWidget widget = CUniBoxWidget.getInstance("YOUR_MERCHANT_GUID", "YOUR_SECRET_KEY", this);
        widget.setReference("demo-order-1");
        widget.vAddDenomination("10000", "10,000 chips");
        widget.vAddDenomination("50000", "50,000 chips");
        getFragmentManager().beginTransaction().replace(R.id.frmDraneZa, widget).commit();
    }

    @Override
    public void delUniBoxWidget(final JSONObject response) {
        // runOnUiThread lets the answer arrive on any thread, since the dialog must be built and
        // shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setMessage(response.toString()).create();
                // The listener is built with the dialog itself, so the dialog has to exist before
                // its button is set.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogDismissListener(MainActivity.this, dialog));
                dialog.show();
            }
        });
    }
}
