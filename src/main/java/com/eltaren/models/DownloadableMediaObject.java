/*
 * Describes a downloadable media item by id, capture time, owner, type and photo and video URLs.
 * It can be written to an Android Parcel and rebuilt from one through CREATOR.
 */
package com.eltaren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltaren.database.helpers.MediaType;

import org.joda.time.DateTime;

public class DownloadableMediaObject implements Parcelable {

  Long media_id;
  DateTime taken_at;
  String owner;
  MediaType type;
  String photo_url;
  String video_url;

  public Long getMedia_id() {
    return media_id;
  }

  public DateTime getTaken_at() {
    return taken_at;
  }

  public String getOwner() {
    return owner;
  }

  public MediaType getType() {
    return type;
  }

  public String getPhoto_url() {
    return photo_url;
  }

  public String getVideo_url() {
    return video_url;
  }

  public void setMedia_id(Long media_id) {
    this.media_id = media_id;
  }

  public void setTaken_at(DateTime taken_at) {
    this.taken_at = taken_at;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setType(MediaType type) {
    this.type = type;
  }

  public void setPhoto_url(String photo_url) {
    this.photo_url = photo_url;
  }

  public void setVideo_url(String video_url) {
    this.video_url = video_url;
  }

  /**
   * Empty constructor for building an instance field by field through the setters.
   */
  public DownloadableMediaObject() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
   * one method without the other shifts every later read.
   */
  protected DownloadableMediaObject(Parcel in) {
    media_id = (Long) in.readValue(Long.class.getClassLoader());
    // readValue and writeValue carry media_id, DateTime and MediaType as generic values and
    // accept null.
    taken_at = (DateTime) in.readValue(DateTime.class.getClassLoader());
    // readString returns null when writeString was given null, so the string fields also
    // round-trip null.
    owner = in.readString();
    type = (MediaType) in.readValue(MediaType.class.getClassLoader());
    photo_url = in.readString();
    video_url = in.readString();
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags apply.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(media_id);
    dest.writeValue(taken_at);
    dest.writeString(owner);
    dest.writeValue(type);
    dest.writeString(photo_url);
    dest.writeString(video_url);
  }
  /**
   * Android finds this static CREATOR by name when unparcelling, which is why it is marked unused
   * yet must stay.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<DownloadableMediaObject> CREATOR = new Parcelable.Creator<DownloadableMediaObject>() {
    @Override
    public DownloadableMediaObject createFromParcel(Parcel in) {
      return new DownloadableMediaObject(in);
    }

    @Override
    public DownloadableMediaObject[] newArray(int size) {
      return new DownloadableMediaObject[size];
    }
  };
}
