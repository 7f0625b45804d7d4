package com.eltaren.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts HomeActivity for the home tab tests and finds what a person sees on it. AsyncTasks run
 * their background work at once on the calling thread, so idling the main looper completes them.
 */
final class HomeScreen {

    private HomeScreen() {}

    static HomeActivity launch(Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static HomeActivity launch() {
        return launch(null);
    }

    /** Runs what the main thread has queued (task results, layout) until nothing is left. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The first view under root showing a text that contains the given one, or null. */
    static TextView text(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the given text, or null. */
    static View row(ViewGroup list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), part) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
