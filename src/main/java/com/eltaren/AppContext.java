package com.eltaren;

import com.eltaren.database.model.User;

/**
 * A process-wide holder of the signed-in user, set at sign in and cleared at log out. It keeps
 * nothing of its own: UserBusiness restores it from the database.
 */
public class AppContext {
    private static AppContext instance = null;

    private User user;

    private AppContext() {}

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Null when nobody is signed in.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
