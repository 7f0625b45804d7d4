package com.eltaren.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.business.FriendBusiness;
import com.eltaren.database.model.User;
import com.eltaren.services.FriendService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Shared steps of the album screen tests (create, lobby, invite, promote, attendees, chat). */
final class AlbumScreens {

    private AlbumScreens() {}

    /**
     * Runs the screens' AsyncTasks on the calling thread, so a task's server call is done when
     * execute() returns; its onPostExecute waits on the main looper until idle().
     */
    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with the "album_id" extra, as the app's screens start it. */
    static <T extends Activity> T open(Class<T> type, Long albumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("album_id", albumId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Makes two users friends on the server, as a request and its acceptance on two devices do. */
    static void makeFriends(User user, User other) {
        FriendService.InviteList(id(user), user.getToken(), List.of(other.getLogin()));
        FriendService.Accept(id(other), other.getToken(), user.getLogin());
    }

    /** Loads the signed-in user's friends and suggestions into the local database, as the home screen's friends tab does. */
    static void loadFriends() {
        if (!FriendBusiness.List()) {
            throw new IllegalStateException("friend list refused");
        }
    }

    /** The view of a RecyclerView row, after scrolling the list to it as a person would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first row of a list that shows this text, or null. */
    static View rowWithText(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (row != null && hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Long id(User user) {
        return Long.parseLong(user.getId());
    }
}
