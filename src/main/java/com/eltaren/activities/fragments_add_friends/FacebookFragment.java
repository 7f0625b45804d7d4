/*
 * Lets the user invite friends through Facebook, either with an app invite dialog or by sharing a
 * link in Messenger. onViewCreated sets fonts and click listeners, and onClick picks the action by
 * button id. onStart opens a Branch session and onStop closes it; shareOnMessenger asks that
 * session for a referral short link before opening the Messenger dialog. Every method catches and
 * drops any exception.
 */
package com.eltaren.activities.fragments_add_friends;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.MessageDialog;
import com.eltaren.AppContext;
import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class FacebookFragment extends RoboFragment implements View.OnClickListener {

    /**
     * Log tag, used only when Branch session setup reports an error.
     */
    private static final String TAG = FacebookFragment.class.getName();

    /**
     * Views
     */
    @InjectView(R.id.fragment_add_friends_facebook_description_text)
    TextView descriptionText;
    @InjectView(R.id.fragment_add_friends_facebook_facebook_button)
    Button facebookButton;
    @InjectView(R.id.fragment_add_friends_facebook_or_text)
    TextView orText;
    @InjectView(R.id.fragment_add_friends_facebook_messenger_button)
    Button messengerButton;

    /**
     * Other fields
     */
    AddFriendsActivity parent;
    /**
     * Assigned in onStart and closed in onStop; it is null before onStart runs.
     */
    Branch branch;

    /** ######################## Constructor ######################## **/

    // Required empty public constructor
    public FacebookFragment() { }

    /**
     * Sets parent directly. onViewCreated falls back to the hosting activity when parent is null,
     * as happens when the fragment is created through its empty constructor.
     */
    public static FacebookFragment newInstance(AddFriendsActivity parent) {
        FacebookFragment fragment = null;
        try {
            fragment = new FacebookFragment();
            fragment.setParent(parent);
        } catch (Exception e) {
        }
        return fragment;
    }

    /** ######################## Fragment events ######################## **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_add_friends_facebook, container, false);
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Without this fallback, the font and listener setup below would fail on a null parent
            // and be swallowed, leaving both buttons without click handlers.
            if (parent == null) {
                parent = (AddFriendsActivity) getActivity();
            }
            // Fonts
            descriptionText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            facebookButton.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            orText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            messengerButton.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            // Listeners
            facebookButton.setOnClickListener(this);
            messengerButton.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            branch = Branch.getInstance(parent.getApplicationContext());
            // Opens the referral session using the activity's launch URI; errors are only logged.
            // shareOnMessenger needs this session for getShortUrl.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error != null) {
                        Log.e(TAG, error.getMessage());
                    }
                }
            }, parent.getIntent().getData(), parent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            // If onStart threw before branch was assigned, the exception here is swallowed.
            branch.closeSession();
        } catch (Exception e) {
        }
    }

    /** ######################## Listeners implementations ######################## **/

    public void onClick(View view) {
        try {
            // Each button id maps to one share action; any other id is ignored.
            switch(view.getId()) {
                case R.id.fragment_add_friends_facebook_facebook_button: {
                    shareOnFacebook();
                    break;
                }
                case R.id.fragment_add_friends_facebook_messenger_button: {
                    shareOnMessenger();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /** ######################## Adding friends methods ######################## **/

    private void setParent(AddFriendsActivity parent){
        try {
            this.parent = parent;
        } catch (Exception e) {
        }
    }

    /**
     * Both the app link and the preview image come from string resources. When
     * AppInviteDialog.canShow() is false, nothing happens and the user gets no feedback.
     */
    public void shareOnFacebook() {
        try {
            String app_link_url = getString(R.string.facebook_share_url);
            String preview_image_url = getString(R.string.facebook_share_logo_url);
            if (AppInviteDialog.canShow()) {
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(app_link_url)
                        .setPreviewImageUrl(preview_image_url)
                        .build();
                AppInviteDialog.show(this, content);
            }
        } catch (Exception e) {
        }
    }

    public void shareOnMessenger() {
        try {
            // Build invite URL
            String login = AppContext.getInstance().getUser().getLogin();
            // The Messenger share uses this link, built from the user's login, not the result of
            // the Branch request below.
            String url = "http://invite.example/" + login;
            // Referral data
            JSONObject dataToInclude = new JSONObject();
            try {
                // Puts the sharer's login in the referral data under "referringLogin".
                dataToInclude.put("referringLogin", login);
            } catch (JSONException e) {
                // DO NOTHING
            }
            // Get referring link
            branch.getShortUrl(login, "Share", "referral", "", dataToInclude, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    // DO NOTHING
                }
            });
            // Launch Messenger
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(getString(R.string.add_friends_facebook_messenger_share_title))
                    .setContentUrl(Uri.parse(url))
                    .build();
            // Opens Messenger's share dialog with the title from resources and the invite link
            // built above.
            MessageDialog.show(this, linkContent);
        } catch (Exception e) {
        }
    }

}
