/*
 * Robolectric tests of the older photo screens on an album that has already ended and holds two
 * photos. The @Before step builds the album on the server, sets up its invitation through the
 * business layer, and uploads one photo per user. The tests then open the detail grid, the gallery
 * it starts, and the attachment picker. They check what each screen shows and, through online, the
 * photo ids the server still lists.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static com.eltaren.activities.OlderScreens.click;
import static com.eltaren.activities.OlderScreens.clickInDialog;
import static com.eltaren.activities.OlderScreens.dialogText;
import static com.eltaren.activities.OlderScreens.open;
import static com.eltaren.activities.OlderScreens.photo;
import static com.eltaren.activities.OlderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;
import com.eltaren.services.MediaService;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Older: an album's photos and their gallery, a deletion, a report, an attachment. */
@RunWith(RobolectricTestRunner.class)
public class OlderPhotosTest {

    /**
     * The signed-in user, who takes the first photo and may delete it.
     */
    private User user;
    /**
     * The album's owner, who takes the second photo, which the user may only report.
     */
    private User friend;
    /**
     * Kept as a String because the screens take the album id as a String extra.
     */
    private String albumId;
    /**
     * Id of the user's own photo, one hour after the start.
     */
    private Long mine;
    /**
     * Id of the friend's photo, two hours after the start, so it comes second.
     */
    private Long theirs;

    /**
     * An album that a friend started two days ago and this user was invited to: the invitation
     * was stored and accepted as the older home's invitations tab does, after the album ended.
     * Each took a photo in it, this user first.
     */
    @Before
    public void endedAlbumWithTwoPhotos() throws Exception {
        friend = TestServer.newUser();
        user = OlderScreens.signIn();
        // Two days back with the minute set to zero, so the photo times one and two hours later
        // both fall after the start.
        DateTime start = DateTime.now().minusDays(2).withMinuteOfHour(0);
        Long album = AlbumService.Create(id(friend), friend.getToken(), "Trip", 0.0, start, 1L, 0L).getData().getAlbum_id();
        albumId = String.valueOf(album);
        AlbumService.Invite(id(friend), friend.getToken(), album, List.of(user.getLogin()));
        // The invitation is fetched and stored locally first and then accepted. Both calls must
        // return true.
        assertTrue(AlbumBusiness.ListInvitationsOnline());
        assertTrue(AlbumBusiness.AcceptInvitation(album));
        // Uploaded in this order and at these times, so the user's photo is first by time and the
        // friend's is second.
        mine = photo(user, album, start.plusHours(1));
        theirs = photo(friend, album, start.plusHours(2));
    }

    /**
     * The ids of the album's photos as the server lists them now, read with the user's
     * credentials. Deletions and reports are checked through this list.
     */
    private List<Long> online() {
        List<Long> ids = new ArrayList<>();
        for (Media media : MediaService.List(id(user), user.getToken(), Long.valueOf(albumId)).getMedias()) {
            ids.add(media.getMedia_id());
        }
        return ids;
    }

    /**
     * In the gallery the delete/report button deletes the user's own photo but reports a friend's
     * one.
     */
    @Test
    public void thePhotosOpenInTheGalleryWhereOwnIsDeletedAndOthersReported() throws Exception {
        AlbumDetailActivity detail = open(AlbumDetailActivity.class, new Intent().putExtra("album_id", albumId));
        assertEquals("Trip", text(detail, R.id.album_detail_title));
        assertEquals("2", text(detail, R.id.album_detail_pictures_count));
        GridView grid = detail.findViewById(R.id.album_detail_pictures_gridview);
        // The hour that opens the span, then the two photos.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the first photo after the hour item, which is the user's own photo; the
        // started intent confirms it.
        grid.performItemClick(null, 1, 1);

        Intent toGallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(String.valueOf(mine), toGallery.getStringExtra("photo_id"));
        // The gallery is opened with the exact intent the detail screen started, so it receives
        // the photo_id chosen above.
        AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, toGallery);
        // Position "1" of total "2", and the author shown is the user's login.
        assertEquals("1", text(gallery, R.id.album_gallery_photo_position));
        assertEquals("2", text(gallery, R.id.album_gallery_photo_total));
        assertEquals(user.getLogin(), text(gallery, R.id.album_gallery_photo_author));

        // A tap on the photo shows its details.
        ViewPager pager = gallery.findViewById(R.id.album_gallery_pager);
        // A tap on the pager's first child must make the top bar VISIBLE once idle has run the
        // change.
        pager.getChildAt(0).performClick();
        OlderScreens.idle();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.album_gallery_top).getVisibility());

        // Own photo: deleted.
        click(gallery, R.id.album_gallery_delete_report);
        // For the user's own photo the dialog carries the delete title. Accepting leaves only the
        // friend's photo online, and the gallery moves to it with total "1".
        assertEquals(gallery.getString(R.string.dialog_photo_delete_title), dialogText(R.id.delete_or_report_title));
        clickInDialog(R.id.delete_or_report_yes);
        assertEquals(List.of(theirs), online());
        assertEquals("1", text(gallery, R.id.album_gallery_photo_total));
        assertEquals(friend.getLogin(), text(gallery, R.id.album_gallery_photo_author));

        // A friend's photo: reported, and the report's page opens.
        click(gallery, R.id.album_gallery_delete_report);
        // The same button now carries the report title because the current photo is the friend's.
        assertEquals(gallery.getString(R.string.dialog_photo_report_title), dialogText(R.id.delete_or_report_title));
        clickInDialog(R.id.delete_or_report_yes);
        // Reporting starts an ACTION_VIEW intent with an http address and leaves the photo online.
        Intent report = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertTrue(report.getDataString().startsWith("http"));
        assertEquals(List.of(theirs), online());
    }

    /**
     * The attachment picker lists the album's photos, and picking one returns its id.
     */
    @Test
    public void aPhotoOfTheAlbumIsPickedAsAnAttachment() throws Exception {
        // The album's photos, as its screens store them.
        AlbumBusiness.LoadPhotosOnline(Long.valueOf(albumId));
        AttachmentActivity attachment = open(AttachmentActivity.class, new Intent().putExtra("album_id", albumId));
        GridView grid = attachment.findViewById(R.id.attachment_gridview);
        // 2 items: unlike the detail grid's 3, this grid has no hour item, only the two photos.
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the second photo by time, the friend's.
        grid.performItemClick(null, 1, 1);

        assertTrue(attachment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(attachment).getResultCode());
        // The picker finishes with RESULT_OK and the picked photo's id. A missing extra would read
        // as 0 and fail the comparison.
        assertEquals(theirs.longValue(), shadowOf(attachment).getResultIntent().getLongExtra("photo_id", 0));
    }
}
