package com.eltaren.realm_migration;

import io.realm.ao;
import io.realm.i;

public class Migration implements ao {

    private static final String TAG = Migration.class.toString();

    /**
     * Does nothing for any pair of versions; no schema change is applied here.
     */
    @Override
    public void migrate(i realm, long oldVersion, long newVersion) {

    }
}
