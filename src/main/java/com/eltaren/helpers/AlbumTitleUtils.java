/*
 * Makes an album title from a random adjective resource followed by the current weekday's name. A
 * null context or any failure gives an empty string.
 */
package com.eltaren.helpers;

import android.content.Context;

import com.eltaren.application.R;

import java.util.Random;

import org.joda.time.DateTime;

public class AlbumTitleUtils {

    private static final String TAG = AlbumTitleUtils.class.getName();

    public static String GenerateTitle(Context context) {

        String albumTitle = "";

        if (context != null) {
            try {
                String[] adjectives = context.getResources().getStringArray(R.array.album_title_adjectives);
                String randomAdjective = adjectives[new Random().nextInt(adjectives.length)];

                DateTime now = DateTime.now();
                // Joda weekdays run from 1 (Monday) to 7 (Sunday), so the index is 0-6 and the
                // week_days array must start on Monday.
                int weekDayPosition = now.getDayOfWeek()-1;
                String[] weekDays = context.getResources().getStringArray(R.array.week_days);

                // No separator is added, so any spacing must come from the resource strings.
                albumTitle = randomAdjective + weekDays[weekDayPosition];
            } catch (Exception e){
                // DO NOTHING
            }
        }

        return albumTitle;
    }
}
