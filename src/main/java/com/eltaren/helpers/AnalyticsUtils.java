package com.eltaren.helpers;

import com.google.android.gms.b.h;
import com.google.android.gms.b.l;

/**
 * Static helpers, one per tracked user action. Each creates a new h.b_2 and chains the category
 * constant into a(String) and the action constant into b(String). Some also chain a label into
 * c(String) or a number into a(long). The result of the closing b() is handed to tracker.a().
 * Every helper catches any Exception and returns normally, so a failure while recording never
 * reaches the caller. A null tracker ends the same way, because the NullPointerException is caught
 * too.
 */
public class AnalyticsUtils
{
    private static final String TAG = AnalyticsUtils.class.getName();

    // Fabric
    public static final String FABRIC_LOGIN = "Login";
    /**
     * None of the helpers in this class read the FABRIC_ constants or the screen-name constants
     * above the Event Category block. Only the ANALYTICS_EVENT_ constants are passed to the
     * builder here.
     */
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
     * Same text as ANALYTICS_EVENT_ACTION_UPDATE_NAME, but a separate constant, so editing one
     * leaves the other unchanged.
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
     * Same text as ANALYTICS_EVENT_ACTION_SIGN_IN_LOGIN, kept as a separate constant.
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
     * Category strings go into the builder's a(String). Several actions are reused under different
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
     * Shared actions: INVITE (Friend, Album), LIKE (Media, Snapshot), DELETE (User, Media) and
     * VIDEO (Camera, Edition). Renaming one of these changes every category that uses it.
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
    public static final String ANALYTICS_EVENT_ACTION_PP = "Privacy Policy";
    public static final String ANALYTICS_EVENT_ACTION_TOU = "Terms Of Use";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_PLAY_STORE = "Eltaren Play Store";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_SUPPORT = "Eltaren Support";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_FACEBOOK = "Eltaren Facebook";
    public static final String ANALYTICS_EVENT_ACTION_ELTAREN_TWITTER = "Eltaren Twitter";
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED = "Contacts Matched";
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED_ADD = "Contacts Matched Add";
    public static final String ANALYTICS_EVENT_ACTION_CONTACTS_TIMELINE_ADD = "Contacts Timeline Add";
    // Event Labels
    public static final String ANALYTICS_EVENT_LABEL_STICKER = "Sticker";
    public static final String ANALYTICS_EVENT_LABEL_CAPTION = "Caption";
    public static final String ANALYTICS_EVENT_LABEL_DRAW = "Draw";
    public static final String ANALYTICS_EVENT_LABEL_PIXELLATE = "Pixellate";
    public static final String ANALYTICS_EVENT_LABEL_BACK = "Back";
    /**
     * Same text as ANALYTICS_EVENT_ACTION_ACCEPT, and DECLINE mirrors
     * ANALYTICS_EVENT_ACTION_DECLINE. Labels and actions are still kept as separate constants.
     */
    public static final String ANALYTICS_EVENT_LABEL_ACCEPT = "Accept";
    public static final String ANALYTICS_EVENT_LABEL_DECLINE = "Decline";
    public static final String ANALYTICS_EVENT_LABEL_FRONT = "Front";
    /**
     * Every helper that takes a boolean success picks between these two labels, true giving
     * "Success" and false giving "Failure".
     */
    public static final String ANALYTICS_EVENT_LABEL_SUCCESS = "Success";
    public static final String ANALYTICS_EVENT_LABEL_FAILURE = "Failure";
    public static final String ANALYTICS_EVENT_LABEL_TOO_BIG = "Too Big";
    /**
     * Used only by AlbumMute, where the boolean gives the new state rather than a success flag.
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
     * The Link helpers pass only a category and an action, with no label and no number. They
     * differ only in the action constant.
     */
    public static void LinkTermsOfUse(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_TOU)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkPrivacyPolicy(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_PP)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkForgotPassword(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_FORGOT_PASSWORD)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkPlayStore(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_ELTAREN_PLAY_STORE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkSupport(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_ELTAREN_SUPPORT)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkEltarenFacebook(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_ELTAREN_FACEBOOK)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void LinkEltarenTwitter(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_LINK)
                    .b(ANALYTICS_EVENT_ACTION_ELTAREN_TWITTER)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * The User helpers all follow one pattern: category User, a per-action constant, and a
     * Success/Failure label taken from success.
     */
    public static void UserSignInLogin(l tracker,
                                       boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_SIGN_IN_LOGIN)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserSignInCodeRequest(l tracker,
                                             boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_REQUEST)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserSignInCodeValidation(l tracker,
                                                boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_SIGN_IN_CODE_VALIDATION)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserSignInFacebook(l tracker,
                                          boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_SIGN_IN_FACEBOOK)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserSignUpFacebook(l tracker,
                                          boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_SIGN_UP_FACEBOOK)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserUpdatePicture(l tracker,
                                         boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_UPDATE_PICTURE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserUpdateName(l tracker,
                                      boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_UPDATE_NAME)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserUpdateBirthday(l tracker,
                                          boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_UPDATE_BIRTHDAY)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void UserUpdateEmail(l tracker,
                                       boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_UPDATE_EMAIL)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * Uses the same "Delete" action as MediaDelete, so only the User category separates an account
     * deletion from a media deletion.
     */
    public static void UserDelete(l tracker,
                                  boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_USER)
                    .b(ANALYTICS_EVENT_ACTION_DELETE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * strategy is passed unchanged into c(String) with no check here. friendId is chained into
     * a(long) after the label.
     */
    public static void FriendInvite(l tracker,
                                    long friendId,
                                    String strategy)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .b(ANALYTICS_EVENT_ACTION_INVITE)
                    .c(strategy)
                    .a(friendId)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * No label is set, only the friend id as a number. FriendBlock below has the same shape with
     * the Block action.
     */
    public static void FriendRemove(l tracker,
                                    long friendId)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .b(ANALYTICS_EVENT_ACTION_REMOVE)
                    .a(friendId)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void FriendBlock(l tracker,
                                   long friendId)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_FRIEND)
                    .b(ANALYTICS_EVENT_ACTION_BLOCK)
                    .a(friendId)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumCreate(l tracker,
                                   boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_CREATE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * Here the number (timelinesCount) is chained before the label, the reverse of FriendInvite.
     * The label still comes from success.
     */
    public static void AlbumInvite(l tracker,
                                   boolean success, long timelinesCount)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_INVITE)
                    .a(timelinesCount)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumAccept(l tracker,
                                   boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_ACCEPT)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumDecline(l tracker,
                                    boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_DECLINE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumRename(l tracker,
                                   boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_RENAME)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumShare(l tracker,
                                  boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_SHARE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void AlbumLeave(l tracker,
                                  boolean success)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_LEAVE)
                    .c(success ? ANALYTICS_EVENT_LABEL_SUCCESS : ANALYTICS_EVENT_LABEL_FAILURE)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * muted is the state being recorded, not an outcome. true gives "Muted" and false gives
     * "Unmuted".
     */
    public static void AlbumMute(l tracker,
                                 boolean muted)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ALBUM)
                    .b(ANALYTICS_EVENT_ACTION_MUTE)
                    .c(muted ? ANALYTICS_EVENT_LABEL_MUTED : ANALYTICS_EVENT_LABEL_UNMUTED)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * No label or number is recorded, so individual watch events cannot be told apart by media.
     * MediaReport and MediaDelete are the same.
     */
    public static void MediaWatch(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_WATCH)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * Unlike the other Media helpers, this one records which media was involved, by passing
     * mediaId to a(long).
     */
    public static void MediaDownload(l tracker,
                                     long mediaId)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_DOWNLOAD)
                    .a(mediaId)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void MediaReport(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_REPORT)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void MediaDelete(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_DELETE)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * from is passed as the label unchanged. MediaCrop, CameraVideo and the Edition helpers take
     * their label the same way.
     */
    public static void MediaLike(l tracker,
                                 String from)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_LIKE)
                    .c(from)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void MediaCrop(l tracker,
                                 String from)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_MEDIA)
                    .b(ANALYTICS_EVENT_ACTION_CROP)
                    .c(from)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * Same "Like" action as MediaLike, but with no label, so the origin of a snapshot like is not
     * recorded.
     */
    public static void SnapshotLike(l tracker)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_SNAPSHOT)
                    .b(ANALYTICS_EVENT_ACTION_LIKE)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void CameraVideo(l tracker,
                                   String from)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_CAMERA)
                    .b(ANALYTICS_EVENT_ACTION_VIDEO)
                    .c(from)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * switchType goes in as the label. Nothing here restricts it to the Front/Back label
     * constants.
     */
    public static void CameraSwitch(l tracker,
                                    String switchType)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_CAMERA)
                    .b(ANALYTICS_EVENT_ACTION_SWITCH)
                    .c(switchType)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void EditionPhoto(l tracker,
                                    String from)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_EDITION)
                    .b(ANALYTICS_EVENT_ACTION_PICTURE)
                    .c(from)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void EditionVideo(l tracker,
                                    String from)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_EDITION)
                    .b(ANALYTICS_EVENT_ACTION_VIDEO)
                    .c(from)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * feature is recorded as the label under category Beta and action Click. Any string is
     * accepted.
     */
    public static void BetaClick(l tracker,
                                 String feature)
    {
        try
        {
            // Google Analytics
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_BETA)
                    .b(ANALYTICS_EVENT_ACTION_CLICK)
                    .c(feature)
                    .b());
        }
        catch (Exception e) {}
    }

    /**
     * value is passed to a(long) as is. Zero and negative numbers are not filtered out here. The
     * two Onboarding helpers below behave the same way.
     */
    public static void OnboardingContactsMatched(l tracker, long value)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .b(ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED)
                    .a(value)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void OnboardingContactsMatchedAdd(l tracker, long value)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .b(ANALYTICS_EVENT_ACTION_CONTACTS_MATCHED_ADD)
                    .a(value)
                    .b());
        }
        catch (Exception e) {}
    }

    public static void OnboardingContactsTimelineAdd(l tracker, long value)
    {
        try
        {
            tracker.a(new h.b_2()
                    .a(ANALYTICS_EVENT_CATEGORY_ONBOARDING)
                    .b(ANALYTICS_EVENT_ACTION_CONTACTS_TIMELINE_ADD)
                    .a(value)
                    .b());
        }
        catch (Exception e) {}
    }
}
