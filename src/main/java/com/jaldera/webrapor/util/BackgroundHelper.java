/*
 * Picks one of twenty drawable backgrounds at random and applies it to a view. changeBackground is
 * getBackgroundResource followed by setBackgroundResource, and both draw from one shared Random,
 * so successive picks can repeat.
 */
package com.jaldera.webrapor.util;

import android.view.View;

import com.jaldera.webrapor.R;

import java.util.Random;

public class BackgroundHelper {
    /**
     * getBackgroundResource indexes this array by its length, so entries can be added or removed
     * without any other change.
     */
    private static final int[] BACKGROUNDS = {
            R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4,
            R.drawable.background5, R.drawable.background6, R.drawable.background7, R.drawable.background8,
            R.drawable.background9, R.drawable.background10, R.drawable.background11, R.drawable.background12,
            R.drawable.background13, R.drawable.background14, R.drawable.background15, R.drawable.background16,
            R.drawable.background17, R.drawable.background18, R.drawable.background19, R.drawable.background20};
    private static final Random random = new Random();

    public static int getBackgroundResource() {
        // nextInt(20) yields 0 to 19, which covers every index, and two calls in a row may return
        // the same drawable.
        return BACKGROUNDS[random.nextInt(BACKGROUNDS.length)];
    }

    public static void changeBackground(View view) {
        view.setBackgroundResource(getBackgroundResource());
    }
}
