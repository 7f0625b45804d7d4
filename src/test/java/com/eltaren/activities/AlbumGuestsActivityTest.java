/*
 * Checks the guests screen of a shared album as its owner sees it. The action bar title counts the
 * guests, and the guest's row shows their display name. The share button starts a chooser whose
 * text holds an invite link naming the owner's id. The chooser is only read after
 * SharedAlbum.idle(), so the work queued by the click has run.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eltaren.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the newer app: an album's guests, and its link shared outside the app. */
@RunWith(RobolectricTestRunner.class)
public class AlbumGuestsActivityTest {

    @Test
    public void guestsAreListedAndTheLinkIsShared() throws Exception {
        SharedAlbum album = new SharedAlbum();
        NewerAlbums.signIn(album.owner);

        AlbumGuestsActivity guests = NewerAlbums.open(AlbumGuestsActivity.class, album.albumId);
        assertEquals("Guests (2)", guests.getSupportActionBar().getTitle());
        RecyclerView list = NewerAlbums.layOut((RecyclerView) guests.findViewById(R.id.guests_recycler_view));
        assertNotNull(AlbumScreens.rowWithText(list, album.guest.getDisplay_name()));

        guests.findViewById(R.id.guests_invite_friends_share_fab).performClick();
        SharedAlbum.idle();

        Intent chooser = shadowOf(guests).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real send intent in EXTRA_INTENT, so the link text is read from that
        // inner intent's EXTRA_TEXT and not from the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the prefix is compared, up to "album=", so whatever value follows that parameter
        // does not affect the result.
        assertEquals(true, text.startsWith("Join my album on Eltaren: https://link.example/album?identity=" + album.ownerId + "&album="));
    }
}
