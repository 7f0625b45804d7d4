package com.eltaren.events;

/**
 * EventBus message from EventsOnPhotoChangeListener holding the selected pager index.
 */
public class AlbumGalleryChangeInfoEvent {
	/* The position of the currently displayed photo */
	public int position;
	
	public AlbumGalleryChangeInfoEvent(int position) {
		this.position = position;
	}
}
