/*
 * Binds a chat's messages to a RecyclerView, with one header row at position 0 ahead of the
 * messages. The header shows a circular progress bar while the flag set through setRefreshing is
 * true. Each later row shows messages[position - 1]. A message whose author equals the logged-in
 * user's login goes in the right-hand layout; any other message goes in the left-hand layout with
 * the sender's name. Pictures load through Picasso over a placeholder chosen per author.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.ChatActivity;
import com.eltaren.application.R;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.model.Message;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.BaseViewHolder> {
    private static final String TAG = MessagesListAdapter.class.getName();
    /**
     * Replaced by the list passed to the constructor. If that list is null, getItemCount reports 0
     * rows, so not even the header is shown.
     */
    List<Message> messages = new ArrayList<Message>();
    ChatActivity parent;
    Context context;
    LayoutInflater inflater;

    /**
     * Read only when the header row is bound, so a change made through setRefreshing appears only
     * once row 0 is rebound.
     */
    boolean refreshing = false;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_OTHER = 1;
    /**
     * Rows ahead of the messages: adapter position p shows messages.get(p - HEADER_COUNT), so
     * position 3 shows messages.get(2).
     */
    public static final int HEADER_COUNT = 1;

    public MessagesListAdapter(Context context, ChatActivity parent, List<Message> messages) {
        this.parent = parent;
        this.context = context;
        this.messages = messages;

        // Fetched once from the constructor's context and reused for every row this adapter
        // inflates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header exists whenever getItemCount is above zero.
        return position == 0 ? TYPE_HEADER : TYPE_OTHER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation or holder construction throws, the exception is dropped and null is
        // returned for that view type.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                try {
                    // The false flag leaves attaching to the RecyclerView; parent is passed only
                    // so the row gets matching layout params.
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.message_item_header, parent, false);
                    viewHolder = new HeaderViewHolder(layout, context);
                } catch (final Exception exception) {

                }
                break;
            case TYPE_OTHER:
                try {
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.message_item, parent, false);
                    viewHolder = new MessageViewHolder(layout, context);
                } catch (final Exception exception) {

                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            // The branch follows the holder's own view type, which is the type it was created
            // with. Any exception while binding is swallowed, leaving the row with whatever was
            // set before the failure.
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

                    if(refreshing) {
                        headerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                    else {
                        headerViewHolder.progressBar.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_OTHER:
                    MessageViewHolder messageViewHolder = (MessageViewHolder) holder;

                    //Reset any previous data or style left on the recycled view
                    Picasso.with(context).cancelRequest(messageViewHolder.leftPictureView);
                    // Both sides are cancelled because a recycled row may have shown the other
                    // side last time; otherwise a late load for the previous author could land on
                    // this row.
                    Picasso.with(context).cancelRequest(messageViewHolder.rightPictureView);
                    messageViewHolder.leftNameText.setText(null);
                    messageViewHolder.leftMessageText.setText(null);
                    messageViewHolder.rightMessageText.setText(null);
                    messageViewHolder.leftPictureView.setImageDrawable(null);
                    // The placeholder is set as the background rather than the image, so both must
                    // be cleared.
                    messageViewHolder.leftPictureView.setBackground(null);
                    messageViewHolder.rightPictureView.setImageDrawable(null);
                    messageViewHolder.rightPictureView.setBackground(null);

                    // Shifts past the header: position 1 reads messages.get(0).
                    final Message message = messages.get(position - HEADER_COUNT);

                    if (message != null) {
                        String author = message.getAuthor();
                        String text = message.getMessage();
                        message.getSent_at();

                        // With no local user, only the image and text resets happen, so layout
                        // visibility keeps what the recycled view held.
                        User localUser = AppContext.getInstance().getUser();

                        if(localUser != null) {
                            // A null author makes the equals call below throw, and the outer catch
                            // then leaves the row with only the resets applied.
                            String localUserLogin = localUser.getLogin();

                            //Check if the message comes from the current user
                            if (author.equals(localUserLogin)) {
                                messageViewHolder.leftLayout.setVisibility(View.GONE);
                                messageViewHolder.rightLayout.setVisibility(View.VISIBLE);
                                // The placeholder resource comes from the author's login and sits
                                // behind the view, so a Picasso image drawn later covers it.
                                messageViewHolder.rightPictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(author)));

                                //Load picture
                                String messageAuthorThumbnail = localUser.getProfile_picture_thumbnail();
                                // An empty or null thumbnail keeps the placeholder.
                                if (messageAuthorThumbnail != null && !messageAuthorThumbnail.isEmpty()) {
                                    // fit waits until the view is measured and sizes the image to
                                    // it, and centerCrop fills the view by cropping the overflow.
                                    Picasso.with(context)
                                            .load(messageAuthorThumbnail)
                                            .centerCrop()
                                            .fit()
                                            .into(messageViewHolder.rightPictureView);
                                }
                                //Display message
                                messageViewHolder.rightMessageText.setText(text);
                            } else {
                                messageViewHolder.leftLayout.setVisibility(View.VISIBLE);
                                messageViewHolder.rightLayout.setVisibility(View.GONE);
                                messageViewHolder.leftPictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(author)));

                                //Load picture
                                String messageDisplayName = author;
                                // Looks the author up in local storage. If found, the stored
                                // display name replaces the login; otherwise the login gets an "@"
                                // prefix, so an unknown "sam" shows as "@sam".
                                Person messageAuthor = PersonBusiness.GetPersonLocal(author);
                                if (messageAuthor != null) {
                                    messageDisplayName = messageAuthor.getDisplay_name();
                                    String messageAuthorThumbnail = messageAuthor.getProfile_picture_thumbnail();
                                    if (messageAuthorThumbnail != null && !messageAuthorThumbnail.isEmpty()) {
                                        Picasso.with(context)
                                                .load(messageAuthorThumbnail)
                                                .centerCrop()
                                                .fit()
                                                .into(messageViewHolder.leftPictureView);
                                    }
                                } else {
                                    messageDisplayName = "@" + messageDisplayName;
                                }

                                //Display senders name and message
                                messageViewHolder.leftNameText.setText(messageDisplayName);
                                messageViewHolder.leftMessageText.setText(text);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public int getItemCount() {
        // Adds the header to the message count: 5 messages give 6 rows, an empty list gives 1 row
        // (header only), and a null list gives 0.
        return messages != null ? messages.size() + HEADER_COUNT : 0;
    }

    /**
     * Only stores the flag and does not notify the adapter, so the caller must trigger a rebind of
     * row 0 for the progress bar to change.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Common holder type, so the adapter's generic type can return either the header holder or the
     * message holder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {
        CircularProgressBar progressBar;

        HeaderViewHolder(View headerView, Context context) {
            super(headerView);

            progressBar = (CircularProgressBar) headerView.findViewById(R.id.message_item_header_progress);
        }
    }

    /**
     * Holds both sides of a message row; binding makes one side visible and the other GONE.
     */
    public class MessageViewHolder extends BaseViewHolder {
        RelativeLayout leftLayout;
        ImageView leftPictureView;
        TextView leftNameText;
        TextView leftMessageText;

        RelativeLayout rightLayout;
        ImageView rightPictureView;
        TextView rightMessageText;

        MessageViewHolder(View messageView, Context context) {
            super(messageView);

            leftLayout = (RelativeLayout) messageView.findViewById(R.id.message_left_layout);
            leftPictureView = (ImageView) messageView.findViewById(R.id.message_left_picture_view);
            leftNameText = (TextView) messageView.findViewById(R.id.message_left_display_name_text);
            leftMessageText = (TextView) messageView.findViewById(R.id.message_left_text);

            rightLayout = (RelativeLayout) messageView.findViewById(R.id.message_right_layout);
            rightPictureView = (ImageView) messageView.findViewById(R.id.message_right_picture_view);
            rightMessageText = (TextView) messageView.findViewById(R.id.message_right_text);

            // Typefaces are set once when the holder is created, so they persist across every
            // rebind of a recycled row.
            leftNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            leftMessageText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            rightMessageText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }
}
