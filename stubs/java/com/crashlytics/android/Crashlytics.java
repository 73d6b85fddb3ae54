/*
 * Stand-in (stubs/) for Crashlytics, which needs its maker's servers: a kit that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
