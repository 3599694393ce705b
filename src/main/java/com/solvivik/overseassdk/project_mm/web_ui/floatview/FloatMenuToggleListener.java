/*
 * Handles taps on the floating icon: each tap rebuilds the popup from scratch, then opens or
 * closes it. The popup layout depends on the side of the screen the float sits on. Its header
 * shows the custom icon or the default one. It lists one row per entry in the cached init model's
 * menu list, each with a title, an icon loaded through menu.loadIcon, an unread dot and a
 * MenuItemClickListener. The listener reads and writes FloatMenu's shared fields: menuLayout,
 * closeOverlay, isOnRight and isDragging.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

/**
 * 点击事件
 */
class FloatMenuToggleListener implements View.OnClickListener {

    /**
     * 上下文
     */
    final Context context;
    /**
     * This is the custom header icon; when it is null, the popup shows defaultIconBitmap instead.
     */
    final Bitmap iconBitmap;
    final Bitmap defaultIconBitmap;
    final FloatMenu menu;

    FloatMenuToggleListener(FloatMenu menu, Context context, Bitmap iconBitmap, Bitmap defaultIconBitmap) {
        this.menu = menu;
        this.context = context;
        this.iconBitmap = iconBitmap;
        this.defaultIconBitmap = defaultIconBitmap;
    }

    @Override
    public void onClick(View v) {

        LogUtils.d("rootFloatView onClick");

        // Clearing the old content first keeps each tap from adding a second popup on top of the
        // previous one.
        menu.menuLayout.removeAllViews();
        menu.removeCloseOverlay();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View popupView = null;
        // isOnRight picks between the right-side and left-side popup layouts. Both layouts must
        // contain the ids looked up below, because every result is used without a null check.
        if (menu.isOnRight) {
            int rootLayout = ResourceUtils.getLayoutRes("ss_float_popup_window_right");
            popupView = View.inflate(context, rootLayout, null);
        } else {
            int rootLayout = ResourceUtils.getLayoutRes("ss_float_popup_window_left");
            popupView = View.inflate(context, rootLayout, null);
        }

        ImageView floatIcon = popupView.findViewById(ResourceUtils.getIdRes("fk_iv_float_icon"));

        if (iconBitmap != null) {
            floatIcon.setImageBitmap(iconBitmap);
        } else {
            floatIcon.setImageBitmap(defaultIconBitmap);
        }

        LinearLayout linearLayout = popupView.findViewById(ResourceUtils.getIdRes("fk_ll_float_menu"));

        LinearLayout viewList = new LinearLayout(context);
        viewList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The list is read again on every tap, so a changed list shows on the next open. The init
        // model and its list must be non-null here; FloatViewManager.refresh only shows the float
        // when both exist and the list is non-empty.
        ArrayList<MenuItemModel> itemList = ApplicationCache.getInstance().getInitModel().getMenuList();

        for (int i = 0; i < itemList.size(); i++) {

            View view = View.inflate(context, ResourceUtils.getLayoutRes("ss_float_menu_item"), null);

            ImageView channelIcon = view.findViewById(ResourceUtils.getIdRes("fk_iv_float_popup_channel"));

            MenuItemModel menuItem = itemList.get(i);
            // The icon view is tagged with its model, and MenuItemClickListener receives that view
            // along with the whole list.
            channelIcon.setTag(itemList.get(i));

            ImageView redDot = view.findViewById(ResourceUtils.getIdRes("fk_iv_float_menu_dot"));
            // A count of 0 or below uses INVISIBLE rather than GONE, so the dot keeps its space
            // and every row has the same layout.
            if (menuItem.getMsgCount() > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.INVISIBLE);
            }

            menu.loadIcon(menuItem.getItemUrl(), channelIcon);

            TextView itemName = view.findViewById(ResourceUtils.getIdRes("fk_tv_float_popup_protect"));
            itemName.setText(menuItem.getItemTitle());

            RelativeLayout itemLayout = view.findViewById(ResourceUtils.getIdRes("fk_ll_float_menu_item"));

            itemLayout.setOnClickListener(new MenuItemClickListener(this, itemList, channelIcon));

            viewList.addView(view);

        }

        linearLayout.addView(viewList);

        menu.menuLayout.addView(popupView);

        // While isDragging is set, the content is still rebuilt but the open or closed state is
        // not flipped. Otherwise VISIBLE becomes GONE and GONE becomes VISIBLE.
        if (!menu.isDragging) {
            if (menu.menuLayout.getVisibility() == View.VISIBLE) {
                menu.menuLayout.setVisibility(View.GONE);
            } else {
                menu.menuLayout.setVisibility(View.VISIBLE);
            }
        }

        LogUtils.d("mFloatMenuLine.getVisibility() == View.VISIBLE " + menu.menuLayout.getVisibility());

        // When the menu is open, a transparent view filling the activity's decor root is added, and
        // CloseClickListener gets that view so a tap outside the menu closes it. It is taken off
        // again whenever the menu closes. ResourceUtils.getContext() must be an Activity; otherwise
        // the cast throws, the error is logged, and the menu stays open without the extra view.
        if (menu.menuLayout.getVisibility() == View.VISIBLE) {

            try {

                // The window's root view is cast to ViewGroup so the overlay can be added over the
                // whole window.
                View view = ((Activity) ResourceUtils.getContext()).getWindow().getDecorView().getRootView();

                LinearLayout overlay = new LinearLayout(context);

                overlay.setBackgroundColor(Color.TRANSPARENT);

                overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                overlay.setOnClickListener(new CloseClickListener(this, view, overlay));

                ((ViewGroup) view).addView(overlay);
                // The overlay is stored so that removeCloseOverlay can take it off at the start of
                // the next tap.
                menu.closeOverlay = overlay;

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(FloatMenu.TAG, "mFloatMenuLine.getVisibility() == View.VISIBLE e:" + e.toString());
            }

        }

    }

}
