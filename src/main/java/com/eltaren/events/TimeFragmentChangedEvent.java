/*
 * Carries a title string, which EventsOnPageChangeListener fills with the selected page's
 * localized title.
 */
package com.eltaren.events;

public class TimeFragmentChangedEvent {
	public String title;
	
	public TimeFragmentChangedEvent(String title) {
		this.title = title;
	}
}
