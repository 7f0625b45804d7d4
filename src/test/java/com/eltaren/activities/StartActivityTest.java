package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void signOut() {
        UserBusiness.LogoutLocal();
    }

    private StartActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newUserSeesSignInAndSignUp() {
        StartActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_normal_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_splash_layout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserLandsOnHome() {
        DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(new User("7", "token", "alice", "alice@example.com"));

        StartActivity activity = launch();

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
