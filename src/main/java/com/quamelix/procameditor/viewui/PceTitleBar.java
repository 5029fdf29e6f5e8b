/*
 * Title bar that inflates a layout into this LinearLayout. The layout holds a spacer sized to the
 * status bar, a title, a background row and a left area with a back icon. The status bar height is
 * looked up once by reflection on the platform's internal dimension resource and cached in
 * ScreenUtils.statusBarHeight for every later bar. A tap on the back icon reaches the page of the
 * EditorPage.BackHandler given to setOnBackListener.
 */
package com.quamelix.procameditor.viewui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.editor.EditorPage;
import app.util.ScreenUtils;

import com.quamelix.procameditor.R;

//是一个组合模式自定义view
public class PceTitleBar extends LinearLayout implements View.OnClickListener {
    public View statusSpacer;
    public TextView titleView;
    public LinearLayout backgroundLayout;
    public RelativeLayout leftArea;
    public ImageView backIcon;
    public BackListener backListener;
    public int iconMode = 4;
    public int titleMode = 4;

    public PceTitleBar(Context context) {
        this(context, null);
    }

    public PceTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PceTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //将该view和一个布局文件绑定
        View root = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

        //子view初始化
        statusSpacer = root.findViewById(R.id.statusbar_spacer);
        titleView = root.findViewById(R.id.titlebar_title);
        root.findViewById(R.id.title_bar_right_area);
        leftArea = root.findViewById(R.id.title_bar_left_area);
        backIcon = root.findViewById(R.id.back_icon);
        backgroundLayout = root.findViewById(R.id.title_bar);
        root.findViewById(R.id.back_icon).setOnClickListener(this);

        //添加状态栏高度
        int deviceVsInt = Build.VERSION.SDK_INT;
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so the
        // spacer's parent in the layout must be a LinearLayout or this cast throws.
        LayoutParams lp = (LayoutParams) statusSpacer.getLayoutParams();
        //状态栏高度只读取一次，之后使用缓存值
        if (ScreenUtils.statusBarHeight == 0) {
            try {
                // Any failure here, including an unset ScreenUtils.appContext, is caught and only
                // printed.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                // The field holds a resource id, which is read as an object and parsed back from
                // its string form.
                int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                ScreenUtils.statusBarHeight = ScreenUtils.appContext.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the lookup failed and no height was cached, the spacer gets height 0. The params are
        // changed in place, which works because the first layout pass has not run yet.
        lp.height = ScreenUtils.statusBarHeight;
        statusSpacer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A back tap casts the listener, so a listener that is not an EditorPage.BackHandler
        // throws ClassCastException here.
        if (v.getId() == R.id.back_icon && backListener != null) {
            ((EditorPage.BackHandler) backListener).page.goBack();
        }
    }

    /**
     * Has no methods, and the click handler needs the object to be an EditorPage.BackHandler.
     */
    public interface BackListener {
    }

    /**
     * With no listener set, the back icon still shows but taps on it do nothing.
     */
    public void setOnBackListener(BackListener l) {
        this.backListener = l;
        if (iconMode > 3) {
            setIconMode(5);
        }
    }

    public void setTitle(String str) {
        titleView.setText(str);
        // titleMode starts at 4, so this runs only after setTitleMode has set a value below 4.
        if (titleMode < 4) {
            setTitleMode(2);
        }
    }

    /**
     * col is a colour value, not a resource id.
     */
    public void setBg(int col) {
        backgroundLayout.setBackgroundColor(col);
    }

    public void hideBackIcon() {
        backIcon.setVisibility(GONE);
    }

    /**
     * Hides the whole left area, and the back icon inside it goes with it.
     */
    public void hideLeftArea() {
        leftArea.setVisibility(GONE);
    }

    public void setIconMode(int iconMode) {
        this.iconMode = iconMode;
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

}
