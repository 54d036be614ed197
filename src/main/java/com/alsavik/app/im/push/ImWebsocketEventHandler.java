/*
 * Listens on the default EventBus for peer-to-peer message events from a websocket and writes each
 * one into the NIM client's local message store. An outgoing message is saved as sent, and an
 * incoming one is inserted under the sender's account. An incoming message can also raise a system
 * notification that opens the chat. The static chatting account is shared state:
 * setChattingAccount sets it and passes it to NIM, and the event handler reads it to decide
 * whether to notify. No events arrive until registerEventBusListener has been called once.
 */
package com.alsavik.app.im.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.alsavik.masti.R;

import com.base.common.base.BaseApplication;
import com.base.common.util.event.Event;
import com.blankj.utilcode.util.AppUtils;
import com.alsavik.app.im.custom.GiftAttachment;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.IMActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import app.util.JsonUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.app.NotificationCompat;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

public class ImWebsocketEventHandler {
    /**
     * The only registered subscriber. Keeping it here stops repeated calls from registering the
     * handler twice.
     */
    private static ImWebsocketEventHandler mInstance;

    /**
     * Private so that only registerEventBusListener creates it. Registering here makes
     * onComingEvent receive Event posts.
     */
    private ImWebsocketEventHandler() {

        EventBus.getDefault().register(this);
    }

    /**
     * Starts at NIM's "no chat open" value. onComingEvent skips notifications when this is "all"
     * or equals the sender's account.
     */
    public static String currentChattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    public static SessionTypeEnum currentChattingSessionType= SessionTypeEnum.None;



    /**
     * Returns 32 lowercase hex characters: a 36-character random UUID with its four dashes
     * removed. Each inserted message gets a new one, so two events never share a uuid.
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * Only the first call has an effect; later calls find the instance already there and do
     * nothing.
     */
    public static void registerEventBusListener(){
        if (mInstance == null) {
            mInstance = new ImWebsocketEventHandler();
        }
    }

    /**
     * First stores the account and session type, then passes them to NIM, and then clears any
     * notification already shown for that chat. Any failure in that last step is swallowed, so the
     * chatting account is still recorded.
     */
    public static void setChattingAccount(String account, SessionTypeEnum sessionType) {
        currentChattingAccount = account;
        currentChattingSessionType = sessionType;
        NIMClient.getService(MsgService.class).setChattingAccount(currentChattingAccount, sessionType);
        if (sessionType == SessionTypeEnum.P2P) {
            try {
                // the notification id is the numeric part of the account after its three-letter prefix
                NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                int mNotifyId = Integer.parseInt(account.substring(3));
                // For example, "eve12345" cancels id 12345, which is the id triggerNotification
                // posts for sender 12345.
                mNotificationManager.cancel(mNotifyId);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds and posts a notification that opens IMActivity for account "eve" plus entityId. The
     * notification id and the PendingIntent request code are both (int) entityId, so a newer
     * message from the same sender replaces the older notification. Any exception is swallowed,
     * and in that case no notification is shown.
     */
    private void triggerNotification(IMMessage imMessage, long entityId) {
        try {
            Context context = BaseApplication.getAppContext();
            Intent intent = new Intent();
            intent.setClass(context, IMActivity.class);
            intent.putExtra("imUsername", "eve" + entityId);

            // This fallback stays for message types not listed below, and for custom messages
            // whose subtype is neither 1 nor 2.
            String contentText = "Message";

            switch (imMessage.getMsgType()) {
                case text:
                case tip:
                    contentText = imMessage.getContent();
                    break;
                case image:
                    contentText = context.getString(R.string.a8u);
                    break;
                case audio:
                    contentText = context.getString(R.string.a8r);
                    break;
                case custom:
                    // onComingEvent only builds custom messages with a GiftAttachment. Any other
                    // attachment throws here, the outer catch takes it, and nothing is posted.
                    GiftAttachment giftAttachment = (GiftAttachment)imMessage.getAttachment();
                    switch (imMessage.getSubtype()) {
                        case 1:
                            // The resource string is given the gift count first and the gift name
                            // second.
                            contentText = StringUtils.format(ResourceUtils.getString(context, R.string.a6n), giftAttachment.getData().getNumber(), giftAttachment.getData().getGift().getName());
                            break;
                        case 2:
                            // Call type 1 picks one string, and every other call type picks the
                            // other.
                            if (giftAttachment.getData().getCall().getType() == 1) {
                                contentText = context.getString(R.string.a8w);
                            } else {
                                contentText = context.getString(R.string.a8x);
                            }
                            break;
                    }
                    break;
            }

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Below Android 12 the flags are just FLAG_UPDATE_CURRENT. From Android 12 on, a
            // PendingIntent must state whether it is mutable, so FLAG_MUTABLE is added. From
            // Android 14 on, FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT is added as well.
            int flags = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT :
                    (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT) : PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the sender's id, so each sender's notification keeps its own
            // PendingIntent (FLAG_UPDATE_CURRENT replaces only that sender's extras).
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) entityId,
                    intent, flags);
            // Only the builder for versions before O uses this sound. On O and later the
            // notification goes to a channel and sets no sound of its own.
            Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tips3);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            String contentTitle = "";
            UserService service = NIMClient.getService(UserService.class);
            UserInfo userInfo = service.getUserInfo(imMessage.getFromAccount());
            if (userInfo == null) {
                // The fetch below is asynchronous. Until it answers, the notification has the numeric
                // id as its title; a fetched profile then posts it again with the name.
                contentTitle = String.valueOf(entityId);
                service.fetchUserInfo(Collections.singletonList(imMessage.getFromAccount()))
                        .setCallback(new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> param) {
                                // A failed fetch or an exception is ignored, so only a successful,
                                // non-empty fetch causes a second posting with the same id.
                                if (param != null && !param.isEmpty()) triggerNotification(imMessage, entityId);
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            } else {
                contentTitle = userInfo.getName();
            }

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Posts to the "high_system" channel. Unlike the older builder, it sets no time
                // and no sound.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "high_system");
                builder.setAutoCancel(true)
                        .setSmallIcon(R.mipmap.er)
                        .setContentTitle(contentTitle)
                        .setContentIntent(pendingIntent)
                        .setContentText(contentText);
                notification = builder.build();
            } else {
                //noinspection deprecation
                Notification.Builder builder = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.er)
                        .setWhen(System.currentTimeMillis())
                        .setSound(alarmSound, audioAttributes);
                notification = builder.build();
            }
            notificationManager.notify((int) entityId, notification);

        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread. Events with any other name are ignored. The server's type is mapped
     * as follows: text to text, image to an image attachment, audio to an audio attachment, hint
     * to tip, and custom to a custom message with its subtype and a GiftAttachment. An unknown
     * type returns before anything is stored. Bad JSON, a null current user or a failed cast ends
     * in the catch below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComingEvent(Event event) {
        try {
            if ("ws/im/p2p/msg/insert".equals(event.getName())) {

                // Event data must be a JSON string whose data member holds the message. The outer
                // type member is not read.
                ImP2pMsgInsertData data = JsonUtils.fromJson((String) event.getData(), ImP2pMsgInsertMsg.class).data;

                long myEntityId = MyApplication.getCurrentUser().getId();
                IMMessageImpl mIMMessage = new IMMessageImpl();
                if ("text".equals(data.type)) {
                    mIMMessage.setMsgType(MsgTypeEnum.text.getValue());
                    mIMMessage.setContent(data.bodyString);
                } else if ("image".equals(data.type)) {
                    mIMMessage.setMsgType(MsgTypeEnum.image.getValue());
                    ImageBody imageBody = JsonUtils.fromJson(data.bodyString, ImageBody.class);
                    ImageAttachment imageAttachment = new ImageAttachment();
                    imageAttachment.setUrl(imageBody.url);
                    imageAttachment.setSize(imageBody.size);
                    imageAttachment.setWidth(imageBody.w);
                    imageAttachment.setHeight(imageBody.h);
                    imageAttachment.setDisplayName(imageBody.name);
                    imageAttachment.setExtension(imageBody.ext);
                    imageAttachment.setMd5(imageBody.md5);
                    imageAttachment.setNosTokenSceneKey("nim_default_im");
                    mIMMessage.setAttachment(imageAttachment);
                } else if ("audio".equals(data.type)) {
                    mIMMessage.setMsgType(MsgTypeEnum.audio.getValue());
                    AudioBody audioBody = JsonUtils.fromJson(data.bodyString, AudioBody.class);
                    AudioAttachment audioAttachment = new AudioAttachment();
                    audioAttachment.setUrl(audioBody.url);
                    audioAttachment.setSize(audioBody.size);
                    audioAttachment.setDuration(audioBody.dur);
                    audioAttachment.setExtension(audioBody.ext);
                    audioAttachment.setMd5(audioBody.md5);
                    audioAttachment.setNosTokenSceneKey("nim_default_im");
                    mIMMessage.setAttachment(audioAttachment);
                } else if ("hint".equals(data.type)) {
                    mIMMessage.setMsgType(MsgTypeEnum.tip.getValue());
                    mIMMessage.setContent(data.bodyString);
                } else if ("custom".equals(data.type)) {
                    mIMMessage.setMsgType(MsgTypeEnum.custom.getValue());
                    mIMMessage.setSubtype(data.subType);
                    // The body is parsed with the same top-level shape that GiftAttachment's
                    // packData writes.
                    mIMMessage.setAttachment(JsonUtils.fromJson(data.bodyString, GiftAttachment.class));
                } else {
                    return;
                }
                // This is checked before the to branch, so a message whose sender and receiver are
                // both the current user is stored only as outgoing. If neither side is the current
                // user, the built message is dropped.
                if (data.from == myEntityId) {
                    mIMMessage.setUuid(getUUID32());
                    // Accounts are the numeric user id with the "eve" prefix, the same form that
                    // setChattingAccount strips to find the notification id.
                    mIMMessage.setSessionId("eve" + data.to);
                    mIMMessage.setFromAccount("eve" + myEntityId);
                    mIMMessage.setDirect(MsgDirectionEnum.Out);
                    mIMMessage.setStatus(MsgStatusEnum.success);
                    mIMMessage.setSessionType(SessionTypeEnum.P2P);
                    // ts is compared with System.currentTimeMillis below, so it is in
                    // milliseconds.
                    mIMMessage.setTime(data.ts);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(mIMMessage, true);
                } else if (data.to == myEntityId) {
                    String account = "eve" + data.from;
                    mIMMessage.setUuid(getUUID32());
                    mIMMessage.setSessionId(account);
                    mIMMessage.setFromAccount(account);
                    mIMMessage.setDirect(MsgDirectionEnum.In);
                    mIMMessage.setStatus(MsgStatusEnum.success);
                    mIMMessage.setSessionType(SessionTypeEnum.P2P);
                    mIMMessage.setTime(data.ts);
                    NIMClient.getService(MsgService.class).insertLocalMessage(mIMMessage, account);
                    // A notification is raised only when the app is in the background, the
                    // chatting account is not "all", no chat with this sender is open, and ts is
                    // within 120000 ms of now in either direction. For example, a message 90
                    // seconds old notifies, but one 3 minutes old does not.
                    if (!AppUtils.isAppForeground() &&
                            !"all".equals(currentChattingAccount)
                            && !account.equals(currentChattingAccount)
                            && Math.abs(data.ts-System.currentTimeMillis())<1000*120) {
                        try {
                            triggerNotification(mIMMessage, data.from);
                        } catch (Exception e) {
                            Log.e("ImWebsocketEventHandler","triggerNotification",e);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Payload of a "ws/im/p2p/msg/insert" event.
    public static class ImP2pMsgInsertMsg {
        /**
         * The only member onComingEvent reads; type is parsed but never used.
         */
        public ImP2pMsgInsertData data;
        public String type;
    }

    /**
     * from and to are numeric user ids that become "eve"-prefixed accounts. bodyString is plain
     * text for text and hint, and JSON for image, audio and custom. subType is read only for
     * custom.
     */
    public static class ImP2pMsgInsertData {
        public String bodyString;
        public String type;
        public long from;
        public long ts;
        public long to;
        public int subType;
    }

    /**
     * Parsed from bodyString of an audio message. dur goes to the attachment's duration.
     */
    public static class AudioBody {
        public long dur;
        public String ext;
        public String md5;
        public long size;
        public String url;
    }

    /**
     * Parsed from bodyString of an image message. w and h become the attachment's width and
     * height.
     */
    public static class ImageBody {
        public String ext;
        public int h;
        public String md5;
        public String name;
        public long size;
        public String url;
        public int w;
    }
}
