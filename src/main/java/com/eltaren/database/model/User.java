/*
 * Holds a user account as an ORMLite row keyed by login, with a separate string id, a token and
 * profile fields. The four-argument constructor fills identity fields through the setters, and the
 * rest are set one by one. Profile picture getters return "" instead of null, as in Person. The
 * placeholder helpers pick one of four drawables at random on every call, so unlike Person's
 * login-based pick the result differs between calls.
 */
package com.eltaren.database.model;

import com.eltaren.application.R;
import com.eltaren.database.dao.UserDAO;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Random;

@DatabaseTable(daoClass = UserDAO.class)
public class User {
    private static final String TAG = User.class.getName();

    /**
     * The primary key is login, not the id field below, which is an ordinary column; changing
     * login changes which row the object maps to.
     */
    @DatabaseField(id = true)
    private String login;
    @DatabaseField
    private String id;
    @DatabaseField
    private String token;
    @DatabaseField
    private String display_name;
    @DatabaseField
    private String profile_picture;
    @DatabaseField
    private String email;
    @DatabaseField
    private String phone;
    /**
     * BOOLEAN_OBJ stores the Boolean object, so null stays distinct from false after a round trip.
     */
    @DatabaseField(dataType = DataType.BOOLEAN_OBJ)
    private Boolean verified;
    @DatabaseField
    private String tagline;
    @DatabaseField
    private Long score;

    /**
     * No-argument constructor for ORMLite to instantiate rows it reads.
     */
    User() {
    }

    /**
     * Argument order is id, token, login, email, not the column order; swapping id and login would
     * store the wrong value as the primary key.
     */
    public User(String userId, String userToken, String userLogin, String userEmail) {
        setId(userId);
        setToken(userToken);
        setLogin(userLogin);
        setEmail(userEmail);
    }

    ///////////////////////
    /////  G E T T E  R  //
    ///////////////////////

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getToken() {
        return token;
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
                // Returns the stored value with "=s320" appended; a missing picture still yields
                // "".
                result = this.profile_picture + "=s320";
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getVerified() {
        return verified;
    }

    public String getTagline() {
        return tagline;
    }

    public Long getScore() {
        return score;
    }

    ///////////////////////////
    /////  S E T T E  R  //////
    ///////////////////////////

    public void setLogin(String login) {
        this.login = login;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    /**
     * Named differently from the column, but it writes the same profile_picture field that both
     * picture getters read.
     */
    public void setProfilePicture(String picture) {
        this.profile_picture = picture;
    }


    public void setId(String userId) {
        this.id = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    ///////////////////////////
    /////  H E L P E  R  //////
    ///////////////////////////

    public static int GetPlaceholderSmall() {
        int result = R.drawable.eltaren_artwork_avatar_0;
        try {
            // nextInt(4) returns 0 to 3, so each case is reachable and the initial value only
            // stands if the call fails. A fresh Random per call means two calls for the same user
            // may differ.
            int size = new Random().nextInt(4 - 0) + 0;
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

    public static int GetPlaceholderBig() {
        int result = R.drawable.eltaren_artwork_profile_avatar_full_0;
        try {
            // Drawn independently of GetPlaceholderSmall, so the small and big placeholders shown
            // for one user need not match.
            int size = new Random().nextInt(4 - 0) + 0;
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
}
