/*
 * Opens the web page of the tapped float-menu item through WebPageLauncher, choosing the launcher
 * call by the item's external flag and title bar style.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

class MenuItemClickListener implements View.OnClickListener {
	final FloatMenuToggleListener toggleListener;
	final ArrayList items;
	final ImageView iconView;

	MenuItemClickListener(FloatMenuToggleListener toggleListener, ArrayList items, ImageView iconView) {
		this.toggleListener = toggleListener;
		this.items = items;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < this.items.size(); ++i) {
			// Matches by reference: only the first item that is the same object as the icon's tag
			// is opened. A view with no tag, or one tagged with an equal copy, opens nothing.
			if (this.iconView.getTag() == this.items.get(i)) {
				MenuItemModel
						currentItem = (MenuItemModel) this.items.get(i);
				String webUrl = currentItem.getWebUrl();

				int webWidth = currentItem.getWebWidth();
				int webHeight = currentItem.getWebHeight();
				String webTitle = currentItem.getItemTitle();
				String next = currentItem.getNextParam();
				int style = currentItem.getTitleBarStyle();
				// A value of 1 opens with a title bar, passing true when the style is 0 and false
				// otherwise; any other value uses openWebPageWithNext. Both paths need a non-empty
				// URL, pass 100 as the third argument and give the height before the width.
				if (currentItem.getbExternalWeb() == 1) {
					if (!TextUtils.isEmpty(webUrl)) {
						LogUtils.d(FloatMenu.TAG, "open float url = " + webUrl);
						if (style == 0) {
							WebPageLauncher.openWebPageWithTitleBar(webUrl, webTitle, 100, webHeight, webWidth, next, true);
						} else
							WebPageLauncher
									.openWebPageWithTitleBar(
											webUrl, webTitle, 100, webHeight, webWidth, next, false
									);
					}
				} else if (!TextUtils.isEmpty(webUrl)) {
					WebPageLauncher
							.openWebPageWithNext(webUrl, webTitle, 100, webHeight, webWidth, next);
				}
				break;
			}
		}
	}
}
