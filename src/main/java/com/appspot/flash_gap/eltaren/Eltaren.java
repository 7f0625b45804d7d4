package com.appspot.flash_gap.eltaren;

import com.appspot.flash_gap.eltaren.model.PhotosPhotoCollectionResponse;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoCreateUploadUrlRequest;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoReportResponse;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoUploadUrlResponse;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Eltaren (v1.0), the photos API of the sqlite version.
 *
 * <p>
 * Every method names its caller with the required parameters userId and token. Build instances
 * with {@link Builder}.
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
  public static final String DEFAULT_SERVICE_PATH = "eltaren/v1.0/";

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
   * An accessor for creating requests from the Photos collection.
   *
   * @return the resource collection
   */
  public Photos photos() {
    return new Photos();
  }

  /**
   * The "photos" collection of methods: the photos of an album, their uploads, deletes and
   * reports.
   */
  public class Photos {

    /**
     * Create a request for the method "photos.list".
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
     * GET on albums/{album_id}/photos with no body, answered with a
     * PhotosPhotoCollectionResponse. Required query parameters: user_id, token.
     */
    public class List extends EltarenRequest<PhotosPhotoCollectionResponse> {

      private static final String REST_PATH = "albums/{album_id}/photos";

      protected List(Long userId, Long albumId, String token) {
        super(Eltaren.this, "GET", REST_PATH, null, PhotosPhotoCollectionResponse.class);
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

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }
    }

    /**
     * Create a request for the method "photos.createUploadUrl".
     *
     * @param userId
     * @param albumId
     * @param token
     * @param content the {@link com.appspot.flash_gap.eltaren.model.PhotosPhotoCreateUploadUrlRequest}
     * @return the request
     */
    public CreateUploadUrl createUploadUrl(Long userId, Long albumId, String token,
        PhotosPhotoCreateUploadUrlRequest content) throws IOException {
      CreateUploadUrl result = new CreateUploadUrl(userId, albumId, token, content);
      initialize(result);
      return result;
    }

    /**
     * PUT on albums/{album_id}/photos with a PhotosPhotoCreateUploadUrlRequest body, answered
     * with a PhotosPhotoUploadUrlResponse (the new photo's id and its upload URL). Required query
     * parameters: user_id, token.
     */
    public class CreateUploadUrl extends EltarenRequest<PhotosPhotoUploadUrlResponse> {

      private static final String REST_PATH = "albums/{album_id}/photos";

      protected CreateUploadUrl(Long userId, Long albumId, String token,
          PhotosPhotoCreateUploadUrlRequest content) {
        super(Eltaren.this, "PUT", REST_PATH, content, PhotosPhotoUploadUrlResponse.class);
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

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }
    }

    /**
     * Create a request for the method "photos.getUploadUrl".
     *
     * @param userId
     * @param photoId
     * @param token
     * @return the request
     */
    public GetUploadUrl getUploadUrl(Long userId, Long photoId, String token) throws IOException {
      GetUploadUrl result = new GetUploadUrl(userId, photoId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on photos/{photo_id}/upload_url with no body, answered with a
     * PhotosPhotoUploadUrlResponse. Required query parameters: user_id, token.
     */
    public class GetUploadUrl extends EltarenRequest<PhotosPhotoUploadUrlResponse> {

      private static final String REST_PATH = "photos/{photo_id}/upload_url";

      protected GetUploadUrl(Long userId, Long photoId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, PhotosPhotoUploadUrlResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.photoId = Preconditions.checkNotNull(photoId,
            "Required parameter photoId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      @Key("photo_id")
      private Long photoId;

      public Long getPhotoId() {
        return photoId;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }
    }

    /**
     * Create a request for the method "photos.delete".
     *
     * @param userId
     * @param albumId
     * @param photoId
     * @param token
     * @return the request
     */
    public Delete delete(Long userId, Long albumId, Long photoId, String token) throws IOException {
      Delete result = new Delete(userId, albumId, photoId, token);
      initialize(result);
      return result;
    }

    /**
     * DELETE on albums/{album_id}/photos/{photo_id} with no body. Required query parameters:
     * user_id, token.
     */
    public class Delete extends EltarenRequest<Void> {

      private static final String REST_PATH = "albums/{album_id}/photos/{photo_id}";

      protected Delete(Long userId, Long albumId, Long photoId, String token) {
        super(Eltaren.this, "DELETE", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.photoId = Preconditions.checkNotNull(photoId,
            "Required parameter photoId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      @Key("photo_id")
      private Long photoId;

      public Long getPhotoId() {
        return photoId;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
      }
    }

    /**
     * Create a request for the method "photos.requestDelete".
     *
     * @param userId
     * @param albumId
     * @param photoId
     * @param token
     * @return the request
     */
    public RequestDelete requestDelete(Long userId, Long albumId, Long photoId, String token)
        throws IOException {
      RequestDelete result = new RequestDelete(userId, albumId, photoId, token);
      initialize(result);
      return result;
    }

    /**
     * POST on albums/{album_id}/photos/{photo_id}/report with no body, answered with a
     * PhotosPhotoReportResponse (the URL of the report's page). Required query parameters:
     * user_id, token.
     */
    public class RequestDelete extends EltarenRequest<PhotosPhotoReportResponse> {

      private static final String REST_PATH = "albums/{album_id}/photos/{photo_id}/report";

      protected RequestDelete(Long userId, Long albumId, Long photoId, String token) {
        super(Eltaren.this, "POST", REST_PATH, null, PhotosPhotoReportResponse.class);
        this.userId = Preconditions.checkNotNull(userId,
            "Required parameter userId must be specified.");
        this.albumId = Preconditions.checkNotNull(albumId,
            "Required parameter albumId must be specified.");
        this.photoId = Preconditions.checkNotNull(photoId,
            "Required parameter photoId must be specified.");
        this.token = Preconditions.checkNotNull(token,
            "Required parameter token must be specified.");
      }

      @Key("user_id")
      private Long userId;

      public Long getUserId() {
        return userId;
      }

      @Key("album_id")
      private Long albumId;

      public Long getAlbumId() {
        return albumId;
      }

      @Key("photo_id")
      private Long photoId;

      public Long getPhotoId() {
        return photoId;
      }

      @Key
      private String token;

      public String getToken() {
        return token;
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
