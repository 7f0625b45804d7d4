/*
 * Shows a list of notifications and binds each row by its type: news, a new or liked snapshot, a
 * friend who joined, a friend's new picture, or a friend who added the user back. The user-based
 * types can also offer a button that sends an add request. A row tap tells the parent fragment the
 * notification was opened, and may ask it to open a snapshot or a profile dialog. The add flow
 * works like this: launchAddUser puts the id into the working list, a UserAddTask calls
 * UserBusiness.Add on a background thread, and onPostExecute clears the working entry and records
 * a successful id in added. The helpers that change either list call notifyDataSetChanged
 * themselves, and addToAdded and removeFromAdded are public so the parent can change the added
 * state from outside.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.fragments_home.HomeNotificationsFragment;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.NotificationViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class HomeNotificationsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * builds a holder only for it.
     */
    public static final int TYPE_NOTIFICATION = 1;
    private static final String TAG = HomeNotificationsAdapter.class.getName();

    /* Layout */
    LayoutInflater inflater;

    /* Data */
    Context context;
    Tracker tracker;
    /**
     * Receives the row actions: setOpened for any tap, launchSnapshot for snapshot rows, and
     * showProfileDialog for the friend rows.
     */
    HomeNotificationsFragment parent;

    /**
     * The constructor replaces this with the caller's list rather than a copy, so the item count
     * and the bound rows follow that list.
     */
    List<Notification> notifications = new ArrayList<>();

    /* Helpers */
    List<Long> working = new ArrayList<>();
    /**
     * Ids whose add request succeeded here or that the parent marked through addToAdded; the
     * parent can clear them through removeFromAdded. Ids whose request is still running sit in
     * working.
     */
    List<Long> added = new ArrayList<>();

    public HomeNotificationsAdapter(Context context, HomeNotificationsFragment parent, List<Notification> notifications) {
        /* Methods: constructor, public */

        super();

        this.context = context;
        this.tracker = tracker;
        this.notifications = notifications;

        this.parent = parent;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        /* Methods: public */

        return (this.notifications.size());
    }

    @Override
    public int getItemViewType(int position) {
        /* Methods: public */

        return (TYPE_NOTIFICATION);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* Methods: public */

        BaseViewHolder holder = null;

        switch (viewType) {

            case TYPE_NOTIFICATION:
                try {
                    /* Layout */
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.notification_item, parent, false);
                    holder = new NotificationViewHolder(layout, this.context);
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
                case TYPE_NOTIFICATION: {
                    /* Holder */
                    NotificationViewHolder normalHolder = (NotificationViewHolder) holder;
                    // The holder is recycled, so the click listener, picture, action view and
                    // progress spinner are reset first. Any case that sets none of them, such as
                    // NEWS, a null user or a null snapshot, then shows nothing left over from the
                    // previous row.
                    normalHolder.rowLayout.setOnClickListener(null);
                    normalHolder.pictureView.setImageBitmap(null);
                    normalHolder.actionView.setVisibility(View.GONE);
                    normalHolder.actionProgress.setVisibility(View.GONE);

                    /* Data */
                    Notification current = notifications.get(position);
                    if (current != null) {

                        /* Variables */
                        long notificationId = current.getNotification_id();
                        // Drives the title font and the time style at the end of the bind:
                        // unopened rows use the semibold font and a blue time, opened rows the
                        // regular font and a dark gray time.
                        boolean opened = current.getOpened();
                        // These start empty, so a case that sets none of them, such as a null user
                        // or a liked snapshot with no sender, writes empty text over the recycled
                        // row's text.
                        String name = "";
                        String description = "";
                        String comment = "";

                        Notification.Type notificationType = current.getType();
                        // A type with no case here leaves the texts empty and the views as the
                        // reset above left them.
                        switch (notificationType) {

                            case NEWS: {
                                // News rows use a fixed resource image plus the notification's own
                                // title and message. Tapping one only reports it opened.
                                normalHolder.pictureView.setImageURI(Uri.parse("res:///2130837767"));
                                name = current.getTitle();
                                description = current.getMessage();

                                normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        parent.setOpened(notificationId);
                                    }
                                });
                            } break;

                            case NEW_SNAPSHOT: {
                                final User user = current.getUser();
                                if (user != null) {
                                    final long userId = user.getUser_id();
                                    name = user.getName();

                                    String pictureUrl = user.getPicture_url();

                                    /* Placeholder */
                                    int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                    // The placeholder, chosen by user id, comes first, and a
                                    // non-empty picture URL then replaces it; the friend cases
                                    // below do the same.
                                    normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                                    /* Picture */
                                    if ((pictureUrl != null) && !pictureUrl.isEmpty()) {
                                        normalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));
                                    }

                                    /* Snapshot */
                                    Snapshot snapshot = current.getSnapshot();
                                    if (snapshot != null) {
                                        final long snapshotId = snapshot.getSnapshot_id();
                                        int snapshotType = snapshot.getType();

                                        /* New snapshot notification */
                                        if (snapshotType == 1) {
                                            description = this.context.getString(R.string.notifications_new_snapshot_description);
                                            comment = this.context.getString(R.string.notifications_new_snapshot_comment);
                                        }

                                        /* Liked snapshot notification */
                                        else {
                                            if (snapshot.getSent_by() != null) {
                                                description = this.context.getString(R.string.notifications_new_snapshot_liked_description);
                                                comment = this.context.getString(R.string.notifications_new_snapshot_liked_comment);
                                            }
                                        }

                                        // Only a row with a snapshot gets this listener. With a
                                        // null snapshot the row keeps the null listener from the
                                        // reset, so tapping it does not even report it opened.
                                        normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                parent.setOpened(notificationId);
                                                parent.launchSnapshot(snapshotId, userId);
                                            }
                                        });
                                    }
                                }
                            } break;

                            case FRIEND_JOINED: {
                                final User user = current.getUser();
                                if (user != null) {
                                    final long userId = user.getUser_id();
                                    name = user.getName();

                                    String pictureUrl = user.getPicture_url();
                                    // The status is read so that a user who is already a friend is
                                    // not offered the add button.
                                    final User.Status status = user.getStatus();

                                    /* Placeholder */
                                    int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                    normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                                    /* Picture */
                                    if ((pictureUrl != null) && !pictureUrl.isEmpty()) {
                                        normalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));
                                    }

                                    description = this.context.getString(R.string.notifications_joined_description);
                                    comment = this.context.getString(R.string.notifications_joined_comment);

                                    normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            parent.setOpened(notificationId);
                                            // The user id is read from the captured user when the
                                            // tap happens, not from userId.
                                            parent.showProfileDialog(user.getUser_id());
                                        }
                                    });

                                    // The action state for this user. A request still running
                                    // shows only the spinner. An id in added shows a disabled
                                    // button. An existing friend hides the button. Anyone else
                                    // gets an enabled button that starts an add request. A later
                                    // refresh moves the row from one state to the next.
                                    if (isWorking(userId)) {
                                        normalHolder.actionView.setVisibility(View.GONE);
                                        normalHolder.actionProgress.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        normalHolder.actionProgress.setVisibility(View.GONE);

                                        if (isAdded(userId)) {
                                            normalHolder.actionView.setEnabled(false);
                                            normalHolder.actionView.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            if (status == User.Status.FRIEND) {
                                                normalHolder.actionView.setVisibility(View.GONE);
                                            }
                                            else {
                                                normalHolder.actionView.setEnabled(true);
                                                normalHolder.actionView.setVisibility(View.VISIBLE);
                                                normalHolder.actionView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        launchAddUser(userId);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } break;

                            // The same picture, listener and action rules as FRIEND_JOINED, with
                            // the picture-updated texts.
                            case FRIEND_PICTURE: {
                                final User user = current.getUser();
                                if (user != null) {
                                    final long userId = user.getUser_id();
                                    name = user.getName();

                                    String pictureUrl = user.getPicture_url();
                                    final User.Status status = user.getStatus();

                                    /* Placeholder */
                                    int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                    normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                                    /* Picture */
                                    if ((pictureUrl != null) && !pictureUrl.isEmpty()) {
                                        normalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));
                                    }

                                    description = this.context.getString(R.string.notifications_picture_updated_description);
                                    comment = this.context.getString(R.string.notifications_picture_updated_comment);

                                    normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            parent.setOpened(notificationId);
                                            parent.showProfileDialog(user.getUser_id());
                                        }
                                    });

                                    if (isWorking(userId)) {
                                        normalHolder.actionView.setVisibility(View.GONE);
                                        normalHolder.actionProgress.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        normalHolder.actionProgress.setVisibility(View.GONE);

                                        if (isAdded(userId)) {
                                            normalHolder.actionView.setEnabled(false);
                                            normalHolder.actionView.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            if (status == User.Status.FRIEND) {
                                                normalHolder.actionView.setVisibility(View.GONE);
                                            }
                                            else {
                                                normalHolder.actionView.setEnabled(true);
                                                normalHolder.actionView.setVisibility(View.VISIBLE);
                                                normalHolder.actionView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        launchAddUser(userId);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } break;

                            // The same picture, listener and action rules as FRIEND_JOINED, with
                            // the added-back texts.
                            case FRIEND_ADDED_BACK: {
                                final User user = current.getUser();
                                if (user != null) {
                                    final long userId = user.getUser_id();
                                    name = user.getName();

                                    String pictureUrl = user.getPicture_url();
                                    final User.Status status = user.getStatus();

                                    /* Placeholder */
                                    int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                    normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                                    /* Picture */
                                    if ((pictureUrl != null) && !pictureUrl.isEmpty()) {
                                        normalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));
                                    }

                                    description = this.context.getString(R.string.notifications_added_back_description);
                                    comment = this.context.getString(R.string.notifications_added_back_comment);

                                    normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            parent.setOpened(notificationId);
                                            parent.showProfileDialog(user.getUser_id());
                                        }
                                    });

                                    if (isWorking(userId)) {
                                        normalHolder.actionView.setVisibility(View.GONE);
                                        normalHolder.actionProgress.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        normalHolder.actionProgress.setVisibility(View.GONE);

                                        if (isAdded(userId)) {
                                            normalHolder.actionView.setEnabled(false);
                                            normalHolder.actionView.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            if (status == User.Status.FRIEND) {
                                                normalHolder.actionView.setVisibility(View.GONE);
                                            }
                                            else {
                                                normalHolder.actionView.setEnabled(true);
                                                normalHolder.actionView.setVisibility(View.VISIBLE);
                                                normalHolder.actionView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        launchAddUser(userId);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } break;
                        }

                        /* Name */
                        normalHolder.titleText.setText(name);
                        // The title font marks whether the notification has been opened: regular
                        // when opened, semibold when not.
                        if (opened) {
                            normalHolder.titleText.setTypeface(FontUtils.get(this.context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
                        }
                        else {
                            normalHolder.titleText.setTypeface(FontUtils.get(this.context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
                        }

                        /* Description */
                        normalHolder.descriptionText.setText(description);

                        /* Comment */
                        normalHolder.commentText.setText(comment);

                        /* Time */
                        String time = DateUtils.getRelativeTimeSpanString(current.getSent_at()).toString();
                        // getRelativeTimeSpanString measures the sent time against now and gives
                        // text such as "5 minutes ago", so a row's time only changes when it is
                        // bound again.
                        normalHolder.timeText.setText(time);
                        // Opened rows show the time in regular dark gray; unopened rows in
                        // semibold blue, matching the title.
                        if (opened) {
                            normalHolder.timeText.setTypeface(FontUtils.get(this.context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
                            normalHolder.timeText.setTextColor(ContextCompat.getColor(this.context, R.color.eltaren_gray_dark));
                        }
                        else {
                            normalHolder.timeText.setTypeface(FontUtils.get(this.context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
                            normalHolder.timeText.setTextColor(ContextCompat.getColor(this.context, R.color.eltaren_blue));
                        }
                    }
                } break;
            }
        } catch (Exception ex) { }
    }

    /**
     * Runs on the main thread from a row's action button. addToWorking refreshes the list itself,
     * so the row switches to its spinner before the task runs.
     */
    private void launchAddUser(long userId) {

        try {
            /* Add to working */
            addToWorking(userId);

            /* Database */
            List<UserObject> userObjects = new ArrayList<>();

            UserObject userObject = new UserObject();
            userObject.setUserId(userId);
            userObjects.add(userObject);

            // The request list holds exactly one UserObject, and the task reports that id back to
            // onPostExecute.
            new UserAddTask(this.context).execute(userObjects);
        }
        catch (Exception ex) { }
    }
    /**
     * One add request: the UserBusiness call on a background thread, then the list updates back on
     * the main thread.
     */
    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Long>> {

        Context context;

        public UserAddTask(Context context) {

            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Nothing to refresh here, because addToWorking already called notifyDataSetChanged
            // before the task was started.
            try {
                super.onPreExecute();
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
                // id, so onPostExecute can find its entry.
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
            // The id leaves working on success and failure alike, so a failed request brings the
            // button back for another try; the refresh here repeats the one inside
            // removeFromWorking. Only on success is an invite event sent with a count of 1, and
            // the id added to added so its button shows disabled.
            try {
                /* Remove from working */
                removeFromWorking(genericReturn.getData());
                notifyDataSetChanged();

                /* Success */
                if (!genericReturn.getIsError()) {
                    /* Tracker */
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Notifications");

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
            // A linear scan of the ids whose request is still running.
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

            // Duplicates are skipped, so a second tap on the same id neither adds an entry nor
            // triggers another refresh.
            for (long workingId : this.working) {
                if (workingId == userId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.working.add(userId);
                notifyDataSetChanged();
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

            // idx is an int, so List.remove(int) removes by position. An absent id throws
            // IndexOutOfBoundsException, the catch swallows it, and the refresh below is skipped.
            this.working.remove(idx);
            notifyDataSetChanged();
        }
        catch (Exception ex) { }
    }

    private boolean isAdded(long userId) {
        /* Methods: private */

        boolean adding = false;

        try {
            // The same scan as isWorking, over the ids whose add succeeded or that the parent
            // marked.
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
    /**
     * Public, so the parent can mark a user as added. A new id triggers a refresh, so every row
     * for that user shows a disabled button; a duplicate changes nothing.
     */
    public void addToAdded(long userId) {
        /* Methods: public */

        try {
            boolean found = false;

            for (long workingId : this.added) {
                if (workingId == userId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.added.add(userId);
                notifyDataSetChanged();
            }
        }
        catch (Exception ex) { }
    }
    /**
     * Public, so the parent can clear a user's added mark. After removal the row's button is
     * chosen again from the friend status, as a friend hides it and others see it enabled. It uses
     * the same positional remove as removeFromWorking, so an absent id throws, is caught, and
     * causes no refresh.
     */
    public void removeFromAdded(long userId) {
        /* Methods: public */

        try {
            int idx = 0;

            for (long workingId : this.added) {
                if (workingId == userId) {
                    break;
                }
                else {
                    idx++;
                }
            }

            this.added.remove(idx);
            notifyDataSetChanged();
        }
        catch (Exception ex) { }
    }
}
