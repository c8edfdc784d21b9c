package app.zalletix.a15509.sdk.IM;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.utils.AppPrefs;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * im管理类
 */
public class IMManager {
	public static final int TYPE_SERVICE = 1;
	public static final int TYPE_SELLER = 2;

	public static final String EXTRA_IS_ESERVICE_KEY = "EXTRA_IS_ESERVICE";

	private static final String TAG = IMManager.class.getSimpleName();

	private static class SingletonHolder {
		private static IMManager INSTANCE = new IMManager();
	}

	private YWIMKit imKit;
	private IYWLoginService loginService;
	private IYWConversationService conversationService;
	private boolean hasLoggedIn = false;
	private boolean loggingIn = false;

	private boolean kickedOffline = false;

	public boolean isKickedOffline() {
		return kickedOffline;
	}

	/**
	 *
	 * 方法描述： 设置 是否被踢下线，如果已在其他客户端，则置为true
	 *
	 * @param kickedOffline
	 */
	public void setKickedOffline(boolean kickedOffline) {
		this.kickedOffline = kickedOffline;
	}

	public IYWConversationService getConversationService(){
		return this.conversationService;
	}

	public void loginGuider(ImUnreadBadgeCallback initCallback){
		AppSession.loadConfig(App.getContext());
		if(AppSession.AppConfig != null && AppSession.AppConfig.getGuideBean() != null){
			ContactInfoManager contactInfoManager = ContactInfoManager.getInstance();
			contactInfoManager.load();
			contactInfoManager.refreshContacts();

			loginWithContactAndCallback(contactInfoManager.getGuiderContact(),initCallback);
		}
	}

	public void sendMessageToAccount(IMMessageModel goods,int accountType){
		if(imKit == null) return;
		IYWConversationService conversationService = imKit.getConversationService();
		String userId = accountType == IMManager.TYPE_SERVICE ? CustomerServiceConfig.getCustomerServiceNick() :
				ContactInfoManager.getInstance().getSellerContact().getUserId();
        IYWContact appContact = YWContactFactory.createAPPContact(userId, IMManager.getInstance().getGuiderAppKey());
		YWConversation conversation = conversationService.getConversationCreater().createConversationIfNotExist(appContact);
		conversation.getMessageSender().sendMessage(ImProductMessageBuilder.build(goods), 120, null);
	}

    /**
     * 以文本发送商品链接到客服会话，发送后从本地删除该消息
     * @param goods
     */
	public void sendProductLink(IMMessageModel goods){
		String message = goods.getRemark()+"\n"+"( "+goods.getUrl()+" )";
		YWConversation conversation = getEServiceConversation();
		YWMessage textMessage = YWMessageChannel.createTextMessage(message);
		conversation.getMessageSender().sendMessage(textMessage, 120, null);
		conversation.getMessageLoader().deleteMessage(textMessage);
	}

	public void startInitTask(Activity activity, ImUnreadBadgeCallback initCallback){
		IMInitTask initTask = new IMInitTask(initCallback,activity);
		initTask.execute();
	}

    /**
     * 单例
     * @return 返回单例
     */
	public static IMManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public YWIMKit getImKit() {
		return imKit;
	}

	/**
	 * 初始化
	 *
	 * @param appContext
     */
	public void init(Application appContext) {
        //初始化YWAPI
        YWAPI.init(appContext, AppSession.appKey);
		AppSession.loadConfig(App.getContext());
		if(AppSession.isLoggedIn() ){
			ContactInfoManager contactInfoManager = ContactInfoManager.getInstance();
			contactInfoManager.load();
			contactInfoManager.refreshContacts();
			ContactInfo guiderContact = ContactInfoManager.getInstance().getGuiderContact();
			if(guiderContact != null && !StringUtils2.isBlank(guiderContact.getUserId())){
				createImKit(guiderContact.getUserId());
			}
		}
		ContactProfileInitializer.init();
		IMNotificationInitHelper.init();
	}

	public boolean isEServiceIntent(Fragment fragment){
		return fragment.getActivity().getIntent().getBooleanExtra(EXTRA_IS_ESERVICE_KEY, false);
	}

    /**
     * 创建imkit
     * @param userId 用户id
     *
     */
	public void createImKit(String userId) {

		imKit = (YWIMKit) YWAPI.getIMKitInstance(userId,
				AppSession.appKey);
		Log.e("debug","mYWIMKit === " + imKit);
		if (imKit != null) {
			loginService = imKit.getLoginService();
			conversationService = imKit.getConversationService();
		}
		registerConnectionListener();
	}

	public String getGuiderAppKey(){
		String guiderAppKey = PrefsHelper.getString(App.getContext(),"EXTRA_GUIDER_APP_KEY");
		return StringUtils2.isBlank(guiderAppKey) ? AppSession.defaultGuiderAppKey : guiderAppKey;
	}

	public void saveGuiderAppKey(ApiResponse response) throws JSONException {
		String newAppKey = response.getResultString("guiderTopAppKey");
		String currAppKey = getGuiderAppKey();
        PrefsHelper.putString(App.getContext(),"EXTRA_GUIDER_APP_KEY",newAppKey);
		if(!StringUtils2.isBlank(newAppKey) && !currAppKey.equals(newAppKey)){
			reconnect(null);
		}
	}

	FastClickAvoider guard = new FastClickAvoider();
	public void reconnect(ImUnreadBadgeCallback initCallback){
		if(IMManager.getInstance().getImKit() != null && !guard.isThrottled()){
			IMManager.getInstance().logout();
			IMManager.getInstance().init(App.getContext());
			IMManager.getInstance().loginGuider(initCallback);
		}
	}

	/**
	 * 打开Eservice chat 对象
	 *
	 * @param activity
     *
     */
	public void openEService(Activity activity) {
		openEServiceChat(activity, true);
	}

    /**
	 * 打开相应的聊天框
	 *
	 * @param activity
	 */
	public void openEServiceChat(Activity activity, boolean isNeedNotice){
		if(imKit == null) return;
		serviceNoticeShown = false;
		imKit.hideCustomView();
		if (isNeedNotice) {
			showUnifiedServiceNotice(activity);
		}
		String userId = CustomerServiceConfig.getCustomerServiceNick();
		EServiceContact contact = new EServiceContact(userId, 0);
		Intent intent = imKit.getChattingActivityIntent(contact);
		intent.putExtra(EXTRA_IS_ESERVICE_KEY, true);
		activity.startActivity(intent);
	}


	/**
	 * 客服入口：只有统一客服或默认联系客服时打开客服，否则打开导购聊天(带最近浏览商品提示)
	 *
	 * @param activity
	 */
	public void openChatServiceEntry(Activity activity) {
		if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
			openEService(activity);
		} else {
			showLatestGoodsNoticeWithSeller(activity, null);
		}
	}

	private YWConversation getEServiceConversation(){
		String userId = CustomerServiceConfig.getCustomerServiceNick();
		EServiceContact contact = new EServiceContact(userId, 0);
		return conversationService.getConversation(contact);
	}

	public String getLastMessageContent(){
		YWConversation conversation = getEServiceConversation();
		return conversation == null ? null : conversation.getLastestMessage().getContent();
	}

	public String getLastMessageTime(){
		YWConversation conversation = getEServiceConversation();
		return conversation == null ? null : formatTime(conversation.getLatestTimeInMillisecond());
	}

	private boolean serviceNoticeShown = false;
	FastClickAvoider clickGuard = new FastClickAvoider();

	public void showLatestGoodsNoticeWithSeller(Activity activity, ImUnreadBadgeCallback initCallback){
		openSellerChatWithNotice(activity,initCallback,true);
	}

	public void openSellerChatWithNotice(Activity activity, ImUnreadBadgeCallback initCallback,boolean isNeedInitTask){
		if(imKit == null) return;
		serviceNoticeShown = false;
		imKit.hideCustomView();
		if (isNeedInitTask) {
			showLatestGoodsNotice(activity);
		}
		startInitTask(activity, initCallback);
	}

	public boolean isServiceNoticeShown(){
		return this.serviceNoticeShown;
	}

	public void setServiceNoticeShown(boolean isShown){
		this.serviceNoticeShown = isShown;
	}

    /**
     * 默认客服模式
     * @param activity 上下文
     */
	private void showUnifiedServiceNotice(Activity activity){
        if(CustomerServiceConfig.isUnionServiceOnly()) return;
        View noticeView = LayoutInflater.from(activity).inflate(R.layout.dialog_unified_service_notice, null);
        TextView noticeTv = (TextView) noticeView.findViewById(R.id.unified_service_notice_tv);
        noticeTv.setText("当前为客服中心为您服务， "+"点此可联系专属" + AppPrefs.getGuiderAlias(activity));
        noticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickGuard.isThrottled() || !serviceNoticeShown) return;
                ImActionEvent imAction = new ImActionEvent();
                imAction.setAction(1);
                EventBus.getDefault().post(imAction);
                LogUtil.debug("IMonEvent post:" + imAction.getAction());
            }
        });
        imKit.showCustomView(noticeView);
	}

    /**
     * 显示最新商品提示
     * @param activity 上下文
     */
	private void showLatestGoodsNotice(Activity activity)  {
		if(imKit == null)return;
		View noticeView = LayoutInflater.from(activity).inflate(R.layout.dialog_latest_visited_goods, null);
		TextView serviceNoticeTv = (TextView)noticeView.findViewById(R.id.contact_service_notice_tv);
		if(CustomerServiceConfig.isCustomerServiceOpen()){
			serviceNoticeTv.setText("商家已开启在线客服，点此可联系在线客服为您服务");
			serviceNoticeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(clickGuard.isThrottled() || !serviceNoticeShown) return;
					ImActionEvent imAction = new ImActionEvent();
					imAction.setAction(2);
					EventBus.getDefault().post(imAction);
					LogUtil.debug("IMonEvent post:" + imAction.getAction());
				}
			});
			serviceNoticeTv.setVisibility(View.VISIBLE);
		}else{
			serviceNoticeTv.setVisibility(View.GONE);
		}

        final IMMessageModel latestGoods = LatestVisitGoodsStore.getLatestVisitGoods();
		if(latestGoods != null){
			final RelativeLayout goodsLayout = (RelativeLayout)noticeView.findViewById(R.id.dialog_latest_visited_goods_rl);
			if(!CustomerServiceConfig.isCustomerServiceOpen()){
				goodsLayout.setPadding(0, DensityUtils.dp2px(activity,10.0F),0,0);
			}
			if(LatestVisitGoodsStore.isFromProduct()){
				ImageView latestVisitGoodsImg = (ImageView) noticeView.findViewById(R.id.latest_visited_goods_iv);
				TextView  latestVisitGoodsTitle = (TextView) noticeView.findViewById(R.id.latest_visited_goods_title_tv);
				ImageLoader.getInstance().displayImage(latestGoods.getPicUrl(),R.drawable.list_loading_goods2, latestVisitGoodsImg);
                StringUtils2.setText(latestVisitGoodsTitle,latestGoods.getTitle());
				noticeView.findViewById(R.id.latest_visited_goods_send_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IMManager.getInstance().sendMessageToAccount(latestGoods,TYPE_SELLER);
						hideNotice(!CustomerServiceConfig.isCustomerServiceOpen(),goodsLayout);
					}
				});
				noticeView.findViewById(R.id.latest_visited_goods_close_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideNotice(!CustomerServiceConfig.isCustomerServiceOpen(),goodsLayout);
					}
				});
				goodsLayout.setVisibility(View.VISIBLE);
			}else{
				goodsLayout.setVisibility(View.GONE);
			}
		}
		imKit.showCustomView(noticeView);
		LatestVisitGoodsStore.setFromProduct(false);
	}

    /**
     * 隐藏提示
     * @param isHideAll 是否隐藏全部
     * @param goodsLayout 商品layout
     */
	private void hideNotice(boolean isHideAll, View goodsLayout){
		if(imKit == null) return;
		if(isHideAll){
			imKit.hideCustomView();
		}else{
			goodsLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * 添加push监听
	 * @param pushListener 监听
     */
	public void addPushListener(ImUnreadBadgeCallback pushListener){
		if(conversationService != null){
			conversationService.addPushListener(pushListener);
		}
	}

	/**
	 * 移除push监听
	 * @param pushListener
     */
	public void removePushListener(IYWPushListener pushListener){
		if(conversationService != null){
			conversationService.removePushListener(pushListener);
		}
	}

    /**
     * 注册连接监听
     */
	private void registerConnectionListener(){
		if(imKit != null){
			imKit.getIMCore().addConnectionListener(new IYWConnectionListener() {
				@Override
				public void onDisconnect(int i, String s) {
					if(i == -3){
						kickedOffline = true;
					} else {
						kickedOffline = false;
					}
				}

				@Override
				public void onReConnecting() {
				}

				@Override
				public void onReConnected() {
				}
			});
		}
	}


	/**
	 *
	 * 退出当前登录账号
	 *
	 */
	public void logout() {
		if (null != loginService) {
			loginService.logout(new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					LogUtil.debug(TAG, "登出成功");
				}

				@Override
				public void onProgress(int arg0) {
				}

				@Override
				public void onError(int errCode, String description) {
					LogUtil.debug(TAG, "登出失败，code = " + errCode + ", info = " + description);
				}
			});
		}
	}

	/**
	 *
	 * 登录账号
	 *
	 * @param user
	 * @param password
	 */
	public synchronized void login(String user, String password, final ImUnreadBadgeCallback initCallback) {

		LogUtil.debug(TAG, "user:" + user);
		loggingIn = true;
		YWLoginParam loginParam = YWLoginParam.createLoginParam(user,
				password);
		loginParam.setLoginTimeOut(10000);
		if (null != loginService) {
			addPushListener(initCallback);//注册ServiceIM监听
			loginService.login(loginParam, new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					LogUtil.debug(TAG, "登录旺信成功");
					hasLoggedIn = true;
					loggingIn = false;
					if(initCallback != null) {//登录后的初始化工作
						initCallback.onUnreadCount(IMManager.getInstance().getServiceUnreadCount());
					}

				}

				@Override
				public void onProgress(int arg0) {
				}

				@Override
				public void onError(int errCode, String description) {
					loggingIn = false;
					LogUtil.debug(TAG, "登录旺信失败");
					LogUtil.debug(TAG, "login onError:" + description + " -- code:" + errCode);
				}
			});
		}
	}

	public boolean isLoggingIn(){
		return this.loggingIn;
	}

    /**
     * 登录到联系人
     * @param contactInfo 联系人
     */
	public void loginWithContact(ContactInfo contactInfo) {
		login(contactInfo.getUserId(), contactInfo.getPassword(),null);
	}

	/**
	 * 登录 并 对ServiceIM 监听
	 * @param contactInfo 联系人
     * @param initCallback 回调
     */
	public void loginWithContactAndCallback(ContactInfo contactInfo,ImUnreadBadgeCallback initCallback) {
		login(contactInfo.getUserId(), contactInfo.getPassword(),initCallback);
	}

    /**
     * 打开聊天
     * @param context 上下文
     * @param contactInfo
     */
	public void openChatWithContact(Context context, ContactInfo contactInfo) {
		openChat(context, contactInfo.getUserId());
	}

    /**
     * 打开所有聊天列表
     * @param context 上下文
     */
	public void openConversationList(Context context) {
		if (imKit != null) {
			Intent intent = imKit.getConversationActivityIntent();
			context.startActivity(intent);
		}
	}

    /**
     * 是否已登录
     * @return
     */
	public boolean hasLogined() {
		LogUtil.debug(TAG, "hasLogined:" + hasLoggedIn);
		return hasLoggedIn;
	}

    /**
     * 打开聊天
     * @param context
     * @param userId
     */
	public void openChat(Context context, String userId) {
		if (imKit != null) {
			Intent intent = imKit.getChattingActivityIntent(userId,getGuiderAppKey());
			context.startActivity(intent);
		}
	}

    /**
     * 根据空格分割字符串st
     * @param st 被分割的字符串
     * @return list
     */
	public static List<String> splitBySpace(String st) {
		List<String> results = null;
		if (st != null) {
			String[] sts = st.split(" ");
			results = new ArrayList<String>();
			for (int i = 0; i < sts.length; i++) {
				results.add(sts[i]);
			}
		}

		return results;
	}

    /**
     * 获取最新内容
     * @return 内容
     */
	public String getLatestContent(){
        String userId = ContactInfoManager.getInstance().getSellerContact().getUserId();
		String latestContent = "";
		if(conversationService == null){
			return latestContent;
		}
		YWConversation conversation = conversationService.getConversationByUserId(userId, getGuiderAppKey());
        if (conversation != null) {
            latestContent = conversation.getLatestContent();
        }
        return latestContent;
	}
    /**
     * 获取最新消息时间文本
     * @return 时间文本
     */
	public String getLatestTimeText(){
        String userId = ContactInfoManager.getInstance().getSellerContact().getUserId();
        if (conversationService == null) {
			return "";
		}
		YWConversation conversation = conversationService.getConversationByUserId(userId, getGuiderAppKey());
        long messageTime = 0;
        if (conversation != null) {
            messageTime = conversation.getLatestTimeInMillisecond();
        }
        if (messageTime == 0) {
            return "";
        } else {
			return formatTime(messageTime);
        }
	}

	/**
     * 获取某个联系人的会话未读信息数量
	 *
	 * @return
	 */
	public int getUnreadCount(int type){
		String userId = type == TYPE_SERVICE ?
				CustomerServiceConfig.getCustomerServiceNick() :
				ContactInfoManager.getInstance().getSellerContact().getUserId();
		IYWConversationService conversationService = getInstance().getConversationService();
		if (conversationService != null) {
			YWConversation conversation = conversationService.getConversationByUserId(userId, getGuiderAppKey());
            return conversation != null ? conversation.getUnreadCount() : 0;
        }
		return 0;
	}

	public int getServiceUnreadCount(){
		return getUnreadCount(TYPE_SELLER);
	}

	/**
     * 获取某个联系人的会话未读信息数量的回执
     */
	public void reportUnreadCount(ImUnreadBadgeCallback initCallback) {
        String userId = ContactInfoManager.getInstance().getSellerContact().getUserId();
        if (conversationService != null) {
            YWConversation conversation = conversationService.getConversationByUserId(userId, getGuiderAppKey());
            int unReadMessageCount = 0;
            if (conversation != null) {
                unReadMessageCount = conversation.getUnreadCount();
            }
            initCallback.onUnreadCount(unReadMessageCount);
        }
	}

    /**
     * 时间转换
     * @param time 时间
     * @return 字符串时间
     */
	public String formatTime(Long time) {
		SimpleDateFormat sm1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sm1.format(time);
	}
}
