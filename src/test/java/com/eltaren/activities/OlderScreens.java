package com.eltaren.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.PhotoService;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Shared steps of the older (sqlite) version's screen tests. */
final class OlderScreens {

    private OlderScreens() {}

    /**
     * Signs up a user and signs in as them on this device, whose older database starts empty too;
     * the screens' tasks then run at once, their results on the main looper.
     */
    static User signIn() throws Exception {
        User user = TestServer.signIn();
        DatabaseManager.getInstance().getHelper().clearDatabase();
        FriendScreens.runTasksAtOnce();
        return user;
    }

    /**
     * Runs what the main looper holds and the frames of the next tenth of a second: the pulses of
     * the album screens animate for ever, so frames come only as the clock moves (see open), and
     * a frame lays out what the screen changed.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Starts a screen with its extras, as the older screens start one another.
     */
    static <T extends Activity> T open(Class<T> type, Intent extras) {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that another one asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowChoreographer.setPaused(true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not started: " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the item of a list or grid whose row shows this text, as a person would. */
    static void tapItem(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (FriendScreens.shows(adapter.getView(position, null, list), text)) {
                list.performItemClick(null, position, adapter.getItemId(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The row view of a list adapter that shows this text, or null. */
    static android.view.View row(ListAdapter adapter, android.view.ViewGroup parent, String text) {
        for (int position = 0; position < adapter.getCount(); position++) {
            android.view.View row = adapter.getView(position, null, parent);
            if (FriendScreens.shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** Taps a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A photo taken into the album on this user's device and uploaded as PhotoUploadWorker does; gives its id. */
    static Long photo(User user, Long albumId, DateTime takenAt) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GenericReturn<PhotoToUpload> url = PhotoService.CreateURL(AlbumScreens.id(user), user.getLogin(), user.getToken(),
                albumId, takenAt);
        RequestParams params = new RequestParams();
        params.put("file", file);
        new SyncHttpClient().post(url.getData().getUrl(), params, new JsonHttpResponseHandler());
        return url.getData().getPhoto_id();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
