/*
 * Holds the request settings and drives one exchange: createView builds a JSON request signed with
 * an MD5 hex digest, posts it asynchronously and returns a JavaScript-enabled WebView. When the
 * POST completes, onResponse either loads the URL the server returned into that WebView or passes
 * the parsed reply to the host. The merchant fields and the denomination map are read at signing
 * time, so they must be set before createView.
 */
package com.draneza.android.unibox;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UniBoxController implements HttpResponseListener {
	private WebView webView = null;
	/**
	 * Insertion-ordered, so denominations are sent and signed in the order they were first added.
	 */
	private LinkedHashMap<String, String> denominations = null;
	private IUniBoxWidget widget = null;
	private String targetUrl = "https://payment.example/checkout/new";
	private String guid = null;
	/**
	 * Appended last to the signature input but never placed in the request itself.
	 */
	private String secretKey = null;
	private String reference = "";
	private String message = "";
	private String channel = "";
	private String urlAck = "";
	private String urlReturn = "";
	/**
	 * Last signature input and its digest, both written by buildRequest.
	 */
	private String dbgHashIn = "";
	private String dbgHashOut = "";
	
	/**
	 * Hex-encodes the MD5 of the string's bytes in the platform default charset; each byte is
	 * masked to 0..255 and left-padded, so 0x0a becomes "0a" and the result is 32 lowercase
	 * characters, or an empty string if MD5 is unavailable.
	 */
	private static String md5Hex(String message) {
		String ret = "";
		MessageDigest md = null;
		StringBuffer hexStr = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());
			byte[] digest = md.digest();
			hexStr = new StringBuffer();
			for (int i=0, n=digest.length; i<n; ++i) {
			    String hex = Integer.toHexString(digest[i] & 0xff);
			    while(hex.length() < 2){ hex = "0"+hex;}
			    hexStr.append(hex);
			}
			ret = hexStr.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public UniBoxController(String guid, String secretKey, IUniBoxWidget delHost) {
		this.guid = guid;
		this.secretKey = secretKey;
		this.widget = delHost;
		this.denominations = new LinkedHashMap<String, String>();
	}
	
	public void addDenomination(String amount, String description) {
		this.denominations.put(amount, description);
	}
	
	/**
	 * Signature input is guid, reference, message, urlAck, urlReturn, each amount followed by its
	 * description, then channel and secretKey, joined with no separators; guid "g", reference "r",
	 * one denomination "10"/"Top up", key "k" and the rest empty give "gr10Top upk". Its digest
	 * goes out as signature beside merchant, denominations and channel.
	 */
	private JSONObject buildRequest() {
		Set<String> denomKeys = null;
		String amount = "";
		String descr = "";
		StringBuffer buffer = new StringBuffer();
		JSONObject merchant = new JSONObject();
		JSONArray jaDenoms = new JSONArray();
		JSONObject request = new JSONObject();
		
		try {
			buffer.append(this.guid);
			buffer.append(this.reference);
			buffer.append(this.message);
			buffer.append(this.urlAck);
			buffer.append(this.urlReturn);
			merchant.put("guid", this.guid);
			merchant.put("reference", this.reference);
			merchant.put("message", this.message);
			merchant.put("urlAck", this.urlAck);
			merchant.put("urlReturn", this.urlReturn);
			denomKeys = this.denominations.keySet();
			for(String key : denomKeys) {
				amount = key;
				JSONObject denomination = new JSONObject();
				denomination.put("amount", amount);
				descr = this.denominations.get(amount);
				denomination.put("description", descr);
				jaDenoms.put(denomination);
				buffer.append(amount);
				buffer.append(descr);
			}
			buffer.append(this.channel);
			buffer.append(this.secretKey);
			this.dbgHashIn = buffer.toString();
			this.dbgHashOut = md5Hex(this.dbgHashIn);
			request.put("merchant", merchant);
			request.put("denominations", jaDenoms);
			request.put("channel", this.channel);
			request.put("signature", this.dbgHashOut);
		} catch (JSONException e) {
			Log.d("UniBoxWidget", e.getMessage());
		}
		return request;
	}
	
	/**
	 * The task starts before the WebView exists, but its result is delivered on the main thread
	 * after this call returns, so webView is set by the time onResponse runs.
	 */
	public View createView(Context context) {
		JSONObject req = buildRequest();
		HttpPostTask task = new HttpPostTask(this);
		task.execute(this.targetUrl, req.toString());
	 	this.webView = new WebView(context);
		// A plain WebViewClient keeps link navigation inside this WebView.
		this.webView.setWebViewClient(new WebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		// Below API 17 a bridge exposes every public method to reflection, so it is added from 17 on.
		if (Build.VERSION.SDK_INT >= 17) {
			this.webView.addJavascriptInterface(new CJsInterface(this.widget), "jsInterface");
		}
		if (Build.VERSION.SDK_INT <= 18) {
			this.webView.getSettings().setSavePassword(false);
		}
        return this.webView;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}
	
	/**
	 * A reply is complete only when it parses as JSON holding both status and url; error text such
	 * as "-2" fails parsing, leaves status null and is only logged, while a JSON reply with status
	 * but no url goes to the host.
	 */
	@Override
	public void onResponse(String response) {
		JSONObject jsoResponse = null;
		String status = null, url = null;
		Exception ex = null;
		try {
			jsoResponse = new JSONObject(response);
			status = jsoResponse.getString("status");
			url = jsoResponse.getString("url");
		} catch (Exception e) {
			ex =e;
		}

		// A complete response opens the returned page without notifying the host
		if(null == ex) {
			this.webView.loadUrl(url);
			return;
		}
			
		if(null == status) {
			Log.d("vHttpResponse", ex.getMessage());
		} else if(null != this.widget) {
			this.widget.delUniBoxWidget(jsoResponse);
		}
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * Read only when createView starts the POST.
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getReference() {
		return reference;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getMessage() {
		return message;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getChannel() {
		return channel;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrlAck() {
		return urlAck;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUrlReturn() {
		return urlReturn;
	}
	
	public void setUrlAck(String urlAck) {
		this.urlAck = urlAck;
	}
	
	public String getDbgHashIn() {
		return dbgHashIn;
	}

	public void setUrlReturn(String urlReturn) {
		this.urlReturn = urlReturn;
	}
	
	public String getDbgHashOut() {
		return dbgHashOut;
	}

	public void clearDenominations() {
		this.denominations.clear();
	}
	
}
