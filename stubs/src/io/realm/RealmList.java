package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList (see Realm): a list field of a model. In a stored object the list
 * is the stored one, so adding to it inside a transaction changes the store.
 */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    /** Throws IndexOutOfBoundsException when the list is empty, as Realm 3.x does. */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }
}
