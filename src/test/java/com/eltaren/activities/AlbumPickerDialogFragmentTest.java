/*
 * Opens the ongoing-album picker dialog over a bare FragmentActivity and checks the layout of its
 * first row. The title must start at the row's left padding, the radio button must lie to its
 * right, and the button must end inside the right padding. The album is first created in the local
 * Realm, and that Realm instance is closed once the id is read. AlbumScreens.idle() runs the
 * dialog's queued work so that its RecyclerView has a laid-out row.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltaren.activities.fragments_dialog.AlbumPickerDialogFragment;
import com.eltaren.application.R;
import com.eltaren.realm_business.AlbumBusiness;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In the newer app: the picker of the ongoing album (the newer home that shows it is not in the tree). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerDialogFragmentTest {

    @Test
    public void rowShowsTheTitleFromTheLeftThenTheRadioButton() throws Exception {
        NewerDevice.signIn();
        Realm realm = Realm.getDefaultInstance();
        long albumId = AlbumBusiness.Create(NewerDevice.context(), realm, "Saturday by the lake").getData();
        realm.close();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumPickerDialogFragment picker = AlbumPickerDialogFragment.newInstance(albumId);
        picker.show(host.getSupportFragmentManager(), null);
        AlbumScreens.idle();

        View row = ((RecyclerView) picker.getView().findViewById(R.id.dialog_album_picker_recycler)).getChildAt(0);
        View title = row.findViewById(R.id.album_item_title_text);
        View radio = row.findViewById(R.id.album_item_select_button);
        assertEquals(row.getPaddingLeft(), title.getLeft());
        // The first comparison rules out the title overlapping the button. The second makes sure
        // the button has a width greater than zero.
        assertTrue(title.getRight() <= radio.getLeft() && radio.getLeft() < radio.getRight());
        assertTrue(radio.getRight() <= row.getWidth() - row.getPaddingRight());
    }
}
