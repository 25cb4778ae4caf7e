package com.gardevik.glm.mobile.app_part.js.model;

/**
 * Payload of the page's "projectId" message.
 */
public class ProjectInfo {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }
}
