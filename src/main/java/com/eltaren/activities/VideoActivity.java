/*
 * Plays the video of one locally stored media item. It reads media_id from the intent, looks the
 * Media up with MediaBusiness.GetLocal, and gives its video URL to CustomVideoView together with a
 * MediaController. A missing id, a media item not found locally, or any exception during setup
 * closes the screen. Screen views are reported to analytics on each resume.
 */
package com.eltaren.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;

import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;
import com.eltaren.controllers.CustomVideoView;
import com.eltaren.database.model.Media;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_video)
public class VideoActivity extends RoboActivity implements CustomVideoView.PlayPauseListener {

    private final static String TAG = VideoActivity.class.getName();

    Tracker tracker;

    @InjectView(R.id.video_player)
    CustomVideoView videoView;
    MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            // Initialise l'analytics
            analyticsInitialize();

            // 0 is the default when the extra is absent and is treated as "no media".
            Long media_id = getIntent().getLongExtra("media_id", 0);

            if (media_id != 0) {

                Media media = MediaBusiness.GetLocal(media_id);

                if (media != null) {

                    // La vidéo
                    Uri uri = Uri.parse(media.getVideo_url());

                    // Player
                    mediaController = new MediaController(this);
                    // Anchoring places the playback controls over the video view.
                    mediaController.setAnchorView(videoView);
                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(uri);
                    // Registers this activity for play and pause events; both handlers below are
                    // empty, so these events currently have no effect.
                    videoView.setPlayPauseListener(this);
                    videoView.start();

                } else {
                    finish();
                }

            } else {
                finish();
            }

        } catch (Exception exception) {
            // The video cannot be played, close the screen
            Log.e(TAG, "Unable to play the video", exception);
            finish();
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

    /**
     * Intentionally empty: playing needs no extra handling on this screen.
     */
    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoPause() {

    }

    private void analyticsInitialize() {

        try {

            // Analytics
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    private void analyticsSetView() {

        try {

            // Analytics
            tracker.setScreenName("Video");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception exception) {
            // Nothing to do ...
        }
    }
}
