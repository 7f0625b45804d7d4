/*
 * Forwards each page selection in a ViewPager to the default EventBus as an
 * AlbumGalleryChangeInfoEvent holding the new position, dropping any exception raised while
 * posting.
 */
package com.eltaren.activities.listeners;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.eltaren.events.AlbumGalleryChangeInfoEvent;

import de.greenrobot.event.EventBus;

public class EventsOnPhotoChangeListener extends ViewPager.SimpleOnPageChangeListener {
	Context context;
	
	public EventsOnPhotoChangeListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onPageSelected(int position) {
		try {
			EventBus.getDefault().post(new AlbumGalleryChangeInfoEvent(position));
		} catch (Exception e) {
		}
	}
}
