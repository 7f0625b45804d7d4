/*
 * Stores one album-to-person link for ORMLite, keyed by a generated row id and carrying two
 * Boolean flags. Each album and login pair can occur only once.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.Album_PersonDAO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = Album_PersonDAO.class)
public class Album_Person {
	
	private static final String TAG = Album_Person.class.getName();
	
	Album_Person() {}
	/**
	 * id is left unset so the database assigns it when the row is created.
	 */
	public Album_Person(Long album_id, String person_login, Boolean guest, Boolean promoted) {
		this.album_id = album_id;
		this.person_login = person_login;
		this.guest = guest;
		this.promoted = promoted;
	}
	
	//generated row id; album_id/person_login together form a unique combination
	@DatabaseField(generatedId = true)
	int id;

	/**
	 * SQLite's unique constraint treats NULLs as distinct, so rows with a null album_id or login
	 * never conflict; a second row with the same non-null pair is rejected.
	 */
	@DatabaseField(uniqueCombo = true)
	Long album_id;
	
	public Long getAlbum_id() {
		return album_id;
	}
	
	@DatabaseField(uniqueCombo = true)
	String person_login;
	
	public String getPerson_login() {
		return person_login;
	}
	
	@DatabaseField
	Boolean guest;
	
	public Boolean getGuest() {
		return guest;
	}
	
	@DatabaseField
	Boolean promoted;
	
	public Boolean getPromoted() {
		return promoted;
	}
	
	public void setAlbum_id(Long album_id) {
		this.album_id = album_id;
	}

	public void setPerson_login(String person_login) {
		this.person_login = person_login;
	}
	
	public void setGuest(Boolean guest) {
		this.guest = guest;
	}
	
	public void setPromoted(Boolean promoted) {
		this.promoted = promoted;
	}
	
}
