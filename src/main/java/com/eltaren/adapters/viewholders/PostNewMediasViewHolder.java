/*
 * Caches a description text, five image slots and a more container with its text from one item
 * view, then sets both texts to regular Open Sans. The five slots are separate fields, not a list,
 * so each must be addressed by name.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostNewMediasViewHolder extends BaseViewHolder {

    public TextView descriptionText;
    public ImageView firstView;
    public ImageView secondView;
    public ImageView thirdView;
    public ImageView fourthView;
    public ImageView fifthView;
    public RelativeLayout moreLayout;
    public TextView moreText;

    public PostNewMediasViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.descriptionText = (TextView) itemView.findViewById(R.id.post_item_new_medias_description_text);
        // Slots are looked up in order, first through fifth; a sixth slot needs a new field, a new
        // id and a new lookup here.
        this.firstView = (ImageView) itemView.findViewById(R.id.post_item_new_medias_first_view);
        this.secondView = (ImageView) itemView.findViewById(R.id.post_item_new_medias_second_view);
        this.thirdView = (ImageView) itemView.findViewById(R.id.post_item_new_medias_third_view);
        this.fourthView = (ImageView) itemView.findViewById(R.id.post_item_new_medias_fourth_view);
        this.fifthView = (ImageView) itemView.findViewById(R.id.post_item_new_medias_fifth_view);
        // The more container and its text are held as separate fields, and only the text gets a
        // typeface.
        this.moreLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_new_medias_more_layout);
        this.moreText = (TextView) itemView.findViewById(R.id.post_item_new_medias_more_text);

        this.descriptionText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.moreText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
