package com.eltaren.activities;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.realm_business.AccountBusiness;
import com.eltaren.realm_business.AlbumBusiness;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the newer album screens' tests: the newer app signed in, a screen opened. */
final class NewerAlbums {

    private NewerAlbums() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs the newer app in as a user who has an account (its store emptied first, as log out
     * leaves it), then loads the user's albums as its home screen does.
     */
    static void signIn(User user) {
        Realm realm = Realm.getDefaultInstance();
        try {
            AccountBusiness.LogoutLocal(app(), realm);
            assertFalse(AccountBusiness.SignInLegacy(app(), realm, user.getLogin(), TestServer.PASSWORD).getIsError());
            assertFalse(AlbumBusiness.List(app(), realm).getIsError());
        } finally {
            realm.close();
        }
    }

    /** Starts a screen with album_id as the newer screens put it, a long. */
    static <T extends Activity> T open(Class<T> type, long albumId) {
        Intent intent = new Intent(app(), type);
        intent.putExtra("album_id", albumId);
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        SharedAlbum.idle();
        return activity;
    }

    /** Lays a list out on a tall screen, so that every row is bound. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }
}
