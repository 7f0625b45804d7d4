package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery (see Realm), over a stored class or over a RealmList.
 * Conditions are joined by AND; or() starts another alternative of the current group, and AND
 * binds tighter, as in Realm: a.or().b.c is a OR (b AND c). A comparison never matches a null
 * value; equalTo(field, null) matches null. Strings sort ignoring case first, nulls first.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> list;
    // Open groups, innermost first; a group is a list of alternatives, each a list of conditions
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> list) {
        this.realm = realm;
        this.clazz = clazz;
        this.list = list;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, String.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, Number.class, v -> v == null || value == null ? v == value : ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equalTo(field, value == null ? null : Long.valueOf(value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, Boolean.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, String.class, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return add(field, Number.class, v -> v != null && ((Number) v).longValue() > value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return add(field, Number.class, v -> v != null && ((Number) v).longValue() >= value);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return add(field, Number.class, v -> v != null && ((Number) v).longValue() < value);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, null, v -> v != null);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, String.class, v -> v != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<Predicate<Object>>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Unbalanced endGroup().");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        current().add(object -> matches(group, object));
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<Predicate<Object>>());
        return this;
    }

    public long count() {
        return find().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    /** The first object found, or null. */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        List<E> found = find();
        // Over a RealmList the sort field is checked only by comparing objects, so a list with
        // fewer than two objects accepts any field name. Realm throws IllegalArgumentException for
        // an unknown sort field.
        if (clazz != null) {
            Realm.field(clazz, field);
        }
        found.sort((a, b) -> {
            int compare = compare(Realm.get(Realm.field(a.getClass(), field), a), Realm.get(Realm.field(b.getClass(), field), b));
            return order == Sort.DESCENDING ? -compare : compare;
        });
        return new RealmResults<>(found);
    }

    private List<E> find() {
        if (realm != null) {
            realm.check();
        }
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Unbalanced beginGroup().");
        }
        List<E> found = new ArrayList<>();
        for (E object : list != null ? new ArrayList<>(list) : Realm.table(clazz)) {
            if (matches(groups.peek(), object)) {
                found.add(object);
            }
        }
        return found;
    }

    /**
     * For a query over a RealmList, clazz is null, so the field name and type are checked only as
     * each object is tested. An unknown or wrongly typed field therefore passes without error on
     * an empty list. Realm checks both when the condition is added.
     */
    private RealmQuery<E> add(String name, Class<?> kind, Predicate<Object> test) {
        if (clazz != null) {
            checkType(Realm.field(clazz, name), kind);
        }
        current().add(object -> {
            Field field = Realm.field(object.getClass(), name);
            checkType(field, kind);
            return test.test(Realm.get(field, object));
        });
        return this;
    }

    private List<Predicate<Object>> current() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> alternative : group) {
            boolean all = true;
            for (Predicate<Object> condition : alternative) {
                all = all && condition.test(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static void checkType(Field field, Class<?> kind) {
        Class<?> type = field.getType();
        if (type.isPrimitive()) {
            type = type == boolean.class ? Boolean.class : Number.class;
        }
        if (kind != null && !kind.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + field.getName() + "': type mismatch, " + type.getSimpleName() + " is no " + kind.getSimpleName() + ".");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Double || a instanceof Float) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof String) {
            int compare = ((String) a).compareToIgnoreCase((String) b);
            return compare != 0 ? compare : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
