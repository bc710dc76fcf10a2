package cn.veldero.trip.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.PhotoActivity;
import cn.veldero.trip.activity.SimpleWebViewActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.entity.MessageExtraData;
import cn.veldero.trip.entity.RefreshMessage;
import cn.veldero.trip.photo.PhotoInputProvider;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationManager;
import io.rong.notification.PushNotificationMessage;

public final class RongImManager implements RongIM.LocationProvider,RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        RongIMClient.ConnectionStatusListener, RongIM.ConversationBehaviorListener,
        RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
        RongIMClient.OnReceivePushMessageListener, b_2, Handler.Callback,
        RongIM.ConversationListBehaviorListener {

    private static final String TAG = RongImManager.class.getSimpleName();

    /**
     * Context given to init. onMessageClick uses it as this.context for the toast and the web
     * launches, while its own context parameter shadows it everywhere else in that method.
     */
    private Context context;
    /**
     * Written once by init under the class lock; it stays null until init runs.
     */
    private static RongImManager instance;

    /**
     * registerRongListeners does not read handler, so the handler is assigned only after
     * registration.
     */
    private RongImManager(Context context) {
        this.context = context;
        registerRongListeners();
        this.handler = new Handler(this);
    }

    /**
     * Double-checked creation: only the first call builds the instance, so the context passed in
     * any later call is ignored. Call this before getInstance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongImManager.class) {
                if (instance == null) {
                    instance = new RongImManager(context);
                }
            }
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static RongImManager getInstance() {
        return instance;
    }

    /**
     * Built with the constructor that takes no Looper, so it binds to the Looper of the thread
     * that ran init. Its messages go to handleMessage below.
     */
    private Handler handler;

    /**
     * Only the providers and the conversation-level listeners are set here; the receive, send and
     * connection listeners are set later by registerMessageListeners.
     */
    private void registerRongListeners() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
    }

    /**
     * Consumes clicks on conversations whose content is a ContactNotificationMessage by returning
     * true; every other conversation, text ones included, gets false.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation message) {
        MessageContent messageContent = message.getMessageContent();
        if (messageContent instanceof TextMessage) {
            ((TextMessage) messageContent).getExtra();
        } else if (messageContent instanceof ContactNotificationMessage) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation message) {
        return false;
    }

    @Override
    public void onComplete(a_2 adRequest, Object t) {

    }

    @Override
    public void onFailure(a_2 adRequest, BaseException e) {

    }

    /**
     * Returning false consumes nothing, so the Handler built with this callback falls back to its
     * own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * LocationShareDialogListener calls this from its positive button when the conversation's
     * real-time location state is null or idle.
     */
    final void startLocationSharing(Context context, Conversation.ConversationType targetType, String targetId) {
    }

    /**
     * LocationShareDialogListener calls this from the same button when a real-time location share
     * is already running in that conversation.
     */
    final void joinLocationSharing(Context context, Conversation.ConversationType targetType, String targetId) {
    }

    /**
     * True only for http or https, ignoring case. A missing scheme gives null, which
     * equalsIgnoreCase treats as not equal, so the result is false. Example: an HTTPS scheme gives
     * true, while onestep gives false.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Loads the application icon through RongContext's package manager; the cast requires that
     * icon to load as a BitmapDrawable.
     */
    private Bitmap getAppIcon() {
        BitmapDrawable appIconDrawable = (BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
        return appIconDrawable.getBitmap();
    }




    /**
     * 消息发送前的回调
     *
     * @param message 将要发送的消息实体
     * @return 实际发送的消息
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Every outgoing message gets the same extra string before sending. The same object is
        // returned, so it is the tagged message that goes out.
        message.setExtra("my extra");
        Log.e("msgtrace", "onSend:" + message.getObjectName() + ", extra=" + message.getExtra());
        return message;
    }

    /**
     * 把消息发送到远程服务器的到回调值
     *
     * @param message   当前发送成功的消息实体
     * @param sentError 消息发送错误的详细信息，例如：被黑名单屏蔽等信息，
     *                  注意：并不是所有的消息发送失败都会有错误详细信息。
     * @return 是否处理消息发送到服务器成功或失败的状态值
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentError) {
        Log.e("msgtrace", "onSent:" + message.getObjectName() + ", extra=" + message.getExtra());
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
            if (sentError == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {

            } else if (sentError == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {

            } else if (sentError == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {

            } else if (sentError == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {

            }
        }
        // These branches only log by content type; nothing here changes delivery, and the method
        // returns false for every message.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /*
     * 注册事件监听器
     */
    public void registerMessageListeners() {
        // Goes through RongIM.getInstance(), so it must run after the SDK is initialised. It sets
        // this object as the receive, send and connection listener.
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
    }



    public void setInputProviders() {
        InputProvider.ExtendProvider[] extendProviders;
        // Exactly two extensions are installed: the photo picker at index 0 and the camera at
        // index 1. This call affects private conversations only.
        extendProviders = new InputProvider.ExtendProvider[2];
        extendProviders[0] = new PhotoInputProvider(RongContext.getInstance());
        extendProviders[1] = new CameraInputProvider(RongContext.getInstance());
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, extendProviders);
    }

    /**
     * 接收消息的监听器
     *
     * @param message 接收到的消息的实体信息
     * @param left    剩余未拉取消息数目
     * @return 处理是否成功
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        // Of all incoming content types, only information notifications and RefreshMessage lead to
        // work beyond logging; the method returns false for every message.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            textMessage.getExtra();
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
            // Fetches the sender's profile from the server. UserInfoCacheCallback stores it in
            // RongUserInfoManager but does not refresh RongIM's own cache.
            UserApi api = new UserApi();
            api.getRongCloudUserInfo(message.getSenderUserId(), new UserInfoCacheCallback(this));
        } else if (messageContent instanceof ContactNotificationMessage) {
            // 联系人通知不做处理
        } else if (messageContent instanceof RefreshMessage) {
            // RefreshMessage content is handed unchanged to the c method of the Rong event bus.
            RongContext.getInstance().getEventBus().c(messageContent);
        } else {
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * Returns null when the group map is missing or has no entry for the id.
     */
    private Group getGroupByID(String groupID) {
        if (null == RongUserInfoManager.getInstance().getGroups()) {
            return null;
        }
        return RongUserInfoManager.getInstance().getGroups().get(groupID);
    }

    @Override
    public Group getGroupInfo(String s) {
        return getGroupByID(s);
    }

    /**
     * Returns whatever RongUserInfoManager holds at call time, and every call also starts a server
     * fetch. That fetch's result reaches RongIM only through UserInfoRefreshCallback, which saves
     * it and refreshes the SDK cache.
     */
    private UserInfo getUserInfoByID(String userID) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userID);
        UserApi api = new UserApi();
        api.getRongCloudUserInfo(userID, new UserInfoRefreshCallback(this));
        return userInfo;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        return getUserInfoByID(userId);
    }



    /**
     * 连接状态，网络状态的监听器
     *
     * @param connectionStatus 网路状态
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        // Statuses are compared by numeric value. Being kicked offline by another client is
        // reported to the user through ErrorHandler as a ServerBizException.
        if (connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
            ErrorHandler handler = new ErrorHandler();
            handler.showException(new ServerBizException("205", "身份认证失效，可能已在其他客户端登录。"));
        }
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage())) {

        }
    }



    @Override
    @TargetApi(16)
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        Log.d(TAG, "onReceived-onPushMessageArrive:" + pushNotificationMessage.getContent());
        // The push is handed to PushNotificationManager first; a separate notification is then
        // built below.
        PushNotificationManager.getInstance().onReceivePush(pushNotificationMessage);

        String packageName = RongContext.getInstance().getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        pushNotificationMessage.getConversationType();
        String hound = "rong://" + packageName;
        Uri httpUrl = Uri.parse(hound).buildUpon()
                .appendPath("conversationlist").build();
        intent.setData(httpUrl);

        Log.d(TAG, "onPushMessageArrive-url:" + httpUrl.toString());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across pushes and
        // updates its extras instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notif;
        // Notification.Builder exists only from API 11, so older releases use the legacy
        // constructor with auto-cancel and the default sound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            notif = new Notification(RongContext.getInstance().getApplicationInfo().icon, "自定义 notification", System.currentTimeMillis());
            notif.flags = Notification.FLAG_AUTO_CANCEL;
            notif.defaults = Notification.DEFAULT_SOUND;

        } else {
            notif = new Notification.Builder(RongContext.getInstance()).setLargeIcon(getAppIcon()).setSmallIcon(R.drawable.icon_aboutus).setTicker("自定义 " +
                    "notification").setContentTitle("自定义 title").setContentText("这是 Content:" + pushNotificationMessage.getObjectName()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
        }

        NotificationManager manager = (NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
        // The fixed id 0 means each new push replaces the notification left over from the previous
        // one.
        manager.notify(0, notif);

        return true; //消息不再弹出通知，而是走自定义通知
    }

    /**
     * 消息的点击事件
     *
     * @param context  上下文
     * @param view     触发点击的View
     * @param message  被点击的消息的实体信息
     * @return 是否处理消息的点击
     */
    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        Log.e(TAG, "----onMessageClick");

        // Location-start messages are consumed with true whether or not a dialog appears. The join
        // dialog is shown only while the conversation's state is INCOMING, and
        // LocationShareDialogListener handles its buttons.
        if (message.getContent() instanceof RealTimeLocationStartMessage) {
            RealTimeLocationConstant.RealTimeLocationStatus cutLoactionStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(message.getConversationType(), message.getTargetId());
            if(cutLoactionStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING){
                final AlterDialogFragment dialogFragment = AlterDialogFragment.newInstance("", "加入位置共享", "取消", "加入");
                dialogFragment.setOnAlterDialogBtnListener(new LocationShareDialogListener(this, message, context, dialogFragment));
                // Requires the click context to be a FragmentActivity, because the dialog needs
                // the support fragment manager.
                dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager());
            }
            return true;
        }

        // Location messages do nothing here and fall through to the false return at the end.
        if (message.getContent() instanceof LocationMessage) {

        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
            String extra = richContentMessage.getExtra();
            // A rich-content message without an extra is only logged and falls through to return
            // false. With an extra, this branch returns true even when parsing or launching
            // throws.
            if (extra == null || extra.isEmpty()) {
                Log.d("Begavior", "extra:" + richContentMessage.getExtra());
            } else{
                try {
                    // Values read from params are cast to String, except the POIInfo type. A
                    // missing trans or a value of another type therefore throws into the catch
                    // below.
                    MessageExtraData extraData = cn.welrevo.utils.JsonUtils.fromJson(extra, MessageExtraData.class);
                    String url = "";
                    if (extraData.getType().equals("PduInfo")){
                        url = "onestep://cn.veldero.trip/" + (String) extraData.getParams().get("trans") + "?";
                        url += "_pdu_id=" + (String) extraData.getParams().get("id");

                    } else if (extraData.getType().equals("AgcPduInfo")) {
                        // 门票、美食、娱乐走 SingleItemForPOI，活动、专车、接送机走 SingleItemForService
                        String trans = (String)extraData.getParams().get("trans");
                        if (trans.equals("ScenicTicketPdu") || trans.equals("FoodPdu") || trans.equals("EntertainmentPdu")) {
                            url = "onestep://cn.veldero.trip/SingleItemForPOI/" + trans + "?";
                            // poi商品的unit_id & agc_pdu_id
                            String unit_id = (String)extraData.getParams().get("lib_unit_id");
                            String agc_pdu_id = (String)extraData.getParams().get("agc_pdu_id");
                            url += "_lib_unit_id=" + unit_id;
                            url += "&_agc_pdu_id=" + agc_pdu_id;

                            int poi_type = -1;
                            if (trans.equals("ScenicTicketPdu")) {
                                poi_type = 1; // 门票
                            } else if (trans.equals("FoodPdu")) {
                                poi_type = 2; // 美食
                            } else if (trans.equals("EntertainmentPdu")) {
                                poi_type = 3; // 娱乐
                            }
                            url += "&_poi_type=" + poi_type;
                        }
                        else if (trans.equals("ActivityPdu") || trans.equals("DriverShuttlePdu") || trans.equals("AirportShuttlePdu")) {
                            // Same layout under SingleItemForService; for example,
                            // AirportShuttlePdu ends with &_service_type=3.
                            url = "onestep://cn.veldero.trip/SingleItemForService/" + trans + "?";
                            // 商品的unit_id & agc_pdu_id
                            String unit_id = (String)extraData.getParams().get("lib_unit_id");
                            String agc_pdu_id = (String)extraData.getParams().get("agc_pdu_id");
                            url += "_lib_unit_id=" + unit_id;
                            url += "&_agc_pdu_id=" + agc_pdu_id;

                            int service_type = -1;
                            if (trans.equals("ActivityPdu")) {
                                service_type = 1; // 惊喜活动
                            } else if (trans.equals("DriverShuttlePdu")) {
                                service_type = 2; // 专车
                            } else if (trans.equals("AirportShuttlePdu")) {
                                service_type = 3; // 接送机
                            }
                            url += "&_service_type=" + service_type;
                        }
                        else{
                            // An unrecognised AgcPduInfo trans returns false without opening
                            // anything.
                            return false;
                        }
                    } else if (extraData.getType().equals("OrderInfo")){
                        String trans = (String)extraData.getParams().get("trans");

                        if (trans.equals("TripPdu")){  // 自由行
                            url = "onestep://cn.veldero.trip/TripPduOrder/" + trans + "?";
                            url += "_orderId=" + (String) extraData.getParams().get("id");
                            url += "&_isNewBuy=" + "false";
                        } else if (trans.equals("ScenicTicketPdu") || trans.equals("ActivityPdu")
                                || trans.equals("FoodPdu") || trans.equals("EntertainmentPdu")
                                || trans.equals("DriverShuttlePdu") || trans.equals("AirportShuttlePdu")){
                            url = "onestep://cn.veldero.trip/AgcOrderDetail/" + trans + "?";
                            url += "_orderId=" + (String) extraData.getParams().get("id");
                            url += "&_isNewBuy=" + "false";
                            // Here _orderType comes from Constants.PduTypeEnum, not from the
                            // literal 1 to 3 codes used in the product links above.
                            int orderType = -1;
                            if (trans.equals("ScenicTicketPdu")){  // 门票
                                orderType = Constants.PduTypeEnum.SCENIC.getType();
                            } else if (trans.equals("ActivityPdu")) {
                                orderType = Constants.PduTypeEnum.ACTIVITY.getType();
                            } else if (trans.equals("FoodPdu")) {
                                orderType = Constants.PduTypeEnum.FOOD.getType();
                            } else if (trans.equals("EntertainmentPdu")) {
                                orderType = Constants.PduTypeEnum.ENTERTAINMENT.getType();
                            } else if (trans.equals("DriverShuttlePdu")) {
                                orderType = Constants.PduTypeEnum.CHARTER_CAR.getType();
                            } else if (trans.equals("AirportShuttlePdu")) {
                                orderType = Constants.PduTypeEnum.PICKUP.getType();
                            }
                            url += "&_orderType=" + orderType;
                        }else{
                            // An unrecognised order trans also returns false.
                            return false;
                        }
                    } else if (extraData.getType().equals("UrlInfo")) {
                        String trans = (String)extraData.getParams().get("trans");
                        if (trans.equals("InnerWeb")) {
                            String extraUrl = (String) extraData.getParams().get("url");
                            String extraTitle = (String) extraData.getParams().get("title");
                            Uri innerUri = Uri.parse(extraUrl);
                            // A link with a non-web scheme is consumed without opening anything. A
                            // link with no scheme counts as web and continues.
                            if (innerUri.getScheme() != null && !isWebUri(innerUri)) {
                                return true;
                            }
                            // The page opens in SimpleWebViewActivity with the URL as returned by
                            // AppConfig.appendAppParam, the given title, and refresh enabled.
                            String convertedUrl = AppConfig.appendAppParam(extraUrl);
                            Intent intentTopic = new Intent(this.context, SimpleWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", convertedUrl);
                            bundle.putString("title", extraTitle);
                            bundle.putBoolean("canRefresh", true);
                            intentTopic.putExtras(bundle);
                            // this.context may not be an Activity, and starting an activity from
                            // such a context needs FLAG_ACTIVITY_NEW_TASK.
                            intentTopic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intentTopic);
                        } else if (trans.equals("OuterWeb")) {
                            String extraUrl = (String) extraData.getParams().get("url");
                            Uri uri;
                            if (extraUrl.contains("://")) {
                                uri = Uri.parse(extraUrl);
                            } else {
                                uri = Uri.parse("http://" + extraUrl);
                            }
                            if (isWebUri(uri)) {
                                Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
                                intentWeb.addCategory(Intent.CATEGORY_BROWSABLE);
                                this.context.startActivity(intentWeb);
                            }
                        }
                        // 已直接打开，不再跳转
                        url = "";
                    } else if (extraData.getType().equals("POIInfo")) {
                        // POIInfo reads trans from the top-level field rather than from params;
                        // any trans other than Item_Detail leaves url empty.
                        String trans = extraData.getTrans();
                        if (trans.equals("Item_Detail")) {
                            url = "onestep://cn.veldero.trip/" + trans + "?";
                            String unit_id = (String) extraData.getParams().get("id");
                            String title = (String) extraData.getParams().get("name");
                            // The type param is cast to double and then truncated into _poi_type,
                            // so 2.0 becomes 2. A value that is not a double throws into the catch
                            // below.
                            double sub_unit_type = (double) extraData.getParams().get("type");
                            url += "_unit_id=" + unit_id;
                            url += "&_poi_type=" + ((int) sub_unit_type);

                            String showType = (String) extraData.getParams().get("showType");
                            // showType 1 adds _isExecute=false and 2 adds _isExecute=true; any
                            // other value adds neither.
                            if (showType.equals("1")) {
                                url += "&_isExecute=" + "false";
                            } else if (showType.equals("2")) {
                                url += "&_isExecute=" + "true";
                            }
                        }
                        else{
                            url = "";
                        }
                    } else{ // 升级版本
                        // An unrecognised extra type only shows this toast and opens nothing.
                        Toast.makeText(this.context, "当前版本无法查看，请及时更新客户端版本", Toast.LENGTH_SHORT).show();
                        url = "";
                    }

                    // Only a non-empty url is opened, through an ACTION_VIEW intent started on the
                    // method's context parameter.
                    if (!ValidationUtils.isEmpty2(url)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Un-escapes HTML-encoded ampersands from the server, e.g. "a=1&amp;b=2"
                        // becomes "a=1&b=2".
                        url = url.replace("&amp;", "&");
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessageContent = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);
            // Opens PhotoActivity with the local URI when there is one, otherwise the remote one.
            // The thumbnail extra is added only when a thumbnail URI exists, and the method still
            // returns false afterwards.
            intent.putExtra("photo", imageMessageContent.getLocalUri() == null ? imageMessageContent.getRemoteUri() : imageMessageContent.getLocalUri());
            if (imageMessageContent.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessageContent.getThumUri());
            context.startActivity(intent);
        }

        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    /**
     * 当点击消息时执行
     *
     * @param context 上下文
     * @param link    点击的链接消息
     * @return 如果用户自己处理了点击之后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    /**
     * 消息的长按事件
     *
     * @param context  上下文
     * @param view     触发点击的View
     * @param message  被点击的消息的实体信息
     * @return 是否处理消息的点击
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        Log.e(TAG, "----onMessageLongClick");
        return false;
    }

    /**
     * 当点击用户头像后执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param user             被点击的用户的信息。
     * @return 如果用户自己处理了点击之后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        Log.e(TAG, "----onUserPortraitClick");
        return false;
    }

    /**
     * 当长按用户头像后执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param user             被点击的用户的信息。
     * @return 如果用户自己处理了点击之后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        Log.e(TAG, "----onUserPortraitLongClick");
        // Unlike the other click callbacks here, a long press on a portrait returns true, so it
        // counts as handled by the app.
        return true;
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

    }
}
