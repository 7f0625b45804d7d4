package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's RealmList (see Realm): a list field of a model. In a stored object the list
 * is the stored one, so adding to it inside a transaction changes the store.
 */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    /**
     * Set on the lists of stored objects: an object added to one is stored too (updating the one
     * with its @PrimaryKey), as Realm copies an unmanaged object added to a managed list.
     */
    boolean managed;

    @Override
    public boolean add(E object) {
        return super.add(managed ? Realm.storeItem(object) : object);
    }

    @Override
    public void add(int index, E object) {
        super.add(index, managed ? Realm.storeItem(object) : object);
    }

    @Override
    public E set(int index, E object) {
        return super.set(index, managed ? Realm.storeItem(object) : object);
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        boolean changed = false;
        for (E object : objects) {
            changed |= add(object);
        }
        return changed;
    }

    /** Throws IndexOutOfBoundsException when the list is empty, as Realm 3.x does. */
    public E first() {
        return get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }
}
