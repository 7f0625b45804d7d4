/*
 * Models an album as a Realm-persisted object that Gson can also fill from JSON. Each public
 * getter and setter forwards to a realmGet$/realmSet$ pair. In this class those pairs read and
 * write the Java fields, which is where an unmanaged instance keeps its data, while a Realm proxy
 * subclass supplies its own versions for a managed one. Scope and status are stored only as raw
 * strings: getScope and getStatus turn them into enum constants on every call, and setScope and
 * setStatus write the constant's name back. Related users are single links, and media, guests and
 * posts are RealmLists.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.AlbumRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.util.Locale;

/**
 * Implementing AlbumRealmProxyInterface means the realmGet$/realmSet$ methods further down must
 * keep exactly the names and parameter types that interface declares.
 */
public class Album extends RealmObject implements AlbumRealmProxyInterface {

  private static final String TAG = Album.class.getName();

  /**
   * Gson fills this persisted column from the JSON key "scope", so the scope is kept as text in
   * whatever letter case the JSON used.
   */
  @SerializedName(value = "scope")
  private String scopeRaw;

  @Ignore
  private transient Scope scope;

  @SerializedName(value = "status")
  private String statusRaw;

  @Ignore
  private transient Status status;

  /**
   * Realm primary key, so no two stored albums may share an album_id.
   */
  @PrimaryKey
  private long album_id;
  private String title;
  private String timezone;
  private long starts_at;
  private long ends_at;
  private long discovered_at;
  private int duration;
  private int guests_count;
  private int medias_count;
  private String cover_url;
  private User owner;
  private User invited_by;
  private boolean main;
  private boolean promoted;
  private boolean muted;
  private boolean new_post;
  private long last_post_read_at;
  private String share_url;
  /**
   * These fields have no initializer, so on an unmanaged instance each list is null until its
   * setter assigns one.
   */
  private RealmList<Media> medias;
  private RealmList<Media> topMedias;
  private RealmList<Guest> guests;
  private RealmList<Post> posts;

  /**
   * Realm's generated proxy subclasses also run this constructor; for them the instanceof check is
   * true and the object context is injected, while a plain new Album() skips it and stays
   * unmanaged.
   */
  public Album() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Getters call realmGet$ instead of reading the field, so that on a managed object the proxy's
   * override is the one that runs.
   */
  public long getAlbum_id() {
    return realmGet$album_id();
  }

  public String getTitle() {
    return realmGet$title();
  }

  public String getTimezone() {
    return realmGet$timezone();
  }

  public long getStarts_at() {
    return realmGet$starts_at();
  }

  public long getEnds_at() {
    return realmGet$ends_at();
  }

  public long getDiscovered_at() {
    return realmGet$discovered_at();
  }

  public int getDuration() {
    return realmGet$duration();
  }

  public int getMedias_count() {
    return realmGet$medias_count();
  }

  public int getGuests_count() {
    return realmGet$guests_count();
  }

  public String getCover_url() {
    return realmGet$cover_url();
  }

  public User getOwner() {
    return realmGet$owner();
  }

  public User getInvited_by() {
    return realmGet$invited_by();
  }

  public boolean getMain() {
    return realmGet$main();
  }

  public boolean getPromoted() {
    return realmGet$promoted();
  }

  public boolean getMuted() {
    return realmGet$muted();
  }

  public boolean getNew_post() {
    return realmGet$new_post();
  }

  public long getLast_post_read_at() {
    return realmGet$last_post_read_at();
  }

  public String getShare_url() {
    return realmGet$share_url();
  }

  public RealmList<Media> getMedias() {
    return realmGet$medias();
  }

  public RealmList<Media> getTopMedias() {
    return realmGet$topMedias();
  }

  public RealmList<Guest> getGuests() {
    return realmGet$guests();
  }

  public RealmList<Post> getPosts() {
    return realmGet$posts();
  }

  public String getScopeRaw() {
    return realmGet$scopeRaw();
  }

  /**
   * Upper-cases with Locale.ROOT so the result does not depend on the device locale, then looks up
   * the constant: a raw value of "host_only" gives HOST_ONLY. A null raw value throws
   * NullPointerException, and a string matching no constant, such as "friends", throws
   * IllegalArgumentException.
   */
  public Scope getScope() {
    return Scope.valueOf(getScopeRaw().toUpperCase(Locale.ROOT));
  }

  public String getStatusRaw() {
    return realmGet$statusRaw();
  }

  /**
   * Same conversion as getScope but against Status, so "joined" yields JOINED, and an unknown or
   * null status throws instead of returning null.
   */
  public Status getStatus() {
    return Status.valueOf(getStatusRaw().toUpperCase(Locale.ROOT));
  }

  /**
   * Setters go through realmSet$ for the same reason as the getters; on a managed object Realm
   * only allows these writes inside a write transaction.
   */
  public void setAlbum_id(long album_id) {
    realmSet$album_id(album_id);
  }

  public void setTitle(String title) {
    realmSet$title(title);
  }

  public void setTimezone(String timezone) {
    realmSet$timezone(timezone);
  }

  public void setStarts_at(long starts_at) {
    realmSet$starts_at(starts_at);
  }

  public void setEnds_at(long ends_at) {
    realmSet$ends_at(ends_at);
  }

  public void setDiscovered_at(long discovered_at) {
    realmSet$discovered_at(discovered_at);
  }

  public void setDuration(int duration) {
    realmSet$duration(duration);
  }

  public void setGuests_count(int guests_count) {
    realmSet$guests_count(guests_count);
  }

  public void setMedias_count(int medias_count) {
    realmSet$medias_count(medias_count);
  }

  public void setCover_url(String cover_url) {
    realmSet$cover_url(cover_url);
  }

  public void setOwner(User owner) {
    realmSet$owner(owner);
  }

  public void setInvited_by(User invited_by) {
    realmSet$invited_by(invited_by);
  }

  public void setMain(boolean main) {
    realmSet$main(main);
  }

  public void setPromoted(boolean promoted) {
    realmSet$promoted(promoted);
  }

  public void setMuted(boolean muted) {
    realmSet$muted(muted);
  }

  public void setNew_post(boolean new_post) {
    realmSet$new_post(new_post);
  }

  public void setLast_post_read_at(long last_post_read_at) {
    realmSet$last_post_read_at(last_post_read_at);
  }

  public void setShare_url(String share_url) {
    realmSet$share_url(share_url);
  }

  public void setMedias(RealmList<Media> medias) {
    realmSet$medias(medias);
  }

  public void setTopMedias(RealmList<Media> topMedias) {
    realmSet$topMedias(topMedias);
  }

  public void setGuests(RealmList<Guest> guests) {
    realmSet$guests(guests);
  }

  public void setPosts(RealmList<Post> posts) {
    realmSet$posts(posts);
  }

  /**
   * Scope-related methods *
   */
  public void setScopeRaw(String scopeRaw) {
    realmSet$scopeRaw(scopeRaw);
  }

  /**
   * Stores the constant's name in upper case, for example EVERYONE, which getScope reads back
   * unchanged. A null scope throws NullPointerException before anything is written.
   */
  public void setScope(Scope scope) {
    setScopeRaw(scope.name());
  }

  /**
   * Status-related methods *
   */
  public void setStatusRaw(String statusRaw) {
    realmSet$statusRaw(statusRaw);
  }

  /**
   * Like setScope, this writes the upper-case name, for example LEFT, and throws on null before
   * touching statusRaw.
   */
  public void setStatus(Status status) {
    setStatusRaw(status.name());
  }

  /**
   * Constant names double as the accepted raw scope strings, ignoring case, so renaming or
   * removing one makes stored rows with the old name throw in getScope.
   */
  public enum Scope {
    HOST_ONLY,
    HOST_GUESTS,
    EVERYONE,
    CERTIFIED
  }

  /**
   * This enum is separate from Guest.Status: CREATE exists only here and KICKED only there, so a
   * raw status string valid for one class can throw in the other.
   */
  public enum Status {
    CREATE,
    INVITED,
    JOINED,
    IGNORED,
    LEFT
  }

  /**
   * Realm *
   */
  public String realmGet$statusRaw() {
    return statusRaw;
  }

  public void realmSet$statusRaw(String color_status) {
    this.statusRaw = color_status;
  }

  public String realmGet$scopeRaw() {
    return scopeRaw;
  }

  public void realmSet$scopeRaw(String scope) {
    this.scopeRaw = scope;
  }

  /**
   * These are field-backed implementations of the proxy interface. For an unmanaged Album the
   * public accessors end here, and primitive columns read 0 or false until they are set.
   */
  public long realmGet$album_id() {
    return album_id;
  }

  public void realmSet$album_id(long album_id) {
    this.album_id = album_id;
  }

  public String realmGet$title() {
    return title;
  }

  public void realmSet$title(String title) {
    this.title = title;
  }

  public String realmGet$timezone() {
    return timezone;
  }

  public void realmSet$timezone(String timezone) {
    this.timezone = timezone;
  }

  public long realmGet$starts_at() {
    return starts_at;
  }

  public void realmSet$starts_at(long starts_at) {
    this.starts_at = starts_at;
  }

  public long realmGet$ends_at() {
    return ends_at;
  }

  public void realmSet$ends_at(long ends_at) {
    this.ends_at = ends_at;
  }

  public long realmGet$discovered_at() {
    return discovered_at;
  }

  public void realmSet$discovered_at(long discovered_at) {
    this.discovered_at = discovered_at;
  }

  public int realmGet$duration() {
    return duration;
  }

  public void realmSet$duration(int duration) {
    this.duration = duration;
  }

  public int realmGet$guests_count() {
    return guests_count;
  }

  public void realmSet$guests_count(int guests_count) {
    this.guests_count = guests_count;
  }

  public int realmGet$medias_count() {
    return medias_count;
  }

  public void realmSet$medias_count(int medias_count) {
    this.medias_count = medias_count;
  }

  public String realmGet$cover_url() {
    return cover_url;
  }

  public void realmSet$cover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public User realmGet$owner() {
    return owner;
  }

  public void realmSet$owner(User owner) {
    this.owner = owner;
  }

  public User realmGet$invited_by() {
    return invited_by;
  }

  public void realmSet$invited_by(User invited_by) {
    this.invited_by = invited_by;
  }

  public boolean realmGet$main() {
    return main;
  }

  public void realmSet$main(boolean main) {
    this.main = main;
  }

  public boolean realmGet$promoted() {
    return promoted;
  }

  public void realmSet$promoted(boolean promoted) {
    this.promoted = promoted;
  }

  public boolean realmGet$muted() {
    return muted;
  }

  public void realmSet$muted(boolean muted) {
    this.muted = muted;
  }

  public boolean realmGet$new_post() {
    return new_post;
  }

  public void realmSet$new_post(boolean new_post) {
    this.new_post = new_post;
  }

  public long realmGet$last_post_read_at() {
    return last_post_read_at;
  }

  public void realmSet$last_post_read_at(long last_post_read_at) {
    this.last_post_read_at = last_post_read_at;
  }

  public String realmGet$share_url() {
    return share_url;
  }

  public void realmSet$share_url(String share_url) {
    this.share_url = share_url;
  }

  /**
   * The raw RealmList types match the proxy interface signatures. The public getters above return
   * them as typed lists such as RealmList<Media> through an unchecked conversion.
   */
  public RealmList realmGet$medias() {
    return medias;
  }

  public void realmSet$medias(RealmList medias) {
    this.medias = medias;
  }

  public RealmList realmGet$topMedias() {
    return topMedias;
  }

  public void realmSet$topMedias(RealmList topMedias) {
    this.topMedias = topMedias;
  }

  public RealmList realmGet$guests() {
    return guests;
  }

  public void realmSet$guests(RealmList guests) {
    this.guests = guests;
  }

  public RealmList realmGet$posts() {
    return posts;
  }

  public void realmSet$posts(RealmList posts) {
    this.posts = posts;
  }
}
