/*
 * Carrier for picture bytes with their orientation, front-camera flag and album id, all fixed at
 * construction.
 */
package com.eltaren.models;

public class PictureDataObject {
  private byte[] data;
  private int orientation;
  private boolean isFrontCamera;
  private long albumId;

  public PictureDataObject(byte[] data, int orientation, boolean isFrontCamera, long albumId) {
   // The byte array is stored as given, not copied, so later changes by the caller show through
   // getData.
   this.data = data;
   this.orientation = orientation;
   this.isFrontCamera = isFrontCamera;
   this.albumId = albumId;
  }
  public byte[] getData() { return data; }
  public int getOrientation() { return orientation; }
  public boolean getIsFrontCamera() { return isFrontCamera; }
  public long getAlbumId() { return albumId; }
}
