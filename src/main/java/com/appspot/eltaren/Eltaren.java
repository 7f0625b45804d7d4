package com.appspot.eltaren;

import com.appspot.eltaren.model.ActivitiesActivityCollectionResponse;
import com.appspot.eltaren.model.AlbumsAlbumCollectionResponse;
import com.appspot.eltaren.model.AlbumsAlbumCreateRequest;
import com.appspot.eltaren.model.AlbumsAlbumGuestCollectionResponse;
import com.appspot.eltaren.model.AlbumsAlbumInviteRequest;
import com.appspot.eltaren.model.AlbumsAlbumLinkResponse;
import com.appspot.eltaren.model.AlbumsAlbumResponse;
import com.appspot.eltaren.model.ChatsChatCollectionResponse;
import com.appspot.eltaren.model.ChatsChatResponse;
import com.appspot.eltaren.model.ChatsChatSendRequest;
import com.appspot.eltaren.model.FriendsFindRequest;
import com.appspot.eltaren.model.FriendsFriendCollectionResponse;
import com.appspot.eltaren.model.FriendsFriendFindCollectionResponse;
import com.appspot.eltaren.model.FriendsFriendResponse;
import com.appspot.eltaren.model.FriendsLoginListRequest;
import com.appspot.eltaren.model.FriendsLoginRequest;
import com.appspot.eltaren.model.MediasMediaCollectionResponse;
import com.appspot.eltaren.model.MediasMediaCommentCollectionResponse;
import com.appspot.eltaren.model.MediasMediaCommentRequest;
import com.appspot.eltaren.model.MediasMediaCommentResponse;
import com.appspot.eltaren.model.MediasMediaReportResponse;
import com.appspot.eltaren.model.MediasMediaResponse;
import com.appspot.eltaren.model.MediasMediaUploadUrlRequest;
import com.appspot.eltaren.model.MediasMediaUploadUrlResponse;
import com.appspot.eltaren.model.UsersUserCreateRequest;
import com.appspot.eltaren.model.UsersUserLoginRequest;
import com.appspot.eltaren.model.UsersUserLoginResponse;
import com.appspot.eltaren.model.UsersUserPhoneCodeRequest;
import com.appspot.eltaren.model.UsersUserPhoneRequest;
import com.appspot.eltaren.model.UsersUserProfilePictureUploadUrlResponse;
import com.appspot.eltaren.model.UsersUserProfileResponse;
import com.appspot.eltaren.model.UsersUserUpdateRequest;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Eltaren (v3.0).
 *
 * <p>
 * Every method but users.login and users.create names its caller with the required parameters
 * userId and token. Build instances with {@link Builder}.
 * </p>
 */
public class Eltaren extends AbstractGoogleJsonClient {

  static {
    Preconditions.checkState(GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the eltaren library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. The system property "eltaren.api.rootUrl", when
   * set, replaces the placeholder host, for example with the address of a local server.
   */
  public static final String DEFAULT_ROOT_URL = System.getProperty("eltaren.api.rootUrl", "https://api-host.example/_ah/api/");

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "eltaren/v3.0/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * @param builder builder
   */
  Eltaren(Builder builder) {
    super(builder);
  }

  /**
   * An accessor for creating requests from the Users collection.
   *
   * @return the resource collection
   */
  public Users users() {
    return new Users();
  }

  /**
   * The "users" collection of methods.
   * Accounts: sign-up, login, profile, phone verification and profile picture.
   */
  public class Users {

    /**
     * Create a request for the method "users.login".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Login#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.appspot.eltaren.model.UsersUserLoginRequest}
     * @return the request
     */
    public Login login(UsersUserLoginRequest content) throws IOException {
      Login result = new Login(content);
      initialize(result);
      return result;
    }

    /**
     * POST on users/login with an UsersUserLoginRequest body, answered with an
     * UsersUserLoginResponse.
     */
    public class Login extends EltarenRequest<UsersUserLoginResponse> {

      private static final String REST_PATH = "users/login";

      /**
       * Create a request for the method "users.login".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Login#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.appspot.eltaren.model.UsersUserLoginRequest}
       */
      protected Login(UsersUserLoginRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, UsersUserLoginResponse.class);
      }
    }

    /**
     * Create a request for the method "users.create".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Create#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.appspot.eltaren.model.UsersUserCreateRequest}
     * @return the request
     */
    public Create create(UsersUserCreateRequest content) throws IOException {
      Create result = new Create(content);
      initialize(result);
      return result;
    }

    /**
     * PUT on users with an UsersUserCreateRequest body, answered with an UsersUserLoginResponse.
     */
    public class Create extends EltarenRequest<UsersUserLoginResponse> {

      private static final String REST_PATH = "users";

      /**
       * Create a request for the method "users.create".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Create#execute()} method to invoke the remote
       * operation.
       *
       * @param content the {@link com.appspot.eltaren.model.UsersUserCreateRequest}
       */
      protected Create(UsersUserCreateRequest content) {
        super(Eltaren.this, "PUT", REST_PATH, content, UsersUserLoginResponse.class);
      }
    }

    /**
     * Create a request for the method "users.profile".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Profile#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @return the request
     */
    public Profile profile(Long userId, String token) throws IOException {
      Profile result = new Profile(userId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on users/{user_id} with no body, answered with an UsersUserLoginResponse. {user_id} comes
     * from userId. Required query parameter: token.
     */
    public class Profile extends EltarenRequest<UsersUserLoginResponse> {

      private static final String REST_PATH = "users/{user_id}";

      /**
       * Create a request for the method "users.profile".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Profile#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       */
      protected Profile(Long userId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, UsersUserLoginResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Profile setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Profile setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "users.update".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Update#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.UsersUserUpdateRequest}
     * @return the request
     */
    public Update update(Long userId, String token,
        UsersUserUpdateRequest content) throws IOException {
      Update result = new Update(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on users/{user_id} with an UsersUserUpdateRequest body, answered with an
     * UsersUserProfileResponse. {user_id} comes from userId. Required query parameter: token.
     */
    public class Update extends EltarenRequest<UsersUserProfileResponse> {

      private static final String REST_PATH = "users/{user_id}";

      /**
       * Create a request for the method "users.update".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Update#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.UsersUserUpdateRequest}
       */
      protected Update(Long userId, String token, UsersUserUpdateRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, UsersUserProfileResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Update setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Update setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "users.phoneCode".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link PhoneCode#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.UsersUserPhoneRequest}
     * @return the request
     */
    public PhoneCode phoneCode(Long userId, String token,
        UsersUserPhoneRequest content) throws IOException {
      PhoneCode result = new PhoneCode(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on users/{user_id}/phone with an UsersUserPhoneRequest body, answered with no response
     * body (Void). {user_id} comes from userId. Required query parameter: token.
     */
    public class PhoneCode extends EltarenRequest<Void> {

      private static final String REST_PATH = "users/{user_id}/phone";

      /**
       * Create a request for the method "users.phoneCode".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link PhoneCode#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.UsersUserPhoneRequest}
       */
      protected PhoneCode(Long userId, String token, UsersUserPhoneRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public PhoneCode setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public PhoneCode setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "users.phoneVerification".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link PhoneVerification#execute()} method to invoke the remote
     * operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.UsersUserPhoneCodeRequest}
     * @return the request
     */
    public PhoneVerification phoneVerification(Long userId, String token,
        UsersUserPhoneCodeRequest content) throws IOException {
      PhoneVerification result = new PhoneVerification(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on users/{user_id}/phone/verify with an UsersUserPhoneCodeRequest body, answered with no
     * response body (Void). {user_id} comes from userId. Required query parameter: token.
     */
    public class PhoneVerification extends EltarenRequest<Void> {

      private static final String REST_PATH = "users/{user_id}/phone/verify";

      /**
       * Create a request for the method "users.phoneVerification".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link PhoneVerification#execute()} method to invoke the
       * remote operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.UsersUserPhoneCodeRequest}
       */
      protected PhoneVerification(Long userId, String token, UsersUserPhoneCodeRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public PhoneVerification setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public PhoneVerification setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "users.createProfilePictureUploadUrl".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link CreateProfilePictureUploadUrl#execute()} method to invoke the
     * remote operation.
     *
     * @param userId
     * @param token
     * @return the request
     */
    public CreateProfilePictureUploadUrl createProfilePictureUploadUrl(Long userId,
        String token) throws IOException {
      CreateProfilePictureUploadUrl result = new CreateProfilePictureUploadUrl(userId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on users/{user_id}/picture with no body, answered with an
     * UsersUserProfilePictureUploadUrlResponse. {user_id} comes from userId. Required query
     * parameter: token.
     */
    public class CreateProfilePictureUploadUrl
        extends EltarenRequest<UsersUserProfilePictureUploadUrlResponse> {

      private static final String REST_PATH = "users/{user_id}/picture";

      /**
       * Create a request for the method "users.createProfilePictureUploadUrl".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link CreateProfilePictureUploadUrl#execute()} method to
       * invoke the remote operation.
       *
       * @param userId
       * @param token
       */
      protected CreateProfilePictureUploadUrl(Long userId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null,
            UsersUserProfilePictureUploadUrlResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public CreateProfilePictureUploadUrl setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public CreateProfilePictureUploadUrl setToken(String token) {
        this.token = token;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the Albums collection.
   *
   * @return the resource collection
   */
  public Albums albums() {
    return new Albums();
  }

  /**
   * The "albums" collection of methods.
   * Albums of the caller, their guests, invitations and share links.
   */
  public class Albums {

    /**
     * Create a request for the method "albums.create".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Create#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumCreateRequest}
     * @return the request
     */
    public Create create(Long userId, String token,
        AlbumsAlbumCreateRequest content) throws IOException {
      Create result = new Create(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * PUT on albums with an AlbumsAlbumCreateRequest body, answered with an AlbumsAlbumResponse.
     * Required query parameters: user_id, token.
     */
    public class Create extends EltarenRequest<AlbumsAlbumResponse> {

      private static final String REST_PATH = "albums";

      /**
       * Create a request for the method "albums.create".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Create#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumCreateRequest}
       */
      protected Create(Long userId, String token, AlbumsAlbumCreateRequest content) {
        super(Eltaren.this, "PUT", REST_PATH, content, AlbumsAlbumResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Create setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Create setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param albums
     * @param invitations
     * @return the request
     */
    public List list(Long userId, String token, Boolean albums,
        Boolean invitations) throws IOException {
      List result = new List(userId, token, albums, invitations);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/albums with no body, answered with an AlbumsAlbumCollectionResponse.
     * {user_id} comes from userId. Required query parameters: token, albums, invitations. The flags
     * ask for the joined albums and for the pending invitations.
     */
    public class List extends EltarenRequest<AlbumsAlbumCollectionResponse> {

      private static final String REST_PATH = "{user_id}/albums";

      /**
       * Create a request for the method "albums.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param albums
       * @param invitations
       */
      protected List(Long userId, String token, Boolean albums, Boolean invitations) {
        super(Eltaren.this, "GET", REST_PATH, null, AlbumsAlbumCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
        this.albums = Preconditions.checkNotNull(albums,
            "Required parameter albums must be specified.");
        this.invitations = Preconditions.checkNotNull(invitations,
            "Required parameter invitations must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public List setToken(String token) {
        this.token = token;
        return this;
      }

      @Key
      private Boolean albums;

      public Boolean getAlbums() {
        return albums;
      }

      public List setAlbums(Boolean albums) {
        this.albums = albums;
        return this;
      }

      @Key
      private Boolean invitations;

      public Boolean getInvitations() {
        return invitations;
      }

      public List setInvitations(Boolean invitations) {
        this.invitations = invitations;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.join".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Join#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public Join join(Long userId, Long albumId, String token) throws IOException {
      Join result = new Join(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/join with no body, answered with no response body (Void).
     * {album_id} comes from albumId. Required query parameters: user_id, token. Optional query
     * parameters: referral_login, referral_token. Without an invitation, the referral login and
     * token of a share link let the caller in.
     */
    public class Join extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/join";

      /**
       * Create a request for the method "albums.join".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Join#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected Join(Long userId, Long albumId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Join setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Join setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Join setToken(String token) {
        this.token = token;
        return this;
      }

      /** Optional. Left out of the URL while null. */
      @Key("referral_login")
      private String referralLogin;

      public String getReferralLogin() {
        return referralLogin;
      }

      public Join setReferralLogin(String referralLogin) {
        this.referralLogin = referralLogin;
        return this;
      }

      /** Optional. Left out of the URL while null. */
      @Key("referral_token")
      private String referralToken;

      public String getReferralToken() {
        return referralToken;
      }

      public Join setReferralToken(String referralToken) {
        this.referralToken = referralToken;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.reject".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Reject#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public Reject reject(Long userId, Long albumId, String token) throws IOException {
      Reject result = new Reject(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/reject with no body, answered with no response body (Void).
     * {album_id} comes from albumId. Required query parameters: user_id, token.
     */
    public class Reject extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/reject";

      /**
       * Create a request for the method "albums.reject".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Reject#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected Reject(Long userId, Long albumId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Reject setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Reject setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Reject setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.leave".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Leave#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public Leave leave(Long userId, Long albumId, String token) throws IOException {
      Leave result = new Leave(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/leave with no body, answered with no response body (Void).
     * {album_id} comes from albumId. Required query parameters: user_id, token.
     */
    public class Leave extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/leave";

      /**
       * Create a request for the method "albums.leave".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Leave#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected Leave(Long userId, Long albumId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Leave setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Leave setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Leave setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.invite".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Invite#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumInviteRequest}
     * @return the request
     */
    public Invite invite(Long userId, Long albumId, String token,
        AlbumsAlbumInviteRequest content) throws IOException {
      Invite result = new Invite(userId, albumId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/invite with an AlbumsAlbumInviteRequest body, answered with no
     * response body (Void). {album_id} comes from albumId. Required query parameters: user_id,
     * token.
     */
    public class Invite extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/invite";

      /**
       * Create a request for the method "albums.invite".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Invite#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumInviteRequest}
       */
      protected Invite(Long userId, Long albumId, String token, AlbumsAlbumInviteRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Invite setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Invite setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Invite setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.toggleCanInvite".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link ToggleCanInvite#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumInviteRequest}
     * @return the request
     */
    public ToggleCanInvite toggleCanInvite(Long userId, Long albumId, String token,
        AlbumsAlbumInviteRequest content) throws IOException {
      ToggleCanInvite result = new ToggleCanInvite(userId, albumId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/can_invite with an AlbumsAlbumInviteRequest body, answered with no
     * response body (Void). {album_id} comes from albumId. Required query parameters: user_id,
     * token. Each guest named gains the right to invite, or loses it.
     */
    public class ToggleCanInvite extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/can_invite";

      /**
       * Create a request for the method "albums.toggleCanInvite".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link ToggleCanInvite#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.AlbumsAlbumInviteRequest}
       */
      protected ToggleCanInvite(Long userId, Long albumId, String token,
          AlbumsAlbumInviteRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public ToggleCanInvite setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public ToggleCanInvite setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public ToggleCanInvite setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.link".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Link#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public Link link(Long userId, Long albumId, String token) throws IOException {
      Link result = new Link(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/link with no body, answered with an AlbumsAlbumLinkResponse.
     * {album_id} comes from albumId. Required query parameters: user_id, token.
     */
    public class Link extends EltarenRequest<AlbumsAlbumLinkResponse> {

      private static final String REST_PATH = "albums/{album_id}/link";

      /**
       * Create a request for the method "albums.link".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Link#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected Link(Long userId, Long albumId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, AlbumsAlbumLinkResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Link setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Link setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Link setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "albums.guests".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Guests#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public Guests guests(Long userId, Long albumId, String token) throws IOException {
      Guests result = new Guests(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/guests with no body, answered with an
     * AlbumsAlbumGuestCollectionResponse. {album_id} comes from albumId. Required query parameters:
     * user_id, token.
     */
    public class Guests extends EltarenRequest<AlbumsAlbumGuestCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/guests";

      /**
       * Create a request for the method "albums.guests".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Guests#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected Guests(Long userId, Long albumId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, AlbumsAlbumGuestCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Guests setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Guests setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Guests setToken(String token) {
        this.token = token;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the Chats collection.
   *
   * @return the resource collection
   */
  public Chats chats() {
    return new Chats();
  }

  /**
   * The "chats" collection of methods.
   * The chat messages of one album.
   */
  public class Chats {

    /**
     * Create a request for the method "chats.send".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Send#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.ChatsChatSendRequest}
     * @return the request
     */
    public Send send(Long userId, Long albumId, String token,
        ChatsChatSendRequest content) throws IOException {
      Send result = new Send(userId, albumId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/chat with a ChatsChatSendRequest body, answered with a
     * ChatsChatResponse. {album_id} comes from albumId. Required query parameters: user_id, token.
     */
    public class Send extends EltarenRequest<ChatsChatResponse> {

      private static final String REST_PATH = "albums/{album_id}/chat";

      /**
       * Create a request for the method "chats.send".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Send#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.ChatsChatSendRequest}
       */
      protected Send(Long userId, Long albumId, String token, ChatsChatSendRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, ChatsChatResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Send setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Send setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Send setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "chats.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public List list(Long userId, Long albumId, String token) throws IOException {
      List result = new List(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/chat with no body, answered with a ChatsChatCollectionResponse.
     * {album_id} comes from albumId. Required query parameters: user_id, token. Optional query
     * parameter: page. page is the time (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS) of the oldest message
     * shown; the answer holds the messages before it.
     */
    public class List extends EltarenRequest<ChatsChatCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/chat";

      /**
       * Create a request for the method "chats.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected List(Long userId, Long albumId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, ChatsChatCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public List setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public List setToken(String token) {
        this.token = token;
        return this;
      }

      /** Optional. Left out of the URL while null. */
      @Key
      private String page;

      public String getPage() {
        return page;
      }

      public List setPage(String page) {
        this.page = page;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the Friends collection.
   *
   * @return the resource collection
   */
  public Friends friends() {
    return new Friends();
  }

  /**
   * The "friends" collection of methods.
   * Friends of the caller, friend requests and the lookup of other users.
   */
  public class Friends {

    /**
     * Create a request for the method "friends.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @return the request
     */
    public List list(Long userId, String token) throws IOException {
      List result = new List(userId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/friends with no body, answered with a FriendsFriendCollectionResponse.
     * {user_id} comes from userId. Required query parameter: token.
     */
    public class List extends EltarenRequest<FriendsFriendCollectionResponse> {

      private static final String REST_PATH = "{user_id}/friends";

      /**
       * Create a request for the method "friends.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       */
      protected List(Long userId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, FriendsFriendCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public List setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.find".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Find#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.FriendsFindRequest}
     * @return the request
     */
    public Find find(Long userId, String token, FriendsFindRequest content) throws IOException {
      Find result = new Find(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on friends/find with a FriendsFindRequest body, answered with a
     * FriendsFriendFindCollectionResponse. Required query parameters: user_id, token.
     */
    public class Find extends EltarenRequest<FriendsFriendFindCollectionResponse> {

      private static final String REST_PATH = "friends/find";

      /**
       * Create a request for the method "friends.find".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Find#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.FriendsFindRequest}
       */
      protected Find(Long userId, String token, FriendsFindRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, FriendsFriendFindCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Find setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Find setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.inviteList".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link InviteList#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.FriendsLoginListRequest}
     * @return the request
     */
    public InviteList inviteList(Long userId, String token,
        FriendsLoginListRequest content) throws IOException {
      InviteList result = new InviteList(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on friends/invite with a FriendsLoginListRequest body, answered with no response body
     * (Void). Required query parameters: user_id, token.
     */
    public class InviteList extends EltarenRequest<Void> {

      private static final String REST_PATH = "friends/invite";

      /**
       * Create a request for the method "friends.inviteList".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link InviteList#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.FriendsLoginListRequest}
       */
      protected InviteList(Long userId, String token, FriendsLoginListRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public InviteList setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public InviteList setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.accept".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Accept#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
     * @return the request
     */
    public Accept accept(Long userId, String token,
        FriendsLoginRequest content) throws IOException {
      Accept result = new Accept(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on friends/accept with a FriendsLoginRequest body, answered with no response body
     * (Void). Required query parameters: user_id, token.
     */
    public class Accept extends EltarenRequest<Void> {

      private static final String REST_PATH = "friends/accept";

      /**
       * Create a request for the method "friends.accept".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Accept#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
       */
      protected Accept(Long userId, String token, FriendsLoginRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Accept setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Accept setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.decline".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Decline#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
     * @return the request
     */
    public Decline decline(Long userId, String token,
        FriendsLoginRequest content) throws IOException {
      Decline result = new Decline(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on friends/decline with a FriendsLoginRequest body, answered with no response body
     * (Void). Required query parameters: user_id, token.
     */
    public class Decline extends EltarenRequest<Void> {

      private static final String REST_PATH = "friends/decline";

      /**
       * Create a request for the method "friends.decline".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Decline#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
       */
      protected Decline(Long userId, String token, FriendsLoginRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Decline setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Decline setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.remove".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Remove#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
     * @return the request
     */
    public Remove remove(Long userId, String token,
        FriendsLoginRequest content) throws IOException {
      Remove result = new Remove(userId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on friends/remove with a FriendsLoginRequest body, answered with no response body
     * (Void). Required query parameters: user_id, token.
     */
    public class Remove extends EltarenRequest<Void> {

      private static final String REST_PATH = "friends/remove";

      /**
       * Create a request for the method "friends.remove".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Remove#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.FriendsLoginRequest}
       */
      protected Remove(Long userId, String token, FriendsLoginRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Remove setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Remove setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "friends.profile".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Profile#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @param friendLogin
     * @return the request
     */
    public Profile profile(Long userId, String token, String friendLogin) throws IOException {
      Profile result = new Profile(userId, token, friendLogin);
      initialize(result);
      return result;
    }

    /**
     * GET on friends/profile with no body, answered with a FriendsFriendResponse. Required query
     * parameters: user_id, token, friend_login. friend_login may also be an email.
     */
    public class Profile extends EltarenRequest<FriendsFriendResponse> {

      private static final String REST_PATH = "friends/profile";

      /**
       * Create a request for the method "friends.profile".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Profile#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       * @param friendLogin
       */
      protected Profile(Long userId, String token, String friendLogin) {
        super(Eltaren.this, "GET", REST_PATH, null, FriendsFriendResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
        this.friendLogin = Preconditions.checkNotNull(friendLogin,
            "Required parameter friendLogin must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Profile setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Profile setToken(String token) {
        this.token = token;
        return this;
      }

      @Key("friend_login")
      private String friendLogin;

      public String getFriendLogin() {
        return friendLogin;
      }

      public Profile setFriendLogin(String friendLogin) {
        this.friendLogin = friendLogin;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the Medias collection.
   *
   * @return the resource collection
   */
  public Medias medias() {
    return new Medias();
  }

  /**
   * The "medias" collection of methods.
   * Medias of one album, their upload URLs, upvotes, reports and comments.
   */
  public class Medias {

    /**
     * Create a request for the method "medias.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @return the request
     */
    public List list(Long userId, Long albumId, String token) throws IOException {
      List result = new List(userId, albumId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/medias with no body, answered with a MediasMediaCollectionResponse.
     * {album_id} comes from albumId. Required query parameters: user_id, token. Album id 1 lists
     * the medias the caller upvoted.
     */
    public class List extends EltarenRequest<MediasMediaCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias";

      /**
       * Create a request for the method "medias.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       */
      protected List(Long userId, Long albumId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, MediasMediaCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public List setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public List setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.get".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Get#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @return the request
     */
    public Get get(Long userId, Long albumId, Long mediaId, String token) throws IOException {
      Get result = new Get(userId, albumId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/medias/{media_id} with no body, answered with a MediasMediaResponse.
     * {album_id} comes from albumId and {media_id} comes from mediaId. Required query parameters:
     * user_id, token.
     */
    public class Get extends EltarenRequest<MediasMediaResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}";

      /**
       * Create a request for the method "medias.get".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Get#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       */
      protected Get(Long userId, Long albumId, Long mediaId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, MediasMediaResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Get setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Get setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public Get setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Get setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.createUploadUrl".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link CreateUploadUrl#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.MediasMediaUploadUrlRequest}
     * @return the request
     */
    public CreateUploadUrl createUploadUrl(Long userId, Long albumId, String token,
        MediasMediaUploadUrlRequest content) throws IOException {
      CreateUploadUrl result = new CreateUploadUrl(userId, albumId, token, content);
      initialize(result);
      return result;
    }

    /**
     * PUT on albums/{album_id}/medias with a MediasMediaUploadUrlRequest body, answered with a
     * MediasMediaUploadUrlResponse. {album_id} comes from albumId. Required query parameters:
     * user_id, token.
     */
    public class CreateUploadUrl extends EltarenRequest<MediasMediaUploadUrlResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias";

      /**
       * Create a request for the method "medias.createUploadUrl".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link CreateUploadUrl#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.MediasMediaUploadUrlRequest}
       */
      protected CreateUploadUrl(Long userId, Long albumId, String token,
          MediasMediaUploadUrlRequest content) {
        super(Eltaren.this, "PUT", REST_PATH, content, MediasMediaUploadUrlResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public CreateUploadUrl setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public CreateUploadUrl setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public CreateUploadUrl setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.getUploadUrl".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link GetUploadUrl#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param mediaId
     * @param token
     * @return the request
     */
    public GetUploadUrl getUploadUrl(Long userId, Long mediaId, String token) throws IOException {
      GetUploadUrl result = new GetUploadUrl(userId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on medias/{media_id}/upload_url with no body, answered with a
     * MediasMediaUploadUrlResponse. {media_id} comes from mediaId. Required query parameters:
     * user_id, token.
     */
    public class GetUploadUrl extends EltarenRequest<MediasMediaUploadUrlResponse> {

      private static final String REST_PATH = "medias/{media_id}/upload_url";

      /**
       * Create a request for the method "medias.getUploadUrl".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link GetUploadUrl#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param mediaId
       * @param token
       */
      protected GetUploadUrl(Long userId, Long mediaId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, MediasMediaUploadUrlResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public GetUploadUrl setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public GetUploadUrl setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public GetUploadUrl setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.toggleUpvote".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link ToggleUpvote#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @return the request
     */
    public ToggleUpvote toggleUpvote(Long userId, Long albumId, Long mediaId,
        String token) throws IOException {
      ToggleUpvote result = new ToggleUpvote(userId, albumId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/medias/{media_id}/upvote with no body, answered with no response
     * body (Void). {album_id} comes from albumId and {media_id} comes from mediaId. Required query
     * parameters: user_id, token.
     */
    public class ToggleUpvote extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/upvote";

      /**
       * Create a request for the method "medias.toggleUpvote".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link ToggleUpvote#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       */
      protected ToggleUpvote(Long userId, Long albumId, Long mediaId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public ToggleUpvote setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public ToggleUpvote setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public ToggleUpvote setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public ToggleUpvote setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.delete".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link Delete#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @return the request
     */
    public Delete delete(Long userId, Long albumId, Long mediaId, String token) throws IOException {
      Delete result = new Delete(userId, albumId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * DELETE on albums/{album_id}/medias/{media_id} with no body, answered with no response body
     * (Void). {album_id} comes from albumId and {media_id} comes from mediaId. Required query
     * parameters: user_id, token.
     */
    public class Delete extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}";

      /**
       * Create a request for the method "medias.delete".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link Delete#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       */
      protected Delete(Long userId, Long albumId, Long mediaId, String token) {
        super(Eltaren.this, "DELETE", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public Delete setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public Delete setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public Delete setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public Delete setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.requestDelete".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link RequestDelete#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @return the request
     */
    public RequestDelete requestDelete(Long userId, Long albumId, Long mediaId,
        String token) throws IOException {
      RequestDelete result = new RequestDelete(userId, albumId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/medias/{media_id}/report with no body, answered with a
     * MediasMediaReportResponse. {album_id} comes from albumId and {media_id} comes from mediaId.
     * Required query parameters: user_id, token.
     */
    public class RequestDelete extends EltarenRequest<MediasMediaReportResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/report";

      /**
       * Create a request for the method "medias.requestDelete".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link RequestDelete#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       */
      protected RequestDelete(Long userId, Long albumId, Long mediaId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, MediasMediaReportResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public RequestDelete setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public RequestDelete setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public RequestDelete setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public RequestDelete setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.sendComment".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link SendComment#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @param content the {@link com.appspot.eltaren.model.MediasMediaCommentRequest}
     * @return the request
     */
    public SendComment sendComment(Long userId, Long albumId, Long mediaId, String token,
        MediasMediaCommentRequest content) throws IOException {
      SendComment result = new SendComment(userId, albumId, mediaId, token, content);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/medias/{media_id}/comments with a MediasMediaCommentRequest body,
     * answered with a MediasMediaCommentResponse. {album_id} comes from albumId and {media_id}
     * comes from mediaId. Required query parameters: user_id, token.
     */
    public class SendComment extends EltarenRequest<MediasMediaCommentResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/comments";

      /**
       * Create a request for the method "medias.sendComment".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link SendComment#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       * @param content the {@link com.appspot.eltaren.model.MediasMediaCommentRequest}
       */
      protected SendComment(Long userId, Long albumId, Long mediaId, String token,
          MediasMediaCommentRequest content) {
        super(Eltaren.this, "POST", REST_PATH, content, MediasMediaCommentResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public SendComment setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public SendComment setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public SendComment setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public SendComment setToken(String token) {
        this.token = token;
        return this;
      }
    }

    /**
     * Create a request for the method "medias.listComments".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link ListComments#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param albumId
     * @param mediaId
     * @param token
     * @return the request
     */
    public ListComments listComments(Long userId, Long albumId, Long mediaId,
        String token) throws IOException {
      ListComments result = new ListComments(userId, albumId, mediaId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on albums/{album_id}/medias/{media_id}/comments with no body, answered with a
     * MediasMediaCommentCollectionResponse. {album_id} comes from albumId and {media_id} comes from
     * mediaId. Required query parameters: user_id, token. Optional query parameter: cursor. cursor
     * is the next_cursor of the previous page.
     */
    public class ListComments extends EltarenRequest<MediasMediaCommentCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/medias/{media_id}/comments";

      /**
       * Create a request for the method "medias.listComments".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link ListComments#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param albumId
       * @param mediaId
       * @param token
       */
      protected ListComments(Long userId, Long albumId, Long mediaId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, MediasMediaCommentCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.mediaId = Preconditions.checkNotNull(mediaId,
            "Required parameter mediaId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public ListComments setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      public ListComments setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
      }

      @Key("media_id")
      private Long mediaId;

      public Long getMediaId() {
        return mediaId;
      }

      public ListComments setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public ListComments setToken(String token) {
        this.token = token;
        return this;
      }

      /** Optional. Left out of the URL while null. */
      @Key
      private String cursor;

      public String getCursor() {
        return cursor;
      }

      public ListComments setCursor(String cursor) {
        this.cursor = cursor;
        return this;
      }
    }
  }

  /**
   * An accessor for creating requests from the Activities collection.
   *
   * @return the resource collection
   */
  public Activities activities() {
    return new Activities();
  }

  /**
   * The "activities" collection of methods.
   * The activity feed of the caller.
   */
  public class Activities {

    /**
     * Create a request for the method "activities.list".
     *
     * This request holds the parameters needed by the eltaren server.  After setting any optional
     * parameters, call the {@link List#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param token
     * @return the request
     */
    public List list(Long userId, String token) throws IOException {
      List result = new List(userId, token);
      initialize(result);
      return result;
    }

    /**
     * GET on {user_id}/activities with no body, answered with an
     * ActivitiesActivityCollectionResponse. {user_id} comes from userId. Required query parameter:
     * token.
     */
    public class List extends EltarenRequest<ActivitiesActivityCollectionResponse> {

      private static final String REST_PATH = "{user_id}/activities";

      /**
       * Create a request for the method "activities.list".
       *
       * This request holds the parameters needed by the eltaren server.  After setting any
       * optional parameters, call the {@link List#execute()} method to invoke the remote
       * operation.
       *
       * @param userId
       * @param token
       */
      protected List(Long userId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, ActivitiesActivityCollectionResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      public List setUserId(Long userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }

      public List setToken(String token) {
        this.token = token;
        return this;
      }
    }
  }

  /**
   * Builder for {@link Eltaren}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // Starts from DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. The last argument false sends
      // request bodies as they are, without a {"data": ...} wrapper.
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
      return new Eltaren(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }
  }
}
