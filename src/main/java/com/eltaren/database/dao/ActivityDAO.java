/*
 * Data access for Activity rows through ORMLite, wrapping the base DAO so callers never handle
 * SQLException. Writes that fail just return, single lookups return null, and list queries return
 * an empty list on failure. The two activity_type queries split rows into album invitations and
 * everything else.
 */
package com.eltaren.database.dao;

import com.eltaren.database.helpers.ActivityType;
import com.eltaren.database.model.Activity;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityDAO extends BaseDaoImpl {

    private static final String TAG = ActivityDAO.class.getName();

    public ActivityDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Activity.class);
    }

    public void createOrUpdate(Activity activity) {
        try { super.createOrUpdate(activity); } catch (SQLException e) { }
    }

    public void delete(Activity activity) {
        try { super.delete(activity); } catch (SQLException e) { }
    }

    /**
     * Looks up by primary key; null when no row exists or the query fails.
     */
    public Activity findById(Long activity_id) {
        Activity activity = null;
        try { activity = (Activity) super.queryForId(activity_id); } catch (SQLException e) { }
        return activity;
    }

    /**
     * Overrides the base method to copy results into a new list, so the caller gets an empty list
     * rather than an exception on failure.
     */
    @Override
    public List<Activity> queryForAll() {
        List<Activity> activities = new ArrayList<Activity>();
        try { activities.addAll(super.queryForAll()); } catch (SQLException e) { }
        return activities;
    }

    /**
     * Rows whose activity_type is NULL match neither this query nor the next, since SQL
     * comparisons with NULL are never true.
     */
    public List<Activity> queryForAllExceptInvitations() {
        List<Activity> activities = new ArrayList<Activity>();
        try {
            activities.addAll(
                    this.queryBuilder().where().ne("activity_type", ActivityType.ALBUM_INVITATION).query()
            ); } catch (SQLException e) { }
        return activities;
    }

    public List<Activity> queryForAllInvitations() {
        List<Activity> activities = new ArrayList<Activity>();
        try {
            activities.addAll(
                    this.queryBuilder().where().eq("activity_type", ActivityType.ALBUM_INVITATION).query()
            ); } catch (SQLException e) { }
        return activities;
    }

}
