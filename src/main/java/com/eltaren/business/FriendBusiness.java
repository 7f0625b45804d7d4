package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges FriendService calls and the local Person table. Each method reads the signed-in user's
 * id and token from AppContext and catches every exception, so failure shows only in the return
 * value.
 */
public class FriendBusiness {

    public static final String TAG = FriendBusiness.class.getName();

    /**
     * Pulls the friend list from the server and upserts each person locally. Returns true also for
     * a null or empty list, and false only on an exception, e.g. a non-numeric user id in
     * Long.parseLong. Stored people absent from the response are left as they are.
     */
    public static Boolean List() {

        boolean error = false;

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            List<Person> friends = FriendService.List(user_id, user_token);
            if (friends != null && friends.size() > 0) {
                for (Person p : friends) {
                    PersonBusiness.CreateOrUpdatePersonLocal(p);
                }
            }

        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }

    /**
     * Looks up a profile by login or email. Returns null for the user's own login or email, when
     * the service returns null, and on any exception.
     */
    public static Person Find(String loginOrEmail) {

        try {

            String user_login = AppContext.getInstance().getUser().getLogin();
            String user_email = AppContext.getInstance().getUser().getEmail();

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            // A null loginOrEmail throws here and ends in the null return.
            if (!loginOrEmail.equals(user_login) && !loginOrEmail.equals(user_email)) {

                Person response = FriendService.Profile(user_id, user_token, loginOrEmail);
                if (response != null) {

                    // When the person is already stored, only the score is taken from the server,
                    // so the stored status is kept. The returned object is the server copy with
                    // that stored status copied in.
                    Person local = PersonBusiness.GetPersonLocal(response.getLogin());

                    if (local == null) {
                        PersonBusiness.CreateOrUpdatePersonLocal(response);
                        return response;
                    } else {
                        local.setScore(response.getScore());
                        PersonBusiness.CreateOrUpdatePersonLocal(local);
                        response.setStatus(local.getStatus());
                        return response;
                    }
                }
            }
        } catch (Exception e) {}

        return null;
    }

    /**
     * Sends each contact's login and display name as two parallel lists, so index i of one matches
     * index i of the other.
     */
    public static GenericReturn<List<Person>> FindByPhone(List<Person> contacts) {

        GenericReturn<List<Person>> result = new GenericReturn<List<Person>>();

        List<Person> data = new ArrayList<Person>();
        result.setData(data);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            List<String> phones = new ArrayList<String>();
            List<String> names = new ArrayList<String>();

            for (Person contact : contacts) {
                phones.add(contact.getLogin());
                names.add(contact.getDisplay_name());
            }

            GenericReturn<List<Person>> response = FriendService.Find(user_id, user_token, phones, names);

            if (!response.getIsError()) {

                // Each matched person is returned as the stored row, created first if absent,
                // rather than as the raw server object.
                for (Person person : response.getData()) {

                    Person friend = PersonBusiness.GetPersonLocal(person.getLogin());

                    if (friend == null) {
                        PersonBusiness.CreateOrUpdatePersonLocal(person);
                        friend = PersonBusiness.GetPersonLocal(person.getLogin());
                    }

                    // Contact name and status are set on the returned object only and are not
                    // written back here.
                    friend.setContactName(person.getContactName());
                    PersonStatus personStatus = friend.getStatus();
                    // Anyone not already a FRIEND, including a null status, is shown as PENDING.
                    if (personStatus == null || !personStatus.equals(PersonStatus.FRIEND)) {
                        friend.setStatus(PersonStatus.PENDING);
                    }

                    data.add(friend);
                }
            } else {
                result.setCode(response.getCode());
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
            // Any exception, including a null contacts list, gives code 666001 with an empty data
            // list.
            result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return result;
    }

    public static GenericReturn<List<String>> Invite(List<String> friends_login) {

        GenericReturn<List<String>> result = new GenericReturn<List<String>>();
        // data always holds the requested logins, whether or not the call succeeds.
        result.setData(friends_login);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = FriendService.InviteList(user_id, user_token, friends_login);
            // A null Boolean from the service throws on unboxing and is reported as an error.
            if (response) {

                for (String friend_login : friends_login) {

                    Person friend = PersonBusiness.GetPersonLocal(friend_login);
                    if (friend != null) {
                        friend.setStatus(PersonStatus.FRIEND);
                    }
                    PersonBusiness.CreateOrUpdatePersonLocal(friend);
                }

            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }

    public static GenericReturn<String> Accept(String friend_login) {

        GenericReturn<String> result = new GenericReturn<String>();
        result.setData(friend_login);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = FriendService.Accept(user_id, user_token, friend_login);
            if (response) {

                // On server success the stored person is marked FRIEND.
                Person friend = PersonBusiness.GetPersonLocal(friend_login);
                friend.setStatus(PersonStatus.FRIEND);
                PersonBusiness.CreateOrUpdatePersonLocal(friend);

            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }

    public static GenericReturn<String> Decline(String friend_login) {

        GenericReturn<String> result = new GenericReturn<String>();
        result.setData(friend_login);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = FriendService.Decline(user_id, user_token, friend_login);
            if (response) {

                // Decline and Remove both reset the stored status to NONE.
                Person friend = PersonBusiness.GetPersonLocal(friend_login);
                friend.setStatus(PersonStatus.NONE);
                PersonBusiness.CreateOrUpdatePersonLocal(friend);

            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }

    public static GenericReturn<String> Remove(String friend_login) {

        GenericReturn<String> result = new GenericReturn<String>();
        result.setData(friend_login);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = FriendService.Remove(user_id, user_token, friend_login);
            if (response) {

                Person friend = PersonBusiness.GetPersonLocal(friend_login);
                friend.setStatus(PersonStatus.NONE);
                PersonBusiness.CreateOrUpdatePersonLocal(friend);

            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Builds one list of every stored person whose status is neither null nor NONE. At most three
     * SUGGESTION entries are kept, the first three in DAO order. For example, 5 friends, 2 pending
     * and 6 suggestions give 10 entries.
     */
    public static List<Person> ListFriendsInvitationsSuggestionsLocal() {

        List<Person> friends = new ArrayList<Person>();

        try {

            int suggestions = 0;

            List<Person> result = DatabaseManager.getInstance().getHelper().getPersonDAO().list();
            for (Person person : result) {
                PersonStatus personStatus = person.getStatus();
                if (personStatus != null && !personStatus.equals(PersonStatus.NONE)) {
                    // Only the first three suggestions are listed
                    if (personStatus.equals(PersonStatus.SUGGESTION)) {
                        if (suggestions < AppConstants.FRIENDS_SUGGESTIONS_LIMIT) {
                            friends.add(person);
                            suggestions++;
                        }
                    } else {
                        friends.add(person);
                    }
                }
            }
        } catch (Exception e) {}

        return friends;
    }

    public static List<Person> ListFriendsLocal() {

        List<Person> friends = new ArrayList<Person>();

        try {
            List<Person> response = DatabaseManager.getInstance().getHelper().getPersonDAO().findFriends();
            // Returns an empty list, never null, when the DAO returns null or empty or throws.
            if (response != null && !response.isEmpty()) {
                friends.addAll(response);
            }
        } catch (Exception e) {}

        return friends;
    }

    /**
     * Gives 0 when the lookup fails, since ListFriendsLocal then returns an empty list.
     */
    public static int CountLocal() {
        int count = 0;

        try {
            count = ListFriendsLocal().size();
        } catch (Exception e) {}

        return count;
    }
}
