package com.a2.tool.beauty.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
