package com.appspot.flash_gap.eltaren;

/**
 * Flash Gap REST API.
 *
 * <p>
 * This class implements common GoogleClientRequest fields.
 * </p>
 */
public abstract class EltarenRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public EltarenRequest(Eltaren client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // The client is typed as Eltaren here, which is what lets getAbstractGoogleClient cast
    // without a check. content may be null for requests that carry no body.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /** String assigned to a user for quota purposes. */
  @com.google.api.client.util.Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  /** Data format for the response.
   */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public EltarenRequest<T> setAlt(String alt) {
    // Each @Key field on this request either fills a matching {name} in the URI template or is
    // added as a query parameter. A field left null is not sent.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public EltarenRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key.
   */
  public String getKey() {
    return key;
  }

  /** API key. */
  public EltarenRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public EltarenRequest<T> setOauthToken(String oauthToken) {
    // The JSON key is oauth_token, not the field name. Being a query parameter, the token becomes
    // part of the request URL.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public EltarenRequest<T> setPrettyPrint(Boolean prettyPrint) {
    // Boolean rather than boolean, so the value can stay null and be left out of the request
    // entirely.
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** String assigned to a user for quota purposes.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** String assigned to a user for quota purposes. */
  public EltarenRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public EltarenRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast always holds because the only constructor takes a Eltaren. final keeps subclasses
   * from returning a different client type.
   */
  @Override
  public final Eltaren getAbstractGoogleClient() {
    return (Eltaren) super.getAbstractGoogleClient();
  }

  /**
   * This and the next two overrides only narrow the return type, so chained calls keep
   * EltarenRequest<T>. Behaviour is the superclass's.
   */
  @Override
  public EltarenRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (EltarenRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public EltarenRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (EltarenRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public EltarenRequest<T> set(String parameterName, Object value) {
    return (EltarenRequest<T>) super.set(parameterName, value);
  }
}
