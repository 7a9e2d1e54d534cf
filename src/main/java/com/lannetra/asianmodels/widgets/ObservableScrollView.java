/*
 * A ScrollView that forwards each change of scroll position to at most one ScrollListener, after
 * the normal ScrollView handling has run.
 */
package com.lannetra.asianmodels.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{

	private ScrollListener listener = null;

	
	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollListener sl) {
		// Replaces any earlier listener; passing null stops the forwarding.
		listener = sl;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		
		super.onScrollChanged(x, y, oldx, oldy);
		if (listener != null) {
			// The view passes itself, so one listener can tell several views apart.
			listener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
