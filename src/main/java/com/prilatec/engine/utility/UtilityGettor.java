/*
 * A global holder for the platform utility; inst returns null until setInst has been called.
 */
package com.prilatec.engine.utility;

/**
 * Hands out the platform's IUtility, which the launcher sets.
 */
public class UtilityGettor {
    private static IUtility utility;

    public static IUtility inst() {
        return utility;
    }

    public static void setInst(IUtility iUtility) {
        utility = iUtility;
    }
}
