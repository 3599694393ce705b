package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class CloseClickListener implements View.OnClickListener {
	final FloatMenuToggleListener outer;
	final View parentView;
	final LinearLayout menuLayout;

	CloseClickListener(FloatMenuToggleListener outer, View parentView, LinearLayout menuLayout) {
		this.outer = outer;
		this.parentView = parentView;
		this.menuLayout = menuLayout;
	}

	@Override
	public void onClick(View v) {
		// Hides the menu list, then detaches the given layout. parentView must be a ViewGroup, or
		// the cast throws.
		outer.menu.menuLayout.setVisibility(View.GONE);
		((ViewGroup) parentView).removeView(menuLayout);
	}
}
