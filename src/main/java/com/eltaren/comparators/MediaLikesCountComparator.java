/*
 * Orders media ascending by likes count compared as Integer values, so 3 sorts before 12; any
 * exception while reading either count is caught and the pair compares equal.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.Media;

import java.util.Comparator;

public class MediaLikesCountComparator implements Comparator<Media> {

    public static final String TAG = MediaLikesCountComparator.class.getName();

    public int compare(final Media data0, final Media data1) {
        int sort = 0;
        try {
            sort = Integer.valueOf(data0.getLikes_count())
                .compareTo(Integer.valueOf(data1.getLikes_count()));
        } catch (final Exception e) {}
        return sort;
    }
}
