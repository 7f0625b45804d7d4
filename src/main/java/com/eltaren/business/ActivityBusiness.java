/*
 * Static helpers that keep a local store of Activity records. List fetches the current user's
 * activities from ActivityService and upserts each one through the activity DAO. ListLocal reads
 * every stored row and keeps only those sent within a recent number of weeks. CreateOrUpdateLocal
 * upserts one record. Failures come back as a GenericReturn error flag or as an empty or partial
 * list, not as exceptions.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.Activity;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.ActivityService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ActivityBusiness {

    public static final String TAG = ActivityBusiness.class.getName();

    /**
     * Retrieve activities from the server and store them locally
     * @return Result of the refresh
     */
    public static GenericReturn<Boolean> List() {
        // Only the error flag and the code are ever set on this object; a success returns it as
        // constructed.
        GenericReturn<Boolean> generic_return = new GenericReturn<>();

        try {
            // Build parameters
            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            // The user id is sent as a Long, parsed from the stored string, along with the user's
            // token.
            GenericReturn<List<Activity>> generic_activities = ActivityService.List(user_id, user_token);
            if (!generic_activities.getIsError()) {
                // Browse activities
                for (Activity activity : generic_activities.getData()) {
                    // Create or update activity
                    DatabaseManager.getInstance().getHelper().getActivityDAO().createOrUpdate(activity);
                }
            } else {
                // A service-reported error sets only the flag, with no code, unlike the exception
                // path below.
                generic_return.setIsError(true);
            }
        } catch (Exception ex) {
            // Any exception, including a failure to parse the user id or a failed DAO write, is
            // reported as a connection error. Records upserted before the failure stay stored.
            generic_return.setIsError(true);
            generic_return.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return generic_return;
    }

    /**
     * Return list of local activities
     * @return List of activities
     */
    public static List<Activity> ListLocal() {
        List<Activity> activities = new ArrayList<>();

        try {
            // Compute activity range
            DateTime now = DateTime.now();
            // The window runs from the configured number of weeks ago up to now, with both ends
            // excluded. With a limit of 2, an activity sent 3 weeks ago is dropped, and so is one
            // dated in the future.
            DateTime minimum_date = now.minusWeeks(AppConstants.NOTIFICATIONS_OTHERS_WEEKS_LIMITS);
            long now_millis = now.getMillis();
            long minimum_date_millis = minimum_date.getMillis();

            // Retrieve data
            List<Activity> local_activities = DatabaseManager.getInstance().getHelper().getActivityDAO().queryForAll();
            // Rows are filtered in memory after loading the whole table.
            for (Activity local_activity : local_activities) {
                DateTime activity_sent_at = local_activity.getActivity_sent_at();
                if (activity_sent_at.isBefore(now_millis) && activity_sent_at.isAfter(minimum_date_millis)) {
                    activities.add(local_activity);
                }
            }
        } catch (Exception ex) {
        }

        // If an exception occurs, the activities gathered up to that point are returned, which may
        // be an empty list.
        return activities;
    }

    /**
     * Create or update activity in local database
     * @param activity Activity
     */
    public static void CreateOrUpdateLocal(Activity activity) {
        try {
            DatabaseManager.getInstance().getHelper().getActivityDAO().createOrUpdate(activity);
        } catch (Exception ex) {
        }
    }
}
