package com.draneza.android.unibox;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class CJsInterface {
	private IUniBoxWidget m_delHost = null;

	public CJsInterface(IUniBoxWidget delHost) {
		m_delHost = delHost;
		return;
	}

	@JavascriptInterface
	public void widgetCallback(String response) {
		if (m_delHost != null) {
			try {
				JSONObject key = new JSONObject(response);
				m_delHost.delUniBoxWidget(key);
			} catch (JSONException ex) {
			}
		}
		return;
	}
}
