/*
 * Result wrapper pairing an error flag, an optional payload and an integer code.
 */
package com.eltaren.models;

public class GenericReturn<T> {
  /**
   * Defaults describe a non-error result with no data and code 0.
   */
  private Boolean isError = false;
  private T data = null;
  private int code = 0;

  public Boolean getIsError() {
    return isError;
  }

  public T getData() {
    return data;
  }

  public int getCode() { return code; }

  public void setIsError(Boolean isError) {
    this.isError = isError;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setCode(int code) { this.code = code; }

}
