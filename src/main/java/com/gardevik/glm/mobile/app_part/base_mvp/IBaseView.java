/*
 * Views implement these to show error or success toasts and loading state.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

public interface IBaseView {
    void showToastError(String error);

    void showToastSuccess(String success);

    void showLoading(String message);

    void hideLoading();
}
