/*
 * Runs the settings screen, where the user sets notification toggles, opens outside pages and logs
 * out. onCreate sets up the analytics tracker, the toolbar, the fonts and the switch states, and
 * onResume sends a screen-view hit each time the screen comes to the front. The four switches read
 * their state from the notifications preferences file and write each change back through one
 * shared editor. The link methods each hand a URL string resource to the system as a view intent.
 * Logout asks for confirmation, signs out of Branch and the local session, wipes the notification
 * preferences and reports a logged-out result. Each method wraps its body in a try that discards
 * exceptions, so a failing step silently skips the rest of that method.
 */
package com.eltaren.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_settings)
public class SettingsActivity extends RoboActionBarActivity {

	private static final String TAG = SettingsActivity.class.getName();
	
	/**
	 * Set by analyticsInitialize from the application's default tracker and used by
	 * analyticsSetView; it stays null if that lookup fails.
	 */
	Tracker tracker;

    /**
     * Opened in initializeSwitches; it is the same file that the logout callback clears.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor is shared by all four switch listeners, and each listener calls apply right after
     * its own put.
     */
    SharedPreferences.Editor sharedPreferencesEditor;

    @InjectView(R.id.settings_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.settings_notifications_title_text)
    TextView notificationsTitleText;
    @InjectView(R.id.settings_privacy_policy_text)
    TextView privacyPolicyText;

    @InjectView(R.id.settings_notification_albums_switch)
    SwitchCompat albumsSwitch;
    @InjectView(R.id.settings_notification_friends_switch)
    SwitchCompat friendsSwitch;
    @InjectView(R.id.settings_notification_messages_switch)
    SwitchCompat messagesSwitch;
    @InjectView(R.id.settings_notification_comments_likes_switch)
    SwitchCompat commentsLikesSwitch;

    /**
     * Rebuilt on every launchLogout call, so each tap gets a fresh dialog and a fresh callback.
     */
    MaterialDialog.Builder logoutDialog;
    @InjectView(R.id.settings_informations_title_text)
    TextView informationsTitleText;
    @InjectView(R.id.settings_terms_of_use_text)
    TextView termsOfUseText;
    @InjectView(R.id.settings_likes_title_text)
    TextView likesTitleText;
    @InjectView(R.id.settings_logout_button)
    Button logoutButton;

    @InjectView(R.id.settings_notification_invitations_text)
    TextView notificationInvitationsText;
    @InjectView(R.id.settings_notification_friends_text)
    TextView notificationRequestsText;
    @InjectView(R.id.settings_notification_messages_text)
    TextView notificationMessagesText;
    @InjectView(R.id.settings_notification_comments_likes_text)
    TextView notificationCommentsLikesText;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        try {
            // Must run first, because the layout and the injected views only exist once it
            // returns.
            super.onCreate(savedInstanceState);

            // init google analytics
            analyticsInitialize();

            // activity gui init
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar only after setSupportActionBar, and the up
            // arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings_view_title);

            // fonts
            notificationsTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            informationsTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            likesTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            notificationInvitationsText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            notificationRequestsText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            notificationCommentsLikesText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            notificationMessagesText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            termsOfUseText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            privacyPolicyText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            // The logout button is the only control given the bold face; every other label uses
            // semibold.
            logoutButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            // init GUI values
            initializeSwitches();
            // Runs after the switches are set up, and an exception in any earlier step skips both
            // calls.
            initializeVersion();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
        }
	}

	@Override
	protected void onResume() {
        try {
            // The screen-view hit is sent on every resume, so coming back from a browser page
            // opened here counts as another view.
            super.onResume();

            // GA
            analyticsSetView();
        } catch (Exception e) {
        }
	}

	@Override
	protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
        }
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_settings, menu);
        } catch (Exception e) {
        }
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle item selection
            switch (item.getItemId()) {
                case android.R.id.home:
                    // The up arrow closes the screen without setting a result, unlike the logout
                    // path.
                    finish();
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
        }
		// Any item other than home is passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The public single-View signature is the form Android needs for handlers named in a layout's
	 * android:onClick. If no installed app can handle the intent, startActivity throws and the
	 * catch absorbs it, so the tap does nothing.
	 */
	public void launchTOU(View view) {
        try {
            String url = getResources().getString(R.string.terms_of_use_url);
            // ACTION_VIEW with the parsed URL lets the system choose the app. The other link
            // methods work the same way and differ only in the string resource they read.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}

	public void launchPrivacyPolicy(View view) {
        try {
            String url = getResources().getString(R.string.privacy_policy_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}

	public void launchFacebook(View view) {
        try {
            String url = getResources().getString(R.string.facebook_page_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}

	public void launchTwitter(View view) {
        try {
            String url = getResources().getString(R.string.twitter_page_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}

	public void launchPlayStore(View view) {
        try {
            String url = getResources().getString(R.string.store_page_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}

	public void launchLogout(View view) {
        try {
            // Only the positive button has a callback; cancel just closes the dialog.
            logoutDialog = new MaterialDialog.Builder(this)
                    .title(R.string.dialog_logout_title)
                    .content(R.string.dialog_logout_description)
                    .theme(Theme.LIGHT)
                    .positiveText(R.string.dialog_action_logout)
                    .negativeText(R.string.dialog_action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                // Branch log out
                                Branch branch = Branch.getInstance(SettingsActivity.this.getApplicationContext());
                                branch.logout();

                                // Only a true result from LogoutLocal clears the preferences and
                                // closes the screen; on false the dialog closes and the user stays
                                // here.
                                if (UserBusiness.LogoutLocal()) {
                                    // commit writes synchronously and removes every key, so the
                                    // next user's switches all read the default of true.
                                    SharedPreferencesUtils.GetNotificationsPreferences(SettingsActivity.this).edit().clear().commit();

                                    // The activity that started this one receives
                                    // ACTIVITY_RESULT_LOGGED_OUT if it asked for a result.
                                    setResult(AppConstants.ACTIVITY_RESULT_LOGGED_OUT);
                                        finish();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            logoutDialog.show();
        } catch (Exception e) {
        }
	}
	
	/**
	 * Initialize the GA tracker
	 */
	private void analyticsInitialize() {
        try {
            // The cast needs the application object to be an Eltaren; if it is not, the exception
            // is absorbed and tracker stays null.
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception e) {
        }
	}
	
	/**
	 * Push the activity as a view on the service
	 */
	private void analyticsSetView() {
        try {
            // The screen name stays set on the shared tracker and is carried by the hit built on
            // the next line.
            tracker.setScreenName("Settings");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
	}

    /**
     *  Initialize switches states and listeners
     */
    private void initializeSwitches() {
        try {
            sharedPreferences = SharedPreferencesUtils.GetNotificationsPreferences(this);
            sharedPreferencesEditor = sharedPreferences.edit();

            // A missing key reads as true, so each notification type is on until the user turns it
            // off.
            albumsSwitch.setChecked(sharedPreferences.getBoolean("NOTIFICATION_ALBUM", true));
            friendsSwitch.setChecked(sharedPreferences.getBoolean("NOTIFICATION_FRIEND", true));
            messagesSwitch.setChecked(sharedPreferences.getBoolean("NOTIFICATION_MESSAGE", true));
            commentsLikesSwitch.setChecked(sharedPreferences.getBoolean("NOTIFICATION_COMMENT_LIKE", true));

            // Listeners are attached only after the setChecked calls above, so restoring the
            // stored states does not write them back again.
            albumsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // apply saves in the background; toggling off and on quickly leaves the last
                    // value, since each put overwrites the same key.
                    sharedPreferencesEditor.putBoolean("NOTIFICATION_ALBUM", isChecked);
                    sharedPreferencesEditor.apply();
                }
            });
            friendsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    sharedPreferencesEditor.putBoolean("NOTIFICATION_FRIEND", isChecked);
                    sharedPreferencesEditor.apply();
                }
            });
            messagesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    sharedPreferencesEditor.putBoolean("NOTIFICATION_MESSAGE", isChecked);
                    sharedPreferencesEditor.apply();
                }
            });
            commentsLikesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    sharedPreferencesEditor.putBoolean("NOTIFICATION_COMMENT_LIKE", isChecked);
                    sharedPreferencesEditor.apply();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     *  Read the version name
     */
    private void initializeVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            // A flags value of 0 asks for only the basic package data, which includes versionName.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
        } catch (Exception e) {
        }
    }
}
