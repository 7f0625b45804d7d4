/*
 * Keeps album membership in local storage as Album_Person link rows keyed by album and login, and
 * builds Person lists by joining each link with the stored person. Two sets of tables are handled:
 * the main database models keyed by a Long album id with guest and promoted flags, and the sqlite
 * package's models keyed by an album id string with only a guest flag. The list reads return what
 * they have gathered when an error occurs, while PromoteParticipant and AddParticipantOlder
 * rethrow failures as RuntimeException.
 */
package com.eltaren.business;

import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Album_Person;
import com.eltaren.database.model.Person;

import java.util.ArrayList;
import java.util.List;

public class ParticipantBusiness {

    //TAG
    public static final String TAG = ParticipantBusiness.class.getName();

    /**
     * Upserts the link: an existing row keeps its identity and only has its guest and promoted
     * flags replaced. Returns false on any error.
     */
    public static Boolean AddParticipantLocal(Long album_id, String login, Boolean guest, Boolean promoted) {

        boolean error = false;

        try {

            Album_Person album_person = DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().find(album_id, login);

            if (album_person != null) {
                album_person.setGuest(guest);
                album_person.setPromoted(promoted);
            } else {
                album_person = new Album_Person(album_id, login, guest, promoted);
            }

            DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().createOrUpdate(album_person);

        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }


    /**
     * Returns true once the delete call finishes without an exception, false otherwise.
     */
    public static Boolean RemoveParticipantLocal(Long album_id, String login) {

        boolean error = false;

        try {

            DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().delete(album_id, login);

        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }

    /**
     * The result list is made outside the try, so an error part way through returns the people
     * joined so far.
     */
    public static List<Person> ListParticipantsLocal(Long album_id) {

        List<Person> participants = new ArrayList<Person>();

        try {

            List<Album_Person> response = DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().queryAllFromAlbum(album_id);
            if (response != null) {
                for (Album_Person album_person : response) {
                    // Links whose login has no stored person are left out of the result.
                    Person person = PersonBusiness.GetPersonLocal(album_person.getPerson_login());
                    if (person != null) {
                        // The guest and promoted flags come from the link, so the same Person can
                        // carry different flags for different albums.
                        person.setGuest(album_person.getGuest());
                        person.setPromoted(album_person.getPromoted());
                        participants.add(person);
                    }
                }
            }

        } catch (final Exception e) {}

        return participants;
    }

    /**
     * Keeps only links whose guest flag is false; a null flag throws on unboxing, and the catch
     * then returns the attendants gathered so far.
     */
    public static List<Person> ListAttendantsLocal(Long album_id) {

        List<Person> attendants = new ArrayList<Person>();

        try {

            List<Album_Person> response = DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().queryAllFromAlbum(album_id);
            if (response != null) {
                for (Album_Person album_person : response) {

                    if (!album_person.getGuest()) {
                        Person person = PersonBusiness.GetPersonLocal(album_person.getPerson_login());
                        if (person != null) {
                            // The signed-in user's own entry is marked FRIEND on the returned
                            // object only; nothing is written back here.
                            if (person.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
                                person.setStatus(PersonStatus.FRIEND);
                            }
                            person.setGuest(album_person.getGuest());
                            person.setPromoted(album_person.getPromoted());
                            attendants.add(person);
                        }
                    }

                }
            }

        } catch (final Exception e) {}

        return attendants;
    }

    /**
     * Mirror of ListAttendantsLocal that keeps only the links whose guest flag is true.
     */
    public static List<Person> ListGuestLocal(Long album_id) {

        List<Person> guests = new ArrayList<Person>();

        try {

            List<Album_Person> response = DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().queryAllFromAlbum(album_id);
            if (response != null) {
                for (Album_Person album_person : response) {

                    if (album_person.getGuest()) {
                        Person person = PersonBusiness.GetPersonLocal(album_person.getPerson_login());
                        if (person != null) {
                            if (person.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
                                person.setStatus(PersonStatus.FRIEND);
                            }
                            person.setGuest(album_person.getGuest());
                            person.setPromoted(album_person.getPromoted());
                            guests.add(person);
                        }
                    }

                }
            }

        } catch (final Exception e) {}

        return guests;
    }

    /**
     * Does nothing when no link exists for the album and login.
     */
    public static void PromoteParticipant(Long album_id, String login) {

        try {

            Album_Person album_person = DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().find(album_id, login);

            if (album_person != null) {
                album_person.setPromoted(true);
                DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().createOrUpdate(album_person);
            }

        } catch (final Exception e) {
            // Wrapped unchecked so callers do not have to catch a checked exception, unlike the
            // boolean-returning methods here.
            throw new RuntimeException(e);
        }
    }

    // The sqlite version's participants: Album_Person rows of its own tables, by album id string.

    /**
     * The people of an album, guests included (getGuest() tells them apart); empty when none is
     * stored or on an error.
     */
    public static List<com.eltaren.sqlite.model.Person> GetParticipantLocal(String album_id) {

        // Made before the try so an error still yields a list, holding whatever was added before
        // it.
        List<com.eltaren.sqlite.model.Person> participants = new ArrayList<com.eltaren.sqlite.model.Person>();

        try {
            com.eltaren.sqlite.database.DatabaseHelper helper = com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper();
            List<com.eltaren.sqlite.model.Album_Person> links = helper.getAlbum_PersonDAO().queryAllFromAlbum(album_id);
            for (com.eltaren.sqlite.model.Album_Person link : links) {
                com.eltaren.sqlite.model.Person person = helper.getPersonDAO().findById(link.getPerson_login());
                if (person == null) {
                    // A login with no stored person still appears, as a new Person holding only
                    // the login.
                    person = new com.eltaren.sqlite.model.Person(link.getPerson_login());
                }
                // A null is_guest counts as not a guest.
                person.setGuest(Boolean.TRUE.equals(link.getIs_guest()));
                participants.add(person);
            }
        } catch (final Exception e) {}

        return participants;
    }

    /**
     * The participants of an album that attend it, guests left out.
     */
    public static List<com.eltaren.sqlite.model.Person> GetAttendants(String album_id) {

        List<com.eltaren.sqlite.model.Person> attendants = new ArrayList<com.eltaren.sqlite.model.Person>();

        // Uses GetParticipantLocal, so an error there gives an empty or partial attendant list
        // here too.
        for (com.eltaren.sqlite.model.Person person : GetParticipantLocal(album_id)) {
            if (!person.getGuest()) {
                attendants.add(person);
            }
        }

        return attendants;
    }

    /**
     * Adds the person to the album, or updates whether they are a guest.
     */
    static void AddParticipantOlder(String album_id, String login, Boolean guest) {

        try {
            com.eltaren.sqlite.dao.Album_PersonDAO dao = com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO();
            com.eltaren.sqlite.model.Album_Person link = dao.find(album_id, login);
            if (link == null) {
                link = new com.eltaren.sqlite.model.Album_Person(album_id, login, guest);
            } else {
                link.setIs_guest(guest);
            }
            // Both the new and the updated link go through the same createOrUpdate call.
            dao.createOrUpdate(link);
        } catch (final Exception e) {
            // Failures are rethrown unchecked rather than turned into a return value.
            throw new RuntimeException(e);
        }
    }
}
