package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Media (see Realm).
 */
public interface MediaRealmProxyInterface {
}
