package ixvania.lapeec.lazymouse;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
