package com.eltaren.business;

import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.Person;

public class PersonBusiness {

    //TAG
    public static final String TAG = PersonBusiness.class.getName();

    /**
     * Upserts the person row and returns false on any exception.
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
     * Looks up by login; gives null both when no row exists and on an error.
     */
    public static Person GetPersonLocal(String person_login) {

        Person person = null;

        try {
            person = DatabaseManager.getInstance().getHelper().getPersonDAO().findById(person_login);
        } catch (final Exception e) {}

        return person;
    }
}
