/*
 * Holds a person as an ORMLite row keyed by login, plus three in-memory flags that are never
 * stored. The profile picture getters turn a missing picture into an empty string. The static
 * placeholder helpers derive one of four default drawables from the login, so a given login always
 * gets the same artwork in both the small and the big form. compareTo sorts people by status and
 * then by name.
 */
package com.eltaren.database.model;

import com.eltaren.application.R;
import com.eltaren.database.dao.PersonDAO;
import com.eltaren.database.helpers.PersonStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = PersonDAO.class)
public class Person implements Comparable<Person> {
    private static final String TAG = Person.class.getName();

    /**
     * login is the primary key, so at most one row exists per login.
     */
    @DatabaseField(id = true)
    private String login;
    @DatabaseField
    private String display_name;
    @DatabaseField
    private String profile_picture;
    @DatabaseField
    private Long score;
    /**
     * Stored by constant name; compareTo below relies on this enum's declaration order.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private PersonStatus status;

    Boolean guest = false;
    Boolean promoted = false;
    String contactName;

    /**
     * No-argument constructor for ORMLite to instantiate rows it reads.
     */
    Person() {
    }

    public Person(String login) {
        this.login = login;
    }

    ///////////////////////
    /////  G E T T E  R  //
    ///////////////////////

    public String getLogin() {
        return login;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getProfile_picture() {
        // Never returns null: a null or empty picture yields "".
        String result = "";
        try {
            if (this.profile_picture != null && !this.profile_picture.isEmpty()) {
                result = this.profile_picture;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getProfile_picture_thumbnail() {
        String result = "";
        try {
            if (this.profile_picture != null && !this.profile_picture.isEmpty()) {
                // Returns the stored value with "=s320" appended, for example "p" becomes
                // "p=s320"; a missing picture still yields "".
                result = this.profile_picture + "=s320";
            }
        } catch (Exception e) {
        }
        return result;
    }

    public Long getScore() {
        return score;
    }

    public PersonStatus getStatus() {
        return status;
    }

    public Boolean getGuest() {
        return guest;
    }

    public Boolean getPromoted() {
        return promoted;
    }

    public String getContactName() {
        return contactName;
    }

    ///////////////////////////
    /////  S E T T E  R  //////
    ///////////////////////////

    public void setLogin(String login) {
        this.login = login;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public void setStatus(PersonStatus status) {
        this.status = status;
    }

    public void setGuest(Boolean guest) {
        this.guest = guest;
    }

    public void setPromoted(Boolean promoted) {
        this.promoted = promoted;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    ///////////////////////////
    /////  H E L P E  R  //////
    ///////////////////////////

    public static int GetPlaceholderSmall(String login) {
        // A null login throws inside the try and falls back to this first avatar.
        int result = R.drawable.eltaren_artwork_avatar_0;
        try {
            // Only the first ten characters count, which also keeps the sum far below the long
            // range: 35·36^9 is about 3.6e15.
            String cleanedLogin = login.substring(0, Math.min(login.length(), 10));
            String characters = "0123456789abcdefghijklmnopqrstuvwxyz";
            long total = 0;

            for (int i = 0; i < cleanedLogin.length(); i++) {
                char currentCharacter = cleanedLogin.charAt(i);
                // Position in the base-36 digit string: '0' to '9' give 0 to 9 and 'a' to 'z' give
                // 10 to 35. Any other character, including uppercase letters, gives -1.
                double currentCharacterDecimalPosition = characters.indexOf(currentCharacter);
                int exponentValue = cleanedLogin.length() - i - 1;
                // The last character is weighted 1 and each earlier one by 36 to the power of its
                // distance from the end, so the login is read as a base-36 number.
                long currentCharacterMultiplicator = i == cleanedLogin.length() - 1 ? 1 : (long) Math.pow(characters.length(), exponentValue);
                long currentCharacterValue = (long) currentCharacterDecimalPosition * currentCharacterMultiplicator;
                total += currentCharacterValue;
            }

            // Because 36 is a multiple of 4, every character but the last adds a multiple of 4.
            // For "ab" the total is 10·36 + 11 = 371, and 371 % 4 = 3, which is b's 11 mod 4. A
            // negative total (for example a single unknown character, total -1) gives a negative
            // remainder, matches no case and keeps avatar_0. An empty login gives 0.
            int size = (int) (total % 4);
            switch (size) {
                case 0:
                    result = R.drawable.eltaren_artwork_avatar_0;
                    break;
                case 1:
                    result = R.drawable.eltaren_artwork_avatar_1;
                    break;
                case 2:
                    result = R.drawable.eltaren_artwork_avatar_2;
                    break;
                case 3:
                    result = R.drawable.eltaren_artwork_avatar_3;
                    break;
            }

        } catch (Exception e) {
        }

        return result;
    }

    public static int GetPlaceholderBig(String login) {
        // Same login arithmetic as GetPlaceholderSmall, so the same login picks the same index
        // among the full-size artworks.
        int result = R.drawable.eltaren_artwork_profile_avatar_full_0;
        try {
            String cleanedLogin = login.substring(0, Math.min(login.length(), 10));
            String characters = "0123456789abcdefghijklmnopqrstuvwxyz";
            long total = 0;

            for (int i = 0; i < cleanedLogin.length(); i++) {
                char currentCharacter = cleanedLogin.charAt(i);
                double currentCharacterDecimalPosition = characters.indexOf(currentCharacter);
                int exponentValue = cleanedLogin.length() - i - 1;
                long currentCharacterMultiplicator = i == cleanedLogin.length() - 1 ? 1 : (long) Math.pow(characters.length(), exponentValue);
                long currentCharacterValue = (long) currentCharacterDecimalPosition * currentCharacterMultiplicator;
                total += currentCharacterValue;
            }

            // Remainder 0 to 3 selects the artwork; a negative remainder matches no case and keeps
            // the default set above.
            int size = (int) (total % 4);
            switch (size) {
                case 0:
                    result = R.drawable.eltaren_artwork_profile_avatar_full_0;
                    break;
                case 1:
                    result = R.drawable.eltaren_artwork_profile_avatar_full_1;
                    break;
                case 2:
                    result = R.drawable.eltaren_artwork_profile_avatar_full_2;
                    break;
                case 3:
                    result = R.drawable.eltaren_artwork_profile_avatar_full_3;
                    break;
            }

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Orders by status in enum declaration order, then by display name ignoring case, null names
     * last. A null status ends with 0.
     */
    public int compareTo(Person otherObject) {
        int result = 0;
        try {
            result = this.getStatus().compareTo(otherObject.getStatus());
            String name = this.getDisplay_name(), otherName = otherObject.getDisplay_name();
            // When the statuses are equal, names are compared lowercased, so "bob" sorts after
            // "Alice". A null name sorts after any non-null name.
            result = result == 0 ? (name == null ? (otherName == null ? 0 : 1) : otherName == null ? -1 : name.toLowerCase().compareTo(otherName.toLowerCase())) : result;
        } catch (NullPointerException e) {
        }

        return result;
    }
}
