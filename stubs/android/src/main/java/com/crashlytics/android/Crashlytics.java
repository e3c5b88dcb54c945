// Stand-in for Crashlytics, which is not served: a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
