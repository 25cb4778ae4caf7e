package com.gardevik.glm.mobile.app_part.js.model;

/**
 * Payload of the page's "openCamera" message; no field of it is read.
 */
public class OpenCameraType {
}
