package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Account (see Realm).
 */
public interface AccountRealmProxyInterface {
}
