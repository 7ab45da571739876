/*
 * Labels circle progress as a whole-number percentage of the static day count, which all instances
 * share, ignoring max: a progress of 73 with 365 days shows 20.
 */
package com.priterio;

import com.dinuscxj.progressbar.CircleProgressBar;

public class MyProgressFormatter implements CircleProgressBar.ProgressFormatter {
    private static final String DEFAULT_PATTERN = "%d";
    public static int value;

    MyProgressFormatter(int day){
        value = day;
    }

    @Override
    public CharSequence format(int progress, int max) {
        return String.format(DEFAULT_PATTERN, (int) ((progress / (float) value) * 100));
    }
}
