package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's RealmList (see Realm): a list field of a model. In a stored object the list
 * is the stored one, so adding to it inside a transaction changes the store.
 */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    /** The list of a stored object: an object added to it is stored too, as Realm copies it in. */
    boolean managed;

    @Override
    public boolean add(E object) {
        return super.add(managed ? Realm.copyIn(object) : object);
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        for (E object : objects) {
            add(object);
        }
        return !objects.isEmpty();
    }

    /** Throws IndexOutOfBoundsException when the list is empty, as Realm 3.x does. */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }
}
