/*
 * Keeps one shared in-memory copy of the signed-in account's id and token, loaded lazily from the
 * account preferences on the first getInstance call. Missing entries default to 0 and null.
 */
package com.eltaren;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltaren.helpers.SharedPreferencesUtils;

public class UserContext {
    private static UserContext instance = null;

    private long accountId;
    private String accountToken;

    private UserContext() {}

    /**
     * The context is used only on the first call; later calls return the cached instance, and the
     * setters change memory only, never the stored preferences.
     */
    public static synchronized UserContext getInstance(Context context) {
        if(instance == null) {
            synchronized (UserContext.class) {
                if(instance == null) {
                    instance = new UserContext();
                    SharedPreferences prefs = SharedPreferencesUtils.GetAccountPreferences(context);
                    instance.setAccountId(prefs.getLong("KEY_ACCOUNT_ID", 0L));
                    instance.setAccountToken(prefs.getString("KEY_ACCOUNT_TOKEN", null));
                }
            }
        }

        return instance;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }
}
