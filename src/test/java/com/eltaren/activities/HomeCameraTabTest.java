/*
 * Exercises HomeActivity's capture paths. A tap takes a photo once the camera reports a successful
 * focus. A long press records a video until release or until the recorder reports its maximum
 * duration. With no current album, the action button opens album creation. Results are read from
 * the local upload queue through the MediaToUpload DAO, and each test expects at most one queued
 * item. holdToRecord registers a back camera and a high-quality camcorder profile before launch,
 * then holds the button past the long-press timeout.
 */
package com.eltaren.activities;

import static com.eltaren.activities.HomeScreen.launch;
import static com.eltaren.activities.HomeScreen.settle;
import static com.eltaren.activities.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.MediaToUpload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The camera tab and the ongoing panel. The camera is Robolectric's stand-in: it opens,
 * focuses when the test says so and hands over an empty JPEG, which the host decodes as a blank picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraTabTest {

    @Before
    public void storageIsMounted() {
        // Runs before every test so that the activity finds external storage mounted when it
        // writes captured files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static List<MediaToUpload> queued() {
        // Reads the medias waiting for upload straight from the local database; an empty list
        // means nothing was queued.
        return DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().listToUploadMedias();
    }

    @Test
    public void tapTakesAPhotoThatIsQueuedForTheCurrentAlbumOnceConfirmed() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", true);
        HomeActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        assertEquals("Beach day", ((TextView) activity.findViewById(R.id.fragment_camera_album_title_text)).getText().toString());

        tap(screen, R.id.home_action_button);
        // activity.camera is the camera the activity opened; its shadow records the focus request
        // and lets the test answer it.
        ShadowCamera camera = shadowOf(activity.camera);
        assertTrue(camera.hasRequestedAutoFocus());
        // A successful focus result brings up the preview, but the queue stays empty until the
        // photo is confirmed.
        camera.invokeAutoFocusCallback(true, activity.camera);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_preview_layout).getVisibility());
        assertTrue(queued().isEmpty());

        // Confirming hides the preview and queues the photo in one tap.
        tap(screen, R.id.home_preview_confirm_button);

        assertEquals(View.GONE, activity.findViewById(R.id.home_preview_layout).getVisibility());
        List<MediaToUpload> queued = queued();
        assertEquals(1, queued.size());
        MediaToUpload photo = queued.get(0);
        assertEquals(albumId, photo.getAlbum_id());
        assertEquals(MediaType.PHOTO, photo.getType());
        // A new entry starts with status NONE, meaning no upload step has run for it yet.
        assertEquals(MediaStatus.NONE, photo.getStatus());
        // A non-empty file at the queued path shows that the picture was written before it was
        // queued.
        assertTrue(new File(photo.getMedia_path()).length() > 0);
    }

    /** Holds the action button of a home screen whose current album is "Beach day", so a video records. */
    private static HomeActivity holdToRecord() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as the back camera before launch, so the activity can find it
        // when it sets up video.
        ShadowCamera.addCameraInfo(0, back);
        // A QUALITY_HIGH profile is registered for camera 0 so that the recorder has a profile to
        // read. No test checks its values.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_HIGH, 2, 2, 5000000, 30, 1280, 720, 3, 96000, 44100, 2));
        TestServer.signIn();
        TestServer.createAlbum("Beach day", true);
        HomeActivity activity = launch();

        // A down event at (28, 28) with no matching up event starts a press. Running the main
        // looper 100 ms past the system long-press timeout turns it into a long press.
        activity.findViewById(R.id.home_action_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 28, 28, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_tab_bar_video_timer_layout).getVisibility());
        // Recording is confirmed on screen, by the timer layout, and in the recorder's shadow
        // state, so callers start from an active recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.mediaRecorder).getState());
        return activity;
    }

    @Test
    public void holdRecordsAVideoThatIsQueuedWhenReleased() throws Exception {
        HomeActivity activity = holdToRecord();
        // The album created in holdToRecord is the local ongoing main album; its id is compared
        // with the queued video's album.
        Long albumId = AlbumBusiness.GetOngoingMainLocal().getAlbum_id();
        View button = activity.findViewById(R.id.home_action_button);

        // The up event at time 1000 ends the press that the down event at time 0 began, and
        // recording stops there.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 28, 28, 0));
        settle();

        assertEquals(View.GONE, activity.findViewById(R.id.home_tab_bar_video_timer_layout).getVisibility());
        List<MediaToUpload> queued = queued();
        assertEquals(1, queued.size());
        MediaToUpload video = queued.get(0);
        assertEquals(albumId, video.getAlbum_id());
        assertEquals(MediaType.VIDEO, video.getType());
        assertTrue(video.getMedia_path().endsWith(".mp4"));
        // A video entry carries a length, which the photo entry is not checked for.
        assertNotNull(video.getLength());
    }

    @Test
    public void aVideoThatReachesItsLongestLengthIsQueuedOnce() throws Exception {
        HomeActivity activity = holdToRecord();

        // onInfo is called directly with the maximum-duration code, as the recorder reports it. A
        // single queued entry shows the video was queued once, not a second time on stop.
        activity.onInfo(activity.mediaRecorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        settle();

        assertEquals(1, queued().size());
    }

    @Test
    public void withNoCurrentAlbumTheButtonOpensAlbumCreationInsteadOfTheCamera() throws Exception {
        TestServer.signIn();
        HomeActivity activity = launch();
        // Without a current album the camera surface stays hidden and the normal layout shows
        // instead.
        assertEquals(View.GONE, activity.findViewById(R.id.home_camera_surfaceview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_camera_normal_layout).getVisibility());

        tap(activity.getWindow().getDecorView(), R.id.home_action_button);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateFirstActivity.class.getName(), next.getComponent().getClassName());
        // camera stays null, so the button redirected without opening the camera, and nothing was
        // queued.
        assertNull(activity.camera);
        assertTrue(queued().isEmpty());
    }

    @Test
    public void anotherRunningAlbumChosenInThePanelBecomesCurrentAndItsLobbyOpens() throws Exception {
        TestServer.signIn();
        Long beach = TestServer.createAlbum("Beach day", true);
        TestServer.createAlbum("Party night", true);
        HomeActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.fragment_camera_album_title_text);
        // Of two running albums, the one created last is current at launch.
        assertEquals("Party night", title.getText().toString());

        tap(screen, R.id.fragment_camera_album_title_text);
        // Tapping the album title opens the ongoing panel listing the running albums.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_ongoing_layout).getVisibility());
        // The panel entry is found by its title text and clicked directly.
        HomeScreen.text(activity.findViewById(R.id.home_ongoing_recycler_view), "Beach day").performClick();
        settle();

        assertEquals(View.GONE, activity.findViewById(R.id.home_ongoing_layout).getVisibility());
        assertEquals("Beach day", title.getText().toString());
        // The choice is also stored locally: GetOngoingMainLocal now returns Beach day's id.
        assertEquals(beach, AlbumBusiness.GetOngoingMainLocal().getAlbum_id());

        tap(screen, R.id.fragment_camera_lobby_button);
        Intent lobby = shadowOf(activity).getNextStartedActivity();
        assertEquals(LobbyActivity.class.getName(), lobby.getComponent().getClassName());
        // The lobby receives the newly current album's id in its album_id extra.
        assertEquals(beach.longValue(), lobby.getLongExtra("album_id", 0));
    }
}
