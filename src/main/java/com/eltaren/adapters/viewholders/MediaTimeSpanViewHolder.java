/*
 * Holds the single text view of a time span row in the media list, looked up by id and set to
 * semibold Open Sans; the layout must contain that id or setTypeface throws NullPointerException.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class MediaTimeSpanViewHolder extends BaseViewHolder {
    public TextView timeText;

    public MediaTimeSpanViewHolder(View itemView, Context context) {
        super(itemView);

        timeText = (TextView) itemView.findViewById(R.id.media_item_timespan_text);

        timeText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

}
