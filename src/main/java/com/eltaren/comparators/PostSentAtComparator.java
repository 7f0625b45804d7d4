/*
 * Orders posts ascending by sent_at compared as boxed Long values, so 100 sorts before 250; any
 * exception while reading either post is caught and gives 0.
 */
package com.eltaren.comparators;

import com.eltaren.realm_models.Post;

import java.util.Comparator;

public class PostSentAtComparator implements Comparator<Post> {

    public static final String TAG = PostSentAtComparator.class.getName();

    public int compare(final Post data0, final Post data1) {
        int sort = 0;
        try {
            sort = Long.valueOf(data0.getSent_at())
                .compareTo(Long.valueOf(data1.getSent_at()));
        } catch (final Exception e) {}
        return sort;
    }
}
