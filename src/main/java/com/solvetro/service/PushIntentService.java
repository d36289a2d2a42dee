/*
 * Receives push callbacks from the push SDK's GTIntentService and turns them into app actions.
 * When the SDK hands over a client id, the id is stored locally and uploaded to the backend. When
 * a transmit message arrives, its payload is parsed from JSON into a GeTuiBean, and its numeric
 * type picks the outcome. Type 14 leads to a private-message notification or a chat refresh event,
 * type 13 opens a URI in an outside app, and type 17 is dropped. Types 0 to 12, 15 and 16 lead to
 * a system notification whose tap opens the matching screen, and other type values also reach a
 * notification, with no tap target. All notifications go through showNotification on one channel
 * with one fixed id, so a newer push replaces the one shown before it.
 */
package com.solvetro.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.activity.message.SystemMessageActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.PushParams;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.base.Settings;
import com.solvetro.bean.GeTuiBean;
import com.solvetro.event.MessageEvent;
import com.solvetro.event.RefreshChatEvent;
import com.solvetro.event.RefreshMsgEvent;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK calls these overrides itself, so the class only reacts to them; besides the EventBus
 * posts, its only other shared state is what PreferenceUtil and Settings hold.
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    /**
     * The SDK delivers the client id here once it has registered this device. The id is saved
     * under the "my_save" key and then sent to the server, so that pushes can be addressed to this
     * device.
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("Cid", "onReceiveClientId ----------->  = " + clientId);
        PreferenceUtil.save("my_save", clientId);
        uploadPushId(clientId);
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Log.d("GTIntentService", "收到推送");
        // MessageEvent is posted before any payload check, so subscribers hear about every
        // transmit message, even one with a null or empty payload.
        EventBus.getDefault().post(new MessageEvent());
        if (Settings.DEBUG && message.getPayload() != null)
            Log.e("GTIntentService", "GTTransmitMessage -> " + new String(message.getPayload()));
        if (message.getPayload() == null) {
            return;
        }
        //刷新消息列表
        EventBus.getDefault().post(new RefreshMsgEvent());
        String text = new String(message.getPayload());
        // A payload of only whitespace, such as "  ", ends the method here, after both events have
        // already been posted.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        GeTuiBean bean = new Gson().fromJson(text, GeTuiBean.class);
        if (bean == null) {
            return;
        }
        // The type is a boxed Integer, so this null check must come before the == comparisons
        // below, which unbox it.
        if (bean.getType() == null) {
            return;
        }
        // Type 14 is a private message. When Settings.isChat is false, a notification is built
        // that opens ChatActivity with the sender title as "name" and thirdId as "token". When it
        // is true, only RefreshChatEvent is posted and no notification is shown.
        if (bean.getType() == 14) {
            if (!Settings.isChat) {
                Intent intent_home = new Intent(context, ChatActivity.class);
                intent_home.putExtra("name", bean.getTitle());
                intent_home.putExtra("token", bean.getThirdId());
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent_home, PendingIntent.FLAG_CANCEL_CURRENT);
                // The preference defaults to 0, so notifications stay on until something stores a
                // non-zero value. The payload's own content is replaced by a fixed text before the
                // notification is shown.
                if (PreferenceUtil.getInt("switchPrivateMsg",0)==0){
                    bean.setContent("有新的私信");
                    showNotification(context, "私信", resultPendingIntent, bean);
                }
            } else {
                EventBus.getDefault().post(new RefreshChatEvent());
            }
            return;
        } else if (bean.getType()==13){
            try {
                Intent intent=new Intent();
                intent.setData(Uri.parse(bean.getThirdId()));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The Context here is a service, not an activity, so NEW_TASK is required; without
                // it startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clearing the component and the selector leaves the intent implicit, so it is
                // resolved only through the intent filters that match the URI.
                intent.setComponent(null);
                intent.setSelector(null);
                // If no activity resolves, nothing is started, which avoids
                // ActivityNotFoundException. Any other exception, such as one from a null thirdId,
                // is caught and only logged.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        long thirdId;
        try {
            // An empty or missing thirdId gives 0. A numeric one such as "42" gives 42L, while a
            // non-numeric one such as "abc" makes Long.valueOf throw, and the catch below also
            // sets 0. Detail screens therefore can receive id 0.
            thirdId = TextUtils.isEmpty(bean.getThirdId()) ? 0 : Long.valueOf(bean.getThirdId());
        } catch (Exception e) {
            thirdId = 0L;
        }
        Intent intent;
        // Both values stay null for any type the switch does not match, such as 18.
        // showNotification is then still called, with a null ticker and no content intent, so
        // tapping that notification opens nothing.
        PendingIntent resultPendingIntent = null;
        String ticker = null;
        switch (bean.getType()) {
            // Each detail case passes thirdId under the "id" extra. Every PendingIntent uses
            // request code 0 with FLAG_CANCEL_CURRENT. Extras do not count when Android matches
            // PendingIntents, so a newer push to the same screen cancels the older PendingIntent
            // and carries the newer id.
            case 1:
                intent = new Intent(context, NoteDetailsActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "笔记";
                break;
            case 2:
                intent = new Intent(context, MarketDetailsActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "集市";
                break;
            case 3:
                intent = new Intent(context, QuestionDetailsActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "问答";
                break;
            case 4:
                intent = new Intent(context, LocalServiceDetailsActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "本地服务";
                break;
            case 5:
                intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "二手车";
                break;
            case 6:
                intent = new Intent(context, ActivitiesDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "活动";
                break;
            case 7:
                intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "生意合作";
                break;
            case 8:
                intent = new Intent(context, ParkingDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "停车位租赁";
                break;
            case 9:
                intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "招聘信息";
                break;
            case 10:
                intent = new Intent(context, HouseRentDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "房屋租赁";
                break;
            case 11:
                intent = new Intent(context, HouseNeedDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "房屋求租";
                break;
            case 12:
                intent = new Intent(context, OtherServiceDetailsActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "其他服务";
                break;
            case 15:
                intent = new Intent(context, MotoDetailActivity.class);
                intent.putExtra("id", thirdId);
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ticker = "摩托车";
                break;
            // Types 0 and 16 carry no id. Type 0 opens HomePageActivity, and type 16 opens
            // SystemMessageActivity.
            case 0:
                ticker = "系统消息";
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        new Intent(context, HomePageActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                break;
            case 16:
                ticker = "系统消息";
                resultPendingIntent = PendingIntent.getActivity(context, 0,
                        new Intent(context, SystemMessageActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                break;
        }
        // Type 17 falls through the switch with nothing set and returns here, so it only triggers
        // the two refresh events posted earlier.
        if (17 == bean.getType()) {
            return;
        }
        showNotification(context, ticker, resultPendingIntent, bean);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }


    /**
     * Saves the id again under the same key, then posts it with type 2 to
     * "common/uploadDeviceToken". The sign field is computed from the params after type and token
     * are set, so it covers both. Success and failure are both ignored, and nothing retries a
     * failed upload.
     */
    private void uploadPushId(String clientId) {
        if (clientId == null) {
            return;
        }
        PreferenceUtil.save("my_save", clientId);
        PushParams paramse = new PushParams();
        paramse.setType(2);
        paramse.setDevice_token(clientId);
        paramse.setSign(CommonUtils.getMapParams(paramse));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("common/uploadDeviceToken", CommonUtils.getPostMap(paramse)), new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult data) {
            }

            @Override
            public void onFailed(Throwable e, int errorType) {
            }
        }));
    }

    /**
     * Builds and shows a high-priority notification. An empty title falls back to the app name,
     * and empty content becomes "". The ticker and content intent are passed through unchanged,
     * even when null.
     */
    private void showNotification(Context context, String ticker, PendingIntent contentIntent, GeTuiBean bean) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(SolveTroApplication.getContext(), Configuration.PERSONAL_MSG_NOTIFICATION_ID)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setTicker(ticker)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo))
                        .setContentTitle(TextUtils.isEmpty(bean.getTitle()) ? getResources().getString(R.string.app_name) : bean.getTitle())
                        .setContentText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent())
                        .setContentIntent(contentIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) SolveTroApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, a notification posted to a channel that does not exist is not shown.
        // The channel is therefore created before notify on every call. Creating a channel that
        // already exists with the same id only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);// The user-visible name of the channel.
            String description = getString(R.string.app_name);// The user-visible description of the channel.
            NotificationChannel mChannel = new NotificationChannel(Configuration.PERSONAL_MSG_NOTIFICATION_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(description);// Configure the notification channel.
            this.getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
        }

        if (mNotificationManager != null) {
            // The fixed id 1012 means each new push replaces the notification currently on screen
            // instead of adding another.
            mNotificationManager.notify(1012, mBuilder.build());
        }
    }
}
