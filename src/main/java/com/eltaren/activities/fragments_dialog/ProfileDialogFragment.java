/*
 * Shows a dialog with one locally stored user's picture, name and relationship status, and lets
 * the viewer add, remove or block that user. The user id comes in through newInstance, which puts
 * it in both a field and the fragment arguments. onCreate restores the id and opens a UI-thread
 * Realm, and onViewCreated styles the views and calls initUser, which reads the user from that
 * Realm to choose the status text and button look. Clicks start one of three AsyncTasks that open
 * their own Realm on a worker thread and call UserBusiness. Back on the UI thread, each task
 * refreshes the view on success, reports the outcome to the optional listener and dismisses the
 * dialog.
 */
package com.eltaren.activities.fragments_dialog;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all three buttons, so one onClick tells them apart by view id.
 */
public class ProfileDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = ProfileDialogFragment.class.getName();

    /**
     * Lets the host learn how an action ended. Each method receives the userId field and whether
     * the UserBusiness result reported no error. The tasks call it from onPostExecute on the UI
     * thread, just before dismissing the dialog.
     */
    public interface OnUserActionCompletedListener {

        void userAdded(long friendId, boolean isSuccessful);

        void userRemoved(long friendId, boolean isSuccessful);

        void userBlocked(long friendId, boolean isSuccessful);
    }

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through the generated
     * binding class, so they are null until onCreateView has run.
     */
    @BindView(R.id.profile_picture_view)
    SimpleDraweeView pictureView;
    @BindView(R.id.profile_name_text)
    TextView nameText;
    @BindView(R.id.profile_status_text)
    TextView statusText;
    @BindView(R.id.profile_friend_button)
    TextView friendButton;
    @BindView(R.id.profile_block_button)
    TextView blockButton;
    @BindView(R.id.profile_close_button)
    TextView closeButton;

    /**
     * Read by initUser, addOrRemoveUser and every task, both to look up the user and to build the
     * request list.
     */
    long userId;

    /**
     * UI-thread Realm opened in onCreate and closed in onDestroy. Only initUser and
     * addOrRemoveUser read from it. The tasks open their own instance in doInBackground because a
     * Realm instance may only be used on the thread that opened it.
     */
    Realm realm;

    /**
     * Stays null when analyticsInitialize fails. The analytics calls in this class then throw
     * inside their own try blocks and are skipped.
     */
    Tracker tracker;

    /**
     * May be null and is checked before every call. It is not stored in the arguments, so a
     * fragment the system recreates has no listener until the setter is called again.
     */
    OnUserActionCompletedListener onUserActionCompletedListener;

    /**
     * Writes the id to the field, so it is usable at once, and to the arguments, which survive
     * recreation while the field resets to 0. Returns null if anything in the setup throws, so
     * callers must check the result.
     */
    public static ProfileDialogFragment newInstance(long userId) {
        ProfileDialogFragment fragment = null;
        try {
            fragment = new ProfileDialogFragment();
            fragment.setUserId(userId);
            Bundle args = new Bundle();
            args.putLong("userId", userId);
            fragment.setArguments(args);
        } catch (Exception ex) {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (this.getArguments() != null) {
                // The field's current value is the default, so a missing key leaves the id that
                // setUserId put there.
                this.userId = this.getArguments().getLong("userId", this.userId);
            }
            // analytics initialize
            this.analyticsInitialize();
            // realm
            this.realm = Realm.getDefaultInstance();
            // style (1 = no title)
            if (Build.VERSION.SDK_INT < 21) {
                // The Material dialog themes exist only from API 21, so older devices get the Holo
                // equivalent.
                setStyle(1, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            } else {
                setStyle(1, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // header
            this.nameText.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.statusText.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            // button
            this.friendButton.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            this.blockButton.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            this.closeButton.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            // The fragment itself handles all three clicks. See onClick.
            this.friendButton.setOnClickListener(this);
            this.blockButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            // init
            this.initUser();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // analytics
            this.analyticsSetView("Profile");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // close realm
            this.realm.close();
        } catch (Exception ex) {
        }
    }

    // view on click

    @Override
    public void onClick(View v) {
        try {
            // Dispatches by view id. The friend button decides between add and remove from the
            // stored status rather than from its own label.
            switch (v.getId()) {
                case R.id.profile_friend_button:
                    this.addOrRemoveUser();
                    break;
                case R.id.profile_block_button:
                    this.blockUser();
                    break;
                case R.id.profile_close_button:
                    // Dismisses the dialog. Control then falls into default, which only breaks.
                    this.dismiss();
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    // analytics

    private void analyticsInitialize() {
        try {
            // If there is no activity or the application is not a Eltaren, tracker stays null.
            // Later analytics calls then fail inside their own catch and are skipped.
            this.tracker = ((Eltaren) getActivity().getApplication()).getDefaultTracker();
        } catch (Exception ex) {
        }
    }

    private void analyticsSetView(String value) {
        try {
            this.tracker.setScreenName(value);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }
    }

    // init

    private void initUser() {
        try {
            // get user
            User user = UserBusiness.GetLocal(this.realm, this.userId);
            // check
            if (user != null) {
                // The id is passed to PlaceholderUtils, so the placeholder image depends on the
                // user's id.
                Long id = user.getUser_id();
                String pictureUrl = user.getPicture_url();
                String name = user.getName();
                User.Status status = user.getStatus();
                // set picture
                int placeholderResource = PlaceholderUtils.GetUserPlaceholderResource(id);
                this.pictureView.setImageURI(Uri.parse("res:///" + placeholderResource));
                if (pictureUrl != null && !pictureUrl.isEmpty()) {
                    this.pictureView.setImageURI(Uri.parse(pictureUrl));
                }
                // set name
                this.nameText.setText(name);
                // set status and buttons
                switch (status) {
                    // Only a FRIEND gets the red remove button. Every other status except CONTACT
                    // gets the blue add button and a visible block button.
                    case FRIEND:
                        this.statusText.setText(this.getContext().getString(R.string.profile_friend_status_friends));
                        this.setRemoveButton();
                        this.blockButton.setVisibility(View.VISIBLE);
                        break;
                    case BLOCKED:
                        this.statusText.setText(this.getContext().getString(R.string.profile_friend_status_blocked));
                        this.setAddButton();
                        this.blockButton.setVisibility(View.VISIBLE);
                        break;
                    case PENDING:
                        this.statusText.setText(this.getContext().getString(R.string.profile_friend_status_pending));
                        this.setAddButton();
                        this.blockButton.setVisibility(View.VISIBLE);
                        break;
                    case MATCHED:
                        this.statusText.setText(this.getContext().getString(R.string.profile_friend_status_invite));
                        this.setAddButton();
                        this.blockButton.setVisibility(View.VISIBLE);
                        break;
                    // CONTACT shows the first stored phone number instead of a status string and
                    // hides the block button. The friend button is not touched in this case, so it
                    // keeps whatever text and look it already had.
                    case CONTACT:
                        // get phone
                        String phoneNumber = user.getPhones().first().getNumber();
                        // set status
                        this.statusText.setText(phoneNumber);
                        // set button
                        this.blockButton.setVisibility(View.GONE);
                        break;
                    default:
                        this.statusText.setText(this.getContext().getString(R.string.profile_friend_status_invite));
                        this.setAddButton();
                        this.blockButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Gives the friend button the add label with the blue text colours and border. ContextCompat
     * performs these resource lookups the same way on API levels before the matching Context
     * methods exist.
     */
    private void setAddButton() {
        try {
            this.friendButton.setText(R.string.profile_friend_add);
            this.friendButton.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(this.getContext(), R.color.eltaren_text_blue_darkblue));
            this.friendButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.eltaren_round_button_border_blue));
        } catch (Exception ex) {
        }
    }

    /**
     * The red counterpart of setAddButton, used only when the user is a FRIEND.
     */
    private void setRemoveButton() {
        try {
            this.friendButton.setText(R.string.profile_friend_remove);
            this.friendButton.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(this.getContext(), R.color.eltaren_text_red_darkred));
            this.friendButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), R.drawable.eltaren_round_button_border_red));
        } catch (Exception ex) {
        }
    }

    /**
     * Looks the user up again at click time, so the action follows the stored status. FRIEND leads
     * to removeUser, and every other status leads to addUser. Nothing happens if the user is no
     * longer stored.
     */
    private void addOrRemoveUser() {
        try {
            // get user
            User user = UserBusiness.GetLocal(this.realm, this.userId);
            // check
            if (user != null) {
                User.Status status = user.getStatus();
                // set buttons
                switch (status) {
                    case FRIEND:
                        this.removeUser();
                        break;
                    case BLOCKED:
                        this.addUser();
                        break;
                    case PENDING:
                        this.addUser();
                        break;
                    case MATCHED:
                        this.addUser();
                        break;
                    default:
                        this.addUser();
                        break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * UserBusiness.Add takes a list, so the single id is wrapped in a one-element list of
     * UserObject that carries only userId. execute uses AsyncTask's default serial executor.
     */
    private void addUser() {
        try {
            // build list
            List<UserObject> users = new ArrayList<>();
            UserObject userObject = new UserObject();
            userObject.setUserId(this.userId);
            users.add(userObject);
            // execute
            new UserAddTask(this.getContext()).execute(users);
        } catch (Exception ex) {
        }
    }

    /**
     * Same one-element list as addUser, passed to UserBusiness.Remove.
     */
    private void removeUser() {
        try {
            // build list
            List<UserObject> users = new ArrayList<>();
            UserObject userObject = new UserObject();
            userObject.setUserId(this.userId);
            users.add(userObject);
            // execute
            new UserRemoveTask(this.getContext()).execute(users);
        } catch (Exception ex) {
        }
    }

    /**
     * Same one-element list as addUser, passed to UserBusiness.Block. The block button can start
     * this in any status where it is visible, FRIEND included.
     */
    private void blockUser() {
        try {
            // build list
            List<UserObject> users = new ArrayList<>();
            UserObject userObject = new UserObject();
            userObject.setUserId(this.userId);
            users.add(userObject);
            // execute
            new UserBlockTask(this.getContext()).execute(users);
        } catch (Exception ex) {
        }
    }

    // task

    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Void>> {

        /**
         * The context is captured when the click happens and handed to UserBusiness.Add on the
         * worker thread.
         */
        Context context;

        public UserAddTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // start loading
                friendButton.setText(R.string.profile_friend_adding);
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(List<UserObject>... params) {
            GenericReturn<Void> result = new GenericReturn<>();
            Realm backgroundRealm = null;
            try {
                // Opens a Realm on the worker thread. The finally block closes it even when Add
                // throws.
                backgroundRealm = Realm.getDefaultInstance();
                // get users
                List<UserObject> users = params[0];
                // execute
                result = UserBusiness.Add(this.context, backgroundRealm, users);
            } finally {
                // close realm
                if (backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                // Runs on the UI thread. On error it restores the add label and reports false. On
                // success it reloads the view with initUser, so the status text reflects the
                // stored change, then reports true. The dialog is dismissed in both cases.
                if (result.getIsError()) {
                    // set text
                    friendButton.setText(R.string.profile_friend_add);
                    // callback
                    if (onUserActionCompletedListener != null) {
                        // userId and onUserActionCompletedListener are the enclosing fragment's
                        // fields, reached through the inner class's outer reference.
                        onUserActionCompletedListener.userAdded(userId, false);
                    }
                } else {
                    // analytics
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Profile");
                    // init
                    initUser();
                    // callback
                    if (onUserActionCompletedListener != null) {
                        onUserActionCompletedListener.userAdded(userId, true);
                    }
                }
                // dismiss dialog
                dismiss();
            } catch (Exception ex) {
            }
        }
    }

    private class UserRemoveTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Void>> {

        /**
         * Context for UserBusiness.Remove, captured when the click happens.
         */
        Context context;

        public UserRemoveTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // start loading
                friendButton.setText(R.string.profile_friend_removing);
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(List<UserObject>... params) {
            GenericReturn<Void> result = new GenericReturn<>();
            Realm backgroundRealm = null;
            try {
                // Opens a Realm for the worker thread. It is closed in finally whatever Remove
                // does.
                backgroundRealm = Realm.getDefaultInstance();
                // get users
                List<UserObject> users = params[0];
                // execute
                result = UserBusiness.Remove(this.context, backgroundRealm, users);
            } finally {
                // close realm
                if (backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                // On error it puts back the remove label, since this task only runs for a FRIEND.
                // On success it reloads the view with initUser, and then dismisses the dialog
                // either way.
                if (result.getIsError()) {
                    // set text
                    friendButton.setText(R.string.profile_friend_remove);
                    // callback
                    if (onUserActionCompletedListener != null) {
                        onUserActionCompletedListener.userRemoved(userId, false);
                    }
                } else {
                    // analytics
                    AnalyticsUtils.FriendRemove(tracker, 1L);
                    // init
                    initUser();
                    // callback
                    if (onUserActionCompletedListener != null) {
                        onUserActionCompletedListener.userRemoved(userId, true);
                    }
                }
                // dismiss dialog
                dismiss();
            } catch (Exception ex) {
            }
        }
    }

    private class UserBlockTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Void>> {

        /**
         * Context for UserBusiness.Block, captured when the click happens.
         */
        Context context;

        public UserBlockTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // start loading
                blockButton.setText(R.string.profile_friend_blocking);
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(List<UserObject>... params) {
            GenericReturn<Void> result = new GenericReturn<>();
            Realm backgroundRealm = null;
            try {
                // Opens a Realm for the worker thread. It is closed in finally whatever Block
                // does.
                backgroundRealm = Realm.getDefaultInstance();
                // get users
                List<UserObject> users = params[0];
                // execute
                result = UserBusiness.Block(this.context, backgroundRealm, users);
            } finally {
                // close realm
                if (backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                // Only the block button's label changes during this task. The error path restores
                // the block label, and the success path sets the blocked label. initUser never
                // sets the block button's text, so the blocked label stays until dismiss.
                if (result.getIsError()) {
                    // set text
                    blockButton.setText(R.string.profile_friend_block);
                    // callback
                    if (onUserActionCompletedListener != null) {
                        onUserActionCompletedListener.userBlocked(userId, false);
                    }
                } else {
                    // analytics
                    AnalyticsUtils.FriendBlock(tracker, 1L);
                    // set text
                    blockButton.setText(R.string.profile_friend_blocked);
                    // init
                    initUser();
                    // callback
                    if (onUserActionCompletedListener != null) {
                        onUserActionCompletedListener.userBlocked(userId, true);
                    }
                }
                // dismiss dialog
                dismiss();
            } catch (Exception ex) {
            }
        }
    }

    // getter and setter

    public void setUserId(long userId) {
        // When the arguments already hold userId, onCreate replaces this value with theirs.
        // Calling this after newInstance but before onCreate therefore does not last.
        this.userId = userId;
    }

    public void setOnUserActionCompletedListener(OnUserActionCompletedListener onUserActionCompletedListener) {
        this.onUserActionCompletedListener = onUserActionCompletedListener;
    }

    public long getUserId() {
        return userId;
    }

    public OnUserActionCompletedListener getOnUserActionCompletedListener() {
        return onUserActionCompletedListener;
    }
}
