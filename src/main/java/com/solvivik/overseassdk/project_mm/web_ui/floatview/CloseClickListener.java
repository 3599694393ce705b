/*
 * Click handler that closes the float menu's item panel and removes the overlay view it was set on
 * from that view's parent.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class CloseClickListener implements View.OnClickListener {
	final FloatMenuToggleListener toggleListener;
	final View parentView;
	final LinearLayout overlay;

	CloseClickListener(FloatMenuToggleListener toggleListener, View parentView, LinearLayout overlay) {
		this.toggleListener = toggleListener;
		this.parentView = parentView;
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		// The parent view passed in must be a ViewGroup for the cast below.
		toggleListener.menu.menuLayout.setVisibility(View.GONE);
		((ViewGroup) parentView).removeView(overlay);
	}
}
