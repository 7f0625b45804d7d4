/*
 * Covers an album's medias and wall posts in the newer version against the test server. Photos
 * enter an album through the main version's upload queue (NewerApp.photos). MediaBusiness then
 * pages them into Realm, a like is sent and read back, and a photo added after paging is picked
 * up. WallBusiness sends text posts and a picture post and pages them back. Paging reuses one
 * request object, changing its first-list flag and cursor between calls. A null cursor from List
 * marks the last page.
 */
package com.eltaren.realm_business;

import static com.eltaren.realm_business.NewerApp.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_objects.MediaLikeRequestObject;
import com.eltaren.realm_objects.MediasListRequestObject;
import com.eltaren.realm_objects.PostSendRequestObject;
import com.eltaren.realm_objects.PostsListRequestObject;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** An album's medias (AlbumMediasActivity: pages, like) and its wall (AlbumWallActivity: posts, pages). */
@RunWith(RobolectricTestRunner.class)
public class MediaBusinessTest {

    @Test
    public void mediasComeInPagesAndOneIsLiked() throws Exception {
        // TestServer.signIn is used rather than newUser because NewerApp.photos uploads as the
        // user the main version is signed in as, so the album owner must be that user.
        User owner = TestServer.signIn();
        try (Realm realm = Realm.getDefaultInstance()) {
            NewerApp.signIn(realm, owner);
            long albumId = AlbumBusiness.Create(context(), realm, "Many photos").getData();
            List<Long> photos = NewerApp.photos(albumId, 21);
            MediasListRequestObject request = new MediasListRequestObject();
            request.setAlbumId(albumId);
            // First-list mode with no cursor asks for the opening page.
            request.setFirstList(true);

            // 21 photos with pages of 20 give a cursor and 20 local medias on the first call. The
            // second call, from that cursor, returns a null cursor and brings the local count to
            // 21.
            String cursor = MediaBusiness.List(context(), realm, request).getData();
            assertNotNull(cursor);
            assertEquals(20, MediaBusiness.ListLocal(realm, albumId).size());
            request.setFirstList(false);
            request.setCursor(cursor);
            assertNull(MediaBusiness.List(context(), realm, request).getData());
            assertEquals(21, MediaBusiness.ListLocal(realm, albumId).size());

            MediaLikeRequestObject like = new MediaLikeRequestObject();
            like.setAlbumId(albumId);
            // The like goes to index 3 of the ids NewerApp.photos returned.
            like.setMediaId(photos.get(3));
            like.setLike(true);
            assertFalse(MediaBusiness.Like(context(), realm, like).getIsError());
            // The first page is listed again so the server's like state is written into Realm
            // before it is read.
            request.setFirstList(true);
            request.setCursor(null);
            MediaBusiness.List(context(), realm, request);
            Media liked = MediaBusiness.GetLocal(realm, photos.get(3));
            assertTrue(liked.getLiked());
            assertEquals(1, liked.getLikes_count());
            // longValue makes this a call to assertEquals(long, long). A Long beside a long would
            // leave the overload ambiguous.
            assertEquals(photos.get(3).longValue(), MediaBusiness.ListTopLocal(realm, albumId).get(0).getMedia_id());

            // A photo taken since, and liked at once, joins the album's medias from the last page.
            long late = NewerApp.photos(albumId, 1).get(0);
            // The late photo is liked before any listing, like the photo liked earlier.
            like.setMediaId(late);
            assertFalse(MediaBusiness.Like(context(), realm, like).getIsError());
            // A fresh first page is listed and its cursor kept, then the next page is read from
            // that cursor. With 22 photos the second page holds the remainder.
            request.setCursor(MediaBusiness.List(context(), realm, request).getData());
            request.setFirstList(false);
            MediaBusiness.List(context(), realm, request);
            assertEquals(22, MediaBusiness.ListLocal(realm, albumId).size());
            assertTrue(MediaBusiness.ListLocal(realm, albumId).stream().anyMatch(media -> media.getMedia_id() == late));
        }
    }

    @Test
    public void wallPostsWithAndWithoutAPictureComeInPages() throws Exception {
        User owner = TestServer.signIn();
        try (Realm realm = Realm.getDefaultInstance()) {
            NewerApp.signIn(realm, owner);
            long albumId = AlbumBusiness.Create(context(), realm, "Chatty album").getData();
            long photo = NewerApp.photos(albumId, 1).get(0);
            // Twenty text posts, each asserted to succeed. Together with the album-created post
            // that makes 21 posts before the picture.
            for (int i = 0; i < 20; i++) {
                PostSendRequestObject text = new PostSendRequestObject();
                text.setAlbumId(albumId);
                text.setMessage("Message " + i);
                assertFalse(WallBusiness.Send(context(), realm, text).getIsError());
            }
            // The crop is a five-byte temp file. Its third byte, 42, is checked again on the copy
            // the server serves.
            File crop = File.createTempFile("crop", ".jpg");
            Files.write(crop.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 42, (byte) 0xFF, (byte) 0xD9});
            PostSendRequestObject picture = new PostSendRequestObject();
            picture.setAlbumId(albumId);
            picture.setMediaId(photo);
            picture.setPath(crop.getPath());
            // The picture post names both the source photo and the crop file. Send returns the new
            // post's id.
            long postId = WallBusiness.Send(context(), realm, picture).getData().getPostId();

            Post sent = WallBusiness.GetLocal(realm, albumId, postId);
            // A post carrying a picture has type MESSAGE_CROP, and the temp crop file no longer
            // exists after Send.
            assertEquals(Post.Type.MESSAGE_CROP, sent.getType());
            assertFalse(crop.exists());
            // The post's photo URL is fetched from the test server, and its third byte is compared
            // with the 42 written.
            try (InputStream served = new URL(sent.getMedia().getPhoto_url()).openStream()) {
                assertEquals(42, served.readAllBytes()[2]);
            }
            // Newest first: the picture and 19 texts, then the first text and the album's creation.
            PostsListRequestObject list = new PostsListRequestObject();
            list.setAlbumId(albumId);
            // The first page returns a cursor. The second page, read from it, returns none, so two
            // pages cover the whole wall.
            String cursor = WallBusiness.List(context(), realm, list).getData();
            assertNotNull(cursor);
            list.setCursor(cursor);
            assertNull(WallBusiness.List(context(), realm, list).getData());
            List<Post> posts = AlbumBusiness.GetLocal(realm, albumId).getPosts();
            // 22 = 20 texts + the picture post + the album-created post, all read from the local
            // album after both pages.
            assertEquals(22, posts.size());
            assertTrue(posts.stream().anyMatch(post -> post.getType() == Post.Type.ALBUM_CREATED));
        }
    }
}
