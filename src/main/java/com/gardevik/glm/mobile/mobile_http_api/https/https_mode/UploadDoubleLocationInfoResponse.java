/*
 * Empty type with no fields; it exposes only what Object provides.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class UploadDoubleLocationInfoResponse {
}
