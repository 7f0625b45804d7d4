package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for User (see Realm):
 * its accessors, which User overrides.
 */
public interface UserRealmProxyInterface {

    String realmGet$facebook_app_id();
    String realmGet$facebook_id();
    String realmGet$name();
    RealmList realmGet$phones();
    String realmGet$picture_url();
    long realmGet$score();
    String realmGet$statusRaw();
    String realmGet$typeRaw();
    long realmGet$user_id();
    void realmSet$facebook_app_id(String facebook_app_id);
    void realmSet$facebook_id(String facebook_id);
    void realmSet$name(String name);
    void realmSet$phones(RealmList phones);
    void realmSet$picture_url(String picture_url);
    void realmSet$score(long score);
    void realmSet$statusRaw(String statusRaw);
    void realmSet$typeRaw(String typeRaw);
    void realmSet$user_id(long user_id);
}
