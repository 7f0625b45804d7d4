/*
 * Performs the same album notification refresh as the album update service, under a separate
 * service class. A default Realm is opened per intent, handed to
 * NotificationUtils.UpdateAlbumsNotifications with true, and closed in finally.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;

import com.eltaren.helpers.NotificationUtils;

import io.realm.Realm;

public class NotificationsLaunchIntentService extends IntentService {

	private static final String TAG = NotificationsLaunchIntentService.class.getName();
	
	
	/** INITIALIZATION **/	

	public NotificationsLaunchIntentService() {
		super(TAG);
	}

	
	/** HANDLE **/
	
	@Override
	protected void onHandleIntent(Intent intent) {
	    Realm realm = null;
	    try {
	        // Realm instances belong to one thread, so this one is obtained on the worker thread
	        // that runs onHandleIntent and is used only there.
	        realm = Realm.getDefaultInstance();
	        NotificationUtils.UpdateAlbumsNotifications(this, realm, true);
	    } catch (Exception exception) {
	        if (realm != null && realm.isInTransaction()) {
	            realm.cancelTransaction();
	        }
	    } finally {
	        if (realm != null) {
	            realm.close();
	        }
	    }
	}
}
