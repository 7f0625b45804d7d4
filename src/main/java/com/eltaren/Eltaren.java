package com.eltaren;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.eltaren.application.R;
import com.eltaren.database.database.DatabaseManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Application class to provide a shared Tracker instance
 */
public class Eltaren extends MultiDexApplication {
    /**
     * Class.toString() adds a prefix, so the tag reads "class com.eltaren.Eltaren".
     */
    private static final String TAG = Eltaren.class.toString();
    private Tracker tracker;

    /**
     * Initializes every SDK once per process. Each step is best effort: a failure only stops the
     * steps after it, never app start.
     */
    @Override
    public void onCreate() {
        try {
            // The application's own setup must run before any SDK gets this context.
            super.onCreate();

            DatabaseManager.init(this);
            // The sqlite version's screens keep their data in their own database.
            com.eltaren.sqlite.database.DatabaseManager.init(this);
            Branch.getAutoInstance(this);

            // initialize Fabric with Crashlytics and Twitter
            TwitterAuthConfig authConfig = new TwitterAuthConfig(AppConstants.TWITTER_CONSUMER_KEY, AppConstants.TWITTER_CONSUMER_SECRET);
            // The Twitter config has to exist before Fabric starts TwitterCore, which receives it.
            Fabric.with(this, new Crashlytics(), new TwitterCore(authConfig), new TweetComposer());

            // Parse must be initialized before any push subscription or installation access below.
            Parse.initialize(this, AppConstants.PARSE_APP_ID, AppConstants.PARSE_CLIENT_KEY);
            ParsePush.subscribeInBackground("", new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        Log.e(TAG, "Failed to subscribe for ParsePush", e);
                    }
                }
            });

            // Example device profile: language "en", SDK version "23".
            String language = Locale.getDefault().getLanguage().toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            String version = String.valueOf(Build.VERSION.SDK_INT);

            // The installation record is saved asynchronously. A failure is only logged, and
            // onCreate does not wait for it.
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("preferredLanguage", language);
            installation.put("deviceBrand", brand);
            installation.put("deviceModel", model);
            installation.put("androidSDK", version);
            installation.saveInBackground(new SaveCallback() {

                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        Log.e(TAG, "Failed to save ParseInstallation");
                    }
                }
            });

            FacebookSdk.sdkInitialize(getApplicationContext());

            // Fresco draws the pictures of the newer screens (SimpleDraweeView); its native
            // decoders are left off, so it runs where they can't load.
            if (getApplicationInfo().nativeLibraryDir == null) {
                // No native library folder (a desktop JVM): SoLoader is told to load none.
                SoLoader.setInTestMode();
            }
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize application SDKs", e);
        }

    }

    /**
     * Gets the default {@link Tracker} for this application.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
            // Enable advertising id collection
            tracker.enableAdvertisingIdCollection(true);
        }

        return tracker;
    }
}
