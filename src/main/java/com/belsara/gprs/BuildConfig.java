package com.belsara.gprs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
