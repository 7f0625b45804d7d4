/*
 * Offers one button that opens the Twitter SDK's tweet composer, prefilled with a share title and
 * an image URI, both read from string resources. The host activity supplies the assets for fonts
 * and the composer's Context. It comes from newInstance or, failing that, from getActivity when
 * the view is created. The lifecycle overrides only forward to the base class, and every one of
 * them catches exceptions.
 */
package com.eltaren.activities.fragments_add_friends;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class TwitterFragment extends RoboFragment implements View.OnClickListener
{
    // Private variables
    private static final String TAG = TwitterFragment.class.getName();

    /**
     * Host activity, used for asset access and as the composer's Context. It may stay null until
     * onViewCreated when the fragment was not built through newInstance.
     */
    AddFriendsActivity parent;

    @InjectView(R.id.fragment_add_friends_twitter_description_text) TextView descriptionText;
    @InjectView(R.id.fragment_add_friends_twitter_button) Button twitterButton;

    /**
     * Returns null if construction throws, because the exception is swallowed here and not passed
     * to the caller.
     */
    public static TwitterFragment newInstance(AddFriendsActivity p_parent)
    {
        TwitterFragment l_f = null;

        try
        {
            l_f = new TwitterFragment();

            l_f.setParent(p_parent);
        }
        catch (Exception l_e)
        {
            // Cannot create fragment
        }

        return l_f;
    }

    @Override
    public void onCreate(Bundle p_savedInstanceState)
    {
        try
        {
            super.onCreate(p_savedInstanceState);
        }
        catch (Exception l_e)
        {
            // Cannot create fragment
        }
    }

    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
    {
        View l_v = null;

        try
        {
            l_v = p_inflater.inflate(R.layout.fragment_add_friends_twitter, p_container, false);
        }
        catch (Exception l_e)
        {
        }

        return l_v;
    }

    @Override
    public void onViewCreated(View p_view, Bundle p_savedInstanceState)
    {
        try
        {
            // Fonts are read from the parent's assets; the parent falls back to the host activity
            // when setParent has not run.
            super.onViewCreated(p_view, p_savedInstanceState);

            // The cast assumes the host is an AddFriendsActivity. If it is not, the exception is
            // caught, and neither the fonts nor the click listener are set, so the button does
            // nothing.
            if (parent == null)
            {
                parent = (AddFriendsActivity) getActivity();
            }

            // Setting fonts
            descriptionText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            twitterButton.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // Perform onClickListener
            twitterButton.setOnClickListener(this);
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onClick(View p_v)
    {
        try
        {
            // Only the Twitter button is handled; clicks from other ids are ignored.
            switch (p_v.getId())
            {
                case R.id.fragment_add_friends_twitter_button:
                    shareOnTwitter();
                    break;
            }
        }
        catch (Exception l_e)
        {
        }
    }

    // Sets parent Activity
    private void setParent(AddFriendsActivity p_parent)
    {
        try
        {
            parent = p_parent;
        }
        catch (Exception l_e)
        {
        }
    }

    /**
     * Builds the tweet from two resources: the title becomes the prefilled text, and a URL string
     * parsed into a Uri becomes the image. show() opens the composer; if any step throws, the
     * click does nothing.
     */
    private void shareOnTwitter()
    {
        try
        {
            File l_screenshotFile = new File("/path/to/image");

            String l_title = getString(R.string.add_friends_twitter_messenger_share_title);

            Uri l_uri = Uri.parse(getString(R.string.twitter_share_logo_url));

            TweetComposer.Builder builder = new TweetComposer.Builder(parent)
                    .text(l_title)
                    .image(l_uri);

            builder.show();
        }
        catch(Exception e)
        {
        }
    }

}
