package com.eltaren.models;

import java.io.Serializable;

/**
 * Serializable holder for a friend share: the login of the user whose link opened the app. It
 * travels between screens as the "branch_share" extra.
 */
public class BranchShareObject implements Serializable {

  String login;

  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }
}
