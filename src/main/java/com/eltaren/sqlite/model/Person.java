/*
 * Maps a person to a table keyed by login, with display name, tagline, picture, friendship status
 * and a busy flag. The selected, guest and inviting flags are not annotated and exist only in
 * memory. They reset to false whenever a person is loaded. Persons sort by status and then by
 * display name, ignoring case.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.PersonDAO;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass=PersonDAO.class)
public class Person implements Comparable<Person> {

    @DatabaseField(id = true)
        private String login;
    @DatabaseField
        private String displayname;
    @DatabaseField
        private String tagline;
    @DatabaseField
        private String profilePicture;

    /**
     * Stored by constant name, and compareTo uses the constant order.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
        private PersonStatus status;

    /**
     * These three flags are not columns, so saving a person does not keep them.
     */
    Boolean selected = false;
    Boolean guest = false;
    Boolean inviting = false;

    /**
     * NOT NULL column backed by a primitive that defaults to false.
     */
    @DatabaseField(canBeNull=false, dataType = DataType.BOOLEAN)
        private boolean isBusy;

    Person() {
    }

    public Person(String login) {
        setLogin(login);
    }

    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }

    public String getDisplayname() { return displayname; }
    public void setDisplayname(String displayname) { this.displayname = displayname; }

    public String getProfilePicture() {
        // Appends the size parameter to the picture URL
        return profilePicture != null ? (profilePicture + "=s200") : null;
    }
    public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }

    public String getTagline() { return tagline; }
    public void setTagline(String tagline) { this.tagline = tagline; }

    public PersonStatus getStatus() {
        return status;
    }

    public void setStatus(PersonStatus status) {
        this.status = status;
    }

    public Boolean getSelected() { return selected; }

    public void setSelected(Boolean selected) { this.selected = selected; }

    public Boolean getGuest() { return guest; }

    public void setGuest(Boolean guest) { this.guest = guest; }

    public Boolean getInviting() { return inviting; }

    public void setInviting(Boolean inviting) { this.inviting = inviting; }

    public Boolean getIsBusy() { return isBusy; }
    public void setIsBusy(Boolean isBusy) { this.isBusy = isBusy; }


    @Override
    public int compareTo(Person other) {
        int result = 0;
        try {
            // Status first
            result = getStatus().compareTo(other.getStatus());
            if (result == 0) {
                // If same status, order by ignore case display name
                String meDisplayName = getDisplayname().toLowerCase();
                String otherDisplayName = other.getDisplayname().toLowerCase();
                result = meDisplayName.compareTo(otherDisplayName);
            }
        } catch (NullPointerException e) {
        }
        return result;
    }

}
