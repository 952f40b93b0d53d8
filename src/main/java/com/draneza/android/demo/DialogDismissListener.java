/*
 * Handles a dialog button click by dismissing the AlertDialog supplied at construction, whichever
 * button was pressed and whichever dialog the callback reports.
 */
package com.draneza.android.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final AlertDialog dialog;
	
	DialogDismissListener(MainActivity activity, AlertDialog dialog) { 
		this.activity = activity; 
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
