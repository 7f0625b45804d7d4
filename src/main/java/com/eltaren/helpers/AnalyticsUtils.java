/*
 * Turns user actions into Google Analytics event hits, built only from the string constants
 * declared here plus whatever boolean, number or label the caller passes. A helper builds one
 * event from those inputs and sends it through the Tracker the caller supplies. The class holds no
 * state between calls, so helpers may be called in any order and any number of times. In every
 * hit, the category constant groups the event and the action constant names it. Where a helper
 * adds more, a label distinguishes success from failure, muted from unmuted, or carries a
 * caller-chosen string, and a numeric value carries an id or a count.
 */
package com.eltaren.helpers;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Static helpers, one per tracked user action. Each creates a new EventBuilder and chains the
 * category constant into setCategory and the action constant into setAction. Some also chain a
 * label into setLabel or a number into setValue. The result of the closing build() is handed to
 * tracker.send().
 * Every helper catches any Exception and returns normally, so a failure while recording never
 * reaches the caller. A null tracker ends the same way, because the NullPointerException is caught
 * too.
 */
public class AnalyticsUtils
{
    private static final String TAG = AnalyticsUtils.class.getName();

    // Fabric
    public static final String FABRIC_LOGIN = "Login";
    public static final String FABRIC_PHONE = "Phone";
    public static final String FABRIC_FACEBOOK = "Facebook";
    public static final String FABRIC_FB_ATTR_TOTAL = "Total Friends Count";
    public static final String FABRIC_FB_ATTR_INVITES = "Invited Friends Count";
    // Google Analytics
    public static final String ANALYTICS_START = "Start";
    // Section
    public static final String ANALYTICS_HOME_SHOTS = "Shots";
    public static final String ANALYTICS_HOME_ALBUMS = "Albums";
    public static final String ANALYTICS_HOME_NOTIFICATIONS = "Notifications";
    // Profile
    public static final String ANALYTICS_PROFILE = "Profile";
    /**
     * These three strings have the same text as the EVENT_ACTION_UPDATE_NAME, _BIRTHDAY and _EMAIL
     * constants further down, but they are separate fields. The User update helpers chain the
     * EVENT_ACTION versions, so editing one of these strings changes nothing those helpers send.
     */
    public static final String ANALYTICS_UPDATE_NAME = "Update Name";
    public static final String ANALYTICS_UPDATE_BIRTHDAY = "Update Birthday";
    public static final String ANALYTICS_UPDATE_EMAIL = "Update Email";
    // Friends
    public static final String ANALYTICS_FRIENDS = "Friends";
    public static final String ANALYTICS_FRIENDS_ADD = "Friends Add";
    public static final String ANALYTICS_FRIENDS_ADD_SEARCH = "Friends Add Search";
    public static final String ANALYTICS_FRIENDS_ADD_CONTACTS = "Friends Add Contacts";
    public static final String ANALYTICS_FRIENDS_INVITATIONS = "Friends Invitations";
    public static final String ANALYTICS_INVITE_FRIENDS = "Invite Friends Contacts";
    // Onboarding
    public static final String ANALYTICS_OB_MATCHED = "Onboarding Matched";
    public static final String ANALYTICS_OB_CONTACTS = "Onboarding Contacts";
    // Facebook Migration
    public static final String ANALYTICS_FACEBOOK_MIGRATION = "Facebook Migration";
    // Settings
    public static final String ANALYTICS_SETTINGS = "Settings";
    // Medias
    public static final String ANALYTICS_MEDIAS = "Medias";
    public static final String ANALYTICS_MEDIA_PREVIEW = "Media Preview";
    public static final String ANALYTICS_MEDIA_DELETE = "Dialog Media Delete";
    public static final String ANALYTICS_MEDIA_REPORT = "Dialog Media Report";
    public static final String ANALYTICS_REFERRAL_ALBUM = "Dialog Referral Album";
    // Wall
    public static final String ANALYTICS_WALL = "Wall";
    public static final String ANALYTICS_SNAPSHOT_CREATE = "Snapshot Create";
    public static final String ANALYTICS_SNAPSHOT_PREVIEW = "Snapshot Preview";
    public static final String ANALYTICS_SNAPSHOT_GALLERY = "Snapshot Gallery";
    // Guests
    public static final String ANALYTICS_GUESTS = "Guests";
    // Gallery
    public static final String ANALYTICS_GALLERY = "Gallery";
    // Album Picker
    public static final String ANALYTICS_ALBUM_PICKER = "Album Picker";
    // Album QR Code
    public static final String ANALYTICS_ALBUM_QR_CODE = "Album QR Code";
    // Camera
    public static final String ANALYTICS_CAMERA = "Camera";
    public static final String ANALYTICS_SHOT = "Shot";
    public static final String ANALYTICS_ATTACHMENT = "Attachment";
    public static final String ANALYTICS_SCAN = "Scan";
    public static final String ANALYTICS_CROP = "Crop";
    // Sign In
    public static final String ANALYTICS_SIGN_IN_CHOOSER = "Sign In Chooser";
    /**
     * ANALYTICS_SIGN_IN_LOGIN holds the same text as ANALYTICS_EVENT_ACTION_SIGN_IN_LOGIN.
     * UserSignInLogin chains the EVENT_ACTION field, so the two can be changed independently
     * without affecting each other.
     */
    public static final String ANALYTICS_SIGN_IN_LOGIN = "Sign In Login";
    public static final String ANALYTICS_SIGN_IN_PHONE_NUMBER = "Sign In Phone Number";
    public static final String ANALYTICS_SIGN_IN_PHONE_CODE = "Sign In Phone Code";
    // Rating
    public static final String ANALYTICS_RATING = "Rating";
    // Updates
    public static final String ANALYTICS_UPDATE_ALBUM_TITLE = "Update Album Title";
    // Event Category
    public static final String ANALYTICS_EVENT_CATEGORY_LINK = "Link";
    /**
     * Category strings go into the builder's setCategory. Several actions are reused under different
     * categories, so the category is what tells those events apart.
     */
    public static final String ANALYTICS_EVENT_CATEGORY_USER = "User";
    public static final String ANALYTICS_EVENT_CATEGORY_FRIEND = "Friend";
    public static final String ANALYTICS_EVENT_CATEGORY_ALBUM = "Album";
    public static final String ANALYTICS_EVENT_CATEGORY_MEDIA = "Media";
    public static final String ANALYTICS_EVENT_CATEGORY_SNAPSHOT = "Snapshot";
    public static final String ANALYTICS_EVENT_CATEGORY_CAMERA = "Camera";
    public static final String ANALYTICS_EVENT_CATEGORY_EDITION = "Edition";
    public static final String ANALYTICS_EVENT_CATEGORY_BETA = "Beta";
    public static final String ANALYTICS_EVENT_CATEGORY_ONBOARDING = "Onboarding";
    // Event Actions
    public static final String ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_REQUEST = "Sign In Code Request";
    public static final String ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_VALIDATION = "Sign In Code Validation";
    public static final String ANALYTICS_EVENT_ACTION_SIGN_IN_LOGIN = "Sign In Login";
    public static final String ANALYTICS_EVENT_ACTION_SIGN_IN_FACEBOOK = "Sign In Facebook";
    public static final String ANALYTICS_EVENT_ACTION_SIGN_UP_FACEBOOK = "Sign Up Facebook";
    public static final String ANALYTICS_EVENT_ACTION_UPDATE_PICTURE = "Update Picture";
    public static final String ANALYTICS_EVENT_ACTION_UPDATE_NAME = "Update Name";
    public static final String ANALYTICS_EVENT_ACTION_UPDATE_BIRTHDAY = "Update Birthday";
    public static final String ANALYTICS_EVENT_ACTION_UPDATE_EMAIL = "Update Email";
    public static final String ANALYTICS_EVENT_ACTION_REMOVE = "Remove";
    public static final String ANALYTICS_EVENT_ACTION_BLOCK = "Block";
    /**
     * Some action strings are chained by two helpers under different categories. Delete is used by
     * UserDelete and MediaDelete, Invite by FriendInvite and AlbumInvite, Like by MediaLike and
     * SnapshotLike, and Video by CameraVideo and EditionVideo. Editing one of these strings
     * renames the action for both helpers of its pair.
     */
    public static final String ANALYTICS_EVENT_ACTION_INVITE = "Invite";
    public static final String ANALYTICS_EVENT_ACTION_CREATE = "Create";
    public static final String ANALYTICS_EVENT_ACTION_RENAME = "Rename";
    public static final String ANALYTICS_EVENT_ACTION_ACCEPT = "Accept";
    public static final String ANALYTICS_EVENT_ACTION_DECLINE = "Decline";
    public static final String ANALYTICS_EVENT_ACTION_SHARE = "Share";
    public static final String ANALYTICS_EVENT_ACTION_LEAVE = "Leave";
    public static final String ANALYTICS_EVENT_ACTION_MUTE = "Mute";
    public static final String ANALYTICS_EVENT_ACTION_DOWNLOAD = "Download";
    public static final String ANALYTICS_EVENT_ACTION_LIKE = "Like";
    public static final String ANALYTICS_EVENT_ACTION_REPORT = "Report";
    public static final String ANALYTICS_EVENT_ACTION_DELETE = "Delete";
    public static final String ANALYTICS_EVENT_ACTION_CROP = "Crop";
    public static final String ANALYTICS_EVENT_ACTION_WATCH = "Watch";
    public static final String ANALYTICS_EVENT_ACTION_SWITCH = "Switch";
    public static final String ANALYTICS_EVENT_ACTION_VIDEO = "Video";
    public static final String ANALYTICS_EVENT_ACTION_PICTURE = "Picture";
    public static final String ANALYTICS_EVENT_ACTION_CLICK = "Click";
    public static final String ANALYTICS_EVENT_ACTION_FORGOT_PASSWORD = "Forgot Password";
    /**
     * PP and TOU are short field names, but the strings actually sent as actions are the full
     * "Privacy Policy" and "Terms Of Use" texts. LinkPrivacyPolicy and LinkTermsOfUse chain them.
     */
    public static final String ANALYTICS_EVENT_ACTION_PP = "Privacy Policy";
    public static final String ANALYTICS_EVENT_ACTION_TOU = "Terms Of Use";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_PLAY_STORE = "Eltaren Play Store";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_SUPPORT = "Eltaren Support";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_FACEBOOK = "Eltaren Facebook";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_TWITTER = "Eltaren Twitter";
    /**
     * The three contacts actions are chained only by the Onboarding helpers at the end of the
     * class, and each of those helpers also carries a caller-supplied number as the event value.
     */
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED = "Contacts Matched";
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED_ADD = "Contacts Matched Add";
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_TIMELINE_ADD = "Contacts Timeline Add";
    // Event Labels
    public static final String ANALYTICS_EVENT_LABEL_STICKER = "Sticker";
    public static final String ANALYTICS_EVENT_LABEL_CAPTION = "Caption";
    public static final String ANALYTICS_EVENT_LABEL_DRAW = "Draw";
    public static final String ANALYTICS_EVENT_LABEL_PIXELLATE = "Pixellate";
    /**
     * BACK and FRONT fit the label slot of CameraSwitch, but that helper takes its label as a free
     * String. Nothing here forces a caller to pass one of these constants rather than some other
     * text.
     */
    public static final String ANALYTICS_EVENT_LABEL_BACK = "Back";
    /**
     * The ACCEPT and DECLINE labels hold the same text as the ACCEPT and DECLINE actions, yet they
     * are distinct fields. AlbumAccept and AlbumDecline chain the action fields, not these labels.
     */
    public static final String ANALYTICS_EVENT_LABEL_ACCEPT = "Accept";
    public static final String ANALYTICS_EVENT_LABEL_DECLINE = "Decline";
    public static final String ANALYTICS_EVENT_LABEL_FRONT = "Front";
    /**
     * Every boolean helper except AlbumMute picks one of these two strings with success ? SUCCESS
     * : FAILURE, so those events carry exactly one of two labels and never a third state.
     */
    public static final String ANALYTICS_EVENT_LABEL_SUCCESS = "Success";
    public static final String ANALYTICS_EVENT_LABEL_FAILURE = "Failure";
    public static final String ANALYTICS_EVENT_LABEL_TOO_BIG = "Too Big";
    /**
     * Only AlbumMute chains these two labels. It picks MUTED when its flag is true and UNMUTED
     * when it is false.
     */
    public static final String ANALYTICS_EVENT_LABEL_MUTED = "Muted";
    public static final String ANALYTICS_EVENT_LABEL_UNMUTED = "Unmuted";
    // Event Labels Beta
    public static final String ANALYTICS_EVENT_LABEL_BETA_SETTINGS_VERSION = "Settings Version";
    // Event Labels From
    public static final String ANALYTICS_EVENT_LABEL_FROM_WALL = "From Wall";
    public static final String ANALYTICS_EVENT_LABEL_FROM_MEDIAS = "From Medias";
    public static final String ANALYTICS_EVENT_LABEL_FROM_PROFILE = "From Profile";
    public static final String ANALYTICS_EVENT_LABEL_FROM_GALLERY = "From Gallery";
    public static final String ANALYTICS_EVENT_LABEL_FROM_GUESTS = "From Guests";
    public static final String ANALYTICS_EVENT_LABEL_FROM_NOTIFICATIONS = "From Notifications";
    public static final String ANALYTICS_EVENT_LABEL_FROM_INVITATIONS = "From Invitations";
    public static final String ANALYTICS_EVENT_LABEL_FROM_ADD_SEARCH = "From Add Search";
    public static final String ANALYTICS_EVENT_LABEL_FROM_ADD_CONTACTS = "From Add Contacts";

    /**
     * Each Link helper sets only a category and an action, with no label or value. Every call to
     * the same Link helper therefore produces an identical hit, and only the count of such hits is
     * meaningful.
     */
    public static void LinkTermsOfUse(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_TOU)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Same shape as LinkTermsOfUse. The only difference is the action text, "Privacy Policy".
     */
    public static void LinkPrivacyPolicy(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_PP)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Sends the Forgot Password action under the Link category, so it is counted with the other
     * link taps rather than with the User sign-in events.
     */
    public static void LinkForgotPassword(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_FORGOT_PASSWORD)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Link hit whose action names the Play Store link. No label or value is attached.
     */
    public static void LinkPlayStore(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_ELTAREN_PLAY_STORE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Link hit for the support link. Like every Link helper, it carries nothing that identifies
     * the user or the screen.
     */
    public static void LinkSupport(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_ELTAREN_SUPPORT)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Link hit for the Facebook page link. It uses the Link category, so it is reported apart from
     * UserSignInFacebook and UserSignUpFacebook, which use the User category.
     */
    public static void LinkEltarenFacebook(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_ELTAREN_FACEBOOK)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Link hit for the Twitter link. This is the last of the seven Link helpers, and all seven
     * differ only in the action string.
     */
    public static void LinkEltarenTwitter(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_LINK)
                    .setAction(ANALYTICS_EVENT_ACTION_ELTAREN_TWITTER)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The boolean becomes the label. For example, success = true sends category User, action Sign
     * In Login and label Success, while false sends the same category and action with label
     * Failure.
     */
    public static void UserSignInLogin(Tracker tracker,
                                       boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_SIGN_IN_LOGIN)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The code request and the code validation below are separate actions. One phone sign-in
     * attempt that asks for a code and then checks it therefore shows up as two events, each with
     * its own Success or Failure label.
     */
    public static void UserSignInCodeRequest(Tracker tracker,
                                             boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_REQUEST)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Validation of the code obtained through UserSignInCodeRequest. Its success flag is reported
     * independently of the request's flag.
     */
    public static void UserSignInCodeValidation(Tracker tracker,
                                                boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_VALIDATION)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Sign-in and sign-up through Facebook use two different actions under the same User category.
     * This keeps an existing account's login apart from the creation of a new account.
     */
    public static void UserSignInFacebook(Tracker tracker,
                                          boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_SIGN_IN_FACEBOOK)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Same as UserSignInFacebook except for the action string, which is "Sign Up Facebook".
     */
    public static void UserSignUpFacebook(Tracker tracker,
                                          boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_SIGN_UP_FACEBOOK)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * User update helpers record only whether the change succeeded. No new value or user id is
     * attached to the hit.
     */
    public static void UserUpdatePicture(Tracker tracker,
                                         boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_UPDATE_PICTURE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Name update outcome. The label is Success or Failure depending on the flag.
     */
    public static void UserUpdateName(Tracker tracker,
                                      boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_UPDATE_NAME)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Birthday update outcome. It is built the same way as the name and email updates.
     */
    public static void UserUpdateBirthday(Tracker tracker,
                                          boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_UPDATE_BIRTHDAY)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Email update outcome. The label is chosen from the success flag.
     */
    public static void UserUpdateEmail(Tracker tracker,
                                       boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_UPDATE_EMAIL)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Uses the Delete action that MediaDelete also chains. Only the User category separates an
     * account deletion from a media deletion in the reports.
     */
    public static void UserDelete(Tracker tracker,
                                  boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_USER)
                    .setAction(ANALYTICS_EVENT_ACTION_DELETE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * strategy is passed unchanged into setLabel with no check here. friendId is chained into
     * setValue after the label.
     */
    public static void FriendInvite(Tracker tracker,
                                    long friendId,
                                    String strategy)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .setAction(ANALYTICS_EVENT_ACTION_INVITE)
                    .setLabel(strategy)
                    .setValue(friendId)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * No label is set. friendId is passed whole to setValue, which takes a long, so the id itself
     * becomes the event value.
     */
    public static void FriendRemove(Tracker tracker,
                                    long friendId)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .setAction(ANALYTICS_EVENT_ACTION_REMOVE)
                    .setValue(friendId)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Same as FriendRemove but with the Block action. The friend id again travels as the event
     * value.
     */
    public static void FriendBlock(Tracker tracker,
                                   long friendId)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .setAction(ANALYTICS_EVENT_ACTION_BLOCK)
                    .setValue(friendId)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Album helpers from here through AlbumLeave send the Album category, one action, and a
     * Success or Failure label. AlbumInvite additionally carries a number.
     */
    public static void AlbumCreate(Tracker tracker,
                                   boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_CREATE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * timelinesCount is sent whether the invite succeeded or failed. For example, (tracker, false,
     * 3) produces category Album, action Invite, label Failure and value 3. setValue comes before
     * setLabel here, the reverse of FriendInvite, but each setter fills its own field, so the
     * order does not change the hit.
     */
    public static void AlbumInvite(Tracker tracker,
                                   boolean success, long timelinesCount)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_INVITE)
                    .setValue(timelinesCount)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Accept and Decline are separate actions under Album, each with its own Success or Failure
     * label.
     */
    public static void AlbumAccept(Tracker tracker,
                                   boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_ACCEPT)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Declining an invitation. It is built like AlbumAccept apart from the action.
     */
    public static void AlbumDecline(Tracker tracker,
                                    boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_DECLINE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Outcome of a rename. No title text is attached to the hit.
     */
    public static void AlbumRename(Tracker tracker,
                                   boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_RENAME)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Outcome of a share. Nothing about the share target is recorded.
     */
    public static void AlbumShare(Tracker tracker,
                                  boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_SHARE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Outcome of leaving an album. It follows the same success-to-label rule as the other Album
     * helpers.
     */
    public static void AlbumLeave(Tracker tracker,
                                  boolean success)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_LEAVE)
                    .setLabel(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The flag gives the new state, not success. muted = true sends label Muted, and false sends
     * Unmuted.
     */
    public static void AlbumMute(Tracker tracker,
                                 boolean muted)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .setAction(ANALYTICS_EVENT_ACTION_MUTE)
                    .setLabel(muted ? ANALYTICS_EVENT_LABEL_MUTED : ANALYTICS_EVENT_LABEL_UNMUTED)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Carries neither a label nor a value, so repeated watches cannot be told apart by media.
     * Compare MediaDownload, which attaches the id.
     */
    public static void MediaWatch(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_WATCH)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Unlike the other Media helpers, this one records which media was involved, by passing
     * mediaId to setValue.
     */
    public static void MediaDownload(Tracker tracker,
                                     long mediaId)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_DOWNLOAD)
                    .setValue(mediaId)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * A Report hit with no media id or reason attached.
     */
    public static void MediaReport(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_REPORT)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Uses the same Delete action as UserDelete, under the Media category.
     */
    public static void MediaDelete(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_DELETE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The Like action is shared with SnapshotLike. Here the caller's from string becomes the
     * label, whereas SnapshotLike sends none.
     */
    public static void MediaLike(Tracker tracker,
                                 String from)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_LIKE)
                    .setLabel(from)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Crop action with the caller's from string as the label.
     */
    public static void MediaCrop(Tracker tracker,
                                 String from)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .setAction(ANALYTICS_EVENT_ACTION_CROP)
                    .setLabel(from)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Like under the Snapshot category, with no label, so it cannot say where the like came from.
     */
    public static void SnapshotLike(Tracker tracker)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_SNAPSHOT)
                    .setAction(ANALYTICS_EVENT_ACTION_LIKE)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The Video action is also used by EditionVideo. The Camera and Edition categories are what
     * separate recording a video from editing one.
     */
    public static void CameraVideo(Tracker tracker,
                                   String from)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_CAMERA)
                    .setAction(ANALYTICS_EVENT_ACTION_VIDEO)
                    .setLabel(from)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * switchType is sent as the label exactly as given. Nothing restricts it to the FRONT or BACK
     * constants.
     */
    public static void CameraSwitch(Tracker tracker,
                                    String switchType)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_CAMERA)
                    .setAction(ANALYTICS_EVENT_ACTION_SWITCH)
                    .setLabel(switchType)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Sends the Picture action under Edition, with the caller's from string as the label.
     */
    public static void EditionPhoto(Tracker tracker,
                                    String from)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_EDITION)
                    .setAction(ANALYTICS_EVENT_ACTION_PICTURE)
                    .setLabel(from)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Sends the Video action under Edition. The label comes from the caller's from string.
     */
    public static void EditionVideo(Tracker tracker,
                                    String from)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_EDITION)
                    .setAction(ANALYTICS_EVENT_ACTION_VIDEO)
                    .setLabel(from)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * The label is whatever feature name the caller passes, so each distinct string shows up as
     * its own label under the Beta Click event.
     */
    public static void BetaClick(Tracker tracker,
                                 String feature)
    {
        try
        {
            // Google Analytics
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_BETA)
                    .setAction(ANALYTICS_EVENT_ACTION_CLICK)
                    .setLabel(feature)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * value is passed to setValue as is. Zero and negative numbers are not filtered out here. The
     * two Onboarding helpers below behave the same way.
     */
    public static void OnboardingContactsMatched(Tracker tracker, long value)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .setAction(ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED)
                    .setValue(value)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Same form as OnboardingContactsMatched with a different action. The caller's number becomes
     * the event value.
     */
    public static void OnboardingContactsMatchedAdd(Tracker tracker, long value)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .setAction(ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED_ADD)
                    .setValue(value)
                    .build());
        }
        catch (Exception e) {}
    }

    /**
     * Onboarding hit with the Contacts Timeline Add action. The value is taken unchanged from the
     * caller.
     */
    public static void OnboardingContactsTimelineAdd(Tracker tracker, long value)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .setAction(ANALYTICS_EVENT_ACTION_CONTACTS_TIMELINE_ADD)
                    .setValue(value)
                    .build());
        }
        catch (Exception e) {}
    }
}
