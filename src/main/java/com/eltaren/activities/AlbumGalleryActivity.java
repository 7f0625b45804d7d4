/*
 * Shows one album's photos full screen in a ViewPager. The photos come from the local album store,
 * or, when a media_id extra is present, from the Realm media list; they are sorted, and the pager
 * opens on the requested photo. The photos list and the position field are shared by the overlay
 * labels, the push receiver, the confirm dialog and both AsyncTasks. EventBus events from the
 * pager listener and from taps call setInfo or toggle the overlays. A photo_deleted push, or a
 * confirmed delete, removes a photo, reloads the list and moves the position so it stays in range.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.adapters.FullScreenImageAdapter;
import com.eltaren.models.GenericReturn;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.activities.listeners.EventsOnPhotoChangeListener;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.events.AlbumGalleryChangeInfoEvent;
import com.eltaren.events.AlbumGalleryDisplayInfoEvent;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Photo;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_album_gallery)
public class AlbumGalleryActivity extends RoboActivity {
	
	@InjectView(R.id.album_gallery_top)
	RelativeLayout topView;
	@InjectView(R.id.album_gallery_pager)
	ViewPager pager;
	@InjectView(R.id.album_gallery_photo_position)
	TextView photoPosition;
	@InjectView(R.id.album_gallery_photo_total)
	TextView photoTotal;
	@InjectView(R.id.album_gallery_photo_of)
	TextView photoOf;
	@InjectView(R.id.album_gallery_photo_author)
	TextView author;
	@InjectView(R.id.album_gallery_photo_time)
	TextView time;
	@InjectView(R.id.album_gallery_photo_upvotes)
	TextView upvotes;
	@InjectView(R.id.album_gallery_bottom)
	RelativeLayout bottomView;	
	@InjectView(R.id.album_gallery_delete_report)
	ImageButton reportOrDelete;
	@InjectView(R.id.album_gallery_delete_report_progress)
	CircularProgressBar reportDeleteProgress;
	
	/**
	 * Stays null when no photos load, so the pager then has no adapter.
	 */
	FullScreenImageAdapter adapter;
	/**
	 * Index into photos of the page being shown; setInfo keeps it in step with the pager.
	 */
	int position = 0;
	List<Photo> photos = new ArrayList<Photo>();
	String album_id;
	/**
	 * Tracks whether the top and bottom overlays are visible; each display event flips it.
	 */
	Boolean isInfoDisplayed = false;
	
	/**
	 * Handles photo_deleted pushes while the activity is started. It deletes the photo locally,
	 * reloads and re-sorts the list, and clamps the position. For example, with 3 photos shown at
	 * position 2, one deletion leaves size 2, so position drops to 1. Any exception, such as
	 * missing extras, is swallowed.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		Bundle extras = intent.getExtras();
            	GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(AlbumGalleryActivity.this);
            	String messageType = gcm.getMessageType(intent);
            	if (!extras.isEmpty()) {  /* has effect of unparcelling Bundle */
                    
                    if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    	// A message with no type gives a null here, throws, and is dropped by the
                    	// catch below.
                    	if (extras.getString("type").equals("photo_deleted"))
                    	{
                    		String photo_id = extras.getString("photo_id");
                    		AlbumBusiness.DeletePhotoLocal(Long.parseLong(album_id), Long.parseLong(photo_id));
                    		List<Photo> localPhotos = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album_id));
                    		if (localPhotos != null)
                    		{
                    			photos.clear();
                    			photos.addAll(localPhotos);
                    			Collections.sort(photos);
                    			photoTotal.setText(String.valueOf(photos.size()));
                    			adapter.notifyDataSetChanged();
                    		}
                    		// finish() does not return, so the lines below still run on an empty
                    		// list; setInfo absorbs the index error.
                    		if (photos.size() == 0)
                    			finish();
                            if (position > 0 && position > photos.size()-1)
                            	position--;
                            setInfo(position);
                            pager.setCurrentItem(position, true);
                            // Stops the ordered broadcast from reaching lower-priority receivers,
                            // so the deletion is handled only here.
                            this.abortBroadcast();
                    	}
                        
                    }
                }
        	}
        	catch (Exception ex) {
        		
        	}
        }
    };
    
    /**
     * Matches the push receive action; onStart adds a sender-permission check.
     */
    private IntentFilter mFilter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			
			EventBus.getDefault().register(this);
			
			Intent intent = getIntent();
			// This local shadows the position field; the field is set only when setInfo runs
			// below.
			Integer position = 0;
			String photo_id = intent.getStringExtra("photo_id");
			// The older screens put album_id as a String, the newer ones as a long: either is read.
			album_id = String.valueOf(intent.getExtras().get("album_id"));
			
			photoPosition.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			photoOf.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			photoTotal.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			author.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			time.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			upvotes.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			
			// The local store is always read, even when the media branch below replaces the
			// result.
			List<Photo> result = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album_id));
			// The newer screens put media_id, a long: their album's medias are in the Realm store.
			if (intent.hasExtra("media_id")) {
				// media_id takes precedence over any photo_id extra; the 0 default cannot apply
				// because hasExtra was checked.
				photo_id = String.valueOf(intent.getLongExtra("media_id", 0));
				result = new ArrayList<Photo>();
				Realm realm = Realm.getDefaultInstance();
				for (com.eltaren.realm_models.Media m : com.eltaren.realm_business.MediaBusiness.ListLocal(realm, Long.parseLong(album_id)))
					result.add(new Photo(String.valueOf(m.getMedia_id()), m.getPhoto_url(), new DateTime(m.getTaken_at()), null, (long) m.getLikes_count(), (long) m.getViews_count()));
				// The Realm instance can be closed here because only copied field values remain in
				// the Photo objects.
				realm.close();
			}
			if (result != null && result.size() > 0) {
				photos.addAll(result);
				// Sorting before the id search makes the found index match the adapter's page
				// order.
				Collections.sort(photos);
				photoTotal.setText(String.valueOf(photos.size()));
				adapter = new FullScreenImageAdapter(this, photos);
				pager.setAdapter(adapter);
				// Linear search by id; when no photo matches, the pager opens on page 0.
				if (photo_id != null && !photo_id.isEmpty()){
					int i = 0;
					for (Photo p : photos){
						if (p.getPhoto_id().equals(photo_id)){
							position = i;
							break;
						}
						i++;
					}
				}
				pager.setCurrentItem(position, true);
				pager.setOnPageChangeListener(new EventsOnPhotoChangeListener(this));
				// The overlays start hidden; AlbumGalleryDisplayInfoEvent reveals them.
				topView.setVisibility(View.INVISIBLE);
				bottomView.setVisibility(View.INVISIBLE);
				setInfo(position);
			}
			
			reportDeleteProgress.setVisibility(View.GONE);
		}		
		catch (Exception e) {
			
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Only senders holding the push SEND permission can reach the receiver, and only between
		// onStart and onStop.
		registerReceiver(mReceiver, mFilter, "com.google.android.c2dm.permission.SEND", null);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no EventBus event reaches a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Stores the index first, then fills the labels from that photo. An out-of-range index, such
	 * as 0 on an empty list, leaves the labels unchanged but the field updated.
	 */
	private void setInfo(int position) {
		try{
			this.position = position;
			Photo photo = photos.get(position);
			// Views of the newer screens' medias count toward their rating prompt.
			if (getIntent().hasExtra("media_id")) OnboardingUtils.IncrementMediaViews(this);
			
			// The label is 1-based: index 0 shows "1".
			photoPosition.setText(String.valueOf(position+1));
			author.setText(photo.getOwner_login());
			DateTime photo_time = photo.getTaken_at();
			// The time pattern comes from a string resource, so each locale can set its own.
			DateTimeFormatter formatter = DateTimeFormat.forPattern(getString(R.string.hour_minute_format));
			time.setText(formatter.print(photo_time));		
			upvotes.setText(photo.getUpvotes().toString());
		}
		catch (IndexOutOfBoundsException ex){
			//Nothing
		}
	}
	
	/**
	 * isDelete chooses both the dialog texts and which task the accept button launches.
	 */
	public void showYesNoDialog(final boolean isDelete) {
		try{
			final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
			View dialogView = getLayoutInflater().inflate(R.layout.delete_or_report, null);		
			
			TextView title = (TextView)dialogView.findViewById(R.id.delete_or_report_title);
			TextView description = (TextView)dialogView.findViewById(R.id.delete_or_report_description);
			title.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			description.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			
			if (isDelete){
				title.setText(getResources().getString(R.string.dialog_photo_delete_title));
				description.setText(getResources().getString(R.string.dialog_photo_delete_description));
			}
			else {
				title.setText(getResources().getString(R.string.dialog_photo_report_title));
				description.setText(getResources().getString(R.string.dialog_photo_report_description));
			}			
			
			ImageButton accept = (ImageButton)dialogView.findViewById(R.id.delete_or_report_yes);
			ImageButton decline = (ImageButton)dialogView.findViewById(R.id.delete_or_report_no);
	  
			accept.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View view) {
			    	// The position is read when accept is pressed, not when the dialog opened.
			    	Photo photo = photos.get(position);
			    	if (photo != null){
			    		if (isDelete)
			    		{
			    			PhotoDeleteTask task = new PhotoDeleteTask(AlbumGalleryActivity.this);
			    			// Photo ids are numeric text, parsed to a long for the server call.
			    			task.execute(Long.parseLong(photo.getPhoto_id()));
			    		}
			    		else {
			    			PhotoReportTask task = new PhotoReportTask(AlbumGalleryActivity.this);
			    			task.execute(Long.parseLong(photo.getPhoto_id()));
			    		}
			    		
			    	}
			    	dialog.dismiss();
			    }
			});
			decline.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View view) {
			        dialog.dismiss();
			    }
			});

			dialog.setContentView(dialogView);
			dialog.show();
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * When the photo's owner login matches the signed-in user, a delete dialog opens; otherwise a
	 * report dialog opens. Any exception, such as no signed-in user, is swallowed.
	 */
	public void deleteOrReport(View view)
	{		
		try{
			Photo photo = photos.get(position);
			if (photo != null){
				if (photo.getOwner_login().equals(AppContext.getInstance().getUser().getLogin()))
				{
					showYesNoDialog(true);
				}
				else
					showYesNoDialog(false);
			}
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * Opens the chat for this album with the current photo preselected; nothing happens if the
	 * album is not stored locally.
	 */
	public void sendAttachment(View view)
	{
		Album album = AlbumBusiness.GetLocal(album_id);
		if (album != null){
			Photo photo = photos.get(position);
			if (photo != null){
				Intent intent = new Intent(this, ChatActivity.class);
				// The album id is sent as a long, matching how this activity reads either type.
				intent.putExtra("album_id", Long.parseLong(album_id));
				intent.putExtra("album_title", album.getTitle());
				intent.putExtra("selected_photo", photo.getPhoto_id());
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Both overlays always change together, driven by the single isInfoDisplayed flag.
	 */
	public void onEventMainThread(AlbumGalleryDisplayInfoEvent event) {
		if (!isInfoDisplayed){
			isInfoDisplayed = true;
			topView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
		}
		else {
			isInfoDisplayed = false;
			topView.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.INVISIBLE);
		}
    }
	
	public void onEventMainThread(AlbumGalleryChangeInfoEvent event) {
		// The event carries the pager's new index.
		setInfo(event.position);
    }
	
	/**
	 * Reports a photo on a background thread. The button is swapped for a spinner while the task
	 * runs.
	 */
	private class PhotoReportTask extends AsyncTask<Long, Void, GenericReturn<String>>
	{
		Context context;
		
		public PhotoReportTask(Context context) {
	    	this.context = context;
	    }
		
		@Override
	    protected void onPreExecute() {
		    reportOrDelete.setVisibility(View.GONE);
		    reportDeleteProgress.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected GenericReturn<String> doInBackground(Long... params) {
			GenericReturn<String> response = AlbumBusiness.ReportPhoto(Long.parseLong(album_id), params[0]);	
			return response;
		}
		
		@Override
	    protected void onPostExecute(GenericReturn<String> response) {
            // Non-empty response data is opened as a URI with ACTION_VIEW; errors or empty data
            // open nothing.
            if (!response.getIsError() && response.getData() != null && !response.getData().isEmpty()){
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData()));
            	startActivity(intent);
            }
            
            // The button is restored whatever the outcome.
            reportOrDelete.setVisibility(View.VISIBLE);
   		    reportDeleteProgress.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Deletes a photo on the server. It then removes, on the main thread, the index captured
	 * before the task started.
	 */
	private class PhotoDeleteTask extends AsyncTask<Long, Void, GenericReturn<Integer>>
    {
    	Context context;
    	
    	int deletePosition;
    	
    	public PhotoDeleteTask(Context context) {
	    	this.context = context;
	    }
    	
    	@Override
	    protected void onPreExecute() {
    		// The index is captured on the main thread, so paging during the request does not
    		// change which photo is removed.
    		deletePosition = position;
    		reportOrDelete.setVisibility(View.GONE);
		    reportDeleteProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected GenericReturn<Integer> doInBackground(Long... params) {
			GenericReturn<Integer> result = new GenericReturn<Integer>();
			// The result carries the captured index back and copies only the error flag from the
			// server reply.
			result.setData(deletePosition);
			GenericReturn<Boolean> response = AlbumBusiness.DeletePhoto(Long.parseLong(album_id), params[0]);			
			result.setIsError(response.getIsError());
			return result;
		}
		
		@Override
	    protected void onPostExecute(GenericReturn<Integer> response) {
			try {
				if (response != null && !response.getIsError())
        		{
    				// intValue() makes this remove(int), which removes by index; an Integer
    				// argument would call remove(Object) instead.
    				photos.remove(response.getData().intValue());
    				photoTotal.setText(String.valueOf(photos.size()));
    		    	adapter.notifyDataSetChanged();
    		    	if (photos.size() == 0)
    					finish();
    		    	// Keeps the viewed photo on screen. For example, with 5 photos, deleting index
    		    	// 1 while viewing 3 moves the position to 2. Deleting the viewed last index 4
    		    	// leaves size 4, so the position becomes 3.
    		    	int old_pos = response.getData().intValue();
    		    	int cur_pos = position;
    		    	if (cur_pos == old_pos)
    		    	{
                        if (cur_pos > 0 && cur_pos > photos.size()-1)
                        	cur_pos--;
    		    	}
                    else if (cur_pos > old_pos)
                    	cur_pos--;                    
                    position = cur_pos;
                    setInfo(position);
                    pager.setCurrentItem(position, true);
        		}
        		// The delete button returns even when the server reported an error.
        		reportOrDelete.setVisibility(View.VISIBLE);
     		    reportDeleteProgress.setVisibility(View.GONE);
			} catch (Exception e) {
				
			}	    	
		}
    }
}
