package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served): a crash reporter that reports nowhere.
 */
public class Crashlytics extends Kit {
}
