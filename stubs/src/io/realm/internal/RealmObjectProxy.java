package io.realm.internal;

/**
 * Stand-in for the interface of Realm's generated proxy classes (see io.realm.Realm). The
 * replacement stores the models themselves, so no object implements it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
