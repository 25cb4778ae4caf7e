/*
 * Asks for storage permission on the UI thread for a pending file chooser, creating the client's
 * PermissionModel if it is null. It wraps itself in PermissionCallback so the result reaches the
 * client and the accept type.
 */
package com.gardevik.glm.gqb.web;

class PermissionRunnable implements Runnable {
    final WebChromeClientImpl webChromeClient;
    final String acceptType;

    PermissionRunnable(WebChromeClientImpl webChromeClient, String acceptType) {
        this.webChromeClient = webChromeClient;
        this.acceptType = acceptType;
    }

    @Override
    public void run() {
        if (this.webChromeClient.permissionModel == null) {
            this.webChromeClient.permissionModel = new PermissionModel();
        }
        this.webChromeClient.permissionModel.requestStoragePermission(this.webChromeClient.activity, new PermissionCallback(this));
    }

}
