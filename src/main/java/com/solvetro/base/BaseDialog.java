package com.solvetro.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose content is set up in the constructor: the layout from getLayoutId, then findViews,
 * setWindowParam and addListener. Subclasses can therefore fill their views before show().
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        findViews();
        setWindowParam();
        addListener();
    }

    /**
     * Sizes the window and places it with the given gravity.
     */
    protected void setWindowParams(int width, int height, int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    /**
     * Only places the window; its size stays as the theme gives it.
     */
    protected void setWindowParams(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void findViews();

    protected abstract void setWindowParam();

    protected abstract void addListener();
}
