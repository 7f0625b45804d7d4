/*
 * Builds a fixed registry of injection data for the RoboGuice fork of Guice, writing only into
 * collections the caller passes in. The main method adds one entry under the InjectView annotation
 * name to the caller's map. That entry maps each of 58 fully qualified screen class names to its
 * own set of names. A second method adds the same 58 class names to a flat set, and another adds
 * the names of view, layout, widget and fragment-manager types. The method and constructor hooks
 * add nothing. The instance keeps no state, so the methods can be called in any order, and each
 * call only touches its own argument.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Declares no fields and no constructor, so the no-argument default applies. The results exist
 * only in the collections handed to each method, so two instances or two calls on one instance
 * produce the same entries.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    /**
     * Looks up or creates the inner map for the InjectView key. It then runs 58 blocks of the same
     * shape: set className, make a new HashSet, add the names, and put that set under className. A
     * null argument fails with a NullPointerException at the first get, before anything is
     * written. Given an empty outer map, the call leaves it with exactly one key whose inner map
     * holds 58 entries.
     */
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        // The key is the annotation's fully qualified name as a plain string, and nothing here
        // checks it against a real type. A misspelling would file all 58 entries under a key that
        // differs from the annotation's real name.
        String annotationClassName = "roboguice.inject.InjectView";
        // This is a get-or-create step. If the caller's map already holds an inner map for this
        // annotation, that map is reused, and entries it holds for classes not named below
        // survive. Only the 58 listed keys are overwritten. For example, an existing inner map
        // with one unrelated class ends the call with 59 keys.
        Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
        if (mapClassWithInjectionNameToFieldSet == null) {
            mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
            // The new inner map goes into the outer map before any class is added. This works
            // because the outer map stores a reference, so every later put lands in the object the
            // caller already sees.
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
        }

        // This one variable is reused for every class, but each block assigns a fresh HashSet
        // before adding names, so no two classes share a set object. If the new HashSet in the
        // PhoneActivity block were dropped, its nine names would go into ChatActivity's set. Both
        // keys would then point at one set of 14 names.
        Set<String> fieldNameSet;

        // put replaces rather than merges. If the inner map already held a set for this class,
        // that whole set is discarded and the five names below become the only entry. A prior set
        // holding some other name would therefore not survive the call.
        String className = "com.eltaren.activities.ChatActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("messageEdit");
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("swipeRefreshLayout");
        fieldNameSet.add("sendButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Nine names go in here. HashSet keeps no order, so the order of the add calls has no
        // effect on the stored result or on iteration order.
        className = "com.eltaren.activities.PhoneActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("codeLayout");
        fieldNameSet.add("phoneEraseButton");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("validateButton");
        fieldNameSet.add("informationText");
        fieldNameSet.add("phoneEdit");
        fieldNameSet.add("codeEraseButton");
        fieldNameSet.add("codeEdit");
        fieldNameSet.add("countryText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // The key carries the full dotted path through the nested package, including the
        // underscored segment. A key with only the simple class name would be a different string
        // and would not stand for this class. This block adds ten names.
        className = "com.eltaren.activities.fragments_add_friends.SearchFriendFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("displayNameText");
        fieldNameSet.add("searchButton");
        fieldNameSet.add("displayNameDescriptionText");
        fieldNameSet.add("searchProgressBar");
        fieldNameSet.add("searchLoginText");
        fieldNameSet.add("loginText");
        fieldNameSet.add("loginDescriptionText");
        fieldNameSet.add("searchEdit");
        fieldNameSet.add("searchPictureView");
        fieldNameSet.add("searchDisplayNameText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Four names go in here. recyclerView and toolbar also appear under several other classes,
        // but each class gets its own set holding its own copy of those strings.
        className = "com.eltaren.activities.LobbyActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("progressWheel");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("timerText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // ProfileActivity and ProfileFragment are separate keys with separate sets, even though
        // they share several names such as displayNameText, pictureView, loginText,
        // scoreTitleText, scoreText and toolbar. Editing one set leaves the other unchanged.
        className = "com.eltaren.activities.ProfileActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("displayNameText");
        fieldNameSet.add("addFriendsButtonView");
        fieldNameSet.add("pictureView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("loginText");
        fieldNameSet.add("scoreTitleText");
        fieldNameSet.add("addFriendsButtonText");
        fieldNameSet.add("scoreText");
        fieldNameSet.add("addFriendsButtonLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Thirteen names go in here. The set for the ProfileActivity key above holds nine, with
        // toolbar among them, and only six names appear in both.
        className = "com.eltaren.activities.fragments_home.ProfileFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("albumsTitleText");
        fieldNameSet.add("friendsTitleText");
        fieldNameSet.add("scoreTitleText");
        fieldNameSet.add("settingsButton");
        fieldNameSet.add("albumsText");
        fieldNameSet.add("editButton");
        fieldNameSet.add("displayNameText");
        fieldNameSet.add("pictureView");
        fieldNameSet.add("friendsText");
        fieldNameSet.add("nestedScrollView");
        fieldNameSet.add("loginText");
        fieldNameSet.add("scoreText");
        fieldNameSet.add("headerLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Seventeen names go in here, one of the larger sets. A HashSet silently ignores a
        // repeated add, so duplicating one of these lines would not change the count.
        className = "com.eltaren.activities.EditFieldsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("newPasswordConfirmationEraseButton");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("displayNameEdit");
        fieldNameSet.add("emailEraseButton");
        fieldNameSet.add("displayNameEraseButton");
        fieldNameSet.add("newPasswordConfirmationEdit");
        fieldNameSet.add("currentPasswordEraseButton");
        fieldNameSet.add("newPasswordEraseButton");
        fieldNameSet.add("currentPasswordEdit");
        fieldNameSet.add("newPasswordEdit");
        fieldNameSet.add("displayNameLayout");
        fieldNameSet.add("emailLayout");
        fieldNameSet.add("passwordLayout");
        fieldNameSet.add("emailPasswordEdit");
        fieldNameSet.add("informationText");
        fieldNameSet.add("emailPasswordEraseButton");
        fieldNameSet.add("emailEdit");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Eight names are added under this key. The CreateSecondActivity block a few lines further
        // down is a separate key holding just two names.
        className = "com.eltaren.activities.CreateFirstActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("statusDescription");
        fieldNameSet.add("eraseButton");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("statusPublicLayout");
        fieldNameSet.add("statusPrivateView");
        fieldNameSet.add("statusPublicView");
        fieldNameSet.add("titleEdit");
        fieldNameSet.add("statusPrivateLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Eight names go in here. The MediaActivity set further down holds the same names minus
        // viewPager, plus imageView and playButton, which makes nine. The two sets are separate
        // objects.
        className = "com.eltaren.activities.GalleryActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("likeButton");
        fieldNameSet.add("commentText");
        fieldNameSet.add("viewPager");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("bottomBar");
        fieldNameSet.add("watermarkView");
        fieldNameSet.add("likeText");
        fieldNameSet.add("commentButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.CreateSecondActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("friendsRecyclerView");
        fieldNameSet.add("toolbar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // The names are the same five as ChatActivity's plus cropButton, for six in total. Because
        // this block builds its own HashSet, adding cropButton here does not touch ChatActivity's
        // entry.
        className = "com.eltaren.activities.CommentActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("messageEdit");
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("swipeRefreshLayout");
        fieldNameSet.add("sendButton");
        fieldNameSet.add("cropButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.SignUpFirstActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("birthdayText");
        fieldNameSet.add("displayNameEdit");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("informationText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Twelve names go in here, pairing title and value text for display name, email, password
        // and phone along with the picture and toolbar entries.
        className = "com.eltaren.activities.EditActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("phoneStatusView");
        fieldNameSet.add("displayNameText");
        fieldNameSet.add("emailTitleText");
        fieldNameSet.add("pictureButton");
        fieldNameSet.add("pictureView");
        fieldNameSet.add("displayNameTitleText");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("passwordText");
        fieldNameSet.add("passwordTitleText");
        fieldNameSet.add("phoneTitleText");
        fieldNameSet.add("phoneText");
        fieldNameSet.add("emailText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Two names only. Small sets are built the same way as large ones: a new HashSet is put
        // under the class key, never a bare string.
        className = "com.eltaren.activities.StaredActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Two names go in here. In the class set below, this class and FriendsFragment appear in
        // the reverse order, which changes nothing because both collections are sets.
        className = "com.eltaren.activities.fragments_home.NotificationsFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("refreshLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_home.FriendsFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("friendsRecyclerView");
        fieldNameSet.add("addFriendsText");
        fieldNameSet.add("addFriendsButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.SignUpSecondActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("toolbar");
        fieldNameSet.add("passwordEdit");
        fieldNameSet.add("informationText");
        fieldNameSet.add("emailEdit");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.TimelineActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mediasRecyclerView");
        fieldNameSet.add("collapsingToolbarLayout");
        fieldNameSet.add("coverView");
        fieldNameSet.add("toolbar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.MediaActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("likeButton");
        fieldNameSet.add("commentText");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("bottomBar");
        fieldNameSet.add("watermarkView");
        fieldNameSet.add("imageView");
        fieldNameSet.add("likeText");
        fieldNameSet.add("playButton");
        fieldNameSet.add("commentButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // The four onboarding fragment keys get identical four-name sets, but each block makes its
        // own HashSet, so the keys never share one object. They are added in the order Fourth,
        // First, Second, Third, and map order has no effect on the result.
        className = "com.eltaren.activities.fragments_onboarding.FourthFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("pageTitle");
        fieldNameSet.add("animationView");
        fieldNameSet.add("pageVisual");
        fieldNameSet.add("pageDescription");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_onboarding.FirstFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("pageTitle");
        fieldNameSet.add("animationView");
        fieldNameSet.add("pageVisual");
        fieldNameSet.add("pageDescription");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_add_friends.ContactsFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("inviteText");
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("selectedText");
        fieldNameSet.add("refreshLayout");
        fieldNameSet.add("selectedLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_onboarding.SecondFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("pageTitle");
        fieldNameSet.add("animationView");
        fieldNameSet.add("pageVisual");
        fieldNameSet.add("pageDescription");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Eight names go in here, including both pictureButton and pictureView. The EditActivity
        // block above also lists that pair, in a different set object.
        className = "com.eltaren.activities.SignUpThirdActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("choosePictureLayout");
        fieldNameSet.add("pictureButton");
        fieldNameSet.add("pictureView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("informationText");
        fieldNameSet.add("pictureDescriptionText");
        fieldNameSet.add("pictureLayout");
        fieldNameSet.add("loginEdit");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.SignInActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("signInButton");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("passwordEdit");
        fieldNameSet.add("loginOrEmailEdit");
        fieldNameSet.add("informationText");
        fieldNameSet.add("forgotPasswordText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_onboarding.ThirdFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("pageTitle");
        fieldNameSet.add("animationView");
        fieldNameSet.add("pageVisual");
        fieldNameSet.add("pageDescription");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Nine names go in here. No other class's set contains the lobbyButton and lobbyDownButton
        // names.
        className = "com.eltaren.activities.fragments_home.CameraFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("albumTitleText");
        fieldNameSet.add("normalLayout");
        fieldNameSet.add("lobbyButton");
        fieldNameSet.add("selfieButton");
        fieldNameSet.add("flashButton");
        fieldNameSet.add("lobbyDownButton");
        fieldNameSet.add("cameraLayout");
        fieldNameSet.add("normalDescription");
        fieldNameSet.add("tipText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Fifteen names go in here, pairing the notification text entries with their switches.
        // This is the largest set before HomeActivity.
        className = "com.eltaren.activities.SettingsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("albumsSwitch");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("notificationMessagesText");
        fieldNameSet.add("privacyPolicyText");
        fieldNameSet.add("notificationsTitleText");
        fieldNameSet.add("notificationRequestsText");
        fieldNameSet.add("commentsLikesSwitch");
        fieldNameSet.add("messagesSwitch");
        fieldNameSet.add("logoutButton");
        fieldNameSet.add("notificationInvitationsText");
        fieldNameSet.add("likesTitleText");
        fieldNameSet.add("friendsSwitch");
        fieldNameSet.add("termsOfUseText");
        fieldNameSet.add("informationsTitleText");
        fieldNameSet.add("notificationCommentsLikesText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.CropActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("cropView");
        fieldNameSet.add("toolbar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Twenty-four names go in here, the largest set in the method. Removing a line only
        // shrinks this class's set. The key stays present even if every name were removed, because
        // the put still runs with an empty set.
        className = "com.eltaren.activities.HomeActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("previewView");
        fieldNameSet.add("previewLayout");
        fieldNameSet.add("previewAnimationView");
        fieldNameSet.add("ongoingRecyclerView");
        fieldNameSet.add("previewConfirmButton");
        fieldNameSet.add("viewPager");
        fieldNameSet.add("previewTimerText");
        fieldNameSet.add("tabItemCameraIconView");
        fieldNameSet.add("tabBarBackground");
        fieldNameSet.add("ongoingCreateButton");
        fieldNameSet.add("ongoingCloseButton");
        fieldNameSet.add("ongoingDescriptionText");
        fieldNameSet.add("tabItemProfileView");
        fieldNameSet.add("tabItemCameraLayout");
        fieldNameSet.add("tabBarLayout");
        fieldNameSet.add("videoProgressProgressBar");
        fieldNameSet.add("tabItemFriendsView");
        fieldNameSet.add("cameraSurfaceView");
        fieldNameSet.add("ongoingLayout");
        fieldNameSet.add("videoProgressLayout");
        fieldNameSet.add("tabItemAlbumsView");
        fieldNameSet.add("tabItemNotificationsView");
        fieldNameSet.add("homeActionButton");
        fieldNameSet.add("previewDeleteButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.ContactsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("selectedInviteText");
        fieldNameSet.add("selectedText");
        fieldNameSet.add("selectedLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.AddFriendsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("viewPager");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("tabLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // A one-element set. Like every other value here it is still a Set, so the map's value
        // type stays uniform.
        className = "com.eltaren.activities.VideoActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("videoView");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.fragments_add_friends.TwitterFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("descriptionText");
        fieldNameSet.add("twitterButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.PromoteActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("titleText");
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("descriptionText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Another single-name set, holding only recyclerView. Several other classes list the same
        // name in their own sets.
        className = "com.eltaren.activities.fragments_home.AlbumsFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Four names go in here. descriptionText also appears under TwitterFragment and
        // PromoteActivity, again as separate entries in separate sets.
        className = "com.eltaren.activities.fragments_add_friends.FacebookFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("orText");
        fieldNameSet.add("descriptionText");
        fieldNameSet.add("facebookButton");
        fieldNameSet.add("messengerButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Six names go in here. circlePageIndicator here and the CirclePageIndicator type listed
        // in fillBindableClasses are unrelated strings in different collections; nothing in this
        // file links a name to a type.
        className = "com.eltaren.activities.StartActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("signInButton");
        fieldNameSet.add("normalLayout");
        fieldNameSet.add("circlePageIndicator");
        fieldNameSet.add("viewPager");
        fieldNameSet.add("signUpButton");
        fieldNameSet.add("splashLayout");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.AttendeesActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.InviteActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("recyclerView");
        fieldNameSet.add("toolbar");
        fieldNameSet.add("externalButton");
        fieldNameSet.add("externalText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // The older version's screens (activities/adapters, sqlite).
        className = "com.eltaren.activities.AlbumCreateActivity";
        // The names in these blocks mix styles, such as album_title beside headerTitle. The
        // strings are stored exactly as written, with no case or underscore conversion, so each
        // must match its member name character for character. This block adds ten names.
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("createAlbumButton");
        fieldNameSet.add("busyIndicator");
        fieldNameSet.add("albumTitle");
        fieldNameSet.add("albumDescription");
        fieldNameSet.add("smallPulse");
        fieldNameSet.add("bigPulse");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("albumDescriptionNotice");
        fieldNameSet.add("progressWheel");
        fieldNameSet.add("remainingTime");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Sixteen names go in here, tying with AlbumOngoingActivity below. Underscored and
        // camelCase names sit in one set with no distinction between them.
        className = "com.eltaren.activities.AlbumDetailActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("detailHeader");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("album_title");
        fieldNameSet.add("album_pictures_count");
        fieldNameSet.add("album_owner");
        fieldNameSet.add("album_ended");
        fieldNameSet.add("background");
        fieldNameSet.add("album_guests");
        fieldNameSet.add("participantsGrid");
        fieldNameSet.add("moreGuestsView");
        fieldNameSet.add("moreGuestsText");
        fieldNameSet.add("countersLayout");
        fieldNameSet.add("placeHolder");
        fieldNameSet.add("participantsTitle");
        fieldNameSet.add("album_pictures");
        fieldNameSet.add("scrollView");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Eleven names go in here. Adding or removing a name only requires editing this block,
        // since the class-name set below holds class names, not these member names.
        className = "com.eltaren.activities.AlbumGalleryActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("topView");
        fieldNameSet.add("pager");
        fieldNameSet.add("photoPosition");
        fieldNameSet.add("photoTotal");
        fieldNameSet.add("photoOf");
        fieldNameSet.add("author");
        fieldNameSet.add("time");
        fieldNameSet.add("upvotes");
        fieldNameSet.add("bottomView");
        fieldNameSet.add("reportOrDelete");
        fieldNameSet.add("reportDeleteProgress");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Sixteen names go in here. progressWheel, bigPulse and smallPulse also appear under
        // AlbumCreateActivity, each in its own set.
        className = "com.eltaren.activities.AlbumOngoingActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("title");
        fieldNameSet.add("attendingCount");
        fieldNameSet.add("guestCount");
        fieldNameSet.add("attendingTitle");
        fieldNameSet.add("guestTitle");
        fieldNameSet.add("remainingTime");
        fieldNameSet.add("progressWheel");
        fieldNameSet.add("bigPulse");
        fieldNameSet.add("smallPulse");
        fieldNameSet.add("quitAlbum");
        fieldNameSet.add("joinAlbum");
        fieldNameSet.add("progressBar");
        fieldNameSet.add("guestHeader");
        fieldNameSet.add("addFriend");
        fieldNameSet.add("attendingGrid");
        fieldNameSet.add("guestGrid");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.AlbumOngoingFriendsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("gridView");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("doneButton");
        fieldNameSet.add("addAllButton");
        fieldNameSet.add("progressBar");
        fieldNameSet.add("add_friends_all_text");
        fieldNameSet.add("add_friends_sms_text");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // A single-name set. album_pictures also appears under AlbumDetailActivity, and the two
        // keys keep separate sets.
        className = "com.eltaren.activities.AttachmentActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("album_pictures");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.ChatImageActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("imageView");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.ContactMatchActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("contactsListView");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("doneButton");
        fieldNameSet.add("progressBar");
        fieldNameSet.add("contactListLoader");
        fieldNameSet.add("contactListLoaderText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Twelve names go in here. All the strings are stored as written.
        className = "com.eltaren.activities.FindFriendActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("loginOrEmail");
        fieldNameSet.add("profilePicture");
        fieldNameSet.add("profilePictureMask");
        fieldNameSet.add("displayName");
        fieldNameSet.add("login");
        fieldNameSet.add("separatorLayout");
        fieldNameSet.add("findByPhonneDescription");
        fieldNameSet.add("progressBar");
        fieldNameSet.add("friendAction");
        fieldNameSet.add("buttonText");
        fieldNameSet.add("friendsAddProgress");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.FriendsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("friendsListview");
        fieldNameSet.add("swipeRefreshLayout");
        fieldNameSet.add("placeHolder");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("placeholderTitle");
        fieldNameSet.add("placeholderDescription");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.InviteFriendsActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("gridView");
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("friends_invite_all_text");
        fieldNameSet.add("friends_invite_sms_text");
        fieldNameSet.add("placeHolder");
        fieldNameSet.add("addAllButton");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.ParticipantActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("gridView");
        fieldNameSet.add("viewTitle");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Nine names go in here, including separate progress bar entries for the phone and code
        // steps.
        className = "com.eltaren.activities.PhoneVerificationActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("description");
        fieldNameSet.add("countryTextView");
        fieldNameSet.add("phone");
        fieldNameSet.add("code");
        fieldNameSet.add("errorText");
        fieldNameSet.add("errorIcon");
        fieldNameSet.add("codeProgressBar");
        fieldNameSet.add("phoneProgressBar");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        className = "com.eltaren.activities.SignUpActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("touFirst");
        fieldNameSet.add("touSecond");
        fieldNameSet.add("email");
        fieldNameSet.add("password");
        fieldNameSet.add("birthday");
        fieldNameSet.add("continueText");
        fieldNameSet.add("errorText");
        fieldNameSet.add("errorIcon");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Nine names go in here. errorIcon and errorText are added in the opposite order to the
        // SignUpActivity block above, which makes no difference in a HashSet.
        className = "com.eltaren.activities.SignUpLoginActivity";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("headerTitle");
        fieldNameSet.add("touFirst");
        fieldNameSet.add("touSecond");
        fieldNameSet.add("login");
        fieldNameSet.add("continueText");
        fieldNameSet.add("signUpButton");
        fieldNameSet.add("progressBar");
        fieldNameSet.add("errorIcon");
        fieldNameSet.add("errorText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // The key is a fragment directly under the activities package, not under one of the
        // fragments_ subpackages used earlier. The full dotted string as written is what
        // identifies the class.
        className = "com.eltaren.activities.PastFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("listView");
        fieldNameSet.add("placeHolder");
        fieldNameSet.add("placeHolderText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // Twenty names go in here, the second-largest set after HomeActivity's.
        className = "com.eltaren.activities.PresentFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("startNowButton");
        fieldNameSet.add("openInfoButton");
        fieldNameSet.add("openChatButton");
        fieldNameSet.add("flashCameraButton");
        fieldNameSet.add("flipCameraButton");
        fieldNameSet.add("takePictureButton");
        fieldNameSet.add("cameraViewLayout");
        fieldNameSet.add("normalViewLayout");
        fieldNameSet.add("cameraPreview");
        fieldNameSet.add("bigPulse");
        fieldNameSet.add("smallPulse");
        fieldNameSet.add("pulseText");
        fieldNameSet.add("catchphraseFirst");
        fieldNameSet.add("catchphraseSecond");
        fieldNameSet.add("catchphraseThird");
        fieldNameSet.add("tookPictureNo");
        fieldNameSet.add("tookPictureYes");
        fieldNameSet.add("tookPictureCountdown");
        fieldNameSet.add("tookPictureView");
        fieldNameSet.add("tookPicturePreview");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

        // This is the last block. After its put, the inner map holds these 58 keys plus any other
        // keys the caller's map already held for this annotation.
        className = "com.eltaren.activities.FutureFragment";
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("invitationCount");
        fieldNameSet.add("invitationCountName");
        fieldNameSet.add("listView");
        fieldNameSet.add("swipeRefreshLayout");
        fieldNameSet.add("placeHolder");
        fieldNameSet.add("placeHolderText");
        mapClassWithInjectionNameToFieldSet.put(className, fieldNameSet);

    }
    /**
     * The body is empty, so the caller's map is returned exactly as passed. Unlike the field
     * method, no InjectView key is created here. A null argument causes no exception, because the
     * parameter is never read.
     */
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {

    }
    /**
     * Also an empty body: no entry is added or replaced, and a null argument is never
     * dereferenced. The outcome is the same as for the method hook above.
     */
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {

    }
    /**
     * Lists the same 58 class names that receive field sets above. The order differs, which does
     * not matter in a set. A class added to or removed from the field map should be added to or
     * removed from this list too, so the two stay in step.
     */
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // Adding a name the caller's set already holds is a no-op. Calling this method twice on
        // one set therefore leaves it at 58 entries plus whatever it held before.
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ChatActivity");
        // Each call is one HashSet add of a fixed string. Order has no effect, and a name the set
        // already holds leaves its size unchanged.
        classesContainingInjectionPointsSet.add("com.eltaren.activities.PhoneActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_add_friends.SearchFriendFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.LobbyActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ProfileActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_home.ProfileFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.EditFieldsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.CreateFirstActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.GalleryActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.CreateSecondActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.CommentActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignUpFirstActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.EditActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.StaredActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_home.FriendsFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_home.NotificationsFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignUpSecondActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.TimelineActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.MediaActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_onboarding.FourthFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_add_friends.ContactsFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_onboarding.FirstFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_onboarding.SecondFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignUpThirdActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignInActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_onboarding.ThirdFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_home.CameraFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SettingsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.CropActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.HomeActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ContactsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AddFriendsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.VideoActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_add_friends.TwitterFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.PromoteActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_add_friends.FacebookFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.fragments_home.AlbumsFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.StartActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AttendeesActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.InviteActivity");
        // Class names from here to the end of the method correspond to the blocks after the
        // ChatActivity-through-InviteActivity group in the field map. Keeping both groups
        // identical is what keeps the two collections in step.
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AlbumCreateActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AlbumDetailActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AlbumGalleryActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AlbumOngoingActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AlbumOngoingFriendsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.AttachmentActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ChatImageActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ContactMatchActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.FindFriendActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.FriendsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.InviteFriendsActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.ParticipantActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.PhoneVerificationActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignUpActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.SignUpLoginActivity");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.PastFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.PresentFragment");
        classesContainingInjectionPointsSet.add("com.eltaren.activities.FutureFragment");
    }

    /**
     * Adds fixed type names to the caller's set, plus up to two fragment-manager names chosen by
     * static flags on FragmentUtil. Nothing is removed, so names the set already held stay. A null
     * argument fails with a NullPointerException at the first add.
     */
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        // These are type names, not the screen classes listed above. Each is a separate string
        // with no class hierarchy implied, so android.view.View and its subclasses such as
        // TextView each need their own line.
        injectedClasses.add("android.support.v4.widget.NestedScrollView");
        injectedClasses.add("android.support.v4.view.ViewPager");
        injectedClasses.add("android.support.design.widget.CollapsingToolbarLayout");
        injectedClasses.add("com.viewpagerindicator.CirclePageIndicator");
        injectedClasses.add("android.view.View");
        injectedClasses.add("android.support.v7.widget.RecyclerView");
        injectedClasses.add("android.widget.FrameLayout");
        injectedClasses.add("android.support.design.widget.AppBarLayout");
        injectedClasses.add("android.support.design.widget.FloatingActionButton");
        injectedClasses.add("android.support.design.widget.TabLayout");
        // Types from the app's own controllers package sit beside framework and library types.
        // Moving one of them to another package needs its string updated here, because no class
        // reference ties the string to the type.
        injectedClasses.add("com.eltaren.controllers.CustomVideoView");
        injectedClasses.add("android.widget.ImageView");
        injectedClasses.add("android.widget.LinearLayout");
        injectedClasses.add("android.support.v7.widget.SwitchCompat");
        injectedClasses.add("android.widget.ImageButton");
        injectedClasses.add("android.widget.TextView");
        injectedClasses.add("android.support.v7.widget.Toolbar");
        injectedClasses.add("android.support.v4.widget.SwipeRefreshLayout");
        injectedClasses.add("android.widget.Button");
        // Third-party view types are named by fully qualified string only, so this method does not
        // load those classes or require them to be present.
        injectedClasses.add("fr.castorflex.android.circularprogressbar.CircularProgressBar");
        injectedClasses.add("com.isseiaoki.simplecropview.CropImageView");
        injectedClasses.add("com.eltaren.controllers.ProgressWheel");
        injectedClasses.add("android.widget.EditText");
        injectedClasses.add("android.widget.ProgressBar");
        injectedClasses.add("android.widget.RelativeLayout");
        injectedClasses.add("com.eltaren.controllers.OnboardingViewPager");
        injectedClasses.add("android.widget.GridView");
        injectedClasses.add("android.widget.ListView");
        injectedClasses.add("se.emilsjolander.stickylistheaders.StickyListHeadersListView");
        injectedClasses.add("com.eltaren.controllers.ExtendedScrollView");
        // Both flags are read on every call rather than once, so calls can add different names in
        // different runtime environments. When a flag is false, its line adds nothing and leaves
        // the set unchanged.
        if(FragmentUtil.hasNative) injectedClasses.add("android.app.FragmentManager");
        // This check is independent of the one above, so both, one or neither FragmentManager name
        // can be added. The set therefore ends with between 30 and 32 names from this method,
        // counting the 30 fixed entries.
        if(FragmentUtil.hasSupport) injectedClasses.add("android.support.v4.app.FragmentManager");
    }

}
