/*
 * ORMLite data access for User rows that logs each failure instead of throwing.
 */
package com.eltaren.database.dao;

import android.util.Log;

import com.eltaren.database.model.User;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UserDAO extends BaseDaoImpl {

    private static final String TAG = UserDAO.class.getName();

    public UserDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, User.class);
    }

    public void createOrUpdate(User user) {
        try { super.createOrUpdate(user); } catch (SQLException e) { Log.e(TAG, "Error creating or updating object", e); }
    }

    public void delete(User user) {
        try { super.delete(user); } catch (SQLException e) { Log.e(TAG, "Error deleting object", e); }
    }

    /**
     * Returns the first row of queryForAll, or null with a log entry when the table is empty or
     * the query fails; with several rows, only the first is ever seen.
     */
    public User getUser() {
        User user = null;
        try {
            user = (User) super.queryForAll().get(0);
        } catch (SQLException e) { Log.e(TAG, "Could not find user"); }
        catch (IndexOutOfBoundsException e) { Log.e(TAG, "Could not find user"); }
        return user;
    }
}
