/*
 * Callback interface that receives parsed module items on success, or a bare error signal.
 */
package app.zalletix.a15509.view.newrecyclerview.presenter;

import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import java.util.List;

public interface CustomDataCallback {
    void requestSuccess(List<BaseDataBean> data);
    void requestError();
}
