package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersLoginResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersLoginResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("display_name")
  private String displayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String login;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("phone_number")
  private String phoneNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("profile_picture_url")
  private String profilePictureUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("tag_line")
  private String tagLine;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String token;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    // Four fields read snake_case names through Key arguments: display_name, phone_number,
    // profile_picture_url and tag_line.
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersLoginResponse setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UsersLoginResponse setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // Arrives as a JSON string, e.g. "1234" for 1234, and is parsed into this Long; a missing key
    // leaves null, so check before unboxing.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public UsersLoginResponse setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogin() {
    // login, email and token use their Java names as JSON keys, so renaming them breaks parsing.
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public UsersLoginResponse setLogin(String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public UsersLoginResponse setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public UsersLoginResponse setProfilePictureUrl(String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTagLine() {
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public UsersLoginResponse setTagLine(String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    // Null when the response had no token key; this class does not check its contents.
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public UsersLoginResponse setToken(String token) {
    this.token = token;
    return this;
  }

  @Override
  public UsersLoginResponse set(String fieldName, Object value) {
    // Names that match no keyed field are kept in the unknown-key map, so extra response keys are
    // not lost.
    return (UsersLoginResponse) super.set(fieldName, value);
  }

  @Override
  public UsersLoginResponse clone() {
    // Narrows the return type so callers need no cast.
    return (UsersLoginResponse) super.clone();
  }

}
