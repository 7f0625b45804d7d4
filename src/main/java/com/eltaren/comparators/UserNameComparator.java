/*
 * Orders users alphabetically by name lowercased in the default locale, so "bob" ties "Bob"; a
 * null user or name throws, which is caught and gives 0.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.User;

import java.util.Comparator;

public class UserNameComparator implements Comparator<User> {

    public static final String TAG = UserNameComparator.class.getName();

    public int compare(final User data0, final User data1) {
        int sort = 0;
        try {
            sort = data0.getName().toLowerCase()
                .compareTo(data1.getName().toLowerCase());
        } catch (final Exception e) {}
        return sort;
    }
}
