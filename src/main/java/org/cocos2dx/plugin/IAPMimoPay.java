/*
 * Runs Mimopay SDK payments over channels chosen by a numeric code in the product info.
 * configDeveloperInfo stores the merchant fields and secret keys and must run first, or payments
 * are built with null keys. Each payForProduct checks the network, records the transaction id,
 * rebuilds the SDK object in initMimopay and calls the SDK method for the channel. The SDK replies
 * through mMimopayInterface, which maps its status to result codes 0, 1 or 2, and onActivityResult
 * forwards results sent under request code 6001. Every result goes to IAPWrapper through the
 * static mAdapter.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;
import com.mimopay.merchant.Merchant;

import java.util.ArrayList;
import java.util.Hashtable;

public class IAPMimoPay implements InterfaceIAP, PluginListener
{
	private static final int MINOPAY_PAY_INTENT = 6001;
    static final String TAG = "IAPMimoPay";

    static boolean bDebug = false;
    /**
     * Set by the constructor to the latest instance; the SDK callback and payResult both report
     * through it.
     */
    static InterfaceIAP mAdapter = null;
    /**
     * configDeveloperInfo replaces this with a prefixed id taken from cpInfo.
     */
    private String m_emailOrUserId = "1000000001";
    private String m_merchantCode = "MERCHANT_CODE_PLACEHOLDER";
    private String m_productName = "PRODUCT_NAME_PLACEHOLDER";
    private String m_transactionId = "";
    /**
     * Raw values from cpInfo at first; initMimopay overwrites both with what Merchant.get returns.
     */
    private String m_secretKeyStaging = null;
    private String m_secretKeyGateway = null;
    
    private Hashtable<String, String> m_cpInfo = null;

    boolean mQuietMode = true;

    // The request code can be set to any integer result.
    static final int RC_REQUEST = 10001;

    /**
     * Values of the "by_merchant" product field; any other number takes the default branch of
     * payForProduct.
     */
    public class ChanelType {
    	public static final int SMARTFREN=2;
    	public static final int SEVELIN=3;
    	public static final int BCA=5;
    	public static final int BERSAMA=6;
    	public static final int UPOINT=7;
    	public static final int UPOINT_HRN=8;
    	public static final int XLAIRTIME=9;
    	public static final int XLHRN=10;
    	public static final int DIGI=23;
    }
    
    
    /**
     * Rebuilt on each payment; if the keys are null it keeps its previous instance, or null.
     */
    Mimopay  mMimopay=null;
    Context mContext =null;
    
    MimopayInterface  mMimopayInterface=new MimopayInterface(){
    	@Override
		public void onReturn(String status, ArrayList<String> cardNumbers) {
			// Builds a JSON-like array of the returned card numbers
			String outPut = "[";
			// For cards [a, b] the output is ["a","b"]; a null or empty list gives [].
			if (cardNumbers != null && cardNumbers.size() > 0)
			{
				int len = cardNumbers.size();
				outPut += "\"" + cardNumbers.get(0) + "\"";
				for (int i = 1; i < len; i++)
				{
					outPut += ",\"" + cardNumbers.get(i) + "\"";
				}
			}
			outPut += "]";
			
			// Only SUCCESS carries the card array (code 0); UserCancelled gives 2; every other
			// status gives 1 with empty data.
			if (status.equals("SUCCESS")) {
				IAPWrapper.onPayResult(mAdapter, 0, "", outPut);
			} else if (status.equals("ERROR")) {
				IAPWrapper.onPayResult(mAdapter, 1, "", "");
			} else if (status.equals("FATALERROR")) {
				IAPWrapper.onPayResult(mAdapter, 1, "", "");
			} else if (status.equals("UserCancelled")) {
				IAPWrapper.onPayResult(mAdapter, 2, "", "");
			} else {
				IAPWrapper.onPayResult(mAdapter, 1, "", "");
			}
		}
    };
    
    
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }
    
    private Context getContext() {
        return mContext;
    }
    
    private Activity getActivity() {
        return (Activity)mContext;
    }
    
    public IAPMimoPay(Context context) {
        mContext = context;
        mAdapter = this;
    }

	@Override
	//支付返回结果；
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogD("mimoPay onActivityResult");	
		
        if (requestCode == MINOPAY_PAY_INTENT) {
        	String msg = "";
        	
        	if (data != null)
        	{
        		msg = data.getStringExtra("msg");
        	}
            
       	 	IAPWrapper.onPayResult(mAdapter, resultCode,msg,"");
        }
        
        return true;
	}
	//初始化数据；
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		try {

			// the CP's info
			m_cpInfo = cpInfo;
			// A missing emailOrUserId key is appended as the text "null"; a null cpInfo throws
			// here, so nothing is stored or registered.
			m_emailOrUserId = "kunka" + cpInfo.get("emailOrUserId");
			// Missing keys leave these fields null, and the SDK is then built with null values.
			m_merchantCode = cpInfo.get("merchantCode");
			m_productName = cpInfo.get("productName");
			m_secretKeyStaging = cpInfo.get("secretKeyStaging");
			m_secretKeyGateway = cpInfo.get("secretKeyGateway");
	
				PluginWrapper.addListener(this);
	
		} catch (Exception e) {
			LogE("Developer info is wrong!", e);
		}
	}
	
	
	@Override
	 //调用支付SDK主界面；
	public void payForProduct(Hashtable<String, String> productInfo) {
		try {
			if (!networkReachable()) {
				payResult(1, "Network Unreachable");
				return;
			}
			
	        // Read before initMimopay because the SDK object is built with this transaction id.
	        m_transactionId = productInfo.get("transactionId");
			// A missing or non-numeric by_merchant throws here; the catch below reports a failure.
			int chanelType=Integer.parseInt(productInfo.get("by_merchant"));
	        
			initMimopay();
			// The SDK object is used without a null check; if the keys failed in initMimopay, the
			// resulting exception is reported as a failure.
			switch(chanelType)
			{
			// Smartfren, Sevelin, UPoint HRN and XL HRN take the "card" field; the ATM and airtime
			// channels take "money", and the airtime channels also take "phone".
			case ChanelType.SMARTFREN:
			{
		        String card = productInfo.get("card");
				mMimopay.executeTopup("smartfren", card);
				break;
			}
			case ChanelType.SEVELIN:
			{
		        String card = productInfo.get("card");
				mMimopay.executeTopup("sevelin", card);
				break;
			}
			case ChanelType.BCA:
			{       
		        String money = productInfo.get("money");
				mMimopay.executeATMs("atm_bca", money);
				break;
			}
			case ChanelType.BERSAMA:
			{
		        String money = productInfo.get("money");
				mMimopay.executeATMs("atm_bersama", money);
				break;
			}
			case ChanelType.UPOINT:
			{
		        String money = productInfo.get("money");
		        String phone = productInfo.get("phone");
		        String name = productInfo.get("name");
				mMimopay.executeUPointAirtime(money, phone, true, name);
				break;
			}
			case ChanelType.UPOINT_HRN:
			{
		        String card = productInfo.get("card");
				mMimopay.executeUPointHrn(card);
				break;
			}
			case ChanelType.XLAIRTIME:
			{
		        String money = productInfo.get("money");
		        String phone = productInfo.get("phone");
				mMimopay.executeXLAirtime(money, phone, true);
				break;
			}
			case ChanelType.XLHRN:
			{
		        String card = productInfo.get("card");
				mMimopay.executeXLHrn(card);
				break;
			}
			case ChanelType.DIGI:
			{
				// Only Digi switches the currency to MYR, after the object was built with IDR; its
				// phone value is only logged.
				mMimopay.setCurrency("MYR");		
				String money = productInfo.get("money");
				String phone = productInfo.get("phone");
				LogD("mimopay, payForProduct digi: money: "+money+"  phone: "+phone);
				
				mMimopay.executeDPointAirtime(money);
				LogD("mimopay, payForProduct digi last result: "+mMimopay.getLastResult());
				break;
			}
			// Unknown channel codes do nothing and report a failure.
			default:
			{		
				payResult(1, "channel info is wrong!");
				break;
			}
			}

 
		} catch (Exception e) {
			// Any exception in parsing, initMimopay or the SDK calls becomes result code 1.
			LogE("channel info is wrong!", e);
			payResult(1, "channel info is wrong!");
		}
	}
	
	private static void payResult(int ret, String msg)
	{
		IAPWrapper.onPayResult(mAdapter, ret, msg,"");
	}
	
	/**
	 * 检测网络
	 */
	private boolean networkReachable() {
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
    
    void initMimopay()
    {

		try
		 {
			// The results replace the fields, so a later payment passes these results back into
			// Merchant.get.
			m_secretKeyStaging = Merchant.get(true, m_secretKeyStaging);
			m_secretKeyGateway = Merchant.get(false, m_secretKeyGateway);
		 } catch(Exception e)
		 {
			  // Logged only in debug mode; the key fields keep their previous values.
			  LogD("e: "+e.toString());
		 }
		 
        // Every channel except Digi uses this currency.
        String currency = "IDR";
        
        // Both keys must be non-null; otherwise no new object is made and the caller goes on with
        // the old one.
        if (m_secretKeyStaging != null && m_secretKeyGateway != null)
        {
        	mMimopay = new Mimopay(getActivity(), m_emailOrUserId, m_merchantCode, m_productName, m_transactionId,
        			m_secretKeyStaging, m_secretKeyGateway, currency, mMimopayInterface);
            //enable use MiMoPAY gateway
            mMimopay.enableGateway(true);

            //disable SDK logging
            mMimopay.enableLog(false);
        }
        else
        {
            // Only a toast is shown; no pay result is sent from here.
            Toast.makeText(getActivity().getApplicationContext(), "secretKey problem!",
                            Toast.LENGTH_LONG).show();
        }    	
    }

    
}
