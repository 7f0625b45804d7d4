package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a simple TextView containing a time span
 *  shown between posts.
 */

public class PostTimeSpanViewHolder extends BaseViewHolder {

    public TextView timeSpanText;

    /**
     * Created per recycled row; the regular font is set here once, so binding only supplies the
     * time-span text.
     */
    public PostTimeSpanViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.timeSpanText = (TextView) itemView.findViewById(R.id.post_item_time_span_text);

        this.timeSpanText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
