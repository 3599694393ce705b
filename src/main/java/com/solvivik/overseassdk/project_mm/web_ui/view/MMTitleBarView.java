/*
 * Title bar widget inflated from ss_title_bar into itself. It holds a title text, left and right
 * icon buttons and a divider line. Sizes, margins, padding and text size are rescaled through
 * ScreenAdapter once, at construction. Pages change the title and wire icon clicks and visibility
 * through the setters. TitleBarPageView finds the bar in its page layout by the mm_tbv_title id.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;

/**
 * 标题栏View
 */
public class MMTitleBarView extends LinearLayout {

    private ImageView mLeftView;
    private ImageView mRightView;
    private TextView mTitleTextView;

    public MMTitleBarView(Context context) {
        this(context, null);
    }

    public MMTitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children of the bar, so
        // the lookups below search the bar itself.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutRes("ss_title_bar"), this);

        mTitleTextView = view.findViewById(ResourceUtils.getIdRes("mm_tv_title"));
        ScreenAdapter.scaleTextSize(mTitleTextView);
        ScreenAdapter.scaleSize(mTitleTextView, true, false);
        // Both icons get size, margins and padding scaled, so their touch area grows with the
        // screen too.
        mLeftView = view.findViewById(ResourceUtils.getIdRes("mm_im_left"));
        ScreenAdapter.scaleView(mLeftView);
        ScreenAdapter.scaleViewMargins(mLeftView);
        ScreenAdapter.scaleViewPadding(mLeftView);
        mRightView = view.findViewById(ResourceUtils.getIdRes("mm_im_right"));
        ScreenAdapter.scaleView(mRightView);
        ScreenAdapter.scaleViewMargins(mRightView);
        ScreenAdapter.scaleViewPadding(mRightView);
        // The divider is scaled here but not kept in a field, so it cannot be changed after
        // construction.
        TextView mLineView = view.findViewById(ResourceUtils.getIdRes("mm_tv_line"));
        ScreenAdapter.scaleSize(mLineView, false, true);
        ScreenAdapter.scaleViewMargins(mLineView);

    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftIconVisibility(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    public void setOnClickLeftIconListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * TitleBarPageView installs RightIconClickListener here and hides the icon; subclasses may
     * show it or replace the listener.
     */
    public void setOnClickRightIconListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        mRightView.setVisibility(visibility);
    }

}
