/*
 * Callbacks through which UpdateAppPresenter reports the version query result and each stage of an
 * app download, ending with the saved file path.
 */
package com.gardevik.glm.mobile.app_part.activity.update_app;

import com.gardevik.glm.mobile.app_part.base_mvp.IBaseView;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;

public interface UpdateAppView extends IBaseView {

    void getGrayUpgradeVersionError(String msg);

    void getGrayUpgradeVersionSuccess(GrayUpgradeResponse grayUpgradeResponse);

    void onDownLoadAppStart();

    void onDownLoadAppError(String msg);

    void onDownLoadAppFinish(String appPath);

    void onDownLoadAppProgressChange(int progress);
}
