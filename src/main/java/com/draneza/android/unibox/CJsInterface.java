/*
 * Receives JSON text from page JavaScript through widgetCallback, parses it and passes the object
 * to the host.
 */
package com.draneza.android.unibox;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class CJsInterface {
	private IUniBoxWidget m_delHost = null;

	public CJsInterface(IUniBoxWidget delHost) {
		m_delHost = delHost;
	}

	@JavascriptInterface
	public void widgetCallback(String response) {
		if (m_delHost != null) {
			try {
				// Text that does not parse as a JSON object is dropped without notice.
				JSONObject jsoResponse = new JSONObject(response);
				m_delHost.delUniBoxWidget(jsoResponse);
			} catch (JSONException ex) {
			}
		}
	}
}
