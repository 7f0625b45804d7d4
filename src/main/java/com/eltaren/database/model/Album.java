/*
 * Maps one album record to an ORMLite table served by AlbumDAO, keyed by a caller-supplied
 * album_id, with dates held as Joda DateTime and the status stored as the AlbumStatus constant
 * name. getCover_picture_url never returns null. The static GetPlaceholderColor turns any title
 * into one of four color resources, so the same title always gets the same color. compareTo orders
 * albums by end date.
 */
package com.eltaren.database.model;

import com.eltaren.application.R;
import com.eltaren.database.dao.AlbumDAO;
import com.eltaren.database.helpers.AlbumStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass = AlbumDAO.class)
public class Album implements Comparable<Album> {
	
	private static final String TAG = Album.class.getName();
	
	Album() {}
	public Album(Long album_id) {
		this.album_id = album_id;
	}

	/**
	 * Primary key taken from the caller, not generated, so the database uses the same number the
	 * caller assigns.
	 */
	@DatabaseField(id = true)
	private Long album_id;
	
	public Long getAlbum_id() {
		return album_id;
	}
	
	@DatabaseField
	private String title;
	
	public String getTitle() {
		return title;
	}
	
	@DatabaseField
	private String owner_login;
	
	public String getOwner_login() {
		return owner_login;
	}
	
	@DatabaseField(dataType = DataType.DATE_TIME)
	private DateTime begin_date;
	
	public DateTime getBegin_date() {
		return begin_date;
	}
	
	@DatabaseField(dataType = DataType.DATE_TIME)
	private DateTime end_date;
	
	public DateTime getEnd_date() {
		return end_date;
	}
	
	@DatabaseField
	private Long media_count;
	
	public Long getMedia_count() {
		return media_count;
	}
	
	@DatabaseField
	private Long guest_count;
	
	public Long getGuest_count() {
		return guest_count;
	}
	
	@DatabaseField
	private Long attendant_count;
	
	public Long getAttendant_count() {
		return attendant_count;
	}
	
	@DatabaseField
	private Long unread_msg_count;
	
	public Long getUnread_msg_count() {
		return unread_msg_count;
	}
	
	@DatabaseField
	private String cover_picture_url;
	
	public String getCover_picture_url() {
		// Both a null and an empty URL come back as "", so callers can test isEmpty() without a
		// null check.
		String result = "";
		try {
			if (cover_picture_url != null && !cover_picture_url.isEmpty()) {
				result = cover_picture_url;
			}
		} catch (Exception e) {
			return result;
		}
		return result;
	}
	
	@DatabaseField
	private Long top_picture_id;
	
	public Long getTop_picture_id() {
		return top_picture_id;
	}
	
	@DatabaseField
	private String top_picture_url;
	
	public String getTop_picture_url() {
		return top_picture_url;
	}
	
	@DatabaseField
	private Boolean public_album;
	
	public Boolean getPublic_album() {
		return public_album;
	}
	
	/**
	 * Stored as the constant name via ENUM_STRING, so renaming an AlbumStatus constant changes
	 * what matches existing rows.
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING)
	private AlbumStatus status;
	
	public AlbumStatus getStatus() {
		return status;
	}

	@DatabaseField
	private String invited_by;

	public String getInvited_by() { return invited_by; }
	
	public void setAlbum_id(Long album_id) {
		this.album_id = album_id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setOwner_login(String owner_login) {
		this.owner_login = owner_login;
	}

	public void setLogin(DateTime begin_date) {
		this.begin_date = begin_date;
	}
	
	public void setBegin_date(DateTime begin_date) {
		this.begin_date = begin_date;
	}
	
	public void setEnd_date(DateTime end_date) {
		this.end_date = end_date;
	}
	
	public void setMedia_count(Long media_count) {
		this.media_count = media_count;
	}
	
	public void setGuest_count(Long guest_count) {
		this.guest_count = guest_count;
	}
	
	public void setAttendant_count(Long attendant_count) {
		this.attendant_count = attendant_count;
	}
	
	public void setUnread_msg_count(Long unread_msg_count) {
		this.unread_msg_count = unread_msg_count;
	}
	
	public void setCover_picture_url(String cover_picture_url) {
		this.cover_picture_url = cover_picture_url;
	}
	
	public void setTop_picture_id(Long top_picture_id) {
		this.top_picture_id = top_picture_id;
	}
	
	public void setTop_picture_url(String top_picture_url) {
		this.top_picture_url = top_picture_url;
	}
	
	public void setPublic_album(Boolean public_album) {
		this.public_album = public_album;
	}
	
	public void setStatus(AlbumStatus status) {
		this.status = status;
	}

	public void setInvited_by(String invited_by) {
		this.invited_by = invited_by;
	}

	// Picks one of four colors from the first characters of the title read as a base-36 number
	public static int GetPlaceholderColor(String title) {
		// This default is returned when the title is null, because title.length() throws and the
		// catch returns it, and also when no switch case matches.
		int result = R.color.eltaren_lightblue;

		try {
			// Only the first 10 characters count, so titles sharing those 10 characters always get
			// the same color.
			String key = title.substring(0, Math.min(title.length(), 10));

			// An empty title skips the loop, leaving total 0, so it maps to indigo.
			String dictionnary = "0123456789abcdefghijklmnopqrstuvwxyz";
			int total = 0;
			for(int i=0; i < key.length(); i++) {
				char c = key.charAt(i);
				// indexOf is case-sensitive and returns -1 for uppercase letters, spaces and
				// symbols, which subtracts from total. Example: "A" gives total -1, and -1 % 4 is
				// -1 in Java, so no case matches and lightblue stays.
				int idx = dictionnary.indexOf(c);
				// The last character always weighs 1 and earlier ones weigh 36 to the remaining
				// positions. Example: "ab" gives 10*36 + 11 = 371, and 371 % 4 = 3, which picks
				// red. From seven characters on, 36^6 exceeds Integer.MAX_VALUE, so the cast
				// clamps to that value and total wraps on overflow; the result still depends only
				// on the title.
				int power = (i == key.length()-1) ? 1 : (int)Math.pow(dictionnary.length(), key.length() - i - 1);
				total += idx * power;
			}

			int moduloInt = total % 4;
			switch (moduloInt) {
				case 0: result = R.color.eltaren_indigo;
					break;
				case 1: result = R.color.eltaren_yellow;
					break;
				case 2: result = R.color.eltaren_lightblue;
					break;
				case 3: result = R.color.eltaren_red;
					break;
			}

		} catch (Exception e) {
			return result;
		}

		return result;
	}
	
    @Override
    public int compareTo(Album another) {
    	
    	int result = 0;
    	
    	try {
			// If either end date or the other album is null, a NullPointerException is thrown and
			// the catch returns 0, so such albums compare equal. Otherwise the earlier end date
			// sorts first.
			result = this.getEnd_date().compareTo(another.getEnd_date());
		} catch (NullPointerException e) {
			return result;
		}
		
		return result;
		
    }
	
}
