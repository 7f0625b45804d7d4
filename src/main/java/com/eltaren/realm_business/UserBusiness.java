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

import io.realm.ai;
import io.realm.au;
import io.realm.az;
import io.realm.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each remote call goes through UserService and, on success, stores the returned users locally.
 * Failures only set the error flag; exceptions never propagate.
 */
public class UserBusiness {

    public static final String TAG = UserBusiness.class.getName();

    public static GenericReturn<List<User>> Match(final Context context, final ai engine, final List<UserObject> request) {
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

                // Data is set only for a non-empty list, so an empty match gives neither an error
                // flag nor data. The returned users are the server's objects, not the stored
                // results. A null list throws and is reported as an error.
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

    public static GenericReturn<List<User>> MatchFacebook(final Context context, final ai engine, final List<FacebookUserObject> request) {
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

    public static GenericReturn<Void> List(final Context context, final ai engine) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final UserContext userContext = UserContext.getInstance(context);

            // Uses the account id from UserContext. This is the only call here that copies the
            // service's error code onto the output.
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

    public static GenericReturn<Void> Get(final Context context, final ai engine, final long userId) {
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

    public static GenericReturn<Void> Add(final Context context, final ai engine, final List<UserObject> request) {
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

    public static GenericReturn<Void> Remove(final Context context, final ai engine, final List<UserObject> request) {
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

                // Removed users are written back with whatever the server returned, not deleted
                // locally.
                if (!users.isEmpty())
                    CreateOrUpdateLocal(engine, users);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    public static GenericReturn<Void> Block(final Context context, final ai engine, final List<UserObject> request) {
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

    public static GenericReturn<Void> Search(final Context context, final ai engine, final String searchText) {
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
     * Writes the user as received, so its status and type replace any stored values; compare
     * CreateOrUpdateKeepStatusLocal.
     */
    public static User CreateOrUpdateLocal(final ai engine, final User data) {
        User output = null;

        try {

            engine.h();

            output = engine.b(data);

            engine.i();

        } catch (Exception e) {
            engine.j();
        }

        return output;
    }

    public static List<User> CreateOrUpdateLocal(final ai engine, final List<User> datum) {
        List<User> output = new ArrayList<>();

        try {

            // All users share one h()/i() pair and a single b() call. If that throws, j() is
            // called and an empty list is returned.
            engine.h();

            output.addAll(engine.b(datum));

            engine.i();

        } catch (Exception e) {
            engine.j();
        }

        return output;
    }

    /**
     * Returns null when no user matches or the query throws.
     */
    public static User GetLocal(final ai engine, final long user_id) {
        User output = null;

        try {

            output = engine.b(User.class).a("user_id", user_id).i();

        } catch (Exception e) {
        }

        return output;
    }

    public static List<User> ListLocal(final ai engine) {
        List<User> output = new ArrayList<>();

        try {

            // every user with a status, copied out of the realm
            au<User> results = engine.b(User.class).b("statusRaw").a("name", az.ASCENDING);

            if (results != null && !results.isEmpty())
            {
                output.addAll(engine.c(results));

                // The final order is UserNameComparator's, which takes precedence over the query's
                // name order.
                Collections.sort(output, new UserNameComparator());
            }

        } catch (Exception e) {
        }

        return output;
    }

    public static List<User> ListLocal(final ai engine, final User.Status status) {
        List<User> output = new ArrayList<>();

        try {

            // Status is matched by its enum name in statusRaw. A null status throws on name() and
            // yields an empty list.
            au<User> results = engine.b(User.class).a("statusRaw", status.name()).a("name", az.ASCENDING);

            if (results != null && !results.isEmpty())
            {
                output.addAll(engine.c(results));

                Collections.sort(output, new UserNameComparator());
            }

        } catch (Exception e) {
        }

        return output;
    }

    public static int CountInvitationsLocal(final ai engine) {
        int output = 0;

        try {

            // The long count is narrowed to int by the cast; 0 on any exception.
            output = (int) engine.b(User.class).a("statusRaw", User.Status.PENDING.name()).f();

        } catch (Exception e) {
        }

        return output;
    }

    public static List<User> SearchLocal(final ai engine, final String searchText, boolean contactsOnly) {
        List<User> output = new ArrayList<>();

        try {

            // Name matching is case-insensitive. Results keep the query's name order; unlike
            // ListLocal, no comparator sort is applied.
            if (contactsOnly)
            {
                au<User> results = engine.b(User.class).c("name", searchText, g.INSENSITIVE)
                        .a("statusRaw", User.Status.CONTACT.name())
                        .a("name", az.ASCENDING);
                if (!results.isEmpty())
                    output.addAll(engine.c(results));
            }
            else
            {
                au<User> results = engine.b(User.class).c("name", searchText, g.INSENSITIVE)
                        .b("statusRaw")
                        .b("statusRaw", User.Status.CONTACT.name())
                        .a("name", az.ASCENDING);
                if (!results.isEmpty())
                    output.addAll(engine.c(results));
            }

        } catch (Exception e) {
        }

        return output;
    }

    public static List<User> SearchMatchedLocal(final ai engine, final String searchText) {
        List<User> output = new ArrayList<>();

        try {

            au<User> results = engine.b(User.class).c("name", searchText, g.INSENSITIVE)
                    .b("statusRaw")
                    .a("statusRaw", User.Status.MATCHED.name())
                    .a("name", az.ASCENDING);
            if (!results.isEmpty())
                output.addAll(engine.c(results));

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Keeps the stored status and type of an existing user; a new user keeps the incoming ones.
     * The incoming object is changed in place before it is written.
     */
    public static User CreateOrUpdateKeepStatusLocal(final ai engine, final User data) {
        User output = null;

        try {

            engine.h();

            // The lookup runs after h(), so the stored values are read within the same h()/i()
            // pair as the write.
            User user = UserBusiness.GetLocal(engine, data.getUser_id());

            if (user != null)
            {
                data.setStatus(user.getStatus());
                data.setType(user.getType());
            }

            output = engine.b(data);

            engine.i();

        } catch (Exception e) {
            engine.j();
        }

        return output;
    }

    public static List<User> ListPhoneContactsLocal(final Context context, final ai engine) {
        List<User> output = new ArrayList<>();

        try {

            final List<User> contacts = AddressBookUtils.ListPhoneContacts(context);

            if (contacts != null && !contacts.isEmpty())
            {
                // Imported contacts go through CreateOrUpdateLocal, so their address-book status
                // replaces any stored one.
                CreateOrUpdateLocal(engine, contacts);

                // Returns every stored CONTACT user, not just those imported now. An empty address
                // book returns an empty list even if CONTACT users are stored.
                output.addAll(UserBusiness.ListLocal(engine, User.Status.CONTACT));
            }

        } catch (Exception e) {
        }

        return output;
    }
}
