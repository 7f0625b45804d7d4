package com.eltaren.api;

import com.eltaren.api.model.AccountsMessagesCodeRequest;
import com.eltaren.api.model.AccountsMessagesHelloResponse;
import com.eltaren.api.model.AccountsMessagesProfilePictureUploadResponse;
import com.eltaren.api.model.AccountsMessagesProfileResponse;
import com.eltaren.api.model.AccountsMessagesProfileUpdateRequest;
import com.eltaren.api.model.AccountsMessagesSignInFacebookRequest;
import com.eltaren.api.model.AccountsMessagesSignInLegacyRequest;
import com.eltaren.api.model.AccountsMessagesSignInRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumCollectionResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumCreateRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumEditRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumShareLinkResponse;
import com.eltaren.api.model.DevicesMessagesDeviceUpdateRequest;
import com.eltaren.api.model.FriendsMessagesFriendCollectionResponse;
import com.eltaren.api.model.FriendsMessagesFriendResponse;
import com.eltaren.api.model.MediasMessagesMediaCollectionResponse;
import com.eltaren.api.model.MediasMessagesMediaLikeRequest;
import com.eltaren.api.model.MediasMessagesMediaRemoveResponse;
import com.eltaren.api.model.MediasMessagesMediaResponse;
import com.eltaren.api.model.MediasMessagesMediaUploadRequest;
import com.eltaren.api.model.MediasMessagesMediaUploadResponse;
import com.eltaren.api.model.NotificationsMessagesNotificationCollectionResponse;
import com.eltaren.api.model.NotificationsMessagesNotificationResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotCollectionResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotCreateRequest;
import com.eltaren.api.model.SnapshotsMessagesSnapshotLikeRequest;
import com.eltaren.api.model.SnapshotsMessagesSnapshotResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotViewRequest;
import com.eltaren.api.model.UsersMessagesContactCollectionRequest;
import com.eltaren.api.model.UsersMessagesFacebookFriendCollectionRequest;
import com.eltaren.api.model.UsersMessagesUserCollectionRequest;
import com.eltaren.api.model.WallsMessagesWallPostCollectionResponse;
import com.eltaren.api.model.WallsMessagesWallPostCreateRequest;
import com.eltaren.api.model.WallsMessagesWallPostEditRequest;
import com.eltaren.api.model.WallsMessagesWallPostResponse;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Eltaren (v4.0).
 *
 * <p>
 * This service uses {@link EltarenRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
public class Eltaren extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Runs once, when Eltaren is first loaded and before any instance exists. The condition needs
    // GoogleUtils.MAJOR_VERSION to equal exactly 1 and GoogleUtils.MINOR_VERSION to be at least 15. For
    // example, version 1.22 passes, and 1.14 fails. 2.0 also fails,
    // because the first test is an equality, not a lower bound. The message quotes 1.15 and 1.22.0
    // as text, so edit it by hand whenever the numbers in the condition change.
    com.google.api.client.util.Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the eltaren library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = System.getProperty("eltaren.api.rootUrl", "https://api-host.example/_ah/api/");

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "eltaren/v4.0/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>Use {@link Builder} if you need to specify any of the optional parameters.</p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Eltaren(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Delegates to the Builder, so this constructor and Builder.build() create instances the same
    // way. Root URL and service path come from the Builder constructor, so callers of this
    // constructor always get DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. Use the Builder to change
    // them. httpRequestInitializer may be null, as the doc above states.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Eltaren(Builder builder) {
    // Package-private. Only the public constructor above and Builder.build() reach it, so every
    // Eltaren instance is made from a Builder.
    super(builder);
  }

  /**
   * The one hook shared by every request in this file. Each factory method in the collections
   * below passes its new request through initialize before returning it, so code added here
   * reaches all of them. Keep the super call first, so any addition sees the request after the
   * superclass has done its own part.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the Accounts collection.
   *
   * @return the resource collection
   */
  public Accounts accounts() {
    // Returns a new Accounts on each call. Accounts declares no fields, so callers may keep one or
    // ask again, with the same effect. Accounts is an inner class, so every request it builds is
    // bound to this Eltaren instance through Eltaren.this.
    return new Accounts();
  }

  /**
   * The "accounts" collection of methods.
   */
  public class Accounts {

    /**
     * Create a request for the method "accounts.delete".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Delete#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public Delete delete(Long userId) throws IOException {
      // This is the pattern of every factory method in the file: construct, pass through
      // initialize, return. The request constructors are protected. Code outside this package that
      // does not subclass them cannot call them, so it has to come through these factories and
      // cannot skip initialize.
      Delete result = new Delete(userId);
      initialize(result);
      return result;
    }

    /**
     * DELETE on accounts/{user_id}. Profile (GET) and Update (POST) use the same path, so the HTTP
     * method string alone tells these three calls apart. Changing the verb here turns this request
     * into a different call. The response type is Void, so no response model is declared for it.
     */
    public class Delete extends EltarenRequest<Void> {

      /**
       * Relative path with no leading slash. DEFAULT_SERVICE_PATH already ends with "/", and so
       * does DEFAULT_ROOT_URL, so the three join without adding separators. The {user_id}
       * placeholder is spelled the same as the "user_id" key on the userId field below. Rename
       * both together or neither.
       */
      private static final String REST_PATH = "accounts/{user_id}";

      /**
       * Create a request for the method "accounts.delete".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Delete#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       */
      protected Delete(Long userId) {
        // Arguments in order: the owning client, the HTTP method, the relative path, the request
        // body (null here, so this request carries no body) and the response class. Passing
        // Void.class matches the EltarenRequest<Void> type argument on the class line.
        super(Eltaren.this, "DELETE", REST_PATH, null, Void.class);
        // userId is the only argument this constructor requires. It goes through Preconditions.checkNotNull with a
        // message that names it as a required parameter. setUserId below stores its argument
        // without that call.
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      /**
       * Each override in this group only narrows the return type to Delete, so chained calls can
       * still reach Delete's own setters such as setPhoneNumber. The cast holds only while the
       * superclass setter returns this same request object.
       */
      @Override
      public Delete setAlt(String alt) {
        return (Delete) super.setAlt(alt);
      }

      @Override
      public Delete setFields(String fields) {
        return (Delete) super.setFields(fields);
      }

      @Override
      public Delete setKey(String key) {
        return (Delete) super.setKey(key);
      }

      @Override
      public Delete setOauthToken(String oauthToken) {
        return (Delete) super.setOauthToken(oauthToken);
      }

      @Override
      public Delete setPrettyPrint(Boolean prettyPrint) {
        return (Delete) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Delete setQuotaUser(String quotaUser) {
        return (Delete) super.setQuotaUser(quotaUser);
      }

      @Override
      public Delete setUserIp(String userIp) {
        return (Delete) super.setUserIp(userIp);
      }

      /**
       * Path parameter. Its key "user_id" matches the {user_id} placeholder in REST_PATH. It is
       * set by the constructor and can be replaced with setUserId.
       */
      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Delete setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      /**
       * Optional. There is no {phone_number} placeholder in REST_PATH and the constructor does not
       * set this field, so it stays null unless setPhoneNumber is called.
       */
      @com.google.api.client.util.Key("phone_number")
      private String phoneNumber;

      public String getPhoneNumber() {
        return phoneNumber;
      }

      public Delete setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
      }

      /**
       * Optional in the same way as phoneNumber. There is no placeholder for fb_id, and the field
       * stays null unless setFbId is called.
       */
      @com.google.api.client.util.Key("fb_id")
      private String fbId;

      public String getFbId() {
        return fbId;
      }

      public Delete setFbId(String fbId) {
        this.fbId = fbId;
        return this;
      }

      /**
       * The by-name setter. Like the typed setters above, it returns this request cast to Delete,
       * so it can sit anywhere in a chain.
       */
      @Override
      public Delete set(String parameterName, Object value) {
        return (Delete) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.hello".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Hello#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Hello hello() throws IOException {
      // Takes no arguments. There is nothing to require before the request goes through
      // initialize.
      Hello result = new Hello();
      initialize(result);
      return result;
    }

    /**
     * GET on "hello", with no path parameters, no body and no fields of its own. It is the only
     * accounts request whose factory takes no arguments.
     */
    public class Hello extends EltarenRequest<AccountsMessagesHelloResponse> {

      /**
       * A single segment with no placeholder, so the built path is the service path followed by
       * "hello".
       */
      private static final String REST_PATH = "hello";

      /**
       * Create a request for the method "accounts.hello".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Hello#execute()} method to invoke the remote
       * operation.
       */
      protected Hello() {
        // The body is null, as for every GET in this file. Only the response model differs from
        // one GET request to another.
        super(Eltaren.this, "GET", REST_PATH, null, AccountsMessagesHelloResponse.class);
      }

      /**
       * Only the GET requests in this file re-declare executeUsingHead and
       * buildHttpRequestUsingHead. The POST, PUT and DELETE requests leave them out. If you change
       * a request's verb, check whether these overrides should follow.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      /**
       * Pairs with executeUsingHead above. Both only forward to the superclass and return its
       * result unchanged.
       */
      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Hello setAlt(String alt) {
        return (Hello) super.setAlt(alt);
      }

      @Override
      public Hello setFields(String fields) {
        return (Hello) super.setFields(fields);
      }

      @Override
      public Hello setKey(String key) {
        return (Hello) super.setKey(key);
      }

      @Override
      public Hello setOauthToken(String oauthToken) {
        return (Hello) super.setOauthToken(oauthToken);
      }

      @Override
      public Hello setPrettyPrint(Boolean prettyPrint) {
        return (Hello) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Hello setQuotaUser(String quotaUser) {
        return (Hello) super.setQuotaUser(quotaUser);
      }

      @Override
      public Hello setUserIp(String userIp) {
        return (Hello) super.setUserIp(userIp);
      }

      @Override
      public Hello set(String parameterName, Object value) {
        return (Hello) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.profile".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Profile#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public Profile profile(Long userId) throws IOException {
      // Same construct, initialize, return pattern as delete. userId goes straight to the Profile
      // constructor.
      Profile result = new Profile(userId);
      initialize(result);
      return result;
    }

    /**
     * The GET counterpart of Delete and Update on accounts/{user_id}. It returns
     * AccountsMessagesProfileResponse, the same model returned by SignIn, SignInFacebook,
     * SignInLegacy and Update.
     */
    public class Profile extends EltarenRequest<AccountsMessagesProfileResponse> {

      /**
       * The same text as Delete.REST_PATH and Update.REST_PATH. The three constants are separate,
       * so editing one does not change the others.
       */
      private static final String REST_PATH = "accounts/{user_id}";

      /**
       * Create a request for the method "accounts.profile".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Profile#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       */
      protected Profile(Long userId) {
        // GET with a null body. The user id travels only through the path.
        super(Eltaren.this, "GET", REST_PATH, null, AccountsMessagesProfileResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      /**
       * HEAD variants are present because this request is a GET. Delete, on the same path, has
       * none.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Profile setAlt(String alt) {
        return (Profile) super.setAlt(alt);
      }

      @Override
      public Profile setFields(String fields) {
        return (Profile) super.setFields(fields);
      }

      @Override
      public Profile setKey(String key) {
        return (Profile) super.setKey(key);
      }

      @Override
      public Profile setOauthToken(String oauthToken) {
        return (Profile) super.setOauthToken(oauthToken);
      }

      @Override
      public Profile setPrettyPrint(Boolean prettyPrint) {
        return (Profile) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Profile setQuotaUser(String quotaUser) {
        return (Profile) super.setQuotaUser(quotaUser);
      }

      @Override
      public Profile setUserIp(String userIp) {
        return (Profile) super.setUserIp(userIp);
      }

      /**
       * The key "user_id" matches {user_id} in REST_PATH, as it does on Delete and Update.
       */
      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Profile setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public Profile set(String parameterName, Object value) {
        return (Profile) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.signIn".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link SignIn#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInRequest}
     * @return the request
     */
    public SignIn signIn(AccountsMessagesSignInRequest content) throws IOException {
      // Builds a request that has no path parameter. Only the body is handed in.
      SignIn result = new SignIn(content);
      initialize(result);
      return result;
    }

    /**
     * POST with a body and no path parameters. Apart from the body, the constructor demands
     * nothing. The three sign-in requests differ only in REST_PATH and body type, and all return
     * the profile model.
     */
    public class SignIn extends EltarenRequest<AccountsMessagesProfileResponse> {

      /**
       * A fixed path with no placeholder. The matching fields for the other sign-in variants sit
       * under the same "accounts/" prefix.
       */
      private static final String REST_PATH = "accounts/sign_in";

      /**
       * Create a request for the method "accounts.signIn".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link SignIn#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInRequest}
       */
      protected SignIn(AccountsMessagesSignInRequest content) {
        // content is handed straight to the superclass. Unlike the ids in this file, it is not
        // passed through Preconditions.checkNotNull here.
        super(Eltaren.this, "POST", REST_PATH, content, AccountsMessagesProfileResponse.class);
      }

      @Override
      public SignIn setAlt(String alt) {
        return (SignIn) super.setAlt(alt);
      }

      @Override
      public SignIn setFields(String fields) {
        return (SignIn) super.setFields(fields);
      }

      @Override
      public SignIn setKey(String key) {
        return (SignIn) super.setKey(key);
      }

      @Override
      public SignIn setOauthToken(String oauthToken) {
        return (SignIn) super.setOauthToken(oauthToken);
      }

      @Override
      public SignIn setPrettyPrint(Boolean prettyPrint) {
        return (SignIn) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SignIn setQuotaUser(String quotaUser) {
        return (SignIn) super.setQuotaUser(quotaUser);
      }

      @Override
      public SignIn setUserIp(String userIp) {
        return (SignIn) super.setUserIp(userIp);
      }

      @Override
      public SignIn set(String parameterName, Object value) {
        return (SignIn) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.signInFacebook".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link SignInFacebook#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInFacebookRequest}
     * @return the request
     */
    public SignInFacebook signInFacebook(AccountsMessagesSignInFacebookRequest content) throws IOException {
      SignInFacebook result = new SignInFacebook(content);
      initialize(result);
      return result;
    }

    /**
     * Same shape as SignIn. Only the path segment sign_in_facebook and the body type
     * AccountsMessagesSignInFacebookRequest differ.
     */
    public class SignInFacebook extends EltarenRequest<AccountsMessagesProfileResponse> {

      /**
       * Fixed path. The segment uses an underscore, while the Java name is camel case. Keep the
       * path text as it is, because it is what the request sends.
       */
      private static final String REST_PATH = "accounts/sign_in_facebook";

      /**
       * Create a request for the method "accounts.signInFacebook".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link SignInFacebook#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInFacebookRequest}
       */
      protected SignInFacebook(AccountsMessagesSignInFacebookRequest content) {
        // POST with content and no required-parameter call, the same as SignIn.
        super(Eltaren.this, "POST", REST_PATH, content, AccountsMessagesProfileResponse.class);
      }

      @Override
      public SignInFacebook setAlt(String alt) {
        return (SignInFacebook) super.setAlt(alt);
      }

      @Override
      public SignInFacebook setFields(String fields) {
        return (SignInFacebook) super.setFields(fields);
      }

      @Override
      public SignInFacebook setKey(String key) {
        return (SignInFacebook) super.setKey(key);
      }

      @Override
      public SignInFacebook setOauthToken(String oauthToken) {
        return (SignInFacebook) super.setOauthToken(oauthToken);
      }

      @Override
      public SignInFacebook setPrettyPrint(Boolean prettyPrint) {
        return (SignInFacebook) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SignInFacebook setQuotaUser(String quotaUser) {
        return (SignInFacebook) super.setQuotaUser(quotaUser);
      }

      @Override
      public SignInFacebook setUserIp(String userIp) {
        return (SignInFacebook) super.setUserIp(userIp);
      }

      @Override
      public SignInFacebook set(String parameterName, Object value) {
        return (SignInFacebook) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.signInLegacy".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link SignInLegacy#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInLegacyRequest}
     * @return the request
     */
    public SignInLegacy signInLegacy(AccountsMessagesSignInLegacyRequest content) throws IOException {
      SignInLegacy result = new SignInLegacy(content);
      initialize(result);
      return result;
    }

    /**
     * Same shape as SignIn, with the body type AccountsMessagesSignInLegacyRequest and the path
     * segment sign_in_legacy.
     */
    public class SignInLegacy extends EltarenRequest<AccountsMessagesProfileResponse> {

      /**
       * Fixed path with no placeholder.
       */
      private static final String REST_PATH = "accounts/sign_in_legacy";

      /**
       * Create a request for the method "accounts.signInLegacy".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link SignInLegacy#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.AccountsMessagesSignInLegacyRequest}
       */
      protected SignInLegacy(AccountsMessagesSignInLegacyRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, AccountsMessagesProfileResponse.class);
      }

      @Override
      public SignInLegacy setAlt(String alt) {
        return (SignInLegacy) super.setAlt(alt);
      }

      @Override
      public SignInLegacy setFields(String fields) {
        return (SignInLegacy) super.setFields(fields);
      }

      @Override
      public SignInLegacy setKey(String key) {
        return (SignInLegacy) super.setKey(key);
      }

      @Override
      public SignInLegacy setOauthToken(String oauthToken) {
        return (SignInLegacy) super.setOauthToken(oauthToken);
      }

      @Override
      public SignInLegacy setPrettyPrint(Boolean prettyPrint) {
        return (SignInLegacy) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SignInLegacy setQuotaUser(String quotaUser) {
        return (SignInLegacy) super.setQuotaUser(quotaUser);
      }

      @Override
      public SignInLegacy setUserIp(String userIp) {
        return (SignInLegacy) super.setUserIp(userIp);
      }

      @Override
      public SignInLegacy set(String parameterName, Object value) {
        return (SignInLegacy) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.update".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Update#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param content the {@link com.eltaren.api.model.AccountsMessagesProfileUpdateRequest}
     * @return the request
     */
    public Update update(Long userId, AccountsMessagesProfileUpdateRequest content) throws IOException {
      // Takes both the path id and the body. The request is not usable until both are in place.
      Update result = new Update(userId, content);
      initialize(result);
      return result;
    }

    /**
     * POST, not PUT or PATCH, on accounts/{user_id}, and carrying a body. This sets it apart from
     * Delete and Profile on the same path. It returns the profile model.
     */
    public class Update extends EltarenRequest<AccountsMessagesProfileResponse> {

      /**
       * Shared with Delete and Profile. Only the verb and the presence of a body keep the three
       * calls apart.
       */
      private static final String REST_PATH = "accounts/{user_id}";

      /**
       * Create a request for the method "accounts.update".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Update#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param content the {@link com.eltaren.api.model.AccountsMessagesProfileUpdateRequest}
       */
      protected Update(Long userId, AccountsMessagesProfileUpdateRequest content) {
        // The body is set before userId. Both are fixed by the time the constructor returns, so
        // the order makes no difference to callers.
        super(Eltaren.this, "POST", REST_PATH, content, AccountsMessagesProfileResponse.class);
        // userId is required here as in Delete and Profile. The body gets no such call.
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public Update setAlt(String alt) {
        return (Update) super.setAlt(alt);
      }

      @Override
      public Update setFields(String fields) {
        return (Update) super.setFields(fields);
      }

      @Override
      public Update setKey(String key) {
        return (Update) super.setKey(key);
      }

      @Override
      public Update setOauthToken(String oauthToken) {
        return (Update) super.setOauthToken(oauthToken);
      }

      @Override
      public Update setPrettyPrint(Boolean prettyPrint) {
        return (Update) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Update setQuotaUser(String quotaUser) {
        return (Update) super.setQuotaUser(quotaUser);
      }

      @Override
      public Update setUserIp(String userIp) {
        return (Update) super.setUserIp(userIp);
      }

      /**
       * Path parameter. Its key matches the {user_id} placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Update setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public Update set(String parameterName, Object value) {
        return (Update) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.updatePicture".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link UpdatePicture#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public UpdatePicture updatePicture(Long userId) throws IOException {
      UpdatePicture result = new UpdatePicture(userId);
      initialize(result);
      return result;
    }

    /**
     * POST with a null body on accounts/{user_id}/picture. It returns
     * AccountsMessagesProfilePictureUploadResponse, not the profile model the other account writes
     * return.
     */
    public class UpdatePicture extends EltarenRequest<AccountsMessagesProfilePictureUploadResponse> {

      /**
       * Adds the fixed segment "picture" after the user id placeholder.
       */
      private static final String REST_PATH = "accounts/{user_id}/picture";

      /**
       * Create a request for the method "accounts.updatePicture".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link UpdatePicture#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       */
      protected UpdatePicture(Long userId) {
        // The body is null, so this request object carries no picture content of its own. Only the
        // user id is sent in the path.
        super(Eltaren.this, "POST", REST_PATH, null, AccountsMessagesProfilePictureUploadResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public UpdatePicture setAlt(String alt) {
        return (UpdatePicture) super.setAlt(alt);
      }

      @Override
      public UpdatePicture setFields(String fields) {
        return (UpdatePicture) super.setFields(fields);
      }

      @Override
      public UpdatePicture setKey(String key) {
        return (UpdatePicture) super.setKey(key);
      }

      @Override
      public UpdatePicture setOauthToken(String oauthToken) {
        return (UpdatePicture) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdatePicture setPrettyPrint(Boolean prettyPrint) {
        return (UpdatePicture) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdatePicture setQuotaUser(String quotaUser) {
        return (UpdatePicture) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdatePicture setUserIp(String userIp) {
        return (UpdatePicture) super.setUserIp(userIp);
      }

      /**
       * Key "user_id", matching the placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public UpdatePicture setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public UpdatePicture set(String parameterName, Object value) {
        return (UpdatePicture) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.verify".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Verify#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.AccountsMessagesCodeRequest}
     * @return the request
     */
    public Verify verify(AccountsMessagesCodeRequest content) throws IOException {
      Verify result = new Verify(content);
      initialize(result);
      return result;
    }

    /**
     * POST on accounts/verify with an AccountsMessagesCodeRequest body and no user id.
     * VerifyUpdate below sends the same body type to the user-scoped path. Both return Void.
     */
    public class Verify extends EltarenRequest<Void> {

      /**
       * Fixed path. VerifyUpdate's path puts the user id between "accounts/" and "verify".
       */
      private static final String REST_PATH = "accounts/verify";

      /**
       * Create a request for the method "accounts.verify".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Verify#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.AccountsMessagesCodeRequest}
       */
      protected Verify(AccountsMessagesCodeRequest content) {
        // Void response with a body, the reverse of Delete, which has no body.
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public Verify setAlt(String alt) {
        return (Verify) super.setAlt(alt);
      }

      @Override
      public Verify setFields(String fields) {
        return (Verify) super.setFields(fields);
      }

      @Override
      public Verify setKey(String key) {
        return (Verify) super.setKey(key);
      }

      @Override
      public Verify setOauthToken(String oauthToken) {
        return (Verify) super.setOauthToken(oauthToken);
      }

      @Override
      public Verify setPrettyPrint(Boolean prettyPrint) {
        return (Verify) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Verify setQuotaUser(String quotaUser) {
        return (Verify) super.setQuotaUser(quotaUser);
      }

      @Override
      public Verify setUserIp(String userIp) {
        return (Verify) super.setUserIp(userIp);
      }

      @Override
      public Verify set(String parameterName, Object value) {
        return (Verify) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "accounts.verifyUpdate".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link VerifyUpdate#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param content the {@link com.eltaren.api.model.AccountsMessagesCodeRequest}
     * @return the request
     */
    public VerifyUpdate verifyUpdate(Long userId, AccountsMessagesCodeRequest content) throws IOException {
      VerifyUpdate result = new VerifyUpdate(userId, content);
      initialize(result);
      return result;
    }

    /**
     * The user-scoped form of Verify. It needs userId in the path in addition to the
     * AccountsMessagesCodeRequest body.
     */
    public class VerifyUpdate extends EltarenRequest<Void> {

      /**
       * Differs from Verify.REST_PATH only by the {user_id} segment.
       */
      private static final String REST_PATH = "accounts/{user_id}/verify";

      /**
       * Create a request for the method "accounts.verifyUpdate".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link VerifyUpdate#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param content the {@link com.eltaren.api.model.AccountsMessagesCodeRequest}
       */
      protected VerifyUpdate(Long userId, AccountsMessagesCodeRequest content) {
        // POST with content. userId is required just after the superclass call.
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public VerifyUpdate setAlt(String alt) {
        return (VerifyUpdate) super.setAlt(alt);
      }

      @Override
      public VerifyUpdate setFields(String fields) {
        return (VerifyUpdate) super.setFields(fields);
      }

      @Override
      public VerifyUpdate setKey(String key) {
        return (VerifyUpdate) super.setKey(key);
      }

      @Override
      public VerifyUpdate setOauthToken(String oauthToken) {
        return (VerifyUpdate) super.setOauthToken(oauthToken);
      }

      @Override
      public VerifyUpdate setPrettyPrint(Boolean prettyPrint) {
        return (VerifyUpdate) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public VerifyUpdate setQuotaUser(String quotaUser) {
        return (VerifyUpdate) super.setQuotaUser(quotaUser);
      }

      @Override
      public VerifyUpdate setUserIp(String userIp) {
        return (VerifyUpdate) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public VerifyUpdate setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public VerifyUpdate set(String parameterName, Object value) {
        return (VerifyUpdate) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Albums collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Eltaren eltaren = new Eltaren(...);}
   *   {@code Eltaren.Albums.List request = eltaren.albums().list(parameters ...)}
   * </pre>
   *
   * @return the resource collection
   */
  public Albums albums() {
    // Returns a new Albums on each call. Albums declares no fields, and its requests are bound to
    // this Eltaren instance.
    return new Albums();
  }

  /**
   * The "albums" collection of methods.
   */
  public class Albums {

    /**
     * Create a request for the method "albums.create".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Create#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumCreateRequest}
     * @return the request
     */
    public Create create(AlbumsMessagesAlbumCreateRequest content) throws IOException {
      Create result = new Create(content);
      initialize(result);
      return result;
    }

    /**
     * Creation uses PUT on "albums", while Edit uses POST on albums/{album_id}. The verb and path
     * together define each call, so neither can be changed on its own.
     */
    public class Create extends EltarenRequest<AlbumsMessagesAlbumResponse> {

      /**
       * No placeholder. The new album's data travels only in the body.
       */
      private static final String REST_PATH = "albums";

      /**
       * Create a request for the method "albums.create".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Create#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumCreateRequest}
       */
      protected Create(AlbumsMessagesAlbumCreateRequest content) {
        // PUT with an AlbumsMessagesAlbumCreateRequest body. Nothing is required before the
        // request goes through initialize.
        super(Eltaren.this, "PUT", REST_PATH, content, AlbumsMessagesAlbumResponse.class);
      }

      @Override
      public Create setAlt(String alt) {
        return (Create) super.setAlt(alt);
      }

      @Override
      public Create setFields(String fields) {
        return (Create) super.setFields(fields);
      }

      @Override
      public Create setKey(String key) {
        return (Create) super.setKey(key);
      }

      @Override
      public Create setOauthToken(String oauthToken) {
        return (Create) super.setOauthToken(oauthToken);
      }

      @Override
      public Create setPrettyPrint(Boolean prettyPrint) {
        return (Create) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Create setQuotaUser(String quotaUser) {
        return (Create) super.setQuotaUser(quotaUser);
      }

      @Override
      public Create setUserIp(String userIp) {
        return (Create) super.setUserIp(userIp);
      }

      @Override
      public Create set(String parameterName, Object value) {
        return (Create) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.edit".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Edit#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumEditRequest}
     * @return the request
     */
    public Edit edit(Long albumId, AlbumsMessagesAlbumEditRequest content) throws IOException {
      Edit result = new Edit(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a body on albums/{album_id}. Get below uses GET on the same path, so the verb
     * decides between reading and editing. Both return AlbumsMessagesAlbumResponse.
     */
    public class Edit extends EltarenRequest<AlbumsMessagesAlbumResponse> {

      /**
       * Identical to Get.REST_PATH. The constants are separate copies.
       */
      private static final String REST_PATH = "albums/{album_id}";

      /**
       * Create a request for the method "albums.edit".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Edit#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumEditRequest}
       */
      protected Edit(Long albumId, AlbumsMessagesAlbumEditRequest content) {
        // albumId is required, and the body is handed to the superclass as given.
        super(Eltaren.this, "POST", REST_PATH, content, AlbumsMessagesAlbumResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Edit setAlt(String alt) {
        return (Edit) super.setAlt(alt);
      }

      @Override
      public Edit setFields(String fields) {
        return (Edit) super.setFields(fields);
      }

      @Override
      public Edit setKey(String key) {
        return (Edit) super.setKey(key);
      }

      @Override
      public Edit setOauthToken(String oauthToken) {
        return (Edit) super.setOauthToken(oauthToken);
      }

      @Override
      public Edit setPrettyPrint(Boolean prettyPrint) {
        return (Edit) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Edit setQuotaUser(String quotaUser) {
        return (Edit) super.setQuotaUser(quotaUser);
      }

      @Override
      public Edit setUserIp(String userIp) {
        return (Edit) super.setUserIp(userIp);
      }

      /**
       * Key "album_id", matching the {album_id} placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Edit setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Edit set(String parameterName, Object value) {
        return (Edit) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public Get get(Long albumId) throws IOException {
      Get result = new Get(albumId);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id} with no body. It shares its path and response model with Edit.
     */
    public class Get extends EltarenRequest<AlbumsMessagesAlbumResponse> {

      /**
       * Same text as Edit.REST_PATH.
       */
      private static final String REST_PATH = "albums/{album_id}";

      /**
       * Create a request for the method "albums.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
       *
       * @param albumId
       */
      protected Get(Long albumId) {
        // GET with a null body. albumId is the only input.
        super(Eltaren.this, "GET", REST_PATH, null, AlbumsMessagesAlbumResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Get setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.getLink".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link GetLink#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public GetLink getLink(Long albumId) throws IOException {
      GetLink result = new GetLink(albumId);
      initialize(result);
      return result;
    }

    /**
     * Despite its name, this is a POST with no body, so it has no HEAD overrides. It returns
     * AlbumsMessagesAlbumShareLinkResponse.
     */
    public class GetLink extends EltarenRequest<AlbumsMessagesAlbumShareLinkResponse> {

      /**
       * Adds the fixed segment "link" after the album placeholder.
       */
      private static final String REST_PATH = "albums/{album_id}/link";

      /**
       * Create a request for the method "albums.getLink".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link GetLink#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       */
      protected GetLink(Long albumId) {
        // POST with a null body. The album id in the path is the only input.
        super(Eltaren.this, "POST", REST_PATH, null, AlbumsMessagesAlbumShareLinkResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public GetLink setAlt(String alt) {
        return (GetLink) super.setAlt(alt);
      }

      @Override
      public GetLink setFields(String fields) {
        return (GetLink) super.setFields(fields);
      }

      @Override
      public GetLink setKey(String key) {
        return (GetLink) super.setKey(key);
      }

      @Override
      public GetLink setOauthToken(String oauthToken) {
        return (GetLink) super.setOauthToken(oauthToken);
      }

      @Override
      public GetLink setPrettyPrint(Boolean prettyPrint) {
        return (GetLink) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetLink setQuotaUser(String quotaUser) {
        return (GetLink) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetLink setUserIp(String userIp) {
        return (GetLink) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public GetLink setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public GetLink set(String parameterName, Object value) {
        return (GetLink) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.guests".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Guests#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public Guests guests(Long albumId) throws IOException {
      Guests result = new Guests(albumId);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/guests. It returns the same
     * AlbumsMessagesAlbumGuestCollectionResponse as Invite, Kick and Permissions.
     */
    public class Guests extends EltarenRequest<AlbumsMessagesAlbumGuestCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/guests";

      /**
       * Create a request for the method "albums.guests".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Guests#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       */
      protected Guests(Long albumId) {
        // GET with a null body. albumId is required.
        super(Eltaren.this, "GET", REST_PATH, null, AlbumsMessagesAlbumGuestCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Guests setAlt(String alt) {
        return (Guests) super.setAlt(alt);
      }

      @Override
      public Guests setFields(String fields) {
        return (Guests) super.setFields(fields);
      }

      @Override
      public Guests setKey(String key) {
        return (Guests) super.setKey(key);
      }

      @Override
      public Guests setOauthToken(String oauthToken) {
        return (Guests) super.setOauthToken(oauthToken);
      }

      @Override
      public Guests setPrettyPrint(Boolean prettyPrint) {
        return (Guests) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Guests setQuotaUser(String quotaUser) {
        return (Guests) super.setQuotaUser(quotaUser);
      }

      @Override
      public Guests setUserIp(String userIp) {
        return (Guests) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Guests setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Guests set(String parameterName, Object value) {
        return (Guests) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.invite".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Invite#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
     * @return the request
     */
    public Invite invite(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) throws IOException {
      Invite result = new Invite(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with an AlbumsMessagesAlbumGuestCollectionRequest body. Kick and Permissions take the
     * same body type and response model, and the three differ only in the last path segment.
     */
    public class Invite extends EltarenRequest<AlbumsMessagesAlbumGuestCollectionResponse> {

      /**
       * The segment "invite" is what separates this call from kick and permissions on the same
       * album.
       */
      private static final String REST_PATH = "albums/{album_id}/invite";

      /**
       * Create a request for the method "albums.invite".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Invite#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
       */
      protected Invite(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) {
        // Body and albumId are both needed. Only albumId goes through Preconditions.checkNotNull.
        super(Eltaren.this, "POST", REST_PATH, content, AlbumsMessagesAlbumGuestCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Invite setAlt(String alt) {
        return (Invite) super.setAlt(alt);
      }

      @Override
      public Invite setFields(String fields) {
        return (Invite) super.setFields(fields);
      }

      @Override
      public Invite setKey(String key) {
        return (Invite) super.setKey(key);
      }

      @Override
      public Invite setOauthToken(String oauthToken) {
        return (Invite) super.setOauthToken(oauthToken);
      }

      @Override
      public Invite setPrettyPrint(Boolean prettyPrint) {
        return (Invite) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Invite setQuotaUser(String quotaUser) {
        return (Invite) super.setQuotaUser(quotaUser);
      }

      @Override
      public Invite setUserIp(String userIp) {
        return (Invite) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Invite setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Invite set(String parameterName, Object value) {
        return (Invite) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.join".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Join#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public Join join(Long albumId) throws IOException {
      Join result = new Join(albumId);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/join with no body and a Void response. It is the only album
     * request with optional string and id parameters besides the path.
     */
    public class Join extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/join";

      /**
       * Create a request for the method "albums.join".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Join#execute()} method to invoke the remote operation.
       *
       * @param albumId
       */
      protected Join(Long albumId) {
        // POST with a null body. Any extra data comes from the optional fields below, not from a
        // body.
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Join setAlt(String alt) {
        return (Join) super.setAlt(alt);
      }

      @Override
      public Join setFields(String fields) {
        return (Join) super.setFields(fields);
      }

      @Override
      public Join setKey(String key) {
        return (Join) super.setKey(key);
      }

      @Override
      public Join setOauthToken(String oauthToken) {
        return (Join) super.setOauthToken(oauthToken);
      }

      @Override
      public Join setPrettyPrint(Boolean prettyPrint) {
        return (Join) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Join setQuotaUser(String quotaUser) {
        return (Join) super.setQuotaUser(quotaUser);
      }

      @Override
      public Join setUserIp(String userIp) {
        return (Join) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Join setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      /**
       * Optional. There is no placeholder for invitation_token, the constructor does not set it,
       * and it stays null unless setInvitationToken is called.
       */
      @com.google.api.client.util.Key("invitation_token")
      private String invitationToken;

      public String getInvitationToken() {
        return invitationToken;
      }

      public Join setInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
        return this;
      }

      /**
       * Optional Long with no placeholder in REST_PATH. It stays null unless setInvitedBy is
       * called.
       */
      @com.google.api.client.util.Key("invited_by")
      private Long invitedBy;

      public Long getInvitedBy() {
        return invitedBy;
      }

      public Join setInvitedBy(Long invitedBy) {
        this.invitedBy = invitedBy;
        return this;
      }

      @Override
      public Join set(String parameterName, Object value) {
        return (Join) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.kick".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Kick#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
     * @return the request
     */
    public Kick kick(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) throws IOException {
      Kick result = new Kick(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * Same body and response types as Invite and Permissions. Only the path segment "kick"
     * differs.
     */
    public class Kick extends EltarenRequest<AlbumsMessagesAlbumGuestCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/kick";

      /**
       * Create a request for the method "albums.kick".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Kick#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
       */
      protected Kick(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) {
        // POST with content. albumId is required.
        super(Eltaren.this, "POST", REST_PATH, content, AlbumsMessagesAlbumGuestCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Kick setAlt(String alt) {
        return (Kick) super.setAlt(alt);
      }

      @Override
      public Kick setFields(String fields) {
        return (Kick) super.setFields(fields);
      }

      @Override
      public Kick setKey(String key) {
        return (Kick) super.setKey(key);
      }

      @Override
      public Kick setOauthToken(String oauthToken) {
        return (Kick) super.setOauthToken(oauthToken);
      }

      @Override
      public Kick setPrettyPrint(Boolean prettyPrint) {
        return (Kick) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Kick setQuotaUser(String quotaUser) {
        return (Kick) super.setQuotaUser(quotaUser);
      }

      @Override
      public Kick setUserIp(String userIp) {
        return (Kick) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Kick setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Kick set(String parameterName, Object value) {
        return (Kick) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.leave".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Leave#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public Leave leave(Long albumId) throws IOException {
      Leave result = new Leave(albumId);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/leave with no body and a Void response. It mirrors Join, without
     * Join's optional fields.
     */
    public class Leave extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/leave";

      /**
       * Create a request for the method "albums.leave".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Leave#execute()} method to invoke the remote operation.
       *
       * @param albumId
       */
      protected Leave(Long albumId) {
        // POST with a null body. The album id is the only input.
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Leave setAlt(String alt) {
        return (Leave) super.setAlt(alt);
      }

      @Override
      public Leave setFields(String fields) {
        return (Leave) super.setFields(fields);
      }

      @Override
      public Leave setKey(String key) {
        return (Leave) super.setKey(key);
      }

      @Override
      public Leave setOauthToken(String oauthToken) {
        return (Leave) super.setOauthToken(oauthToken);
      }

      @Override
      public Leave setPrettyPrint(Boolean prettyPrint) {
        return (Leave) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Leave setQuotaUser(String quotaUser) {
        return (Leave) super.setQuotaUser(quotaUser);
      }

      @Override
      public Leave setUserIp(String userIp) {
        return (Leave) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Leave setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Leave set(String parameterName, Object value) {
        return (Leave) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public List list(Long userId) throws IOException {
      List result = new List(userId);
      initialize(result);
      return result;
    }

    /**
     * Inside Albums, the simple name List means this class, not java.util.List, which this file
     * does not import. Any code added in these collections that needs java.util.List has to spell
     * out the full name. The same holds for the List classes in Friends, Medias, Notifications and
     * Walls.
     */
    public class List extends EltarenRequest<AlbumsMessagesAlbumCollectionResponse> {

      /**
       * The path starts with the placeholder, so the user id is the first segment after the
       * service path, followed by "albums". The other album requests start with "albums/".
       */
      private static final String REST_PATH = "{user_id}/albums";

      /**
       * Create a request for the method "albums.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote operation.
       *
       * @param userId
       */
      protected List(Long userId) {
        // GET with a null body. It lists by user, not by album, so userId is the required
        // parameter.
        super(Eltaren.this, "GET", REST_PATH, null, AlbumsMessagesAlbumCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public List setAlt(String alt) {
        return (List) super.setAlt(alt);
      }

      @Override
      public List setFields(String fields) {
        return (List) super.setFields(fields);
      }

      @Override
      public List setKey(String key) {
        return (List) super.setKey(key);
      }

      @Override
      public List setOauthToken(String oauthToken) {
        return (List) super.setOauthToken(oauthToken);
      }

      @Override
      public List setPrettyPrint(Boolean prettyPrint) {
        return (List) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public List setQuotaUser(String quotaUser) {
        return (List) super.setQuotaUser(quotaUser);
      }

      @Override
      public List setUserIp(String userIp) {
        return (List) super.setUserIp(userIp);
      }

      /**
       * Key "user_id", matching the leading {user_id} placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public List set(String parameterName, Object value) {
        return (List) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "albums.permissions".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Permissions#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
     * @return the request
     */
    public Permissions permissions(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) throws IOException {
      Permissions result = new Permissions(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a guest collection body, like Invite and Kick, on albums/{album_id}/permissions.
     */
    public class Permissions extends EltarenRequest<AlbumsMessagesAlbumGuestCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/permissions";

      /**
       * Create a request for the method "albums.permissions".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Permissions#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest}
       */
      protected Permissions(Long albumId, AlbumsMessagesAlbumGuestCollectionRequest content) {
        // Body and albumId are both set here. Only albumId goes through Preconditions.checkNotNull.
        super(Eltaren.this, "POST", REST_PATH, content, AlbumsMessagesAlbumGuestCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Permissions setAlt(String alt) {
        return (Permissions) super.setAlt(alt);
      }

      @Override
      public Permissions setFields(String fields) {
        return (Permissions) super.setFields(fields);
      }

      @Override
      public Permissions setKey(String key) {
        return (Permissions) super.setKey(key);
      }

      @Override
      public Permissions setOauthToken(String oauthToken) {
        return (Permissions) super.setOauthToken(oauthToken);
      }

      @Override
      public Permissions setPrettyPrint(Boolean prettyPrint) {
        return (Permissions) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Permissions setQuotaUser(String quotaUser) {
        return (Permissions) super.setQuotaUser(quotaUser);
      }

      @Override
      public Permissions setUserIp(String userIp) {
        return (Permissions) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Permissions setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Permissions set(String parameterName, Object value) {
        return (Permissions) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Devices collection.
   *
   * @return the resource collection
   */
  public Devices devices() {
    // Returns a new Devices on each call. It has a single request, Update.
    return new Devices();
  }

  /**
   * The "devices" collection of methods.
   */
  public class Devices {

    /**
     * Create a request for the method "devices.update".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Update#execute()} method to invoke the remote operation.
     *
     * @param deviceId
     * @param content the {@link com.eltaren.api.model.DevicesMessagesDeviceUpdateRequest}
     * @return the request
     */
    public Update update(String deviceId, DevicesMessagesDeviceUpdateRequest content) throws IOException {
      Update result = new Update(deviceId, content);
      initialize(result);
      return result;
    }

    /**
     * The only request in this file keyed by a String id. Every other id is a Long. It returns
     * Void.
     */
    public class Update extends EltarenRequest<Void> {

      /**
       * The segment is the singular "device", while the other collections use plural segments such
       * as "albums". The path text is sent as written, so keep it singular.
       */
      private static final String REST_PATH = "device/{device_id}";

      /**
       * Create a request for the method "devices.update".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Update#execute()} method to invoke the remote operation.
       *
       * @param deviceId
       * @param content the {@link com.eltaren.api.model.DevicesMessagesDeviceUpdateRequest}
       */
      protected Update(String deviceId, DevicesMessagesDeviceUpdateRequest content) {
        // POST with a DevicesMessagesDeviceUpdateRequest body.
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        // deviceId is required and is a String. Numeric ids elsewhere pass through the same call
        // as Long values.
        this.deviceId = Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      }

      @Override
      public Update setAlt(String alt) {
        return (Update) super.setAlt(alt);
      }

      @Override
      public Update setFields(String fields) {
        return (Update) super.setFields(fields);
      }

      @Override
      public Update setKey(String key) {
        return (Update) super.setKey(key);
      }

      @Override
      public Update setOauthToken(String oauthToken) {
        return (Update) super.setOauthToken(oauthToken);
      }

      @Override
      public Update setPrettyPrint(Boolean prettyPrint) {
        return (Update) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Update setQuotaUser(String quotaUser) {
        return (Update) super.setQuotaUser(quotaUser);
      }

      @Override
      public Update setUserIp(String userIp) {
        return (Update) super.setUserIp(userIp);
      }

      /**
       * Key "device_id", matching the {device_id} placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("device_id")
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Update setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @Override
      public Update set(String parameterName, Object value) {
        return (Update) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Friends collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Eltaren eltaren = new Eltaren(...);}
   *   {@code Eltaren.Friends.List request = eltaren.friends().list(parameters ...)}
   * </pre>
   *
   * @return the resource collection
   */
  public Friends friends() {
    // Returns a new Friends on each call. Its requests are bound to this Eltaren instance.
    return new Friends();
  }

  /**
   * The "friends" collection of methods.
   */
  public class Friends {

    /**
     * Create a request for the method "friends.add".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Add#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
     * @return the request
     */
    public Add add(UsersMessagesUserCollectionRequest content) throws IOException {
      Add result = new Add(content);
      initialize(result);
      return result;
    }

    /**
     * POST with a UsersMessagesUserCollectionRequest body. Block and Remove take the same body
     * type, and all three return FriendsMessagesFriendCollectionResponse. Only the last path
     * segment tells them apart.
     */
    public class Add extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      /**
       * Fixed path with no placeholder. The users involved travel only in the body.
       */
      private static final String REST_PATH = "friends/add";

      /**
       * Create a request for the method "friends.add".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Add#execute()} method to invoke the remote operation.
       *
       * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
       */
      protected Add(UsersMessagesUserCollectionRequest content) {
        // POST with content, and nothing required beyond it.
        super(Eltaren.this, "POST", REST_PATH, content, FriendsMessagesFriendCollectionResponse.class);
      }

      @Override
      public Add setAlt(String alt) {
        return (Add) super.setAlt(alt);
      }

      @Override
      public Add setFields(String fields) {
        return (Add) super.setFields(fields);
      }

      @Override
      public Add setKey(String key) {
        return (Add) super.setKey(key);
      }

      @Override
      public Add setOauthToken(String oauthToken) {
        return (Add) super.setOauthToken(oauthToken);
      }

      @Override
      public Add setPrettyPrint(Boolean prettyPrint) {
        return (Add) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Add setQuotaUser(String quotaUser) {
        return (Add) super.setQuotaUser(quotaUser);
      }

      @Override
      public Add setUserIp(String userIp) {
        return (Add) super.setUserIp(userIp);
      }

      @Override
      public Add set(String parameterName, Object value) {
        return (Add) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.block".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Block#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
     * @return the request
     */
    public Block block(UsersMessagesUserCollectionRequest content) throws IOException {
      Block result = new Block(content);
      initialize(result);
      return result;
    }

    /**
     * Same body and response as Add and Remove, with the segment "block".
     */
    public class Block extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      private static final String REST_PATH = "friends/block";

      /**
       * Create a request for the method "friends.block".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Block#execute()} method to invoke the remote operation.
       *
       * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
       */
      protected Block(UsersMessagesUserCollectionRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, FriendsMessagesFriendCollectionResponse.class);
      }

      @Override
      public Block setAlt(String alt) {
        return (Block) super.setAlt(alt);
      }

      @Override
      public Block setFields(String fields) {
        return (Block) super.setFields(fields);
      }

      @Override
      public Block setKey(String key) {
        return (Block) super.setKey(key);
      }

      @Override
      public Block setOauthToken(String oauthToken) {
        return (Block) super.setOauthToken(oauthToken);
      }

      @Override
      public Block setPrettyPrint(Boolean prettyPrint) {
        return (Block) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Block setQuotaUser(String quotaUser) {
        return (Block) super.setQuotaUser(quotaUser);
      }

      @Override
      public Block setUserIp(String userIp) {
        return (Block) super.setUserIp(userIp);
      }

      @Override
      public Block set(String parameterName, Object value) {
        return (Block) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.facebookMatch".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link FacebookMatch#execute()} method to invoke the remote operation.
     *
     * @param content the {@link
     *                com.eltaren.api.model.UsersMessagesFacebookFriendCollectionRequest}
     * @return the request
     */
    public FacebookMatch facebookMatch(UsersMessagesFacebookFriendCollectionRequest content) throws IOException {
      FacebookMatch result = new FacebookMatch(content);
      initialize(result);
      return result;
    }

    /**
     * Takes a UsersMessagesFacebookFriendCollectionRequest body rather than the user collection
     * body. It returns the friend collection model like its neighbours.
     */
    public class FacebookMatch extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      private static final String REST_PATH = "friends/facebook_match";

      /**
       * Create a request for the method "friends.facebookMatch".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link FacebookMatch#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link
       * com.eltaren.api.model.UsersMessagesFacebookFriendCollectionRequest}
       */
      protected FacebookMatch(UsersMessagesFacebookFriendCollectionRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, FriendsMessagesFriendCollectionResponse.class);
      }

      @Override
      public FacebookMatch setAlt(String alt) {
        return (FacebookMatch) super.setAlt(alt);
      }

      @Override
      public FacebookMatch setFields(String fields) {
        return (FacebookMatch) super.setFields(fields);
      }

      @Override
      public FacebookMatch setKey(String key) {
        return (FacebookMatch) super.setKey(key);
      }

      @Override
      public FacebookMatch setOauthToken(String oauthToken) {
        return (FacebookMatch) super.setOauthToken(oauthToken);
      }

      @Override
      public FacebookMatch setPrettyPrint(Boolean prettyPrint) {
        return (FacebookMatch) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public FacebookMatch setQuotaUser(String quotaUser) {
        return (FacebookMatch) super.setQuotaUser(quotaUser);
      }

      @Override
      public FacebookMatch setUserIp(String userIp) {
        return (FacebookMatch) super.setUserIp(userIp);
      }

      @Override
      public FacebookMatch set(String parameterName, Object value) {
        return (FacebookMatch) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public Get get(Long userId) throws IOException {
      Get result = new Get(userId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/profile, returning FriendsMessagesFriendResponse. This is a separate call
     * from accounts.profile, which uses accounts/{user_id} and returns the account profile model.
     */
    public class Get extends EltarenRequest<FriendsMessagesFriendResponse> {

      /**
       * Starts with the placeholder, like the other user-scoped paths in this file.
       */
      private static final String REST_PATH = "{user_id}/profile";

      /**
       * Create a request for the method "friends.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
       *
       * @param userId
       */
      protected Get(Long userId) {
        super(Eltaren.this, "GET", REST_PATH, null, FriendsMessagesFriendResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Get setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public List list(Long userId) throws IOException {
      List result = new List(userId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/friends. As noted for Albums.List, the name List shadows nothing imported
     * here but hides java.util.List inside Friends.
     */
    public class List extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      /**
       * The user id leads the path, followed by "friends".
       */
      private static final String REST_PATH = "{user_id}/friends";

      /**
       * Create a request for the method "friends.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote operation.
       *
       * @param userId
       */
      protected List(Long userId) {
        super(Eltaren.this, "GET", REST_PATH, null, FriendsMessagesFriendCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public List setAlt(String alt) {
        return (List) super.setAlt(alt);
      }

      @Override
      public List setFields(String fields) {
        return (List) super.setFields(fields);
      }

      @Override
      public List setKey(String key) {
        return (List) super.setKey(key);
      }

      @Override
      public List setOauthToken(String oauthToken) {
        return (List) super.setOauthToken(oauthToken);
      }

      @Override
      public List setPrettyPrint(Boolean prettyPrint) {
        return (List) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public List setQuotaUser(String quotaUser) {
        return (List) super.setQuotaUser(quotaUser);
      }

      @Override
      public List setUserIp(String userIp) {
        return (List) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Override
      public List set(String parameterName, Object value) {
        return (List) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.match".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Match#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.UsersMessagesContactCollectionRequest}
     * @return the request
     */
    public Match match(UsersMessagesContactCollectionRequest content) throws IOException {
      Match result = new Match(content);
      initialize(result);
      return result;
    }

    /**
     * POST with a UsersMessagesContactCollectionRequest body on friends/match. FacebookMatch is
     * the variant taking the Facebook friend body.
     */
    public class Match extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      private static final String REST_PATH = "friends/match";

      /**
       * Create a request for the method "friends.match".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Match#execute()} method to invoke the remote operation.
       *
       * @param content the {@link com.eltaren.api.model.UsersMessagesContactCollectionRequest}
       */
      protected Match(UsersMessagesContactCollectionRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, FriendsMessagesFriendCollectionResponse.class);
      }

      @Override
      public Match setAlt(String alt) {
        return (Match) super.setAlt(alt);
      }

      @Override
      public Match setFields(String fields) {
        return (Match) super.setFields(fields);
      }

      @Override
      public Match setKey(String key) {
        return (Match) super.setKey(key);
      }

      @Override
      public Match setOauthToken(String oauthToken) {
        return (Match) super.setOauthToken(oauthToken);
      }

      @Override
      public Match setPrettyPrint(Boolean prettyPrint) {
        return (Match) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Match setQuotaUser(String quotaUser) {
        return (Match) super.setQuotaUser(quotaUser);
      }

      @Override
      public Match setUserIp(String userIp) {
        return (Match) super.setUserIp(userIp);
      }

      @Override
      public Match set(String parameterName, Object value) {
        return (Match) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.remove".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Remove#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
     * @return the request
     */
    public Remove remove(UsersMessagesUserCollectionRequest content) throws IOException {
      Remove result = new Remove(content);
      initialize(result);
      return result;
    }

    /**
     * Same body and response types as Add and Block, with the segment "remove". It uses POST, not
     * DELETE.
     */
    public class Remove extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      private static final String REST_PATH = "friends/remove";

      /**
       * Create a request for the method "friends.remove".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Remove#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.UsersMessagesUserCollectionRequest}
       */
      protected Remove(UsersMessagesUserCollectionRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, FriendsMessagesFriendCollectionResponse.class);
      }

      @Override
      public Remove setAlt(String alt) {
        return (Remove) super.setAlt(alt);
      }

      @Override
      public Remove setFields(String fields) {
        return (Remove) super.setFields(fields);
      }

      @Override
      public Remove setKey(String key) {
        return (Remove) super.setKey(key);
      }

      @Override
      public Remove setOauthToken(String oauthToken) {
        return (Remove) super.setOauthToken(oauthToken);
      }

      @Override
      public Remove setPrettyPrint(Boolean prettyPrint) {
        return (Remove) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Remove setQuotaUser(String quotaUser) {
        return (Remove) super.setQuotaUser(quotaUser);
      }

      @Override
      public Remove setUserIp(String userIp) {
        return (Remove) super.setUserIp(userIp);
      }

      @Override
      public Remove set(String parameterName, Object value) {
        return (Remove) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "friends.search".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Search#execute()} method to invoke the remote operation.
     *
     * @param name
     * @return the request
     */
    public Search search(String name) throws IOException {
      Search result = new Search(name);
      initialize(result);
      return result;
    }

    /**
     * GET on friends/search, with name as its one required input.
     */
    public class Search extends EltarenRequest<FriendsMessagesFriendCollectionResponse> {

      /**
       * Fixed path. name has no placeholder here.
       */
      private static final String REST_PATH = "friends/search";

      /**
       * Create a request for the method "friends.search".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Search#execute()} method to invoke the remote
       * operation.
       *
       * @param name
       */
      protected Search(String name) {
        super(Eltaren.this, "GET", REST_PATH, null, FriendsMessagesFriendCollectionResponse.class);
        // name is required and goes through Preconditions.checkNotNull like the numeric ids.
        this.name = Preconditions.checkNotNull(name, "Required parameter name must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Search setAlt(String alt) {
        return (Search) super.setAlt(alt);
      }

      @Override
      public Search setFields(String fields) {
        return (Search) super.setFields(fields);
      }

      @Override
      public Search setKey(String key) {
        return (Search) super.setKey(key);
      }

      @Override
      public Search setOauthToken(String oauthToken) {
        return (Search) super.setOauthToken(oauthToken);
      }

      @Override
      public Search setPrettyPrint(Boolean prettyPrint) {
        return (Search) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Search setQuotaUser(String quotaUser) {
        return (Search) super.setQuotaUser(quotaUser);
      }

      @Override
      public Search setUserIp(String userIp) {
        return (Search) super.setUserIp(userIp);
      }

      /**
       * The only parameter annotation in this file with no explicit key. The Java field name is
       * the only name it carries, so renaming the field changes that name as well.
       */
      @com.google.api.client.util.Key
      private String name;

      public String getName() {
        return name;
      }

      public Search setName(String name) {
        this.name = name;
        return this;
      }

      @Override
      public Search set(String parameterName, Object value) {
        return (Search) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Medias collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Eltaren eltaren = new Eltaren(...);}
   *   {@code Eltaren.Medias.List request = eltaren.medias().list(parameters ...)}
   * </pre>
   *
   * @return the resource collection
   */
  public Medias medias() {
    // Returns a new Medias on each call. Its requests are bound to this Eltaren instance.
    return new Medias();
  }

  /**
   * The "medias" collection of methods.
   */
  public class Medias {

    /**
     * Create a request for the method "medias.favorites".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Favorites#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public Favorites favorites(Long userId) throws IOException {
      Favorites result = new Favorites(userId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/medias/favorites, scoped by user rather than by album. It returns the same
     * media collection model as Medias.List.
     */
    public class Favorites extends EltarenRequest<MediasMessagesMediaCollectionResponse> {

      /**
       * Leads with the user id placeholder, followed by two fixed segments.
       */
      private static final String REST_PATH = "{user_id}/medias/favorites";

      /**
       * Create a request for the method "medias.favorites".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Favorites#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       */
      protected Favorites(Long userId) {
        super(Eltaren.this, "GET", REST_PATH, null, MediasMessagesMediaCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Favorites setAlt(String alt) {
        return (Favorites) super.setAlt(alt);
      }

      @Override
      public Favorites setFields(String fields) {
        return (Favorites) super.setFields(fields);
      }

      @Override
      public Favorites setKey(String key) {
        return (Favorites) super.setKey(key);
      }

      @Override
      public Favorites setOauthToken(String oauthToken) {
        return (Favorites) super.setOauthToken(oauthToken);
      }

      @Override
      public Favorites setPrettyPrint(Boolean prettyPrint) {
        return (Favorites) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Favorites setQuotaUser(String quotaUser) {
        return (Favorites) super.setQuotaUser(quotaUser);
      }

      @Override
      public Favorites setUserIp(String userIp) {
        return (Favorites) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Favorites setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      /**
       * Optional. It is not in REST_PATH, not set by the constructor, and stays null unless
       * setStartCursor is called. The same field appears on every other collection request here
       * that takes start_cursor.
       */
      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public Favorites setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public Favorites set(String parameterName, Object value) {
        return (Favorites) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "medias.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param mediaId
     * @return the request
     */
    public Get get(Long albumId, Long mediaId) throws IOException {
      Get result = new Get(albumId, mediaId);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/medias/{media_id}. It needs two path ids, and both are required.
     */
    public class Get extends EltarenRequest<MediasMessagesMediaResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}";

      /**
       * Create a request for the method "medias.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param mediaId
       */
      protected Get(Long albumId, Long mediaId) {
        // GET with a null body. The ids travel only in the path.
        super(Eltaren.this, "GET", REST_PATH, null, MediasMessagesMediaResponse.class);
        // albumId goes through Preconditions.checkNotNull before mediaId. With both arguments missing, the albumId
        // message comes first.
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId, "Required parameter mediaId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Get setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @com.google.api.client.util.Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public Get setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "medias.like".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Like#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param mediaId
     * @param content the {@link com.eltaren.api.model.MediasMessagesMediaLikeRequest}
     * @return the request
     */
    public Like like(Long albumId, Long mediaId, MediasMessagesMediaLikeRequest content) throws IOException {
      Like result = new Like(albumId, mediaId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a MediasMessagesMediaLikeRequest body on the media's "like" path. It returns the
     * single media model, like Get.
     */
    public class Like extends EltarenRequest<MediasMessagesMediaResponse> {

      /**
       * The two placeholders appear in the same order as the albumId and mediaId constructor
       * arguments.
       */
      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/like";

      /**
       * Create a request for the method "medias.like".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Like#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param mediaId
       * @param content the {@link com.eltaren.api.model.MediasMessagesMediaLikeRequest}
       */
      protected Like(Long albumId, Long mediaId, MediasMessagesMediaLikeRequest content) {
        // POST with content. Both ids are required right after.
        super(Eltaren.this, "POST", REST_PATH, content, MediasMessagesMediaResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId, "Required parameter mediaId must be specified.");
      }

      @Override
      public Like setAlt(String alt) {
        return (Like) super.setAlt(alt);
      }

      @Override
      public Like setFields(String fields) {
        return (Like) super.setFields(fields);
      }

      @Override
      public Like setKey(String key) {
        return (Like) super.setKey(key);
      }

      @Override
      public Like setOauthToken(String oauthToken) {
        return (Like) super.setOauthToken(oauthToken);
      }

      @Override
      public Like setPrettyPrint(Boolean prettyPrint) {
        return (Like) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Like setQuotaUser(String quotaUser) {
        return (Like) super.setQuotaUser(quotaUser);
      }

      @Override
      public Like setUserIp(String userIp) {
        return (Like) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Like setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @com.google.api.client.util.Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public Like setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Override
      public Like set(String parameterName, Object value) {
        return (Like) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "medias.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public List list(Long albumId) throws IOException {
      List result = new List(albumId);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/medias. NewUploadUrl uses PUT on the same path, so the verb decides
     * between listing and requesting an upload URL.
     */
    public class List extends EltarenRequest<MediasMessagesMediaCollectionResponse> {

      /**
       * Same text as NewUploadUrl.REST_PATH.
       */
      private static final String REST_PATH = "albums/{album_id}/medias";

      /**
       * Create a request for the method "medias.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote operation.
       *
       * @param albumId
       */
      protected List(Long albumId) {
        super(Eltaren.this, "GET", REST_PATH, null, MediasMessagesMediaCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public List setAlt(String alt) {
        return (List) super.setAlt(alt);
      }

      @Override
      public List setFields(String fields) {
        return (List) super.setFields(fields);
      }

      @Override
      public List setKey(String key) {
        return (List) super.setKey(key);
      }

      @Override
      public List setOauthToken(String oauthToken) {
        return (List) super.setOauthToken(oauthToken);
      }

      @Override
      public List setPrettyPrint(Boolean prettyPrint) {
        return (List) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public List setQuotaUser(String quotaUser) {
        return (List) super.setQuotaUser(quotaUser);
      }

      @Override
      public List setUserIp(String userIp) {
        return (List) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public List setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      /**
       * Optional Boolean with no explicit key, unlike the neighbouring fields. It stays null
       * unless setPreload is called, so null, true and false are three separate states.
       */
      @com.google.api.client.util.Key
      private Boolean preload;

      public Boolean getPreload() {
        return preload;
      }

      public List setPreload(Boolean preload) {
        this.preload = preload;
        return this;
      }

      /**
       * Optional and null unless set, with no placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public List setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public List set(String parameterName, Object value) {
        return (List) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "medias.newUploadUrl".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link NewUploadUrl#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.MediasMessagesMediaUploadRequest}
     * @return the request
     */
    public NewUploadUrl newUploadUrl(Long albumId, MediasMessagesMediaUploadRequest content) throws IOException {
      NewUploadUrl result = new NewUploadUrl(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * PUT with a MediasMessagesMediaUploadRequest body on albums/{album_id}/medias, the same path
     * List reads with GET. It returns MediasMessagesMediaUploadResponse.
     */
    public class NewUploadUrl extends EltarenRequest<MediasMessagesMediaUploadResponse> {

      /**
       * Same text as List.REST_PATH. Only the verb separates the two calls.
       */
      private static final String REST_PATH = "albums/{album_id}/medias";

      /**
       * Create a request for the method "medias.newUploadUrl".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link NewUploadUrl#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.MediasMessagesMediaUploadRequest}
       */
      protected NewUploadUrl(Long albumId, MediasMessagesMediaUploadRequest content) {
        // PUT with content. albumId is required.
        super(Eltaren.this, "PUT", REST_PATH, content, MediasMessagesMediaUploadResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public NewUploadUrl setAlt(String alt) {
        return (NewUploadUrl) super.setAlt(alt);
      }

      @Override
      public NewUploadUrl setFields(String fields) {
        return (NewUploadUrl) super.setFields(fields);
      }

      @Override
      public NewUploadUrl setKey(String key) {
        return (NewUploadUrl) super.setKey(key);
      }

      @Override
      public NewUploadUrl setOauthToken(String oauthToken) {
        return (NewUploadUrl) super.setOauthToken(oauthToken);
      }

      @Override
      public NewUploadUrl setPrettyPrint(Boolean prettyPrint) {
        return (NewUploadUrl) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public NewUploadUrl setQuotaUser(String quotaUser) {
        return (NewUploadUrl) super.setQuotaUser(quotaUser);
      }

      @Override
      public NewUploadUrl setUserIp(String userIp) {
        return (NewUploadUrl) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public NewUploadUrl setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public NewUploadUrl set(String parameterName, Object value) {
        return (NewUploadUrl) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "medias.remove".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Remove#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param mediaId
     * @return the request
     */
    public Remove remove(Long albumId, Long mediaId) throws IOException {
      Remove result = new Remove(albumId, mediaId);
      initialize(result);
      return result;
    }

    /**
     * Removal uses POST to a path ending in "remove", not DELETE. Walls.Delete in this file does
     * use DELETE. It returns MediasMessagesMediaRemoveResponse, not Void.
     */
    public class Remove extends EltarenRequest<MediasMessagesMediaRemoveResponse> {

      /**
       * The two placeholders are followed by the fixed segment "remove".
       */
      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/remove";

      /**
       * Create a request for the method "medias.remove".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Remove#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       * @param mediaId
       */
      protected Remove(Long albumId, Long mediaId) {
        // POST with a null body. Both ids are required, albumId first.
        super(Eltaren.this, "POST", REST_PATH, null, MediasMessagesMediaRemoveResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId, "Required parameter mediaId must be specified.");
      }

      @Override
      public Remove setAlt(String alt) {
        return (Remove) super.setAlt(alt);
      }

      @Override
      public Remove setFields(String fields) {
        return (Remove) super.setFields(fields);
      }

      @Override
      public Remove setKey(String key) {
        return (Remove) super.setKey(key);
      }

      @Override
      public Remove setOauthToken(String oauthToken) {
        return (Remove) super.setOauthToken(oauthToken);
      }

      @Override
      public Remove setPrettyPrint(Boolean prettyPrint) {
        return (Remove) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Remove setQuotaUser(String quotaUser) {
        return (Remove) super.setQuotaUser(quotaUser);
      }

      @Override
      public Remove setUserIp(String userIp) {
        return (Remove) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Remove setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @com.google.api.client.util.Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public Remove setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Override
      public Remove set(String parameterName, Object value) {
        return (Remove) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Notifications collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Eltaren eltaren = new Eltaren(...);}
   *   {@code Eltaren.Notifications.List request = eltaren.notifications().list(parameters ...)}
   * </pre>
   *
   * @return the resource collection
   */
  public Notifications notifications() {
    // Returns a new Notifications on each call. Its requests are bound to this Eltaren instance.
    return new Notifications();
  }

  /**
   * The "notifications" collection of methods.
   */
  public class Notifications {

    /**
     * Create a request for the method "notifications.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param notificationId
     * @return the request
     */
    public Get get(Long userId, Long notificationId) throws IOException {
      Get result = new Get(userId, notificationId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/notifications/{notification_id}. It needs both ids and returns a single
     * NotificationsMessagesNotificationResponse.
     */
    public class Get extends EltarenRequest<NotificationsMessagesNotificationResponse> {

      /**
       * The user id comes first in the path and in the constructor arguments.
       */
      private static final String REST_PATH = "{user_id}/notifications/{notification_id}";

      /**
       * Create a request for the method "notifications.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
       *
       * @param userId
       * @param notificationId
       */
      protected Get(Long userId, Long notificationId) {
        super(Eltaren.this, "GET", REST_PATH, null, NotificationsMessagesNotificationResponse.class);
        // userId goes through Preconditions.checkNotNull before notificationId.
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.notificationId = Preconditions.checkNotNull(notificationId, "Required parameter notificationId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Get setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key("notification_id")
      private Long notificationId;

      public Long getNotificationId() {
        return notificationId;
      }

      public Get setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "notifications.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public List list(Long userId) throws IOException {
      List result = new List(userId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/notifications, returning the collection model. Inside Notifications, List
     * means this class.
     */
    public class List extends EltarenRequest<NotificationsMessagesNotificationCollectionResponse> {

      /**
       * The same prefix as Get.REST_PATH, without the notification id.
       */
      private static final String REST_PATH = "{user_id}/notifications";

      /**
       * Create a request for the method "notifications.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote operation.
       *
       * @param userId
       */
      protected List(Long userId) {
        super(Eltaren.this, "GET", REST_PATH, null, NotificationsMessagesNotificationCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public List setAlt(String alt) {
        return (List) super.setAlt(alt);
      }

      @Override
      public List setFields(String fields) {
        return (List) super.setFields(fields);
      }

      @Override
      public List setKey(String key) {
        return (List) super.setKey(key);
      }

      @Override
      public List setOauthToken(String oauthToken) {
        return (List) super.setOauthToken(oauthToken);
      }

      @Override
      public List setPrettyPrint(Boolean prettyPrint) {
        return (List) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public List setQuotaUser(String quotaUser) {
        return (List) super.setQuotaUser(quotaUser);
      }

      @Override
      public List setUserIp(String userIp) {
        return (List) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      /**
       * Optional. It is not in REST_PATH and stays null unless set.
       */
      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public List setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public List set(String parameterName, Object value) {
        return (List) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Snapshots collection.
   *
   * @return the resource collection
   */
  public Snapshots snapshots() {
    // Returns a new Snapshots on each call. Its requests are bound to this Eltaren instance.
    return new Snapshots();
  }

  /**
   * The "snapshots" collection of methods.
   */
  public class Snapshots {

    /**
     * Create a request for the method "snapshots.create".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Create#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotCreateRequest}
     * @return the request
     */
    public Create create(SnapshotsMessagesSnapshotCreateRequest content) throws IOException {
      Create result = new Create(content);
      initialize(result);
      return result;
    }

    /**
     * Creation uses PUT on "snapshots" with a body, like Albums.Create. Writes on an existing
     * snapshot use POST.
     */
    public class Create extends EltarenRequest<SnapshotsMessagesSnapshotResponse> {

      /**
       * No placeholder. The new snapshot's data travels only in the body.
       */
      private static final String REST_PATH = "snapshots";

      /**
       * Create a request for the method "snapshots.create".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Create#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotCreateRequest}
       */
      protected Create(SnapshotsMessagesSnapshotCreateRequest content) {
        // PUT with an SnapshotsMessagesSnapshotCreateRequest body. Nothing else is required.
        super(Eltaren.this, "PUT", REST_PATH, content, SnapshotsMessagesSnapshotResponse.class);
      }

      @Override
      public Create setAlt(String alt) {
        return (Create) super.setAlt(alt);
      }

      @Override
      public Create setFields(String fields) {
        return (Create) super.setFields(fields);
      }

      @Override
      public Create setKey(String key) {
        return (Create) super.setKey(key);
      }

      @Override
      public Create setOauthToken(String oauthToken) {
        return (Create) super.setOauthToken(oauthToken);
      }

      @Override
      public Create setPrettyPrint(Boolean prettyPrint) {
        return (Create) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Create setQuotaUser(String quotaUser) {
        return (Create) super.setQuotaUser(quotaUser);
      }

      @Override
      public Create setUserIp(String userIp) {
        return (Create) super.setUserIp(userIp);
      }

      @Override
      public Create set(String parameterName, Object value) {
        return (Create) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param snapshotId
     * @return the request
     */
    public Get get(Long snapshotId) throws IOException {
      Get result = new Get(snapshotId);
      initialize(result);
      return result;
    }

    /**
     * GET on snapshots/{snapshot_id}, returning the single snapshot model also returned by Create
     * and Like.
     */
    public class Get extends EltarenRequest<SnapshotsMessagesSnapshotResponse> {

      /**
       * Like, Remove and View all extend this path with one more fixed segment.
       */
      private static final String REST_PATH = "snapshots/{snapshot_id}";

      /**
       * Create a request for the method "snapshots.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote operation.
       *
       * @param snapshotId
       */
      protected Get(Long snapshotId) {
        super(Eltaren.this, "GET", REST_PATH, null, SnapshotsMessagesSnapshotResponse.class);
        this.snapshotId = Preconditions.checkNotNull(snapshotId, "Required parameter snapshotId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Get setAlt(String alt) {
        return (Get) super.setAlt(alt);
      }

      @Override
      public Get setFields(String fields) {
        return (Get) super.setFields(fields);
      }

      @Override
      public Get setKey(String key) {
        return (Get) super.setKey(key);
      }

      @Override
      public Get setOauthToken(String oauthToken) {
        return (Get) super.setOauthToken(oauthToken);
      }

      @Override
      public Get setPrettyPrint(Boolean prettyPrint) {
        return (Get) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Get setQuotaUser(String quotaUser) {
        return (Get) super.setQuotaUser(quotaUser);
      }

      @Override
      public Get setUserIp(String userIp) {
        return (Get) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("snapshot_id")
      private Long snapshotId;

      public Long getSnapshotId() {
        return snapshotId;
      }

      public Get setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
        return this;
      }

      @Override
      public Get set(String parameterName, Object value) {
        return (Get) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.like".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Like#execute()} method to invoke the remote operation.
     *
     * @param snapshotId
     * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotLikeRequest}
     * @return the request
     */
    public Like like(Long snapshotId, SnapshotsMessagesSnapshotLikeRequest content) throws IOException {
      Like result = new Like(snapshotId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a SnapshotsMessagesSnapshotLikeRequest body. It returns the snapshot model, unlike
     * View, which returns Void.
     */
    public class Like extends EltarenRequest<SnapshotsMessagesSnapshotResponse> {

      private static final String REST_PATH = "snapshots/{snapshot_id}/like";

      /**
       * Create a request for the method "snapshots.like".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Like#execute()} method to invoke the remote operation.
       *
       * @param snapshotId
       * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotLikeRequest}
       */
      protected Like(Long snapshotId, SnapshotsMessagesSnapshotLikeRequest content) {
        // POST with content. snapshotId is required.
        super(Eltaren.this, "POST", REST_PATH, content, SnapshotsMessagesSnapshotResponse.class);
        this.snapshotId = Preconditions.checkNotNull(snapshotId, "Required parameter snapshotId must be specified.");
      }

      @Override
      public Like setAlt(String alt) {
        return (Like) super.setAlt(alt);
      }

      @Override
      public Like setFields(String fields) {
        return (Like) super.setFields(fields);
      }

      @Override
      public Like setKey(String key) {
        return (Like) super.setKey(key);
      }

      @Override
      public Like setOauthToken(String oauthToken) {
        return (Like) super.setOauthToken(oauthToken);
      }

      @Override
      public Like setPrettyPrint(Boolean prettyPrint) {
        return (Like) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Like setQuotaUser(String quotaUser) {
        return (Like) super.setQuotaUser(quotaUser);
      }

      @Override
      public Like setUserIp(String userIp) {
        return (Like) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("snapshot_id")
      private Long snapshotId;

      public Long getSnapshotId() {
        return snapshotId;
      }

      public Like setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
        return this;
      }

      @Override
      public Like set(String parameterName, Object value) {
        return (Like) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.remove".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Remove#execute()} method to invoke the remote operation.
     *
     * @param snapshotId
     * @return the request
     */
    public Remove remove(Long snapshotId) throws IOException {
      Remove result = new Remove(snapshotId);
      initialize(result);
      return result;
    }

    /**
     * POST to a path ending in "remove", with no body and a Void response. It uses the same
     * removal convention as Medias.Remove, though Medias.Remove returns a model.
     */
    public class Remove extends EltarenRequest<Void> {

      /**
       * The fixed segment "remove" follows the snapshot placeholder.
       */
      private static final String REST_PATH = "snapshots/{snapshot_id}/remove";

      /**
       * Create a request for the method "snapshots.remove".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Remove#execute()} method to invoke the remote
       * operation.
       *
       * @param snapshotId
       */
      protected Remove(Long snapshotId) {
        // POST with a null body. The snapshot id is the only input.
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.snapshotId = Preconditions.checkNotNull(snapshotId, "Required parameter snapshotId must be specified.");
      }

      @Override
      public Remove setAlt(String alt) {
        return (Remove) super.setAlt(alt);
      }

      @Override
      public Remove setFields(String fields) {
        return (Remove) super.setFields(fields);
      }

      @Override
      public Remove setKey(String key) {
        return (Remove) super.setKey(key);
      }

      @Override
      public Remove setOauthToken(String oauthToken) {
        return (Remove) super.setOauthToken(oauthToken);
      }

      @Override
      public Remove setPrettyPrint(Boolean prettyPrint) {
        return (Remove) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Remove setQuotaUser(String quotaUser) {
        return (Remove) super.setQuotaUser(quotaUser);
      }

      @Override
      public Remove setUserIp(String userIp) {
        return (Remove) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("snapshot_id")
      private Long snapshotId;

      public Long getSnapshotId() {
        return snapshotId;
      }

      public Remove setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
        return this;
      }

      @Override
      public Remove set(String parameterName, Object value) {
        return (Remove) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.userFeed".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link UserFeed#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public UserFeed userFeed() throws IOException {
      UserFeed result = new UserFeed();
      initialize(result);
      return result;
    }

    /**
     * GET on snapshots/feed/user with no path parameter. The factory takes no arguments, and
     * start_cursor is the only field.
     */
    public class UserFeed extends EltarenRequest<SnapshotsMessagesSnapshotCollectionResponse> {

      /**
       * Fixed path. Note "feed/user" here and the user-scoped {user_id}/snapshots path of
       * UserSnapshots.
       */
      private static final String REST_PATH = "snapshots/feed/user";

      /**
       * Create a request for the method "snapshots.userFeed".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link UserFeed#execute()} method to invoke the remote
       * operation.
       */
      protected UserFeed() {
        // GET with a null body. Nothing is required.
        super(Eltaren.this, "GET", REST_PATH, null, SnapshotsMessagesSnapshotCollectionResponse.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public UserFeed setAlt(String alt) {
        return (UserFeed) super.setAlt(alt);
      }

      @Override
      public UserFeed setFields(String fields) {
        return (UserFeed) super.setFields(fields);
      }

      @Override
      public UserFeed setKey(String key) {
        return (UserFeed) super.setKey(key);
      }

      @Override
      public UserFeed setOauthToken(String oauthToken) {
        return (UserFeed) super.setOauthToken(oauthToken);
      }

      @Override
      public UserFeed setPrettyPrint(Boolean prettyPrint) {
        return (UserFeed) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UserFeed setQuotaUser(String quotaUser) {
        return (UserFeed) super.setQuotaUser(quotaUser);
      }

      @Override
      public UserFeed setUserIp(String userIp) {
        return (UserFeed) super.setUserIp(userIp);
      }

      /**
       * Optional and null unless set. It is not part of REST_PATH.
       */
      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public UserFeed setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public UserFeed set(String parameterName, Object value) {
        return (UserFeed) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.userSnapshots".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link UserSnapshots#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @return the request
     */
    public UserSnapshots userSnapshots(Long userId) throws IOException {
      UserSnapshots result = new UserSnapshots(userId);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/snapshots, scoped by user id, with an optional start_cursor. It returns the
     * same collection model as the two feeds.
     */
    public class UserSnapshots extends EltarenRequest<SnapshotsMessagesSnapshotCollectionResponse> {

      /**
       * Leads with the user id placeholder, like the other per-user lists.
       */
      private static final String REST_PATH = "{user_id}/snapshots";

      /**
       * Create a request for the method "snapshots.userSnapshots".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link UserSnapshots#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       */
      protected UserSnapshots(Long userId) {
        super(Eltaren.this, "GET", REST_PATH, null, SnapshotsMessagesSnapshotCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public UserSnapshots setAlt(String alt) {
        return (UserSnapshots) super.setAlt(alt);
      }

      @Override
      public UserSnapshots setFields(String fields) {
        return (UserSnapshots) super.setFields(fields);
      }

      @Override
      public UserSnapshots setKey(String key) {
        return (UserSnapshots) super.setKey(key);
      }

      @Override
      public UserSnapshots setOauthToken(String oauthToken) {
        return (UserSnapshots) super.setOauthToken(oauthToken);
      }

      @Override
      public UserSnapshots setPrettyPrint(Boolean prettyPrint) {
        return (UserSnapshots) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UserSnapshots setQuotaUser(String quotaUser) {
        return (UserSnapshots) super.setQuotaUser(quotaUser);
      }

      @Override
      public UserSnapshots setUserIp(String userIp) {
        return (UserSnapshots) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public UserSnapshots setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public UserSnapshots setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public UserSnapshots set(String parameterName, Object value) {
        return (UserSnapshots) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.view".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link View#execute()} method to invoke the remote operation.
     *
     * @param snapshotId
     * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotViewRequest}
     * @return the request
     */
    public View view(Long snapshotId, SnapshotsMessagesSnapshotViewRequest content) throws IOException {
      View result = new View(snapshotId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a SnapshotsMessagesSnapshotViewRequest body and a Void response.
     */
    public class View extends EltarenRequest<Void> {

      private static final String REST_PATH = "snapshots/{snapshot_id}/view";

      /**
       * Create a request for the method "snapshots.view".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link View#execute()} method to invoke the remote operation.
       *
       * @param snapshotId
       * @param content the {@link com.eltaren.api.model.SnapshotsMessagesSnapshotViewRequest}
       */
      protected View(Long snapshotId, SnapshotsMessagesSnapshotViewRequest content) {
        // POST with content. snapshotId is required.
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.snapshotId = Preconditions.checkNotNull(snapshotId, "Required parameter snapshotId must be specified.");
      }

      @Override
      public View setAlt(String alt) {
        return (View) super.setAlt(alt);
      }

      @Override
      public View setFields(String fields) {
        return (View) super.setFields(fields);
      }

      @Override
      public View setKey(String key) {
        return (View) super.setKey(key);
      }

      @Override
      public View setOauthToken(String oauthToken) {
        return (View) super.setOauthToken(oauthToken);
      }

      @Override
      public View setPrettyPrint(Boolean prettyPrint) {
        return (View) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public View setQuotaUser(String quotaUser) {
        return (View) super.setQuotaUser(quotaUser);
      }

      @Override
      public View setUserIp(String userIp) {
        return (View) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("snapshot_id")
      private Long snapshotId;

      public Long getSnapshotId() {
        return snapshotId;
      }

      public View setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
        return this;
      }

      @Override
      public View set(String parameterName, Object value) {
        return (View) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "snapshots.worldFeed".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link WorldFeed#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public WorldFeed worldFeed() throws IOException {
      WorldFeed result = new WorldFeed();
      initialize(result);
      return result;
    }

    /**
     * GET on snapshots/feed/world, in the same shape as UserFeed: no arguments, optional
     * start_cursor, same collection model.
     */
    public class WorldFeed extends EltarenRequest<SnapshotsMessagesSnapshotCollectionResponse> {

      /**
       * Differs from UserFeed.REST_PATH only in the last segment.
       */
      private static final String REST_PATH = "snapshots/feed/world";

      /**
       * Create a request for the method "snapshots.worldFeed".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link WorldFeed#execute()} method to invoke the remote
       * operation.
       */
      protected WorldFeed() {
        super(Eltaren.this, "GET", REST_PATH, null, SnapshotsMessagesSnapshotCollectionResponse.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public WorldFeed setAlt(String alt) {
        return (WorldFeed) super.setAlt(alt);
      }

      @Override
      public WorldFeed setFields(String fields) {
        return (WorldFeed) super.setFields(fields);
      }

      @Override
      public WorldFeed setKey(String key) {
        return (WorldFeed) super.setKey(key);
      }

      @Override
      public WorldFeed setOauthToken(String oauthToken) {
        return (WorldFeed) super.setOauthToken(oauthToken);
      }

      @Override
      public WorldFeed setPrettyPrint(Boolean prettyPrint) {
        return (WorldFeed) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public WorldFeed setQuotaUser(String quotaUser) {
        return (WorldFeed) super.setQuotaUser(quotaUser);
      }

      @Override
      public WorldFeed setUserIp(String userIp) {
        return (WorldFeed) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public WorldFeed setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public WorldFeed set(String parameterName, Object value) {
        return (WorldFeed) super.set(parameterName, value);
      }
    }
  }

  /**
   * An accessor for creating requests from the Walls collection.
   *
   * <p>The typical use is:</p>
   * <pre>
   *   {@code Eltaren eltaren = new Eltaren(...);}
   *   {@code Eltaren.Walls.List request = eltaren.walls().list(parameters ...)}
   * </pre>
   *
   * @return the resource collection
   */
  public Walls walls() {
    // Returns a new Walls on each call. Its requests are bound to this Eltaren instance.
    return new Walls();
  }

  /**
   * The "walls" collection of methods.
   */
  public class Walls {

    /**
     * Create a request for the method "walls.delete".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Delete#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param postId
     * @return the request
     */
    public Delete delete(Long albumId, Long postId) throws IOException {
      Delete result = new Delete(albumId, postId);
      initialize(result);
      return result;
    }

    /**
     * DELETE on albums/{album_id}/wall/{post_id}. Edit uses POST on the same path, so the verb
     * decides between deleting and editing a post. It returns Void.
     */
    public class Delete extends EltarenRequest<Void> {

      /**
       * Same text as Edit.REST_PATH, with both placeholders.
       */
      private static final String REST_PATH = "albums/{album_id}/wall/{post_id}";

      /**
       * Create a request for the method "walls.delete".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Delete#execute()} method to invoke the remote
       * operation.
       *
       * @param albumId
       * @param postId
       */
      protected Delete(Long albumId, Long postId) {
        // DELETE with a null body. Both ids are required.
        super(Eltaren.this, "DELETE", REST_PATH, null, Void.class);
        // albumId goes through Preconditions.checkNotNull before postId.
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
        this.postId = Preconditions.checkNotNull(postId, "Required parameter postId must be specified.");
      }

      @Override
      public Delete setAlt(String alt) {
        return (Delete) super.setAlt(alt);
      }

      @Override
      public Delete setFields(String fields) {
        return (Delete) super.setFields(fields);
      }

      @Override
      public Delete setKey(String key) {
        return (Delete) super.setKey(key);
      }

      @Override
      public Delete setOauthToken(String oauthToken) {
        return (Delete) super.setOauthToken(oauthToken);
      }

      @Override
      public Delete setPrettyPrint(Boolean prettyPrint) {
        return (Delete) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Delete setQuotaUser(String quotaUser) {
        return (Delete) super.setQuotaUser(quotaUser);
      }

      @Override
      public Delete setUserIp(String userIp) {
        return (Delete) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Delete setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @com.google.api.client.util.Key("post_id")
      private Long postId;

      public Long getPostId() {
        return postId;
      }

      public Delete setPostId(Long postId) {
        this.postId = postId;
        return this;
      }

      @Override
      public Delete set(String parameterName, Object value) {
        return (Delete) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "walls.edit".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Edit#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param postId
     * @param content the {@link com.eltaren.api.model.WallsMessagesWallPostEditRequest}
     * @return the request
     */
    public Edit edit(Long albumId, Long postId, WallsMessagesWallPostEditRequest content) throws IOException {
      Edit result = new Edit(albumId, postId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a WallsMessagesWallPostEditRequest body, on the same path Delete uses with DELETE.
     * It returns the single wall post model.
     */
    public class Edit extends EltarenRequest<WallsMessagesWallPostResponse> {

      /**
       * Same text as Delete.REST_PATH.
       */
      private static final String REST_PATH = "albums/{album_id}/wall/{post_id}";

      /**
       * Create a request for the method "walls.edit".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Edit#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param postId
       * @param content the {@link com.eltaren.api.model.WallsMessagesWallPostEditRequest}
       */
      protected Edit(Long albumId, Long postId, WallsMessagesWallPostEditRequest content) {
        // POST with content. Both path ids are required right after.
        super(Eltaren.this, "POST", REST_PATH, content, WallsMessagesWallPostResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
        this.postId = Preconditions.checkNotNull(postId, "Required parameter postId must be specified.");
      }

      @Override
      public Edit setAlt(String alt) {
        return (Edit) super.setAlt(alt);
      }

      @Override
      public Edit setFields(String fields) {
        return (Edit) super.setFields(fields);
      }

      @Override
      public Edit setKey(String key) {
        return (Edit) super.setKey(key);
      }

      @Override
      public Edit setOauthToken(String oauthToken) {
        return (Edit) super.setOauthToken(oauthToken);
      }

      @Override
      public Edit setPrettyPrint(Boolean prettyPrint) {
        return (Edit) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Edit setQuotaUser(String quotaUser) {
        return (Edit) super.setQuotaUser(quotaUser);
      }

      @Override
      public Edit setUserIp(String userIp) {
        return (Edit) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Edit setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @com.google.api.client.util.Key("post_id")
      private Long postId;

      public Long getPostId() {
        return postId;
      }

      public Edit setPostId(Long postId) {
        this.postId = postId;
        return this;
      }

      @Override
      public Edit set(String parameterName, Object value) {
        return (Edit) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "walls.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @return the request
     */
    public List list(Long albumId) throws IOException {
      List result = new List(albumId);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/wall. Send uses POST on the same path, so the verb decides between
     * listing and posting.
     */
    public class List extends EltarenRequest<WallsMessagesWallPostCollectionResponse> {

      /**
       * Same text as Send.REST_PATH.
       */
      private static final String REST_PATH = "albums/{album_id}/wall";

      /**
       * Create a request for the method "walls.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote operation.
       *
       * @param albumId
       */
      protected List(Long albumId) {
        super(Eltaren.this, "GET", REST_PATH, null, WallsMessagesWallPostCollectionResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public List setAlt(String alt) {
        return (List) super.setAlt(alt);
      }

      @Override
      public List setFields(String fields) {
        return (List) super.setFields(fields);
      }

      @Override
      public List setKey(String key) {
        return (List) super.setKey(key);
      }

      @Override
      public List setOauthToken(String oauthToken) {
        return (List) super.setOauthToken(oauthToken);
      }

      @Override
      public List setPrettyPrint(Boolean prettyPrint) {
        return (List) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public List setQuotaUser(String quotaUser) {
        return (List) super.setQuotaUser(quotaUser);
      }

      @Override
      public List setUserIp(String userIp) {
        return (List) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public List setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      /**
       * Optional and null unless set. It is not part of REST_PATH.
       */
      @com.google.api.client.util.Key("start_cursor")
      private String startCursor;

      public String getStartCursor() {
        return startCursor;
      }

      public List setStartCursor(String startCursor) {
        this.startCursor = startCursor;
        return this;
      }

      @Override
      public List set(String parameterName, Object value) {
        return (List) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "walls.send".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Send#execute()} method to invoke the remote operation.
     *
     * @param albumId
     * @param content the {@link com.eltaren.api.model.WallsMessagesWallPostCreateRequest}
     * @return the request
     */
    public Send send(Long albumId, WallsMessagesWallPostCreateRequest content) throws IOException {
      Send result = new Send(albumId, content);
      initialize(result);
      return result;
    }

    /**
     * POST with a WallsMessagesWallPostCreateRequest body on albums/{album_id}/wall. It returns
     * the single post model that Edit also returns.
     */
    public class Send extends EltarenRequest<WallsMessagesWallPostResponse> {

      /**
       * Same text as List.REST_PATH.
       */
      private static final String REST_PATH = "albums/{album_id}/wall";

      /**
       * Create a request for the method "walls.send".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Send#execute()} method to invoke the remote operation.
       *
       * @param albumId
       * @param content the {@link com.eltaren.api.model.WallsMessagesWallPostCreateRequest}
       */
      protected Send(Long albumId, WallsMessagesWallPostCreateRequest content) {
        // POST with content. albumId is the only required id, because a new post has no post id
        // yet.
        super(Eltaren.this, "POST", REST_PATH, content, WallsMessagesWallPostResponse.class);
        this.albumId = Preconditions.checkNotNull(albumId, "Required parameter albumId must be specified.");
      }

      @Override
      public Send setAlt(String alt) {
        return (Send) super.setAlt(alt);
      }

      @Override
      public Send setFields(String fields) {
        return (Send) super.setFields(fields);
      }

      @Override
      public Send setKey(String key) {
        return (Send) super.setKey(key);
      }

      @Override
      public Send setOauthToken(String oauthToken) {
        return (Send) super.setOauthToken(oauthToken);
      }

      @Override
      public Send setPrettyPrint(Boolean prettyPrint) {
        return (Send) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Send setQuotaUser(String quotaUser) {
        return (Send) super.setQuotaUser(quotaUser);
      }

      @Override
      public Send setUserIp(String userIp) {
        return (Send) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Send setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Override
      public Send set(String parameterName, Object value) {
        return (Send) super.set(parameterName, value);
      }
    }
  }

  /**
   * Builder for {@link Eltaren}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // Starts from DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. setRootUrl and setServicePath below
      // replace them before build(). Every REST_PATH in this file is written relative to the
      // service path and has no leading slash.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Eltaren}. */
    @Override
    public Eltaren build() {
      // Each call returns a new Eltaren built from this builder's current settings, through the
      // package-private constructor.
      return new Eltaren(this);
    }

    /**
     * This override and those below only narrow the return type to Builder, so chained calls keep
     * the Builder's own methods. The cast holds only while the superclass setter returns this same
     * builder.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    /**
     * Forwarded unchanged, with the return type narrowed to Builder.
     */
    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * Forwarded unchanged, with the return type narrowed to Builder.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * Forwarded unchanged, with the return type narrowed to Builder.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link EltarenRequestInitializer}.
     */
    public Builder setEltarenRequestInitializer(
        EltarenRequestInitializer eltarenRequestInitializer) {
      // Accepts the Eltaren-specific initializer type and hands it to the same superclass setter
      // used by setGoogleClientRequestInitializer below. If both are called, the second call goes
      // through that same setter after the first.
      return (Builder) super.setGoogleClientRequestInitializer(eltarenRequestInitializer);
    }

    /**
     * The general form of the setter above. It takes any GoogleClientRequestInitializer, not only a EltarenRequestInitializer.
     */
    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
