package com.talnotia.superRabbitnew;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
