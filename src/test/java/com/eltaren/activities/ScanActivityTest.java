/*
 * Follows an album from a scanned QR code to membership. The owner signs in, creates an album and
 * gets its link through the Realm-based business layer. A visitor then signs in on that layer, and
 * ScanActivity receives the link as a decoded barcode. The scan screen finishes with result 222014
 * and an intent carrying the album and inviter ids. The test passes these to
 * BranchAlbumDialogFragment on a bare activity, and pressing join leaves exactly that album in the
 * visitor's server album list.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.eltaren.TestServer;
import com.eltaren.activities.fragments_dialog.BranchAlbumDialogFragment;
import com.eltaren.application.R;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.User;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.services.AlbumService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** In the newer app: an album's QR code scanned, its link looked up, the album joined. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void scannedLinkJoinsTheAlbum() throws Exception {
        AlbumScreens.runTasksInline();
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Concert", true);
        NewerAlbums.signIn(owner);
        Realm realm = Realm.getDefaultInstance();
        // The link is made while the owner is signed in, and the Realm instance is closed right
        // after, before switching to the visitor.
        String link = AlbumBusiness.Link(NewerAlbums.app(), realm, albumId).getData();
        realm.close();
        User visitor = TestServer.newUser();
        NewerAlbums.signIn(visitor);
        // The link service is the replacement server's.
        System.setProperty("branch.api.rootUrl", System.getProperty("eltaren.api.rootUrl").replace("_ah/api/", ""));

        ScanActivity scan = NewerAlbums.start(ScanActivity.class, new Intent(NewerAlbums.app(), ScanActivity.class));
        // Calls the scanner callback directly with a QR result whose text is the link, so no
        // camera is involved.
        scan.callback.barcodeResult(new BarcodeResult(new Result(link, null, null, BarcodeFormat.QR_CODE), null));
        SharedAlbum.idle();

        assertTrue(scan.isFinishing());
        assertEquals(222014, shadowOf(scan).getResultCode());
        Intent scanned = shadowOf(scan).getResultIntent();
        // getLongExtra falls back to 0, so a missing extra fails the comparison instead of
        // throwing.
        assertEquals(albumId.longValue(), scanned.getLongExtra("album_id", 0));
        assertEquals(id(owner).longValue(), scanned.getLongExtra("invited_by_id", 0));

        // The home screen shows the album of the code, to be joined.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BranchAlbumDialogFragment dialog = BranchAlbumDialogFragment.newInstance(scanned.getLongExtra("album_id", 0),
                scanned.getLongExtra("invited_by_id", 0), scanned.getStringExtra("invitation_token"));
        dialog.show(home.getSupportFragmentManager(), null);
        SharedAlbum.idle();
        dialog.getView().findViewById(R.id.dialog_branch_album_join_open_button).performClick();
        SharedAlbum.idle();

        List<Album> albums = AlbumService.List(id(visitor), visitor.getToken());
        // The visitor had no albums before, so exactly one here means the join added it.
        assertEquals(1, albums.size());
        assertEquals(albumId, albums.get(0).getAlbum_id());
    }
}
