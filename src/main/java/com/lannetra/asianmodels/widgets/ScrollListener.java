/*
 * Receives the scrolled view together with its new and previous x and y offsets.
 */
package com.lannetra.asianmodels.widgets;

public interface ScrollListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
