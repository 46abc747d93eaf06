package com.ai.bss.infrastructure.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date helpers, on the pattern yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null when the text does not match the pattern.
     */
    public static Date strToDateLong(String str) {
        return new SimpleDateFormat(PATTERN).parse(str, new ParsePosition(0));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN).format(new Date(millis));
    }
}
