/*
 * Shows the pictures of one shot full screen, one per page. It reads the "snapshot_id" and
 * "position" extras and looks the snapshot up in the default Realm. The snapshot's medias are
 * copied into the list the pager adapter shows. The Realm opened here stays open until onDestroy,
 * so the pages can keep reading those objects.
 */
package com.eltaren.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.eltaren.adapters.SnapshotGalleryPagerAdapter;
import com.eltaren.application.R;
import com.eltaren.realm_business.ShotBusiness;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Snapshot;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A shot's pictures full screen, one a page, opened on the one at position (snapshot_id, position).
 */
public class ShotGalleryActivity extends AppCompatActivity {

    Realm realm;
    ViewPager viewPager;
    List<Media> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_shot_gallery);
            viewPager = (ViewPager) findViewById(R.id.shot_gallery_view_pager);

            // Realm objects can only be read while their Realm is open, so this instance is kept
            // in a field rather than closed here.
            realm = Realm.getDefaultInstance();
            long snapshotId = getIntent().getLongExtra("snapshot_id", 0);
            int position = getIntent().getIntExtra("position", 0);

            Snapshot snapshot = ShotBusiness.GetLocal(realm, snapshotId);
            // With no snapshot, or one without medias, the list stays empty and the pager shows no
            // pages.
            if (snapshot != null && snapshot.getMedias() != null) {
                medias.addAll(snapshot.getMedias());
            }
            viewPager.setAdapter(new SnapshotGalleryPagerAdapter(this, medias));
            // ViewPager clamps a position past either end to the nearest page.
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            // Any failure while opening closes the activity instead of leaving a blank screen.
            Log.e("ShotGalleryActivity", "Unable to open the shot gallery", e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            realm.close();
        } catch (Exception e) {
        }
    }
}
