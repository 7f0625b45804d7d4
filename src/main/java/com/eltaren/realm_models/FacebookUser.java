/*
 * Defines the stored form of a Facebook profile as a Realm object. Its public accessors delegate
 * to realmGet$/realmSet$ methods backed by plain fields: a managed proxy overrides that pair,
 * while an unmanaged instance keeps its values in the fields.
 */
package com.eltaren.realm_models;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.FacebookUserRealmProxyInterface;

/**
 * Holds a Facebook profile's id, name, picture URL, graph_user flag and friends_on_eltaren count.
 * Unlike Album it has no enum-backed fields, so every value is stored exactly as set.
 */
public class FacebookUser extends RealmObject implements FacebookUserRealmProxyInterface {
  private static final String TAG = FacebookUser.class.getName();

  /**
   * The primary key is a String, so uniqueness is by exact text, and an unmanaged instance holds
   * null here until setFacebook_id runs.
   */
  @PrimaryKey
  private String facebook_id;
  private String name;
  private String picture_url;
  private boolean graph_user;
  private int friends_on_eltaren;

  /**
   * The proxy check runs only for Realm-generated subclasses; new FacebookUser() creates an
   * unmanaged object that is not tied to any Realm.
   */
  public FacebookUser() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getFacebook_id() {
    return realmGet$facebook_id();
  }

  public String getName() {
    return realmGet$name();
  }

  public String getPicture_url() {
    return realmGet$picture_url();
  }

  public boolean getGraph_user() {
    return realmGet$graph_user();
  }

  public int getFriends_on_eltaren() {
    return realmGet$friends_on_eltaren();
  }

  /**
   * On a managed object these setters only succeed inside a Realm write transaction, since they
   * reach the proxy's realmSet$ override.
   */
  public void setFacebook_id(String facebook_id) {
    realmSet$facebook_id(facebook_id);
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  public void setPicture_url(String picture_url) {
    realmSet$picture_url(picture_url);
  }

  public void setGraph_user(boolean graph_user) {
    realmSet$graph_user(graph_user);
  }

  public void setFriends_on_eltaren(int friends_on_eltaren) {
    realmSet$friends_on_eltaren(friends_on_eltaren);
  }

  /**
   * These field-backed bodies are what an unmanaged instance uses; the boolean and int columns
   * start as false and 0 until set.
   */
  public String realmGet$facebook_id() {
    return facebook_id;
  }

  public void realmSet$facebook_id(String facebook_id) {
    this.facebook_id = facebook_id;
  }

  public String realmGet$name() {
    return name;
  }

  public void realmSet$name(String name) {
    this.name = name;
  }

  public String realmGet$picture_url() {
    return picture_url;
  }

  public void realmSet$picture_url(String picture_url) {
    this.picture_url = picture_url;
  }

  public boolean realmGet$graph_user() {
    return graph_user;
  }

  public void realmSet$graph_user(boolean graph_user) {
    this.graph_user = graph_user;
  }

  public int realmGet$friends_on_eltaren() {
    return friends_on_eltaren;
  }

  public void realmSet$friends_on_eltaren(int friends_on_eltaren) {
    this.friends_on_eltaren = friends_on_eltaren;
  }
}
