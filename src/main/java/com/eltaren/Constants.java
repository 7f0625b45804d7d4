/*
 * Holds the app's shared fixed values as public static final fields of one class with no methods:
 * size and length limits, rotation angles, timing and upload settings, request and result codes,
 * intent extra keys, notification types and IDs, server error strings with numeric error codes,
 * and log message texts. Nothing here is computed or changed at run time, so every field is a
 * compile-time constant that other classes read directly. The request, result, notification type,
 * notification ID and error code groups use disjoint numeric ranges, so a value from one of these
 * groups never equals a value from another.
 */
package com.eltaren;

/**
 * Constants class.
 */
public class Constants {

    // Size
    public static final int IMG_MAX_SIZE = 1280;
    /**
     * The preview frame is 720 wide by 1280 high, a 9:16 portrait shape (720 / 1280 = 0.5625 = 9 /
     * 16), and its long side equals IMG_MAX_SIZE above.
     */
    public static final int IMG_PREVIEW_WIDTH = 720;
    public static final int IMG_PREVIEW_HEIGHT = 1280;
    /**
     * Lower and upper bounds on a name's length: with these values a 2-character name falls below
     * the minimum and a 31-character name goes past the maximum.
     */
    public static final int NAME_LIMIT_MIN = 3;
    public static final int NAME_LIMIT_MAX = 30;

    // Orientation
    public static final int ORIENTATION_UP = 0;
    /**
     * Every orientation is a multiple of 90 degrees, so adding 90 and taking the result modulo 360
     * steps to the next one: 270 + 90 = 360, and 360 % 360 = 0 lands on ORIENTATION_UP again.
     */
    public static final int ORIENTATION_RIGHT = 90;
    public static final int ORIENTATION_DOWN = 180;
    public static final int ORIENTATION_LEFT = 270;

    // Character limits
    public static final int ALBUM_TITLE_LIMIT_MIN = 4;
    /**
     * Album titles need one more character at the low end than names (4 against 3) and share the
     * same maximum of 30.
     */
    public static final int ALBUM_TITLE_LIMIT_MAX = 30;
    /**
     * Message length cap of 256 characters, which is 2 to the 8th power.
     */
    public static final int MESSAGES_CHAR_LIMIT = 256;

    // Time
    public static final int LIKE_INTERVAL_MILLIS = 2000;

    // Ranking points
    public static final int RATING_MEDIA_VIEW = 50;

    // Fragments
    public static final int FRAGMENT_NUMBER_ONBOARDING = 4;

    // Images
    public static final int IMG_QUALITY_JPG = 90;
    /**
     * Extensions include the leading dot, so a file name is built by plain concatenation:
     * IMG_QR_PREFIX + 42 + IMG_EXTENSION_PNG gives qr_42.png with no separator to add.
     */
    public static final String IMG_EXTENSION_JPG = ".jpg";
    public static final String IMG_EXTENSION_PNG = ".png";
    public static final String VIDEO_EXTENSION_MP4 = ".mp4";
    public static final String MEDIA_THUMBNAIL_SIZE_SUFFIX = "=s320";
    public static final String IMG_QR_PREFIX = "qr_";

    // File upload
    public static final int UPLOAD_INTERVAL_TIME_MINUTES = 15;
    /**
     * The retry wait of 30 minutes is twice the 15-minute interval above, and the 7-day lifespan
     * below spans 7 × 24 × 60 / 15 = 672 such intervals.
     */
    public static final int UPLOAD_RETRY_TIME_MINUTES = 30;
    public static final int UPLOAD_MEDIA_LIFESPAN_DAYS = 7;
    /**
     * A long written in decimal: 4,000,000 is 194,304 less than 4 × 1024 × 1024 = 4,194,304, so it
     * is a slightly lower cap than four binary megabytes.
     */
    public static final long UPLOAD_MAX_FILE_SIZE = 4000000;

    // Other
    public static final int POSTS_MAX_NUMBER = 20;
    /**
     * Upper bounds on post and snapshot counts; if both snapshot limits apply together, ten
     * snapshots of at most four media each hold up to 40 media items.
     */
    public static final int SNAPSHOTS_MAX_NUMBER = 10;
    public static final int SNAPSHOT_MAX_MEDIA = 4;
    /**
     * The resend wait is in seconds, unlike the millisecond and minute values above, so 60
     * converts to 60,000 milliseconds.
     */
    public static final int SMS_RESEND_SECONDS = 60;

    // Activity requests
    public static final int ACTIVITY_REQUEST_SIGN_IN = 101;
    /**
     * Request codes run from 101 to 117 with 107 and 108 unused; each must differ from the others
     * so a returned result can be matched to its request, and all stay below 65,536, the limit
     * Android support fragments put on request codes.
     */
    public static final int ACTIVITY_REQUEST_SIGN_UP = 102;
    public static final int ACTIVITY_REQUEST_NAME = 103;
    public static final int ACTIVITY_REQUEST_PICTURE = 104;
    public static final int ACTIVITY_REQUEST_CROP = 105;
    public static final int ACTIVITY_REQUEST_CREATE_ALBUM = 106;
    public static final int ACTIVITY_REQUEST_PERMISSION_CONTACTS = 109;
    public static final int ACTIVITY_REQUEST_PERMISSION_CAMERA = 110;
    public static final int ACTIVITY_REQUEST_PERMISSION_STORAGE = 111;
    /**
     * Permission codes 109 to 111 sit in the same sequence as the activity codes, so no two
     * requests in this group share a number.
     */
    public static final int ACTIVITY_REQUEST_GALLERY = 112;
    public static final int ACTIVITY_REQUEST_ATTACHMENT = 113;
    public static final int ACTIVITY_REQUEST_PROFILE = 114;
    public static final int ACTIVITY_REQUEST_SETTINGS = 115;
    public static final int ACTIVITY_REQUEST_CREATE_SNAPSHOT = 116;
    public static final int ACTIVITY_REQUEST_SCAN = 117;

    // Activity results
    public static final int ACTIVITY_RESULT_SIGNED_IN = 222001;
    /**
     * Custom result codes sit in the 222000 range, far from Android's built-in RESULT_CANCELED (0)
     * and RESULT_OK (-1), so a returned code can't be confused with them; 222003 to 222005 and
     * 222011 are unused.
     */
    public static final int ACTIVITY_RESULT_SIGNED_UP = 222002;
    public static final int ACTIVITY_RESULT_ALBUM_CREATED = 222006;
    public static final int ACTIVITY_RESULT_PERMISSION_CONTACTS_GRANTED = 222007;
    public static final int ACTIVITY_RESULT_PERMISSION_CAMERA_GRANTED = 222008;
    public static final int ACTIVITY_RESULT_MEDIA_SELECTED = 222009;
    public static final int ACTIVITY_RESULT_MEDIA_CROPPED = 222010;
    public static final int ACTIVITY_RESULT_NOT_VERIFIED = 222012;
    public static final int ACTIVITY_RESULT_SNAPSHOT_CREATED = 222013;
    public static final int ACTIVITY_RESULT_ALBUM_SCANNED = 222014;

    // Intent
    public static final String INTENT_OB = "onboarding";
    /**
     * Keys for Intent extras must be unique among the extras put on one Intent, because a second
     * put under the same key replaces the first value.
     */
    public static final String INTENT_OB_ALBUM_INVITATION = "album_invitation";
    public static final String INTENT_NOTIFICATION_FRIEND_JOINED = "notification_friend_joined";
    public static final String INTENT_NOTIFICATION_FRIEND_INVITATION = "notification_friend_invitation";
    public static final String INTENT_NOTIFICATION_FRIEND_ADDED_BACK = "notification_friend_added_back";
    public static final String INTENT_NOTIFICATION_ALBUM_INVITATION = "notification_album_invitation";
    public static final String INTENT_NOTIFICATION_ALBUM_RELEASED = "notification_album_released";
    public static final String INTENT_NOTIFICATION_WALL_POST = "notification_wall_post";
    public static final String INTENT_NOTIFICATION_OPEN_CAMERA = "notification_open_camera";
    public static final String INTENT_NOTIFICATION_SNAPSHOT_NEW = "notification_snapshot_new";
    public static final String INTENT_NOTIFICATION_SNAPSHOT_LIKE = "notification_snapshot_like";
    public static final String INTENT_NOTIFICATION_JSON_DATA = "notification_json_data";
    public static final String INTENT_LOGGED_OUT = "logged_out";
    public static final String INTENT_PHONE_COUNTRY = "phone_country";
    public static final String INTENT_PHONE_NUMBER = "phone_number";
    public static final String INTENT_CROP_PATH = "cropped_image_path";
    public static final String INTENT_USER_ID = "user_id";
    public static final String INTENT_MEDIA_ID = "media_id";
    public static final String INTENT_MEDIA_IDS = "media_ids";
    public static final String INTENT_ALBUM_ID = "album_id";
    public static final String INTENT_INVITATION_TOKEN = "invitation_token";
    public static final String INTENT_INVITED_BY_ID = "invited_by_id";
    public static final String INTENT_SNAPSHOT_ID = "snapshot_id";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_EDIT_NAME = "edit_name";
    public static final String INTENT_EDIT_BIRTHDAY = "edit_birthday";
    public static final String INTENT_EDIT_EMAIL = "edit_email";
    public static final String INTENT_EDIT_FIELD = "edit_field";
    public static final String INTENT_EDIT_ALBUM_TITLE = "edit_album_title";
    public static final String INTENT_NEW_ALBUM = "new_album";
    /**
     * Unlike the short extra keys, this action string carries a full package-style prefix, which
     * makes a clash with action names used by other apps unlikely.
     */
    public static final String INTENT_FILTER_ELTAREN_NOTIFICATION = "com.eltaren.application.ELTAREN_NOTIFICATION";

    // Notification types
    public static final String NOTIFICATION_TYPE = "notification_type";
    /**
     * Numeric notification types run 1 to 8, then 11 and 12, with 9 and 10 unused;
     * NOTIFICATION_TYPE above is a String key while these values are ints, so a reader has to read
     * the value as a number or parse it before comparing.
     */
    public static final int NOTIFICATION_TYPE_WALL_POST = 1;
    public static final int NOTIFICATION_TYPE_NEWS = 2;
    public static final int NOTIFICATION_TYPE_FRIEND_JOINED = 3;
    public static final int NOTIFICATION_TYPE_FRIEND_INVITATION = 4;
    public static final int NOTIFICATION_TYPE_FRIEND_ADDED_BACK = 5;
    public static final int NOTIFICATION_TYPE_ALBUM_INVITATION = 6;
    public static final int NOTIFICATION_TYPE_CHAT_MESSAGE = 7;
    public static final int NOTIFICATION_TYPE_MEDIA_DELETED = 8;
    public static final int NOTIFICATION_TYPE_SNAPSHOT_NEW = 11;
    public static final int NOTIFICATION_TYPE_SNAPSHOT_LIKE = 12;

    // Custom intent branch
    public static final String BRANCH_ALBUM = "album";

    // Notification IDs
    public static final int NOTIFICATION_ID_ALERT = 999001;
    /**
     * Notification IDs sit in the 999000 range with 999005 to 999007 unused; when one is passed as
     * the id to NotificationManager.notify, a new notification with the same id replaces the one
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID_FRIEND_JOINED = 999002;
    public static final int NOTIFICATION_ID_FRIEND_INVITATION = 999003;
    public static final int NOTIFICATION_ID_FRIEND_ADDED_BACK = 999004;
    public static final int NOTIFICATION_ID_MEDIA_DOWNLOAD = 999008;
    public static final int NOTIFICATION_ID_OB_MATCHED = 999009;
    public static final int NOTIFICATION_ID_SNAPSHOT_NEW = 999010;
    public static final int NOTIFICATION_ID_SNAPSHOT_LIKE = 999011;

    // Database folders
    public static final String UPLOAD_FOLDER = "UPLOAD";

    // Database upload prefix
    public static final String UPLOAD_PREFIX_PROFILE = "profile";
    /**
     * The three prefixes are distinct lowercase words, while the folder name above is uppercase;
     * Java string comparison is case-sensitive, so the casing here matters.
     */
    public static final String UPLOAD_PREFIX_PHOTO = "photo";
    public static final String UPLOAD_PREFIX_VIDEO = "video";

    // API Exceptions - Server
    public static final String API_EXCEPTION_ACCOUNT_NOT_VERIFIED = "account_not_verified";
    /**
     * Error strings as the server reports them; for an equals comparison to succeed, the casing
     * and underscores here must match the server's text character for character.
     */
    public static final String API_EXCEPTION_CREDENTIALS_INVALID = "credentials_invalid";
    public static final String API_EXCEPTION_ACTION_NOT_PERMITTED = "action_not_permitted";
    public static final String API_EXCEPTION_RETRY_LATER = "retry_later";
    public static final String API_EXCEPTION_NOT_FOUND = "not_found";
    public static final String API_EXCEPTION_NAME_MISSING = "name_missing";
    public static final String API_EXCEPTION_UNKNOWN = "unknown";

    // API Exceptions - General
    public static final String API_EXCEPTION_TYPE_INVALID = "type_invalid";

    // API Exceptions - Account
    public static final String API_EXCEPTION_ACCOUNT_CREDENTIALS = "account_credentials";
    public static final String API_EXCEPTION_PHONE_NUMBER_INVALID = "phone_number_invalid";
    public static final String API_EXCEPTION_PHONE_CODE_INVALID = "phone_code_invalid";
    public static final String API_EXCEPTION_PHONE_CODE_TOO_SOON = "phone_code_too_soon";
    public static final String API_EXCEPTION_NAME_INVALID = "name_invalid";
    public static final String API_EXCEPTION_BIRTHDAY_INVALID = "birthday_invalid";
    public static final String API_EXCEPTION_EMAIL_INVALID = "email_invalid";
    public static final String API_EXCEPTION_TIMEZONE_INVALID = "timezone_invalid";
    public static final String API_EXCEPTION_LANGUAGE_INVALID = "language_invalid";

    // API Exceptions - Media
    public static final String API_EXCEPTION_MEDIA_MD5_CHECKSUM_INVALID = "md5_checksum_invalid";
    public static final String API_EXCEPTION_MEDIA_TYPE_INVALID = "media_type_invalid";
    /**
     * Like md5_checksum_invalid above, these three values carry no media_ prefix (length_invalid,
     * taken_at_invalid, extra_invalid), so only the field name groups them with the media errors.
     */
    public static final String API_EXCEPTION_MEDIA_LENGTH_INVALID = "length_invalid";
    public static final String API_EXCEPTION_MEDIA_TAKEN_AT_INVALID = "taken_at_invalid";
    public static final String API_EXCEPTION_MEDIA_EXTRA_INVALID = "extra_invalid";
    public static final String API_EXCEPTION_MEDIA_ALREADY_UPLOADED = "media_already_uploaded";
    public static final String API_EXCEPTION_MEDIA_NOT_OWNED = "media_not_owned";
    public static final String API_EXCEPTION_MEDIA_TOO_LARGE = "media_too_large";
    public static final String API_EXCEPTION_MEDIA_INVALID = "media_invalid";

    // API Exceptions - Album
    public static final String API_EXCEPTION_ALBUM_TITLE_INVALID = "album_title_invalid";
    /**
     * All seven album values start with album_, and an endsWith("released") test would match both
     * album_released and album_not_released, so telling them apart needs a whole-string
     * comparison.
     */
    public static final String API_EXCEPTION_ALBUM_SCOPE_INVALID = "album_scope_invalid";
    public static final String API_EXCEPTION_ALBUM_TIMEZONE_INVALID = "album_timezone_invalid";
    public static final String API_EXCEPTION_ALBUM_NOT_INVITED = "album_not_invited";
    public static final String API_EXCEPTION_ALBUM_NOT_JOINED = "album_not_joined";
    public static final String API_EXCEPTION_ALBUM_NOT_RELEASED = "album_not_released";
    public static final String API_EXCEPTION_ALBUM_RELEASED = "album_released";

    // API Exceptions - Wall
    public static final String API_EXCEPTION_MESSAGE_INVALID = "message_invalid";

    // Error codes - General
    public static final int ERROR_GENERAL_NOT_VERIFIED = 666101;
    /**
     * Error codes carry their group in the hundreds digit: 6661xx general, 6662xx account, 6663xx
     * album, 6664xx wall, 6665xx media, and within each group they count up from 01.
     */
    public static final int ERROR_GENERAL_NAME_MISSING = 666102;
    public static final int ERROR_GENERAL_NOT_PERMITTED = 666103;
    public static final int ERROR_GENERAL_INVALID_CREDENTIALS = 666104;
    public static final int ERROR_GENERAL_NOT_FOUND = 666105;
    public static final int ERROR_GENERAL_UNKNOWN = 666106;

    // Error codes - Account
    public static final int ERROR_ACCOUNT_INVALID_CREDENTIALS = 666201;
    /**
     * Account codes 666201 to 666210 form an unbroken run of ten, one more than the nine account
     * error strings; 666210 for an invalid picture has no string of its own above.
     */
    public static final int ERROR_ACCOUNT_INVALID_PHONE = 666202;
    public static final int ERROR_ACCOUNT_INVALID_CODE = 666203;
    public static final int ERROR_ACCOUNT_TOO_SOON = 666204;
    public static final int ERROR_ACCOUNT_INVALID_NAME = 666205;
    public static final int ERROR_ACCOUNT_INVALID_BIRTHDAY = 666206;
    public static final int ERROR_ACCOUNT_INVALID_EMAIL = 666207;
    public static final int ERROR_ACCOUNT_INVALID_TIMEZONE = 666208;
    public static final int ERROR_ACCOUNT_INVALID_LANGUAGE = 666209;
    public static final int ERROR_ACCOUNT_INVALID_PICTURE = 666210;

    // Error codes - Album
    public static final int ERROR_ALBUM_INVALID_TITLE = 666301;
    public static final int ERROR_ALBUM_INVALID_SCOPE = 666302;
    public static final int ERROR_ALBUM_INVALID_TIMEZONE = 666303;
    public static final int ERROR_ALBUM_NOT_INVITED = 666304;
    public static final int ERROR_ALBUM_NOT_JOINED = 666305;
    public static final int ERROR_ALBUM_NOT_RELEASED = 666306;
    public static final int ERROR_ALBUM_RELEASED = 666307;

    // Error codes - Wall
    public static final int ERROR_WALL_INVALID_TYPE = 666401;
    public static final int ERROR_WALL_INVALID_MESSAGE = 666402;
    public static final int ERROR_WALL_RETRY_LATER = 666403;

    // Error codes - Media
    public static final int ERROR_MEDIA_INVALID_CHECKSUM = 666501;
    /**
     * Media codes run 666501 to 666509 without gaps, nine values against the nine media error
     * strings above.
     */
    public static final int ERROR_MEDIA_INVALID_TYPE = 666502;
    public static final int ERROR_MEDIA_INVALID_LENGTH = 666503;
    public static final int ERROR_MEDIA_INVALID_TAKEN_AT = 666504;
    public static final int ERROR_MEDIA_INVALID_EXTRA = 666505;
    public static final int ERROR_MEDIA_NOT_OWNED = 666506;
    public static final int ERROR_MEDIA_ALREADY_UPLOADED = 666507;
    public static final int ERROR_MEDIA_TOO_LARGE = 666508;
    public static final int ERROR_MEDIA_INVALID = 666509;

    // Try catch - Activity
    public static final String TRY_CATCH_ACTIVITY_START = "Error starting activity";
    /**
     * Fixed English message texts grouped by where a failure happens: activity and fragment
     * lifecycle, adapters, view holders, dialogs, tasks, notifications, UI events, camera, objects
     * and analytics; none contains a format placeholder, so each can be passed as it stands.
     */
    public static final String TRY_CATCH_ACTIVITY_CREATE = "Error creating activity";
    public static final String TRY_CATCH_ACTIVITY_RESUME = "Error resuming activity";
    public static final String TRY_CATCH_ACTIVITY_PAUSE = "Error pausing activity";
    public static final String TRY_CATCH_ACTIVITY_STOP = "Error stopping activity";
    public static final String TRY_CATCH_ACTIVITY_DESTROY = "Error destroying activity";
    public static final String TRY_CATCH_ACTIVITY_RESULT = "Error handling activity result";
    public static final String TRY_CATCH_ACTIVITY_BACK_PRESSED = "Error handling back pressed";
    public static final String TRY_CATCH_ACTIVITY_STATUS_BAR = "Error setting status bar";

    // Try catch - Fragment
    public static final String TRY_CATCH_FRAGMENT_CREATE = "Error creating fragment";
    public static final String TRY_CATCH_FRAGMENT_START = "Error starting fragment";
    public static final String TRY_CATCH_FRAGMENT_RESUME = "Error resuming fragment";
    public static final String TRY_CATCH_FRAGMENT_PAUSE = "Error pausing fragment";
    public static final String TRY_CATCH_FRAGMENT_STOP = "Error stopping fragment";
    public static final String TRY_CATCH_FRAGMENT_DESTROY = "Error destroying fragment";
    public static final String TRY_CATCH_FRAGMENT_NEW_INSTANCE = "Error creating new instance of fragment";
    public static final String TRY_CATCH_FRAGMENT_CREATE_VIEW = "Error creating fragment's view";
    public static final String TRY_CATCH_FRAGMENT_VIEW_CREATED = "Error handling created view";
    public static final String TRY_CATCH_FRAGMENT_ATTACH = "Error attaching fragment";

    // Try catch - Adapter
    public static final String TRY_CATCH_ADAPTER_CREATED = "Error creating adapter";
    public static final String TRY_CATCH_ADAPTER_GET_ITEM = "Error getting item";

    // Try catch - ViewHolder
    public static final String TRY_CATCH_VIEWHOLDER_CREATE = "Error creating view holder";
    public static final String TRY_CATCH_VIEWHOLDER_BIND = "Error binding view holder";

    // Try catch - Dialog
    public static final String TRY_CATCH_DIALOG = "Error creating dialog";

    // Try catch - Task
    public static final String TRY_CATCH_TASK_INIT = "Error handling task initialization";
    /**
     * The task messages follow a task's life in order: initialization, launch, work, then result.
     */
    public static final String TRY_CATCH_TASK_LAUNCH = "Error handling task launch";
    public static final String TRY_CATCH_TASK_WORK = "Error handling task work";
    public static final String TRY_CATCH_TASK_RESULT = "Error handling task result";

    // Try catch - Notification
    public static final String TRY_CATCH_NOTIFICATION = "Error handling notification";
    public static final String TRY_CATCH_NOTIFICATION_SHOW = "Error showing notification";

    // Try catch - UI
    public static final String TRY_CATCH_INIT_VIEW = "Error initializing view";
    public static final String TRY_CATCH_VIEW_CLICK = "Error handling view click";
    public static final String TRY_CATCH_VIEW_TOUCH = "Error handling view touch";
    public static final String TRY_CATCH_USER_VISIBLE_HINT = "Error setting fragment's user visisble hint";

    // Try catch - TextWatcher
    public static final String TRY_CATCH_TEXT_CHANGED = "Error handling text changed";

    // Try catch - Action
    public static final String TRY_CATCH_MENU_CREATE = "Error creating menu";
    public static final String TRY_CATCH_MENU_ITEM_SELECTED = "Error selecting action";
    public static final String TRY_CATCH_LAUNCH_ACTIVITY = "Error launching activity";

    // Try catch - Editor
    public static final String TRY_CATCH_EDITOR_ACTION = "Error handling editor action";

    // Try catch - Camera
    public static final String TRY_CATCH_CAMERA_OPEN = "Error opening camera";
    public static final String TRY_CATCH_CAMERA_LAUNCH = "Error launching camera";
    public static final String TRY_CATCH_CAMERA_RELEASE = "Error releasing camera";

    // Try catch - ViewGroup
    public static final String TRY_CATCH_REFRESH_VIEW = "Error refreshing view";

    // Try catch - Object
    public static final String TRY_CATCH_OBJECT_CREATE = "Error creating object";
    /**
     * The object messages cover eight operations: create, modify, delete, list, get, add, remove
     * and count.
     */
    public static final String TRY_CATCH_OBJECT_MODIFY = "Error modifying objects";
    public static final String TRY_CATCH_OBJECT_DELETE = "Error deleting object";
    public static final String TRY_CATCH_OBJECT_LIST = "Error listing objects";
    public static final String TRY_CATCH_OBJECT_GET = "Error getting object";
    public static final String TRY_CATCH_OBJECT_ADD = "Error adding object";
    public static final String TRY_CATCH_OBJECT_REMOVE = "Error removing object";
    public static final String TRY_CATCH_OBJECT_COUNT = "Error counting objects";

    // Try catch - Analytics
    public static final String TRY_CATCH_ANALYTICS = "Error initializing analytics";
    public static final String TRY_CATCH_ANALYTICS_EVENT = "Error setting analytics event";
    public static final String TRY_CATCH_ANALYTICS_VIEW = "Error setting analytics view name";

    // Try catch - Other
    public static final String TRY_CATCH_HANDLE_INTENT = "Error handling intent";
    public static final String TRY_CATCH_API_CALL = "Error handling API call";

    // Parse
    public static final String ID_PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    /**
     * Service identifiers are plain compile-time strings, so changing one means rebuilding the
     * app.
     */
    public static final String ID_PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";

    // GCM
    public static final String ID_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // Twitter
    public static final String ID_TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String ID_TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    // Branch
    public static final String ID_BRANCH_KEY_LIVE = "YOUR_BRANCH_KEY_LIVE";
    /**
     * Both keys are compiled into the build; this class does not decide which one applies.
     */
    public static final String ID_BRANCH_KEY_TEST = "YOUR_BRANCH_KEY_TEST";

    // Firebase Remote Config
    public static final String FCM_RC_FB_SPREAD_ENABLED = "facebook_spread_enabled";
    /**
     * Only the remote configuration key names are fixed here, not the values they look up.
     */
    public static final String FCM_RC_FB_SPREAD_LIMIT = "facebook_spread_limit";
}
