package com.eltaren.activities.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Used to fire an intent which starts the AlbumFinishedIntentService in order
 * to check for recently finished albums.
 */
public class AlbumFinishedBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Starting Service
		Intent localIntent = new Intent(context, AlbumFinishedIntentService.class);

		// The album check runs in the IntentService, on its worker thread, so onReceive returns at
		// once.
		context.startService(localIntent);
	}
}
