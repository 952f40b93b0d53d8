/*
 * Fragment that fronts a UniBoxController: getInstance pairs a new fragment with a controller
 * holding the guid, secret key and host callback, and the getters and setters other than
 * getVersion forward to it. When the fragment's view is created, the controller builds and signs
 * its request, starts the POST and returns the WebView that becomes the fragment's content. Values
 * must therefore be set before the view is created to be signed and sent.
 */
package com.draneza.android.unibox;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CUniBoxWidget extends Fragment {
    /**
     * Set only by getInstance; the forwarding methods assume it is present.
     */
    private UniBoxController controller = null;
    
    /**
     * The only path that attaches a controller; delHost later receives parsed JSON from the page
     * or from an incomplete server reply.
     */
    public static CUniBoxWidget getInstance(String guidIn, String secretKeyIn, IUniBoxWidget delHost) {
    	CUniBoxWidget ubwInstance = new CUniBoxWidget();
    	ubwInstance.controller = new UniBoxController(guidIn, secretKeyIn, delHost);
    	return ubwInstance;
    }
    
    public static String getVersion(){
    	return "0.1.561";
    }
    
    public String getChannel() { 
    	return controller.getChannel(); 
    }
    
    /**
     * The signature input and its digest stay empty strings until the view has been created.
     */
    public String getDbgHashIn() {
    	return controller.getDbgHashIn();
    }
    
    public String getDbgHashOut() {
    	return controller.getDbgHashOut();
    }
    
    public String getGuid() {
    	return controller.getGuid(); 
    }

    public String getMessage() {
    	return controller.getMessage(); 
    }
    
    public String getReference() {
    	return controller.getReference(); 
    }
    
    public String getSecretKey() {
    	return controller.getSecretKey(); 
    }
    
    public String getTargetUrl() {
    	return controller.getTargetUrl(); 
    }
    
    public String getUrlAck() {
    	return controller.getUrlAck(); 
    }
    
    public String getUrlReturn() {
    	return controller.getUrlReturn(); 
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// A widget the system recreates has no controller, so it shows nothing; its host adds a new one.
    	if (null == this.controller) return null;
    	// The WebView is built on the application context rather than on the activity itself.
    	Activity activity = getActivity();
    	Context context = activity.getApplicationContext();

    	return this.controller.createView(context);
    }
    
    public void setChannel(String channel) { 
    	controller.setChannel(channel);
    }
    
    public void setGuid(String guid) {
    	controller.setGuid(guid);
    }
    
    public void setMessage(String message) {
    	controller.setMessage(message);
    }
    
    public void setReference(String reference) {
    	controller.setReference(reference);
    }
    
    public void setSecretKey(String secretKey) {
    	controller.setSecretKey(secretKey);
    }
    
    public void setTargetUrl(String targetUrl) {
    	controller.setTargetUrl(targetUrl);
    }
    
    public void setUrlAck(String ack) {
    	controller.setUrlAck(ack);
    }
    
    public void setUrlReturn(String url) {
    	controller.setUrlReturn(url);
    }
    
    /**
     * Amounts are map keys, so adding an amount again replaces its description but keeps its first
     * position.
     */
    public void vAddDenomination(String amount, String description) {
    	this.controller.addDenomination(amount, description);
    }

    public void vClearDenomination() {
    	this.controller.clearDenominations();
    }
}
