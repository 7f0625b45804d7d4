package com.eltaren.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.Eltaren;
import com.eltaren.adapters.GalleryPagerAdapter;
import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;
import com.eltaren.business.StaredBusiness;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Full-screen pager over the medias of an album ("album_id"), or over the starred medias when
 * "stared_album" is true, opened on "media_id". The bars show the current media's author, time,
 * likes and comments; a tap on the page hides or shows them.
 */
@ContentView(R.layout.activity_gallery)
public class GalleryActivity extends RoboActionBarActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = GalleryActivity.class.getName();

    @InjectView(R.id.gallery_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.gallery_view_pager)
    ViewPager viewPager;

    @InjectView(R.id.gallery_watermark)
    ImageView watermarkView;

    @InjectView(R.id.gallery_bottom_bar)
    RelativeLayout bottomBar;

    @InjectView(R.id.gallery_like_button)
    ImageButton likeButton;

    @InjectView(R.id.gallery_like_text)
    TextView likeText;

    @InjectView(R.id.gallery_comment_button)
    ImageButton commentButton;

    @InjectView(R.id.gallery_comment_text)
    TextView commentText;

    Long albumId;
    /**
     * The media on screen; it follows the pager.
     */
    Long mediaId;
    boolean staredAlbum;
    Tracker tracker;

    GalleryPagerAdapter adapter;
    List<Media> medias = new ArrayList<>();

    /**
     * Starts true because the toolbar and bottom bar are visible when the layout first appears;
     * showHideLayout assumes this.
     */
    boolean layoutShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            likeText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            commentText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            Intent intent = getIntent();
            // The starred set carries no album id, so it stays 0 there.
            albumId = intent.getLongExtra("album_id", 0L);
            mediaId = intent.getLongExtra("media_id", 0L);
            staredAlbum = intent.getBooleanExtra("stared_album", false);

            // The adapter holds this same list, which refreshMedias refills in place.
            adapter = new GalleryPagerAdapter(this, medias);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);

            refreshMedias();
        } catch (Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            analyticsSetView();
            // Runs on every resume so comments added in CommentActivity show up when returning.
            refreshMedia();
        } catch (Exception ex) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    break;
            }
        } catch (Exception ex) {}

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        try {
            mediaId = medias.get(position).getMedia_id();
            refreshMedia();
        } catch (Exception ex) {}
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    public void likeClick(View view) {
        try {
            launchUpvote();
        } catch (Exception ex) {}
    }

    public void commentClick(View view) {
        try {
            launchComment();
        } catch (Exception ex) {}
    }

    //#region Private

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Gallery");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {}
    }

    /**
     * Loads the pages from local storage in the order of the grid that opened the gallery: the
     * album by taken time, or the starred set by most recent upvote first. The pager is then
     * placed on mediaId. With nothing to show the activity closes.
     */
    private void refreshMedias() {
        try {
            List<Media> response;

            if (staredAlbum) {
                response = StaredBusiness.ListMediasLocal();

                Collections.sort(response, new Comparator<Media>() {
                    @Override
                    public int compare(Media lhs, Media rhs) {
                        int result = 0;

                        try {
                            if (lhs.getUpvoted_at() == null) {
                                result = rhs.getUpvoted_at() == null ? 0 : -1;
                            } else if (rhs.getUpvoted_at() == null) {
                                result = 1;
                            } else {
                                result = lhs.getUpvoted_at().compareTo(rhs.getUpvoted_at());
                            }
                        } catch (Exception ex) {}

                        return result;
                    }
                });

                Collections.reverse(response);
            } else {
                response = MediaBusiness.ListLocal(albumId);

                Collections.sort(response);
            }

            medias.clear();
            medias.addAll(response);

            adapter.notifyDataSetChanged();

            if (medias.isEmpty()) {
                finish();
            } else {
                int position = 0;

                for (int i = 0; i < medias.size(); i++) {
                    if (medias.get(i).getMedia_id().equals(mediaId)) {
                        position = i;
                        break;
                    }
                }

                // Without a match the first media is shown.
                mediaId = medias.get(position).getMedia_id();
                viewPager.setCurrentItem(position, false);

                refreshMedia();
            }
        } catch (Exception ex) {}
    }

    /**
     * Redraws the bars from the local copy of the current media.
     */
    private void refreshMedia() {
        try {
            Media media = MediaBusiness.GetLocal(mediaId);

            if (media != null) {
                // Set Title
                String title = "@" + media.getOwner_login();
                DateTime taken = media.getTaken_at();

                if (taken != null) {
                    DateTimeFormatter fmt = DateTimeFormat.forPattern(getString(R.string.hour_minute_format));
                    title += getString(R.string.gallery_media_at) + fmt.print(taken);
                }

                getSupportActionBar().setTitle(title);

                // Set Upvote Button
                Boolean upvoted = media.getUpvoted();

                if (upvoted != null && upvoted)
                    likeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_like_active));
                else
                    likeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_like_inactive));

                // Set Upvotes Count
                Long upvotes_count = media.getUpvotes_count();

                if (upvotes_count != null)
                    likeText.setText(String.format(getString(upvotes_count == 1 ? R.string.timeline_media_like : R.string.gallery_likes), upvotes_count));
                else
                    likeText.setText(String.format(getString(R.string.gallery_likes), 0));

                // Set Comments Count
                Long comments_count = media.getComments_count();

                if (comments_count != null && comments_count > 0L)
                    commentText.setText(String.format(getString(R.string.gallery_comments), comments_count));
                else
                    commentText.setText(getString(R.string.gallery_comments_empty));

                // Set New Comments Button
                Boolean new_comments = media.getNew_comments();

                if (new_comments != null && new_comments)
                    commentButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_comment_active));
                else
                    commentButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_comment_inactive));
            }
        } catch (Exception ex) {}
    }

    //#endregion

    //#region Asynctask

    private class MediaUpvoteTask extends AsyncTask<Long, Void, GenericReturn<Long>> {
        Context context;

        public MediaUpvoteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<Long> doInBackground(Long... params) {
            GenericReturn<Long> result = new GenericReturn<>();

            try {
                Long albumId = params[0];
                Long mediaId = params[1];
                result.setData(mediaId);

                GenericReturn<Boolean> response = MediaBusiness.Upvote(albumId, mediaId);
                result.setIsError(response.getIsError());
            } catch (Exception ex) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> response) {
            try {
                // Refreshes even when the upvote failed, so the bars show what the local record
                // now holds.
                refreshMedia();
            } catch (Exception ex) {}
        }
    }

    //#endregion

    //#region Page

    public void showHideLayout() {
        try {
            // The flag flips before the animations start, so a second tap during a fade reverses
            // it. Toolbar and bottom bar fade out over 200 ms and become GONE at the end, while
            // the watermark fades in; showing them again mirrors it.
            layoutShown = !layoutShown;
            fade(toolbar, layoutShown);
            fade(bottomBar, layoutShown);
            fade(watermarkView, !layoutShown);
        } catch (Exception ex) {}
    }

    private void fade(final View view, final boolean show) {
        if (show)
            view.setVisibility(View.VISIBLE);
        view.animate().alpha(show ? 1.0f : 0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    //#endregion

    //#region Launch

    public void launchMediaPlay() {
        try {
            Intent intent = new Intent(this, VideoActivity.class);
            // The media on screen; VideoActivity reads it as a long.
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch (Exception ex) {}
    }

    /**
     * The album is taken from the media itself, since the starred set spans several albums.
     */
    private void launchUpvote() {
        try {
            Media media = MediaBusiness.GetLocal(mediaId);

            if (media != null) {
                MediaUpvoteTask mediaUpvoteTask = new MediaUpvoteTask(this);
                mediaUpvoteTask.execute(media.getAlbum_id(), media.getMedia_id());
            }
        } catch (Exception ex) {}
    }

    private void launchComment() {
        try {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch (Exception ex) {}
    }

    //#endregion
}
