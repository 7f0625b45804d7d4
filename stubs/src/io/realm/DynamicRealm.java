package io.realm;

/**
 * Stand-in for Realm's schema-less handle, the type a RealmMigration receives (see Realm).
 */
public class DynamicRealm {
}
