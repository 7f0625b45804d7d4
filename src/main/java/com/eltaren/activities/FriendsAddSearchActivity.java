/*
 * Searches users as the user types, showing local matches at once and asking for remote results
 * after a one-second pause in typing. Each text change goes through the watcher to searchFor,
 * which stores the trimmed query, refills the contacts and non-contact lists from Realm, and
 * restarts a CountDownTimer; when the timer finishes it launches UserSearchTask on a background
 * thread. If that task returns without error, the non-contact list is read from Realm again and
 * merged with the contacts into the adapter's rows. The query, the three user lists, the spinner
 * and the focused flag are shared by the watcher, the timer, the task and the toolbar's home
 * button.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.FriendsAddSearchAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendsAddSearchActivity extends AppCompatActivity
        implements View.OnClickListener, TextView.OnEditorActionListener,
        ProfileDialogFragment.OnUserActionCompletedListener {
    private static final String TAG = FriendsAddSearchActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.friends_add_search_edit)
    EditText searchEdit;

    @BindView(R.id.friends_add_progress)
    CircularProgressBar progress;

    @BindView(R.id.friends_add_search_placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.friends_add_search_placeholder_title_text)
    TextView placeholderTitleText;
    @BindView(R.id.friends_add_search_placeholder_description_text)
    TextView placeholderDescriptionText;
    @BindView(R.id.friends_add_search_recycler)
    RecyclerView recyclerView;

    /**
     * Latest trimmed search text; the timer reads it only when it finishes, so the remote search
     * uses the newest query, not the one that started the countdown.
     */
    String query;
    /**
     * Combined adapter rows, non-contact matches first and then contacts, rebuilt by refreshUsers.
     */
    List<User> users = new ArrayList<>();
    /**
     * Matches from SearchLocal(realm, query, false).
     */
    List<User> normal = new ArrayList<>();
    /**
     * Matches from SearchLocal(realm, query, true).
     */
    List<User> contacts = new ArrayList<>();
    FriendsAddSearchAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Delay before the remote search; created once in initTimer, then cancelled and restarted for
     * each nonempty query.
     */
    CountDownTimer timer;
    Realm realm;
    Tracker tracker;

    /**
     * Chooses what the home button does: true clears the search, false closes the screen. It
     * starts true, so the first press only clears, even before anything is typed.
     */
    boolean focused = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // initializeView must create the Realm, adapter and timer before any callback uses
            // them.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_friends_add_search);
            ButterKnife.bind(this);
            initializeView();
            refreshView();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            analyticsSetView("Friends Add Search");
            // Restarts a remote search that onPause stopped before it ran.
            if (query != null && !query.isEmpty() && progress.getVisibility() == View.VISIBLE) {
                timer.cancel();
                timer.start();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Stops a pending remote search while the screen is hidden; onResume restarts it if
            // the spinner is still showing.
            timer.cancel();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Closes only the Realm from initializeView; UserSearchTask opens and closes its own.
            realm.close();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_friends_add_search, menu);
        } catch (Exception ex) {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    // Trace: with "ann" typed, focused is true; the first press empties the box,
                    // the watcher runs searchFor(""), which hides the spinner and cancels the
                    // timer, and the icon turns into a back arrow; the second press finishes the
                    // activity. Typing again sets focused back to true.
                    if (focused) {
                        searchEdit.setText("");

                        focused = false;
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_ic_arrow_back_24dp);
                    } else {
                        finish();
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        try {
            switch (view.getId()) {
                case R.id.friends_add_search_edit:
                    // Returning true consumes the action after the keyboard is hidden; actions
                    // from other views return false and get default handling.
                    hideKeyboard(searchEdit);
                    return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    // --------------------------------------------------------------------------------//
    // OnUserActionCompletedListener related methods.
    // --------------------------------------------------------------------------------//
    @Override
    public void userAdded(long user_id, boolean success) {
        // Only successful actions change the adapter's added set, and blocked users leave it just
        // like removed ones.
        if (success) {
            try {
                adapter.addToAdded(user_id);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void userRemoved(long user_id, boolean success) {
        if (success) {
            try {
                adapter.removeFromAdded(user_id);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void userBlocked(long user_id, boolean success) {
        if (success) {
            try {
                adapter.removeFromAdded(user_id);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception ex) {
        }
    }

    private void analyticsSetView(String screen) {
        try {
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }
    }

    private void setStatusBarColor(int color) {
        try {
            // Window.setStatusBarColor exists from API 21 on; the flag is required for the window
            // to paint the resolved color resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        } catch (Exception ex) {
        }
    }

    private void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The token of the window the view is attached to identifies the keyboard's target;
            // flags 0 puts no condition on hiding it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    public void showProfileDialog(long user_id) {
        try {
            // The dialog calls back into userAdded, userRemoved or userBlocked on this activity.
            ProfileDialogFragment dialogFragment =
                    ProfileDialogFragment.newInstance(user_id);
            if (dialogFragment != null) {
                dialogFragment.setOnUserActionCompletedListener(this);
                dialogFragment.show(getSupportFragmentManager(), null);
            }
        } catch (Exception ex) {
        }
    }

    private void initializeView() {
        try {
            // Analytics comes before the adapter, which takes the tracker.
            analyticsInitialize();

            realm = Realm.getDefaultInstance();

            setStatusBarColor(R.color.eltaren_blue);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Hides the title, leaving the toolbar to the search box.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            searchEdit.setTypeface(
                    FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            // SRC_ATOP tints the edit's background white while keeping its shape.
            searchEdit.getBackground().setColorFilter(
                    ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

            placeholderTitleText.setTypeface(
                    FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            placeholderDescriptionText.setTypeface(
                    FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            searchEdit.setOnEditorActionListener(this);
            searchEdit.addTextChangedListener(new CustomTextWatcher(searchEdit));

            adapter = new FriendsAddSearchAdapter(tracker, this, users);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The timer must exist before the first text change, because searchFor, onPause and
            // onResume all call it.
            initTimer();
        } catch (Exception ex) {
        }
    }

    private void refreshView() {
    }

    // --------------------------------------------------------------------------------//
    // Timer related methods.
    // --------------------------------------------------------------------------------//
    private void initTimer() {
        try {
            // With both values at 1000 ms, onFinish fires one second after start; each keystroke
            // cancels and restarts it, so typing "a", "n", "n" within a second launches one remote
            // search, for "ann".
            timer = new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // THREAD_POOL_EXECUTOR lets a new task start while an earlier one is still
                    // running, instead of queueing behind it as on AsyncTask's default serial
                    // executor.
                    new UserSearchTask(FriendsAddSearchActivity.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
                }
            };
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------//
    // COMMON methods.
    // --------------------------------------------------------------------------------//
    private void searchFor(String query) {
        try {
            query = query.trim();
            this.query = query;

            // CLEAR previous results.
            contacts.clear();
            normal.clear();
            // Rebuilding with both lists empty removes the old rows, and for an empty query it
            // shows the placeholder.
            refreshUsers();

            if (query.isEmpty()) {
                progress.setVisibility(View.INVISIBLE);

                // CANCEL any previous timers which might be running.
                timer.cancel();
            } else {
                progress.setVisibility(View.VISIBLE);

                // A nonempty query puts the home button back into clear mode.
                focused = true;
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_ic_close_24dp);

                // RESTART timer which will search for remote users once it finishes.
                timer.cancel();
                timer.start();

                // Local matches show at once, while the spinner stays visible until UserSearchTask
                // finishes.
                refreshContacts();
                refreshNormal();
            }
        } catch (Exception ex) {
        }
    }

    private void refreshContacts() {
        try {
            contacts.clear();
            // The third argument true selects contacts; refreshNormal passes false.
            List<User> results = UserBusiness.SearchLocal(realm, query, true);
            if (results != null) {
                if (!results.isEmpty()) {
                    contacts.addAll(results);

                }
            }
            refreshUsers();
        } catch (Exception ex) {
        }
    }

    private void refreshNormal() {
        try {
            normal.clear();
            List<User> results = UserBusiness.SearchLocal(realm, query, false);
            if (results != null) {
                if (!results.isEmpty()) {
                    normal.addAll(results);

                    // DETERMINE which users to place in the "added" status list.
                    List<Long> addedUserIds = new ArrayList<>();
                    for (User result : normal) {
                        // Each match is looked up again by id and counts as added only if its
                        // stored status is FRIEND; for example, matches with ids 5 and 9, where
                        // only 9 is a friend, pass [9] to the adapter.
                        User current = UserBusiness.GetLocal(realm, result.getUser_id());
                        if (current != null) {
                            if (current.getStatus() == User.Status.FRIEND) {
                                addedUserIds.add(current.getUser_id());
                            }
                        }
                    }
                    adapter.addToAdded(addedUserIds);
                }
            }
            refreshUsers();
        } catch (Exception ex) {
        }
    }

    private void refreshUsers() {
        try {
            users.clear();
            // Order matters: 3 normal matches and 2 contacts give five rows, indices 0 to 2 from
            // normal and 3 to 4 from contacts, and the adapter is given the sizes 3 and 2
            // alongside the list.
            users.addAll(normal);
            adapter.setOnlineCount(normal.size());

            users.addAll(contacts);
            adapter.setLocalCount(contacts.size());

            // With no rows the list is removed from layout (GONE) and the placeholder shows in its
            // place.
            if (users.isEmpty()) {
                placeholderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                placeholderLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------//
    // HELPER classes.
    // --------------------------------------------------------------------------------//
    private class CustomTextWatcher implements TextWatcher {
        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Trimmed here, and again in searchFor, so surrounding spaces never start a remote
                // search.
                String text = editText.getText().toString().trim();
                searchFor(text);
            } catch (Exception ex) {
            }
        }
    }

    // --------------------------------------------------------------------------------//
    // REMOTE HELPER classes.
    // --------------------------------------------------------------------------------//
    private class UserSearchTask extends AsyncTask<String, Void, GenericReturn<Void>> {
        /**
         * The activity itself, passed on to UserBusiness.Search.
         */
        Context context;

        public UserSearchTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(String... params) {
            GenericReturn<Void> gReturn = new GenericReturn<>();
            Realm localRealm = null;

            // A Realm instance can't be used across threads, so the background search opens its
            // own, and finally closes it whether Search returns or throws.
            try {
                // CREATE separate realm instance.
                localRealm = Realm.getDefaultInstance();

                // GET input parameters.
                String query = params[0];

                // params[0] is the query the timer passed to executeOnExecutor.
                return UserBusiness.Search(context, localRealm, query);
            } finally {
                if (localRealm != null) {
                    localRealm.close();
                }
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                // Runs on the main thread; the spinner hides whatever the outcome, and only a
                // result without error rereads the non-contact list, leaving contacts as they
                // were.
                progress.setVisibility(View.INVISIBLE);
                if (!result.getIsError()) {
                    refreshNormal();
                }
            } catch (Exception ex) {
            }
        }
    }
}
