/*
 * Renders a list of delivery addresses where the user can mark one as default, select rows for
 * deletion, or open an address for editing. getView rebuilds each row from its AddressBean and
 * attaches click handlers that change the beans and call notifyDataSetChanged to redraw. Shared
 * fields track the default row's index and the count of selected rows, and that count drives the
 * host activity's select-all indicator and delete button. isManager 1 switches rows into selection
 * mode, and either inCar overload adds delivery-range headers and region extras.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AddressBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

public class AddressAdapter extends U1CityAdapter<AddressBean> {

    /**
     * Extra key under which the edit screen receives the serialized address.
     */
    public static final String SER_KEY = "key_addressInfo";
    public static final int DEFAULT = 1;
    public static final int NODEFAULT = 0;

    /**
     * Set while a default-address request is in flight so that a second tap cannot start another
     * one; it is cleared on success and on failure.
     */
    private boolean isUpdate = false;
    private BaseActivity baseActivity;
    /**
     * Row index of the current default, recorded by getView as rows are drawn and moved by a
     * successful update so the old default can be cleared.
     */
    private int positionNowDefault = 0;
    /**
     * Count of selected rows, kept in step with isSelected by the selector handler and
     * setAllSelected; it decides the delete button state and the select-all state.
     */
    private int selectedNum = 0;
    private int isManager;
    private boolean inCar;
    private DeliveryTypeBean bean;
    private SpeedinessBean beans;

    public AddressAdapter(Context context) {
        super(context);
        // The context must be a BaseActivity, or this cast fails; the adapter later looks up the
        // select-all and delete views in it.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AddressBean address = getModels().get(position);

        View itemView = convertView;

        // Reuses a recycled row when one is given; the setters below overwrite the earlier
        // address's text and states.
        if (itemView == null) {

            itemView = inflater.inflate(R.layout.item_address, null);
        }

        if (address != null) {

            TextView tvReceiverName = (TextView) ViewFinder.find(itemView, R.id.tv_receiver_name);
            TextView tvReceiverTel = (TextView) ViewFinder.find(itemView, R.id.tv_receiver_tel);
            TextView tvReceiverAddress = (TextView) ViewFinder.find(itemView, R.id.tv_receiver_address);
            RelativeLayout rlAddressEdit = (RelativeLayout) ViewFinder.find(itemView, R.id.rl_address_edit);
            ImageView ivAddressEdit = (ImageView) ViewFinder.find(itemView, R.id.iv_address_edit);
            TextView tvRealName = (TextView) ViewFinder.find(itemView, R.id.tv_real_name);
            TextView tvIdCard = (TextView) ViewFinder.find(itemView, R.id.tv_id_card);
            TextView tvAddressTitle= (TextView) ViewFinder.find(itemView,R.id.tv_address_title);
            View vDivideLine=ViewFinder.find(itemView,R.id.v_divide_line);
            final TextView tvSetDefault = (TextView) ViewFinder.find(itemView, R.id.tv_set_default);
            final ImageView ivSelector = (ImageView) ViewFinder.find(itemView, R.id.iv_selector);

            StringUtils2.setText(tvReceiverName, address.getReceiverName());
            // When a location name is present, it is wrapped in full-width parentheses between
            // region and detail, as in "province city region （location） detail"; otherwise the
            // four parts are only space-separated.
            if (!StringUtils2.isEmpty(address.getLocationAdress())) {
                StringUtils2.setText(tvReceiverAddress, address.getProvinceName() + " " + address.getCityName() + " "
                        + address.getRegionName() + " （" + address.getLocationAdress() + "） " + address.getDetailAdress());
            } else {
                StringUtils2.setText(tvReceiverAddress, address.getProvinceName() + " " + address.getCityName() + " "
                        + address.getRegionName() + " " + address.getDetailAdress());
            }
            StringUtils2.setText(tvReceiverTel, address.getReceiverMobile());

            if (address.getIsDefault() == DEFAULT) {

                positionNowDefault = position;
                tvSetDefault.setSelected(true);

            } else {

                tvSetDefault.setSelected(false);

            }

            // The real-name block appears only for cross-border addresses (flag 1) that carry a
            // real name or an ID number; if both are empty, it stays hidden.
            if (address.getIsCrossBorderBusiness() != 1 ||
                    (StringUtils2.isEmpty(address.getRealName()) && StringUtils2.isEmpty(address.getCardNo()))) {

                itemView.findViewById(R.id.rl_crossborder).setVisibility(View.GONE);
            } else {

                itemView.findViewById(R.id.rl_crossborder).setVisibility(View.VISIBLE);
                StringUtils2.setText(tvRealName, address.getRealName());
                StringUtils2.setText(tvIdCard, address.getCardNo());

            }

            if (address.getIsSelected() == 1) {

                ivSelector.setSelected(true);

            } else {

                ivSelector.setSelected(false);

            }

            // Manager mode 1 hides the default, edit and divider controls and shows the selection
            // checkbox; any other value does the reverse.
            if (isManager == 1) {

                tvSetDefault.setVisibility(View.GONE);
                rlAddressEdit.setVisibility(View.GONE);
                vDivideLine.setVisibility(View.GONE);
                ivSelector.setVisibility(View.VISIBLE);

            } else {

                tvSetDefault.setVisibility(View.VISIBLE);
                rlAddressEdit.setVisibility(View.VISIBLE);
                vDivideLine.setVisibility(View.VISIBLE);
                ivSelector.setVisibility(View.GONE);
            }

            ivAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseActivity, AddressDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AddressAdapter.SER_KEY, address);
                    // From the cart, the edit screen also gets a fromCar flag and a region extra,
                    // taken from whichever inCar overload stored a bean, with the DeliveryTypeBean
                    // preferred.
                    if(inCar){
                        intent.putExtra("fromCar",true);
                        if(bean!=null){

                            intent.putExtra("region",bean);

                        }else{

                            intent.putExtra("region",beans);

                        }

                    }
                    intent.putExtras(bundle);
                    baseActivity.startActivity(intent, false);
                }
            });

            ivSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selector's state mirrors the bean's isSelected, so it tells whether this
                    // tap deselects or selects.
                    if (ivSelector.isSelected()) {
                        getModels().get(position).setIsSelected(0);
                        selectedNum--;
                        notifyDataSetChanged();
                        // The count just fell from all rows to one fewer, for example from 5 of 5
                        // to 4 of 5, so the select-all indicator is cleared; any lower count
                        // leaves the indicator as it is.
                        if (selectedNum == getModels().size() - 1) {
                            baseActivity.findViewById(R.id.tv_select_all).setSelected(false);

                        }
                    } else {
                        getModels().get(position).setIsSelected(1);
                        selectedNum++;
                        notifyDataSetChanged();
                        // Select-all lights up only when the count reaches the row total.
                        if (selectedNum == getModels().size()) {

                            baseActivity.findViewById(R.id.tv_select_all).setSelected(true);
                        }
                    }

                    setBtnDeleteState();
                }
            });

            tvSetDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //非默认地址、且未超出配送范围
                    if(getModels().get(position).getIsDefault() != 1 && !(inCar && getModels().get(position).getInRange() == 0)){
                        if (!isUpdate) {
                            isUpdate = true;
                            ApiClient.getInstance()
                                    .updateDefaultAddress(AppSession.getCustomerId(getContext()), getModels().get(position).getDeliveryId(),
                                            DEFAULT, new ApiCallback((BaseActivity) getContext()) {
                                                @Override
                                                public void handleSuccess(ApiResponse response) throws Exception {
                                                    // The previous default is cleared by its recorded
                                                    // index before this row is marked, so the two rows
                                                    // swap flags ("0" and "1" as strings) and the list
                                                    // redraws.
                                                    getModels().get(positionNowDefault).setIsDefault(NODEFAULT + "");
                                                    positionNowDefault = position;
                                                    getModels().get(position).setIsDefault(DEFAULT + "");
                                                    notifyDataSetChanged();
                                                    isUpdate = false;
                                                }

                                                @Override
                                                public void onFailed(int resultCode) {
                                                    // On failure only the guard is released; the beans
                                                    // keep their previous default.
                                                    isUpdate = false;
                                                }
                                            });
                        } else {
                            ToastUtil.show(getContext(), "您点的太快了！");
                        }
                    }
                }
            });

            if(inCar){

                // Headers mark where each range group starts. An out-of-range row shows its header
                // unless the row above is also out of range, and an in-range row shows its header
                // only at position 0. For ranges 1,1,0,0 the header appears at rows 0 and 2 only.
                if(address.getInRange() == 0){
                    tvAddressTitle.setVisibility(View.VISIBLE);
                    tvAddressTitle.setText("以下地址超出配送范围");
                    if(position > 0 && datas.get(position-1).getInRange() == 0){
                        tvAddressTitle.setVisibility(View.GONE);
                    }
                }else if(position == 0){
                    tvAddressTitle.setVisibility(View.VISIBLE);
                    tvAddressTitle.setText("以下地址在配送范围内");
                }else{
                    tvAddressTitle.setVisibility(View.GONE);
                }
            }
        }
        return itemView;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    /**
     * A value of 1 selects every row and sets the count to the total, and 0 clears all rows; other
     * values change nothing but still refresh the delete button and the list.
     */
    public void setAllSelected(int selected) {
        if (selected == 1) {
            for (int i = 0; i < getModels().size(); i++) {
                getModels().get(i).setIsSelected(1);
            }
            selectedNum = getModels().size();
        } else if (selected == 0) {
            for (int i = 0; i < getModels().size(); i++) {
                getModels().get(i).setIsSelected(0);
            }
            selectedNum = 0;
        }

        setBtnDeleteState();
        notifyDataSetChanged();
    }

    /**
     * Each selected delivery id is appended after a comma, then the leading comma is cut, so ids 3
     * and 7 give "3,7"; with nothing selected the result is an empty string.
     */
    public String getDeleteIds() {

        String ids = "";

        for (AddressBean address : getModels()) {

            ids = address.getIsSelected() == 1 ? ids + "," + address.getDeliveryId() : ids;
        }
        if (!ids.equals("")) {
            ids = ids.substring(1, ids.length());
        }
        return ids;
    }

    private void setBtnDeleteState() {

        // The delete button is red and enabled while at least one row is selected, and grey and
        // disabled otherwise; both branches need the button present in the host activity's layout.
        if (selectedNum > 0) {
            Button btnDeleteAll = (Button) baseActivity.findViewById(R.id.btn_selected_delete);
            btnDeleteAll.setBackgroundResource(R.drawable.btn_round_red);
            btnDeleteAll.setEnabled(true);
        } else {
            Button btnDeleteAll = (Button) baseActivity.findViewById(R.id.btn_selected_delete);
            btnDeleteAll.setBackgroundResource(R.drawable.btn_round_gray);
            btnDeleteAll.setEnabled(false);
        }
    }

    //购物车配送至
    public void inCar(DeliveryTypeBean bean){
        // Turns on cart mode for the range headers and edit extras; the edit handler uses this
        // DeliveryTypeBean ahead of any SpeedinessBean.
        inCar = true;
        this.bean = bean;
    }

    /**
     * Also turns on cart mode, but its SpeedinessBean reaches the edit screen only when no
     * DeliveryTypeBean has been stored.
     */
    public void inCar(SpeedinessBean beans){
        inCar = true;
        this.beans = beans;
    }

}
