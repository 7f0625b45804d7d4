package com.eltaren.models;

import org.joda.time.DateTime;

/**
 * Account details gathered across the three sign-up screens and passed to UserBusiness.Create.
 * reffered_by is the login of the user whose link brought the new user, or null.
 */
public class UserCreationDataObject {

  private String login;
  private String password;
  private String email;
  private String display_name;
  private DateTime birthday;
  /**
   * Empty, not null, until a picture is chosen: the third screen tests it with isEmpty().
   */
  private String picture = "";
  private String reffered_by;

  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getDisplay_name() {
    return display_name;
  }

  public void setDisplay_name(String display_name) {
    this.display_name = display_name;
  }

  public DateTime getBirthday() {
    return birthday;
  }

  public void setBirthday(DateTime birthday) {
    this.birthday = birthday;
  }

  public String getPicture() {
    return picture;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public String getReffered_by() {
    return reffered_by;
  }

  public void setReffered_by(String reffered_by) {
    this.reffered_by = reffered_by;
  }
}
