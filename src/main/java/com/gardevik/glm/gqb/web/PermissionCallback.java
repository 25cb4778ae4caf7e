/*
 * Ends a storage permission request started by PermissionRunnable: success opens the chooser for
 * the stored accept type, while denial answers the page's file callback with null and shows the
 * error as a toast.
 */
package com.gardevik.glm.gqb.web;

class PermissionCallback implements PermissionModel.PermissionListener {
    final PermissionRunnable runnable;

    PermissionCallback(PermissionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError(String err) {
        this.runnable.webChromeClient.filePathCallback.onReceiveValue(null);
        this.runnable.webChromeClient.activity.showToastError(err);
    }

    @Override
    public void onSuccess() {
        PermissionRunnable permissionRunnable = this.runnable;
        permissionRunnable.webChromeClient.openChooser(permissionRunnable.acceptType);
    }
}
