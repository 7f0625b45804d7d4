package com.eltaren.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.sqlite.database.DatabaseManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Starts a screen with its extras, as the older screens start one another. */
    static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        FriendScreens.idle();
        return activity;
    }

    /** Starts the screen that another one asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not started: " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        FriendScreens.idle();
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
        FriendScreens.idle();
    }

    /** Taps the item of a list or grid whose row shows this text, as a person would. */
    static void tapItem(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (FriendScreens.shows(adapter.getView(position, null, list), text)) {
                list.performItemClick(null, position, adapter.getItemId(position));
                FriendScreens.idle();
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
        FriendScreens.idle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
