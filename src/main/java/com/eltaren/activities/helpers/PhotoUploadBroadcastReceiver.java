/*
 * Starts PhotoUploadWorker for every broadcast it receives, ignoring the action and extras; the
 * worker then runs one upload pass.
 */
package com.eltaren.activities.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhotoUploadBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent localIntent = new Intent(context, PhotoUploadWorker.class);
		context.startService(localIntent);
	}
}
