package com.learn.sxzjpx.utils;

import java.util.Locale;

/**
 * Pads to two digits using Locale.US: 7 becomes "07", 123 stays "123".
 */
public class StringUtils {
    //目录序号，补零到两位，如 1 -> "01"
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
