/*
 * Shows a comment thread in a RecyclerView, with one header row at position 0 holding a progress
 * spinner and each later position bound to comments.get(position - 1). The hosting CommentActivity
 * hands over the list, which the adapter keeps, and toggles the spinner through setRefreshing;
 * changes appear when rows are rebound. For each comment, the author login is resolved to a
 * display name and thumbnail: from the signed-in user for their own comments, otherwise from the
 * locally stored person. The body shows either an image attachment or the text, followed by a
 * relative timestamp.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.CommentActivity;
import com.eltaren.application.R;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.BaseViewHolder> {

    private static final String TAG = CommentsListAdapter.class.getName();

    /**
     * One header row comes before the comments; binding subtracts it to index the list and
     * getItemCount adds it.
     */
    public static final int HEADER_COUNT = 1;

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_OTHER = 1;

    List<Comment> comments = new ArrayList<Comment>();

    /**
     * Drives the header spinner; it is false by default, so the spinner stays hidden until
     * setRefreshing(true) and a rebind.
     */
    boolean refreshing = false;

    CommentActivity parent;
    Context context;
    LayoutInflater inflater;

    public CommentsListAdapter(Context context, CommentActivity parent, List<Comment> comments) {
        this.parent = parent;
        this.context = context;
        this.comments = comments;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Position 0 is the header; every other position is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? TYPE_HEADER : TYPE_OTHER);
    }

    /**
     * Each type inflates its own layout unattached. If inflation or holder setup throws, or the
     * type is neither known value, an IllegalStateException is thrown whose cause is the inflation
     * error, or null for an unknown type.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Exception error = null;

        switch (viewType){

            case TYPE_HEADER:
                try{
                    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.comment_item_header, parent, false);
                    return new HeaderViewHolder(viewGroup, context);
                }
                catch (Exception ex){
                    error = ex;
                }
            break;

            case TYPE_OTHER:
                try{
                    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.comment_item, parent, false);
                    return new CommentViewHolder(viewGroup, context);
                }
                catch (Exception ex){
                    error = ex;
                }
            break;
        }

        throw new IllegalStateException("Cannot create view holder for type " + viewType, error);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {

        try {

            // Switches on the type the holder was created with, which for a bound holder is the
            // type getItemViewType gave for its position.
            switch (baseViewHolder.getItemViewType()){

                case TYPE_HEADER:

                    HeaderViewHolder headerViewHolder = (HeaderViewHolder)baseViewHolder;

                    if(refreshing){
                        headerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                    else{
                        headerViewHolder.progressBar.setVisibility(View.GONE);
                    }

                    break;

                case TYPE_OTHER:

                    CommentViewHolder commentViewHolder = (CommentViewHolder)baseViewHolder;

                    // Cancels any Picasso load still aimed at this recycled ImageView and clears
                    // it, so a previous comment's picture cannot land on this row.
                    Picasso.with(context).cancelRequest(commentViewHolder.pictureView);
                    commentViewHolder.pictureView.setImageDrawable(null);
                    commentViewHolder.pictureView.setBackground(null);

                    Comment comment = comments.get(position - HEADER_COUNT);

                    if(comment != null){

                        String author = comment.getAuthor();
                        String content = comment.getMessage();
                        DateTime dateTime = comment.getSent_at();

                        // The placeholder, chosen from the author login, goes in the background
                        // and stays visible when no thumbnail loads.
                        commentViewHolder.pictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(author)));

                        User user = AppContext.getInstance().getUser();

                        // Without a signed-in user or an author, the name stays the raw author
                        // value and only the placeholder shows.
                        if(user != null && author != null){

                            String login = user.getLogin();

                            // Own comments take the signed-in user's name and picture without a
                            // local person lookup.
                            if(author.equals(login)){
                                author = user.getDisplay_name();

                                String picture = user.getProfile_picture_thumbnail();

                                if(!picture.isEmpty()) {
                                    Picasso.with(context).load(picture).centerCrop().fit().into(commentViewHolder.pictureView);
                                }
                            }
                            else{

                                // Other authors are resolved from local storage only; e.g. an
                                // author guest42 with no stored person shows as @guest42 over the
                                // placeholder.
                                Person person = PersonBusiness.GetPersonLocal(author);

                                if(person != null){
                                    author = person.getDisplay_name();

                                    String picture = person.getProfile_picture_thumbnail();

                                    if(!picture.isEmpty()){
                                        Picasso.with(context).load(picture).centerCrop().fit().into(commentViewHolder.pictureView);
                                    }
                                }
                                else{
                                    // Unknown author: show the login instead of a display name
                                    author = "@" + author;
                                }
                            }
                        }

                        commentViewHolder.nameTitle.setText(author);

                        AttachmentType attachmentType = comment.getAttachment_type();

                        // Only an IMAGE attachment replaces the text; a null or any other type
                        // shows the message. Both views are toggled so a recycled row doesn't keep
                        // the other mode.
                        if(attachmentType != null && attachmentType.equals(AttachmentType.IMAGE)){
                            commentViewHolder.attachmentView.setVisibility(View.VISIBLE);
                            commentViewHolder.commentText.setVisibility(View.GONE);

                            Picasso.with(context).load(comment.getUrl()).fit().into(commentViewHolder.attachmentView);
                        }
                        else{
                            commentViewHolder.attachmentView.setVisibility(View.GONE);
                            commentViewHolder.commentText.setVisibility(View.VISIBLE);

                            commentViewHolder.commentText.setText(content);
                        }

                        // Shows a relative span such as "5 minutes ago" computed from the sent
                        // time in millis; a missing time gives empty text so a recycled row
                        // doesn't keep an old date.
                        commentViewHolder.dateTimeText.setText(dateTime != null ? DateUtils.getRelativeTimeSpanString(dateTime.getMillis()) : "");
                    }

                    break;

            }

        }
        catch (Exception ex){
        }

    }

    /**
     * Adds the header to the comment count; a null list gives zero rows, header included.
     */
    @Override
    public int getItemCount() {
        return (comments != null ? comments.size() + HEADER_COUNT: 0);
    }

    /**
     * Stores the flag only; the spinner changes when position 0 is next bound, since no notify
     * call is made here.
     */
    public void setRefreshing(boolean refreshing){
        this.refreshing = refreshing;
    }

    public class HeaderViewHolder extends BaseViewHolder {

        CircularProgressBar progressBar;

        HeaderViewHolder(View view, Context context){

            super(view);

            progressBar = (CircularProgressBar)view.findViewById(R.id.comment_item_header_progress);

        }

    }

    /**
     * Looks up each view once at creation and applies fonts, so binding only sets content.
     */
    public class CommentViewHolder extends BaseViewHolder {

        ImageView pictureView;
        ImageView maskView;
        TextView nameTitle;
        TextView commentText;
        ImageView attachmentView;
        TextView dateTimeText;

        CommentViewHolder(View view, Context context){
            super(view);

            this.pictureView = (ImageView)view.findViewById(R.id.comment_item_picture_view);
            this.maskView = (ImageView)view.findViewById(R.id.comment_item_picture_mask_view);

            this.nameTitle = (TextView)view.findViewById(R.id.comment_item_name_title);

            this.commentText = (TextView)view.findViewById(R.id.comment_item_content_text);

            this.attachmentView = (ImageView)view.findViewById(R.id.comment_item_content_view);

            this.dateTimeText = (TextView)view.findViewById(R.id.comment_item_information_date_text);

            this.nameTitle.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            this.commentText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.dateTimeText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        }

    }

    /**
     * Common supertype so both holders share the adapter's single type parameter.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View view){

            super(view);

        }

    }

}
