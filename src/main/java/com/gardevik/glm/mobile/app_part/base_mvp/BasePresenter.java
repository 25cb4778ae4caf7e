/*
 * Holds one view for a presenter: the constructor attaches it, detachView sets it to null, and
 * isViewAttached reports whether getView would return non-null.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

public class BasePresenter<V extends IBaseView> {
    private V mvpView;

    public BasePresenter(V mvpView)
    {
        this.attachView(mvpView);
    }

    /**
     * Attaches the view to this presenter
     */
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }
}
