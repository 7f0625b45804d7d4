/*
 * Drives the shot feature end to end on the newer screens. The guest of a freshly built
 * SharedAlbum opens the album's medias, starts shot creation, picks two of the three medias and
 * confirms. It then opens the saved shot and likes it. Results travel back through activity
 * results, the shot id is read from the local Realm, and the final check reads the shot back from
 * the server.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eltaren.application.R;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_services.ShotService;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** In the newer app: a shot made of two of an album's medias, then liked. */
@RunWith(RobolectricTestRunner.class)
public class ShotCreateActivityTest {

    @Test
    public void shotIsMadeFromTwoMediasAndLiked() throws Exception {
        // Builds the server-side album with three medias, so the picker below is expected to show
        // exactly three items.
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);
        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);
        // What the medias header's button does (the adapters show no header: their HEADER_COUNT is 0).
        medias.launchSnapshotCreate();
        // The medias screen starts creation for a result, so this same intent is needed later to
        // hand that result back to it.
        ShadowActivity.IntentForResult started = shadowOf(medias).getNextStartedActivityForResult();
        assertEquals(ShotCreateActivity.class.getName(), started.intent.getComponent().getClassName());

        ShotCreateActivity create = NewerAlbums.start(ShotCreateActivity.class, started.intent);
        RecyclerView picker = NewerAlbums.layOut((RecyclerView) create.findViewById(R.id.shot_create_recycler_view));
        assertEquals(3, picker.getChildCount());
        picker.getChildAt(0).findViewById(R.id.snapshot_create_item_view).performClick();
        // The list is laid out again after the first click so that child 2 is a current, bound
        // view; the first and third items end up picked.
        NewerAlbums.layOut(picker).getChildAt(2).findViewById(R.id.snapshot_create_item_view).performClick();
        assertEquals("New shot (2/4)", create.getSupportActionBar().getTitle());
        shadowOf(create).clickMenuItem(R.id.menu_done);
        // Confirming saves the shot in a background task whose result waits on the main looper, so
        // the looper must be idled before the finish checks.
        SharedAlbum.idle();

        assertTrue(create.isFinishing());
        assertEquals(222013, shadowOf(create).getResultCode());
        // The medias screen hands the result on and closes.
        shadowOf(medias).receiveResult(started.intent, 222013, null);
        assertTrue(medias.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        // Takes the first Snapshot in Realm, which relies on this test having stored only one.
        long shotId = realm.where(Snapshot.class).findFirst().getSnapshot_id();
        realm.close();
        Intent intent = new Intent(NewerAlbums.app(), ShotActivity.class);
        intent.putExtra("snapshot_id", shotId);
        ShotActivity shot = NewerAlbums.start(ShotActivity.class, intent);
        shot.findViewById(R.id.shot_item_like_layout).performClick();
        // The like leaves once the delay in which it can be taken back is over.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        Snapshot sent = ShotService.Get(NewerAlbums.app(), shotId).getData();
        assertEquals(2, sent.getMedias().size());
        assertEquals(1, sent.getLikes_count());
        assertTrue(sent.getLiked());
    }
}
