/*
 * Shows one stored photo full size: the "photo_id" long extra, 0 when absent, is looked up in the
 * local photo table, and its URL is loaded into the image view with Picasso.
 */
package com.eltaren.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.eltaren.application.R;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.model.Photo;
import com.squareup.picasso.Picasso;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_chat_image)
public class ChatImageActivity extends RoboActivity {
	
	@InjectView(R.id.chat_image)
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Long photo_id = this.getIntent().getLongExtra("photo_id", 0);
		
		// Zero means no id was passed, so no lookup is made and the view stays empty.
		if(photo_id != 0)
		{
			Photo photo = DatabaseManager.getInstance().getHelper().getPhotoDAO().findById(photo_id);
			
			if(photo != null)
			{
				Picasso.with(this)
			    	.load(photo.getUrl())
					.into(imageView);
			}
		}
	}
	
}
