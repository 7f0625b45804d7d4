package com.eltaren.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.services.FriendService;
import com.eltaren.services.UserService;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Shared steps of the friends screens' tests: other users' moves on the server, and reading lists. */
final class FriendScreens {

    private FriendScreens() {}

    /** The screens' background tasks then run at once, on the thread that starts them. */
    static void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Long id(User user) {
        return Long.parseLong(user.getId());
    }

    /** Verifies a new phone number of this user, as PhoneActivity does; gives it in E.164. */
    static String verifyPhone(User user) throws Exception {
        String number = TestServer.newPhoneNumber();
        UserService.SendPhoneCode(id(user), user.getToken(), "+33", number);
        UserService.VerifyPhoneCode(id(user), user.getToken(), TestServer.phoneCode("+33" + number));
        return "+33" + number;
    }

    /** A friend request from one user to another, sent from the sender's device. */
    static void ask(User from, User to) {
        FriendService.InviteList(id(from), from.getToken(), List.of(to.getLogin()));
    }

    /** The status of a login in this user's friend list on the server (null: not listed). */
    static PersonStatus status(User user, String login) {
        for (Person person : FriendService.List(id(user), user.getToken())) {
            if (person.getLogin().equals(login)) {
                return person.getStatus();
            }
        }
        return null;
    }

    /** Lays the whole list out on a tall screen, so that every row has its view. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
    }

    /** The row of a list that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a visible view in this tree shows this text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
