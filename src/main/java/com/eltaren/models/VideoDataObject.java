/*
 * Immutable descriptor of a video file by path, with its length, orientation, front-camera flag
 * and album id.
 */
package com.eltaren.models;

public class VideoDataObject {
  private String path;
  /**
   * Length is a boxed Double, so it may be null, unlike the primitive orientation and album id.
   */
  private Double length;
  private int orientation;
  private boolean isFrontCamera;
  private long albumId;

  public VideoDataObject(String path, Double length, int orientation, boolean isFrontCamera, long albumId) {
    this.path = path;
    this.length = length;
    this.orientation = orientation;
    this.isFrontCamera = isFrontCamera;
    this.albumId = albumId;
  }
  public String getPath() { return path; }
  public Double getLength() { return length; }
  public int getOrientation() { return orientation; }
  public boolean getIsFrontCamera() { return isFrontCamera; }
  public long getAlbumId() { return albumId; }
}
