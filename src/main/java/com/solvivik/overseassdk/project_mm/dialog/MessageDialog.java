/*
 * Message dialog on the ss_common_dialog layout with a title, a hint and up to three buttons.
 * initView finds these views and scales them with ScreenAdapter. initHelper blocks outside-touch
 * closing and routes back presses to BackKeyCallbackListener, which leaves the dialog open. The
 * setters fill in text or reveal buttons and return this for chaining.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息提示对话框,包括了提示文字和1（2|3）个按钮
 */
public class MessageDialog extends BaseDialog {

    /**
     * Count of buttons added, and also the index of the next button to fill; its initializer runs
     * after the super constructor, which is harmless since initView never touches it.
     */
    private int buttonCount = 0;
    /**
     * Left without an initializer because initView fills it from the super constructor, before
     * field initializers run; an initializer would replace the filled list.
     */
    private List<TextView> buttons;
    private TextView hintView;
    private TextView titleView;

    public MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog create(Context context){
        return new MessageDialog(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutRes("ss_common_dialog");
    }


    public MessageDialog setHint(String hint){
        titleView.setVisibility(View.GONE);
        hintView.setText(hint);
        return this;
    }

    public MessageDialog addButton(String buttonText, OnButtonClickListener callback){
        // 默认0 1 2的顺序添加button设置
        if (buttonCount <= 2){
            TextView button = buttons.get(buttonCount);
            button.setText(buttonText);
            button.setOnClickListener(new ButtonClickListener(this,callback));
            button.setVisibility(View.VISIBLE);
            buttonCount++;
        }
        return this;
    }

    public MessageDialog setTexts(String title, String hint){
        // TextUtils.isEmpty is true for null or empty text. With only one text the title view is
        // hidden and that text goes into the hint view; with neither, nothing changes.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(hint)){
            titleView.setText(title);
            hintView.setText(hint);
        }else if (!TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
            hintView.setText(title);
        }else if (!TextUtils.isEmpty(hint)){
            titleView.setVisibility(View.GONE);
            hintView.setText(hint);
        }

        return this;
    }



    @Override
    protected void initView(View view, Context context) {

        if (buttons == null){
            buttons = new ArrayList<>();
        }
        ScreenAdapter.adaptPadding(findView(ResourceUtils.getIdRes("mm_ll_super")));
        hintView = findView(ResourceUtils.getIdRes("mm_tv_hint"));
        titleView = findView(ResourceUtils.getIdRes("mm_tv_title"));
        ScreenAdapter.adaptSize(hintView,true,false);
        ScreenAdapter.adaptMargin(hintView);
        ScreenAdapter.adaptTextSize(hintView);
        ScreenAdapter.adaptSize(titleView,true,false);
        ScreenAdapter.adaptMargin(titleView);
        ScreenAdapter.adaptTextSize(titleView);

        buttons.add(findView(ResourceUtils.getIdRes("mm_bt_3")));
        buttons.add(findView(ResourceUtils.getIdRes("mm_bt_2")));
        buttons.add(findView(ResourceUtils.getIdRes("mm_bt_1")));
        ScreenAdapter.adaptSize(buttons.get(0),false,true);
        ScreenAdapter.adaptMargin(buttons.get(0));
        ScreenAdapter.adaptPadding(buttons.get(0));
        ScreenAdapter.adaptTextSize(buttons.get(0));

        ScreenAdapter.adaptSize(buttons.get(1),false,true);
        ScreenAdapter.adaptMargin(buttons.get(1));
        ScreenAdapter.adaptPadding(buttons.get(1));
        ScreenAdapter.adaptTextSize(buttons.get(1));
        ScreenAdapter.adaptSize(buttons.get(2),false,true);
        ScreenAdapter.adaptMargin(buttons.get(2));
        ScreenAdapter.adaptPadding(buttons.get(2));
        ScreenAdapter.adaptTextSize(buttons.get(2));
    }

    @Override
    protected void initHelper(DialogHelper helper, Context context) {
        helper.setCancelableOnTouchOutside(false);
        helper.setBackKeyListener();
    }
}
