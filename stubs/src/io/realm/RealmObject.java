package io.realm;

/**
 * Stand-in for Realm's RealmObject, the base class of the stored models (see Realm).
 */
public abstract class RealmObject {

    /** Deletes this stored object; links and list entries that point to it are cleared. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
