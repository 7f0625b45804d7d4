/*
 * Callback that reports an ExtendedScrollView's new and previous scroll offsets.
 */
package com.eltaren.activities.controllers;

public interface ExtendedScrollViewListener {
	void onScrollChanged(ExtendedScrollView scrollView, int x, int y, int oldx, int oldy);
}
