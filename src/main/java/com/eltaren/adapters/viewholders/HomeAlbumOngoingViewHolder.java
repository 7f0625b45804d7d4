/*
 * Holds the views of an album row for an album still in progress: the same header and expandable
 * section as the invited row, but with a share area and a row of invite, wall and guests buttons
 * instead of author details. The constructor finds each view by id once in the inflated item, then
 * sets typefaces on three text views.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.github.ybq.android.spinkit.SpinKitView;

public class HomeAlbumOngoingViewHolder extends BaseViewHolder {
    public Space topSpace;
    public RelativeLayout separatorLayout;
    public TextView separatorText;
    public CardView cardView;
    public RelativeLayout headerLayout;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView expandView;
    public RelativeLayout expandedLayout;
    /**
     * The share area pairs a SpinKit progress indicator with the image view whose id names it as
     * the QR code view; both use the album_item_expanded_share_qr_code_ id prefix.
     */
    public RelativeLayout shareLayout;
    public SpinKitView shareProgress;
    public ImageView shareView;
    /**
     * Each button is a container layout wrapping an icon ImageView with no text label, so none of
     * them receive a typeface.
     */
    public LinearLayout buttonsLayout;
    public RelativeLayout inviteLayout;
    public ImageView inviteView;
    public RelativeLayout wallLayout;
    public ImageView wallView;
    public RelativeLayout guestsLayout;
    public ImageView guestsView;

    /**
     * Only separatorText, titleText and descriptionText get a typeface, so those three ids must
     * exist in the layout or the constructor throws NullPointerException; other missing ids just
     * leave their fields null.
     */
    public HomeAlbumOngoingViewHolder(View itemView, Context context) {
        super(itemView);

        topSpace = (Space) itemView.findViewById(R.id.album_item_top_space);
        separatorLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_separator_layout);
        separatorText = (TextView) itemView.findViewById(R.id.album_item_separator_text);
        cardView = (CardView) itemView.findViewById(R.id.album_item_cardview);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_header_layout);
        titleText = (TextView) itemView.findViewById(R.id.album_item_title_text);
        descriptionText = (TextView) itemView.findViewById(R.id.album_item_description_text);
        expandView = (ImageView) itemView.findViewById(R.id.album_item_arrow_view);
        expandedLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_layout);
        shareLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_share_layout);
        shareProgress = (SpinKitView) itemView.findViewById(R.id.album_item_expanded_share_qr_code_progress);
        shareView = (ImageView) itemView.findViewById(R.id.album_item_expanded_share_qr_code_view);
        buttonsLayout = (LinearLayout) itemView.findViewById(R.id.album_item_expanded_buttons_layout);
        inviteLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_invite_layout);
        inviteView = (ImageView) itemView.findViewById(R.id.album_item_expanded_invite_view);
        wallLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_wall_layout);
        wallView = (ImageView) itemView.findViewById(R.id.album_item_expanded_wall_view);
        guestsLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_guests_layout);
        guestsView = (ImageView) itemView.findViewById(R.id.album_item_expanded_guests_view);

        // Title is semibold, and the separator and description are regular, matching the other
        // album rows.
        separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }

}
