/*
 * Response holder for a cover URL, a list of top media ids and the media list.
 */
package com.eltaren.models;

import com.eltaren.database.model.Media;

import java.util.ArrayList;
import java.util.List;

public class MediasResponseObject {

  private String cover_url;
  private List<Long> topMedias;
  private List<Media> medias;

  /**
   * Both lists start empty, so callers can iterate them without null checks until a setter
   * replaces them.
   */
  public MediasResponseObject() {
    topMedias = new ArrayList<>();
    medias = new ArrayList<>();
  }

  public String getCover_url() {
    return cover_url;
  }

  public List<Long> getTopMedias() {
    return topMedias;
  }

  public List<Media> getMedias() {
    return medias;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public void setTopMedias(List<Long> topMedias) {
    this.topMedias = topMedias;
  }

  public void setMedias(List<Media> medias) {
    this.medias = medias;
  }
}
