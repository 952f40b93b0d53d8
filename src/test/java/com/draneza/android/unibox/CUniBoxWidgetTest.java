/*
 * Each test starts an HTTPS server on a free localhost port whose /checkout/new handler records
 * the request body and replies with a fixed text. It then points a fully configured widget at that
 * server and attaches the widget to a bare activity. One test checks the request fields, their MD5
 * signature, and that a reply with a URL only loads that page. The other checks that a reply with
 * just a status goes straight to the callback. The server is stopped after each test.
 */
package com.draneza.android.unibox;

import static org.cocos2dx.plugin.GameLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The widget against a local HTTPS gateway on localhost, whose certificate (made by the build) the
 * test JVM trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class CUniBoxWidgetTest {
    private final List<String> requests = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * Set by widgetAnswering, so every test must call it before stopGateway runs or stop would hit
     * null.
     */
    private HttpsServer server;

    private CUniBoxWidget widgetAnswering(String gatewayAnswer) throws Exception {
        // The JVM's trust store doubles as the server's key store, so the certificate the server
        // presents is one the client already trusts. Both passwords must match that store.
        String store = System.getProperty("javax.net.ssl.trustStore");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "changeit".toCharArray());
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which setTargetUrl reads back below.
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/checkout/new", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = gatewayAnswer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        // answers::add serves as the callback, so each answer the widget reports lands in answers.
        CUniBoxWidget widget = CUniBoxWidget.getInstance("GUID1", "SECRET", answers::add);
        widget.setTargetUrl("https://localhost:" + server.getAddress().getPort() + "/checkout/new");
        widget.setReference("R1");
        widget.setMessage("hi \u20ab");
        widget.setUrlAck("https://shop.example/ack");
        widget.setUrlReturn("https://shop.example/back");
        widget.setChannel("bank");
        widget.vAddDenomination("10000", "10K");
        widget.vAddDenomination("50000", "50K");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready when this returns.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, widget).commitNow();
        return widget;
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    @Test
    public void postsSignedRequestAndOpensReturnedUrl() throws Exception {
        CUniBoxWidget widget = widgetAnswering("{\"status\":\"PENDING\",\"url\":\"https://pay.example/page/1\"}");
        WebView view = (WebView) widget.getView();
        // The page loads only after the gateway round trip, which runs in the background, so the
        // test polls instead of checking once.
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertEquals("https://pay.example/page/1", shadowOf(view).getLastLoadedUrl());

        // The signed text joins guid, reference, message, ack URL, return URL, each amount
        // followed by its label, then channel and secret key, with no separators.
        String signed = "GUID1R1hi \u20abhttps://shop.example/ackhttps://shop.example/back10000" + "10K50000" + "50KbankSECRET";
        // %032x keeps leading zeros, so the hex digest is always 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        JSONObject request = new JSONObject(requests.get(0));
        assertEquals("GUID1", request.getJSONObject("merchant").getString("guid"));
        assertEquals("hi \u20ab", request.getJSONObject("merchant").getString("message"));
        assertEquals("https://shop.example/back", request.getJSONObject("merchant").getString("urlReturn"));
        assertEquals("50000", request.getJSONArray("denominations").getJSONObject(1).getString("amount"));
        assertEquals("bank", request.getString("channel"));
        assertEquals(md5, request.getString("signature"));
        // A PENDING reply carrying a URL only opens the page. Nothing reaches the callback until
        // the page calls back through the jsInterface bridge below.
        assertEquals(0, answers.size());

        ((CJsInterface) shadowOf(view).getJavascriptInterface("jsInterface")).widgetCallback("{\"status\":\"SUCCESS\"}");
        assertEquals("SUCCESS", answers.get(0).getString("status"));
    }

    @Test
    public void answerWithStatusAndNoUrlGoesToHost() throws Exception {
        widgetAnswering("{\"status\":\"FAILED\"}");
        waitFor(() -> answers.size() == 1);
        assertEquals("FAILED", answers.get(0).getString("status"));
    }
}
