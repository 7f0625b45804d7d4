package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Album (see Realm).
 */
public interface AlbumRealmProxyInterface {
}
