package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for FacebookUser (see Realm).
 */
public interface FacebookUserRealmProxyInterface {
}
