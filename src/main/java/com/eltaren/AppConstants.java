/*
 * Central store of constants the app shares: third-party SDK keys, image sizes, activity request
 * and result codes, backend error texts with matching integer codes, intent extra keys,
 * notification ids, text and time limits, analytics screen names, Branch link keys and log
 * messages. Eltaren.onCreate reads the Parse and Twitter keys when the application starts. Every
 * field is a static final primitive or String with a constant initializer, so the compiler copies
 * its value into each class that uses it; after changing a value, recompile every user or the old
 * value stays in effect. The class holds no state and needs no call order.
 */
package com.eltaren;

public class AppConstants {

    // Third parties
    public static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    /**
     * Eltaren.onCreate passes this with PARSE_APP_ID to Parse.initialize; any exception thrown
     * there is caught by the single try block in onCreate and only logged, which also skips every
     * SDK setup after it, including the Facebook SDK and Fresco.
     */
    public static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    /**
     * This key and the secret below build the TwitterAuthConfig given to TwitterCore, which
     * Fabric.with starts together with Crashlytics and TweetComposer in Eltaren.onCreate.
     */
    public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String BRANCH_KEY_LIVE = "YOUR_BRANCH_KEY_LIVE";
    public static final String BRANCH_KEY_TEST = "YOUR_BRANCH_KEY_TEST";

    // Image data
    public static final int IMG_QUALITY_JPG = 70;
    /**
     * 540 by 960 is a 9:16 portrait frame (540 / 960 = 0.5625); IMG_MAX_SIZE below equals the
     * preview height, 960.
     */
    public static final int IMG_PREVIEW_WIDTH = 540;
    public static final int IMG_PREVIEW_HEIGHT = 960;
    public static final int IMG_MAX_SIZE = 960;
    /**
     * Both extensions carry the leading dot, so they are appended straight to a base name: 'a1'
     * plus IMG_EXTENSION_JPG gives 'a1.jpg', while adding another dot would produce 'a1..jpg'.
     */
    public static final String IMG_EXTENSION_JPG = ".jpg";
    public static final String VIDEO_EXTENSION_MP4 = ".mp4";

    // Google data
    public static final String MEDIA_THUMBNAIL_SIZE_SUFFIX = "=s320";

    // Activity request
    public static final int ACTIVITY_REQUEST_SIGN_UP = 110;
    /**
     * Request codes stay small (110 to 112): codes used with startActivityForResult from a support
     * FragmentActivity or Fragment must fit in the lower 16 bits, so a value above 65535 would be
     * rejected there.
     */
    public static final int ACTIVITY_REQUEST_PICTURE = 111;
    public static final int ACTIVITY_REQUEST_CROP = 112;
    /**
     * Result codes start at 222001 so they never equal Activity.RESULT_OK (-1), RESULT_CANCELED
     * (0) or RESULT_FIRST_USER (1), and they stay apart from the 6660xx backend codes and the
     * 9990xx notification ids.
     */
    public static final int ACTIVITY_RESULT_SIGNED_IN = 222001;
    public static final int ACTIVITY_RESULT_SIGN_UP_RETURN = 222002;
    public static final int ACTIVITY_RESULT_SIGNED_UP = 222003;
    public static final int ACTIVITY_RESULT_LOGGED_OUT = 222004;
    public static final int ACTIVITY_RESULT_PHONE_CONFIRMED = 222006;
    public static final int ACTIVITY_RESULT_ALBUM_CREATED = 222007;

    // HomeActivity Fragments
    public static final int FRAGMENT_NUMBER_ADD_FRIENDS = 4;
    public static final int FRAGMENT_NUMBER_HOME = 5;

    // Backend results
    public static final int RESULT_CONNECTION_ERROR = 666001;
    /**
     * Backend outcomes as integers; apart from RESULT_CONNECTION_ERROR, each name pairs by suffix
     * with an API_ text below, for example RESULT_SMS_TOO_SOON with API_SMS_TOO_SOON, whose value
     * is 'too soon'.
     */
    public static final int RESULT_LOGIN_EXISTS = 666002;
    public static final int RESULT_EMAIL_EXISTS = 666003;
    public static final int RESULT_EMAIL_INVALID = 666004;
    public static final int RESULT_CODE_INVALID = 666005;
    public static final int RESULT_SMS_TOO_SOON = 666006;
    public static final int RESULT_PASSWORD_INVALID = 666007;
    public static final int RESULT_LOGIN_INVALID = 666008;
    public static final int RESULT_BAD_CREDENTIALS = 666009;
    public static final int RESULT_PHONE_NOT_VERIFIED = 666010;

    // SignIn
    public static final String API_BAD_CREDENTIALS = "bad credentials";
    /**
     * These are literal texts, lowercase with spaces, and value and name need not agree:
     * API_PASSWORD_INVALID holds the words in the other order, 'invalid password', so search by
     * value when matching a reply.
     */
    public static final String API_PHONE_NOT_VERIFIED = "phone not verified";
    public static final String API_PASSWORD_INVALID = "invalid password";

    // SignUp
    public static final String API_EMAIL_INVALID = "email invalid";
    public static final String API_LOGIN_INVALID = "login invalid";
    public static final String API_LOGIN_EXISTS = "login exists";
    public static final String API_EMAIL_EXISTS = "email exists";

    // Confirm phone
    public static final String API_CODE_INVALID = "code invalid";
    public static final String API_SMS_TOO_SOON = "too soon";

    // Notification types
    public static final String API_FRIENDS_ADDED = "friends_added";
    /**
     * API_FRIEND_REQUEST and API_ALBUM_INVITATION hold the same strings as
     * NOTIFICATION_TYPE_FRIEND_INVITATION and NOTIFICATION_TYPE_ALBUM_INVITATION below, so an
     * equals check treats each pair as one value; editing one side alone splits them.
     */
    public static final String API_FRIEND_REQUEST = "friend_request";
    public static final String API_ALBUM_INVITATION = "album_invitation";
    public static final String API_ALBUM_CREATED = "album_created";
    public static final String API_ALBUM_JOINED = "album_joined";
    public static final String API_ALBUM_LEFT = "album_left";
    /**
     * API_PHOTO and API_VIDEO are whole values, not prefixes: 'photo' does not equal
     * NOTIFICATION_TYPE_MEDIA_DELETED's 'photo_deleted'.
     */
    public static final String API_PHOTO = "photo";
    public static final String API_VIDEO = "video";
    public static final String API_MEDIA_UPVOTE = "media_upvote";
    public static final String API_MEDIA_COMMENT = "media_comment";
    public static final String API_ALBUM_RELEASED = "album_released";
    public static final String API_PROFILE_UPDATE_NAME = "profile_update_name";
    public static final String API_PROFILE_UPDATE_PICTURE = "profile_update_picture";
    public static final String API_ACCOUNT_CREATED = "account_created";


    // Intents
    public static final String INTENT_USER_PICTURE = "user_picture";
    /**
     * Every value in this group is distinct, which matters because a Bundle keeps one value per
     * key and a second put under the same key replaces the first; some values differ from their
     * names, as INTENT_CROP_PATH is 'cropped_image_path'.
     */
    public static final String INTENT_CROP_PATH = "cropped_image_path";
    public static final String INTENT_NEW_USER = "new_user";
    public static final String INTENT_USER_LOGIN = "user_login";
    public static final String INTENT_USER_EMAIL = "user_email";
    public static final String INTENT_USER_PASSWORD = "user_password";
    public static final String INTENT_USER_DISPLAY_NAME = "user_display_name";
    public static final String INTENT_EDIT_FIELD = "edit_field";
    public static final String INTENT_EDIT_DISPLAY_NAME = "edit_display_name";
    public static final String INTENT_EDIT_EMAIL = "edit_email";
    public static final String INTENT_EDIT_PASSWORD = "edit_password";
    public static final String INTENT_USER_ERROR_EMAIL_USED = "user_email_used";
    public static final String INTENT_USER_BIRTHDAY = "user_birthday";
    public static final String INTENT_STARED_ALBUM = "stared_album";
    public static final String INTENT_ALBUM_TITLE = "album_title";
    public static final String INTENT_ALBUM_ID = "album_id";
    public static final String INTENT_MEDIA_ID = "media_id";
    public static final String INTENT_DOWNLOAD_MEDIA = "download_media";
    public static final String INTENT_BRANCH_SHARE = "branch_share";
    public static final String INTENT_BRANCH_SHARE_ALBUM = "branch_share_album";
    public static final String INTENT_NOTIFICATION_ELTAREN = "notification_eltaren";
    public static final String INTENT_NOTIFICATION_FRIEND = "notification_friend";
    public static final String INTENT_NOTIFICATION_ALBUM = "notification_album";
    public static final String INTENT_NOTIFICATION_CHAT = "notification_chat";
    public static final String INTENT_NOTIFICATION_RELEASED = "notification_released";

    // Notifications ids
    public static final int NOTIFICATION_ID_FRIEND = 999001;
    /**
     * One id per kind, 999001 to 999005; NotificationManager.notify with an id that is already
     * showing replaces that notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID_ALBUM = 999002;
    public static final int NOTIFICATION_ID_MESSAGE = 999003;
    public static final int NOTIFICATION_ID_RELEASED = 999004;
    public static final int NOTIFICATION_ID_DOWNLOAD = 999005;

    // Text limits
    public static final int LOGIN_LIMIT_MIN = 3;
    /**
     * Login length runs from 3 to 20 and album titles from 4 to 20; comments and messages share a
     * 256-character cap below.
     */
    public static final int LOGIN_LIMIT_MAX = 20;
    public static final int ALBUM_TITLE_LIMIT_MIN = 4;
    public static final int ALBUM_TITLE_LIMIT_MAX = 20;
    public static final int COMMENTS_CHAR_LIMIT = 256;
    public static final int MESSAGES_CHAR_LIMIT = 256;

    // Orientations
    public static final int ORIENTATION_UP = 0;
    /**
     * Rotations in degrees, 90 apart; stepping past ORIENTATION_LEFT wraps back to UP, since (270
     * + 90) % 360 = 0.
     */
    public static final int ORIENTATION_RIGHT = 90;
    public static final int ORIENTATION_DOWN = 180;
    public static final int ORIENTATION_LEFT = 270;

    // Timings and limits
    public static final int COMMENTS_MAX_NUMBER = 10;
    public static final int MESSAGES_MAX_NUMBER = 10;
    /**
     * Three weeks is 21 days.
     */
    public static final int NOTIFICATIONS_OTHERS_WEEKS_LIMITS = 3;
    public static final int FRIENDS_SUGGESTIONS_LIMIT = 3;
    /**
     * 30 minutes is 1,800,000 ms and 7 days is 604,800,000 ms, both within int range; a day count
     * of 25 or more converted to milliseconds in int arithmetic would pass 2,147,483,647 and
     * overflow.
     */
    public static final int UPLOAD_RETRY_TIME_MINUTES = 30;
    public static final int UPLOAD_MEDIA_LIFESPAN_DAYS = 7;

    // default albums ids
    public static final long STARED_ALBUM_ID = 1L;

    // Analytics
    public static final String ANALYTICS_SIGN_IN = "Sign In";
    /**
     * The three sign-up steps differ only in the trailing digit, 1 to 3.
     */
    public static final String ANALYTICS_SIGN_UP_FIRST = "Sign Up 1";
    public static final String ANALYTICS_SIGN_UP_SECOND = "Sign Up 2";
    public static final String ANALYTICS_SIGN_UP_THIRD = "Sign Up 3";

    public static final String ANALYTICS_START = "Start";
    /**
     * Value and name differ here: ANALYTICS_STARED reads 'Favorites'.
     */
    public static final String ANALYTICS_STARED = "Favorites";
    public static final String ANALYTICS_TIMELINE = "Timeline";
    public static final String ANALYTICS_CHAT = "Chat";

    public static final String ANALYTICS_ALBUM_DETAILS = "Details";
    public static final String ANALYTICS_ATTENDEES = "Attendees";
    public static final String ANALYTICS_ALBUM_CREATION = "Create Album";
    public static final String ANALYTICS_COMMENTS = "Comments";
    public static final String ANALYTICS_GALLERY = "Gallery";
    public static final String ANALYTICS_VIDEO = "Video";
    public static final String ANALYTICS_INVITE = "Invite";
    public static final String ANALYTICS_PROMOTE = "Promote";
    public static final String ANALYTICS_LOBBY = "Lobby";
    public static final String ANALYTICS_ONGOING_ALBUMS = "Ongoing Albums";
    public static final String ANALYTICS_RANKING = "Ranking";

    public static final String ANALYTICS_ADD_FRIENDS_SEARCH = "Add Friends Search";
    public static final String ANALYTICS_ADD_FRIENDS_CONTACT = "Add Friends Contacts";
    public static final String ANALYTICS_ADD_FRIENDS_FACEBOOK = "Add Friends Facebook";
    public static final String ANALYTICS_ADD_FRIENDS_TWITTER = "Add Friends Twitter";

    public static final String ANALYTICS_HOME_ALBUMS = "Albums";
    /**
     * ANALYTICS_HOME_NOTIFICATIONS reads 'Activities', and ANALYTICS_PROFILE below reads 'Public
     * Profile', so look these up by value.
     */
    public static final String ANALYTICS_HOME_NOTIFICATIONS = "Activities";
    public static final String ANALYTICS_HOME_FRIENDS = "Friends";
    public static final String ANALYTICS_HOME_PROFILE = "Profile";
    public static final String ANALYTICS_HOME_CAMERA = "Camera";

    public static final String ANALYTICS_PROFILE = "Public Profile";
    public static final String ANALYTICS_EDIT = "Edit Profile";
    public static final String ANALYTICS_SETTINGS = "Settings";
    public static final String ANALYTICS_EDIT_NAME = "Edit Name";
    public static final String ANALYTICS_EDIT_PHONE = "Edit Phone";
    public static final String ANALYTICS_EDIT_EMAIL = "Edit Email";
    public static final String ANALYTICS_EDIT_PASSWORD = "Edit Password";

    public static final String ANALYTICS_CROP = "Crop";

    // Notifications types
    public static final String NOTIFICATION_TYPE = "type";
    /**
     * NOTIFICATION_TYPE holds the key, 'type'; the constants from here on are its values, where
     * the app's own kind is 'text' and an upvote is 'photo_upvote_toggle'.
     */
    public static final String NOTIFICATION_TYPE_ELTAREN = "text";
    public static final String NOTIFICATION_TYPE_FRIEND_INVITATION = "friend_request";
    public static final String NOTIFICATION_TYPE_ALBUM_INVITATION = "album_invitation";
    public static final String NOTIFICATION_TYPE_ALBUM_DELETED = "album_deleted";
    public static final String NOTIFICATION_TYPE_MEDIA_DELETED = "photo_deleted";
    public static final String NOTIFICATION_TYPE_MESSAGE = "msg";
    public static final String NOTIFICATION_TYPE_PROFILE = "profile";
    public static final String NOTIFICATION_TYPE_MEDIA_UPVOTED = "photo_upvote_toggle";

    // Branch
    public static final String BRANCH_FEATURE = "~feature";
    /**
     * Keys starting with '~' or '+' follow the Branch SDK's naming for its own link and session
     * fields; unprefixed keys such as 'source' and 'identity' are the app's own.
     */
    public static final String BRANCH_CHANNEL = "~channel";
    public static final String BRANCH_SOURCE = "source";
    public static final String BRANCH_CREATION_SOURCE = "~creation_source";
    public static final String BRANCH_IS_FIRST_SESSION = "+is_first_session";
    public static final String BRANCH_CLICKED_BRANCH_LINK = "+clicked_branch_link";
    public static final String BRANCH_IDENTITY = "identity";

    public static final String BRANCH_REFERRING_LOGIN = "referringLogin";

    /**
     * Album fields use short keys: BRANCH_ALBUM_ID is 'id', not INTENT_ALBUM_ID's 'album_id', so a
     * value stored under one key set can't be read with the other.
     */
    public static final String BRANCH_ALBUM = "album";
    public static final String BRANCH_ALBUM_TITLE = "title";
    public static final String BRANCH_ALBUM_ID = "id";
    public static final String BRANCH_ALBUM_OWNER = "owner";
    public static final String BRANCH_ALBUM_STARTS_AT = "starts_at";
    public static final String BRANCH_ALBUM_ENDS_AT = "ends_at";
    public static final String BRANCH_ALBUM_INVITE_TYPE = "invite_type";
    public static final String BRANCH_ALBUM_INVITED_BY = "invited_by";
    public static final String BRANCH_ALBUM_INVITATION_TOKEN = "invitation_token";

    // Errors logs
    public static final String TRY_CATCH_VIEWHOLDER_BIND = "Error binding view holder";
    /**
     * Message texts for logging caught exceptions; Eltaren.onCreate writes its own literal message
     * instead of one of these.
     */
    public static final String TRY_CATCH_VIEWHOLDER_CREATE = "Error creating view holder";
    public static final String TRY_CATCH_ADAPTER_CREATED = "Error creating adapter";
    public static final String TRY_CATCH_ADAPTER_GET_ITEM = "Error getting item";
    public static final String TRY_CATCH_ACTIVITY_CREATE = "Error creating activity";
    public static final String TRY_CATCH_ACTIVITY_START = "Error starting activity";
    public static final String TRY_CATCH_ACTIVITY_RESUME = "Error resuming activity";
    public static final String TRY_CATCH_ACTIVITY_PAUSE = "Error pausing activity";
    public static final String TRY_CATCH_ACTIVITY_STOP = "Error stopping activity";
    public static final String TRY_CATCH_ACTIVITY_LAUNCH = "Error launching activity";
    public static final String TRY_CATCH_ACTIVITY_RESULT = "Error handling activity result";
    public static final String TRY_CATCH_ACTIVITY_ACTION_CLICK = "Error handling click action";
    public static final String TRY_CATCH_ACTIVITY_ACTION_TOUCH = "Error handling touch action";
    public static final String TRY_CATCH_ACTIVITY_ACTION_FOCUS = "Error handling focus";
    public static final String TRY_CATCH_ACTIVITY_ACTION_LONG_CLICK = "Error handling long click action";
    public static final String TRY_CATCH_EDITOR_ACTION = "Error handling editor action";
    /**
     * Camera open, release and launch each get a separate text, so a log line shows which step
     * failed.
     */
    public static final String TRY_CATCH_CAMERA_OPEN = "Error opening camera";
    public static final String TRY_CATCH_CAMERA_RELEASE = "Error releasing camera";
    public static final String TRY_CATCH_CAMERA_LAUNCH = "Error launching camera";
    public static final String TRY_CATCH_FRAGMENT_CREATE = "Error creating fragment";
    public static final String TRY_CATCH_FRAGMENT_NEW_INSTANCE = "Error creating new instance of fragment";
    public static final String TRY_CATCH_FRAGMENT_PARENT = "Error setting fragment's parent";
    public static final String TRY_CATCH_FRAGMENT_CREATE_VIEW = "Error creating fragment's view";
    public static final String TRY_CATCH_FRAGMENT_VIEW_CREATED = "Error handling created view";
    public static final String TRY_CATCH_FRAGMENT_START = "Error starting fragment";
    public static final String TRY_CATCH_FRAGMENT_STOP = "Error stopping fragment";
    public static final String TRY_CATCH_FRAGMENT_RESUME = "Error resuming fragment";
    public static final String TRY_CATCH_FRAGMENT_PAUSE = "Error pausing fragment";
    public static final String TRY_CATCH_USER_VISIBLE_HINT = "Error setting fragment's user visisble hint";
    public static final String TRY_CATCH_MENU_CREATE = "Error creating menu";
    public static final String TRY_CATCH_MENU_ITEM_SELECTED = "Error selecting action";
    /**
     * Eltaren.getDefaultTracker sets analytics up lazily: the first call, under the object's lock,
     * builds the tracker from R.xml.global_tracker with advertising-id collection on, and later
     * calls return that same tracker.
     */
    public static final String TRY_CATCH_ANALYTICS = "Error initializing analytics";
    public static final String TRY_CATCH_ANALYTICS_VIEW = "Error setting analytics view name";
    public static final String TRY_CATCH_NOTIFICATION = "Error handling notification";
    public static final String TRY_CATCH_NOTIFICATION_SHOW = "Error showing notification";
    public static final String TRY_CATCH_TASK_INIT = "Error handling task initialization";
    public static final String TRY_CATCH_TASK_RESULT = "Error handling task result";
    public static final String TRY_CATCH_TEXT_CHANGED = "Error handling text changed";
}
