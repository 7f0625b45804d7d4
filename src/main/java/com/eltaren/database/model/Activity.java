/*
 * Maps one activity record to an ORMLite table served by ActivityDAO. activity_id is the primary
 * key and comes from the caller rather than the database. The type and media type columns hold
 * enum constant names, the sent time is a Joda DateTime, and every other column is a plain String
 * or Long with a getter and setter pair. compareTo lets activities be sorted by sent time, with
 * undated ones first.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.ActivityDAO;
import com.eltaren.database.helpers.ActivityType;
import com.eltaren.database.helpers.MediaType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass = ActivityDAO.class)
public class Activity implements Comparable<Activity> {

    private static final String TAG = Activity.class.getName();

    /**
     * ORMLite builds each row it reads through this no-argument constructor and then fills the
     * fields, so it has to stay even though it is not public.
     */
    Activity() {}
    public Activity(Long activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * Caller-supplied primary key: saving an Activity whose id already exists targets that same
     * row rather than adding a new one.
     */
    @DatabaseField(id = true)
    private Long activity_id;

    public Long getActivity_id() {
        return activity_id;
    }

    @DatabaseField
    private String activity_title;

    public String getActivity_title() {
        return activity_title;
    }

    @DatabaseField
    private String activity_message;

    public String getActivity_message() {
        return activity_message;
    }

    /**
     * ENUM_STRING stores the constant's name rather than its ordinal. Reordering ActivityType
     * leaves stored rows intact, but a renamed constant no longer matches rows written under the
     * old name.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private ActivityType activity_type;

    public ActivityType getActivity_type() {
        return activity_type;
    }

    /**
     * DATE_TIME is ORMLite's persister for Joda DateTime; compareTo orders activities by this
     * value.
     */
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime activity_sent_at;

    public DateTime getActivity_sent_at() {
        return activity_sent_at;
    }

    @DatabaseField
    private String owner_login;

    public String getOwner_login() {
        return owner_login;
    }

    @DatabaseField
    private String owner_display_name;

    public String getOwner_display_name() {
        return owner_display_name;
    }

    @DatabaseField
    private String owner_profile_picture;

    public String getOwner_profile_picture() {
        return owner_profile_picture;
    }

    @DatabaseField
    private Long album_id;

    public Long getAlbum_id() {
        return album_id;
    }

    @DatabaseField
    private String album_title;

    public String getAlbum_title() {
        return album_title;
    }

    @DatabaseField
    private Long media_id;

    public Long getMedia_id() {
        return media_id;
    }

    @DatabaseField
    private String media_owner;

    public String getMedia_owner() {
        return media_owner;
    }

    @DatabaseField
    private String media_url;

    public String getMedia_url() {
        return media_url;
    }

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private MediaType media_type;

    public MediaType getMedia_type() { return media_type; }

    /**
     * Kept as a single text column; this class neither splits nor checks its contents.
     */
    @DatabaseField
    private String users;

    public String getUsers() { return users; }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_title(String activity_title) { this.activity_title = activity_title; }

    public void setActivity_message(String activity_message) {
        this.activity_message = activity_message;
    }

    public void setActivity_type(ActivityType activity_type) {
        this.activity_type = activity_type;
    }

    public void setActivity_sent_at(DateTime activity_sent_at) {
        this.activity_sent_at = activity_sent_at;
    }

    public void setOwner_login(String owner_login) {
        this.owner_login = owner_login;
    }

    public void setOwner_display_name(String owner_display_name) {
        this.owner_display_name = owner_display_name;
    }

    public void setOwner_profile_picture(String owner_profile_picture) {
        this.owner_profile_picture = owner_profile_picture;
    }

    public void setAlbum_id(Long album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public void setMedia_owner(String media_owner) {
        this.media_owner = media_owner;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setMedia_type(MediaType media_type) {
        this.media_type = media_type;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    /**
     * Orders by sent-at date, oldest first. Activities with a null date sort before all dated
     * ones, and two null dates count as equal (0).
     */
    @Override
    public int compareTo(Activity another) {

        int result = 0;

        // A null argument makes another.getActivity_sent_at() throw. The catch then leaves result
        // at 0, so a null activity compares equal to anything.
        try {
            DateTime mine = this.getActivity_sent_at();
            DateTime theirs = another.getActivity_sent_at();
            // Example: if this has no date and another is dated, the result is -1. If both are
            // dated, DateTime.compareTo decides, with the earlier instant sorting first.
            result = mine == null ? (theirs == null ? 0 : -1)
                    : (theirs == null ? 1 : mine.compareTo(theirs));
        } catch (NullPointerException ignored) {}

        return result;

    }

}
