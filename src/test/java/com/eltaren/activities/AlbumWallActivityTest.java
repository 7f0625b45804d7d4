/*
 * Signed in as the guest, posts a text message and then the owner's photo on the album wall,
 * checking both the screen and the server's post list. The attachment bar is expected only when
 * the wall is started with a media_id extra, and it hides again after sending. The photo is posted
 * through a new wall activity, built from an intent shaped like the one the medias screen sends.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.eltaren.application.R;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_services.WallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** In the newer app: the album wall, a message posted, then a photo of the album posted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumWallActivityTest {

    @Test
    public void messageAndPhotoArePostedOnTheWall() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.guest);

        AlbumWallActivity wall = NewerAlbums.open(AlbumWallActivity.class, album.albumId);
        // Opened with only album_id, the wall has nothing attached, so the attachment bar is gone.
        assertEquals(View.GONE, wall.findViewById(R.id.album_wall_post_attachment_layout).getVisibility());
        ((EditText) wall.findViewById(R.id.album_wall_post_edit)).setText("What a day");
        wall.findViewById(R.id.album_wall_post_send_layout).performClick();
        SharedAlbum.idle();
        RecyclerView posts = NewerAlbums.layOut((RecyclerView) wall.findViewById(R.id.album_wall_recycler_view));
        assertNotNull(AlbumScreens.rowWithText(posts, "What a day"));
        // After a send, the edit box is emptied for the next message.
        assertEquals("", ((EditText) wall.findViewById(R.id.album_wall_post_edit)).getText().toString());

        // The medias screen opens the wall with one of the album's photos to post.
        Intent intent = new Intent(NewerAlbums.app(), AlbumWallActivity.class);
        intent.putExtra("album_id", album.albumId.longValue());
        intent.putExtra("media_id", album.ownerPhoto.longValue());
        wall = NewerAlbums.start(AlbumWallActivity.class, intent);
        assertEquals(View.VISIBLE, wall.findViewById(R.id.album_wall_post_attachment_layout).getVisibility());
        wall.findViewById(R.id.album_wall_post_send_layout).performClick();
        SharedAlbum.idle();
        assertEquals(View.GONE, wall.findViewById(R.id.album_wall_post_attachment_layout).getVisibility());

        List<Post> sent = WallService.List(NewerAlbums.app(), album.albumId, null).getData().getPosts();
        Post text = null, photo = null;
        // Posts are told apart by their type, not by their order. If a type is missing, its
        // variable stays null and the assertion that reads it throws.
        for (Post post : sent) {
            if (post.getType() == Post.Type.MESSAGE_TEXT) {
                text = post;
            } else if (post.getType() == Post.Type.MESSAGE_MEDIA) {
                photo = post;
            }
        }
        assertEquals("What a day", text.getMessage());
        // The media post refers to the photo by its media id, the same value given as the media_id
        // extra.
        assertEquals(album.ownerPhoto.longValue(), photo.getMedia().getMedia_id());
    }
}
