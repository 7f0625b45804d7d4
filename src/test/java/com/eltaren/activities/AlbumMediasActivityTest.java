/*
 * Drives the medias screen of a shared album, signed in as the guest or as the owner, and checks
 * each action on the server through the service classes as well as on screen. Each test builds a
 * new SharedAlbum, which holds three medias: two by the owner and one by the guest. Each test
 * opens the screen with NewerAlbums.open. Actions queue their work on the main looper, so
 * SharedAlbum.idle() or a timed looper advance runs before results are read. The listRows helper
 * switches the grid to its list layout, whose rows carry the crop button.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltaren.application.R;
import com.eltaren.database.model.Album;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_services.WallService;
import com.eltaren.services.AlbumService;
import com.eltaren.services.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * In the newer app: an ended album's medias, a like, leaving it, renaming it;
 * a media opened in the gallery, and a crop of one posted on the wall.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumMediasActivityTest {

    @Test
    public void endedAlbumShowsItsMediasAndSendsALike() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);

        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);
        assertEquals("Last summer", medias.getSupportActionBar().getTitle());
        SharedAlbum.idle();
        RecyclerView grid = NewerAlbums.layOut((RecyclerView) medias.findViewById(R.id.album_medias_recycler_view));
        // The hall of fame header, the three medias, then the footer.
        List<View> cells = new ArrayList<>();
        // Only cells that hold a like button are kept, which drops the header and footer rows the
        // grid lays out alongside the medias.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.media_item_like_layout) != null) {
                cells.add(grid.getChildAt(i));
            }
        }
        assertEquals(3, cells.size());
        // Cell 0 is the first media on screen, and the test does not fix which of the three medias
        // that is; the like is therefore summed over all three below.
        View photo = cells.get(0);

        photo.findViewById(R.id.media_item_like_layout).performClick();
        // The like leaves once the three seconds in which it can be taken back are over.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // The upvote counts are read with the owner's token and summed over all three medias, so
        // the total is 1 whichever media cell 0 held. A second like, or a like that never reached
        // the server, would change the total.
        long liked = 0;
        for (Long id : List.of(album.ownerPhoto, album.ownerVideo, album.guestPhoto)) {
            liked += MediaService.Get(album.ownerId, album.owner.getToken(), album.albumId, id).getData().getUpvotes_count();
        }
        assertEquals(1, liked);
    }

    @Test
    public void leavingTheAlbumTakesTheGuestOut() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);
        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);

        // Leaving first asks for confirmation in a MaterialDialog. Clicking its POSITIVE button
        // confirms, and idle() lets the resulting server call and the finish complete.
        shadowOf(medias).clickMenuItem(R.id.menu_leave);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        SharedAlbum.idle();

        assertTrue(medias.isFinishing());
        // The guest's album list is fetched fresh from the server and must not contain this album
        // id; an empty list also passes.
        for (Album listed : AlbumService.List(Long.parseLong(album.guest.getId()), album.guest.getToken())) {
            assertFalse(listed.getAlbum_id().equals(album.albumId));
        }
    }

    @Test
    public void ownerRenamesTheAlbum() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.owner);
        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);

        // The edit menu item only records an intent under Robolectric, so EditFieldsActivity is
        // built by hand from that captured intent.
        shadowOf(medias).clickMenuItem(R.id.menu_edit);
        Intent intent = shadowOf(medias).getNextStartedActivity();
        assertEquals(EditFieldsActivity.class.getName(), intent.getComponent().getClassName());
        EditFieldsActivity edit = NewerAlbums.start(EditFieldsActivity.class, intent);
        EditText title = (EditText) edit.findViewById(R.id.edit_fields_display_name_edit);
        assertEquals("Last summer", title.getText().toString());
        title.setText("Summer in Nice");
        shadowOf(edit).clickMenuItem(R.id.menu_validate);
        SharedAlbum.idle();

        assertTrue(edit.isFinishing());
        // Only the entry whose album id matches is asserted; any other albums in the owner's list
        // are ignored.
        for (Album listed : AlbumService.List(album.ownerId, album.owner.getToken())) {
            if (listed.getAlbum_id().equals(album.albumId)) {
                assertEquals("Summer in Nice", listed.getTitle());
            }
        }
    }

    @Test
    public void aMediaOpensInTheGalleryAndCountsAsViewed() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);
        // 49 media views were counted before: the 50th lets the rating prompt show.
        for (int i = 0; i < 49; i++) {
            OnboardingUtils.IncrementMediaViews(NewerAlbums.app());
        }
        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);

        // Row 1 is the second media row of the list. The media_id extra of the intent it starts
        // decides which gallery page should be shown.
        listRows(medias).get(1).performClick();
        Intent intent = shadowOf(medias).getNextStartedActivity();
        AlbumGalleryActivity gallery = NewerAlbums.start(AlbumGalleryActivity.class, intent);
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.album_gallery_pager)).getAdapter().getCount());
        // The medias by the time they were taken, the tapped one shown.
        int position = List.of(album.ownerPhoto, album.ownerVideo, album.guestPhoto).indexOf(intent.getLongExtra("media_id", 0));
        // The position label is one-based: a media at index 0 of the time-ordered list shows "1".
        // If the id is not one of the three, indexOf gives -1 and the expected label becomes "0".
        assertEquals(String.valueOf(position + 1), ((TextView) gallery.findViewById(R.id.album_gallery_photo_position)).getText().toString());
        assertTrue(OnboardingUtils.GetShowRating(NewerAlbums.app()));
    }

    @Test
    public void aCropOfAPhotoIsPostedOnTheWall() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);
        AlbumMediasActivity medias = NewerAlbums.open(AlbumMediasActivity.class, album.albumId);

        // The crop button of the first list row starts CropActivity for a result. The request is
        // kept so its result can be delivered back under the same request intent.
        listRows(medias).get(0).findViewById(R.id.media_item_crop_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(medias).getNextStartedActivityForResult();
        CropActivity crop = NewerAlbums.start(CropActivity.class, request.intent);
        ImageView cropView = (ImageView) crop.findViewById(R.id.crop_view);
        // Picasso decodes it on its threads and hands it over after its batch delay.
        for (int i = 0; i < 100 && cropView.getDrawable() == null; i++) {
            // Up to 100 rounds of 50 ms, about five seconds in all. Each round sleeps so the
            // background decode can progress, then advances the main looper by the same step.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(cropView.getDrawable());
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        // Robolectric does not pass results between activities, so the crop's result code and
        // intent are handed to the medias screen by hand. The medias screen then starts the wall.
        shadowOf(medias).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The wall opens with the crop to post.
        AlbumWallActivity wall = NewerAlbums.start(AlbumWallActivity.class, shadowOf(medias).getNextStartedActivity());
        wall.findViewById(R.id.album_wall_post_send_layout).performClick();
        SharedAlbum.idle();
        // get(0) is taken to be the crop, so the wall's list must give the newest post first.
        Post posted = WallService.List(NewerAlbums.app(), album.albumId, null).getData().getPosts().get(0);
        assertEquals(Post.Type.MESSAGE_CROP, posted.getType());
        // The crop post is tied to its source: the posted media's parent id must equal the
        // media_id carried by the crop request.
        assertEquals(request.intent.getLongExtra("media_id", 0), posted.getMedia().getParent_id());
    }

    /** The media rows of the list the FAB switches to. */
    private static List<View> listRows(AlbumMediasActivity medias) {
        // The FAB switches the RecyclerView to list rows, which, unlike the grid cells, hold a
        // crop button; the rows are then filtered on that button.
        medias.findViewById(R.id.album_medias_fab).performClick();
        RecyclerView list = NewerAlbums.layOut((RecyclerView) medias.findViewById(R.id.album_medias_recycler_view));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.media_item_crop_layout) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
