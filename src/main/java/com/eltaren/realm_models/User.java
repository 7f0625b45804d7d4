/*
 * Maps a user record for Realm storage and Gson parsing. Each public getter and setter forwards to
 * a matching realmGet$ or realmSet$ accessor, which here reads or writes the backing field
 * directly, so a subclass that overrides those accessors takes over every read and write. Status
 * and type are kept only as raw strings: getStatus and getType convert them to enum constants on
 * each call, and setStatus and setType write the constant's name back.
 */
package com.eltaren.realm_models;

import io.realm.RealmList;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.util.Locale;

public class User extends RealmObject implements UserRealmProxyInterface {

    private static final String TAG = User.class.getName();

    public enum Type { INVITED, NORMAL, CERTIFIED }
    public enum Status { NONE, MATCHED, PENDING, FRIEND, BLOCKED, CONTACT }

    /**
     * Realm primary key, so no two stored users can share a user_id.
     */
    @PrimaryKey private long user_id;
    private String facebook_id;
    private String facebook_app_id;
    private String name;
    private String picture_url;
    private long score;

    private RealmList<Phone> phones;

    /**
     * Gson maps this field to the JSON key "status". It holds text such as "pending", which
     * getStatus turns into an enum.
     */
    @com.google.gson.annotations.SerializedName("status") private String statusRaw;
    @Ignore private transient Status status;

    @com.google.gson.annotations.SerializedName("type") private String typeRaw;
    /**
     * Like status, it is excluded from Realm and Gson and never assigned here; getType derives its
     * result from typeRaw.
     */
    @Ignore private transient Type type;

    /**
     * When this instance is also a RealmObjectProxy, its realm$injectObjectContext() is called once
     * during construction, before any field is set.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUser_id() {
        return realmGet$user_id();
    }

    public String getFacebook_id() {
        return realmGet$facebook_id();
    }

    public String getFacebook_app_id() {
        return realmGet$facebook_app_id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPicture_url() {
        return realmGet$picture_url();
    }

    public long getScore() {
        return realmGet$score();
    }

    public RealmList<Phone> getPhones() {
        return realmGet$phones();
    }

    public String getStatusRaw() {
        return realmGet$statusRaw();
    }

    public Status getStatus() {
        // Upper-cases with Locale.ROOT so the result does not depend on the device language; for
        // example, "pending" becomes "PENDING" and gives Status.PENDING. A null raw value throws
        // NullPointerException, and a value that matches no constant, such as "unknown", throws
        // IllegalArgumentException.
        return Status.valueOf(getStatusRaw().toUpperCase(Locale.ROOT));
    }

    public String getTypeRaw() {
        return realmGet$typeRaw();
    }

    public Type getType() {
        // Works the same way as getStatus: "certified" gives Type.CERTIFIED, while a null or
        // unknown typeRaw throws instead of returning a default.
        return Type.valueOf(getTypeRaw().toUpperCase(Locale.ROOT));
    }

    public void setUser_id(long user_id) {
        realmSet$user_id(user_id);
    }

    public void setFacebook_id(String facebook_id) {
        realmSet$facebook_id(facebook_id);
    }

    public void setFacebook_app_id(String facebook_app_id) {
        realmSet$facebook_app_id(facebook_app_id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPicture_url(String picture_url) {
        realmSet$picture_url(picture_url);
    }

    public void setScore(long score) {
        realmSet$score(score);
    }

    public void setPhones(RealmList<Phone> phones) {
        realmSet$phones(phones);
    }

    public void setStatusRaw(String statusRaw) {
        realmSet$statusRaw(statusRaw);
    }

    public void setStatus(Status status) {
        // Stores the constant's upper-case name, so getStatus reads back the same constant.
        // Passing null throws NullPointerException before anything is written.
        setStatusRaw((status.name()));
    }

    public void setTypeRaw(String typeRaw) {
        realmSet$typeRaw(typeRaw);
    }

    public void setType(Type type) {
        // Writes type.name(), for example "NORMAL", which getType maps straight back; a null type
        // throws before typeRaw changes.
        setTypeRaw((type.name()));
    }

    @Override
    public String realmGet$facebook_app_id() {
        return facebook_app_id;
    }

    @Override
    public String realmGet$facebook_id() {
        return facebook_id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$phones() {
        return phones;
    }

    @Override
    public String realmGet$picture_url() {
        return picture_url;
    }

    @Override
    public long realmGet$score() {
        return score;
    }

    @Override
    public String realmGet$statusRaw() {
        return statusRaw;
    }

    @Override
    public String realmGet$typeRaw() {
        return typeRaw;
    }

    @Override
    public long realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$facebook_app_id(String facebook_app_id) {
        this.facebook_app_id = facebook_app_id;
    }

    @Override
    public void realmSet$facebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phones(RealmList phones) {
        this.phones = phones;
    }

    @Override
    public void realmSet$picture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    @Override
    public void realmSet$score(long score) {
        this.score = score;
    }

    @Override
    public void realmSet$statusRaw(String statusRaw) {
        this.statusRaw = statusRaw;
    }

    @Override
    public void realmSet$typeRaw(String typeRaw) {
        this.typeRaw = typeRaw;
    }

    @Override
    public void realmSet$user_id(long user_id) {
        this.user_id = user_id;
    }

}
