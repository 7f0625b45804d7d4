package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersCreateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersCreateRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime birthday;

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
  @com.google.api.client.util.Key
  private String login;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String password;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getBirthday() {
    // Written as RFC 3339 text; a DateTime built as date-only omits the time part.
    return birthday;
  }

  /**
   * @param birthday birthday or {@code null} for none
   */
  public UsersCreateRequest setBirthday(com.google.api.client.util.DateTime birthday) {
    this.birthday = birthday;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    // Goes out under display_name; the other fields here use their Java names as JSON keys.
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersCreateRequest setDisplayName(String displayName) {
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
  public UsersCreateRequest setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public UsersCreateRequest setLogin(String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPassword() {
    // Held and serialized as given; each null field here is left out of the body instead of being
    // sent as null.
    return password;
  }

  /**
   * @param password password or {@code null} for none
   */
  public UsersCreateRequest setPassword(String password) {
    this.password = password;
    return this;
  }

  @Override
  public UsersCreateRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds; unknown names are still serialized as
    // extra keys.
    return (UsersCreateRequest) super.set(fieldName, value);
  }

  @Override
  public UsersCreateRequest clone() {
    // Narrows the return type so copies need no cast.
    return (UsersCreateRequest) super.clone();
  }

}
