/*
 * Starts a Draneza payment by launching IAPDranezaPayActivity and passes the activity's result
 * back to the game through IAPWrapper.onPayResult. payForProduct checks the network, copies the
 * product fields into the launch intent and starts the activity under its own request code.
 * onActivityResult matches that code and forwards the activity's result code and "msg" extra.
 * configDeveloperInfo registers the instance with PluginWrapper as a listener and onDestroy
 * removes it. The constructor stores the instance in the static mAdapter, which every result
 * report uses.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

/**
 * Draneza payment plugin; the payment runs in IAPDranezaPayActivity and its result returns through
 * onActivityResult.
 */
public class IAPDranezaPay implements InterfaceIAP, PluginListener
{
	/**
	 * Request code that onActivityResult matches; it differs from the 6001 used by IAPMimoPay.
	 */
	private static final int DRANEZA_PAY_INTENT = 6002;
    static final String TAG = "IAPDranezaPay";

    static boolean bDebug = false;
    /**
     * Static, so the most recently constructed instance receives every result, including those
     * sent by the static payResult.
     */
    static InterfaceIAP mAdapter = null;

    private String m_transactionId = "";
    Context mContext =null;
    
    
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    /**
     * Debug output appears only after setDebugMode(true); LogE logs whatever the mode.
     */
    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }
    
    private Context getContext() {
        return mContext;
    }
    
    /**
     * The cast needs the constructor's context to be an Activity; otherwise payForProduct fails
     * inside its try and only logs.
     */
    private Activity getActivity() {
        return (Activity)mContext;
    }
    
    public IAPDranezaPay(Context context) {
        mContext = context;
        mAdapter = this;
    }
    
	@Override
	//支付返回结果；
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogD("draneza onActivityResult");	
		
        // Only results for DRANEZA_PAY_INTENT are forwarded; the resultCode from the activity is
        // passed through unchanged as the pay result code.
        if (requestCode == DRANEZA_PAY_INTENT) {
        	LogD("draneza onActivityResult("+requestCode+", "+resultCode+", data"+")");
        	String msg = "";
        	
        	if (data != null)
        	{
        		// This can still be null when the activity set no "msg" extra.
        		msg = data.getStringExtra("msg");
        	}
        	
       	 	IAPWrapper.onPayResult( mAdapter, resultCode,msg,"");
        }
        
        // Returns true for every request code, including ones it ignores.
        return true;
	}
	//初始化数据；
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		// This runs before the try, so a null cpInfo throws to the caller and the listener is not
		// registered.
		LogD("initDeveloperInfo invoked " + cpInfo.keySet());
		try {
			PluginWrapper.addListener(this);
		} catch (Exception e) {
			LogE("Developer info is wrong!", e);
		}
	}

	@Override
	 //调用支付SDK主界面；
	public void payForProduct(Hashtable<String, String> productInfo) {
		// Outside the try as well, so a null productInfo throws to the caller.
		LogD("payForProduct invoked " + productInfo.keySet());
		try {
			if (!networkReachable()) {
				// Code 1 is reported at once and no activity is started.
				payResult(1, "Network Unreachable");
				return;
			}
			
	        m_transactionId = productInfo.get("transactionId");
	        LogD("transactionId: "+m_transactionId);
	        String goods_arr = productInfo.get("goods_arr");
	        LogD("goods_arr: "+goods_arr);
	        // Keys missing from productInfo are sent as null extras.
	        Intent intent = new Intent(getActivity(), IAPDranezaPayActivity.class);
	        intent.putExtra("transactionId", m_transactionId);
	        intent.putExtra("product_type", productInfo.get("product_type"));
	        intent.putExtra("goods_arr", productInfo.get("goods_arr"));
	        intent.putExtra("gui", productInfo.get("gui"));
	        intent.putExtra("secret_key", productInfo.get("secret_key"));
	        
	        getActivity().startActivityForResult(intent,  DRANEZA_PAY_INTENT);
 
		} catch (Exception e) {
			// Only logged; no pay result is sent to IAPWrapper on this path.
			LogE("payForProduct info is wrong!", e);
		}
	}
	
	private static void payResult(int ret, String msg)
	{
		LogD("draneza payResult : "+ret+" msg : "+msg);
		IAPWrapper.onPayResult(mAdapter, ret, msg,"");
	}
	
	/**
	 * 检测网络
	 */
	private boolean networkReachable() {
		// Starts false, so a failed lookup counts as no network.
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo == null) {
				bRet = false;
			} else {
				bRet = netInfo.isAvailable();
			}
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		return bRet;
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;	
	}

	@Override
	public String getSDKVersion() {
		// Returns the same string as getPluginVersion and IAPMimoPay's version methods.
		return "MYMINOPAYV1";
	}

	@Override
	public String getPluginVersion() {
		return "MYMINOPAYV1";
	}

    @Override
    public void onResume() {
        Log.d(TAG,"onResume");
    }

    @Override
    public void onPause() {
        Log.d(TAG,"onPause");
    }
    
    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestroy");
		PluginWrapper.removeListener(this);
        Log.d(TAG,"removeListener");
    }
    
}
