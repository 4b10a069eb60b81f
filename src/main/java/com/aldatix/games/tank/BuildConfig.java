package com.aldatix.games.tank;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
