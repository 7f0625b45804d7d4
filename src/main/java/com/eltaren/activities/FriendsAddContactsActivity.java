/*
 * Shows a list of users matched from local Realm data, and reloads it whenever the search box
 * changes, through UserBusiness.SearchMatchedLocal. onCreate binds the views and wires up the
 * toolbar, the text watcher, the clear icon and the RecyclerView adapter. Each onResume logs a
 * screen view and empties the search box, which fires the watcher and reloads the list for an
 * empty query. One Realm instance lives from initializeView to onDestroy and serves every search.
 * A ProfileDialogFragment opened through showProfileDialog reports friend actions back here, and
 * the activity mirrors them in the adapter's record of added users.
 */
package com.eltaren.activities;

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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.LoadingDialogFragment;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.FriendsAddContactsAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the clear icon and as the listener the profile dialog reports add,
 * remove and block results to.
 */
public class FriendsAddContactsActivity extends AppCompatActivity
        implements View.OnClickListener, ProfileDialogFragment.OnUserActionCompletedListener {
    private static final String TAG = FriendsAddContactsActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_delete_view)
    ImageView closeView;
    @BindView(R.id.friends_add_contacts_recycler)
    RecyclerView recyclerView;

    /**
     * Rows handed to the adapter; searchFor empties and refills this same list object, then
     * notifies the adapter.
     */
    List<User> users = new ArrayList<>();
    FriendsAddContactsAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Opened in initializeView and closed in onDestroy; a default Realm instance must be closed by
     * whoever opened it.
     */
    Realm realm;
    Tracker tracker;
    LoadingDialogFragment loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initializeView, which dereferences every bound field; an
        // exception anywhere here is caught and ignored, so setup stops at that step.
        try {
            setContentView(R.layout.activity_friends_add_contacts);
            ButterKnife.bind(this);
            initializeView();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so returning to this screen resets the search box and reloads
            // the list for an empty query.
            analyticsSetView("Friends Add Contacts");
            refreshView();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // realm is still null if initializeView failed before opening it; the exception that
            // follows is caught.
            realm.close();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_friends_add_contacts, menu);
        } catch (Exception ex) {
        }
        // Returning true keeps the inflated menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The up arrow enabled in initializeView closes the screen; any other item falls
                // through to the superclass.
                case android.R.id.home:
                    finish();
                    return true;
            }
        } catch (Exception ex) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_delete_view:
                    // Emptying the text fires the watcher, which reruns the search with an empty
                    // query.
                    searchEdit.setText("");
                    break;
            }
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------//
    // OnUserActionCompletedListener related methods.
    // --------------------------------------------------------------------------------//
    @Override
    public void userAdded(long user_id, boolean success) {
        // Only a successful add changes the adapter; a failed one leaves the list as it was.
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
                // A block is handled like a removal: the user leaves the adapter's added set.
                adapter.removeFromAdded(user_id);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    }

    // --------------------------------------------------------------------------------//
    // Helper methods.
    // --------------------------------------------------------------------------------//
    private void analyticsInitialize() {
        try {
            // The cast needs the running Application to be an Eltaren; otherwise the exception is
            // caught, tracker stays null and later analyticsSetView calls do nothing.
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
            // Window.setStatusBarColor exists from API 21 on, so older devices keep the theme's
            // bar; the flag is required for the window to paint the color, which arrives as a
            // color resource id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        } catch (Exception ex) {
        }
    }

    public void showProfileDialog(long user_id) {
        try {
            // The result is null-checked before use; the dialog calls back into userAdded,
            // userRemoved or userBlocked on this activity.
            ProfileDialogFragment dialogFragment = ProfileDialogFragment.newInstance(user_id);
            if (dialogFragment != null) {
                dialogFragment.setOnUserActionCompletedListener(this);
                dialogFragment.show(getSupportFragmentManager(), null);
            }
        } catch (Exception ex) {
        }
    }

    private void initializeView() {
        try {
            // Analytics comes first because the adapter below takes the tracker, and the Realm
            // must exist before the first search that onResume triggers.
            analyticsInitialize();

            realm = Realm.getDefaultInstance();

            setStatusBarColor(R.color.eltaren_blue);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.friends_add_contacts_view_title);

            searchEdit.setTypeface(
                    FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            searchEdit.addTextChangedListener(new CustomTextWatcher(searchEdit));

            closeView.setOnClickListener(this);

            // The watcher was attached above, but no text change happens before the adapter
            // exists, because the first one comes from onResume.
            adapter = new FriendsAddContactsAdapter(tracker, this, users);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Declares that content changes don't alter the RecyclerView's own size, so data
            // updates skip a full relayout of the parent.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
        }
    }

    private void refreshView() {
        try {
            refreshMatched();
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------//
    // COMMON methods.
    // --------------------------------------------------------------------------------//
    private void refreshMatched() {
        try {
            // Setting the text instead of calling searchFor routes the reload through the watcher,
            // which keeps the box and the list in step.
            searchEdit.setText("");
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------//
    // LOCAL HELPER methods.
    // --------------------------------------------------------------------------------//
    private void searchFor(String query) {
        try {
            // Emptied first, so a null or empty result leaves no rows.
            users.clear();

            List<User> matched = UserBusiness.SearchMatchedLocal(realm, query);
            if (matched != null) {
                if (!matched.isEmpty()) {
                    users.addAll(matched);
                }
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
                // Trimmed, so " ann " and "ann" give the same query.
                String text = editText.getText().toString().trim();
                searchFor(text);
            } catch (Exception ex) {
            }
        }
    }
}
