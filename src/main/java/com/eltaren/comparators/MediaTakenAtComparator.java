/*
 * Orders media chronologically by taken_at through Joda DateTime; a null value becomes the current
 * time, and a value DateTime cannot convert throws, which is caught and gives 0.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.Media;

import java.util.Comparator;

import org.joda.time.DateTime;

public class MediaTakenAtComparator implements Comparator<Media> {

    public static final String TAG = MediaTakenAtComparator.class.getName();

    public int compare(final Media data0, final Media data1) {
        int sort = 0;
        try {
            sort = new DateTime(data0.getTaken_at())
                .compareTo(new DateTime(data1.getTaken_at()));
        } catch (final Exception e) {}
        return sort;
    }
}
