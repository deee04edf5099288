/*
 * Returns wall-clock time in epoch milliseconds, so elapsed time is the difference of two calls.
 */
package com.quanovio.abilityadmin.util;

/**
 * 耗时计算
 */
public class TimeCalculateUtils {

    private TimeCalculateUtils() {
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }
}
