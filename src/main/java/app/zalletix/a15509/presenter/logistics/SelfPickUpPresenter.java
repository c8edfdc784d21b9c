/*
 * Passes a pickup-point page request from the view to SelfPickUpWork and relays the result back,
 * showing a loading state around the call. The work object reports through this class's two
 * callbacks, so each request ends in either a success or a failure call on the view.
 */
package app.zalletix.a15509.presenter.logistics;

import android.app.Activity;

import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15509.model.modelWork.logistics.SelfPickUpWork;

import java.util.List;

public class SelfPickUpPresenter implements SelfPickUpWork.OnStorePickListCallBack,SelfPickUpContract.Presenter{

    private SelfPickUpContract.View view;
    private Activity activity;
    private SelfPickUpWork work;


    public SelfPickUpPresenter(SelfPickUpContract.View view,Activity activity,SelfPickUpWork work){
        this.view = view;
        this.activity = activity;
        this.work = work;
    }

    @Override
    public void start(){
    }

    @Override
    public void getStorePickList(int takeType,String cartStoreIds, double lat, double lng, int pagerIndex,int pageSize) {
        // The loading state started here is stopped in both the success and the failure callback
        // before the view hears the result.
        view.startLoading();
        work.getStorePickList(activity,takeType, cartStoreIds,lat, lng,pagerIndex,pageSize,this);
    }

    @Override
    public void getStorePickListDataSuccess(List<StoreSelfPickUpBean> storeSelfPickUpEntityList,int pageIndex) {
        view.stopLoading();
        view.getStorePickListSuccess(storeSelfPickUpEntityList,pageIndex);
    }

    @Override
    public void getnStorePickListDataFail(String errorString, int errorType) {
        view.stopLoading();
        view.showToast(errorString);
        view.getStorePickListError(errorType);
    }



}
