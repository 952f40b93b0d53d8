/*
 * Posts a JSON string to a URI off the main thread and hands the reply text back on the main
 * thread. execute takes the URI and the body as its two arguments; doInBackground sends them
 * through postJson, which builds a client, collects the response body into a buffer and reports
 * failure as a negative code. On failure the result text becomes that code, such as "-2", and
 * onPostExecute passes the string to the listener.
 */
package com.draneza.android.unibox;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

class HttpPostTask extends AsyncTask<Object, Object, Object> {
	private HttpResponseListener listener = null;
	
	public HttpPostTask(HttpResponseListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The connection manager knows only the https scheme on port 443 and reuses the params of a
	 * separate default client; setting the HttpsURLConnection default verifier is a process-wide
	 * side effect.
	 */
	@SuppressWarnings("deprecation")
	private HttpClient buildHttpClient() {
		X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		DefaultHttpClient client = new DefaultHttpClient();

		SchemeRegistry registry = new SchemeRegistry();
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		socketFactory.setHostnameVerifier(hostnameVerifier);
		registry.register(new Scheme("https", socketFactory, 443));
		SingleClientConnManager manager = new SingleClientConnManager(client.getParams(), registry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, client.getParams());

		// Set verifier     
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		return httpClient;
	}
	
	/**
	 * Returns 0 on success, -1 for a null buffer or protocol error and -2 for an I/O error; body
	 * lines are appended without their line breaks.
	 */
	public int postJson(String uri, String request, StringBuilder buffer) {
		int ret = -1;
		if (null == buffer) return ret;

		String line = null;
		// A fresh client for each call; its connection manager is shut down in the finally block
		// whatever the outcome.
		HttpClient client = buildHttpClient();
		HttpPost httpPost = new HttpPost(uri);
		BufferedReader reader = null;
		ret = 0;
		try {
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			StringEntity entity = new StringEntity(request, "UTF-8");
			httpPost.setEntity(entity);				
			HttpResponse httpRsp = client.execute(httpPost);
			HttpEntity httpEntity = httpRsp.getEntity();
			// Without a charset argument the reader decodes with the platform default.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
			while(null != (line = reader.readLine())) {
				buffer.append(line);
			}
		} catch (ClientProtocolException e) {
			ret = -1;
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
			ret = -2;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (Exception e) {
					Log.d("CHttp", e.getMessage());
				}
			}
			client.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		String uri = (String)args[0];
		String request = (String)args[1];
		StringBuilder svrRsp = new StringBuilder();
		int ret = postJson(uri, request, svrRsp);
		// A negative code replaces any partial body, so an I/O error yields the text "-2" instead
		// of data.
		if (0 > ret) {
			svrRsp = new StringBuilder();
			svrRsp.append(ret);
		}
		return svrRsp.toString();
	}

	@Override
	protected void onPostExecute(Object result) {
		if (null != this.listener) {
			// Runs on the main thread; the result is the String built by doInBackground.
			Log.i("CHttp.onPostExecute()", (String)result);
			this.listener.onResponse((String)result);
		}
	}
}
