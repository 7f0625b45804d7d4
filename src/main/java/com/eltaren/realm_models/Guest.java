/*
 * Models an album guest as a Realm object linking the invited User and the inviter. The status is
 * persisted as a raw string, the same way Album does it. The public accessors delegate to
 * realmGet$/realmSet$ pairs, except for invite_by_id, which lives only on the Java instance.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.GuestRealmProxyInterface;
import java.util.Locale;

public class Guest extends RealmObject implements GuestRealmProxyInterface {
  private static final String TAG = Guest.class.getName();

  /**
   * Gson maps the JSON key "status" here; getStatus parses it and setStatus writes it.
   */
  @SerializedName(value = "status")
  private String statusRaw;

  @Ignore
  private transient Status status;

  @Ignore
  private Long invite_by_id;

  /**
   * The primary key is a String rather than a number, unlike Album and Media, so uniqueness is by
   * exact text.
   */
  @PrimaryKey
  private String guest_id;
  private User user;
  private User invited_by;
  private boolean promoted;
  private long score;

  public Guest() {
    if (this instanceof io.realm.internal.RealmObjectProxy) {
      ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getGuest_id() {
    return realmGet$guest_id();
  }

  public User getUser() {
    return realmGet$user();
  }

  public User getInvited_by() {
    return realmGet$invited_by();
  }

  public boolean getPromoted() {
    return realmGet$promoted();
  }

  public long getScore() {
    return realmGet$score();
  }

  public String getStatusRaw() {
    return realmGet$statusRaw();
  }

  /**
   * Upper-cases with Locale.ROOT and looks up the constant, so "kicked" gives KICKED, while null
   * throws NullPointerException and "create" throws IllegalArgumentException because Guest.Status
   * has no CREATE.
   */
  public Status getStatus() {
    return Status.valueOf(getStatusRaw().toUpperCase(Locale.ROOT));
  }

  /**
   * Reads the field directly instead of going through a realmGet$ method, so on a managed proxy it
   * returns whatever was set on that same instance, or null.
   */
  public Long getInvite_by_id() {
    return invite_by_id;
  }

  public void setGuest_id(String guest_id) {
    realmSet$guest_id(guest_id);
  }

  public void setUser(User user) {
    realmSet$user(user);
  }

  public void setInvited_by(User invited_by) {
    realmSet$invited_by(invited_by);
  }

  public void setPromoted(boolean promoted) {
    realmSet$promoted(promoted);
  }

  public void setScore(long score) {
    realmSet$score(score);
  }

  /**
   * Status related methods *
   */
  public void setStatusRaw(String statusRaw) {
    realmSet$statusRaw(statusRaw);
  }

  public void setStatus(Status status) {
    setStatusRaw(status.name());
  }

  public void setInvite_by_id(Long invite_by_id) {
    this.invite_by_id = invite_by_id;
  }

  /**
   * Constant names are the raw strings getStatus accepts, ignoring case; setStatus writes them in
   * upper case.
   */
  public enum Status {
    INVITED,
    JOINED,
    IGNORED,
    LEFT,
    KICKED
  }

  /**
   * Realm *
   */
  public String realmGet$guest_id() {
    return guest_id;
  }

  public void realmSet$guest_id(String guest_id) {
    this.guest_id = guest_id;
  }

  public User realmGet$invited_by() {
    return invited_by;
  }

  public void realmSet$invited_by(User invited_by) {
    this.invited_by = invited_by;
  }

  public boolean realmGet$promoted() {
    return promoted;
  }

  public void realmSet$promoted(boolean promoted) {
    this.promoted = promoted;
  }

  public long realmGet$score() {
    return score;
  }

  public void realmSet$score(long score) {
    this.score = score;
  }

  public String realmGet$statusRaw() {
    return statusRaw;
  }

  public void realmSet$statusRaw(String color_status) {
    this.statusRaw = color_status;
  }

  public User realmGet$user() {
    return user;
  }

  public void realmSet$user(User user) {
    this.user = user;
  }
}
