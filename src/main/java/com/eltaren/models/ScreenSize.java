package com.eltaren.models;

/**
 * Full size of the display in pixels, system bars included.
 */
public class ScreenSize {

  public int width;
  public int height;

  public ScreenSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
