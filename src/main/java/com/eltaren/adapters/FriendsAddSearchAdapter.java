/*
 * Shows search results in two sections, online users first and local contacts second, each under a
 * header whose title includes that section's count. Each row's type comes from the user's status:
 * contacts use a layout that also shows their first phone number, and all other users use the
 * normal user layout. Both row types share one add flow: tapping add marks the id as working,
 * UserAddTask saves it through UserBusiness.Add on a background thread, and the finished task
 * clears the working id and, on success, records it as added. Section sizes come only from
 * setOnlineCount and setLocalCount, and the context must be a FriendsAddSearchActivity.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.eltaren.activities.FriendsAddSearchActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserContactViewHolder;
import com.eltaren.adapters.viewholders.UserHeaderViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.Phone;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendsAddSearchAdapter extends SectionedRecyclerViewAdapter<BaseViewHolder> {

    private static final String TAG = FriendsAddSearchAdapter.class.getName();

    public static final int SECTION_ONLINE = 0;
    public static final int SECTION_LOCAL = 1;
    /**
     * Number of sections returned by getSectionCount; online and local are the two section
     * indexes.
     */
    public static final int SECTION_COUNT = 2;

    public static final int TYPE_NORMAL = 0;
    /**
     * Contact rows get their own layout and holder; every other user uses TYPE_NORMAL.
     */
    public static final int TYPE_CONTACT = 1;

    int onlineCount = 0;
    /**
     * getItemCount(section) returns these values directly, so they alone decide how many rows each
     * section asks for, independent of the size of users.
     */
    int localCount = 0;

    List<User> users = new ArrayList<>();

    Context context;
    FriendsAddSearchActivity parent;
    LayoutInflater inflater;
    Tracker tracker;

    /**
     * Ids whose add request is still running; their rows show a progress view instead of the add
     * button.
     */
    List<Long> working = new ArrayList<>();

    /**
     * Ids already added, whose add button is bound disabled.
     */
    List<Long> added = new ArrayList<>();

    /**
     * The cast of context to FriendsAddSearchActivity throws for any other context; parent
     * supplies the header strings and the profile dialog.
     */
    public FriendsAddSearchAdapter(Tracker tracker, Context context, List<User> users) {
        // Set GA tracker
        this.tracker = tracker;

        // Set activity context
        this.context = context;

        // Set users
        this.users = users;

        // Set parent
        this.parent = (FriendsAddSearchActivity) context;

        // Set inflater
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getItemCount(int section) {
        // Any section other than SECTION_ONLINE reports localCount.
        if (section == SECTION_ONLINE) {
            return onlineCount;
        }
        return localCount;
    }

    @Override
    public int getItemViewType(int section, int sectionPosition, int position) {

        try {

            // The type is taken from users.get(position), so the users list order has to match the
            // row numbering the sectioned adapter passes in.
            User user = users.get(position);
            if (user != null) {

                if (user.getStatus() == User.Status.CONTACT) {
                    return TYPE_CONTACT;
                }
                return TYPE_NORMAL;

            }

        } catch (Exception ex) {}

        // Null entries and lookup errors fall back to the normal layout.
        return TYPE_NORMAL;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            // VIEW_TYPE_HEADER is inherited from SectionedRecyclerViewAdapter and matched beside
            // this adapter's own row types; unknown types or inflation errors return null.
            switch (viewType) {
                // Section header
                case VIEW_TYPE_HEADER:
                    ViewGroup hlayout = (ViewGroup) inflater.inflate(R.layout.user_item_header, parent, false);
                    return new UserHeaderViewHolder(hlayout, context);
                case TYPE_NORMAL:
                    ViewGroup nlayout = (ViewGroup) inflater.inflate(R.layout.user_item_normal, parent, false);
                    return new UserNormalViewHolder(nlayout, context);
                case TYPE_CONTACT:
                    ViewGroup clayout = (ViewGroup) inflater.inflate(R.layout.user_item_contact, parent, false);
                    return new UserContactViewHolder(clayout, context);
            }

            return null;

        } catch (Exception ex) {
            return null;
        }

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int section) {

        try {

            UserHeaderViewHolder headerHolder = (UserHeaderViewHolder) holder;

            switch (section) {
                case SECTION_ONLINE:

                    // An empty online section hides its whole header; a non-empty one shows the
                    // title and hides the separator, since it is the first section.
                    if (onlineCount == 0) {
                        headerHolder.headerLayout.setVisibility(View.GONE);
                        headerHolder.titleLayout.setVisibility(View.GONE);
                    } else {
                        headerHolder.headerLayout.setVisibility(View.VISIBLE);
                        headerHolder.separatorLayout.setVisibility(View.GONE);
                        headerHolder.titleLayout.setVisibility(View.VISIBLE);
                        // The count fills the format argument of the string resource, giving a
                        // title such as the online label with 4 for four results.
                        String online = String.format(parent.getString(R.string.friends_add_search_header_online), onlineCount);
                        headerHolder.titleText.setText(online);
                    }

                    break;
                case SECTION_LOCAL:

                    // The separator above the local header appears only when online results come
                    // before it. Example: onlineCount 0 and localCount 3 give no online header and
                    // a local header with a title but no separator.
                    if (onlineCount == 0) {
                        headerHolder.separatorLayout.setVisibility(View.GONE);
                    } else {
                        headerHolder.separatorLayout.setVisibility(View.VISIBLE);
                    }

                    if (localCount == 0) {
                        // With no local results only headerLayout is hidden; titleLayout keeps
                        // whatever visibility it was last bound with.
                        headerHolder.headerLayout.setVisibility(View.GONE);
                    } else {
                        headerHolder.headerLayout.setVisibility(View.VISIBLE);
                        headerHolder.titleLayout.setVisibility(View.VISIBLE);
                        String local = String.format(parent.getString(R.string.friends_add_search_header_local), localCount);
                        headerHolder.titleText.setText(local);
                    }
                    break;
            }

        } catch (Exception ex) {}

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int section, int sectionPosition, int position) {

        try {

            switch (holder.getItemViewType()) {
                case FriendsAddSearchAdapter.TYPE_NORMAL:

                    UserNormalViewHolder normalHolder = (UserNormalViewHolder) holder;

                    // Status and selection controls from the shared user layout are hidden on each
                    // bind because normal rows use neither.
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

                        normalHolder.nameText.setText(name);

                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                        normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));
                        if (picture_url != null && !picture_url.isEmpty()) {
                            normalHolder.pictureView.setImageURI(Uri.parse(picture_url));
                        }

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
                case FriendsAddSearchAdapter.TYPE_CONTACT:

                    UserContactViewHolder contactHolder = (UserContactViewHolder) holder;

                    // Contact rows hide only the selection layout; their statusText is reused for
                    // the phone number.
                    contactHolder.selectLayout.setVisibility(View.GONE);

                    User sUser = users.get(position);
                    if (sUser != null) {
                        final Long userId = sUser.getUser_id();
                        final String name = sUser.getName();
                        final String picture_url = sUser.getPicture_url();

                        contactHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent.showProfileDialog(userId);
                            }
                        });

                        contactHolder.nameText.setText(name);

                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);
                        contactHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));
                        if (picture_url != null && !picture_url.isEmpty()) {
                            contactHolder.pictureView.setImageURI(Uri.parse(picture_url));
                        }

                        // Requires at least one phone; with none, get(0) throws and the outer
                        // catch skips the rest of this row's binding, including the add button
                        // state.
                        Phone number = sUser.getPhones().get(0);
                        contactHolder.statusText.setText(number.getNumber());

                        // Contact rows follow the same working and added rules as normal rows, so
                        // both types show progress for an id being added and a disabled button
                        // once it is added.
                        if (isWorking(userId)) {
                            contactHolder.addView.setEnabled(true);
                            contactHolder.addView.setVisibility(View.GONE);
                            contactHolder.addProgress.setVisibility(View.VISIBLE);
                        } else {
                            contactHolder.addView.setEnabled(true);
                            contactHolder.addView.setVisibility(View.VISIBLE);
                            contactHolder.addProgress.setVisibility(View.GONE);
                        }

                        if (isAdded(userId)) {
                            contactHolder.addView.setEnabled(false);
                        } else {
                            contactHolder.addView.setOnClickListener(new View.OnClickListener() {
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
            // Duplicates are skipped by the loop above, so each id appears at most once when added
            // through this method.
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

            // Same index search as removeFromWorking: a missing id makes remove throw and leaves
            // added unchanged.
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
     * Neither setter notifies the adapter; new counts take effect when the caller triggers a
     * refresh.
     */
    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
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
            // "From Add Search" label and records the id as added.
            try {
                // User is no longer being added
                removeFromWorking(gr.getData());
                notifyDataSetChanged();

                // User was successfully added
                if (!gr.getIsError()) {

                    // Log event to Analytics
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Add Search");

                    // Mark user as added
                    addToAdded(gr.getData());

                }

            } catch (Exception ex) {}

        }

    }

}
