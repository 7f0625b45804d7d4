/*
 * Shows the user's Facebook friends during onboarding, lets them pick which ones to add, and
 * submits the choice. onCreate binds the views, and initializeView wires up the toolbar, search
 * box and list, then starts FacebookFriendsTask. That task's result refills facebookUsers and, on
 * the first load only, marks every friend as selected. Typing in the search box replaces
 * facebookUsers with a local Realm query, and the check menu item toggles the selection. The next
 * button builds one FacebookUserObject per listed friend and runs FacebookUsersMatchTask; a
 * successful match logs analytics, records that this step was shown, schedules a broadcast one
 * minute later and closes the screen.
 */
package com.eltaren.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.eltaren.Eltaren;
import com.eltaren.adapters.OBContactsAdapter;
import com.eltaren.application.R;
import com.eltaren.broadcastreceivers.OnboardingMatchedBroadcastReceiver;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FacebookUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.FacebookUserBusiness;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.FacebookUser;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.FacebookInviteRequestObject;
import com.eltaren.realm_objects.FacebookUserObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OBContactsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = OBContactsActivity.class.getName();
    @BindView(R.id.normal_layout)
    LinearLayout contactsLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_delete_view)
    ImageView closeView;

    @BindView(R.id.ob_contacts_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ob_contacts_next_layout)
    RelativeLayout nextLayout;
    @BindView(R.id.ob_contacts_next_text)
    TextView nextText;

    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.loading_text)
    TextView loadingText;

    OBContactsAdapter adapter;
    LinearLayoutManager layoutManager;
    Realm realm;
    Tracker tracker;
    /**
     * Friends currently listed. It is passed to the adapter once and afterwards only cleared and
     * refilled in place, with notifyDataSetChanged after each change. It holds either the full
     * friend list or the latest search result.
     */
    List<FacebookUser> facebookUsers = new ArrayList<>();
    MenuItem checkMenuItem;
    /**
     * Set once the first friend load has preselected everyone, so later loads keep whatever
     * selection the user has made.
     */
    boolean allSelectedOnce = false;
    /**
     * Starts true to match that preselection; setSelection flips it and refreshMenuOptions picks
     * the check icon from it.
     */
    boolean allSelected = true;
    /**
     * Both task handles are kept so the launch methods can refuse to start a second run while one
     * is still pending or running.
     */
    FacebookFriendsTask facebookFriendsTask;
    FacebookUsersMatchTask facebookUsersMatchTask;

    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setContentView must run before ButterKnife.bind, which looks the annotated views up
            // in the inflated layout, and initializeView needs those bound fields.
            setContentView(R.layout.activity_ob_contacts);
            ButterKnife.bind(this);
            initializeView();
        } catch (Exception error) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A screen view is sent on every resume, not just on create, using the tracker fetched
            // in initializeView.
            analyticsSetView("Onboarding Contacts");

            refreshView();
        } catch (Exception error) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes the Realm opened in initializeView; searchFor queries through it, so it stays
            // open for the whole life of the activity.
            realm.close();
        } catch (Exception error) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_ob_contacts, menu);

            // The options menu is built after onCreate, so the item is kept here and its icon is
            // set at once from allSelected; refreshMenuOptions changes it later.
            checkMenuItem = menu.findItem(R.id.menu_check);
            refreshMenuOptions();
        } catch (Exception error) {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        try {
            // The check item toggles the selection and home closes the screen, both returning true
            // to consume the event; any other item falls through to the superclass.
            switch (item.getItemId()) {
                case R.id.menu_check: {
                    setSelection();
                    return ret;
                }
                case android.R.id.home: {
                    finish();
                    return ret;
                }
                default: {
                    break;
                }
            }
        } catch (Exception error) {
        }

        ret = super.onOptionsItemSelected(item);
        return ret;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_delete_view: {
                    // Clearing the text fires CustomTextWatcher, which runs searchFor with an
                    // empty string.
                    searchEdit.setText("");
                    break;
                }
                case R.id.ob_contacts_next_layout: {
                    // Starts the match request with the friends listed now and their selection
                    // flags.
                    launchFacebookUsersMatch();
                    break;
                }
            }
        } catch (Exception error) {
        }
    }

    /**
     * Forwards every edit of the search box, trimmed, to searchFor; for example typing " ann "
     * searches for "ann". Programmatic setText calls trigger it too, not only typing.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText editText;

        public CustomTextWatcher(EditText view) {
            editText = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String text = editText.getText().toString().trim();

                // searchFor queries Realm synchronously on the main thread, once per change.
                searchFor(text);
            } catch (Exception error) {
            }
        }
    }

    /**
     * Loads the friend list through FacebookUserBusiness.FacebookFriends on a worker thread and
     * hands a successful result to refreshFacebookUsers on the main thread; on error the list is
     * left unchanged.
     */
    private class FacebookFriendsTask extends AsyncTask<Void, Void, GenericReturn<List<FacebookUser>>> {
        Context context;

        public FacebookFriendsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GenericReturn<List<FacebookUser>> doInBackground(Void... params) {
            GenericReturn<List<FacebookUser>> ret = new GenericReturn<>();
            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();

                ret = FacebookUserBusiness.FacebookFriends();
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<List<FacebookUser>> ret) {
            try {
                if (!ret.getIsError()) {
                    refreshFacebookUsers(ret.getData());
                }
            } catch (Exception error) {
            }
        }
    }

    /**
     * Sends the listed friends and their addFriend flags to UserBusiness.MatchFacebook on a worker
     * thread. It opens its own Realm there because a Realm instance can only be used on the thread
     * that opened it, and closes it in finally even when the call throws.
     */
    private class FacebookUsersMatchTask extends AsyncTask<List<FacebookUserObject>, Void, GenericReturn<List<User>>> {
        Context context;

        public FacebookUsersMatchTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The loading overlay covers the list while the request runs; it is hidden again
                // only on error, since success closes the activity.
                loadingLayout.setVisibility(View.VISIBLE);
            } catch (Exception error) {
            }
        }

        @Override
        protected GenericReturn<List<User>> doInBackground(List<FacebookUserObject>... params) {
            GenericReturn<List<User>> ret = new GenericReturn<>();
            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();

                // Only the first argument is read; launchFacebookUsersMatch passes exactly one
                // list.
                List<FacebookUserObject> data = params[0];

                ret = UserBusiness.MatchFacebook(context, realm, data);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<List<User>> ret) {
            try {
                if (ret.getIsError()) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    List<User> users = ret.getData();

                    // Analytics are sent only when the result carries data. The invite event
                    // counts selected IDs against the friends listed at that moment, which is a
                    // search result if a filter is active, and the tracker gets the number of
                    // matched users.
                    if (users != null) {
                        Answers.getInstance().logInvite(new InviteEvent()
                                .putMethod("Facebook")
                                .putCustomAttribute("Invited Friends Count", adapter.getAdded().size())
                                .putCustomAttribute("Total Friends Count", facebookUsers.size()));

                        AnalyticsUtils.OnboardingContactsMatched(tracker, users.size());
                    }

                    // Marks this onboarding step as shown and schedules the follow-up broadcast
                    // before finishing, so both happen even though the screen is closing.
                    OnboardingUtils.SetOBContactsShowed(context);

                    scheduleMatchedAlarm();

                    finish();
                }
            } catch (Exception error) {
            }
        }
    }

    /**
     * Sends invites through FacebookUtils.InviteFriends with the access token, friend IDs, and
     * invite and bucket limits carried by one FacebookInviteRequestObject, on a worker thread with
     * its own Realm that is closed in finally.
     */
    private class FacebookFriendsInviteTask extends AsyncTask<FacebookInviteRequestObject, Void, GenericReturn<Void>> {
        Context context;

        public FacebookFriendsInviteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GenericReturn<Void> doInBackground(FacebookInviteRequestObject... params) {
            GenericReturn<Void> ret = new GenericReturn<>();
            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();

                FacebookInviteRequestObject data = params[0];

                ret = FacebookUtils.InviteFriends(context, data.getAccessToken(), data.getFriendsIds(), data.getInvitesLimit(), data.getBucketLimit());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> ret) {
            try {
                if (ret.getIsError()) {

                }
            } catch (Exception error) {
            }
        }
    }

    private void analyticsInitialize() {
        try {
            // The application object is cast to Eltaren to reach its shared tracker; if that
            // fails, tracker stays null and analyticsSetView's calls end in its catch block.
            tracker = ((Eltaren) getApplication()).getDefaultTracker();
        } catch (Exception error) {
        }
    }

    private void analyticsSetView(String view) {
        try {
            tracker.setScreenName(view);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception error) {
        }
    }

    private void setStatusBarColor(int colorId) {
        try {
            // Window.setStatusBarColor exists only from API 21, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the status bar
            // itself; on older versions nothing changes. colorId is a color resource resolved
            // through ContextCompat.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorId));
            }
        } catch (Exception error) {
        }
    }

    private void scheduleMatchedAlarm() {
        try {
            // Fire the matched notification one minute from now
            long nextAlarmTimestamp = System.currentTimeMillis() + 60000L;
            Intent intent = new Intent(getApplicationContext(), OnboardingMatchedBroadcastReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
            // and AlarmManager.set replaces any alarm already set for it. Matching twice therefore
            // leaves one pending broadcast, due a minute after the latest call.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when it is
            // reached.
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTimestamp, pendingIntent);
        } catch (Exception error) {
        }
    }

    private void initializeView() {
        try {
            // The tracker must exist before the adapter is built with it, and the Realm before any
            // search. setSupportActionBar must come before getSupportActionBar, which returns the
            // bar set there.
            analyticsInitialize();

            realm = Realm.getDefaultInstance();

            setStatusBarColor(R.color.eltaren_purple);

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.ob_contacts_view_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            searchEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            nextText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            searchEdit.addTextChangedListener(new CustomTextWatcher(searchEdit));
            closeView.setOnClickListener(this);

            nextLayout.setOnClickListener(this);

            adapter = new OBContactsAdapter(this, tracker, facebookUsers);

            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The friend load starts last, once the adapter is attached, because its result is
            // shown through adapter.notifyDataSetChanged.
            launchFacebookFriends();
        } catch (Exception error) {
        }
    }

    private void refreshView() {
    }

    private void refreshFacebookUsers(List<FacebookUser> users) {
        try {
            // Clearing the search box first fires the watcher, whose searchFor result is then
            // discarded by the clear below, so the full list replaces any filter the user had
            // typed.
            searchEdit.setText("");
            facebookUsers.clear();

            if (users != null && !users.isEmpty()) {
                facebookUsers.addAll(users);
            }

            // Select every friend the first time the list is loaded
            if (!allSelectedOnce) {
                // Selected friends are kept as Facebook IDs in the adapter's added list. The first
                // load appends every listed ID, so three friends give three IDs, and later loads
                // leave the list alone.
                List<String> added = adapter.getAdded();

                for (FacebookUser user : facebookUsers) {
                    added.add(user.getFacebook_id());
                }

                allSelectedOnce = true;
            }

            adapter.notifyDataSetChanged();
        } catch (Exception error) {
        }
    }

    private void refreshMenuOptions() {
        try {
            if (allSelected) {
                checkMenuItem.setIcon(R.drawable.ic_checkbox_multiple_marked_24dp_white);
            } else {
                checkMenuItem.setIcon(R.drawable.ic_checkbox_multiple_blank_outline_24dp_white);
            }
        } catch (Exception error) {
        }
    }

    /**
     * Replaces the listed friends with FacebookUserBusiness.SearchLocal results from the
     * activity's Realm; a null or empty result leaves the list empty. The selection is not
     * touched, so friends hidden by the filter stay selected.
     */
    private void searchFor(String text) {
        try {
            facebookUsers.clear();
            List<FacebookUser> users = FacebookUserBusiness.SearchLocal(realm, text);

            if (users != null && !users.isEmpty()) {
                facebookUsers.addAll(users);
            }

            adapter.notifyDataSetChanged();
        } catch (Exception error) {
        }
    }

    /**
     * Clears the selection on every call, then either leaves it empty or refills it from the
     * friends listed now. With ten friends loaded and a search showing two, turning select-all on
     * selects just those two.
     */
    private void setSelection() {
        try {
            List<String> added = adapter.getAdded();
            added.clear();

            if (allSelected) {
                allSelected = false;
            } else {
                allSelected = true;

                for (FacebookUser user : facebookUsers) {
                    added.add(user.getFacebook_id());
                }
            }

            adapter.notifyDataSetChanged();
            refreshMenuOptions();
        } catch (Exception error) {
        }
    }

    private void launchFacebookFriends() {
        try {
            // An AsyncTask can run only once, so a new one is created, but only when none exists
            // or the last has finished. THREAD_POOL_EXECUTOR lets it run alongside other tasks
            // instead of waiting on the serial default.
            if (facebookFriendsTask == null || facebookFriendsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                facebookFriendsTask = new FacebookFriendsTask(this);
                facebookFriendsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception error) {
        }
    }

    private void launchFacebookUsersMatch() {
        try {
            if (facebookUsersMatchTask == null || facebookUsersMatchTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                List<String> added = adapter.getAdded();

                List<FacebookUserObject> facebookUsersObject = new ArrayList<>();

                // One object is built per listed friend, with addFriend true when its ID is
                // selected. With A and B listed and A and C selected, A is sent with true and B
                // with false, while C is not sent because it is not listed.
                for (FacebookUser user : facebookUsers) {
                    String facebookId = user.getFacebook_id();
                    String name = user.getName();
                    boolean graphUser = user.getGraph_user();
                    FacebookUserObject newFacebookUserObject = new FacebookUserObject();
                    newFacebookUserObject.setFacebookId(facebookId);
                    newFacebookUserObject.setName(name);
                    newFacebookUserObject.setAddFriend(added.contains(facebookId));
                    newFacebookUserObject.setGraphUser(graphUser);
                    facebookUsersObject.add(newFacebookUserObject);
                }

                facebookUsersMatchTask = new FacebookUsersMatchTask(this);
                facebookUsersMatchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, facebookUsersObject);
            }
        } catch (Exception error) {
        }
    }
}
