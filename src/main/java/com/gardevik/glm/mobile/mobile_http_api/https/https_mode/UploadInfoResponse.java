package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * Declares no fields. Only GardevikResult's success flag and message are read for this upload.
 */
public class UploadInfoResponse {
}
