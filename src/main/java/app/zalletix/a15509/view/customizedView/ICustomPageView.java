/*
 * Lifecycle contract for pluggable page modules: create, fill, configure, destroy.
 */
package app.zalletix.a15509.view.customizedView;

import android.view.View;

import java.util.Map;

public interface ICustomPageView<T> {
    void setData(T data);
    View createView();
    void destoryView();
    void setParams(Map param);
}
