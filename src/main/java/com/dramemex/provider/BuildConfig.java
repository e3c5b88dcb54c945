package com.dramemex.provider;

/**
 * Build constants, written once since no Android build tool generates them here.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
