/*
 * Receives a finished POST's body, or its negative error code, as text.
 */
package com.draneza.android.unibox;

public interface HttpResponseListener {
	public void onResponse(String response);
}
