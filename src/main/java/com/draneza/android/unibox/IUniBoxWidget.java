/*
 * Host callback taking parsed JSON from the page bridge or an incomplete reply.
 */
package com.draneza.android.unibox;

import org.json.JSONObject;

public interface IUniBoxWidget {
	public void delUniBoxWidget(JSONObject response);
}
