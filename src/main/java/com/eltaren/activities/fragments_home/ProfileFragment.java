/*
 * Shows the signed-in user's profile page: picture, display name, login, score, and local friend
 * and album counts. onViewCreated sets fonts and button listeners and starts RefreshProfileTask.
 * That task calls UserBusiness.Refresh in the background and, on a non-error result, re-renders
 * through initializeProfile. onResume also calls initializeProfile, so the page first shows
 * whatever user AppContext holds and is redrawn when the refresh lands. The edit and settings
 * buttons open their activities through onClick.
 */
package com.eltaren.activities.fragments_home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.EditActivity;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.SettingsActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.FriendBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.squareup.picasso.Picasso;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ProfileFragment extends RoboFragment implements View.OnClickListener {
    private static final String TAG = ProfileFragment.class.getName();

    @InjectView(R.id.fragment_profile_header_layout) AppBarLayout headerLayout;
    @InjectView(R.id.fragment_profile_picture) ImageView pictureView;
    @InjectView(R.id.fragment_profile_settings_button) ImageButton settingsButton;
    @InjectView(R.id.fragment_profile_display_name) TextView displayNameText;
    @InjectView(R.id.fragment_profile_edit_button) FloatingActionButton editButton;
    @InjectView(R.id.fragment_profile_nested_scroll_view) NestedScrollView nestedScrollView;
    @InjectView(R.id.fragment_profile_score_title_text) TextView scoreTitleText;
    @InjectView(R.id.fragment_profile_friends_title_text) TextView friendsTitleText;
    @InjectView(R.id.fragment_profile_albums_title_text) TextView albumsTitleText;
    @InjectView(R.id.fragment_profile_score_text) TextView scoreText;
    @InjectView(R.id.fragment_profile_friends_text) TextView friendsText;
    @InjectView(R.id.fragment_profile_albums_text) TextView albumsText;
    @InjectView(R.id.fragment_profile_login) TextView loginText;

    /**
     * Host activity, used as the context for fonts, Picasso and intents; it is set by newInstance
     * or, after recreation, from getActivity.
     */
    HomeActivity parent;


    // region Default Methods

    public static ProfileFragment newInstance(HomeActivity parent) {
        ProfileFragment fragment;
        // Returns null if construction throws. The parent is not kept in arguments, which is why
        // onViewCreated may need to recover it.
        try {
            fragment = new ProfileFragment();
            fragment.setParent(parent);
        } catch (Exception e) {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try { super.onCreate(savedInstanceState); } catch (Exception e) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_home_profile, container, false);
        } catch (Exception e) {}
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            // When the system recreated the fragment without the factory, parent is taken from the
            // host activity, so the fonts, listeners and refresh below still run.
            if (parent == null && getActivity() instanceof HomeActivity) {
                parent = (HomeActivity) getActivity();
            }
            // Fonts are loaded from the host's assets: semibold for the name, regular for the
            // login, and bold for the three titles and the three values.
            displayNameText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            scoreTitleText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            friendsTitleText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            albumsTitleText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            scoreText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            friendsText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            albumsText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            editButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);

            // The network refresh runs once per view creation; resuming only re-renders the cached
            // user.
            launchTask();
        } catch (Exception e) { }
    }

    @Override
    public void onStart() {
        try { super.onStart(); } catch (Exception e) { }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Re-renders from the cached user on every resume, independently of the refresh task.
            initializeProfile();
        } catch (Exception e) { }
    }

    @Override
    public void onPause() {
        try { super.onPause(); } catch (Exception e) { }
    }

    @Override
    public void onStop() {
        try { super.onStop(); } catch (Exception e) { }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the settings and edit buttons register this listener; any other id is ignored.
            switch (v.getId()) {
                case R.id.fragment_profile_settings_button:
                    launchSettings();
                    break;
                case R.id.fragment_profile_edit_button:
                    launchEditProfile();
                    break;
                default:
                    break;
            }
        } catch (Exception e) { }
    }


    private void setParent(HomeActivity parent) {
        try {
            this.parent = parent;
        } catch (Exception e) { }
    }

    // endregion


    // region General Methods

    private void initializeProfile() {
        try {
            User user = AppContext.getInstance().getUser();

            // A null user leaves every view as it was.
            if (user != null) {
                String picture = user.getProfile_picture();
                String display_name = user.getDisplay_name();
                // The login is shown with a leading @, so login user1 becomes @user1.
                String login = "@" + user.getLogin();
                Long score = user.getScore();


                // A non-empty picture URL is loaded center-cropped to fit the view; an empty one
                // loads the large placeholder instead.
                if (!picture.isEmpty()) {
                    Picasso.with(parent).load(picture).centerCrop().fit().into(pictureView);
                } else {
                    Picasso.with(parent).load(User.GetPlaceholderBig()).into(pictureView);
                }

                displayNameText.setText(display_name);
                loginText.setText(login);

                // A missing score is shown as 0.
                if (score != null) {
                    scoreText.setText(String.valueOf(score));
                } else {
                    scoreText.setText("0");
                }

                // Both counts come from local storage, not from the refresh response.
                friendsText.setText(String.valueOf(FriendBusiness.CountLocal()));
                albumsText.setText(String.valueOf(AlbumBusiness.CountLocal()));
            }
        } catch (Exception e) { }
    }

    // endregion


    // region App Navigation

    private void launchEditProfile() {
        try {
            Intent intent = new Intent(parent, EditActivity.class);
            startActivity(intent);
        } catch (Exception e) { }
    }

    private void launchSettings() {
        try {
            Intent intent = new Intent(parent, SettingsActivity.class);
            // Started with request code 0.
            startActivityForResult(intent, 0);
        } catch (Exception e) { }
    }

    private void launchTask() {
        try {
            // A new task is created per call, since an AsyncTask instance can be executed only
            // once.
            new RefreshProfileTask(parent).execute();
        } catch (Exception e) { }
    }

    // endregion


    // region Asynchronous Tasks

    private class RefreshProfileTask extends AsyncTask<Void, Void, GenericReturn<Boolean>> {
        Context context;
        public RefreshProfileTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) { }
        }

        @Override
        protected GenericReturn<Boolean> doInBackground(Void... params) {
            // Runs off the main thread and reports only success or error; the displayed values are
            // read afterwards by initializeProfile from AppContext, not from this result.
            return UserBusiness.Refresh();
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {
            try {
                super.onPostExecute(response);
                // On an error result, the page keeps the cached values already drawn by onResume.
                if (!response.getIsError()) {
                    initializeProfile();
                }
            } catch (Exception e) { }
        }
    }

    // endregion
}
