/*
 * Extends BaseMvpLceView with setDataList, which delivers items as a List of M.
 */
package com.sylarix.androidframe.framework.view;

import java.util.List;

/**
 * 分页列表的 LCE View，数据以列表的方式给出
 */
public interface BaseAbsMvpLceView<M> extends BaseMvpLceView<M> {

    void setDataList(List<M> data);
}
