/*
 * Bridges user calls to UserService with the local Realm store and answers local queries about
 * users by status. Network methods call the service, map its error flag or any exception to an
 * error on their own GenericReturn, and on success save the returned users through
 * CreateOrUpdateLocal. Local list queries filter on the stored statusRaw string matched against
 * User.Status names and return detached copies, while GetLocal and the save helpers return managed
 * objects tied to the passed Realm. Each write helper opens and commits its own transaction, so
 * none can be called inside another open transaction.
 */
package com.eltaren.realm_business;

import android.content.Context;

import com.eltaren.UserContext;
import com.eltaren.comparators.UserNameComparator;
import com.eltaren.helpers.AddressBookUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.FacebookUserObject;
import com.eltaren.realm_objects.UserObject;
import com.eltaren.realm_services.UserService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Case;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserBusiness {

    public static final String TAG = UserBusiness.class.getName();

    /**
     * Sends the UserObject list to the server for matching, stores the users it returns and hands
     * back the server's list rather than the managed copies. An empty list leaves both the error
     * flag and the data unset.
     */
    public static GenericReturn<List<User>> Match(final Context context, final Realm engine, final List<UserObject> request) {
        GenericReturn<List<User>> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.Match(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                // A null list throws on isEmpty(), and the catch turns that into an error; the
                // same holds for each network method below.
                if (!users.isEmpty())
                {
                    CreateOrUpdateLocal(engine, users);
                    output.setData(users);
                }
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Same flow as Match, but for Facebook user objects.
     */
    public static GenericReturn<List<User>> MatchFacebook(final Context context, final Realm engine, final List<FacebookUserObject> request) {
        GenericReturn<List<User>> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.MatchFacebook(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                {
                    CreateOrUpdateLocal(engine, users);
                    output.setData(users);
                }
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Loads the user list for the current account, whose id comes from UserContext. Unlike the
     * other calls, it copies the service's error code onto the result.
     */
    public static GenericReturn<Void> List(final Context context, final Realm engine) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final UserContext userContext = UserContext.getInstance(context);

            final GenericReturn<List<User>> result = UserService.List(context, userContext.getAccountId());

            if (result.getIsError())
            {
                output.setIsError(true);
                output.setCode(result.getCode());
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    public static GenericReturn<Void> Get(final Context context, final Realm engine, final long userId) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<User> result = UserService.Get(context, userId);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final User user = result.getData();

                if (user != null)
                    CreateOrUpdateLocal(engine, user);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Sends users to add and stores the updated versions the server returns; a failed local store
     * is not reported.
     */
    public static GenericReturn<Void> Add(final Context context, final Realm engine, final List<UserObject> request) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.Add(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Stores the users the server returns rather than deleting anything locally, so removed users
     * keep their rows with whatever values the server sent.
     */
    public static GenericReturn<Void> Remove(final Context context, final Realm engine, final List<UserObject> request) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.Remove(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Blocked users are stored as the server returns them, in the same way.
     */
    public static GenericReturn<Void> Block(final Context context, final Realm engine, final List<UserObject> request) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.Block(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Stores the server's search hits so that SearchLocal and SearchMatchedLocal can find them
     * afterwards.
     */
    public static GenericReturn<Void> Search(final Context context, final Realm engine, final String searchText) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<List<User>> result = UserService.Search(context, searchText);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final List<User> users = result.getData();

                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Saves one user, overwriting every stored field including status, and returns the managed
     * object, or null if the write failed.
     */
    public static User CreateOrUpdateLocal(final Realm engine, final User data) {
        User output = null;

        try {

            engine.beginTransaction();

            output = engine.copyToRealmOrUpdate(data);

            engine.commitTransaction();

        } catch (Exception e) {
            engine.cancelTransaction();
        }

        return output;
    }

    /**
     * Batch form that overwrites stored status in the same way as the single-user form.
     */
    public static List<User> CreateOrUpdateLocal(final Realm engine, final List<User> datum) {
        List<User> output = new ArrayList<>();

        try {

            // All users share one beginTransaction()/commitTransaction() pair and a single copyToRealmOrUpdate() call. If that throws, cancelTransaction() is
            // called and an empty list is returned.
            engine.beginTransaction();

            output.addAll(engine.copyToRealmOrUpdate(datum));

            engine.commitTransaction();

        } catch (Exception e) {
            engine.cancelTransaction();
        }

        return output;
    }

    /**
     * Returns the managed row itself, not a copy, so it is bound to this Realm's thread and open
     * instance. The result is null when no row matches.
     */
    public static User GetLocal(final Realm engine, final long user_id) {
        User output = null;

        try {

            output = engine.where(User.class).equalTo("user_id", user_id).findFirst();

        } catch (Exception e) {
        }

        return output;
    }

    public static List<User> ListLocal(final Realm engine) {
        List<User> output = new ArrayList<>();

        try {

            // every user with a status, copied out of the realm
            RealmResults<User> results = engine.where(User.class).isNotNull("statusRaw").findAllSorted("name", Sort.ASCENDING);

            if (results != null && !results.isEmpty())
            {
                output.addAll(engine.copyFromRealm(results));

                // The list is re-sorted with UserNameComparator after Realm's ascending name sort,
                // so the final order is whatever that comparator defines.
                Collections.sort(output, new UserNameComparator());
            }

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns detached users whose statusRaw equals the given status name; for example,
     * User.Status.CONTACT matches the stored string "CONTACT".
     */
    public static List<User> ListLocal(final Realm engine, final User.Status status) {
        List<User> output = new ArrayList<>();

        try {

            RealmResults<User> results = engine.where(User.class).equalTo("statusRaw", status.name()).findAllSorted("name", Sort.ASCENDING);

            if (results != null && !results.isEmpty())
            {
                output.addAll(engine.copyFromRealm(results));

                Collections.sort(output, new UserNameComparator());
            }

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Counts stored users with PENDING status and casts the long count to int; any error returns
     * 0.
     */
    public static int CountInvitationsLocal(final Realm engine) {
        int output = 0;

        try {

            output = (int) engine.where(User.class).equalTo("statusRaw", User.Status.PENDING.name()).count();

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * With contactsOnly, the search covers users with CONTACT status; otherwise it covers users
     * with any non-null status other than CONTACT. Both match searchText as a case-insensitive
     * substring of name.
     */
    public static List<User> SearchLocal(final Realm engine, final String searchText, boolean contactsOnly) {
        List<User> output = new ArrayList<>();

        try {

            if (contactsOnly)
            {
                RealmResults<User> results = engine.where(User.class).contains("name", searchText, Case.INSENSITIVE)
                        .equalTo("statusRaw", User.Status.CONTACT.name())
                        .findAllSorted("name", Sort.ASCENDING);
                if (!results.isEmpty())
                    output.addAll(engine.copyFromRealm(results));
            }
            else
            {
                RealmResults<User> results = engine.where(User.class).contains("name", searchText, Case.INSENSITIVE)
                        .isNotNull("statusRaw")
                        .notEqualTo("statusRaw", User.Status.CONTACT.name())
                        .findAllSorted("name", Sort.ASCENDING);
                if (!results.isEmpty())
                    output.addAll(engine.copyFromRealm(results));
            }

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Case-insensitive name search limited to users with MATCHED status.
     */
    public static List<User> SearchMatchedLocal(final Realm engine, final String searchText) {
        List<User> output = new ArrayList<>();

        try {

            RealmResults<User> results = engine.where(User.class).contains("name", searchText, Case.INSENSITIVE)
                    .isNotNull("statusRaw")
                    .equalTo("statusRaw", User.Status.MATCHED.name())
                    .findAllSorted("name", Sort.ASCENDING);
            if (!results.isEmpty())
                output.addAll(engine.copyFromRealm(results));

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Saves the user after copying the stored status and type onto the incoming object, which is
     * changed in place, so incoming data cannot overwrite those two values. A user not yet stored
     * is saved with whatever status and type it arrived with.
     */
    public static User CreateOrUpdateKeepStatusLocal(final Realm engine, final User data) {
        User output = null;

        try {

            engine.beginTransaction();

            // The lookup runs after beginTransaction(), so the stored values are read within the same beginTransaction()/commitTransaction()
            // pair as the write.
            User user = UserBusiness.GetLocal(engine, data.getUser_id());

            if (user != null)
            {
                data.setStatus(user.getStatus());
                data.setType(user.getType());
            }

            output = engine.copyToRealmOrUpdate(data);

            engine.commitTransaction();

        } catch (Exception e) {
            engine.cancelTransaction();
        }

        return output;
    }

    /**
     * Reads the phone's address book and saves those users with CreateOrUpdateLocal, which
     * overwrites their stored status. It then returns every stored user with CONTACT status, not
     * only the ones just read, and an empty address book returns an empty list without querying.
     */
    public static List<User> ListPhoneContactsLocal(final Context context, final Realm engine) {
        List<User> output = new ArrayList<>();

        try {

            final List<User> contacts = AddressBookUtils.ListPhoneContacts(context);

            if (contacts != null && !contacts.isEmpty())
            {
                CreateOrUpdateLocal(engine, contacts);

                output.addAll(UserBusiness.ListLocal(engine, User.Status.CONTACT));
            }

        } catch (Exception e) {
        }

        return output;
    }
}
