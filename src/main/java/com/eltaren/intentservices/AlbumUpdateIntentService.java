/*
 * Refreshes album notifications off the main thread: each intent opens a default Realm, passes it
 * to NotificationUtils.UpdateAlbumsNotifications and closes it in finally.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;

import com.eltaren.helpers.NotificationUtils;

import io.realm.Realm;

public class AlbumUpdateIntentService extends IntentService {

	private static final String TAG = AlbumUpdateIntentService.class.getName();
	
	
	/** INITIALIZATION **/	

	public AlbumUpdateIntentService() {
		super(TAG);
	}

	
	/** HANDLE **/
	
	@Override
	protected void onHandleIntent(Intent intent) {
	    Realm realm = null;
	    try {
	        realm = Realm.getDefaultInstance();
	        NotificationUtils.UpdateAlbumsNotifications(this, realm, true);
	    } catch (Exception exception) {
	        // A failure inside an open write transaction is rolled back here, so its partial
	        // changes are discarded before the Realm closes.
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
