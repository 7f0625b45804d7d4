/*
 * Wraps the friends endpoints of the Eltaren API client: matching contact lists or Facebook users
 * to accounts, and listing, fetching, adding, removing, blocking and searching users. Each static
 * method creates a service from the Android context, sends one blocking request and returns a
 * GenericReturn. A null service sets the error flag without a code, and an IOException sets the
 * flag plus the code from ApiErrorsUtils.HandleError. ServiceUtils turns outgoing lists into
 * request messages, and every friend reply becomes a local User through ServiceUtils.ParseUser. No
 * state is kept between calls.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.FriendsMessagesFriendCollectionResponse;
import com.eltaren.api.model.FriendsMessagesFriendResponse;
import com.eltaren.api.model.UsersMessagesContactCollectionRequest;
import com.eltaren.api.model.UsersMessagesFacebookFriendCollectionRequest;
import com.eltaren.api.model.UsersMessagesUserCollectionRequest;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.FacebookUserObject;
import com.eltaren.realm_objects.UserObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserService {

    private static final String TAG = UserService.class.getName();

    /**
     * Sends the contacts to the match endpoint and returns the users the server reports for them.
     */
    public static GenericReturn<List<User>> Match(Context context, List<UserObject> contacts) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                // ParseContactRequest builds the contact collection message from the UserObject
                // list before anything is sent.
                UsersMessagesContactCollectionRequest contactCollectionRequest = ServiceUtils.ParseContactRequest(contacts);
                // Blocks until the server replies; a transport failure surfaces as IOException and
                // jumps to the catch block.
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().match(contactCollectionRequest).execute();

                List<User> users = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                // A null or empty friend list yields an empty, non-null user list, and entries
                // that ParseUser returns null for are skipped. For example, 5 received with 2
                // unparsable give 3 users. The same loop appears in every list-returning method of
                // this class, so a change to the filtering belongs in all of them.
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                }

                response.setData(users);
            }
        }
        catch (IOException ex) {
            // Only IOException is caught; any other exception from the try block reaches the
            // caller unchanged.
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Same flow as Match, except the Facebook users are converted by ParseFacebookRequest and sent
     * to the facebookMatch endpoint.
     */
    public static GenericReturn<List<User>> MatchFacebook(Context context, List<FacebookUserObject> facebookUsers) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                UsersMessagesFacebookFriendCollectionRequest facebookRequest = ServiceUtils.ParseFacebookRequest(facebookUsers);
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().facebookMatch(facebookRequest).execute();
                List<User> users = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                }
                response.setData(users);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Requests the friend list for id in a single unpaged call, converted and filtered as in
     * Match.
     */
    public static GenericReturn<List<User>> List(Context context, long id) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().list(id).execute();

                List<User> users = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                }

                response.setData(users);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Fetches one user by id through the friends endpoint. Data is set only when the reply is
     * non-null and ParseUser yields a user. For a null reply or one that does not parse, neither
     * data nor the error flag is set, so callers check data as well as the flag.
     */
    public static GenericReturn<User> Get(Context context, long id) {
        GenericReturn<User> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                FriendsMessagesFriendResponse userResponse = service.friends().get(id).execute();
                if (userResponse != null) {
                    User user = ServiceUtils.ParseUser(userResponse);
                    if (user != null) {
                        response.setData(user);
                    }
                }
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Converts the users with ParseUserRequest, sends them to the add endpoint and returns the
     * user list the server sends back, parsed and filtered as in Match.
     */
    public static GenericReturn<List<User>> Add(Context context, List<UserObject> users) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                UsersMessagesUserCollectionRequest userCollectionRequest = ServiceUtils.ParseUserRequest(users);
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().add(userCollectionRequest).execute();

                List<User> result = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            result.add(user);
                        }
                    }
                }

                response.setData(result);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Same request shape as Add, sent to the remove endpoint; the result is the list of users the
     * server reports back.
     */
    public static GenericReturn<List<User>> Remove(Context context, List<UserObject> users) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                UsersMessagesUserCollectionRequest userCollectionRequest = ServiceUtils.ParseUserRequest(users);
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().remove(userCollectionRequest).execute();

                List<User> result = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            result.add(user);
                        }
                    }
                }

                response.setData(result);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Same request shape as Add, sent to the block endpoint; the result is the list of users the
     * server reports back.
     */
    public static GenericReturn<List<User>> Block(Context context, List<UserObject> users) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                UsersMessagesUserCollectionRequest userCollectionRequest = ServiceUtils.ParseUserRequest(users);
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().block(userCollectionRequest).execute();

                List<User> result = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            result.add(user);
                        }
                    }
                }

                response.setData(result);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Passes the query text as given to the search endpoint and returns the parsed users, or an
     * empty list when the reply holds none.
     */
    public static GenericReturn<List<User>> Search(Context context, String query) {
        GenericReturn<List<User>> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                FriendsMessagesFriendCollectionResponse friendCollectionResponse = service.friends().search(query).execute();

                List<User> users = new ArrayList<>();

                List<FriendsMessagesFriendResponse> received = friendCollectionResponse.getFriends();
                if (received != null && !received.isEmpty()) {
                    for (FriendsMessagesFriendResponse $response : received) {
                        User user = ServiceUtils.ParseUser($response);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                }
                response.setData(users);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }
}
