/*
 * Looks up each key in the strings bundle for the default locale; an unknown key throws.
 */
package com.prilatec.game.common;

import java.util.ResourceBundle;

/**
 * Texts by key, from the strings file.
 */
public class Localization {
    public static String getString(String key) {
        return ResourceBundle.getBundle("strings").getString(key);
    }
}
