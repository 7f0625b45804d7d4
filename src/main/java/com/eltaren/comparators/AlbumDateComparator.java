package com.eltaren.comparators;

import com.eltaren.realm_models.Album;

import java.util.Comparator;

public class AlbumDateComparator implements Comparator<Album> {

    public static final String TAG = AlbumDateComparator.class.getName();

    public int compare(final Album data0, final Album data1) {
        int sort = 0;
        try {
            final Long end0 = data0.getEnds_at();
            final Long start0 = data0.getStarts_at();
            final Long end1 = data1.getEnds_at();
            final Long start1 = data1.getStarts_at();
            // Sorts ascending by end, then by start when ends match. Example: ends 5 and 5 with
            // starts 3 and 1 gives a positive result. A null value throws, is caught, and the pair
            // ties.
            sort = (end0.equals(end1) ? start0.compareTo(start1)
                : end0.compareTo(end1));
        } catch (final Exception e) {}
        return sort;
    }
}
