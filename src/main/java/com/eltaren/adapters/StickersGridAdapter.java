/*
 * Shows stickers, given as drawable resource ids, in a grid and passes the click listener to each
 * view holder. Binding cancels any pending Picasso load on the recycled image view and clears it
 * before loading the new resource, so a late image from an earlier position cannot appear. Errors
 * while creating a holder are rethrown, while errors while binding are logged and leave the cell
 * empty.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.eltaren.listeners.OnStickerClickListener;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.StickerGridViewHolder;
import com.eltaren.application.R;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class StickersGridAdapter extends RecyclerView.Adapter<BaseViewHolder>
{
    // Static variables
    private static final String TAG = StickersGridAdapter.class.getName();

    // Rows types
    public static final int TYPE_STICKER = 0;

    // Other variables
    private static final int HEADER_COUNT = 0, FOOTER_COUNT = 0;
    Context context;
    List<Integer> stickers = new ArrayList<Integer>();
    LayoutInflater inflater;
    /**
     * Passed to every StickerGridViewHolder, and the adapter sets no click listener itself.
     */
    OnStickerClickListener parent;
    Tracker tracker;

    public StickersGridAdapter(Tracker _tracker, Context _context, OnStickerClickListener _parent, List<Integer> _stickers)
    {
        this.context = _context;
        this.tracker = _tracker;
        this.parent = _parent;
        this.stickers = _stickers;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        // Both counts are zero, so rows map one to one onto stickers, and a null list shows
        // nothing.
        return stickers != null ? stickers.size() + HEADER_COUNT + FOOTER_COUNT : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_STICKER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case TYPE_STICKER:
                try
                {
                    ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.sticker_item_grid, parent, false);
                    return new StickerGridViewHolder(vg, context, this.parent);
                }
                catch (Exception error)
                {
                    // Rethrows instead of returning null, so a layout that fails to inflate
                    // surfaces with its cause attached.
                    throw new IllegalStateException("Unable to create sticker view holder", error);
                }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        try
        {
            final int viewType = holder.getItemViewType();

            switch (viewType)
            {
                case TYPE_STICKER:
                    final StickerGridViewHolder stickerHolder = (StickerGridViewHolder) holder;
                    Picasso.with(context).cancelRequest(stickerHolder.imageView);
                    stickerHolder.imageView.setImageDrawable(null);
                    stickerHolder.resourceId = 0;
                    // Picasso treats an int as a drawable resource id, so the list must hold
                    // resource ids. The id is also stored on the holder, where holder code can
                    // read which sticker the cell shows.
                    stickerHolder.resourceId = stickers.get(position + HEADER_COUNT);

                    // Picture
                    Picasso.with(context).load(stickerHolder.resourceId).into(stickerHolder.imageView);
                    break;
            }
        }
        catch (Exception error)
        {
            Log.e(TAG, "Unable to bind sticker at position " + position, error);
        }
    }
}
