/*
 * Shows the comment thread for one media item and lets the user post either a text comment or a
 * cropped-image attachment. onCreate binds the shared comments list to the RecyclerView, reads the
 * media from the intent, starts a background fetch, and then shows locally stored comments
 * straight away. When that fetch succeeds, the list is reloaded from local storage and a paging
 * cursor is kept. Swipe-to-refresh uses the cursor to insert the next page at the top of the list.
 * Both send paths run behind a loading dialog and append the returned comment at the bottom; every
 * task callback reads or writes the comments, cursor and dialog fields on the UI thread.
 */
package com.eltaren.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.adapters.CommentsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.CommentBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.CommentDataObject;
import com.eltaren.models.CommentsResponseObject;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends RoboActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = CommentActivity.class.getName();
    Tracker tracker;
    CommentsListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Paging token from the latest list response; while it is null or empty, swipe-to-refresh
     * starts no request.
     */
    String cursor;
    /**
     * The single list instance handed to the adapter; it is only changed in place with clear, add
     * and addAll, so the adapter keeps seeing it and just needs notify calls.
     */
    List<Comment> comments = new ArrayList<>();
    /**
     * Set from the "media_id" intent extra in initializeView, where 0 closes the screen; albumId
     * is taken from the stored media, not from the intent.
     */
    Long mediaId;
    Long albumId;
    /**
     * The task fields are kept so a new task of the same kind is skipped while one is unfinished,
     * and so onDestroy can cancel the send tasks.
     */
    ListNextCommentsTask nextCommentsTask;
    SendCommentTask sendCommentTask;
    SendCropTask sendCropTask;
    /**
     * Loading dialog shared by both send tasks; showLoadingDialog sets it and cancelLoadingDialog
     * dismisses it and sets it back to null.
     */
    MaterialDialog dialog;

    @InjectView(R.id.comment_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.comment_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.comment_recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.comment_message_edit)
    EditText messageEdit;

    @InjectView(R.id.comment_crop_button)
    ImageButton cropButton;

    @InjectView(R.id.comment_send_button)
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the adapter must exist before any task reports back, and
        // initializeView must set albumId and mediaId before launchAsyncTask and refreshComments
        // read them. The task runs asynchronously, so refreshComments shows the local copy first
        // and the task's callback reloads it later. Because finish() does not return early, the
        // remaining steps still run when initializeView closes the screen.
        try {
            super.onCreate(savedInstanceState);
            analyticsInitialize();
            setSupportActionBar(toolbar);
            // Valid only after setSupportActionBar, which installs the toolbar as the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            messageEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            sendButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            adapter = new CommentsListAdapter(this, this, comments);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(this);
            initializeView();
            launchAsyncTask();
            refreshComments();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            analyticsSetView();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running doInBackground complete, but AsyncTask then skips
        // onPostExecute, so a cancelled send never touches the destroyed views; the dialog is
        // dismissed here instead.
        super.onDestroy();
        try {
            if (sendCommentTask != null) {
                sendCommentTask.cancel(false);
            }
            if (sendCropTask != null) {
                sendCropTask.cancel(false);
            }
            cancelLoadingDialog();
        } catch (Exception exception) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_comment, menu);
        } catch (Exception exception) {

        }
        // Returns true so the menu is shown even if inflation failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            switch (id) {
                // The up arrow simply finishes this activity, returning to whatever is below it on
                // the back stack.
                case android.R.id.home:
                    finish();
                    return true;
            }
        } catch (Exception exception) {

        }
        // Every other item, and the case where handling threw, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop result is acted on; a cancelled crop sends nothing.
        if (requestCode == AppConstants.ACTIVITY_REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            try {
                handleCropResult(data);
            } catch (Exception exception) {

            }
        }
    }

    @Override
    public void onRefresh() {
        try {
            launchListNextPage();
        } catch (Exception exception) {

        }
    }

    /**
     * The view argument is not used; the click only starts the crop flow.
     */
    public void cropClick(View view) {
        try {
            launchCrop();
        } catch (Exception exception) {

        }
    }

    /**
     * The view argument is not used; validation happens in launchSendComment.
     */
    public void sendClick(View view) {
        try {
            launchSendComment();
        } catch (Exception exception) {

        }
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            // tracker stays null if this fails, and analyticsSetView then sends nothing.
            tracker = application.getDefaultTracker();
        } catch (Exception exception) {

        }
    }

    private void analyticsSetView() {
        try {
            // The screen name is set again on every resume, so each return to this screen counts
            // as a new screen view.
            tracker.setScreenName("Comments");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exception) {

        }
    }

    private void initializeView() {
        try {
            // 0L is the default when the extra is absent, and it is treated as "no media".
            mediaId = getIntent().getLongExtra("media_id", 0L);
            if (mediaId != 0L) {
                Media media = MediaBusiness.GetLocal(mediaId);
                // Cropping only makes sense for photos, so the crop button appears only for PHOTO
                // media.
                if (media.getType().equals(MediaType.PHOTO)) {
                    cropButton.setVisibility(View.VISIBLE);
                } else {
                    cropButton.setVisibility(View.GONE);
                }
                albumId = media.getAlbum_id();
                // If the album is not stored locally, the screen closes rather than show a thread
                // without a title.
                Album album = AlbumBusiness.GetLocal(albumId);
                if (album != null) {
                    getSupportActionBar().setTitle(album.getTitle());
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception exception) {

        }
    }

    private void refreshComments() {
        try {
            // Reads stored comments, replaces the list contents, and sorts them by Comment's
            // natural ordering.
            List<Comment> response = CommentBusiness.ListLocal(albumId, mediaId);
            comments.clear();
            comments.addAll(response);
            Collections.sort(comments);
            adapter.notifyDataSetChanged();
            // Position comments.size() is one past the last index; for example, with 5 comments it
            // targets position 5, which scrolls to the end of the list.
            recyclerView.smoothScrollToPosition(comments.size());
        } catch (Exception exception) {

        }
    }

    private void launchAsyncTask() {
        try {
            ListCommentsTask listCommentsTask = new ListCommentsTask(this);
            // The argument order, albumId then mediaId, must match the params[0] and params[1]
            // reads in doInBackground.
            listCommentsTask.execute(albumId, mediaId);
        } catch (Exception exception) {

        }
    }

    private void launchCrop() {
        try {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("album_id", albumId);
            startActivityForResult(intent, AppConstants.ACTIVITY_REQUEST_CROP);
        } catch (Exception exception) {
            
        }
    }

    private void handleCropResult(Intent data) {
        try {
            // The crop screen returns the saved file path in this extra; an empty path sends
            // nothing.
            String path = data.getStringExtra("cropped_image_path");
            if (!path.isEmpty()) {
                launchSendCrop(path);
            }
        } catch (Exception exception) {
            
        }
    }

    private void launchListNextPage() {
        try {
            // The swipe spinner is stopped at once, and loading is shown through the adapter's
            // refreshing row instead.
            swipeRefreshLayout.setRefreshing(false);
            // A page is requested only when no earlier page task is unfinished and a cursor
            // exists; after the last page the cursor is null, so swiping does nothing.
            if ((nextCommentsTask == null || nextCommentsTask.getStatus().equals(AsyncTask.Status.FINISHED)) && cursor != null && !cursor.isEmpty()) {
                nextCommentsTask = new ListNextCommentsTask(this);
                nextCommentsTask.execute(albumId, mediaId);
            }
        } catch (Exception exception) {
            
        }
    }

    private void launchSendComment() {
        try {
            String comment = messageEdit.getText().toString().trim();
            int comment_len = comment.length();
            // The trimmed text must have 1 to COMMENTS_CHAR_LIMIT − 1 characters. A text of
            // exactly COMMENTS_CHAR_LIMIT characters is also rejected, and it gets the same "too
            // short" message.
            if (comment_len > 0 && comment_len < AppConstants.COMMENTS_CHAR_LIMIT) {
                CommentDataObject object = new CommentDataObject(albumId, mediaId, comment, AttachmentType.NONE);
                // While a send is unfinished, another click is ignored and the typed text stays in
                // the box.
                if (sendCommentTask == null || sendCommentTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    sendCommentTask = new SendCommentTask(this);
                    sendCommentTask.execute(object);
                }
            } else {
                showToast(R.string.comment_error_too_short);
            }
        } catch (Exception exception) {
        
        }
    }

    private void launchSendCrop(String path) {
        try {
            // This constructor takes no text, so an image comment is sent on its own, without the
            // typed message.
            CommentDataObject object = new CommentDataObject(albumId, mediaId, AttachmentType.IMAGE, path);
            if (sendCropTask == null || sendCropTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                sendCropTask = new SendCropTask(this);
                sendCropTask.execute(object);
            }
        } catch (Exception exception) {
            
        }
    }

    private void showToast(int resId) {
        try {
            String text = getString(resId);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            
        }
    }

    private void showLoadingDialog() {
        try {
            // progress(true, 0) gives an indeterminate spinner; the dialog stays up until
            // cancelLoadingDialog dismisses it.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception exception) {
            
        }
    }

    private void cancelLoadingDialog() {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception exception) {
            
        }
    }

    /**
     * Fetches the thread's first page through CommentBusiness.List. Its data is the paging cursor,
     * and the comments are shown by reloading them from local storage.
     */
    private class ListCommentsTask extends AsyncTask<Long, Void, GenericReturn<String>> {

        Context context;

        public ListCommentsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected GenericReturn<String> doInBackground(Long... params) {
            Long album_id = params[0];
            Long media_id = params[1];
            return CommentBusiness.List(album_id, media_id);
        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {
            try {
                // The cursor is stored only on success; after an error it stays unset and paging
                // remains disabled.
                if (!response.getIsError()) {
                    refreshComments();
                    cursor = response.getData();
                }
            } catch (Exception exception) {
                
            }
        }
    }

    /**
     * Loads one more page from the saved cursor and inserts it above the comments already shown.
     */
    private class ListNextCommentsTask extends AsyncTask<Long, Void, CommentsResponseObject> {

        Context context;

        public ListNextCommentsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Row 0 is redrawn so the adapter can show its refreshing state at the top of the
                // list.
                adapter.setRefreshing(true);
                adapter.notifyItemChanged(0);
            } catch (Exception exception) {
                
            }
        }

        @Override
        protected CommentsResponseObject doInBackground(Long... params) {
            Long album_id = params[0];
            Long media_id = params[1];
            // Uses the cursor as it was when the task started; the UI thread changes it only in
            // onPostExecute.
            return CommentBusiness.ListNext(album_id, media_id, cursor);
        }

        @Override
        protected void onPostExecute(CommentsResponseObject response) {
            try {
                // The cursor is cleared first, so a null response leaves no further page to
                // request.
                cursor = null;
                adapter.setRefreshing(false);
                adapter.notifyItemChanged(0);
                if (response != null) {
                    cursor = response.getCursor();
                    List<Comment> responseList = response.getComments();
                    if (responseList != null) {
                        Collections.sort(responseList);
                        // The page is sorted on its own and inserted as one block before the
                        // existing comments; the combined list is not sorted again.
                        comments.addAll(0, responseList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception exception) {
                
            }
        }
    }

    /**
     * Posts the typed text through CommentBusiness.Send while the loading dialog is shown, then
     * adds the returned comment to the end of the list.
     */
    private class SendCommentTask extends AsyncTask<CommentDataObject, Void, GenericReturn<Comment>> {

        Context context;

        public SendCommentTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception exception) {
                
            }
        }

        @Override
        protected GenericReturn<Comment> doInBackground(CommentDataObject... params) {
            CommentDataObject object = params[0];
            return CommentBusiness.Send(object.getAlbum_id(), object.getMedia_id(), object.getText(), object.getType(), object.getPath());
        }

        @Override
        protected void onPostExecute(GenericReturn<Comment> response) {
            try {
                cancelLoadingDialog();
                // On error the dialog still closes, but nothing is added and the typed text is
                // kept, so the user can send it again.
                if (!response.getIsError()) {
                    comments.add(response.getData());
                    adapter.notifyDataSetChanged();
                    // The input is cleared only after the server has accepted the comment.
                    messageEdit.setText("");
                    recyclerView.smoothScrollToPosition(comments.size());
                }
            } catch (Exception exception) {
                
            }
        }
    }

    /**
     * Sends the cropped image as an IMAGE attachment through the same Send call as text comments.
     */
    private class SendCropTask extends AsyncTask<CommentDataObject, Void, GenericReturn<Comment>> {

        Context context;

        public SendCropTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception exception) {
                
            }
        }

        @Override
        protected GenericReturn<Comment> doInBackground(CommentDataObject... params) {
            CommentDataObject object = params[0];
            return CommentBusiness.Send(object.getAlbum_id(), object.getMedia_id(), object.getText(), object.getType(), object.getPath());
        }

        @Override
        protected void onPostExecute(GenericReturn<Comment> response) {
            try {
                cancelLoadingDialog();
                // The returned comment is appended without re-sorting, like a text comment, and
                // the list then scrolls to the end.
                if (!response.getIsError()) {
                    comments.add(response.getData());
                    adapter.notifyDataSetChanged();
                    // Any typed text is kept, since only the image was sent.
                    recyclerView.smoothScrollToPosition(comments.size());
                }
            } catch (Exception exception) {
                
            }
        }
    }
}
