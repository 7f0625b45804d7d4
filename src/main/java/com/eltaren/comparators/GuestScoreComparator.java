/*
 * Orders guests by ascending score compared as boxed Long values, so 3 sorts before 10; any
 * exception while reading either score is caught and gives 0.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.Guest;

import java.util.Comparator;

public class GuestScoreComparator implements Comparator<Guest> {

    public static final String TAG = GuestScoreComparator.class.getName();

    public int compare(final Guest data0, final Guest data1) {
        int sort = 0;
        try {
            sort = Long.valueOf(data0.getScore()).compareTo(Long.valueOf(data1.getScore()));
        } catch (final Exception e) {}
        return sort;
    }
}
