package com.appspot.eltaren;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Abstract request of this API.
 */
public abstract class EltarenRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client API client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public EltarenRequest(
      Eltaren client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // The client must be a Eltaren instance, because getAbstractGoogleClient casts it back to
    // Eltaren without a check.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Quota user identifier. */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** Data format for the response.
   */
  public String getAlt() {
    // Each @Key field here becomes a URL query parameter, not part of the body. When the URL is
    // built, a null field is left out and a set field is appended under its key name.
    return alt;
  }

  /** Data format for the response.
   */
  public EltarenRequest<T> setAlt(String alt) {
    // Returns this so settings can be chained. Passing null drops the parameter from the next URL
    // built.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public EltarenRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key.
   */
  public String getKey() {
    return key;
  }

  /** API key.
   */
  public EltarenRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    // Sent as the query parameter oauth_token rather than oauthToken, because of the name given in
    // @Key.
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user.
   */
  public EltarenRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks.
   */
  public EltarenRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Quota user identifier.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Quota user identifier.
   */
  public EltarenRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates.
   */
  public EltarenRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast holds because the constructor only accepts a Eltaren client.
   */
  @Override
  public final Eltaren getAbstractGoogleClient() {
    return (Eltaren) super.getAbstractGoogleClient();
  }

  /**
   * Overridden only to narrow the return type, so chained calls stay EltarenRequest<T>. The cast
   * holds because the superclass returns this same object.
   */
  @Override
  public EltarenRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (EltarenRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public EltarenRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (EltarenRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * parameterName is the wire name, for example "oauth_token". A name that no field declares is
   * still sent as an extra query parameter.
   */
  @Override
  public EltarenRequest<T> set(String parameterName, Object value) {
    return (EltarenRequest<T>) super.set(parameterName, value);
  }
}
