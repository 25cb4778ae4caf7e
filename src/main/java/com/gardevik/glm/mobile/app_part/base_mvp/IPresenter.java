/*
 * Attach and detach contract for a presenter that holds a base view.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

public interface IPresenter {
    void attachView(IBaseView view);

    void detachView();
}
