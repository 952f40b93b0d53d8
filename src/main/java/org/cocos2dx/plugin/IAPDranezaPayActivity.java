package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.draneza.android.unibox.CUniBoxWidget;
import com.draneza.android.unibox.IUniBoxWidget;

import org.cocos2dx.libIAPDranezaPay.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the UniBox payment widget for the order IAPDranezaPay hands over. Its result code is the
 * plug-in's pay code: 0 paid, 1 failed, 2 left without an answer; "msg" holds the widget's answer.
 */
public class IAPDranezaPayActivity extends Activity implements IUniBoxWidget {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uinipin_layout);
        // Leaving the screen before the widget answers reports a cancel.
        setResult(2);

        Intent intent = getIntent();
        // Missing extras reach the widget as null.
        CUniBoxWidget widget = CUniBoxWidget.getInstance(intent.getStringExtra("gui"),
                intent.getStringExtra("secret_key"), this);
        widget.setReference(intent.getStringExtra("transactionId"));
        widget.setChannel(intent.getStringExtra("product_type"));
        // A malformed goods_arr, or an entry lacking amount or description, is only logged:
        // earlier denominations stay and the widget still opens.
        try {
            JSONArray goods = new JSONArray(intent.getStringExtra("goods_arr"));
            for (int i = 0; i < goods.length(); i++) {
                JSONObject good = goods.getJSONObject(i);
                widget.vAddDenomination(good.getString("amount"), good.getString("description"));
            }
        } catch (JSONException e) {
            Log.e(IAPDranezaPay.TAG, "goods_arr is wrong", e);
        }
        getFragmentManager().beginTransaction().replace(R.id.frmDraneZa, widget).commit();
    }

    @Override
    public void delUniBoxWidget(JSONObject response) {
        Intent data = new Intent();
        data.putExtra("msg", response.toString());
        // Only a status of exactly "SUCCESS" gives 0; any other status, or none at all, gives 1.
        setResult("SUCCESS".equals(response.optString("status")) ? 0 : 1, data);
        // Finishing hands the code and "msg" back to the activity that started this one.
        finish();
    }
}
