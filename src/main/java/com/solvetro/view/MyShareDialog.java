/*
 * Activity styled as a bottom share sheet. start packs the title, picture URL, link and text into
 * extras, getIntentData reads them back, and the clicked target decides the route. The two WeChat
 * targets differ only in the scene they pass to shareToWechat. QQ and Weibo both go through
 * shareToApp with a package name and their not-installed message. Once a share is handed off the
 * sheet finishes; a missing app leaves it open after a toast.
 */
package com.solvetro.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;

/**
 * Share sheet, shown as an activity at the bottom of the screen. WeChat and Moments go through
 * the WeChat SDK as a web page card; QQ and Weibo get the title, text and link through the
 * system share to their app. A missing app is reported with a toast.
 */
public class MyShareDialog extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMG_URL = "img_url";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CONTENT = "content";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int THUMB_SIZE = 150;

    @BindView(R.id.share_to_wechat)
    TextView shareToWechat;
    @BindView(R.id.share_to_qq)
    TextView shareToQq;
    @BindView(R.id.share_to_weibo)
    TextView shareToWeibo;
    @BindView(R.id.share_to_moment)
    TextView shareToMoment;

    private String title;
    private String imgUrl;
    private String url;
    private String content;

    /**
     * Any value may be null or empty: shareToApp skips empty parts, and shareToWechat skips the
     * thumbnail when the picture URL is empty.
     */
    public static void start(Context context, String title, String imgUrl, String url, String content) {
        Intent intent = new Intent(context, MyShareDialog.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        imgUrl = intent.getStringExtra(EXTRA_IMG_URL);
        url = intent.getStringExtra(EXTRA_URL);
        content = intent.getStringExtra(EXTRA_CONTENT);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes the activity window a full-width sheet on the bottom edge; touches outside it
        // finish the activity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        shareToWechat.setText(R.string.share_wechat);
        shareToMoment.setText(R.string.share_moment);
        shareToQq.setText(R.string.share_qq);
        shareToWeibo.setText(R.string.share_weibo);
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.share_to_wechat, R.id.share_to_qq, R.id.share_to_weibo, R.id.share_to_moment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_to_wechat:
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_to_moment:
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.share_to_qq:
                shareToApp(QQ_PACKAGE, "您还未安装QQ客户端");
                break;
            case R.id.share_to_weibo:
                shareToApp(WEIBO_PACKAGE, "您还未安装微博客户端");
                break;
            default:
                break;
        }
    }

    /**
     * Sends a web page card; its thumbnail is the share picture, loaded off the main thread.
     */
    private void shareToWechat(final int scene) {
        // The api object is created on each share; without WeChat installed, a toast is shown and
        // the sheet stays open.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, Configuration.WECHAT_APP_ID, false);
        api.registerApp(Configuration.WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            CommonUtils.showShortToast(this, "您还未安装微信客户端");
            return;
        }
        // The application context is handed to the thread so the image load does not keep the
        // finishing activity alive.
        final Context appContext = getApplicationContext();
        // Glide's submit().get() blocks until the picture arrives, so the card is built and sent
        // off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                final WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = title;
                message.description = content;
                if (!TextUtils.isEmpty(imgUrl)) {
                    try {
                        // Requests the picture at THUMB_SIZE by THUMB_SIZE pixels; any failure
                        // leaves the card without a thumbnail.
                        Bitmap thumb = Glide.with(appContext).asBitmap().load(imgUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
                        message.setThumbImage(thumb);
                    } catch (Exception e) {
                        // The card is sent without a thumbnail.
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time is appended so that each request carries a different
                // transaction tag.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = message;
                req.scene = scene;
                api.sendReq(req);
            }
        }).start();
        // Runs right after the thread starts, so the sheet closes while the card is still being
        // prepared.
        finish();
    }

    private void shareToApp(String packageName, String notInstalled) {
        // Joins the non-empty parts with newlines; the trim below drops a trailing newline when
        // the link is missing. Example: title "A", no content and link "u" give "A\nu"; title "A"
        // alone gives "A".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content).append('\n');
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        // Setting the package aims the send at that app only; if the app is absent, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
            // finish runs only after a successful start; on failure the toast shows and the sheet
            // stays.
            finish();
        } catch (ActivityNotFoundException e) {
            CommonUtils.showShortToast(this, notInstalled);
        }
    }
}
