/*
 * Caches a text message row as two groups found in one item view. The left group is a picture
 * container, a SimpleDraweeView picture, an author text, a RelativeLayout message container and a
 * message text. The right group is a Space margin, a RelativeLayout message container, a message
 * text and a status text. Every text view in both groups gets regular Open Sans; the message
 * containers here are RelativeLayouts, while the media row holder uses LinearLayouts under the
 * same container ids.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a FrameLayout with a SimpleDraweeView,
 *  a RelativeLayout with TextView for the message content,
 *  and a simple TextView that informs the user of the message status.
 */

public class PostMessageTextViewHolder extends BaseViewHolder {

    /**
     * Left-group fields; this is the only group with a picture and an author name.
     */
    public LinearLayout leftLayout;
    public FrameLayout leftPictureLayout;
    public SimpleDraweeView leftPictureView;
    public TextView leftAuthorText;
    public RelativeLayout leftMessageLayout;
    public TextView leftMessageText;

    /**
     * Right-group fields; the margin view and the status text have no left counterpart.
     */
    public Space marginView;
    public LinearLayout rightLayout;
    public RelativeLayout rightMessageLayout;
    public TextView rightMessageText;
    public TextView rightStatusText;

    public PostMessageTextViewHolder(final View itemView, final Context context) {
        super(itemView);

        // These ids are shared with the other message holders, but each layout must still declare
        // every id used below with the widget type cast here.
        this.leftLayout = (LinearLayout) itemView.findViewById(R.id.post_item_left_layout);
        this.leftPictureLayout = (FrameLayout) itemView.findViewById(R.id.post_item_left_picture_layout);
        this.leftPictureView = (SimpleDraweeView) itemView.findViewById(R.id.post_item_left_picture_view);
        this.leftAuthorText = (TextView) itemView.findViewById(R.id.post_item_left_message_author_text);
        this.leftMessageLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_left_message_layout);
        this.leftMessageText = (TextView) itemView.findViewById(R.id.post_item_left_message_text);

        this.leftAuthorText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.leftMessageText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));

        this.rightLayout = (LinearLayout) itemView.findViewById(R.id.post_item_right_layout);
        this.marginView = (Space) itemView.findViewById(R.id.post_item_right_margin_view);
        this.rightMessageLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_right_message_layout);
        this.rightMessageText = (TextView) itemView.findViewById(R.id.post_item_right_message_text);
        this.rightStatusText = (TextView) itemView.findViewById(R.id.post_item_right_status_text);

        this.rightMessageText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.rightStatusText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
