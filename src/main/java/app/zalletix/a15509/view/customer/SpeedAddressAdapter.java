/*
 * Adapter for the quick address picker. Each row shows a saved delivery address and marks the
 * current default, with in-range addresses under one heading and out-of-range addresses under
 * another. Tapping an in-range row asks the server to make it the default delivery address; on
 * success the adapter updates the default flags in its models, posts the chosen address on
 * EventBus, stores the address type in preferences and finishes the hosting activity. The first
 * row also carries a location strip whose text comes from setLocation and whose taps go to the
 * OnRePositionClickListener. The inCar overloads decide whether a result Intent is set on success
 * and which bean goes to the edit screen.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.util.MessageUtils;
import com.sylarix.module.util.ViewFinder;

import org.greenrobot.eventbus.EventBus;

public class SpeedAddressAdapter extends U1CityAdapter<AddressBean> {
    /**
     * Set by setDefault. When true, a default address that is in range is shown as selected.
     */
    private boolean isDefault;
    public static final int DEFAULT = 1;
    public static final int NODEFAULT = 0;
    private int isManager;
    /**
     * Bundle key under which the address is passed to AddressDetailActivity.
     */
    public static final String SER_KEY = "key_addressInfo";
    /**
     * True while a set-default request is in flight. It blocks further row taps until that request
     * fails or succeeds.
     */
    private boolean isUpdate = false;
    /**
     * Index of the row whose model has isDefault 1. It is updated as rows are bound and moved on a
     * successful change, and that model is reset to "0" before the new default is set to "1".
     */
    private int positionNowDefault = 0;
    private DeliveryTypeBean bean;
    private boolean inCar;
    private int selectedNum = 0;

    /**
     * Text shown in the first row's location strip until setLocation replaces it.
     */
    private String location = "无法获取您的定位地址信息";
    private OnRePositionClickListener listener;
    /**
     * The constructor casts the context, so the adapter must be created with a BaseActivity.
     */
    private BaseActivity baseActivity;

    /**
     * Callbacks for the first row's location strip: onRePositionClick for the re-locate text and
     * onLocationSubmit for a tap on the strip itself.
     */
    public interface OnRePositionClickListener{
         void onLocationSubmit();
         void onRePositionClick();
    }

    public SpeedAddressAdapter(Context context,OnRePositionClickListener onRePositionClickListener) {
        super(context);
        listener = onRePositionClickListener;
        baseActivity= (BaseActivity) context;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
        notifyDataSetChanged();
    }

    /**
     * Row chosen by the last successful set-default request, or -1 when none has been chosen yet.
     */
    private int checkPosition=-1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddressBean address = (AddressBean) getModels().get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_speed_address, null);
        }
        if (address != null) {
            View layout_main = ViewFinder.findView(convertView, R.id.layout_main);
            TextView tv_receiver_name = (TextView) ViewFinder.findView(convertView, R.id.tv_receiver_name);
            TextView tv_receiver_tel = (TextView) ViewFinder.findView(convertView, R.id.tv_receiver_tel);
            TextView tv_receiver_address = (TextView) ViewFinder.findView(convertView, R.id.tv_receiver_address);
            RelativeLayout rl_address_edit = (RelativeLayout) ViewFinder.findView(convertView, R.id.rl_address_edit);
            ImageView iv_address_edit = (ImageView) ViewFinder.findView(convertView, R.id.iv_address_edit);

            TextView tv_real_name = (TextView) ViewFinder.findView(convertView, R.id.tv_real_name);
            TextView tv_id_card = (TextView) ViewFinder.findView(convertView, R.id.tv_id_card);

            TextView tv_address_title = (TextView) ViewFinder.findView(convertView, R.id.tv_address_title);
            ViewFinder.findView(convertView, R.id.v_divide_line);
            View get_location = ViewFinder.findView(convertView, R.id.get_location);
            TextView tv_reposition = (TextView) ViewFinder.findView(convertView, R.id.tv_reposition);
            TextView tv_location = (TextView) ViewFinder.findView(convertView, R.id.tv_location);
            ImageView iv_selector = (ImageView) ViewFinder.findView(convertView, R.id.iv_selector);
            StringUtils.setText(tv_receiver_name, address.getReceiverName());
            // Any location text goes in full-width parentheses between region and detail, as in "P
            // C R （L） D". Without it, the four parts are joined with single spaces.
            if (StringUtils.isEmpty(address.getLocationAdress())) {
                StringUtils.setText(tv_receiver_address, address.getProvinceName() + " " + address.getCityName() + " " + address.getRegionName() + " "
                        + address.getDetailAdress());
            } else {
                StringUtils.setText(tv_receiver_address, address.getProvinceName() + " " + address.getCityName() + " " + address.getRegionName() + " （" + address.getLocationAdress() + "） " + address.getDetailAdress());
            }
            StringUtils.setText(tv_receiver_tel, address.getReceiverMobile());
            // Recorded while binding, so positionNowDefault points at the default only once that
            // row has been bound.
            if (address.getIsDefault() == 1)
                positionNowDefault = position;

            // Shown only for cross-border addresses that have a real name or an id card number;
            // either one is enough.
            if (address.getIsCrossBorderBusiness() == 1 && (!StringUtils.isEmpty(address.getRealName()) || !StringUtils.isEmpty(address.getCardNo()))) {
                convertView.findViewById(R.id.rl_crossborder).setVisibility(View.VISIBLE);
                StringUtils.setText(tv_real_name, address.getRealName());
                StringUtils.setText(tv_id_card, address.getCardNo());
            } else {
                convertView.findViewById(R.id.rl_crossborder).setVisibility(View.GONE);
            }
            // Both branches are needed because recycled views keep their selected state.
            if (position == checkPosition) {
                iv_selector.setSelected(true);
            } else {
                iv_selector.setSelected(false);
            }
            // The default row is selected only when setDefault(true) was called and the address is
            // in range. Its address text gets a red "[默认]" prefix through Html.fromHtml, replacing
            // the text set above.
            if (address.getIsDefault()==1){
                if(isDefault&&address.getInRange()==1)
                    iv_selector.setSelected(true);
                tv_receiver_address.setText(Html.fromHtml("<font color='#FF5252'>[默认]  </font>"+tv_receiver_address.getText().toString()));
            }
            iv_selector.setVisibility(View.VISIBLE);
            // Disabled so it only displays state; the selection changes by tapping the row.
            iv_selector.setEnabled(false);
            iv_address_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the detail screen in quick mode from the cart flow, passing the
                    // address and a region bean. That bean is the DeliveryTypeBean if
                    // inCar(DeliveryTypeBean) was called, otherwise the SpeedinessBean, which is
                    // null if neither overload ran.
                    Intent intent = new Intent(baseActivity, AddressDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SER_KEY, address);
                    if (bean != null) {
                        bundle.putSerializable("region", bean);
                    } else {
                        bundle.putSerializable("region", beans);
                    }
                    bundle.putBoolean("quick", true);
                    bundle.putBoolean("fromCar", true);
                    // OutSide is true exactly when the address is out of delivery range.
                    if (getModels().get(position).getInRange() == 0) {
                        bundle.putBoolean("OutSide", true);
                    } else {
                        bundle.putBoolean("OutSide", false);
                    }
                    intent.putExtras(bundle);
                    baseActivity.startActivity(intent, false);
                }
            });

            layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Out-of-range rows only show a message: no request is made and isUpdate is
                    // left unchanged.
                    if (getModels().get(position).getInRange() == 0) {
                        MessageUtils.showMessage(getContext(), getModels().get(position).getDetailAdress() + "不再商家配送范围 无法选择");
                        return;
                    }
                    // Only one request runs at a time. A second tap while one is pending shows the
                    // "too fast" toast instead.
                    if (!isUpdate) {
                        isUpdate = true;
                        ApiClient.getInstance().setDefaultDeliveryAddress(AppSession.getToken(getContext()), getModels().get(position).getDeliveryId(), 1, new ApiCallback((BaseActivity)getContext()) {

                            @Override
                            public void onFailed(int errorCode) {
                                // Resets the guard so the user can tap again; nothing else
                                // changes.
                                isUpdate = false;
                            }

                            @Override
                            public void handleSuccess(ApiResponse response) throws Exception {
                                // The old default is cleared before the new one is set. If both
                                // are the same row, it ends as "1" because the set comes last.
                                checkPosition = position;
                                getModels().get(positionNowDefault).setIsDefault("0");
                                positionNowDefault = position;
                                getModels().get(position).setIsDefault("1");
                                notifyDataSetChanged();
                                isUpdate = false;
                                // A result Intent with the address id, coordinates and location
                                // text is set only when inCar is false, that is, after
                                // inCar(SpeedinessBean) or when neither overload was called.
                                if (!inCar) {
                                    Intent i = new Intent();
                                    i.putExtra("DeliveryId", getModels().get(position).getDeliveryId());
                                    i.putExtra("Latitude", getModels().get(position).getLatitude());
                                    i.putExtra("Longitude", getModels().get(position).getLongitude());
                                    i.putExtra("LocationAdress", getModels().get(position).getLocationAdress());
                                    i.putExtra("isCompleteAddress", true);
                                    baseActivity.setResult(1, i);
                                }
                                // Subscribers receive the chosen AddressBean itself, before the
                                // activity is finished.
                                EventBus.getDefault().post(getModels().get(position));
                                AppPrefs.setSpeedinessAddressType(0);
                                baseActivity.finishAnimation();
                            }
                        });
                    } else {
                        ToastUtil.show(getContext(), "您点的太快了！");
                    }
                }
            });

            // Only the first out-of-range row of a run shows the out-of-range heading. With
            // positions 0–1 in range and 2–3 out of range, row 0 gets "我的收货地址", row 2 gets the
            // out-of-range heading, and rows 1 and 3 get none.
            if (address.getInRange() == 0) {
                iv_selector.setVisibility(View.INVISIBLE);
                tv_address_title.setVisibility(View.VISIBLE);
                tv_address_title.setText("以下地址超出配送范围");
                tv_receiver_address.setTextColor(convertView.getResources().getColor(R.color.light_text_color));
                if (position > 0 && datas.get(position - 1).getInRange() == 0) {
                    tv_address_title.setVisibility(View.GONE);
                }
            } else {
                // In-range rows: only position 0 shows the "我的收货地址" heading.
                tv_receiver_address.setTextColor(convertView.getResources().getColor(R.color.dark_text_color));
                if (position == 0) {
                    tv_address_title.setVisibility(View.VISIBLE);
                    tv_address_title.setText("我的收货地址");

                } else {
                    tv_address_title.setVisibility(View.GONE);
                }
            }
            // Only the first row shows the location strip. Every other row hides it, which also
            // resets recycled views.
            if (position == 0) {
                if (!StringUtils.isEmpty(location)) {
                    tv_location.setText(location);
                }
                get_location.setVisibility(View.VISIBLE);
                // The re-locate click is wired only when a listener was passed to the constructor.
                if(listener!=null){
                    tv_reposition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRePositionClick();
                        }
                    });
                }
                get_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLocationSubmit();
                    }
                });
            } else {
                get_location.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Marks the adapter as used from the cart: a successful tap will not set an activity result,
     * and this bean goes to the edit screen. It does not refresh the list.
     */
    public void inCar(DeliveryTypeBean bean) {
        this.inCar = true;
        this.bean = bean;
    }

    private SpeedinessBean beans;

    /**
     * Marks the adapter as not in the cart and refreshes the rows. A successful tap then sets a
     * result Intent, and this bean goes to the edit screen unless a DeliveryTypeBean was also set.
     */
    public void inCar(SpeedinessBean bean) {
        this.inCar = false;
        this.beans = bean;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the rows so the first row's strip shows the new text. A null or empty value leaves
     * whatever text the strip's view already shows.
     */
    public void setLocation(String s) {
        location = s;
        notifyDataSetChanged();
    }
}
