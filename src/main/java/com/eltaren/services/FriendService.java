package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.FriendsFindRequest;
import com.appspot.eltaren.model.FriendsFriendCollectionResponse;
import com.appspot.eltaren.model.FriendsFriendFindCollectionResponse;
import com.appspot.eltaren.model.FriendsFriendResponse;
import com.appspot.eltaren.model.FriendsLoginListRequest;
import com.appspot.eltaren.model.FriendsLoginRequest;
import com.eltaren.AppConstants;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.models.GenericReturn;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Friend service class defining actions involving friends
 */
public class FriendService {
    /**
     * Logging tag
     */
    private static final String TAG = FriendService.class.getName();


    /**
     * List of friends for a given user
     * @param user_id    user identifier
     * @param token      user custom token
     * @return list of all friends, followed by invitations and suggestions
     */
    public static List<Person> List(Long user_id, String token) {
        // Each call builds its own transport and client with no request initializer, so the
        // library's default timeouts apply here, unlike MediaService.List.
        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        List<Person> friends;

        try {
            friends = new ArrayList<>();
            List<Person> invitations = new ArrayList<>();
            List<Person> suggestions = new ArrayList<>();

            // One call returns all three groups. Any IOException discards everything gathered so
            // far, so a partial list is never returned.
            FriendsFriendCollectionResponse response = service.friends().list(user_id, token).execute();
            List<FriendsFriendResponse> friendsResponse = response.getFriends();

            // List of friends to return
            // iterate on responses
            if (friendsResponse != null && friendsResponse.size() > 0) {
                // Each of the three groups is skipped when null or empty and mapped the same way;
                // only the status differs.
                for (FriendsFriendResponse tmpFriend : friendsResponse) {
                    Person user = new Person(tmpFriend.getLogin());
                    user.setDisplay_name((tmpFriend.getDisplayName()));
                    user.setProfile_picture(tmpFriend.getProfilePictureUrl());
                    user.setStatus(PersonStatus.FRIEND);

                    // Add result
                    friends.add(user);
                }
            }

            // List of invitations
            List<FriendsFriendResponse> invitationResponse = response.getInvitations();

            // iterate on responses
            if (invitationResponse != null && invitationResponse.size() > 0) {
                for (FriendsFriendResponse tmpInvitation : invitationResponse) {
                    Person user = new Person(tmpInvitation.getLogin());
                    user.setDisplay_name((tmpInvitation.getDisplayName()));
                    user.setProfile_picture(tmpInvitation.getProfilePictureUrl());
                    // Incoming invitations are marked PENDING and placed after friends.
                    user.setStatus(PersonStatus.PENDING);

                    // Add result
                    invitations.add(user);
                }
            }

            // List of suggestions
            List<FriendsFriendResponse> suggestionsResponse = response.getSuggestions();

            // iterate on responses
            if (suggestionsResponse != null && suggestionsResponse.size() > 0) {
                for (FriendsFriendResponse tmpInvitation : suggestionsResponse) {
                    Person user = new Person(tmpInvitation.getLogin());
                    user.setDisplay_name((tmpInvitation.getDisplayName()));
                    user.setProfile_picture(tmpInvitation.getProfilePictureUrl());
                    // Suggestions are marked SUGGESTION and come last in the merged list.
                    user.setStatus(PersonStatus.SUGGESTION);

                    // Add result
                    suggestions.add(user);
                }
            }

            // Merge everything
            friends.addAll(invitations);
            // The merged list is ordered friends, then invitations, then suggestions. Entries are
            // not de-duplicated, so a login present in two groups appears twice with different
            // statuses.
            friends.addAll(suggestions);

        } catch (IOException e) {
            // Null means the request failed. A successful call with no entries returns an empty
            // list instead.
            friends = null;
        }

        return friends;
    }


    /**
     * Find friends based on phone list and names
     * @param user_id    user identifier
     * @param token      user custom token
     * @param phones     list of phone numbers
     * @param names      list of names
     * @return list of matching friends
     */
    public static GenericReturn<List<Person>> Find(Long user_id, String token, List<String> phones, List<String> names) {
        // Starting with an empty list means a successful search with no matches returns empty data
        // rather than none.
        List<Person> contacts = new ArrayList<>();

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        FriendsFindRequest request = new FriendsFindRequest();
        // Phones and names travel as two separate lists in a single request.
        request.setContacts(phones);
        request.setContactsNames(names);

        GenericReturn<List<Person>> result = new GenericReturn<>();

        try {
            FriendsFriendFindCollectionResponse response =
                    service.friends().find(user_id, token, request).execute();

            List<FriendsFriendResponse> personResponse = response.getContacts();

            // List of friends to return
            // iterate on responses
            if (personResponse != null && personResponse.size() > 0) {
                for (FriendsFriendResponse item : personResponse) {
                    Person contact = new Person(item.getLogin());
                    contact.setDisplay_name((item.getDisplayName()));
                    // Only Find fills the contact name, taken from the server's match.
                    contact.setContactName(item.getContactName());
                    contact.setProfile_picture(item.getProfilePictureUrl());
                    // Every match is marked NONE whatever its relation to the user.
                    contact.setStatus(PersonStatus.NONE);

                    // Add result
                    contacts.add(contact);
                }
            }

            // Return data
            result.setData(contacts);
        } catch (IOException e) {
            // The code 666010 is set only when the failure is a Google JSON error whose details
            // message is exactly "phone not verified". Any other failure leaves the code as it was
            // and only sets the error flag.
            if (e instanceof GoogleJsonResponseException) {
                GoogleJsonResponseException error = (GoogleJsonResponseException)e;
                if(error.getDetails() != null && "phone not verified".equals(error.getDetails().getMessage())) {
                    result.setCode(AppConstants.RESULT_PHONE_NOT_VERIFIED);
                }
            }

            result.setIsError(true);
        }


        return result;
    }


    /**
     * Invite users to become your friends
     * @param user_id        user identifier
     * @param token          user custom token
     * @param friends_logins list of friends logins
     * @return true if success, false otherwise
     */
    public static Boolean InviteList(Long user_id, String token, List<String> friends_logins) {
        Boolean result;

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        FriendsLoginListRequest request = new FriendsLoginListRequest();
        request.setFriendLogins(friends_logins);

        try {
            // The response body is ignored. True only means execute returned without an
            // IOException.
            service.friends().inviteList(user_id, token, request).execute();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Accept an invitation to be friend with someone
     * @param user_id      user identifier
     * @param token        user custom token
     * @param friend_login friend login
     * @return true if success, false otherwise
     */
    public static Boolean Accept(Long user_id, String token, String friend_login) {
        Boolean result;

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        FriendsLoginRequest request = new FriendsLoginRequest();
        request.setFriendLogin(friend_login);

        try {
            // Same contract as InviteList: true on any completed call, false on any IOException.
            service.friends().accept(user_id, token, request).execute();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Decline an invitation to be friend with someone
     * @param user_id      user identifier
     * @param token        user custom token
     * @param friend_login friend login
     * @return true if success, false otherwise
     */
    public static Boolean Decline(Long user_id, String token, String friend_login) {
        Boolean result;

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        FriendsLoginRequest request = new FriendsLoginRequest();
        request.setFriendLogin(friend_login);

        try {
            service.friends().decline(user_id, token, request).execute();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Remove a friend link
     * @param user_id      user identifier
     * @param token        user custom token
     * @param friend_login friend login
     * @return true if success, false otherwise
     */
    public static Boolean Remove(Long user_id, String token, String friend_login) {
        Boolean result;

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        FriendsLoginRequest request = new FriendsLoginRequest();
        request.setFriendLogin(friend_login);

        try {
            service.friends().remove(user_id, token, request).execute();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Get profile for a given friend.
     * @param user_id      user identifier
     * @param token        user custom token
     * @param friend_login friend login
     * @return a friend object, null otherwise
     */
    public static Person Profile(Long user_id, String token, String friend_login) {
        Person person;

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        try {
            FriendsFriendResponse response =
                    service.friends().profile(user_id, token, friend_login).execute();

            person = new Person(response.getLogin());
            person.setDisplay_name(response.getDisplayName());
            person.setProfile_picture(response.getProfilePictureUrl());
            // Status is set to NONE even when the login is already a friend.
            person.setStatus(PersonStatus.NONE);
            // Profile is the only call in this class that reads the score.
            person.setScore(response.getScore());
        } catch (IOException e) {
            // Null means the call failed.
            person = null;
        }

        return person;
    }

}
