/*
 * Signs up and signs in through UserBusiness against the test server. It checks that a created
 * account can log in again after the local store is wiped and then refresh from the server. It
 * also checks that refused attempts leave no current user.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up (SignUpThirdActivity) and sign in (SignInActivity) against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class UserBusinessTest {

    @Test
    public void signedUpUserSignsInAgainAndIsKeptWithAWorkingToken() throws Exception {
        TestServer.start();
        String login = TestServer.newLogin();
        // This overload takes no Context and a trailing null; on success the new user becomes
        // AppContext's current user.
        GenericReturn<String> signUp = UserBusiness.Create(login, TestServer.PASSWORD, login + "@mail.example",
                "Alice", new DateTime(1990, 5, 17, 0, 0), null);
        assertFalse(signUp.getIsError());
        User created = AppContext.getInstance().getUser();
        assertEquals(login, created.getLogin());
        assertEquals("Alice", created.getDisplay_name());

        // Signed out, as log out leaves the device.
        AppContext.getInstance().setUser(null);
        // With the current user cleared and the user table wiped, what Login stores can only come
        // from the server; the stored row then holds the sign-up's id and token.
        DatabaseManager.getInstance().getHelper().clearDatabase();
        assertFalse(UserBusiness.Login(login, TestServer.PASSWORD).getIsError());

        User stored = (User) DatabaseManager.getInstance().getHelper().getUserDAO().queryForId(login);
        assertEquals(created.getId(), stored.getId());
        assertEquals(created.getToken(), stored.getToken());
        assertEquals(login, AppContext.getInstance().getUser().getLogin());
        // The server takes the stored id and token (ProfileFragment's refresh).
        assertFalse(UserBusiness.Refresh().getIsError());
        assertEquals("Alice", AppContext.getInstance().getUser().getDisplay_name());
    }

    @Test
    public void wrongPasswordIsRefusedAsBadCredentials() throws Exception {
        User user = TestServer.newUser();
        AppContext.getInstance().setUser(null);

        GenericReturn<String> result = UserBusiness.Login(user.getLogin(), "not-the-password");

        assertTrue(result.getIsError());
        // The test pins 666009 as the code of a refused password, and no current user is set.
        assertEquals(666009, result.getCode());
        assertNull(AppContext.getInstance().getUser());
    }

    @Test
    public void signUpWithATakenLoginAsksForAnotherLogin() throws Exception {
        User user = TestServer.newUser();
        AppContext.getInstance().setUser(null);

        GenericReturn<String> result = UserBusiness.Create(user.getLogin(), TestServer.PASSWORD,
                TestServer.newLogin() + "@mail.example", "Bob", new DateTime(1990, 5, 17, 0, 0), null);

        assertTrue(result.getIsError());
        // Reusing an existing login fails with 666002 and sets no current user.
        assertEquals(666002, result.getCode());
        assertNull(AppContext.getInstance().getUser());
    }
}
