/*
 * Shows a flat list of users, each row opening a profile dialog on tap and offering an add button,
 * and tracks add requests by user id. Tapping add puts the id into the working list so the row
 * shows a progress view, then starts UserAddTask, which saves a UserObject through
 * UserBusiness.Add on a background thread with its own Realm instance. When the task ends, the id
 * leaves the working list and, on success, joins the added list, which disables the button on
 * later binds. The constructor casts the context to FriendsAddContactsActivity, so the adapter
 * must be created with that activity.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.FriendsAddContactsActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendsAddContactsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = FriendsAddContactsAdapter.class.getName();

    public static final int TYPE_NORMAL = 0;

    List<User> users = new ArrayList<>();

    Context context;
    FriendsAddContactsActivity parent;
    LayoutInflater inflater;
    Tracker tracker;

    /**
     * Ids whose add request is still running; bind shows a progress view instead of the add button
     * for these. addToWorking keeps it free of duplicates.
     */
    List<Long> working = new ArrayList<>();

    /**
     * Ids already added, whose add button is bound disabled; replaced wholesale by
     * addToAdded(List) or changed one id at a time by the other methods.
     */
    List<Long> added = new ArrayList<>();

    /**
     * The cast of context to FriendsAddContactsActivity throws for any other context; parent is
     * needed to open the profile dialog from a row.
     */
    public FriendsAddContactsAdapter(Tracker tracker, Context context, List<User> users) {
        // Set GA tracker
        this.tracker = tracker;

        // Set activity context
        this.context = context;

        // Set users
        this.users = users;

        // Set parent
        this.parent = (FriendsAddContactsActivity) context;

        // Set inflater
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout exists, so every position maps to TYPE_NORMAL.
        return TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            switch (viewType) {
                case TYPE_NORMAL:
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.user_item_normal, parent, false);
                    return new UserNormalViewHolder(layout, context);
            }

            // An unknown view type, or any error while inflating, yields null rather than a
            // holder.
            return null;

        } catch (Exception ex) {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        try {

            switch (holder.getItemViewType()) {
                case FriendsAddContactsAdapter.TYPE_NORMAL:

                    UserNormalViewHolder normalHolder = (UserNormalViewHolder) holder;

                    // The shared user layout carries status and selection controls that this list
                    // does not use, so they are hidden on each bind.
                    normalHolder.statusText.setVisibility(View.GONE);
                    normalHolder.selectLayout.setVisibility(View.GONE);

                    User user = users.get(position);
                    if (user != null) {
                        final Long userId = user.getUser_id();
                        final String name = user.getName();
                        final String picture_url = user.getPicture_url();

                        normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent.showProfileDialog(userId);
                            }
                        });

                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                        normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));
                        if (picture_url != null && !picture_url.isEmpty()) {
                            normalHolder.pictureView.setImageURI(Uri.parse(picture_url));
                        }
                        normalHolder.nameText.setText(name);

                        // A working row hides the add button and shows progress; any other row
                        // shows the button and hides progress.
                        if (isWorking(userId)) {
                            normalHolder.addView.setEnabled(true);
                            normalHolder.addView.setVisibility(View.GONE);
                            normalHolder.addProgress.setVisibility(View.VISIBLE);
                        } else {
                            normalHolder.addView.setEnabled(true);
                            normalHolder.addView.setVisibility(View.VISIBLE);
                            normalHolder.addProgress.setVisibility(View.GONE);
                        }

                        // Added rows get a disabled button and no new listener; other rows get a
                        // listener that starts the add for this row's id.
                        if (isAdded(userId)) {
                            normalHolder.addView.setEnabled(false);
                        } else {
                            normalHolder.addView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launchAddUser(userId);
                                }
                            });
                        }



                    }
                    break;
            }

        } catch (Exception ex) {}
    }

    // UTILS

    private boolean isWorking(long userId) {
        try {
            // equals boxes the long argument, so Long.equals compares values rather than object
            // identity.
            for (Long worker : working) {
                if (worker.equals(userId)) {
                    return true;
                }
            }
        } catch (Exception ex) {}
        return false;
    }

    private void addToWorking(long userId) {
        try {
            for (Long worker : working) {
                if (worker.equals(userId)) {
                    return;
                }
            }
            // notifyDataSetChanged rebinds every row so the tapped row switches to its progress
            // view.
            working.add(userId);
            notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    private void removeFromWorking(long userId) {
        try {
            int index = 0;

            for (Long worker : working) {
                if (worker.equals(userId)) {
                    break;
                }
                index++;
            }

            // remove(int) removes by index. Example: working [5, 9] and id 9 leave index at 1,
            // giving [5]. For an absent id the index ends at the list size, remove throws, and the
            // catch leaves the list unchanged.
            working.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    private boolean isAdded(long userId) {
        try {
            for (Long add : added) {
                if (add.equals(userId)) {
                    return true;
                }
            }
        } catch (Exception ex) {}
        return false;
    }

    public void addToAdded(long userId) {
        try {
            for (Long add : added) {
                if (add.equals(userId)) {
                    return;
                }
            }
            added.add(userId);
            notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    public void removeFromAdded(long userId) {
        try {
            int index = 0;

            for (Long add : added) {
                if (add.equals(userId)) {
                    break;
                }
                index++;
            }

            added.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    /**
     * Replaces the whole added set; unlike the single-id overload it does not notify, so rows show
     * the new set on their next bind.
     */
    public void addToAdded(List<Long> users) {
        try {
            added.clear();
            added.addAll(users);
        } catch (Exception ex) {}
    }

    /**
     * The id is marked working before the task starts, so the row shows progress for as long as
     * the request runs.
     */
    private void launchAddUser(long userId) {
        try {

            // User is being added
            addToWorking(userId);

            // New user object, with userId
            List<UserObject> users = new ArrayList<>();

            // The task needs only the id, so a bare UserObject carrying just userId is sent as a
            // one-element list.
            UserObject user = new UserObject();
            user.setUserId(userId);
            users.add(user);

            // Launch the add task
            new UserAddTask(context).execute(users);

        } catch (Exception ex) {}
    }

    /**
     * Runs UserBusiness.Add off the main thread and hands its error flag, together with the
     * requested id, back to onPostExecute.
     */
    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Long>> {

        Context context;

        public UserAddTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {}
        }

        @Override
        protected GenericReturn<Long> doInBackground(List<UserObject>... lists) {
            GenericReturn<Long> gr = new GenericReturn<>();

            Realm realm = null;
            try {

                // Open DB
                realm = Realm.getDefaultInstance();

                // Collect data
                List<UserObject> users = lists[0];

                // Add the user and save the data
                gr.setIsError(UserBusiness.Add(context, realm, users).getIsError());
                // The id is read back from the list so onPostExecute knows which row to update,
                // whether or not Add reported an error.
                gr.setData(users.get(0).getUserId());

            } finally {
                // Realm instances are confined to the thread that opened them, so this worker
                // opens and closes its own.
                if (realm != null) realm.close();
            }

            // Return data
            return gr;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> gr) {
            // Runs on the main thread. The working id is cleared on both success and failure, so a
            // failed row returns to an enabled add button; only success logs the invite with the
            // "From Add Contacts" label and records the id as added.
            try {
                // User is no longer being added
                removeFromWorking(gr.getData());
                notifyDataSetChanged();

                // User was successfully added
                if (!gr.getIsError()) {

                    // Log event to Analytics
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Add Contacts");

                    // Mark user as added
                    addToAdded(gr.getData());

                }

            } catch (Exception ex) {}

        }

    }

}
