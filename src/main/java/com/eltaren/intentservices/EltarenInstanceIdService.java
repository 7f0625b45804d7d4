/*
 * On a Firebase token refresh, sends the device details through AccountBusiness.UpdateDevice, but
 * only when AccountBusiness.LoginLocal succeeds.
 */
package com.eltaren.intentservices;

import com.eltaren.realm_business.AccountBusiness;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.realm.Realm;

public class EltarenInstanceIdService extends FirebaseInstanceIdService {

    private final String TAG = EltarenInstanceIdService.class.toString();

    @Override
    public void onTokenRefresh() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (AccountBusiness.LoginLocal(this, realm)) {
                AccountBusiness.UpdateDevice(this, realm);
                // Returning from inside try still runs finally, so the Realm is closed on every
                // path, including when no local login exists.
                return;
            }
        } catch (Exception exception) {
            // An exception thrown mid-transaction leaves it open; cancelling discards its writes
            // before close.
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
