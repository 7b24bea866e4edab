/*
 * Formats numbers for display; Locale.US fixes the comma separator whatever the default locale is.
 */
package com.prilatec.engine.core.gameroom;

import java.util.Locale;

public class ActorUtility {

    /**
     * The number with its thousands grouped: 1234567 gives "1,234,567".
     */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%,d", number);
    }
}
