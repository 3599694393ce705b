/*
 * Runs FloatMenu's two hide stages on the given looper. Message 100 closes the panel and queues
 * message 1 a second later, and message 1 docks the icon.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solvivik.overseassdk.common.DimenUtils;

class FloatMenuHandler extends Handler {
	final FloatMenu menu;

	FloatMenuHandler(FloatMenu menu, Looper looper) {
		super(looper);
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			menu.offsetX = 0.0F;
			if (menu.isVisible) {
				menu.isVisible = false;
				menu.menuLayout.setVisibility(View.GONE);
				menu.removeCloseOverlay();
				Message
						dockMsg = menu.hideHandler.obtainMessage();
				dockMsg.what = 1;
				menu.hideHandler.sendMessageDelayed(
						dockMsg, 1000L
				);
			}
		} else if (msg.what == 1) {
			// Half-hide the icon against its screen edge
			int offset = DimenUtils.dp2px(menu.context,
					25.5F);
			if (menu.isOnRight) {
				menu.iconContainer.setTranslationX(offset);
			} else {
				menu.iconContainer.setTranslationX(0 - offset);
			}
			menu.iconContainer.setAlpha(0.7F);
			menu.layoutParams.alpha = 0.9F;
		}
		super.handleMessage(msg);
	}
}
