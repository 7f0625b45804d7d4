/*
 * Holds a user account as a Realm object: id, token, external login id and token, profile fields,
 * score and an account kind. Public getters and setters go through realmGet$ and realmSet$
 * methods, which here read and write the fields directly; Realm's generated proxy subclasses can
 * override them to work on stored data. The account kind is kept as the string typeRaw, which Gson
 * fills from the JSON key "type". getType and setType convert between that string and the Type
 * enum on every call.
 */
package com.eltaren.realm_models;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.AccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Account extends RealmObject
        implements AccountRealmProxyInterface {

    private static final String TAG = Account.class.getName();

    // What kind of account
    public enum Type
    {
        INVITED,
        NORMAL,
        CERTIFIED
    }

    /**
     * Realm primary key, so two stored accounts cannot share an id.
     */
    @PrimaryKey
    private long account_id;

    private String token;
    private String facebook_id;
    private String facebook_token;
    private String name;
    private String picture_url;
    private String email;
    /**
     * A boxed Long so the birthday can be null, unlike the primitive int score.
     */
    private Long birthday;
    private int score;
    private String country_code;
    private String phone;
    private boolean is_sign_up;

    // Realm type mapping
    @com.google.gson.annotations.SerializedName("type")
    private String typeRaw;
    @io.realm.annotations.Ignore
    private transient Type type;

    /**
     * The instanceof test is true only for Realm's generated proxy subclasses, which need their
     * object context injected before use; a plain new Account() skips it.
     */
    public Account()
    {
        // Realm proxy initialisation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getAccount_id() {
        return realmGet$account_id();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getFacebook_id() {
        return realmGet$facebook_id();
    }

    public String getFacebook_token() {
        return realmGet$facebook_token();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPicture_url() {
        return realmGet$picture_url();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public Long getBirthday() {
        return realmGet$birthday();
    }

    public int getScore() {
        return realmGet$score();
    }

    public String getCountry_code() {
        return realmGet$country_code();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public boolean getIs_sign_up() {
        return realmGet$is_sign_up();
    }

    public String getTypeRaw() {
        return realmGet$typeRaw();
    }

    /**
     * Parses typeRaw without regard to case, so "certified" becomes CERTIFIED. Locale.ROOT keeps
     * the upper-casing free of local rules such as the Turkish dotted capital I, which would turn
     * "invited" into a name no constant has. A null typeRaw or an unknown name makes this throw.
     */
    public Type getType() {
        // Handle realm getter mapping
        return Type.valueOf(getTypeRaw().toUpperCase(java.util.Locale.ROOT));
    }

    public void setAccount_id(long in_id) {
        realmSet$account_id(in_id);
    }

    public void setToken(String in_token) {
        realmSet$token(in_token);
    }

    public void setFacebook_id(String in_facebook_id) {
        realmSet$facebook_id(in_facebook_id);
    }

    public void setFacebook_token(String in_facebook_token) {
        realmSet$facebook_token(in_facebook_token);
    }

    public void setName(String in_name) {
        realmSet$name(in_name);
    }

    public void setPicture_url(String in_picture_url) {
        realmSet$picture_url(in_picture_url);
    }

    public void setEmail(String in_email) {
        realmSet$email(in_email);
    }

    public void setBirthday(Long in_birthday) {
        realmSet$birthday(in_birthday);
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    public void setCountry_code(String in_country_code) {
        realmSet$country_code(in_country_code);
    }

    public void setPhone(String in_phone) {
        realmSet$phone(in_phone);
    }

    public void setIs_sign_up(boolean in_is_sign_up) {
        realmSet$is_sign_up(in_is_sign_up);
    }

    public void setTypeRaw(String typeRaw) {
        realmSet$typeRaw(typeRaw);
    }

    /**
     * Stores the constant's name, such as "NORMAL", which getType reads back unchanged; a null
     * type throws.
     */
    public void setType(Type in_type) {
        // Handle realm setter mapping
        setTypeRaw(in_type.name());
    }

    // Getters & Setters
    public long realmGet$account_id() {
        return account_id;
    }

    public Long realmGet$birthday() {
        return birthday;
    }

    public String realmGet$country_code() {
        return country_code;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$facebook_id() {
        return facebook_id;
    }

    public String realmGet$facebook_token() {
        return facebook_token;
    }

    public boolean realmGet$is_sign_up() {
        return is_sign_up;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$phone() {
        return phone;
    }

    public String realmGet$picture_url() {
        return picture_url;
    }

    public int realmGet$score() {
        return score;
    }

    public String realmGet$token() {
        return token;
    }

    public String realmGet$typeRaw() {
        return typeRaw;
    }

    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    public void realmSet$birthday(Long birthday) {
        this.birthday = birthday;
    }

    public void realmSet$country_code(String country_code) {
        this.country_code = country_code;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public void realmSet$facebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void realmSet$facebook_token(String facebook_token) {
        this.facebook_token = facebook_token;
    }

    public void realmSet$is_sign_up(boolean is_sign_up) {
        this.is_sign_up = is_sign_up;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public void realmSet$picture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void realmSet$score(int score) {
        this.score = score;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }

    public void realmSet$typeRaw(String typeRaw) {
        this.typeRaw = typeRaw;
    }
}
