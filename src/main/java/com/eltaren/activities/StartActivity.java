/*
 * Launch screen that reads deep-link data from the Branch session on every start and turns it into
 * either a shared-login object or a shared-album object, then decides where to go.
 * initializeApplication schedules two repeating broadcast alarms. If UserBusiness.LoginLocal()
 * succeeds, it forwards notification flags and any Branch objects to HomeActivity and finishes;
 * otherwise the splash layout is swapped for the sign-in/sign-up layout. The two Branch fields are
 * written only by the Branch callback and read by the button handlers and initializeApplication.
 * onActivityResult closes this screen after a successful sign-in or sign-up.
 */
package com.eltaren.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.adapters.OnboardingPagerAdapter;
import com.eltaren.application.R;
import com.eltaren.broadcastreceivers.AlbumFinishedBroadcastReceiver;
import com.eltaren.broadcastreceivers.MediaUploadBroadcastReceiver;
import com.eltaren.business.UserBusiness;
import com.eltaren.controllers.OnboardingViewPager;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.viewpagerindicator.CirclePageIndicator;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_start)
public class StartActivity extends RoboFragmentActivity {

    private static final String TAG = StartActivity.class.getName();

    /**
     * Stays null if analyticsInitialize fails, in which case analyticsSetView throws inside its
     * own try and the screen view is silently not sent.
     */
    Tracker tracker;

    /**
     * A single Branch callback sets at most one of these two fields. Neither is cleared before
     * parsing, so a value read on an earlier onStart is kept when a later link carries no data.
     */
    BranchShareObject branchShareObject;
    BranchShareAlbumObject branchShareAlbumObject;

    /**
     * showNormalLayout makes this visible and hides splashLayout; that is the only place in this
     * class where the two swap.
     */
    @InjectView(R.id.start_normal_layout)
    RelativeLayout normalLayout;

    @InjectView(R.id.start_splash_layout)
    RelativeLayout splashLayout;

    @InjectView(R.id.start_on_boarding_pager)
    OnboardingViewPager viewPager;

    @InjectView(R.id.start_on_boarding_pager_indicator)
    CirclePageIndicator circlePageIndicator;

    OnboardingPagerAdapter adapter;

    @InjectView(R.id.start_sign_in_button)
    Button signInButton;

    @InjectView(R.id.start_sign_up_button)
    Button signUpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any failure here, including in super.onCreate, is swallowed, so the screen can still
        // appear without fonts or the onboarding pager.
        try {

            // The @ContentView layout is set and the @InjectView fields are filled during
            // super.onCreate, so the buttons and pager below are only usable after this call.
            super.onCreate(savedInstanceState);

            // Initialise l'analytics
            analyticsInitialize();

            // Font
            signInButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            signUpButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // On Boarding ViewPager
            adapter = new OnboardingPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // setViewPager needs the pager to already have its adapter, which is why the adapter
            // is attached on the line before.
            circlePageIndicator.setViewPager(viewPager);

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    protected void onStart() {

        try {

            super.onStart();

            // Branch
            Branch branch = Branch.getInstance(getApplicationContext());
            // Runs on every onStart, not only the first. Navigation happens only inside this
            // listener or in the outer catch, so the splash stays until Branch reports back. The
            // intent data passed here is whatever setIntent last stored.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {

                        // A JSONException, for example "invite_type" holding a non-integer, only
                        // shows the sign-in layout: initializeApplication is not called, so
                        // neither the alarms nor the login check run on that path. A malformed
                        // date instead still continues to initializeApplication.
                        try {

                            // Branch Share Platform
                            String referringLogin = "";
                            // isNull is true both for a missing key and for an explicit JSON null,
                            // so either case leaves the empty default.
                            if (!referringParams.isNull("referringLogin")) {
                                referringLogin = referringParams.getString("referringLogin");
                            }

                            // A referring login takes priority; when present, the album part of
                            // the link is not read at all.
                            if (!referringLogin.isEmpty()) {

                                // On enregistre le Branch Share Object
                                branchShareObject = new BranchShareObject();
                                branchShareObject.setLogin(referringLogin);

                            } else {

                                // Branch Share Platform - Album
                                String identity = "";
                                if (!referringParams.isNull("identity")) {
                                    identity = referringParams.getString("identity");
                                }

                                JSONObject albumObject = null;
                                if (!referringParams.isNull("album")) {
                                    albumObject = referringParams.getJSONObject("album");
                                }

                                if (albumObject != null) {

                                    // 0 doubles as "absent", so the check below also rejects an
                                    // album whose id really is 0.
                                    Long id = 0L;
                                    if (!albumObject.isNull("id")) {
                                        id = albumObject.getLong("id");
                                    }

                                    String title = "";
                                    if (!albumObject.isNull("title")) {
                                        title = albumObject.getString("title");
                                    }

                                    String invited_by = "";
                                    if (!albumObject.isNull("invited_by")) {
                                        invited_by = albumObject.getString("invited_by");
                                    }

                                    String invitation_token = "";
                                    if (!albumObject.isNull("invitation_token")) {
                                        invitation_token = albumObject.getString("invitation_token");
                                    }

                                    String owner = "";
                                    if (!albumObject.isNull("owner")) {
                                        owner = albumObject.getString("owner");
                                    }

                                    String starts_at = "";
                                    if (!albumObject.isNull("starts_at")) {
                                        starts_at = albumObject.getString("starts_at");
                                    }

                                    String ends_at = "";
                                    if (!albumObject.isNull("ends_at")) {
                                        ends_at = albumObject.getString("ends_at");
                                    }

                                    // -1 marks a missing type; the value 2 is later mapped to a
                                    // public album.
                                    Integer invite_type = -1;
                                    if (!albumObject.isNull("invite_type")) {
                                        invite_type = albumObject.getInt("invite_type");
                                    }

                                    // All nine values must be present. If any one is missing, no
                                    // album object is built and the field keeps its previous
                                    // value.
                                    if (!identity.isEmpty()
                                            && id != 0
                                            && !title.isEmpty()
                                            && !invited_by.isEmpty()
                                            && !invitation_token.isEmpty()
                                            && !owner.isEmpty()
                                            && !starts_at.isEmpty()
                                            && !ends_at.isEmpty()
                                            && invite_type != -1
                                            ) {

                                        // On enregistre le Branch Share Album Object
                                        branchShareAlbumObject = new BranchShareAlbumObject();
                                        branchShareAlbumObject.setIdentity(identity);
                                        branchShareAlbumObject.setId(id);
                                        branchShareAlbumObject.setTitle(title);
                                        branchShareAlbumObject.setInvited_by(invited_by);
                                        branchShareAlbumObject.setInvitation_token(invitation_token);
                                        branchShareAlbumObject.setOwner(owner);

                                        // The pattern has no zone and no fractional seconds. A
                                        // value carrying either does not match, and
                                        // parseLocalDateTime throws IllegalArgumentException,
                                        // which is handled below.
                                        DateTimeFormatter dateTimeFormatter =
                                                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

                                        // The text is read as a wall-clock time and then pinned to
                                        // UTC, so it is treated as UTC whatever the device zone
                                        // is.
                                        DateTime starts_at_dateTime = dateTimeFormatter.parseLocalDateTime(starts_at)
                                                .toDateTime(DateTimeZone.UTC);
                                        branchShareAlbumObject.setStarts_at(starts_at_dateTime);

                                        DateTime ends_at_dateTime = dateTimeFormatter.parseLocalDateTime(ends_at)
                                                .toDateTime(DateTimeZone.UTC);
                                        branchShareAlbumObject.setEnds_at(ends_at_dateTime);

                                        branchShareAlbumObject.setPublicAlbum(invite_type == 2);
                                    }
                                }
                            }

                            // Initialisation de l'application
                            initializeApplication();

                        } catch (JSONException exception) {
                            // Une erreur lors du parse du Json
                            // n'empêche pas lancer l'écran suivant
                            showNormalLayout();
                        } catch (IllegalArgumentException exception) {
                            // Une date d'album mal formée
                            // n'empêche pas lancer l'écran suivant
                            branchShareAlbumObject = null;
                            // Nulling the field discards a partly filled object, for instance when
                            // starts_at parsed but ends_at did not; navigation then goes ahead
                            // without album data.
                            initializeApplication();
                        }

                    } else {
                        // On a Branch error, no link data is read, but the login check and alarm
                        // scheduling still run.
                        Log.i(TAG, error.getMessage());
                        initializeApplication();
                    }
                }
            }, getIntent().getData(), this);

        } catch (Exception exception) {
            // Reached if super.onStart or the Branch setup throws: the sign-in layout is shown,
            // but no alarms are scheduled and no login check is made.
            showNormalLayout();
        }
    }

    @Override
    protected void onResume() {

        try {

            super.onResume();

            analyticsSetView();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes de résultat demandant la fermeture de cet écran
        if (resultCode == AppConstants.ACTIVITY_RESULT_SIGNED_IN ||
                resultCode == AppConstants.ACTIVITY_RESULT_SIGNED_UP) {
            // Any other result code keeps this screen open. The request code is ignored, and both
            // launches use 0.
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without this, getIntent() in the next onStart and in initializeApplication would keep
        // returning the original launch intent, so a newer link or notification extras would be
        // ignored.
        setIntent(intent);
    }

    /**
     * Attaches whichever Branch objects have been parsed so far; if tapped before the Branch
     * callback has run, neither is attached.
     */
    public void signInClick(View v) {

        Intent intent = new Intent(StartActivity.this, SignInActivity.class);

        if (branchShareObject != null) {
            intent.putExtra("branch_share", branchShareObject);
        }

        if (branchShareAlbumObject != null) {
            intent.putExtra("branch_share_album", branchShareAlbumObject);
        }

        startActivityForResult(intent, 0);

    }

    /**
     * Same hand-off as signInClick, but to the first sign-up screen.
     */
    public void signUpClick(View v) {

        Intent intent = new Intent(StartActivity.this, SignUpFirstActivity.class);

        if (branchShareObject != null) {
            intent.putExtra("branch_share", branchShareObject);
        }

        if (branchShareAlbumObject != null) {
            intent.putExtra("branch_share_album", branchShareAlbumObject);
        }

        startActivityForResult(intent, 0);

    }

    private void analyticsInitialize() {

        try {

            // Analytics
            Eltaren application = (Eltaren) getApplication();
            // Fails if the application object is not an Eltaren; the exception is swallowed and
            // tracker stays null.
            tracker = application.getDefaultTracker();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    private void analyticsSetView() {

        try {

            // Analytics
            tracker.setScreenName("Start");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Alarms are scheduled before the login check, so they are set up whether or not a user is
     * logged in.
     */
    private void initializeApplication() {

        try {

            // Lancer les Alarm Managers
            scheduleMediaAlarm();
            scheduleAlbumReleasedAlarm();

            // Lancer l'App ou sign in ?
            if (UserBusiness.LoginLocal()) {

                // On récupère l'Intent actuel
                Intent paramIntent = getIntent();

                // On construit le nouvel Intent
                Intent intent = new Intent(this, HomeActivity.class);

                // On détermine s'il s'agit d'une notification ou pas
                // afin d'ajouter des paramètres
                boolean notification_friend = paramIntent.getBooleanExtra("notification_friend", false);
                // Only flags that are true are copied, so a missing or false extra is simply left
                // off the Home intent.
                if (notification_friend) {
                    intent.putExtra("notification_friend", true);
                }

                boolean notification_album = paramIntent.getBooleanExtra("notification_album", false);
                if (notification_album) {
                    intent.putExtra("notification_album", true);
                }

                boolean notification_chat = paramIntent.getBooleanExtra("notification_chat", false);
                if (notification_chat) {
                    intent.putExtra("notification_chat", true);
                    // album_id is forwarded only together with the chat flag; a missing extra
                    // becomes 0.
                    intent.putExtra("album_id", paramIntent.getLongExtra("album_id", 0));
                }

                boolean notification_released = paramIntent.getBooleanExtra("notification_released", false);
                if (notification_released) {
                    intent.putExtra("notification_released", true);
                }

                boolean notification_eltaren = paramIntent.getBooleanExtra("notification_eltaren", false);
                if (notification_eltaren) {
                    intent.putExtra("notification_eltaren", true);
                }

                // S'il ya un Branch Share Object
                if (branchShareObject != null) {
                    intent.putExtra("branch_share", branchShareObject);
                }

                if (branchShareAlbumObject != null) {
                    intent.putExtra("branch_share_album", branchShareAlbumObject);
                }

                // On lance Home Activity
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from Home does not
                // return to the splash.
                finish();

            } else {
                showNormalLayout();
            }

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Used by the failure paths and by the logged-out case; its own exceptions are swallowed.
     */
    private void showNormalLayout() {

        try {
            normalLayout.setVisibility(View.VISIBLE);
            splashLayout.setVisibility(View.GONE);
        } catch (Exception exception) {
            // Nothing to do ...
        }
    }

    private void scheduleMediaAlarm() {

        // Le premier lancement de l'alarm est instantané
        long firstMillisPhoto = System.currentTimeMillis();

        // Délai entre deux lancements successifs de l'alarm : 5 min
        int intervalMillisPhoto = 1000 * 60 * 5;

        // Préparation des paramètres de l'alarm
        Intent mediaUploadIntent = new Intent(getApplicationContext(), MediaUploadBroadcastReceiver.class);
        // Request code 666 keeps this PendingIntent distinct from the album alarm's 555. Because
        // the code and intent match on each call, AlarmManager replaces the existing alarm instead
        // of adding a second one.
        PendingIntent mediaUploadPendingIntent = PendingIntent.getBroadcast(this, 666, mediaUploadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmMediaUpload = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Fires first right away and then about every 300,000 ms; inexact repeating lets the
        // system batch these wakeups.
        alarmMediaUpload.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                firstMillisPhoto,
                intervalMillisPhoto,
                mediaUploadPendingIntent);

    }

    private void scheduleAlbumReleasedAlarm() {

        // On fait tourner l'alarm toutes les heures,
        // en commençant vers la minute 1 de l'heure suivante

        long currentMinuteInHour = DateTime.now().getMinuteOfHour();
        int intervalMinuteInHour = 60;

        // Example: at minute 20, (60 − 20 + 1) × 60 × 1000 = 2,460,000 ms, so the first run lands
        // at minute 1 of the next hour. Seconds already elapsed are not subtracted, so the start
        // can drift up to 59 s past that minute. At minute 59 the wait is 2 minutes.
        long millisToWaitBeforeAlarm = (intervalMinuteInHour - currentMinuteInHour + 1)
                * 60 * 1000;

        long firstMillisAlbum = System.currentTimeMillis() + millisToWaitBeforeAlarm;

        // Alarm toutes les heures
        int intervalMillisAlbum = 1000 * 60 * 60;

        Intent albumFinishedIntent = new Intent(getApplicationContext(), AlbumFinishedBroadcastReceiver.class);
        PendingIntent albumFinishedPendingIntent = PendingIntent.getBroadcast(this, 555, albumFinishedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmAlbumFinished = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Repeats every 3,600,000 ms; request code 555 with FLAG_UPDATE_CURRENT makes a new call
        // replace the existing alarm.
        alarmAlbumFinished.setRepeating(AlarmManager.RTC_WAKEUP,
                firstMillisAlbum,
                intervalMillisAlbum,
                albumFinishedPendingIntent);

    }

}
