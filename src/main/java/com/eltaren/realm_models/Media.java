/*
 * Models a photo or video as a Realm object. Public getters and setters forward to
 * realmGet$/realmSet$ pairs that hold the values in fields for unmanaged instances. The media type
 * is stored as a raw string and converted to the Type enum on demand. The time_span flag is kept
 * only in memory and never persisted.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.MediaRealmProxyInterface;
import java.util.Locale;

/**
 * Implementing MediaRealmProxyInterface ties the realmGet$/realmSet$ method names and types below
 * to that interface.
 */
public class Media extends RealmObject implements MediaRealmProxyInterface {
  private static final String TAG = Media.class.getName();

  /**
   * Gson fills this from the JSON key "type"; it is the only persisted form of the media type.
   */
  @SerializedName(value = "type")
  private String typeRaw;

  @Ignore
  private transient Type type;

  /**
   * Realm primary key, so each media_id may appear only once among stored Media rows.
   */
  @PrimaryKey
  private long media_id;
  private long parent_id;
  private long owner_id;
  private long taken_at;
  private String photo_url;
  private String video_url;
  private String webview_url;
  private float length;
  private int views_count;
  private int likes_count;
  private boolean liked;
  private boolean updated;

  @Ignore
  private boolean time_span;

  /**
   * Only Realm's generated proxy subclasses pass the instanceof check and get their object context
   * injected; new Media() stays unmanaged.
   */
  public Media() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public long getMedia_id() {
    return realmGet$media_id();
  }

  public long getParent_id() {
    return realmGet$parent_id();
  }

  public long getOwner_id() {
    return realmGet$owner_id();
  }

  public long getTaken_at() {
    return realmGet$taken_at();
  }

  public String getPhoto_url() {
    return realmGet$photo_url();
  }

  public String getVideo_url() {
    return realmGet$video_url();
  }

  public String getWebview_url() {
    return realmGet$webview_url();
  }

  public float getLength() {
    return realmGet$length();
  }

  public int getViews_count() {
    return realmGet$views_count();
  }

  public int getLikes_count() {
    return realmGet$likes_count();
  }

  public boolean getLiked() {
    return realmGet$liked();
  }

  public boolean getUpdated() {
    return realmGet$updated();
  }

  public String getTypeRaw() {
    return realmGet$typeRaw();
  }

  /**
   * Upper-cases with Locale.ROOT and looks up the constant, so "video" gives VIDEO. A null typeRaw
   * throws NullPointerException, and any other value, such as "audio", throws
   * IllegalArgumentException.
   */
  public Type getType() {
    return Type.valueOf(getTypeRaw().toUpperCase(Locale.ROOT));
  }

  /**
   * Reads the field directly rather than through a realmGet$ method, since time_span has no Realm
   * column.
   */
  public boolean getTime_span() {
    return time_span;
  }

  /**
   * Setters call realmSet$ so that on a managed object the proxy writes to Realm, which requires
   * an open write transaction.
   */
  public void setMedia_id(long media_id) {
    realmSet$media_id(media_id);
  }

  public void setParent_id(long parent_id) {
    realmSet$parent_id(parent_id);
  }

  public void setOwner_id(long owner_id) {
    realmSet$owner_id(owner_id);
  }

  public void setTaken_at(long taken_at) {
    realmSet$taken_at(taken_at);
  }

  public void setPhoto_url(String photo_url) {
    realmSet$photo_url(photo_url);
  }

  public void setVideo_url(String video_url) {
    realmSet$video_url(video_url);
  }

  public void setWebview_url(String webview_url) {
    realmSet$webview_url(webview_url);
  }

  public void setLength(float length) {
    realmSet$length(length);
  }

  public void setViews_count(int views_count) {
    realmSet$views_count(views_count);
  }

  public void setLikes_count(int likes_count) {
    realmSet$likes_count(likes_count);
  }

  public void setLiked(boolean liked) {
    realmSet$liked(liked);
  }

  public void setUpdated(boolean updated) {
    realmSet$updated(updated);
  }

  public void setTypeRaw(String typeRaw) {
    realmSet$typeRaw(typeRaw);
  }

  /**
   * Writes the upper-case constant name, PHOTO or VIDEO, which getType parses back unchanged; a
   * null type throws before anything is stored.
   */
  public void setType(Type type) {
    setTypeRaw(type.name());
  }

  public void setTime_span(boolean time_span) {
    this.time_span = time_span;
  }

  /**
   * The constant names are the only raw type strings getType accepts, ignoring case.
   */
  public enum Type {
    PHOTO,
    VIDEO
  }

  /**
   * These field-backed implementations are what an unmanaged Media uses. They follow no particular
   * order, and numeric and boolean columns read 0, 0.0f or false until they are set.
   */
  public float realmGet$length() {
    return length;
  }

  public void realmSet$length(float length) {
    this.length = length;
  }

  public boolean realmGet$liked() {
    return liked;
  }

  public void realmSet$liked(boolean liked) {
    this.liked = liked;
  }

  public int realmGet$likes_count() {
    return likes_count;
  }

  public void realmSet$likes_count(int likes_count) {
    this.likes_count = likes_count;
  }

  public long realmGet$media_id() {
    return media_id;
  }

  public void realmSet$media_id(long media_id) {
    this.media_id = media_id;
  }

  public long realmGet$owner_id() {
    return owner_id;
  }

  public void realmSet$owner_id(long owner_id) {
    this.owner_id = owner_id;
  }

  public long realmGet$parent_id() {
    return parent_id;
  }

  public void realmSet$parent_id(long parent_id) {
    this.parent_id = parent_id;
  }

  public String realmGet$photo_url() {
    return photo_url;
  }

  public void realmSet$photo_url(String photo_url) {
    this.photo_url = photo_url;
  }

  public long realmGet$taken_at() {
    return taken_at;
  }

  public void realmSet$taken_at(long taken_at) {
    this.taken_at = taken_at;
  }

  public String realmGet$typeRaw() {
    return typeRaw;
  }

  public void realmSet$typeRaw(String type) {
    this.typeRaw = type;
  }

  public boolean realmGet$updated() {
    return updated;
  }

  public void realmSet$updated(boolean updated) {
    this.updated = updated;
  }

  public String realmGet$video_url() {
    return video_url;
  }

  public void realmSet$video_url(String video_url) {
    this.video_url = video_url;
  }

  public int realmGet$views_count() {
    return views_count;
  }

  public void realmSet$views_count(int views_count) {
    this.views_count = views_count;
  }

  public String realmGet$webview_url() {
    return webview_url;
  }

  public void realmSet$webview_url(String webview_url) {
    this.webview_url = webview_url;
  }
}
