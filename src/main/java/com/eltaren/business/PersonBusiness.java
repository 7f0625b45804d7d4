/*
 * Reads and writes Person rows in local storage, both in the main database and in the sqlite
 * package's separate person table, and converts a main Person into the sqlite form. Reads return
 * null when no row matches or an error occurs, and writes return false on an error.
 */
package com.eltaren.business;

import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;

public class PersonBusiness {

    //TAG
    public static final String TAG = PersonBusiness.class.getName();

    /**
     * Upserts by the person's key; returns false if the DAO call throws.
     */
    public static boolean CreateOrUpdatePersonLocal(Person person) {

        boolean error = false;

        try {

            DatabaseManager.getInstance().getHelper().getPersonDAO().createOrUpdate(person);

        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }


    /**
     * Looks the person up by login; null means no row or a failed query.
     */
    public static Person GetPersonLocal(String person_login) {

        Person person = null;

        try {
            person = DatabaseManager.getInstance().getHelper().getPersonDAO().findById(person_login);
        } catch (final Exception e) {}

        return person;
    }
    // The sqlite version's people (com.eltaren.sqlite.model.Person), kept in its own tables.

    public static com.eltaren.sqlite.model.Person GetPerson(String person_login) {

        com.eltaren.sqlite.model.Person person = null;

        try {
            person = com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().getPersonDAO().findById(person_login);
        } catch (final Exception e) {}

        return person;
    }

    /**
     * Same upsert as CreateOrUpdatePersonLocal, but into the sqlite package's person table.
     */
    public static boolean CreateOrUpdatePerson(com.eltaren.sqlite.model.Person person) {

        boolean error = false;

        try {
            com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().getPersonDAO().createOrUpdate(person);
        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }

    /**
     * The sqlite version's copy of a person that the services return. Its statuses have no
     * SUGGESTION: a suggested person is NONE there.
     */
    static com.eltaren.sqlite.model.Person ToOlder(Person person) {

        com.eltaren.sqlite.model.Person older = new com.eltaren.sqlite.model.Person(person.getLogin());
        older.setDisplayname(person.getDisplay_name());
        String picture = person.getProfile_picture();
        // An empty picture string is stored as null in the copy.
        older.setProfilePicture(picture.isEmpty() ? null : picture);
        // A null status leaves the copy's status unset.
        if (person.getStatus() != null) {
            // Every other status is mapped by identical enum name, so valueOf throws
            // IllegalArgumentException if the sqlite enum has no constant of that name.
            older.setStatus(person.getStatus() == PersonStatus.SUGGESTION ? com.eltaren.sqlite.helpers.PersonStatus.NONE
                    : com.eltaren.sqlite.helpers.PersonStatus.valueOf(person.getStatus().name()));
        }
        return older;
    }
}
