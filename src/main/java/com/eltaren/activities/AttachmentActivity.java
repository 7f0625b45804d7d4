/*
 * Shows the photos of one local album in a grid and returns the tapped photo's id to the caller as
 * a Long "photo_id" extra with RESULT_OK. onCreate loads the album named by the "album_id" string
 * extra and fills the photos list that the adapter shares. If the extra is missing or empty, or no
 * album is found, no adapter is set. While the screen is started, a cloud-message receiver listens
 * for photo_deleted messages. It removes that photo locally, reloads the list, and closes the
 * screen when no photos remain.
 */
package com.eltaren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eltaren.activities.adapters.AttachmentAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Photo;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_attachment)
public class AttachmentActivity extends RoboActivity  implements AdapterView.OnItemClickListener {

	@InjectView(R.id.attachment_gridview)
	GridView album_pictures;
	
	Album album;
	AttachmentAdapter adapter;
	
	/**
	 * Shared with the adapter; it is cleared and refilled in place so the grid keeps seeing the
	 * same list object.
	 */
	List<Photo> photos = new ArrayList<Photo>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String album_id = this.getIntent().getStringExtra("album_id");
        
        if(album_id != null && !album_id.isEmpty()) {
        	
        	album = AlbumBusiness.GetLocal(album_id);
        	
        	if(album != null) {
	        	photos.addAll(album.getPhotosList());
	        	// The list is sorted by Photo's natural order, and onItemClick indexes this same
	        	// sorted list, so a tapped position maps to the photo drawn there.
	        	Collections.sort(photos);
        	
				adapter = new AttachmentAdapter(this, photos);
				album_pictures.setOnItemClickListener(this);
				album_pictures.setAdapter(adapter);        	
        	}
        }
        
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		Photo photo = photos.get(position);
		
		// The photo id is stored as a string; Long.parseLong throws on a non-numeric id.
		Long photo_id = Long.parseLong(photo.getPhoto_id());
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra("photo_id", photo_id);
		setResult(RESULT_OK, resultIntent);
		
		finish();
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		// Registered only between onStart and onStop, so messages arriving while the screen is
		// stopped are not seen here. Only broadcasters holding the cloud-messaging send permission
		// can deliver to it.
		registerReceiver(mReceiver, mFilter, "com.google.android.c2dm.permission.SEND", null);
	}

	@Override
	protected void onStop() {	
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	
	private IntentFilter mFilter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handle cloud-messages
			try {
				// get message information
				Bundle extras = intent.getExtras();
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(
						AttachmentActivity.this);
				// The getMessageType() intent parameter must be the intent you
				// received in your BroadcastReceiver.
				String messageType = gcm.getMessageType(intent);

				// Only plain messages that carry extras are handled; other message types fall
				// through untouched.
				if (!extras.isEmpty() && "gcm".equals(messageType)) {

					String type = extras.getString("type");
					
					
					// A message without a type throws here, and the catch below swallows it.
					if (type.equals("photo_deleted")) {
						
						// delete
						String photo_id = extras.getString("photo_id");	
						AlbumBusiness.DeletePhotoLocal(Long.parseLong(album.getId()), Long.parseLong(photo_id));
						
						// reload
						List<Photo> photos = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album.getId()));
						if (photos != null) {
							AttachmentActivity.this.photos.clear();
							AttachmentActivity.this.photos.addAll(photos);
							adapter.notifyDataSetChanged();
						}
						
						// clean
						abortBroadcast();
						
						// With the last photo gone there is nothing to pick, so the screen closes
						// without setting a result.
						if(AttachmentActivity.this.photos.isEmpty()) {
							AttachmentActivity.this.finish();
						}
					} 
				}
			} catch (Exception e) {
				
			}
		}
	};

}
