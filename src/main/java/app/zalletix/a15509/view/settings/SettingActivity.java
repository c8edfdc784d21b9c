/*
 * Runs a settings screen that opens sub-screens and shows the cache size, an unread-message marker
 * and a merchant service phone; it also runs version checks, cache clearing, logout and phone
 * calls. initView binds the views and creates the version presenter. initData starts a background
 * cache-size scan and decides whether the phone row shows. onResume refreshes the unread count
 * each time the screen comes back. The presenter reports its results through onUpgrade or
 * onNormal. The cacheSize field is written by the scan and read as the total in the delete
 * progress text, so clearing before the scan finishes shows an empty total.
 */
package app.zalletix.a15509.view.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.presenter.VersionUpgradePresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.VersionUpdateDialog;
import app.zalletix.a15509.view.login.LoginActivity;
import app.zalletix.a15509.view.message.SystemMsgActivity;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.file.FileSizeUtil;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.version.VersionUtil;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import welrevio.umengcenter.push.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends RealBaseActivity implements OnClickListener, VersionUpgradePresenter.VersionUpdateListener {
	private TextView versionNumTxt, cacheSizeTxt, callCenter, csPhone;
	private Button logOut;
	/**
	 * Formatted total size of the cache directory; stays empty until CacheSizeTask finishes, and
	 * is reset to empty when the scan yields ".00B".
	 */
	private String cacheSize = "";
	/**
	 * Throttles the version-check row so rapid repeated taps do not start several checks.
	 */
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	private CacheSizeTask getSizeTask;
	private ImageView sysMsgNote;//消息通知
	private VersionUpgradePresenter versionUpgradePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_setting, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		AppSession.loadConfig(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("更多");
		tvTitle.setTextSize(20.0F);
		ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);

		ibtBack.setOnClickListener(this);

		RelativeLayout rl_sysmsg = (RelativeLayout) findViewById(R.id.rl_sysmsg);
		rl_sysmsg.setOnClickListener(this);
		sysMsgNote = (ImageView) findViewById(R.id.iv_mymsg_red);

		RelativeLayout rl_opinion = (RelativeLayout) findViewById(R.id.rl_opinion);
		rl_opinion.setOnClickListener(this);

		//账户安全
		findViewById(R.id.my_setting_account_security).setOnClickListener(this);

		RelativeLayout rl_clear_cache = (RelativeLayout) findViewById(R.id.my_setting_clear_cache);
		rl_clear_cache.setOnClickListener(this);
		cacheSizeTxt = (TextView) findViewById(R.id.cache_size);

		RelativeLayout rl_version = (RelativeLayout) findViewById(R.id.my_setting_version_update);
		versionNumTxt = (TextView) findViewById(R.id.my_setting_version);
		rl_version.setOnClickListener(this);

		findViewById(R.id.rl_my_setting_csphone).setOnClickListener(this);
		callCenter = (TextView) findViewById(R.id.tv_callcenter);
		csPhone = (TextView) findViewById(R.id.my_setting_csphone);

		RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_about.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_about_me)).setText("关于" + getString(R.string.app_name));

		logOut = (Button) findViewById(R.id.btn_loginout);
		logOut.setOnClickListener(this);
		setFirstLoading(false);

		// The activity is both the context and the listener, so check results come back to
		// onUpgrade and onNormal here.
		versionUpgradePresenter = new VersionUpgradePresenter(this, this);
	}

	@Override
	public void initData() {
		// A fresh task is created here because an AsyncTask instance can be executed only once.
		getSizeTask = new CacheSizeTask();
		getSizeTask.execute();
		// The phone row is visible only when a business mobile is stored; otherwise it is hidden,
		// so showPhoneCallDialog cannot be reached.
		if (!StringUtils.isEmpty(AppPrefs.getBusinessMobile(this))) {
			showCallCenter();
		} else {
			findViewById(R.id.rl_my_setting_csphone).setVisibility(View.GONE);
		}
	}

	private void showCallCenter() {
		findViewById(R.id.rl_my_setting_csphone).setVisibility(View.VISIBLE);
		StringUtils.setText(csPhone, AppPrefs.getBusinessMobile(this));
		callCenter.setText("商家客服电话");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the marker is refreshed after returning from other screens.
		getData();
		// Paired with onPageEnd in onPause under the same page label.
		StatService.onPageStart(this, "更多");
	}

	/**
	 * 版本检查
	 */
	@Override
	public void onUpgrade(UpdataInfoModel updataInfoModel) {//更新提示
		// A new dialog is built for each upgrade result, and its listener routes the user's choice
		// back to the presenter or to the label.
		VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(this, updataInfoModel);
		versionUpdateDialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
			@Override
			public void onUpdate(UpdataInfoModel updataInfoModel) {
				versionUpgradePresenter.downloadUpdate(updataInfoModel);
			}

			@Override
			public void onCancel() {
				ToastUtil.show(SettingActivity.this, "当前安装版本已是最新版本");
				// Cancelling treats the installed version as current and updates the label to
				// match.
				versionNumTxt.setText("当前已为最新版本");
			}
		});
		if (!versionUpdateDialog.isShowing()) {
			versionUpdateDialog.show();
		}
		// The label shows the offered version code while the dialog is still open.
		versionNumTxt.setText("新版本" + updataInfoModel.getVersionCode());
	}

	@Override
	public void onNormal(boolean isShowNetwrokErrorDialog) {//已是最新版本
		// The flag separates a failed lookup from an up-to-date result; on failure the version
		// label is left untouched.
		if (isShowNetwrokErrorDialog) {
			ToastUtil.show(this, "获取版本信息失败，请重新操作");
		} else {
			ToastUtil.show(this, "当前安装版本已是最新版本");
			versionNumTxt.setText("当前已为最新版本");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "更多");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.rl_sysmsg:
				intent = new Intent(this, SystemMsgActivity.class);
				startActivity(intent, false);
				break;
			case R.id.rl_opinion:
				intent = new Intent(this, OpinionActivity.class);
				startActivity(intent, false);
				break;
			case R.id.my_setting_clear_cache:
				showClearCacheDialog();
				break;
			case R.id.my_setting_account_security:
				startActivity(new Intent(this, AccountSecurityActivity.class), false);
				break;
			case R.id.my_setting_version_update://版本检查
				// Taps that isFastClick reports as too quick are dropped.
				if (!fastClickAvoider.isFastClick()) {
					versionUpgradePresenter.checkVersion(false);
				}
				break;
			case R.id.rl_my_setting_csphone:
				showPhoneCallDialog();//打电话
				break;
			case R.id.rl_about:
				// If reading the version name throws, the About screen is not opened and only the
				// stack trace is printed.
				try {
					VersionUtil versionTool = new VersionUtil();
					String version = versionTool.getVersionName(SettingActivity.this);
					Intent aboutIntent = new Intent(this, AboutActivity.class);
					aboutIntent.putExtra("version", version);
					startActivity(aboutIntent, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_loginout:
				// The event is recorded before the confirmation dialog, so it counts even when the
				// user cancels.
				MobclickAgent.onEvent(SettingActivity.this, "memberSignOutEvent");
				loginOut();
				break;
			default:
				break;
		}
	}

	protected void getData() {
		// Only logged-in users are queried; the customer id and guide bean are read from AppConfig
		// without a null check.
		if (AppSession.isLoggedIn()) {
			// Both ids are turned into strings by concatenating them with an empty string.
			ApiClient.getInstance().getMessageCount("" + AppSession.AppConfig.getCustomerId(), "" + AppSession.AppConfig.getGuideBean().getGuiderId(), new ResponseCallback(SettingActivity.this) {
				@Override
				public void onSuccess2(JSONObject response) {
					ApiResponse apiResponse = new ApiResponse(response);
					if (apiResponse.isSuccess()) {
						try {
							// Only a count above zero shows the marker: a result of "3" shows it,
							// while "0" hides it.
							if (NumberUtil.toInt(-1, apiResponse.getResultString("num")) > 0) {
								sysMsgNote.setVisibility(View.VISIBLE);
							} else {
								// INVISIBLE rather than GONE keeps the marker's layout space.
								sysMsgNote.setVisibility(View.INVISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Network errors are ignored, so the marker keeps its previous state.
				@Override
				public void onError(VolleyError error) {
				}
			});
		}
	}

	/**
	 * 提示清除以前的缓存
	 */
	private void showClearCacheDialog() {
		// Only the positive button starts deletion; the negative button just closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除数据？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteImageCache();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
	}

	/**
	 * 清除设置缓存异步任务
	 */
	protected void deleteImageCache() {
		// A horizontal bar that cannot be dismissed by touching outside it; its maximum is set
		// later from the number of entries.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在删除...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		AsyncTask<Void, String, String> deleteTask = new AsyncTask<Void, String, String>() {

			@Override
			protected String doInBackground(Void... params) {
				File dir = StorageUtils.getCacheDirectory(SettingActivity.this);
				File[] fileList = dir.listFiles();
				// listFiles returns null when the path is not a readable directory; nothing is
				// deleted then, and the task goes straight to onDeleteDone.
				if (fileList != null) {
					int count = fileList.length;
					progressDialog.setMax(count);
					int finished = 0;
					long needClearCacheByte = 0;
					for (File file : fileList) {
						// Only plain files directly inside the cache directory are deleted;
						// subdirectories are skipped.
						if (file.isFile()) {

							// Bytes are added before the delete attempt, so a file that fails to
							// delete still counts toward the total shown.
							needClearCacheByte += (int) file.length();

							if (file.delete()) {
								finished++;
								progressDialog.setProgress(finished);
								// Publishes the running byte total as formatted text;
								// onProgressUpdate receives it on the UI thread.
								publishProgress(FileSizeUtil.formatSize(needClearCacheByte));
							}
						}
					}
				}
				// Always returns null, and onDeleteDone clears the label whatever the outcome.
				return null;

			}

			@Override
			protected void onPostExecute(String result) {
				onDeleteDone(result);
			}

			@Override
			protected void onProgressUpdate(String... values) {
				onDeleteProgress(values);
			}

			// Called from onPostExecute on the UI thread, so dismissing the dialog and touching
			// the view are done there.
			protected void onDeleteDone(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// The label is emptied rather than recalculated after deletion.
				cacheSizeTxt.setText("");
			}

			protected void onDeleteProgress(String... values) {
				super.onProgressUpdate(values);
				// Sets the progress text as "deleted/total" using the size from the earlier scan;
				// when cacheSize is empty, only the deleted amount and a slash appear.
				if (!StringUtils.isEmpty(values[0])) {
					progressDialog.setProgressNumberFormat(values[0] + "/" + cacheSize);
				}
			}
		};

		deleteTask.execute();
	}

	/**
	 * 获取缓存大小异步任务
	 */
	private class CacheSizeTask extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... arg0) {
			// Runs off the UI thread; the formatted result reaches showCacheSize through
			// onPostExecute on the UI thread.
			return computeCacheSize();
		}

		@Override
		protected void onPostExecute(String result) {
			showCacheSize(result);
		}

		protected String computeCacheSize() {
			long size = 0;
			File dir = StorageUtils.getCacheDirectory(SettingActivity.this);
			// Computes the total size of the whole cache directory and formats it for display.
			size = FileSizeUtil.getFolderSize(dir);
			return FileSizeUtil.formatSize(size);
		}

		protected void showCacheSize(String size) {
			super.onPostExecute(size);

			// A blank result leaves both the field and the label unchanged.
			if (!StringUtils.isBlank(size)) {
				cacheSize = size;
				// ".00B" is treated as an empty cache and shown as blank.
				if (cacheSize.equals(".00B")) {
					cacheSize = "";
				}
				cacheSizeTxt.setText(cacheSize);
			}
		}
	}

	// 退出登录
	private void loginOut() {
		new AlertDialog.Builder(this).setTitle("确定退出登录？").setIcon(
				R.drawable.ic_launcher_zalletix).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The broadcast goes out before any session data is wiped.
						sendBroadCast();

						AppDataCache dataCache = AppDataCache.getInstance(getApplication());
						SQLiteDatabase db = dataCache.getDatabase();
						// Removes every row of customerinfo from the local database.
						db.execSQL("delete from customerinfo ");
						AppSession.AppConfig = null;
						clearCookies();
						PushHelper mPushHelper = new PushHelper(SettingActivity.this);
						mPushHelper.onLogout();
						// Resets the stored member level to 0 for the next login.
						PrefsHelper.putInt(SettingActivity.this, "currentMemberLevel", 0);
						if (AppSession.AppConfig != null) {
							AppDataCache.getInstance(getApplication()).deleteCustomer(AppSession.AppConfig.getCustomerId());
						}

						// Clears the cached home data under the "CACHE_NEW_HOME" key.
						PrefsHelper.putString(SettingActivity.this, "CACHE_NEW_HOME", null);

						Intent mintent = new Intent(SettingActivity.this,
								LoginActivity.class);
						// Opens the login screen, then finishes this activity.
						startActivity(mintent);
						finishAnimation();
					}
				}).create().show();
	}

	private void clearCookies() {
		// createInstance is called before CookieManager.getInstance, which older platform releases
		// require, and then all cookies are removed.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	private void sendBroadCast() {
		Intent mIntent = new Intent();
		// Receivers registered for this action string are notified of the logout.
		mIntent.setAction("com.android.u1city.shop.exit.notification");
		sendBroadcast(mIntent);
	}

	private void showPhoneCallDialog() {
		// show() comes first so that the custom layout set next replaces the default content
		// instead of being overwritten when the dialog appears.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_callphone);
		((TextView) dialog.getWindow().findViewById(R.id.tv_title)).setText("拨打商家客服电话");
		// The number shown is copied from the csPhone label, which was filled in showCallCenter.
		StringUtils.setText((TextView) dialog.getWindow().findViewById(R.id.tv_phone), csPhone.getText().toString());
		dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once rather than opening the dialer, so it needs the
				// CALL_PHONE permission requested next.
				final Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + csPhone.getText()));
				// If the permission is granted, the call starts and the dialog closes; if it is
				// denied, the dialog only closes.
				com.sylarix.businessframe.common.permission.PermissionManager.getInstance().requestPermission(SettingActivity.this, new PermissionCallBack() {
							@Override
							public void onSuccess(String permission) {
								startActivity(intent);
								dialog.dismiss();
							}

							@Override
							public void onfail(String permission) {
								dialog.dismiss();
							}
						}, Manifest.permission.CALL_PHONE
				);
			}
		});
	}
}
