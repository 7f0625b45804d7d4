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
            // starts 3 and 1 gives a positive result. A null value sorts after any non-null
            // value.
            final int endSort = compareNullable(end0, end1);
            sort = (endSort == 0 ? compareNullable(start0, start1)
                : endSort);
        } catch (final Exception e) {}
        return sort;
    }

    private static int compareNullable(final Long a, final Long b) {
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }
}
