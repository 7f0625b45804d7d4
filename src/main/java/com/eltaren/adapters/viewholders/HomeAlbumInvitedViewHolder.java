/*
 * Holds the views of an album row for an invitation, made of a header, an expandable section with
 * time and author details, and decline and accept controls. The constructor looks each view up
 * once by id in the inflated item and then assigns typefaces, so binding code can read the public
 * fields without further searches. Several ids, such as the separator, card, title and description
 * ones, are the same ones the ended and ongoing album holders look up.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class HomeAlbumInvitedViewHolder extends BaseViewHolder {
    public Space topSpace;
    public RelativeLayout separatorLayout;
    public TextView separatorText;
    public CardView cardView;
    public RelativeLayout headerLayout;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView expandView;
    /**
     * Container for the time and author sections found below; the album_item_expanded_ id prefix
     * groups every view from timeLayout through statusText.
     */
    public RelativeLayout expandedLayout;
    public RelativeLayout timeLayout;
    public TextView createdAtText;
    public TextView endsAtText;
    public RelativeLayout authorLayout;
    public FrameLayout pictureLayout;
    public SimpleDraweeView pictureView;
    public TextView nameText;
    public TextView statusText;
    /**
     * Decline and accept each pair a container layout with its label, and their ids use the
     * album_item_invited_ prefix rather than album_item_expanded_.
     */
    public RelativeLayout declineLayout;
    public TextView declineText;
    public RelativeLayout acceptLayout;
    public TextView acceptText;

    /**
     * Every looked-up id must exist in itemView's layout: nine of the found views are TextViews
     * that get a typeface below, so a missing one makes the constructor throw
     * NullPointerException, while a missing non-text view only leaves its field null.
     */
    public HomeAlbumInvitedViewHolder(View itemView, Context context) {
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
        timeLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_time_layout);
        createdAtText = (TextView) itemView.findViewById(R.id.album_item_expanded_time_created_at_text);
        endsAtText = (TextView) itemView.findViewById(R.id.album_item_expanded_time_ends_at_text);
        authorLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_expanded_author_layout);
        pictureLayout = (FrameLayout) itemView.findViewById(R.id.album_item_expanded_author_picture_layout);
        pictureView = (SimpleDraweeView) itemView.findViewById(R.id.album_item_expanded_author_picture_view);
        nameText = (TextView) itemView.findViewById(R.id.album_item_expanded_author_name_text);
        statusText = (TextView) itemView.findViewById(R.id.album_item_expanded_author_status_text);
        declineLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_invited_decline_layout);
        declineText = (TextView) itemView.findViewById(R.id.album_item_invited_decline_text);
        acceptLayout = (RelativeLayout) itemView.findViewById(R.id.album_item_invited_accept_layout);
        acceptText = (TextView) itemView.findViewById(R.id.album_item_invited_accept_text);

        // Semibold goes to the title, the author name and both action labels; all other text,
        // including the two time fields and the status, uses regular.
        separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        createdAtText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        endsAtText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        nameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        statusText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        declineText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        acceptText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

}
