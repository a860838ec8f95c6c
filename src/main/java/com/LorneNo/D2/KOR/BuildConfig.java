package com.LorneNo.D2.KOR;

public final class BuildConfig {
    public final static boolean DEBUG = false;

}
