/*
 * Orders guests alphabetically by their user's name lowercased in the default locale, so "ann"
 * ties "Ann"; a null guest, user or name is caught and gives 0.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.Guest;

import java.util.Comparator;

public class GuestNameComparator implements Comparator<Guest> {

    public static final String TAG = GuestNameComparator.class.getName();

    public int compare(final Guest data0, final Guest data1) {
        int sort = 0;
        try {
            sort = data0.getUser().getName().toLowerCase()
                .compareTo(data1.getUser().getName().toLowerCase());
        } catch (final Exception e) {}
        return sort;
    }
}
