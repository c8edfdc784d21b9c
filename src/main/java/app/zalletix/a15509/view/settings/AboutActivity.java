/*
 * Shows the about page. It sets the title from the app name, wires the back button, and loads an
 * about-us web page from the app's base URL into a WebView. The page loads only when the session
 * config and its guide bean are both present.
 */
package app.zalletix.a15509.view.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.version.VersionUtil;
import com.sylarix.module.request.LogUtil;

/**
 * 关于页面
 */
public class AboutActivity extends RealBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_about, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("关于" + getString(R.string.app_name));
		tvTitle.setTextSize(20);
		ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);
		ibtBack.setOnClickListener(this);

		WebView wvAboutMe = (WebView) findViewById(R.id.wv_about_me);

		// Loads the session config first if it has not been loaded yet, so the null checks below
		// see current values.
		if(!AppSession.isConfigLoaded()){
			AppSession.loadConfig(AboutActivity.this);
		}

		if (AppSession.AppConfig != null && AppSession.AppConfig.getGuideBean() != null) {
			try {
				String moreStoreId = AppSession.getMoreStoreId();
				String aboutUrl;
				// Without a more-store id, the URL sends the guide bean's business id as
				// tmallShopId. With one, it sends tmallShopId=0 together with the moreStoreId and
				// a fixed ldyVersion.
				if (StringUtils2.isEmpty(moreStoreId)) {
					aboutUrl = AppSession.getBaseUrl() + "/aboutUs?version="
							+ getVersionName() + "&tmallShopId="
							+ AppSession.AppConfig.getGuideBean().getBusinessId();
				} else {
					aboutUrl = AppSession.getBaseUrl() + "/aboutUs?version="
							+ getVersionName() + "&tmallShopId=0"
							+ "&moreStoreId=" + moreStoreId + "&ldyVersion="
							+ "1.3.9";
				}

				LogUtil.debug(TAG, "url:" + aboutUrl);
				wvAboutMe.loadUrl(aboutUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs whether or not a URL was loaded.
		setFirstLoading(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前版本名称
	 */
	private String getVersionName() throws Exception {
		return new VersionUtil().getVersionName(this);
	}
}
