package com.eltaren.activities;

import android.content.Context;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.realm_business.AccountBusiness;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The newer version's device in the tests of its screens: its store, and its signed-in account. */
final class NewerDevice {

    private NewerDevice() {}

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs up a user elsewhere, then signs in as them here with the password, as
     * SignInLoginActivity does, after a logout has emptied the device's store.
     */
    static User signIn() throws IOException {
        User user = TestServer.newUser();
        Realm realm = Realm.getDefaultInstance();
        try {
            AccountBusiness.LogoutLocal(context(), realm);
            if (AccountBusiness.SignInLegacy(context(), realm, user.getLogin(), TestServer.PASSWORD).getIsError()) {
                throw new IllegalStateException("sign in refused for " + user.getLogin());
            }
        } finally {
            realm.close();
        }
        return user;
    }
}
