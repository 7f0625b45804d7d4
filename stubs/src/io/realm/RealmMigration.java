package io.realm;

/**
 * Stand-in for Realm's schema migration callback (see Realm). The in-memory store has no schema
 * versions, so nothing calls it.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
