/*
 * Robolectric test that a friend request made on the test server reaches the local activity feed
 * once ActivityBusiness.List syncs it, next to the account-created event, and that the requesting
 * user is stored locally as a person.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eltaren.TestServer;
import com.eltaren.database.helpers.ActivityType;
import com.eltaren.database.model.Activity;
import com.eltaren.database.model.User;
import com.eltaren.services.FriendService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The activity feed of the notifications tab (NotificationsFragment). */
@RunWith(RobolectricTestRunner.class)
public class ActivityBusinessTest {

    @Test
    public void feedHoldsTheUsersEventsAndStoresThePeopleNamed() throws Exception {
        User friend = TestServer.newUser();
        User user = TestServer.signIn();
        // The request is sent as the other user, through FriendService with that user's id and
        // token, so the signed-in user is the one who receives it.
        FriendService.InviteList(Long.parseLong(friend.getId()), friend.getToken(), List.of(user.getLogin()));

        assertFalse(ActivityBusiness.List().getIsError());

        // Keyed by type, a repeated type would collapse into one entry, so the check below
        // compares the set of types, not their count.
        Map<ActivityType, Activity> feed = new HashMap<>();
        for (Activity activity : ActivityBusiness.ListLocal()) {
            feed.put(activity.getActivity_type(), activity);
        }
        assertEquals(Set.of(ActivityType.ACCOUNT_CREATED, ActivityType.FRIEND_REQUEST), feed.keySet());
        Activity request = feed.get(ActivityType.FRIEND_REQUEST);
        assertEquals(friend.getLogin(), request.getOwner_login());
        assertEquals(friend.getLogin(), request.getUsers());
        assertEquals(friend.getDisplay_name(), PersonBusiness.GetPersonLocal(friend.getLogin()).getDisplay_name());
    }
}
