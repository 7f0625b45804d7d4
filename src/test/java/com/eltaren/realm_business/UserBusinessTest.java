/*
 * Tests friends and notifications of the newer version against the test server through
 * UserBusiness and NotificationBusiness. Each test signs in with NewerApp.signIn, acts, then reads
 * the other user's row back from Realm to check its status. The first test searches, adds, removes
 * and blocks a user. The second matches phone contacts against an account whose phone was verified
 * by code. The third looks for a notification that a friend added back. The realm model User is
 * imported, so the main version's User is written with its full name.
 */
package com.eltaren.realm_business;

import static com.eltaren.realm_business.NewerApp.context;
import static com.eltaren.realm_business.NewerApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Friends of the newer version (FriendsAddSearchActivity, ProfileDialogFragment, contacts) and its notifications tab. */
@RunWith(RobolectricTestRunner.class)
public class UserBusinessTest {

    @Test
    public void foundUserIsAddedRemovedAndBlocked() throws Exception {
        com.eltaren.database.model.User me = TestServer.newUser(), other = TestServer.newUser();
        long otherId = Long.parseLong(other.getId());
        try (Realm realm = Realm.getDefaultInstance()) {
            NewerApp.signIn(realm, me);
            // Searching by login stores the found user locally with status NONE.
            assertFalse(UserBusiness.Search(context(), realm, other.getLogin()).getIsError());
            assertEquals(User.Status.NONE, UserBusiness.GetLocal(realm, otherId).getStatus());

            // Each call takes a list of users named by id. The status is read back after each call
            // and goes FRIEND, NONE, then BLOCKED.
            assertFalse(UserBusiness.Add(context(), realm, List.of(user(otherId))).getIsError());
            assertEquals(User.Status.FRIEND, UserBusiness.GetLocal(realm, otherId).getStatus());
            assertFalse(UserBusiness.Remove(context(), realm, List.of(user(otherId))).getIsError());
            assertEquals(User.Status.NONE, UserBusiness.GetLocal(realm, otherId).getStatus());
            assertFalse(UserBusiness.Block(context(), realm, List.of(user(otherId))).getIsError());
            assertEquals(User.Status.BLOCKED, UserBusiness.GetLocal(realm, otherId).getStatus());
        }
    }

    @Test
    public void contactsAreMatchedByTheirVerifiedPhone() throws Exception {
        com.eltaren.database.model.User me = TestServer.newUser();
        String number = TestServer.newPhoneNumber();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The phone account is made by phone sign-in with the code TestServer reports. Its id
            // is taken from UserContext before the next sign-in replaces it.
            AccountBusiness.SignInPhone(context(), realm, "+33", number, null);
            AccountBusiness.SignInCode(context(), realm, "+33", number, TestServer.phoneCode("+33" + number));
            long phoneUserId = UserContext.getInstance(context()).getAccountId();
            NewerApp.signIn(realm, me);
            UserObject known = new UserObject(), unknown = new UserObject();
            known.setName("Pat");
            // The contact carries the full number, country code included, as the account was
            // verified with "+33" and the number.
            known.setPhone("+33" + number);
            unknown.setName("Nobody");
            unknown.setPhone("+33" + TestServer.newPhoneNumber());

            // Of the two contacts only the known number matches. The result holds one user, the
            // phone account, which is stored locally with status MATCHED.
            List<User> matched = UserBusiness.Match(context(), realm, List.of(known, unknown)).getData();

            assertEquals(1, matched.size());
            assertEquals(phoneUserId, matched.get(0).getUser_id());
            assertEquals(User.Status.MATCHED, UserBusiness.GetLocal(realm, phoneUserId).getStatus());
        }
    }

    @Test
    public void notificationTellsThatAFriendAddedBack() throws Exception {
        com.eltaren.database.model.User me = TestServer.newUser(), other = TestServer.newUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            long meId = NewerApp.signIn(realm, me);
            // A one-way add shows on the other side as PENDING once that user lists friends.
            UserBusiness.Add(context(), realm, List.of(user(Long.parseLong(other.getId()))));
            NewerApp.signIn(realm, other);
            assertFalse(UserBusiness.List(context(), realm).getIsError());
            assertEquals(User.Status.PENDING, UserBusiness.GetLocal(realm, meId).getStatus());
            // Adding back from the other side completes the pair. The first user then lists
            // notifications and must find FRIEND_ADDED_BACK naming the other user's id.
            UserBusiness.Add(context(), realm, List.of(user(meId)));
            NewerApp.signIn(realm, me);

            assertFalse(NotificationBusiness.List(context(), realm).getIsError());

            assertTrue(NotificationBusiness.ListLocal(realm).stream().anyMatch(notification ->
                    notification.getType() == Notification.Type.FRIEND_ADDED_BACK
                            && notification.getUser().getUser_id() == Long.parseLong(other.getId())));
        }
    }
}
