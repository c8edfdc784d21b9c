/*
 * Shows and edits the signed-in customer's profile. The profile is loaded from the server into a
 * MyInfoBean and the text views, and each field row opens MyInfoEditActivity. Each edit that comes
 * back is written into the bean, and the whole bean is sent back through updateCustomerInfo.
 * Avatar changes go through PictureTaker and postImage, which uploads the bitmap, keeps the
 * returned URL in photoUrl and then saves the profile, while isUploading blocks a save during the
 * upload. A successful save updates the local CustomerInfo table and the session, then sends
 * refresh broadcasts. A dismissible banner advertises the points reward for completing the
 * profile.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.MyInfoBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.dialog.LoadingDialog;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.Component.pictureTaker.PictureTakeDialog;
import com.sylarix.businessframe.Component.pictureTaker.PictureTaker;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends RealBaseActivity implements
		View.OnClickListener {

	private ImageView myInfoImage, ivCompleteInfoClose;
	private TextView tvName, tvMyPhone,tvRealName, tvGender, tvBirthday,tvCompleteInfo;
	private RelativeLayout showCity,rlCompleteInfo;
	private PictureTaker pictureTaker;
	private PictureTakeDialog pictureTakeDialog;
	private LoadingDialog loadingDialog;
	/**
	 * Stays null until getUserInfoFromNet succeeds, and onClick and onActivityResult dereference
	 * it, so they rely on that load having finished.
	 */
	private MyInfoBean myInfoBean = null;
	/**
	 * Each code is used three ways: as the EditType extra, as the request code, and as the value
	 * onActivityResult matches against the result code. The edit screen must therefore return the
	 * same code as its result code.
	 */
	public static final int EDIT_BIRTH = 333;
	public static final int EDIT_NAME = 111;
	public static final int EDIT_REALNAME = 222;
	public static final int EDIT_SEX = 444;
	/**
	 * An empty value means no new avatar was uploaded, and saveUserInfoDetail then runs the cache
	 * update that leaves customerLogo untouched.
	 */
	private String photoUrl = "";
	private boolean isUploading = false;
	/**
	 * The pattern "0" prints the reward count with no decimals, for example 20.0 becomes "20".
	 */
	private DecimalFormat df = new DecimalFormat("0");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_info,R.layout.title_default);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		// Broadcasts with this action arrive in onReceiveBroadCast.
		setIntentFilter(new IntentFilter("app.zalletix.a15509.MyInfoActivity"));

	}


	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		// Hands control to the base class's init() each time a broadcast matching the filter
		// arrives.
		init();
	}

	@Override
	public void initView() {
		super.initView();
		// The config must be loaded before the mobile number is read into tvMyPhone below.
		AppSession.loadConfig(this);
		initTitle();
		myInfoImage = (ImageView) findViewById(R.id.my_info_image);
		findViewById(R.id.my_info_image_rl).setOnClickListener(this);
		findViewById(R.id.rtlt_gender).setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMyPhone = (TextView)findViewById(R.id.tv_my_phone);
		tvMyPhone.setText(AppSession.AppConfig.getMobile());
		findViewById(R.id.rtlt_name).setOnClickListener(this);
		tvRealName = (TextView)findViewById(R.id.tv_real_name);
		findViewById(R.id.rtlt_real_name).setOnClickListener(this);
		tvGender=(TextView)findViewById(R.id.tv_gender);
		showCity=(RelativeLayout)findViewById(R.id.rtlt_city);
		showCity.setOnClickListener(this);
		tvBirthday=(TextView)findViewById(R.id.tv_birthday);
		findViewById(R.id.rtlt_birthday).setOnClickListener(this);

		initCompleteReward();

		pictureTaker = new PictureTaker(this, "/LDY");
		// With cropping on, the listener receives the cropped bitmap rather than the raw picture.
		pictureTaker.setCrop(true);
		pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
			
			@Override
			public void onPictureTaked(Bitmap photoBitmap) {
				// A null bitmap means no usable picture, so the stored logo is shown again and
				// photoUrl is cleared, which keeps a later save from sending an old upload URL.
				if(null == photoBitmap){
					if(!StringUtils2.isEmpty(AppSession.AppConfig.getCustomerLogo())) {
						ImageLoader.getInstance().displayCircleImage(
								AppSession.AppConfig.getCustomerLogo(),
								R.drawable.img_default_customer, myInfoImage);
					}
					photoUrl = "";
				}else {
					postImage(photoBitmap);
				}
			}
		});
	}

	private void showLoadingDialog() {
		// The dialog is created once and reused, and the upload callbacks dismiss this same
		// instance.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(MyInfoActivity.this);
		}
		loadingDialog.show();
	}

	/**
	 * 资料完善后获取积分奖励
	 */
	private void initCompleteReward(){
		rlCompleteInfo = (RelativeLayout)findViewById(R.id.rl_complete_myInfo);
		tvCompleteInfo = (TextView) findViewById(R.id.tv_complete_myInfo);
		ivCompleteInfoClose = (ImageView)findViewById(R.id.iv_complete_myInfo_close);
		ivCompleteInfoClose.setOnClickListener(this);
	}

	private void initTitle() {
		TextView tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText("个人资料");
		tvTitle.setTextSize(20);
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// The cached logo is shown at once, and the network response later replaces it with the
		// server's logo.
		ImageLoader.getInstance().displayCircleImage(
				AppSession.AppConfig.getCustomerLogo(),
				R.drawable.img_default_customer, myInfoImage);
		getUserInfoFromNet();
	}

	public void showPicturePckDialog()
	{
		if(pictureTakeDialog == null)
		{
			pictureTakeDialog = new PictureTakeDialog(MyInfoActivity.this,pictureTaker);
		}
		pictureTakeDialog.show();
	}



	/**
	 * 从网络获取个人资料详情信息  getCustomerInfo
	 */
	public void getUserInfoFromNet() {
		ApiClient.getInstance().getCustomerInfo(
				AppSession.AppConfig.getCustomerId(),
				AppSession.AppConfig.getGuideBean().getGuiderId(), new ApiCallback(this) {

					@Override
					public void handleSuccess(ApiResponse apiResponse)
							throws Exception {
						JsonConverter<MyInfoBean> myInfoBeanJsonConverter = new JsonConverter<MyInfoBean>();
						myInfoBean = myInfoBeanJsonConverter.fromJson(apiResponse
								.getResult(), MyInfoBean.class);

						//判断积分是否奖励完或者该用户是否已经关闭完善资料入口，如果是则不显示该条完善信息
						if ("true".equals(PrefsHelper.getString(MyInfoActivity.this,"closeCompleteMyInfoTag" + AppSession.AppConfig.getCustomerId()))) {
							rlCompleteInfo.setVisibility(View.GONE);
						}else if(StringUtils2.isEmpty(myInfoBean.getIntegralNum()+"") || 0 == myInfoBean.getIntegralNum()){
							// With integralNum 0 the banner hides. With integralNum 20 the final
							// branch shows "20" inside the red font tag.
							if(0 == myInfoBean.getIntegralNum()){
								rlCompleteInfo.setVisibility(View.GONE);
							}else if (!StringUtils2.isEmpty(myInfoBean.getNickName()) && !StringUtils2.isEmpty(myInfoBean.getAddress())
									&& !StringUtils2.isEmpty(myInfoBean.getSex()) && !StringUtils2.isEmpty(myInfoBean.getPhone())
									&& !StringUtils2.isEmpty(myInfoBean.getBirthDay())){
								rlCompleteInfo.setVisibility(View.GONE);
							}

						}else{
							rlCompleteInfo.setVisibility(View.VISIBLE);
							tvCompleteInfo.setText(Html.fromHtml("完善个人资料可获得<font color='#ff5d5b'>“" + df.format(myInfoBean.getIntegralNum()) + "”</font>个积分奖励哟~"));
						}


						// Blank fields get a hint and are set to "", so later edit extras and
						// saves carry an empty string instead of null.
						if (StringUtils2.isEmpty(myInfoBean.getNickName())) {
							tvName.setHint("请填写昵称");
							myInfoBean.setNickName("");
						} else {
							tvName.setText(myInfoBean.getNickName().trim());
						}

						if(StringUtils2.isEmpty(myInfoBean.getFullName())){
							tvRealName.setHint("请填写姓名");
							myInfoBean.setFullName("");
						}else{
							tvRealName.setText(myInfoBean.getFullName().trim());
						}
						// The server codes Y and X, in either case, become 男 and 女, and the bean
						// keeps the display word. saveUserInfoDetail maps it back. Any other value
						// is shown as it is.
						if (!StringUtils2.isEmpty(myInfoBean.getSex())) {
							if (myInfoBean.getSex().toUpperCase().equals("Y")) {
								tvGender.setText("男");
								myInfoBean.setSex("男");
							} else if (myInfoBean.getSex().toUpperCase().equals("X")) {
								tvGender.setText("女");
								myInfoBean.setSex("女");
							} else {
								tvGender.setText(myInfoBean.getSex());
							}
						}


						ImageLoader.getInstance().displayCircleImage(
								myInfoBean.getLogo(),
								R.drawable.img_default_customer, myInfoImage);
						if (StringUtils2.isEmpty(myInfoBean.getBirthDay())) {
							tvBirthday.setHint("请填写生日");
							myInfoBean.setBirthDay("");
						} else {
							tvBirthday.setText(myInfoBean.getBirthDay());
						}

						// The shade is hidden only here. onFailed does nothing, so a failed load
						// leaves it showing.
						findViewById(R.id.layout_shade).setVisibility(View.GONE);
					}

					@Override
					public void onFailed(int errorCode) {
					}
				});
	}

	/**
	 * 保存个人信息
	 */
	private void saveUserInfoDetail() {
		// An avatar upload in progress blocks the save. postImage clears the flag and then calls
		// this method itself.
		if(isUploading) {
			ToastUtil.showLong(this, "头像上传中，请稍后保存!");
			return;
		}
		String sex="";
		if(!StringUtils2.isEmpty(myInfoBean.getSex())) {
			// For example, 男 becomes "y" and 女 becomes "x", and any other non-empty value is sent
			// unchanged.
			sex =  myInfoBean.getSex().equals("男") ? "y" : myInfoBean.getSex().equals("女") ? "x" : myInfoBean.getSex();
		}

		// The whole bean goes out on every save, so a single edited field is sent together with
		// every other current value.
		ApiClient.getInstance().updateCustomerInfo(
						AppSession.AppConfig.getCustomerId() + "", sex, "1", "1", "1",
						AppSession.AppConfig.getMobile(), myInfoBean.getAddress(),
						myInfoBean.getNickName(), myInfoBean.getFullName(), myInfoBean.getBirthDay(), photoUrl, new ResponseCallback(MyInfoActivity.this) {
							@Override
							public void onSuccess2(JSONObject apiResponse) {
								ApiResponse response = new ApiResponse(apiResponse);
								if (response.isSuccess()) {
									try {
										int integralNum = response.getInt("integralNum");
										Log.i(BaseActivity.TAG, "积分数：" + integralNum);
										// Neither statement has a WHERE clause, so each one
										// updates every row in CustomerInfo. The second also
										// stores the new photoUrl.
										if(StringUtils2.isEmpty(photoUrl)) {
											AppDataCache
													.getInstance(MyInfoActivity.this.getApplication())
													.getDatabase()
													.execSQL("update  CustomerInfo set name=?,mobile=?,gender=?",
															new Object[]{
																	AppSession.AppConfig.getName()
																	, AppSession.AppConfig.getMobile(),
																	AppSession.AppConfig.getGender()
															});
										}else {
											AppDataCache
													.getInstance(MyInfoActivity.this.getApplication())
													.getDatabase()
													.execSQL("update  CustomerInfo set name=?,mobile=?,gender=?,customerLogo=?",
															new Object[]{
																	AppSession.AppConfig.getName()
																	, AppSession.AppConfig.getMobile(),
																	AppSession.AppConfig.getGender(), photoUrl
															});
										}
										// A positive reward means the completion bonus was
										// granted. The user is told, the points screens are asked
										// to refresh, and the banner is hidden.
										if (integralNum > 0){
											ToastUtil.showLong(MyInfoActivity.this,"完善个人资料  +" + integralNum + "  积分");
											sendBroadcast(new Intent(
													"ACTION_REFRESH_INTEGRAL_TASK"));
											rlCompleteInfo.setVisibility(View.GONE);
										} else
											ToastUtil.showShort(MyInfoActivity.this, "保存成功!");

										// Each view gets the saved value as text, or a hint when
										// the value is empty.
										StringUtils2.setTextOrHint(tvName,myInfoBean.getNickName());
										StringUtils2.setTextOrHint(tvRealName, myInfoBean.getFullName());
										StringUtils2.setTextOrHint(tvBirthday, myInfoBean.getBirthDay());
										StringUtils2.setTextOrHint(tvGender, myInfoBean.getSex());

										AppSession.AppConfig.setUserNick(myInfoBean.getNickName());
										sendBroadcast(new Intent("ACTION_REFRESH_ME"));
									}catch (JSONException e){
										e.printStackTrace();
									}
								} else {
									ToastUtil.showShort(MyInfoActivity.this,
												response.getMessage());
									// If the server rejects the save, the bean is rebuilt from
									// what the views show, undoing the edit. A view that shows
									// only a hint gives "".
									myInfoBean.setNickName(tvName.getText().toString());
									myInfoBean.setFullName(tvRealName.getText().toString());
									myInfoBean.setBirthDay(tvBirthday.getText().toString());
									myInfoBean.setSex(tvGender.getText().toString());
								}
							}
							
							@Override
							public void onError(VolleyError error) {
								ToastUtil.showShort(MyInfoActivity.this,
										"保存失败!");
							}
						});
	}

	@Override
	public void onClick(View v) {
		// Every row shares this intent aimed at the edit screen, and the city row retargets it to
		// AddressManageActivity.
		Intent intent = new Intent();
		intent.setClass(this, MyInfoEditActivity.class);
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
			case R.id.iv_complete_myInfo_close:
				rlCompleteInfo.setVisibility(View.GONE);
				// The flag is stored under a key that includes the customer id, so the banner
				// stays closed across launches for that customer only.
				PrefsHelper.putString(this,"closeCompleteMyInfoTag" + AppSession.AppConfig.getCustomerId(),"true");
				break;
		case R.id.my_info_image_rl:
			showPicturePckDialog();
			break;
		case R.id.rtlt_real_name:
			intent.putExtra("EditType", EDIT_REALNAME);
			intent.putExtra("MyInfo", myInfoBean.getFullName());
			startActivityForResult(intent, EDIT_REALNAME, false);
			break;
		case R.id.rtlt_gender:
			intent.putExtra("EditType", EDIT_SEX);
			intent.putExtra("MyInfo", myInfoBean.getSex());
			startActivityForResult(intent, EDIT_SEX, false);
			break;
		case R.id.rtlt_name:
			intent.putExtra("EditType", EDIT_NAME);
			intent.putExtra("MyInfo", myInfoBean.getNickName());
			startActivityForResult(intent, EDIT_NAME, false);
			break;
		case R.id.rtlt_birthday:
			intent.putExtra("EditType", EDIT_BIRTH);
			intent.putExtra("MyInfo", myInfoBean.getBirthDay());
			startActivityForResult(intent, EDIT_BIRTH, false);
			break;
		case R.id.rtlt_city:
			intent.setClass(this, AddressManageActivity.class);
			startActivity(intent, false);
			break;
		
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switch dispatches on the result code set by the edit screen, not on requestCode.
		// Each case copies the returned extra into the bean and then saves.
		switch (resultCode) {
		case EDIT_NAME:
			myInfoBean.setNickName(data.getStringExtra("name"));
			saveUserInfoDetail();
			// The session nickname and cache are updated right away, before the server confirms
			// the save.
			AppSession.AppConfig.setUserNick(myInfoBean.getNickName());
			AppDataCache.getInstance(this).saveCustomer(AppSession.AppConfig);
			break;
		case EDIT_REALNAME:
			myInfoBean.setFullName(data.getStringExtra("realname"));
			saveUserInfoDetail();
			break;
		case EDIT_SEX:
			// The value is trimmed so that the 男/女 comparison in saveUserInfoDetail matches
			// exactly.
			myInfoBean.setSex(data.getStringExtra("sex").trim());
			saveUserInfoDetail();
			break;
		case EDIT_BIRTH:
			myInfoBean.setBirthDay(data.getStringExtra("birth"));
			saveUserInfoDetail();
		default:
			break;
		}
		// This runs after every result, so camera and crop results reach PictureTaker through this
		// same method.
		pictureTaker.handleActivityResult(data,requestCode);
	}

	/**
	 * 上传图像
	 */
	private void postImage(Bitmap b) {
		AppSession.loadConfig(this);
		ApiClient.getInstance().attach(this);
		// With a mobile "m" and a time of 1000 ms, the name is "m_1000_self_photo.jpg". The
		// timestamp makes each upload's name distinct.
		String photoName = AppSession.AppConfig.getMobile()  + "_"
				+ new Date().getTime() + "_self_photo.jpg";
		isUploading = true;
		showLoadingDialog();
		ApiClient.getInstance().uploadImage(BitmapUtils.compress(b,75), photoName,
				new ResponseCallback(this) {

					@Override
					public void onSuccess2(JSONObject apiResponse) {
						// The flag is reset and the dialog dismissed before the response is
						// inspected, so both happen on success and on failure alike.
						isUploading = false;
						loadingDialog.dismiss();
						ApiResponse response = new ApiResponse(apiResponse);
						LogUtil.debug(BaseActivity.TAG, "response:" + apiResponse);
						if (response.isSuccess()) {
							ToastUtil.showLong(MyInfoActivity.this, "上传头像成功");
							try {
								// The "all" result field becomes the new avatar URL. It is stored
								// in the session and the cache before saveUserInfoDetail sends it
								// to the server.
								photoUrl = response.getResultString("all");
								ImageLoader.getInstance().displayCircleImage(photoUrl,
										R.drawable.img_default_customer, myInfoImage);
								AppSession.AppConfig.setCustomerLogo(photoUrl);
								AppDataCache.getInstance(MyInfoActivity.this).saveCustomer(
										AppSession.AppConfig);
								saveUserInfoDetail();
								
								ImageLoader.getInstance().displayCircleImage(
										AppSession.AppConfig.getCustomerLogo(),
										R.drawable.img_default_customer, myInfoImage);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showShort(MyInfoActivity.this,
									"上传头像失败，请重试");
						}
					}

					@Override
					public void onError(VolleyError volleyError) {
						isUploading = false;
						loadingDialog.dismiss();
						// After a network error the avatar goes back to the stored logo.
						ImageLoader.getInstance().displayCircleImage(
								AppSession.AppConfig.getCustomerLogo(),
								R.drawable.img_default_customer, myInfoImage);
						ToastUtil.showLong(MyInfoActivity.this,
								"上传头像失败，请重试");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	/**
	 * 当前Activity页面的统计
	 */
		StatService.onPageStart(this, "个人资料");
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	/**
	 * 当前Activity页面的统计
	 */
		StatService.onPageEnd(this, "个人资料");
	}
}
