/*
 * Shows one person's public profile and lets the user add or remove that person as a friend. The
 * login comes from the "user_login" intent extra. onCreate styles the views and starts
 * FindFriendTask, which looks the person up in the background. When that lookup returns a person,
 * initializeProfile re-reads the local record and fills the views; onResume does the same on every
 * resume. A button click reads the cached person's status and starts either the remove task or the
 * invite task. Both tasks share the single loading dialog. Most methods catch and ignore every
 * exception, so a failed step just leaves the screen partly filled.
 */
package com.eltaren.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_profile)
public class ProfileActivity extends RoboActionBarActivity {

    private static final String TAG = ProfileActivity.class.getName();

    /**
     * Read from the intent in onCreate. If the extra is absent this stays null, the isEmpty check
     * in initializeProfile throws into its catch, and no profile is shown.
     */
    String login;
    /**
     * Last local record loaded by initializeProfile. launchFriendshipTask reads its status to
     * choose the action, and it stays null until a local record for the login exists.
     */
    Person person;
    Tracker tracker;
    /**
     * The one open loading dialog, or null when none is shown; showLoadingDialog sets it and
     * cancelLoadingDialog clears it.
     */
    MaterialDialog dialog;

    @InjectView(R.id.profile_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.profile_picture_view)
    ImageView pictureView;

    @InjectView(R.id.profile_display_name)
    TextView displayNameText;

    @InjectView(R.id.profile_login)
    TextView loginText;

    @InjectView(R.id.profile_add_friends_button_layout)
    LinearLayout addFriendsButtonLayout;

    @InjectView(R.id.profile_add_friends_button_view)
    ImageView addFriendsButtonView;

    @InjectView(R.id.profile_add_friends_button_text)
    TextView addFriendsButtonText;

    @InjectView(R.id.profile_score_title_text)
    TextView scoreTitleText;

    @InjectView(R.id.profile_score_text)
    TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Initialize layout.
            analyticsInitialize();
            setSupportActionBar(toolbar);
            // The up arrow shown here is handled in onOptionsItemSelected through
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            displayNameText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            addFriendsButtonText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            scoreTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            scoreText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            // Initialize variables.
            login = getIntent().getStringExtra("user_login");

            // Must run after login is assigned above. The fetch is asynchronous, and onResume
            // fills the views from local data first, so the screen refills when the task finishes.
            launchAsyncTask();
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onResume() {
        // Refilling on every resume shows whatever the local record holds now, including changes
        // made while another screen was in front.
        try {
            super.onResume();

            // Initialize layout.
            analyticsSetView();

            // Initialize informations.
            initializeProfile();

        } catch (Exception exc) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open from a friendship task before the activity goes away. When
        // none is open, the null dereference is caught inside cancelLoadingDialog.
        cancelLoadingDialog();
        try {
            super.onDestroy();
        } catch (Exception exc) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_profile, menu);
            return true;
        } catch (Exception exc) {
        }
        // Returns true even when inflation throws, so the action bar still shows a menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        try {
            int id = item.getItemId();

            switch (id) {
                // Consuming the home id closes this screen. Every other id falls through to the
                // superclass.
                case android.R.id.home:
                    finish();
                    return true;
            }
        } catch (Exception exc) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The public void method taking a View has the shape Android requires for a click handler
     * named in layout XML.
     */
    public void addFriendsClick(View view) {
        try {
            launchFriendshipTask();
        } catch (Exception exc) {
        }
    }

    /**
     * If the cast or lookup fails, tracker stays null, and analyticsSetView then fails inside its
     * own catch without sending a hit.
     */
    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception exc) {
        }
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Public Profile");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exc) {
        }
    }

    private void launchAsyncTask() {
        try {
            new ProfileActivity.FindFriendTask(this).execute(login);
        } catch (Exception exc) {
        }
    }

    /**
     * Uses only the locally stored Person. The value returned by FindFriendTask is never passed
     * in; a non-null result only triggers this re-read.
     */
    private void initializeProfile() {
        try {
            if (!login.isEmpty()) {
                // Load User informations.
                person = PersonBusiness.GetPersonLocal(login);
                if (person != null) {
                    String userLogin = person.getLogin();
                    String userPictureUrl = person.getProfile_picture();
                    String userName = person.getDisplay_name();
                    PersonStatus userStatus = person.getStatus();
                    // When getScore is non-null its value is converted, so 42 becomes "42"; a null
                    // score shows an empty string.
                    String userScore = String.valueOf((person.getScore() != null)? person.getScore() : "");

                    // The placeholder chosen from the login is set as the background. Picasso
                    // loads into the image layer, so the placeholder stays visible behind it while
                    // loading or when there is no picture URL.
                    pictureView.setBackground(ContextCompat.getDrawable(this, Person.GetPlaceholderBig(userLogin)));
                    if (!userPictureUrl.isEmpty()) {
                        // fit scales the request to the view's measured size, and centerCrop fills
                        // that size by cropping whatever overflows.
                        Picasso.with(this)
                                .load(userPictureUrl)
                                .centerCrop()
                                .fit()
                                .into(pictureView);
                    }

                    displayNameText.setText(userName);
                    loginText.setText("@" + userLogin);
                    scoreText.setText(userScore);

                    // Only FRIEND gets the remove style; any other status, including null, gets
                    // the add style. launchFriendshipTask uses the same test, so the label matches
                    // the action a click starts.
                    if (userStatus != null && userStatus.equals(PersonStatus.FRIEND)) {
                        addFriendsButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_action_button));
                        addFriendsButtonView.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_button_friends));
                        addFriendsButtonText.setText(R.string.profile_remove_from_friend_list);
                        addFriendsButtonText.setTextColor(getResources().getColor(R.color.eltaren_blue));
                    } else {
                        addFriendsButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_action_button_blue));
                        addFriendsButtonView.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_button_not_friends));
                        addFriendsButtonText.setText(R.string.profile_add_to_friend_list);
                        addFriendsButtonText.setTextColor(getResources().getColor(R.color.white));
                    }

                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Does nothing until initializeProfile has loaded a person. The status test mirrors the one
     * that styled the button.
     */
    private void launchFriendshipTask() {
        try {
            if (person != null) {
                PersonStatus userStatus = person.getStatus();
                if (userStatus != null && userStatus.equals(PersonStatus.FRIEND)) {
                    new RemoveFriendTask(this).execute(person.getLogin());
                } else {
                    new InviteFriendTask(this).execute(person.getLogin());
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * progress(true, 0) makes an indeterminate spinner. The dialog is kept in the field so a
     * task's onPostExecute can close it.
     */
    private void showLoadingDialog() {
        try {
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception exc) {
        }
    }

    /**
     * A null dialog makes dismiss throw; the catch turns this into a no-op, so calling it with
     * nothing open is harmless.
     */
    private void cancelLoadingDialog() {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception exc) {
        }
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs back on it, which is why
     * view updates happen only there.
     */
    private class FindFriendTask extends AsyncTask<String, Void, Person> {

        Context context;

        public FindFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Person doInBackground(String... params) {
            // Only the first parameter is used, and launchAsyncTask passes exactly one.
            String login_or_email = params[0];
            return FriendBusiness.Find(login_or_email);
        }

        @Override
        protected void onPostExecute(Person response) {
            // A null result leaves the views as initializeProfile last filled them.
            if (response != null) {
                try {
                    // Initialize informations.
                    initializeProfile();

                } catch (Exception exc) {
                }
            }
        }
    }

    /**
     * onPreExecute shows the dialog on the main thread before the background call, and
     * onPostExecute closes it before checking the result.
     */
    private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<String>> {

        Context context;

        public InviteFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception exc) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {
            String login = params[0];
            // The invite path calls FriendBusiness.Accept with the profile's login.
            return FriendBusiness.Accept(login);
        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {
            try {
                cancelLoadingDialog();
                // On an error result the button keeps its old state. A null response throws on
                // getIsError and is caught after the dialog is already closed.
                if (!response.getIsError()) {
                    // Initialize informations.
                    initializeProfile();
                }
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Unlike the invite task, success closes the screen instead of refreshing it.
     */
    private class RemoveFriendTask extends AsyncTask<String, Void, GenericReturn<String>> {

        Context context;

        public RemoveFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception exc) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {
            String login = params[0];
            return FriendBusiness.Remove(login);
        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {
            try {
                // The dialog is closed first, so it disappears whether or not removal succeeded.
                cancelLoadingDialog();
                if (!response.getIsError()) {
                    finish();
                }
            } catch (Exception exc) {
            }
        }
    }
}
