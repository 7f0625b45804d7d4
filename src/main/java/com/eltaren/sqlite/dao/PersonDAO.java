/*
 * Gives ORMLite access to the Person table keyed by login, with two status-filtered queries over
 * the stored people. Errors are caught, leaving null results or no change.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PersonDAO extends BaseDaoImpl {
	
	public PersonDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Person.class);
	}
	
	public void createOrUpdate(Person person) {
		try {
			super.createOrUpdate(person);
		} catch (SQLException e) {
		}
	}
	
	public void delete(Person person) {
		try {
			super.delete(person);
		} catch (SQLException e) {
		}
	}
	
	public Person findById(String login) {
		Person person = null;
		try {
			person = (Person) super.queryForId(login);
		} catch (SQLException e) {
		}
		return person;
	}
	
	/**
	 * Returns people whose status is PENDING or FRIEND. The OR joins two equality tests on the
	 * same column, so each matching row is returned once.
	 */
	public List<Person> findContacts() {
		List<Person> persons = null;
		try {
			persons = queryBuilder().where().eq("status", PersonStatus.PENDING).or().eq("status", PersonStatus.FRIEND).query();
		} catch (SQLException e) {
		}
		return persons;
	}
	
	/**
	 * Narrower than findContacts: only FRIEND status matches, so pending people are left out.
	 */
	public List<Person> findFriends() {
		List<Person> persons = null;
		try {
			persons = queryBuilder().where().eq("status", PersonStatus.FRIEND).query();
		} catch (SQLException e) {
		}
		return persons;
	}
}
