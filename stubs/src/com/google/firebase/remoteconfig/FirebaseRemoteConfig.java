package com.google.firebase.remoteconfig;

/**
 * Stand-in for the Firebase Remote Config type (not served); the app only declares a field of it.
 */
public class FirebaseRemoteConfig {
}
