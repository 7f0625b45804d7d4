/*
 * Shows an album's wall from the local Realm store and keeps it in step with the server through
 * three background tasks. onCreate reads the album and any attachment from the intent, binds the
 * adapter to the shared posts list, then starts the first page request and shows what is already
 * stored. PostsListTask pages through the server with a cursor, PostSendTask posts a message with
 * the attachment, and MediaLikeTask sends a like and puts the stored like back if the call reports
 * an error. Each task opens and closes its own Realm on the background thread, and each
 * onPostExecute returns before touching views or the store once onDestroy has closed the realm
 * field.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Constants;
import com.eltaren.UserContext;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.AlbumWallAdapter;
import com.eltaren.application.R;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_business.MediaBusiness;
import com.eltaren.realm_business.WallBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_objects.MediaLikeRequestObject;
import com.eltaren.realm_objects.MediaLikeResponseObject;
import com.eltaren.realm_objects.PostSendRequestObject;
import com.eltaren.realm_objects.PostSendResponseObject;
import com.eltaren.realm_objects.PostsListRequestObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The wall of one album: its posts (messages, medias, crops and the album's events), newest at the
 * bottom, and a field to post a message. Opened with album_id, and with media_id (a media of the
 * album to post) or media_id and cropped_image_path (a crop of it to post) as an attachment.
 */
public class AlbumWallActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.album_wall_loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.album_wall_loading_text)
    TextView loadingText;
    @BindView(R.id.album_wall_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.album_wall_post_layout)
    LinearLayout postLayout;
    @BindView(R.id.album_wall_post_attachment_layout)
    RelativeLayout attachmentLayout;
    @BindView(R.id.album_wall_post_edit)
    EditText postEdit;
    @BindView(R.id.album_wall_post_send_layout)
    RelativeLayout sendLayout;
    @BindView(R.id.album_wall_post_send_view)
    ImageView sendView;

    /**
     * The UI-thread Realm, opened in onCreate and closed in onDestroy. Realm instances belong to
     * the thread that opened them, so the tasks open their own in doInBackground.
     */
    Realm realm;

    /**
     * Zero when the album_id extra is missing.
     */
    long albumId;
    /**
     * Zero means no attachment: refreshAttachment hides the attachment view and launchSend needs a
     * message instead.
     */
    long mediaId;
    /**
     * Sent as the post's path and cleared together with mediaId whenever the attachment is dropped
     * or sent.
     */
    String croppedImagePath;

    /**
     * The server's paging position from the last PostsListTask. Null before the first page returns
     * or after the last one, and launchList(false) does nothing while it is null.
     */
    String cursor;
    /**
     * True while a PostsListTask runs, so repeated scroll events do not start overlapping page
     * requests.
     */
    boolean loading = false;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll, followed
     * by notifyDataSetChanged.
     */
    List<Post> posts = new ArrayList<>();
    AlbumWallAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_album_wall);
            ButterKnife.bind(this);

            realm = Realm.getDefaultInstance();

            Intent intent = getIntent();
            albumId = intent.getLongExtra("album_id", 0);
            mediaId = intent.getLongExtra("media_id", 0);
            croppedImagePath = intent.getStringExtra("cropped_image_path");

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            adapter = new AlbumWallAdapter(this, posts);
            // The account id lets the adapter tell the user's own posts and likes from others'.
            adapter.setAccountId(UserContext.getInstance(this).getAccountId());
            adapter.setAlbumId(albumId);
            // If the album is not stored yet, the toolbar keeps its default title and the adapter
            // gets no album title.
            Album album = AlbumBusiness.GetLocal(realm, albumId);
            if (album != null) {
                getSupportActionBar().setTitle(album.getTitle());
                adapter.setAlbumTitle(album.getTitle());
            }

            // Position 0 is the newest post, shown at the bottom as in a chat.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // onScrolled fires many times during one scroll, so launchList's guards drop the extra
            // calls.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // The oldest post is on screen: the next page is fetched.
                    if (layoutManager.findLastVisibleItemPosition() >= posts.size() - 1) {
                        // With 20 posts the call is made once position 19 is visible. With no
                        // posts the bound is -1, which the layout manager's no-position value of
                        // -1 also meets.
                        launchList(false);
                    }
                }
            });

            attachmentLayout.setOnClickListener(this);
            sendLayout.setOnClickListener(this);
            // Shows the attachment from the intent, if any.
            refreshAttachment();

            // The request starts first so that loading is already true when refreshPosts runs, and
            // an empty store then shows the loading header rather than a blank wall.
            launchList(true);
            refreshPosts();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // After this, every running task sees realm.isClosed() and skips its UI work.
            realm.close();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_wall_post_attachment_layout:
                // Tapping the attachment takes it off the post.
                mediaId = 0;
                croppedImagePath = null;
                refreshAttachment();
                break;
            case R.id.album_wall_post_send_layout:
                launchSend();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A crop comes back as AlbumMediasActivity reads it: the media and the cropped file.
        if (requestCode == Constants.ACTIVITY_REQUEST_CROP && resultCode == Constants.ACTIVITY_RESULT_MEDIA_CROPPED && intent != null) {
            // Both extras must be present; an incomplete result leaves the current attachment as
            // it was.
            long croppedMediaId = intent.getLongExtra("media_id", 0);
            String path = intent.getStringExtra("cropped_image_path");
            if (croppedMediaId != 0 && path != null && !path.isEmpty()) {
                mediaId = croppedMediaId;
                croppedImagePath = path;
                refreshAttachment();
            }
        }
    }

    /* ------------------------------------------- Called by AlbumWallAdapter ------------------------------------------- */

    public void launchCrop(long mediaId) {
        // The crop comes back through onActivityResult under ACTIVITY_REQUEST_CROP.
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("media_id", mediaId);
        startActivityForResult(intent, Constants.ACTIVITY_REQUEST_CROP);
    }

    public void launchGallery(long mediaId) {
        // The gallery is given the album and the media to open at.
        Intent intent = new Intent(this, AlbumGalleryActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("media_id", mediaId);
        startActivity(intent);
    }

    public void launchSnapshot(long snapshotId) {
        Intent intent = new Intent(this, ShotActivity.class);
        intent.putExtra("snapshot_id", snapshotId);
        startActivity(intent);
    }

    public void showProfileDialog(Long userId) {
        try {
            // A null fragment means no dialog is shown.
            ProfileDialogFragment fragment = ProfileDialogFragment.newInstance(userId);
            if (fragment != null) {
                fragment.show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The adapter has already flipped the like on screen; the stored media and the server follow.
     */
    public void updateLikesEntries(long mediaId, boolean liked) {
        // The stored like changes first so refreshPosts shows it at once; MediaLikeTask changes it
        // back if the server call fails.
        MediaBusiness.UpdateMediaLikeLocal(realm, mediaId, liked);
        MediaLikeRequestObject request = new MediaLikeRequestObject();
        request.setAlbumId(albumId);
        request.setMediaId(mediaId);
        // The time of the like travels with the request.
        request.setLastLike(DateTime.now());
        request.setLike(liked);
        new MediaLikeTask(this).execute(request);
    }

    /* ------------------------------------------- View ------------------------------------------- */

    private void refreshAttachment() {
        attachmentLayout.setVisibility(mediaId != 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the stored posts of the album, newest first. */
    private void refreshPosts() {
        posts.clear();
        // Long.MAX_VALUE takes the place of the oldest shown sent_at that PostsListTask passes for
        // later pages, so this bound leaves no stored post out.
        posts.addAll(WallBusiness.ListOldLocal(realm, albumId, Long.MAX_VALUE));
        adapter.notifyDataSetChanged();
        // The header shows only while nothing is stored and a page request is still running.
        loadingLayout.setVisibility(posts.isEmpty() && loading ? View.VISIBLE : View.GONE);
    }

    private void launchList(boolean first) {
        // Only one page at a time, and none past the last one.
        if (loading || (!first && cursor == null)) {
            return;
        }
        // Set back to false in PostsListTask.onPostExecute on success and on error alike.
        loading = true;
        PostsListRequestObject request = new PostsListRequestObject();
        request.setAlbumId(albumId);
        // The first request sends no cursor and is flagged as the first list.
        request.setCursor(first ? null : cursor);
        request.setFirstList(first);
        new PostsListTask(this, first).execute(request);
    }

    private void launchSend() {
        // Surrounding whitespace is dropped, so a blank message with no attachment sends nothing.
        String message = postEdit.getText().toString().trim();
        if (message.isEmpty() && mediaId == 0) {
            return;
        }
        PostSendRequestObject request = new PostSendRequestObject();
        request.setAlbumId(albumId);
        request.setMessage(message);
        request.setMediaId(mediaId);
        request.setPath(croppedImagePath);
        request.setTempId(-System.currentTimeMillis());
        // Disabled until PostSendTask returns, so further taps cannot start another send of the
        // same post; it is enabled again on success and on error.
        sendLayout.setEnabled(false);
        new PostSendTask(this).execute(request);
    }

    /* ------------------------------------------- Tasks ------------------------------------------- */

    private class PostsListTask extends AsyncTask<PostsListRequestObject, Void, GenericReturn<String>> {
        Context context;
        boolean first;

        PostsListTask(Context context, boolean first) {
            this.context = context;
            this.first = first;
        }

        @Override
        protected GenericReturn<String> doInBackground(PostsListRequestObject... params) {
            // A Realm for this background thread, closed in the finally block even if the call
            // throws.
            Realm realmBg = Realm.getDefaultInstance();
            try {
                // On success the data is the next cursor, or null after the last page.
                return WallBusiness.List(context, realmBg, params[0]);
            } finally {
                realmBg.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            // Cleared before the closed check, so after an error the next scroll may try again.
            loading = false;
            if (realm.isClosed()) {
                return;
            }
            if (result.getIsError()) {
                Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            } else {
                cursor = result.getData();
                if (first) {
                    // The first page rereads the whole stored wall, which now holds whatever the
                    // request stored.
                    refreshPosts();
                } else {
                    // The page goes after the oldest post shown.
                    long oldest = posts.isEmpty() ? Long.MAX_VALUE : posts.get(posts.size() - 1).getSent_at();
                    posts.addAll(WallBusiness.ListOldLocal(realm, albumId, oldest));
                    adapter.notifyDataSetChanged();
                }
            }
            // The header comes down whatever the result.
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private class PostSendTask extends AsyncTask<PostSendRequestObject, Void, GenericReturn<PostSendResponseObject>> {
        Context context;

        PostSendTask(Context context) {
            this.context = context;
        }

        @Override
        protected GenericReturn<PostSendResponseObject> doInBackground(PostSendRequestObject... params) {
            Realm realmBg = Realm.getDefaultInstance();
            try {
                // WallBusiness.Send gets this thread's Realm to store the sent post.
                return WallBusiness.Send(context, realmBg, params[0]);
            } finally {
                realmBg.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<PostSendResponseObject> result) {
            if (realm.isClosed()) {
                return;
            }
            // Enabled again before the result is read, so a failed send can be retried.
            sendLayout.setEnabled(true);
            if (result.getIsError()) {
                Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            } else {
                // On success the text, the attachment and the wall are all reset, and the newest
                // post is shown.
                postEdit.setText("");
                mediaId = 0;
                croppedImagePath = null;
                refreshAttachment();
                refreshPosts();
                // Position 0 is the newest post, at the bottom of the reversed list.
                recyclerView.scrollToPosition(0);
            }
        }
    }

    private class MediaLikeTask extends AsyncTask<MediaLikeRequestObject, Void, GenericReturn<MediaLikeResponseObject>> {
        Context context;
        MediaLikeRequestObject request;

        MediaLikeTask(Context context) {
            this.context = context;
        }

        @Override
        protected GenericReturn<MediaLikeResponseObject> doInBackground(MediaLikeRequestObject... params) {
            // Kept so onPostExecute knows which media and which like to undo.
            request = params[0];
            Realm realmBg = Realm.getDefaultInstance();
            try {
                return MediaBusiness.Like(context, realmBg, request);
            } finally {
                realmBg.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<MediaLikeResponseObject> result) {
            // Nothing to undo on success, and nothing to draw once the activity is destroyed.
            if (!result.getIsError() || realm.isClosed()) {
                return;
            }
            // The like did not reach the server: the stored media and the wall go back
            MediaBusiness.UpdateMediaLikeLocal(realm, request.getMediaId(), !request.getLike());
            // The wall is reread so the reverted like shows.
            refreshPosts();
        }
    }
}
