// Stand-in for the Getui push SDK (com.igexin.sdk): there is no push server; the service hands each Intent it is started with to the callback its action names.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    /** Extra "pid" (int). */
    public static final String ACTION_SERVICE_PID = "com.igexin.sdk.action.SERVICE_PID";
    /** Extra "clientid" (String). */
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    /** Extra "payload" (byte[]). */
    public static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";
    /** Extra "online" (boolean). */
    public static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.ONLINE_STATE";
    public static final String ACTION_COMMAND_RESULT = "com.igexin.sdk.action.COMMAND_RESULT";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.igexin.sdk.action.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.igexin.sdk.action.NOTIFICATION_CLICKED";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_SERVICE_PID:
                    onReceiveServicePid(this, intent.getIntExtra("pid", 0));
                    break;
                case ACTION_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra("clientid"));
                    break;
                case ACTION_MESSAGE_DATA:
                    // Only the payload is filled in, unlike Getui, whose pass-through message also
                    // carries task and message ids.
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
                    break;
                case ACTION_ONLINE_STATE:
                    onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
                    break;
                case ACTION_COMMAND_RESULT:
                    // The command result comes empty in this stub, unlike Getui, whose result
                    // names the command's action.
                    onReceiveCommandResult(this, new GTCmdMessage());
                    break;
                case ACTION_NOTIFICATION_ARRIVED:
                    // Notification messages come without title, content or ids here, unlike
                    // Getui's, which carry the shown notification's fields.
                    onNotificationMessageArrived(this, new GTNotificationMessage());
                    break;
                case ACTION_NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(this, new GTNotificationMessage());
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
