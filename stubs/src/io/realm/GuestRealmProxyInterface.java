package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Guest (see Realm).
 */
public interface GuestRealmProxyInterface {
}
