/*
 * Shows a list of users as rows with a name, a picture, an invited label and an add button, and
 * sends the add request for a tapped user off the main thread. A tap on the add button calls
 * addUser, which puts the id in the working list and starts a UserAddTask. The task's onPreExecute
 * rebinds the rows so that row shows its progress view, doInBackground calls UserBusiness.Add with
 * its own Realm instance, and onPostExecute takes the id out of working and, on success, logs an
 * analytics event and records the id in the added list. onBindViewHolder reads both lists on each
 * bind to pick the button state, so a list change shows only after the next refresh.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.FriendsInvitationsActivity;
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

public class FriendsInvitationsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * builds a holder only for it.
     */
    public static final int TYPE_NORMAL = 0;
    private static final String TAG = FriendsInvitationsAdapter.class.getName();

    /* Layout */
    LayoutInflater inflater;

    /* Data */
    Context context;
    Tracker tracker;
    FriendsInvitationsActivity parent;

    /**
     * The constructor replaces this with the caller's list rather than a copy, so getItemCount and
     * onBindViewHolder read whatever the caller's list holds at that moment.
     */
    List<User> users = new ArrayList<>();

    /* Helpers */
    List<Long> working = new ArrayList<>();
    /**
     * Ids whose add request succeeded. Nothing in this adapter removes them, so their buttons stay
     * disabled for the adapter's lifetime. The working list above holds ids whose request is still
     * running.
     */
    List<Long> added = new ArrayList<>();

    public FriendsInvitationsAdapter(Context context, Tracker tracker, List<User> users) {
        /* Methods: constructor, public */

        super();

        this.context = context;
        this.tracker = tracker;
        this.users = users;

        // The context must be a FriendsInvitationsActivity or this cast throws ClassCastException;
        // row taps call its showProfileDialog.
        this.parent = (FriendsInvitationsActivity) context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        /* Methods: public */

        return (this.users.size());
    }

    @Override
    public int getItemViewType(int position) {
        /* Methods: public */

        return (TYPE_NORMAL);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* Methods: public */

        BaseViewHolder holder = null;

        switch (viewType) {

            case TYPE_NORMAL:
                try {
                    /* Layout */
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.user_item_normal, parent, false);
                    holder = new UserNormalViewHolder(layout, this.context);
                } catch (Exception ex) { }
                break;
        }

        return (holder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        /* Methods: public */

        try {
            /* Type */
            int type = holder.getItemViewType();
            switch (type) {
                case TYPE_NORMAL: {
                    /* Holder */
                    UserNormalViewHolder normalHolder = (UserNormalViewHolder) holder;
                    // The select area of the shared user row layout has no use in this list, so it
                    // is hidden on every bind.
                    normalHolder.selectLayout.setVisibility(View.GONE);

                    /* Data */
                    User current = users.get(position);
                    if (current != null) {
                        final Long userId = current.getUser_id();
                        String name = current.getName();
                        String pictureUrl = current.getPicture_url();
                        User.Type userType = current.getType();

                        /* Layout */
                        normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent.showProfileDialog(userId);
                            }
                        });

                        /* Basics */
                        normalHolder.nameText.setText(name);

                        /* Placeholder */
                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                        // The placeholder, chosen by user id, is set first so that a row with no
                        // picture URL still shows an image rather than the recycled row's picture;
                        // a non-empty URL then replaces it.
                        normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                        /* Picture */
                        if ((pictureUrl != null) && !pictureUrl.isEmpty()) {
                            normalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));
                        }

                        /* User Type */
                        if (userType == User.Type.INVITED) {
                            normalHolder.statusText.setVisibility(View.VISIBLE);
                            normalHolder.statusText.setText(this.context.getString(R.string.friends_status_invited));
                        }
                        else {
                            normalHolder.statusText.setVisibility(View.GONE);
                        }

                        // An id with a request still running hides the add button and shows the
                        // progress view; otherwise the button shows and the progress view hides.
                        if (isWorking(userId)) {
                            normalHolder.addView.setEnabled(true);
                            normalHolder.addView.setVisibility(View.GONE);
                            normalHolder.addProgress.setVisibility(View.VISIBLE);
                        }
                        else {
                            normalHolder.addView.setEnabled(true);
                            normalHolder.addView.setVisibility(View.VISIBLE);
                            normalHolder.addProgress.setVisibility(View.GONE);
                        }

                        // Ids already added get a disabled button and no new listener; the rest
                        // get a listener that starts an add request for this row's id.
                        if (isAdded(userId)) {
                            normalHolder.addView.setEnabled(false);
                        }
                        else {
                            normalHolder.addView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addUser(userId);
                                }
                            });
                        }
                    }
                } break;
            }
        } catch (Exception ex) { }
    }

    /**
     * Runs on the main thread from the add button. The id enters working before the task starts,
     * so the refresh in the task's onPreExecute already binds this row with its progress view.
     */
    private void addUser(long userId) {

        try {
            /* Add to working */
            addToWorking(userId);

            /* Database */
            List<UserObject> userObjects = new ArrayList<>();

            UserObject userObject = new UserObject();
            userObject.setUserId(userId);
            userObjects.add(userObject);

            // The request list holds exactly one UserObject, and doInBackground reports the id of
            // its first element back to onPostExecute.
            new UserAddTask(this.context).execute(userObjects);
        }
        catch (Exception ex) { }
    }

    /**
     * One add request: a refresh on the main thread, the UserBusiness call on a background thread,
     * then the list updates back on the main thread.
     */
    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Long>> {

        Context context;

        public UserAddTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                // addToWorking does not refresh the list itself, so this refresh is what makes the
                // row switch to its progress view.
                super.onPreExecute();

                /* Update list */
                notifyDataSetChanged();
            } catch (Exception ex) { }
        }

        @Override
        protected GenericReturn<Long> doInBackground(List<UserObject>... userObjectList) {

            GenericReturn<Long> genericReturn = new GenericReturn<>();
            Realm userRealm = null;

            // Each run opens its own default Realm instance and closes it in finally, because
            // Realm instances are bound to the thread that opened them.
            try {
                /* Realm */
                userRealm = Realm.getDefaultInstance();

                /* User List */
                List<UserObject> userObjects = userObjectList[0];

                /* Service call */
                genericReturn.setIsError(UserBusiness.Add(this.context, userRealm, userObjects).getIsError());
                // Only the error flag of the business result is kept. The data is the requested
                // id, so onPostExecute knows which entry to update.
                genericReturn.setData(userObjects.get(0).getUserId());
            } finally {
                if (userRealm != null) {
                    userRealm.close();
                }
            }

            return (genericReturn);
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> genericReturn) {
            // The id leaves working whether the request failed or not, so a failed add brings the
            // button back and can be tried again. Only on success is an invite event sent with a
            // count of 1 and the id recorded as added.
            try {
                /* Remove from working */
                removeFromWorking(genericReturn.getData());
                notifyDataSetChanged();

                /* Success */
                if (!genericReturn.getIsError()) {
                    /* Tracker */
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Invitations");

                    /* Helpers */
                    addToAdded(genericReturn.getData());
                }

            } catch (Exception ex) { }
        }
    }

    /********************/
    /*                  */
    /*      Helper      */
    /*                  */
    /********************/

    private boolean isWorking(long userId) {
        /* Methods: private */

        boolean working = false;

        try {
            // A linear scan of the ids with a request still running; each Long is unboxed for the
            // comparison.
            for (long workingId : this.working) {
                if (workingId == userId) {
                    working = true;
                    break;
                }
            }
        }
        catch (Exception ex) { }

        return (working);
    }
    private void addToWorking(long userId) {
        /* Methods: private */

        try {
            boolean found = false;

            // Duplicates are skipped, so repeated taps on the same row keep a single entry.
            for (long workingId : this.working) {
                if (workingId == userId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.working.add(userId);
            }
        }
        catch (Exception ex) { }
    }
    private void removeFromWorking(long userId) {
        /* Methods: private */

        try {
            int idx = 0;

            // idx ends at the id's position, or at the list size if the id is absent.
            for (long workingId : this.working) {
                if (workingId == userId) {
                    break;
                }
                else {
                    idx++;
                }
            }

            // idx is an int, so this calls List.remove(int) and removes by position. An absent id
            // makes it throw IndexOutOfBoundsException, which the catch swallows, and the list
            // stays unchanged.
            this.working.remove(idx);
        }
        catch (Exception ex) { }
    }

    private boolean isAdded(long userId) {
        /* Methods: private */

        boolean adding = false;

        try {
            // The same scan as isWorking, over the ids whose add succeeded.
            for (long workingId : this.added) {
                if (workingId == userId) {
                    adding = true;
                    break;
                }
            }
        }
        catch (Exception ex) { }

        return (adding);
    }
    private void addToAdded(long userId) {
        /* Methods: private */

        try {
            boolean found = false;

            for (long workingId : this.added) {
                if (workingId == userId) {
                    found = true;
                    break;
                }
            }

            // Ids are only added here and never removed, so an added user stays marked until the
            // adapter is discarded.
            if (!found) {
                this.added.add(userId);
            }
        }
        catch (Exception ex) { }
    }
}
