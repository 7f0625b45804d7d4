/*
 * Robolectric tests of friendship flows against the test server. In the first test, one user
 * verifies a phone number; another, after verifying their own, finds that user by the number among
 * contacts and sends a request. In the second, a received request is accepted. Each outcome is
 * checked from both sides: locally for the signed-in user, and through FriendService with the
 * other user's id and token.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.FriendService;
import com.eltaren.services.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Friends found among the phone contacts (PhoneActivity, ContactsFragment) and friend requests (FriendsListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FriendBusinessTest {

    @Test
    public void contactWithAVerifiedPhoneIsFoundAndAskedToBeAFriend() throws Exception {
        User friend = TestServer.newUser();
        String friendPhone = TestServer.newPhoneNumber();
        // The other user's phone is verified through the service directly; phoneCode reads the
        // code the server issued for the full number with its +33 prefix.
        UserService.SendPhoneCode(id(friend), friend.getToken(), "+33", friendPhone);
        UserService.VerifyPhoneCode(id(friend), friend.getToken(), TestServer.phoneCode("+33" + friendPhone));

        User user = TestServer.signIn();
        String phone = TestServer.newPhoneNumber();
        // The signed-in user must verify their own phone too, and the stored user row then holds
        // the full number and the verified flag.
        assertFalse(UserBusiness.SendPhoneCode("+33", phone).getIsError());
        assertFalse(UserBusiness.VerifyPhoneCode(TestServer.phoneCode("+33" + phone)).getIsError());
        User stored = (User) DatabaseManager.getInstance().getHelper().getUserDAO().queryForId(user.getLogin());
        assertEquals("+33" + phone, stored.getPhone());
        assertTrue(stored.getVerified());

        // The contact is identified by the full number, and its display name is the phone-book
        // name that comes back as the match's contact name.
        Person contact = new Person("+33" + friendPhone);
        contact.setDisplay_name("Bob from work");
        GenericReturn<List<Person>> found = FriendBusiness.FindByPhone(List.of(contact));
        assertFalse(found.getIsError());
        assertEquals(1, found.getData().size());
        Person match = found.getData().get(0);
        assertEquals(friend.getLogin(), match.getLogin());
        assertEquals("Bob from work", match.getContactName());
        // A match found this way is PENDING before any request is sent.
        assertEquals(PersonStatus.PENDING, match.getStatus());

        assertFalse(FriendBusiness.Invite(List.of(friend.getLogin())).getIsError());
        // On the friend's side the signed-in user also shows as PENDING, this time because of the
        // request.
        assertEquals(PersonStatus.PENDING, status(FriendService.List(id(friend), friend.getToken()), user.getLogin()));
    }

    @Test
    public void acceptedFriendRequestMakesBothFriends() throws Exception {
        User friend = TestServer.newUser();
        User user = TestServer.signIn();
        assertTrue(FriendService.InviteList(id(friend), friend.getToken(), List.of(user.getLogin())));

        // List syncs the incoming request, which is stored locally as PENDING.
        assertTrue(FriendBusiness.List());
        assertEquals(PersonStatus.PENDING, PersonBusiness.GetPersonLocal(friend.getLogin()).getStatus());

        assertFalse(FriendBusiness.Accept(friend.getLogin()).getIsError());
        assertEquals(PersonStatus.FRIEND, PersonBusiness.GetPersonLocal(friend.getLogin()).getStatus());
        // Acceptance is checked on both sides: locally, and in the friend's own list from the
        // server.
        assertEquals(PersonStatus.FRIEND, status(FriendService.List(id(friend), friend.getToken()), user.getLogin()));
    }

    private static Long id(User user) {
        // The model holds ids as strings but the services take a Long; parseLong throws on a
        // non-numeric id.
        return Long.parseLong(user.getId());
    }

    /** The status of a login in a friend list (friends, requests to answer and suggestions). */
    private static PersonStatus status(List<Person> people, String login) {
        // Returns the first match; with the login absent it returns null, so the assertEquals
        // comparing statuses fails.
        for (Person person : people) {
            if (person.getLogin().equals(login)) {
                return person.getStatus();
            }
        }
        return null;
    }
}
