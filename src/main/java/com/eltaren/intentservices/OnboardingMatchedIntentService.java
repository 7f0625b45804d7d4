/*
 * On each intent, calls UserBusiness.List with a fresh default Realm on the IntentService worker
 * thread, and ignores any failure after cancelling an open transaction.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;

import com.eltaren.realm_business.UserBusiness;

import io.realm.Realm;

public class OnboardingMatchedIntentService extends IntentService {

	private static final String TAG = OnboardingMatchedIntentService.class.getName();
	
	
	/** INITIALIZATION **/	

	public OnboardingMatchedIntentService() {
		super(TAG);
	}

	
	/** HANDLE **/
	
	@Override
	protected void onHandleIntent(Intent intent) {
	    Realm realm = null;
	    try {
	        realm = Realm.getDefaultInstance();
	        UserBusiness.List(this, realm);
	    } catch (Exception exception) {
	        if (realm != null && realm.isInTransaction()) {
	            realm.cancelTransaction();
	        }
	    } finally {
	        // Closing in finally releases the Realm even when List throws; the instance must not
	        // be used after this.
	        if (realm != null) {
	            realm.close();
	        }
	    }
	}
}
