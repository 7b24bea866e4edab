/*
 * Console logging that prints only when BuildConfig.DEBUG is true.
 */
package com.prilatec.game.common;

import com.talnotia.superRabbitnew.BuildConfig;

/**
 * Debug print, silent unless the build is a debug one.
 */
public class Log {
    public static void println(String message) {
        if (BuildConfig.DEBUG) {
            System.out.println(message);
        }
    }
}
