/*
 * Drives KunkadAppActivity under Robolectric one feature at a time: call an entry point, then
 * check the intents it starts, system state, or the lines GameLog reads back under the native tag,
 * which record calls into the game's native side. Installing and removing packages through the
 * shadow package manager steers the branches that depend on installed apps. GameLog.waitFor polls
 * for work done off the main thread. Each test gets a fresh activity because JUnit builds a new
 * instance per test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.plugin.GameLog.lines;
import static org.cocos2dx.plugin.GameLog.natives;
import static org.cocos2dx.plugin.GameLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.telephony.ISms;
import com.kunkadtopfun.poker.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginListener;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class KunkadAppActivityTest {
    /**
     * The controller is kept so lifecycleAndResultsReachPlugins can pause and resume this same
     * activity.
     */
    private final ActivityController<KunkadAppActivity> controller = Robolectric.buildActivity(KunkadAppActivity.class).setup();
    private final KunkadAppActivity activity = controller.get();
    private final ShadowPackageManager packages = shadowOf(activity.getPackageManager());

    /**
     * The content root's first child is a FrameLayout holding the game view first and the logo
     * second.
     */
    private FrameLayout frame() {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Only the package name and version code are set, which is what the tests below vary.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        packages.installPackage(info);
    }

    @Test
    public void startShowsGameViewUnderLogoAndKeepsScreenOn() {
        assertTrue(frame().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView logo = (ImageView) frame().getChildAt(1);
        assertEquals(R.drawable.topfun, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void closeLogoFadesItOutAndRemovesIt() throws Exception {
        ImageView logo = (ImageView) frame().getChildAt(1);
        activity.onCloseLogoActivity();
        // The fade runs over time, so the test polls until the logo is detached. Afterwards it
        // expects the logo fully transparent and the game view alone in the frame.
        waitFor(() -> logo.getParent() == null);
        assertEquals(0, logo.getImageAlpha());
        assertEquals(1, frame().getChildCount());
    }

    @Test
    public void volumeKeysStepMusicByOneAndOtherKeysGoToBase() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Starting from 5, one step up must give 6 and two steps down 4. Volume up reports the key
        // handled, while any other key goes to the base class, returns false here, and leaves the
        // volume unchanged.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Runs AlbumActivity with the game's starting intent, checks that it opened the image picker,
     * feeds it the picker's result and requires it to finish. Its result code and intent can then
     * be forwarded to the game.
     */
    private AlbumActivity album(Intent started, int resultCode, Intent picked) {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
        IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(album).receiveResult(pick.intent, resultCode, picked);
        assertTrue(album.isFinishing());
        return album;
    }

    @Test
    public void albumSelectionReturnsPickedPathOrCancel() {
        // Type 3 must travel to AlbumActivity and back untouched. The album is started for request
        // code 1001.
        activity.startAlbumSelection(3);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(AlbumActivity.class.getName(), started.intent.getComponent().getClassName());

        // Inserting into the media store yields a real content URI whose DATA column holds a path
        // under DCIM. The pattern below allows extra characters before .jpg.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "card.jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        AlbumActivity picked = album(started.intent, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(activity).receiveResult(started.intent, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        AlbumActivity cancelled = album(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(started.intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        // A pick reports the path and type 3. A cancel reports -1 and still type 3, because the
        // album echoes the type back.
        assertTrue(natives().get(0).matches("albumSelectionCallback /\\S+/DCIM/card\\S*\\.jpg 3"));
        assertEquals("albumSelectionCallback -1 3", natives().get(1));
        // A cancel with no result intent carries no type, so 0 is reported.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("albumSelectionCallback -1 0", natives().get(2));
    }

    @Test
    public void facebookPageOpensInNewAppOldAppOrBrowser() {
        String url = "https://www.facebook.com/topfun";
        // At or above version 3002850 the app gets a facewebmodal link wrapping the page URL. One
        // version lower it gets a fixed page link. With the app removed, the plain URL is opened.
        install("com.facebook.katana", 3002850);
        activity.openFaceBookApp(url);
        assertEquals("fb://facewebmodal/f?href=" + url, shadowOf(activity).getNextStartedActivity().getDataString());
        install("com.facebook.katana", 3002849);
        activity.openFaceBookApp(url);
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", shadowOf(activity).getNextStartedActivity().getDataString());
        packages.removePackage("com.facebook.katana");
        activity.openFaceBookApp(url);
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendSmsSendsEveryPartAndReportsSentResult() throws Exception {
        // Robolectric's device has no SMS service; this one answers every call with nothing.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder() : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : null));
        // 200 x's plus "end" exceed one SMS segment, so divideMessage must split the text, and the
        // parts must join back to it exactly.
        String text = new String(new char[200]).replace('\0', 'x') + "end";
        activity.sendSMS("0812345", text);
        SmsManager sms = SmsManager.getDefault();
        ArrayList<String> parts = sms.divideMessage(text);
        assertTrue(parts.size() > 1);
        assertEquals(text, String.join("", parts));
        // The last part sent must be the message's last part, so the whole text was sent through
        // to its end.
        assertEquals(parts.get(parts.size() - 1), shadowOf(sms).getLastSentTextMessageParams().getText());

        // Firing the sent intent with RESULT_OK must, once the looper runs, produce exactly one
        // callback carrying -1, the value of RESULT_OK.
        shadowOf(sms).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("sendSMSResultCallback -1"), natives());
    }

    @Test
    public void selectMessagerGetsNumberAndText() {
        // sendSMSSelecMessager leaves sending to the user's messaging app: it starts an
        // ACTION_SENDTO intent with an smsto: URI and the text in sms_body.
        activity.sendSMSSelecMessager("0812345", "hello");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:0812345", intent.getDataString());
        assertEquals("hello", intent.getStringExtra("sms_body"));
    }

    @Test
    public void webViewWithoutPlayServicesAndStoreWithThem() throws Exception {
        // Without Play services the page opens in AppWebView, started for request code 1002 with
        // the URL in its intent.
        activity.showWebView("https://topfun.example/news", "market://details?id=com.kunkadtopfun.poker");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        AppWebView web = Robolectric.buildActivity(AppWebView.class, started.intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://topfun.example/news", shadowOf(view).getLastLoadedUrl());

        // Once the Play services package and a launchable store activity exist, the same call
        // opens the store link in the store's URL handler activity instead.
        install("com.google.android.gms", 1);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        packages.addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(store, launcher);
        activity.showWebView("https://topfun.example/news", "market://details?id=com.kunkadtopfun.poker");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", intent.getComponent().getClassName());
        assertEquals("market://details?id=com.kunkadtopfun.poker", intent.getDataString());
    }

    @Test
    public void googleMessagingRegistersOnlyWithPlayServicesAndDropsStoredId() throws Exception {
        activity.startGoogleMsgReg();
        // Sleeping and idling give any background registration time to run. Without Play services,
        // nothing may be logged under GoogleCloudMessaging.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lines("GoogleCloudMessaging").isEmpty());

        // With Play services, the first registration stores an ID with app version 1, sends it to
        // the native side and unregisters nothing.
        install("com.google.android.gms", 1);
        activity.startGoogleMsgReg();
        waitFor(() -> lines("onPostExecute ").size() == 1);
        SharedPreferences prefs = activity.getSharedPreferences("KunkadAppActivity", 0);
        String first = prefs.getString(KunkadAppActivity.PROPERTY_REG_ID, null);
        assertEquals(1, prefs.getInt("appVersion", 0));
        assertEquals(Arrays.asList("nativeSendGoogleMsgRegid2Server " + first), natives());
        assertFalse(lines("GoogleCloudMessaging").contains("unregister"));

        // Registering again must yield a new ID and send it. The third line logged under
        // GoogleCloudMessaging must be unregister, so the old ID is dropped first.
        activity.startGoogleMsgReg();
        waitFor(() -> lines("onPostExecute ").size() == 2);
        String second = prefs.getString(KunkadAppActivity.PROPERTY_REG_ID, null);
        assertFalse(first.equals(second));
        assertEquals("nativeSendGoogleMsgRegid2Server " + second, natives().get(1));
        assertEquals("unregister", lines("GoogleCloudMessaging").get(2));
    }

    @Test
    public void codaPaysOrderItemWithConfigAndBadPriceStartsNone() throws Exception {
        // An item_price that is not a number starts no payment, so only ORD2 reaches CodaSDK. The
        // API key, both codes and the environment come from CodePayConfig, and the description
        // joins order ID, item name and price with slashes. The price shows as the double 15000.0.
        activity.onCodePayPayProduct("{\"order_id\":\"ORD1\",\"user_id\":\"u1\",\"item_code\":\"c1\",\"item_name\":\"Chips\",\"item_price\":\"abc\"}");
        activity.onCodePayPayProduct("{\"order_id\":\"ORD2\",\"user_id\":\"u1\",\"item_code\":\"c1\",\"item_name\":\"Chips\",\"item_price\":\"15000\"}");
        waitFor(() -> lines("CodaSDK").size() == 2);
        assertEquals(Arrays.asList("pay YOUR_CODA_API_KEY ORD2 360 360 sandbox ORD2/Chips/15000.0", "answered 1 unpaid"), lines("CodaSDK"));
    }

    @Test
    public void batteryChangesReachGameOnceInPercent() {
        // Level 40 on a scale of 50 gives 40 * 100 / 50 = 80 percent. Sending the same reading
        // twice must reach the game once, so unchanged levels are not repeated.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50);
        activity.sendBroadcast(battery);
        activity.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("nativeOnBatteryChanged 80"), natives());
    }

    @Test
    public void lifecycleAndResultsReachPlugins() {
        final List<String> events = new ArrayList<>();
        PluginListener listener = new PluginListener() {
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
            public void onDestroy() { events.add("destroy"); }
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add("result " + requestCode);
                return true;
            }
        };
        // addListener is static, so the listener is removed before asserting to keep it out of
        // other tests.
        PluginWrapper.addListener(listener);
        controller.pause().resume();
        activity.onActivityResult(77, Activity.RESULT_OK, null);
        PluginWrapper.removeListener(listener);
        // Only pause, resume and the forwarded result are expected. The activity is never
        // destroyed here, so onDestroy is not seen.
        assertEquals(Arrays.asList("pause", "resume", "result 77"), events);
    }
}
