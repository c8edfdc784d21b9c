/*
 * Displays one quick-entry icon with its title and a badge number, and on tap hands Navigator a
 * link model built from the stored icon data. setIconData must run before a tap, since onClick
 * reads the type and link id it saves and the title text it sets.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.QuickIconBean;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;

public class QuickItemView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    public FastClickAvoider fastClickAvoider = new FastClickAvoider();

    private ImageView quickLogoView;
    private TextView quickTitleView;
    private TextView quickMessageView;
    private String linkId;
    private String subUrl;
    private int signPointNum;

    private int advertisementType;

    public QuickItemView(Context context) {
        this(context, null);
    }

    public QuickItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.item_quick_view, this, true);

        quickLogoView = (ImageView) findViewById(R.id.item_quick_logo_iv);
        quickTitleView = (TextView) findViewById(R.id.item_quick_tv);
        quickMessageView = (TextView) findViewById(R.id.item_quick_message_tv);

        setOnClickListener(this);
        // Passing zero as the max width skips both limits, so the image keeps the size the layout
        // gives it.
        setImageWidth(0, 0);
    }

    public void setImageWidth(int maxWidth, int maxHeight) {
        // The max height is applied only together with a non-zero max width.
        if (maxWidth != 0) {
            quickLogoView.setMaxWidth(maxWidth);
            quickLogoView.setMaxHeight(maxHeight);
        }
    }

    public void setIconData(QuickIconBean model, int messageNum, int signPointNum) {

        advertisementType = model.getAdvertisementType();
        linkId = model.getLinkId();
        subUrl = model.getSubUrl();
        this.signPointNum = signPointNum;

        //类型14且signPointNum为-1时,优先显示副图标和副标题
        if(model.getAdvertisementType() == 14 && signPointNum == -1) {
            // Inside this case each part falls back on its own: an empty sub URL uses the main
            // URL, and an empty subtitle uses the main title.
            if (!StringUtils2.isEmpty(subUrl)) {
                ImageLoader.getInstance().displayImage(subUrl, quickLogoView);
            }else{
                ImageLoader.getInstance().displayImage(model.getUrl(), quickLogoView);
            }

            if (!StringUtils2.isEmpty(model.getSubTitle())) {
                quickTitleView.setText(model.getSubTitle());
            } else {
                quickTitleView.setText(model.getTitle());
            }
        }else{
            ImageLoader.getInstance().displayImage(model.getUrl(), quickLogoView);
            quickTitleView.setText(model.getTitle());
        }

        // The count is shown as plain text, so 0 appears as "0" rather than hiding the badge.
        quickMessageView.setText(messageNum + "");
    }

    @Override
    public void onClick(View v) {
        BaseModel bm = new BaseModel();
        bm.setType(advertisementType);
        bm.setLinkId(linkId);
        // The link id is passed as both the link id and the URL. The title is read back from the
        // view, so it is the subtitle whenever setIconData chose the subtitle.
        bm.setUrl(linkId);
        bm.setTitle(quickTitleView.getText().toString().trim());
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        Navigator.handleModelLink((BaseActivity) context, bm);
    }

    public ImageView getQuickLogoView() {
        return quickLogoView;
    }

    /**
     * Replacing the reference does not change the layout; later setIconData calls load into the
     * new view instead.
     */
    public void setQuickLogoView(ImageView quickLogoView) {
        this.quickLogoView = quickLogoView;
    }
}
