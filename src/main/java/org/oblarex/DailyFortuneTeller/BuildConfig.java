package org.oblarex.DailyFortuneTeller;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
