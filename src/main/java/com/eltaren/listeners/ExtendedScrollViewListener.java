/*
 * Callback receiving an ExtendedScrollView's new and previous scroll offsets.
 */
package com.eltaren.listeners;

import com.eltaren.controllers.ExtendedScrollView;

public interface ExtendedScrollViewListener {
  void onScrollChanged(ExtendedScrollView scrollView, int x, int y, int oldx, int oldy);
}
