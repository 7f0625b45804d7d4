/*
 * Mutable holder for one captured photo and its edit layers: the raw image bytes, the target album
 * id, orientation and front-camera flag, preview size, stickers, drawn lines and a caption. It is
 * the object handed to OnCameraFragmentListener.onPictureTaken. Nothing is validated and any field
 * may be left unset, so numbers default to 0, the flag to false and references to null.
 */
package com.eltaren.models;

import com.eltaren.controllers.MediaDrawingView;
import com.eltaren.controllers.MediaStickersView;

import java.util.List;

public class PhotoDataObject
{
    private long albumId;
    private int orientation;
    private boolean isFrontCamera;
    private int previewWidth;
    private int previewHeight;
    private byte[] data;
    private List<MediaStickersView.Sticker> stickers;
    private List<MediaDrawingView.DrawLine> drawLines;
    private CaptionDataObject captionDataObject;

    //region Accesseurs
    public long getAlbumId() { return this.albumId; }
    public int getOrientation() { return this.orientation; }
    public boolean getIsFrontCamera() { return this.isFrontCamera; }
    public int getPreviewWidth() { return this.previewWidth; }
    public int getPreviewHeight() { return this.previewHeight; }
    /**
     * The stored array and lists are returned and kept as the same references, not copies, so a
     * caller that changes them changes this object too.
     */
    public byte[] getData() { return this.data; }
    public List<MediaStickersView.Sticker> getStickers() { return this.stickers; }
    public List<MediaDrawingView.DrawLine> getDrawLines() { return this.drawLines; }
    public CaptionDataObject getCaptionDataObject() { return this.captionDataObject; }
    //endregion accesseurs

    //region Modificateurs
    public void setAlbumId(long v) { this.albumId = v; }
    public void setOrientation(int v) { this.orientation = v; }
    public void setIsFrontCamera(boolean v) { this.isFrontCamera = v; }
    public void setPreviewWidth(int v) { this.previewWidth = v; }
    public void setPreviewHeight(int v) { this.previewHeight = v; }
    /**
     * Takes the array reference as given; a later change to the caller's array shows through
     * getData.
     */
    public void setData(byte[] v) { this.data = v; }
    public void setStickers(List<MediaStickersView.Sticker> v) { this.stickers = v; }
    public void setDrawLines(List<MediaDrawingView.DrawLine> v) { this.drawLines = v; }
    public void setCaptionDataObject(CaptionDataObject v) { this.captionDataObject = v; }
    //endregion modificateurs
}
