/*
 * Lists albums as single-choice radio rows for AlbumPickerDialogFragment. Each row shows the album
 * title and, when the album has an owner, a styled description with the owner's name and guest
 * count. Rows whose album id equals selectedAlbumId are checked. Tapping a radio stores the new
 * id, rebinds every row so only rows with that id stay checked, and reports the id to the dialog.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.fragments_dialog.AlbumPickerDialogFragment;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.PickerAlbumViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class AlbumPickerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = AlbumPickerAdapter.class.getName();

    // Item types
    public static final int TYPE_ALBUM = 1;

    List<Album> albums = new ArrayList<>();

    Context context;
    AlbumPickerDialogFragment parent;
    LayoutInflater inflater;
    Tracker tracker;
    /**
     * Album id of the checked row. It starts as the caller's value and changes only when a radio
     * is tapped.
     */
    long selectedAlbumId;

    public AlbumPickerAdapter(Context context, AlbumPickerDialogFragment parent, Tracker tracker, List<Album> albums, long selectedAlbumId)
    {
        super();

        this.context = context;
        this.parent = parent;
        this.tracker = tracker;
        this.albums = albums;
        this.selectedAlbumId = selectedAlbumId;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Every album is one row with no header or footer, so positions are list indexes.
        return(albums.size());
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = TYPE_ALBUM;

        return(type);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        BaseViewHolder viewHolder = null;
        View itemView = null;

        try
        {
            switch(viewType)
            {
                case TYPE_ALBUM:
                    itemView = inflater.inflate(R.layout.picker_album_item, viewGroup, false);
                    viewHolder = new PickerAlbumViewHolder(itemView, this.context);
                    break;
            }
        }
        catch(Exception exc)
        {
            // Inflation failures are rethrown unchecked instead of returning a null holder.
            throw new RuntimeException(exc);
        }

        return(viewHolder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        try
        {
            switch(viewHolder.getItemViewType())
            {
                case TYPE_ALBUM:
                    PickerAlbumViewHolder pickerAlbumViewHolder = (PickerAlbumViewHolder)viewHolder;

                    Album album = albums.get(position);

                    if (album != null)
                    {
                        final long albumId = album.getAlbum_id();
                        String title = album.getTitle();
                        User owner = album.getOwner();
                        int guestsCount = album.getGuests_count();

                        pickerAlbumViewHolder.titleText.setText(title);

                        if (owner != null)
                        {
                            // The description is assembled in three appended pieces: the owner
                            // label, then the owner's name with the append flag set to true, then
                            // the guests resource text formatted with the guest count.
                            String ownerDescription = context.getString(R.string.dialog_album_picker_description_owner);
                            String guestsDescription = String.format(this.context.getString(R.string.dialog_album_picker_description_guests), guestsCount);

                            SpannableStringBuilder ssb = new SpannableStringBuilder();

                            ssb = SpannableStringBuilderUtils.Append(ssb, false, ownerDescription, this.context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, owner.getName(), this.context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, guestsDescription, this.context);

                            pickerAlbumViewHolder.descriptionText.setText(ssb);
                        }
                        else
                        {
                            // Clearing the text keeps a recycled row from showing another album's
                            // description.
                            pickerAlbumViewHolder.descriptionText.setText("");
                        }

                        // The checked state is set in both branches because holders are recycled
                        // across albums.
                        if (this.selectedAlbumId == albumId)
                        {
                            pickerAlbumViewHolder.radioButton.setChecked(true);
                        }
                        else
                        {
                            pickerAlbumViewHolder.radioButton.setChecked(false);
                        }

                        pickerAlbumViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The id is stored before notifyDataSetChanged so the rebind
                                // unchecks the previously checked row. Only then is the dialog
                                // told which album was picked.
                                selectedAlbumId = albumId;

                                notifyDataSetChanged();

                                parent.albumSelected(albumId);
                            }
                        });
                    }

                    break;
            }
        }
        catch(Exception exc)
        {
            // Bind errors are logged with the row position instead of propagating to the
            // RecyclerView.
            Log.e(TAG, "Unable to bind album row " + position, exc);
        }
    }
}
