/*
 * Callbacks through which CoreServicePresenter reports a work-config result to its attached
 * screen.
 */
package com.gardevik.glm.gqb.web;

import com.gardevik.glm.mobile.app_part.base_mvp.IBaseView;

interface CoreServiceView extends IBaseView {

    /**
     * 同步工作配置失败
     */
    void syncWorkConfigError(String err);

    /**
     * 同步工作配置成功
     */
    void syncWorkConfigSuccess();
}
