/*
 * Plays the owner's video of a SharedAlbum: MediaActivityTest.open shows its page, the play
 * button's click starts an activity, and that exact intent builds VideoActivity. The checks are
 * that the VideoView got the media's locally stored video_url and was started, and that the URL
 * really serves SharedAlbum.VIDEO.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;

/** Watch a video of the album, opened from its page (MediaActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playButtonStartsTheVideoServedForTheMedia() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity media = MediaActivityTest.open(album.albumId, album.ownerVideo);
        media.findViewById(R.id.media_play_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The intent is passed on as MediaActivity built it, so VideoActivity reads whatever
        // extras the play button put.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video_player));
        String url = MediaBusiness.GetLocal(album.ownerVideo).getVideo_url();
        assertEquals(url, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // try-with-resources closes the stream; readAllBytes takes the whole body.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(SharedAlbum.VIDEO, served.readAllBytes());
        }
    }
}
