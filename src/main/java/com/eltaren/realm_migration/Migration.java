/*
 * Realm schema migration hook; it receives the old and new schema versions and changes nothing.
 */
package com.eltaren.realm_migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {

    private static final String TAG = Migration.class.toString();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    }
}
