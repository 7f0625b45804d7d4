/*
 * Shows albums as rows, each with a select button titled with the album's title and a lobby
 * button. Tapping select marks that album as the ongoing main album through AlbumBusiness, then
 * asks HomeActivity to hide the ongoing layout, refresh the ongoing albums and refresh the camera
 * fragment, in that order. Tapping the lobby button passes the album id to
 * HomeActivity.launchLobby. The row background distinguishes the ONGOING_MAIN album from the rest.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.eltaren.activities.HomeActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import java.util.ArrayList;
import java.util.List;

public class OngoingListAdapter extends RecyclerView.Adapter<OngoingListAdapter.ViewHolder> {
    private static final String TAG = OngoingListAdapter.class.getName();

    /**
     * Replaced by the constructor's list. A null list gives zero rows.
     */
    List<Album> albums = new ArrayList<Album>();
    HomeActivity parent;
    Context context;
    LayoutInflater inflater;

    public OngoingListAdapter(Context context, HomeActivity parent, List<Album> albums) {
        this.parent = parent;
        this.context = context;
        this.albums = albums;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the exception is passed on with its original cause.
        ViewHolder viewHolder = null;

        try {
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.ongoing_item, parent, false);
            viewHolder = new ViewHolder(layout);
        } catch (final Exception exception) {
            throw new RuntimeException(exception);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // There is no header here, so the adapter position indexes the list directly.
            final Album album = albums.get(position);

            // A null album skips all binding, so the row keeps the title, background and listeners
            // from its previous album.
            if (album != null) {
                // Captured as final for the click listeners below. The listeners are replaced on
                // every bind, so a recycled row always acts on its current album.
                final Long album_id = album.getAlbum_id();
                final String album_title = album.getTitle();
                final AlbumStatus album_status = album.getStatus();

                holder.selectButton.setText(album_title);
                // A null status gets the white border, so a recycled row never keeps the
                // previous album's style.
                if (album_status != null) {
                    // Only ONGOING_MAIN gets the translucent style; every other status gets the
                    // white border.
                    if (album_status.equals(AlbumStatus.ONGOING_MAIN)) {
                        holder.selectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.eltaren_action_button_translucent));
                    } else {
                        holder.selectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.eltaren_action_button_white_border));
                    }
                } else {
                    holder.selectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.eltaren_action_button_white_border));
                }

                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The album is stored as main before the three HomeActivity calls that
                        // follow.
                        AlbumBusiness.SetOngoingMain(album_id);

                        parent.hideOngoingLayout();
                        parent.refreshOngoingAlbums();
                        parent.refreshCameraFragment();
                    }
                });

                holder.lobbyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parent.launchLobby(album_id);
                    }
                });
            }
        } catch (final Exception exception) {

        }
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button selectButton;
        ImageButton lobbyButton;

        ViewHolder(View itemView) {
            super(itemView);

            selectButton = (Button) itemView.findViewById(R.id.ongoing_item_select_button);
            lobbyButton = (ImageButton) itemView.findViewById(R.id.ongoing_item_lobby_button);

            // Uses the outer adapter's context, which is why ViewHolder is an inner class. The
            // typeface is set once per holder, not on each bind.
            selectButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }
}
