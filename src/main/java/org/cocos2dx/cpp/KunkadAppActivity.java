/*
 * Hosts the cocos2d-x game and connects it to Android services. The game calls the public methods
 * to pick an album image, send or compose an SMS, open Facebook, a store page or a web view,
 * register for Google Cloud Messaging, pay through the Coda SDK and fade out the start-up logo.
 * Results come back through the static native callbacks. onCreate must run first, because it sets
 * the audio manager, the context, the logo view, the SMS and battery receivers, and the handler
 * that the logo fade posts to. The fade thread and the main-thread handler share logo_alpha,
 * isFading and mLogoView.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.codapayments.sdk.CodaSDK;
import com.codapayments.sdk.interfaces.PaymentResultHandler;
import com.codapayments.sdk.model.ItemInfo;
import com.codapayments.sdk.model.PayInfo;
import com.codapayments.sdk.model.PayResult;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.kunkadtopfun.poker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class KunkadAppActivity extends Cocos2dxActivity implements PaymentResultHandler{
    /**
     * Set in onCreate and read by onKeyDown to step the music stream volume.
     */
    private AudioManager mAudioManager;
	/**
	 * Built in onCreate on the main thread, so its messages are handled there; updatelogoAlpha
	 * posts to it from the fade thread.
	 */
	Handler mHandler;
    private WebView m_webView = null;
    private BroadcastReceiver mBatteryInfoReceiver = null;
    /**
     * Last percentage sent to native code. Because it starts at 0, a first reading of 0% is never
     * reported.
     */
    private int currentBattery = 0;

    private BroadcastReceiver mGcntest = null;

    protected void onLoadNativeLibraries() {
        super.onLoadNativeLibraries();
    }

    /**
     * Receives the picked image path and the type, or the path "-1" when the album result is not
     * RESULT_OK.
     */
    public static native void albumSelectionCallback(String PathName,int type);
    public static native void sendSMSResultCallback(int result);
    public static native void nativeOnBatteryChanged(int b);
    /**
     * Called from the registration task's worker thread with the new GCM registration ID.
     */
    public static native void nativeSendGoogleMsgRegid2Server(String regid);
    //AppFlyer
    private void AppFlyerSendLoginTrack(String uerid)
    {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the game runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                
        // allow changing the volume
        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // Application context kept for the GCM task, so registerInBackground depends on onCreate
        // having set it.
        context = getApplicationContext();
        
        // Shown over the game view until onCloseLogoActivity fades it out and the handler removes
        // it.
        mLogoView = new ImageView(this);
        mLogoView.setImageResource(R.drawable.topfun);
        this.mFrameLayout.addView(mLogoView);

        // The result of each SMS part sent by sendSMS goes to the game.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // getResultCode is RESULT_OK when a part was sent, otherwise one of SmsManager's
                // error codes.
                sendSMSResultCallback(getResultCode());
            }
        }, new IntentFilter("SENT_SMS_ACTION"));

        // The battery level goes to the game in percent, each time it changes.
        mBatteryInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Multiplying before dividing keeps integer precision: level 3 with scale 4 gives
                // 300 / 4 = 75%, where 3 / 4 * 100 would give 0.
                int battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (battery != currentBattery) {
                    currentBattery = battery;
                    nativeOnBatteryChanged(battery);
                }
            }
        };
        registerReceiver(mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
        // Applies the current logo_alpha on the UI thread, one message per fade step, since views
        // may only be changed there.
        mHandler = new Handler()
		{	
		 	public void handleMessage(Message msg)
		 	{
		 		super.handleMessage(msg);
		 		try
		 		{
		 			// API 16 and lower
					if(Build.VERSION.SDK_INT <= 16)
					{
						if(mLogoView!=null)
					 	{
						 	Log.d("updatelogoAlpha",""+logo_alpha);
							mLogoView.setAlpha(logo_alpha);
							mLogoView.invalidate();
					 	}
					}
					else
					{
						// API 17 and higher
						if(mLogoView!=null)
					 	{
						 	Log.d("updatelogoAlpha",""+logo_alpha);
							mLogoView.setImageAlpha(logo_alpha);
							mLogoView.invalidate();
					 	}
					}
					
					// isFading turns false only once the alpha has hit 0, so the logo is removed
					// after its last, fully transparent frame has been set.
					if(!isFading)
					{
						Log.d(TAG,"remove logo come here");
						// Nulling the field also ends the fade thread's loop, which checks
						// mLogoView each round.
						mFrameLayout.removeView(mLogoView);
						mLogoView = null;
					}
				}
				catch(Exception e)
		 		{
		 			e.printStackTrace();
		 		}
		 	}
		};
    }

    @Override
    public void onPause() {
        super.onPause();
        // Plugins get the pause and resume events after the superclass has handled them.
        PluginWrapper.onPause();
        
        // Pairs with activateApp in onResume, so app events track the time in the foreground.
        AppEventsLogger.deactivateApp(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        PluginWrapper.onResume();
        
        FacebookWrapper.onResume(this);
        AppEventsLogger.activateApp(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // KunkadAppActivity creates the opengl view with depth and stencil buffers
        
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        // Plugins are bound to this activity and GL view before the view is returned to the
        // engine.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        
        FacebookWrapper.onCreate(this);
        
        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins see the result first and the superclass gets it only if none claims it. The
        // Facebook proxy below gets every result either way.
        if( ! PluginWrapper.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        
        FacebookWrapper.getProxy().onActivityResult(requestCode, resultCode, data);
        
        // 1001 is the request code for the album picker's result. Any result other than RESULT_OK
        // reports the path "-1" along with the type.
        if (requestCode == 1001) {
            // "-1" is the path value the game receives for a failed or cancelled pick.
            String strPath = "-1";
            if (resultCode != RESULT_OK) {
            	// On a cancelled result, data may be null or carry no extras; the type is then 0.
            	int type = null == data ? 0 : data.getIntExtra("type", 0);
            	strPath = "-1";
            	
            	albumSelectionCallback(strPath ,type);
                
                Log.e("appActivity", "onActivityResult resultCode err");
            } else {
            	// On success the result must carry extras holding both "imageUrl" and "type".
            	strPath = data.getExtras().getString("imageUrl");
            	Log.d("appActivity imgurl", strPath);
            	
            	int type = data.getExtras().getInt("type");
            	
                albumSelectionCallback(strPath,type);
                Log.d("appActivity", "onActivityResult");
	        }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The type goes to AlbumActivity under request code 1001, which onActivityResult matches to
     * report the pick.
     */
    public void startAlbumSelection(int type) {
        Log.d("appActivity", "startAlbumSelection");
        Intent intent = new Intent(this,AlbumActivity.class);
    	intent.putExtra("type", type);
    	startActivityForResult(intent, 1001);
    }
    public void openFaceBookApp(String web_url) {
        Log.d("appActivity", "openFaceBookApp");
    	// Only used as the page ID when the installed Facebook app is too old for the web-link
    	// form.
    	String fb_id = "YOUR_FACEBOOK_PAGE_ID";  
        try
        {
            // This throws NameNotFoundException when the Facebook app is not installed, which
            // leads to the browser fallback below. For example, versionCode 3002850 or higher
            // opens web_url inside the app.
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            String version = Integer.toString(versionCode);
            Log.d("openFaceBookApp", version);
            if (versionCode >= 3002850)
            {//newer versions of fb app
            	  Uri uri = Uri.parse("fb://facewebmodal/f?href="+web_url);
                  startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            else
            {//older versions of fb app
                    Uri uri = Uri.parse("fb://page/" + fb_id);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web_url)));
        }
    }    
    public void sendSMS(String phoneNum,String smsContent) {
        Log.d("sendSMS", "sendSMS");

        SmsManager smsManager = SmsManager.getDefault();
        
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // The sent and delivered intents share request code 0. Only SENT_SMS_ACTION has a
        // receiver, registered in onCreate.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);

        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0, deliverIntent, 0);
        
        // Long text is split into parts that are sent one by one, so the result callback fires
        // once per part. A 200-character plain-text message becomes two parts and gives two
        // callbacks.
        ArrayList<String> list = smsManager.divideMessage(smsContent);
        for (String text : list)
        	smsManager.sendTextMessage(phoneNum, null, text, sentPI, deliverPI);
    }
    
    public void showWebView(String webViewUrl,String appStoreUrl) {
        Log.d("appActivity", "showWebView");
        Log.d("appActivity appStoreUrl", appStoreUrl);
        
    	 int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
         Log.d("appActivity appStoreUrl ", ""+resultCode);
         
         // The store is used only with Play Services present and a real URL; the string "null" in
         // any case counts as none.
         if (resultCode == ConnectionResult.SUCCESS&& appStoreUrl != null && !appStoreUrl.equalsIgnoreCase("null")) {
        	 Log.d("show ", "appStoreUrl");
        	 // The store's launch intent is pointed at its URL-handler activity so that the given
        	 // link opens directly.
        	 Intent launchIntent = getPackageManager()
        	            .getLaunchIntentForPackage("com.android.vending");
        	            ComponentName comp = new ComponentName("com.android.vending",
        	            "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
        	    launchIntent.setComponent(comp);
        	    launchIntent.setData(Uri.parse(appStoreUrl));
        	    startActivity(launchIntent);
        } else {
        	Intent intent = new Intent(this,AppWebView.class);
        	Log.d("show ", "webViewUrl");
	    	intent.putExtra("url", webViewUrl);
	    	// Request code 1002 is not matched in onActivityResult, so only plugins or the
	    	// superclass see this result.
	    	startActivityForResult(intent, 1002);
        }
    }
    
    // control volume
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		// Volume keys are consumed here by returning true. For example, volume 5 becomes 6 on
  		// VOLUME_UP, with the system volume UI shown.
  		boolean result = true;
  		int currentVolume = 0;
  		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  		switch (keyCode) {
  		case KeyEvent.KEYCODE_VOLUME_UP:
  			// Raise the volume, show the UI
  			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
  					currentVolume + 1, AudioManager.FLAG_SHOW_UI);	
  			break;
  		case KeyEvent.KEYCODE_VOLUME_DOWN:
  			// Lower the volume, show the UI
  			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
  					currentVolume - 1, AudioManager.FLAG_SHOW_UI);
  			break;
  		default:
  			result = super.onKeyDown(keyCode, event);
  		}
  		return result;
  	}
    
    /*google msg  start*/
  	
  	public static final String PROPERTY_REG_ID = "66629015632";
  	private static final String PROPERTY_APP_VERSION = "appVersion";
  	final static String TAG = "KunkaAppActivity";
  	final static String GOOGLETAG = "Google Message";
  	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  	GoogleCloudMessaging gcm;
  	public final static String EXTRA_MESSAGE = "message";
  	Context context ;
  	String regid;
  	
  	/**
  	 * Used both for registration and as the user part of the upstream message address.
  	 */
  	String SENDER_ID = "YOUR_GCM_SENDER_ID";
  	/**
  	 * Source of upstream message IDs; the first message sent gets "1".
  	 */
  	AtomicInteger msgId = new AtomicInteger();
  	
  	public void startGoogleMsgReg()
  	{
  		
  		Log.d("startGoogleMsgReg"," startGoogleMsgReg ");
  		// Without Play Services nothing registers, so native code never receives an ID.
  		if(checkPlayServices())
  		{
           registerInBackground();
  		}
  		else
  		{
  			Log.i(GOOGLETAG,"No valid Google Play Services APK found.");
  		}
  		
  		Log.d("startGoogleMsgReg"," start to send intent ");
  	}
  	
  	/**
  	 * Only SUCCESS counts; no dialog is shown to resolve other states.
  	 */
  	private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        
        Log.d("checkPlayServices"," result "+resultCode);
        if (resultCode == ConnectionResult.SUCCESS) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
  	
  	/**
  	 * The app version is saved with the ID so that getRegistrationId can treat the ID as stale
  	 * after an update.
  	 */
  	private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(GOOGLETAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }
	
  	private String getRegistrationId(Context context) {
  		Log.d("getRegistrationId","getRegistrationId");
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // The empty string means "no usable ID" to every caller, both here and for a version
        // mismatch below.
        if (registrationId.isEmpty()) {
            Log.i(GOOGLETAG, "Registration not found.");
            return "";
        }
        Log.d("getRegistrationId","id stored "+registrationId);
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(GOOGLETAG, "App version changed.");
            return "";
        }
        return registrationId;
    }
  	
  	/**
  	 * Registration runs off the main thread. A stored ID is unregistered and a fresh one is always
  	 * requested. The new ID goes to native code before it is saved, and then a test upstream
  	 * message is sent.
  	 */
  	private void registerInBackground() {
  		
  		Log.d("registerInBackground ","regester in back");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    
                    regid = getRegistrationId(context);
                    
                    // A stored ID is dropped before registering again
                    if (!regid.isEmpty()) {
                    	try
                    	{
                    		// A failed unregister is only logged, and the new registration still
                    		// goes ahead.
                    		gcm.unregister();
                    	}
                    	catch(IOException e)
                    	{
                            e.printStackTrace();
                    	}
                    }
                    
                    regid = gcm.register(SENDER_ID);                    
                    msg = "Device registered, registration ID=" + regid;
                    
                    Log.d("registerInBackground ",msg);
                    
                    // Runs on the task's worker thread, so the native callback is not on the UI or
                    // GL thread.
                    sendRegistrationIdToBackend(regid);

                    storeRegistrationId(context, regid);
                    
                    Log.d("registerInBackground ","start to send msg");
                    //测试打印token使用，并检测网络
                    try{
                    	Bundle data = new Bundle();
                        data.putString("my_message", "Hello World");
                        data.putString("my_action", "com.google.android.gcm.demo.app.ECHO_NOW");
                        String id = Integer.toString(msgId.incrementAndGet());
                        // The upstream address is the sender ID at gcm.googleapis.com. A failure
                        // here does not undo the stored registration.
                        gcm.send(SENDER_ID + "@gcm.googleapis.com", id, data);
                    }
                    catch(IOException ex)
                    {
                    	String msgsent = "Error :" + ex.getMessage();
                    	Log.d("registerInBackground "," send exception "+msgsent);
                    }                  
                } catch (IOException ex) {
                    // When register fails, nothing is sent to native code or stored, and the error
                    // text ends up only in the log.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            	Log.d("onPostExecute ",msg);
            }
        }.execute(null, null, null);
    }
  	
  	/**
  	 * Reads versionCode of this app's own package, which is always present, so the catch turns an
  	 * impossible case into an unchecked exception.
  	 */
  	private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
  	
  	/**
  	 * A private preferences file named after the class's simple name.
  	 */
  	private SharedPreferences getGcmPreferences(Context context) {
        // The registration ID is kept in shared preferences.
        return getSharedPreferences(KunkadAppActivity.class.getSimpleName(), MODE_PRIVATE);    
    }
  	
  	private void sendRegistrationIdToBackend(String regid)
  	{ 
  		nativeSendGoogleMsgRegid2Server(regid);
  	}
  	/*google msg  end*/
  	
    public void onCodePayPayProduct(final String param) {
    	try{
		                	Thread payThread = new Thread(new Runnable () {
								@Override
								public void run() {		                           
									String order_id, item_name, item_price, item_type;
					                
					                try{
					                try{
					                	
					                	// A missing key throws JSONException and is logged. A
					                	// non-numeric price throws NumberFormatException and is
					                	// caught by the outer handler.
					                	JSONObject paramObj= new JSONObject(param);
					                	
					                	order_id = paramObj.getString("order_id");
					                	paramObj.getString("user_id");
					                	paramObj.getString("item_code");
					                	item_name = paramObj.getString("item_name");
					                	item_price = paramObj.getString("item_price");
					                	item_type = "1";
										
					                	ArrayList<ItemInfo> mItemInfos = new ArrayList<ItemInfo>();
					                	ItemInfo iteminfo = new ItemInfo(order_id, item_name, Double.parseDouble(item_price), Short.parseShort(item_type));
					                	mItemInfos.add(iteminfo);				                	
					                	
					                	// The payment SDK needs a looper on this thread
					                	Looper.prepare();
					                	CodaSDK codaPay = CodaSDK.getInstance(KunkadAppActivity.this, KunkadAppActivity.class);
					                	
					                	// Key, country, currency and environment come from
					                	// CodePayConfig; the order ID doubles as the item's ID.
					                	PayInfo payInfo = new PayInfo(CodePayConfig.IDN_API_KEY, order_id, CodePayConfig.IDN_COUNTRY_CODE, CodePayConfig.IDN_CURRENCY_CODE, CodePayConfig.ENVIRONMENT, mItemInfos);
					                	codaPay.pay(payInfo);	
					                	// Blocks here and keeps the thread alive to process
					                	// messages for the SDK.
					                	Looper.loop();
					                	
					                }catch(JSONException e){
					                	Log.d("json err",e.toString());
				                		e.printStackTrace();
				                	}
					                }catch(Exception e1){
					                	e1.printStackTrace();
					                }
		                	  }
		                }
		                );
		                payThread.start();
	      }catch(Exception e){
					e.printStackTrace();
		  }
    }
    
    @Override
	public void handleClose(PayResult payResult) {
		if (payResult != null) {
			
			int resultCode = payResult.getResultCode();
	
			if (resultCode != 0) { // payment fail.
				String resultDesc = payResult.getResultDesc();

				if (resultDesc != null && resultDesc.length() > 0) {
					// Failed transaction
				}
			}
		}
	}

	@Override
    public void handleResult(PayResult payResult) {
        int resultCode = payResult.getResultCode();
    }
	
/******************************LOGO ACTIVITY************************************/
    
    private ImageView mLogoView = null;
    
    /**
     * Ranges from 255 (opaque) down to 0. It is written by the fade thread and read by the
     * handler.
     */
    int logo_alpha=255;
    
    /**
     * Requires mHandler from onCreate. Once a fade has finished, isFading stays false, so later
     * calls start a thread that exits at once.
     */
    public void onCloseLogoActivity(){
    	Log.d("appActivity", "onGameLoadComplete");
    	try{
    		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG,"remove logo" );
				// Runs about every 10 ms until updatelogoAlpha clears isFading or the handler has
				// dropped the logo. With 32 steps the fade takes roughly a third of a second plus
				// logging time.
				while(isFading&&mLogoView!=null)
				{
					try {
						Thread.sleep(10);
						Log.d("thread", " updatelogoAlpha ");
						updatelogoAlpha();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
    	}catch(Exception e)
		{
    		e.printStackTrace();
		}				
    	
    }
    
    /**
     * Cleared only by updatelogoAlpha; the handler removes the logo when it sees false.
     */
    boolean isFading = true;
    
    /**
     * Each call lowers the alpha by 8 and clamps at 0, so from 255 it reaches 7 after 31 steps and
     * 0 on the 32nd. Reaching 0 clears isFading, which ends the fade loop and makes the handler
     * remove the logo.
     */
    private void updatelogoAlpha(){
    	if(logo_alpha-8 >=0){
    		logo_alpha-=8;
    	}
    	else{
    		 logo_alpha=0;
    		 isFading = false;
    	}

    	// The message carries no value, so the handler applies whatever logo_alpha holds when it
    	// runs, which may already be a later step.
    	mHandler.sendMessage(mHandler.obtainMessage());
    }  
    
    /***********************************************************************/
    
	public void sendSMSSelecMessager(String phoneNum,String smsContent)
	{
    	Log.d("sendSMSSelecMessager", "sendSMS");
    	Log.d("sendSMSSelecMessager phoneNum = ", phoneNum);
    	Log.d("sendSMSSelecMessager smsContent = ", smsContent);
         
        // Opens the user's messaging app with the number and text filled in instead of sending
        // directly, so no SMS result callback follows.
        Uri smsToUri = Uri.parse("smsto:"+phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",smsContent);
        startActivity(intent);
	}
}
