package com.eltaren.models;

/**
 * The caption written over a captured photo (PhotoDataObject). Its editor, the newer
 * MediaPreviewFragment, is not in the tree, and nothing reads a member of it yet.
 */
public class CaptionDataObject {
}
