package org.lannoren.cubethemegenericlw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
