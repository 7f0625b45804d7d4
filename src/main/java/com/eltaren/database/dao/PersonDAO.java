/*
 * ORMLite data access for Person rows keyed by login. Besides save, delete and lookup, it lists
 * either all persons or only those whose status is FRIEND, returning an empty list when a query
 * fails.
 */
package com.eltaren.database.dao;

import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PersonDAO extends BaseDaoImpl {

    private static final String TAG = PersonDAO.class.getName();

    public PersonDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Person.class);
    }

    public void createOrUpdate(Person person) {
        try { super.createOrUpdate(person); } catch (SQLException e) { }
    }

    public void delete(Person person) {
        try { super.delete(person); } catch (SQLException e) { }
    }

    /**
     * The login string is the primary key passed to queryForId; null when no row has it.
     */
    public Person findById(String login) {
        Person person = null;
        try { person = (Person) super.queryForId(login); } catch (SQLException e) { }
        return person;
    }

    public List<Person> findFriends() {
        List<Person> persons = new ArrayList<Person>();
        try { persons =
                this.queryBuilder().where().eq("status", PersonStatus.FRIEND).query();
        } catch (SQLException e) { }
        return persons;
    }

    /**
     * Returns the base queryForAll result directly; any Exception leaves the empty list.
     */
    public List<Person> list() {
        List<Person> persons = new ArrayList<Person>();
        try { persons = super.queryForAll(); } catch (Exception e) { }
        return persons;
    }

}
