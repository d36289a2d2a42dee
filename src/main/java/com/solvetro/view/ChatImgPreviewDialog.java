/*
 * Full-screen dialog on a black background that loads a picture from a URL into a zoomable
 * PhotoView. show(url) starts the load through GlideUtil and then shows the dialog, so the picture
 * may appear a moment after the dialog. A tap on the picture or the back key closes it.
 */
package com.solvetro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.photoview.PhotoView;

/**
 * Full-screen picture that can be zoomed; a tap closes it.
 */
public class ChatImgPreviewDialog extends BaseDialog {

    private PhotoView photoView;

    public ChatImgPreviewDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        // Back cancels the dialog. The window fills the screen, so there is no outside area to
        // touch.
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_img_preview;
    }

    @Override
    protected void findViews() {
        photoView = findViewById(R.id.photo_view);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // getWindow can return null, so the black background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    protected void addListener() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String url) {
        GlideUtil.loadImage(mContext, url, photoView);
        show();
    }
}
