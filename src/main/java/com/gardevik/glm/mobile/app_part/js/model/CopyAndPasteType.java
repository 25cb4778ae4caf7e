package com.gardevik.glm.mobile.app_part.js.model;

/**
 * Payload of the page's "copyAndPaste" message: type holds the text to copy.
 */
public class CopyAndPasteType {

    private String type;

    public String getType() {
        return type;
    }
}
