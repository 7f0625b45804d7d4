/*
 * Turns page selection in a three-page ViewPager into a TimeFragmentChangedEvent on the default
 * EventBus. The event carries the localized title of the selected page. The Context given at
 * construction is used only to read those string resources. Positions other than 0 to 2 post
 * nothing, and any exception raised while resolving the string or posting is dropped.
 */
package com.eltaren.activities.listeners;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.eltaren.application.R;
import com.eltaren.events.TimeFragmentChangedEvent;

import de.greenrobot.event.EventBus;

public class EventsOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {	
	Context context;
	
	public EventsOnPageChangeListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Position 0 maps to the past title, 1 to present and 2 to future.
		switch (position) {
		case 0:
			try {
				EventBus.getDefault().post(new TimeFragmentChangedEvent(context.getResources().getString(R.string.past_fragment_title)));
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				EventBus.getDefault().post(new TimeFragmentChangedEvent(context.getResources().getString(R.string.present_fragment_title)));
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				EventBus.getDefault().post(new TimeFragmentChangedEvent(context.getResources().getString(R.string.future_fragment_title)));
			} catch (Exception e) {
			}
			break;
		}
	}
}
