/*
 * Caches the child views of one ended-album row so an adapter can fill them without repeated
 * lookups. The constructor finds every view by id in the inflated item, then applies Open Sans
 * typefaces fetched through FontUtils from the context's assets. All fields are public and are
 * assigned only in the constructor here, and binding code reads them directly.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class HomeAlbumEndedViewHolder extends BaseViewHolder {
    public Space topSpace;
    public RelativeLayout separatorLayout;
    public TextView separatorText;
    public CardView cardView;
    /**
     * Two preview containers: this one wraps a single image view, while discoveredLayout below
     * wraps three image views.
     */
    public RelativeLayout notDiscoveredLayout;
    public SimpleDraweeView previewSingleView;
    public LinearLayout discoveredLayout;
    public SimpleDraweeView previewFirstView;
    public SimpleDraweeView previewSecondView;
    public SimpleDraweeView previewThirdView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView createdAtText;

    /**
     * itemView must come from a layout containing every id looked up below, because findViewById
     * returns null for a missing id and the setTypeface calls would then throw
     * NullPointerException for the four text views.
     */
    public HomeAlbumEndedViewHolder(View itemView, Context context) {
        super(itemView);

        topSpace = (Space) itemView.findViewById(R.id.album_item_top_space);
        separatorLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_separator_layout);
        separatorText = (TextView) itemView.findViewById(R.id.album_item_separator_text);
        notDiscoveredLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_ended_preview_not_discovered_layout);
        previewSingleView = (SimpleDraweeView) itemView.findViewById(R.id.album_item_ended_preview_single_view);
        discoveredLayout = (LinearLayout) itemView.findViewById(R.id.album_item_ended_preview_discovered_layout);
        previewFirstView = (SimpleDraweeView) itemView.findViewById(R.id.album_item_ended_preview_first_view);
        previewSecondView = (SimpleDraweeView) itemView.findViewById(R.id.album_item_ended_preview_second_view);
        previewThirdView = (SimpleDraweeView) itemView.findViewById(R.id.album_item_ended_preview_third_view);
        cardView = (CardView) itemView.findViewById(R.id.album_item_cardview);
        titleText = (TextView) itemView.findViewById(R.id.album_item_title_text);
        descriptionText = (TextView) itemView.findViewById(R.id.album_item_description_text);
        createdAtText = (TextView) itemView.findViewById(R.id.album_item_created_at_text);

        // Regular weight goes to the separator, description and date text; only the title gets
        // semibold, which sets it apart from the rest of the card.
        separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        createdAtText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }

}
