package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of the user's contacts
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FriendsFindRequest extends com.google.api.client.json.GenericJson {

  /**
   * List of the user's contacts
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> contacts;

  /**
   * List of the user's contact names
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("contacts_names")
  private java.util.List<java.lang.String> contactsNames;

  /**
   * List of the user's contacts
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getContacts() {
    return contacts;
  }

  /**
   * List of the user's contacts
   * @param contacts contacts or {@code null} for none
   */
  public FriendsFindRequest setContacts(java.util.List<java.lang.String> contacts) {
    // The list is stored as given, not copied, so later edits by the caller show up in the
    // request.
    this.contacts = contacts;
    return this;
  }

  /**
   * List of the user's contact names
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getContactsNames() {
    return contactsNames;
  }

  /**
   * List of the user's contact names
   * @param contactsNames contactsNames or {@code null} for none
   */
  public FriendsFindRequest setContactsNames(java.util.List<java.lang.String> contactsNames) {
    // Sent under contacts_names; this class does not tie its length or order to contacts.
    this.contactsNames = contactsNames;
    return this;
  }

  @Override
  public FriendsFindRequest set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. contacts_names, not contactsNames.
    return (FriendsFindRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsFindRequest clone() {
    // The copy keeps this class, so the cast holds.
    return (FriendsFindRequest) super.clone();
  }

}
