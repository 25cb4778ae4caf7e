/*
 * Holds two boolean flags, a worker name and a list of ProjectInfo entries, each with a project id
 * and a project name, all behind plain accessors. The flags default to false, and the name and
 * list default to null until set.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

import java.util.List;

public class OfflineFromH5Param {

    private boolean needOfflineAttendance;
    private boolean needOfflineCheckFace;
    private List<ProjectInfo> projectListData;
    private String workerName;

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<ProjectInfo> getProjectListData() {
        return projectListData;
    }

    public String getWorkerName() {
        return workerName;
    }

    public boolean isNeedOfflineAttendance() {
        return needOfflineAttendance;
    }

    public boolean isNeedOfflineCheckFace() {
        return needOfflineCheckFace;
    }

    public void setNeedOfflineAttendance(boolean needOfflineAttendance) {
        this.needOfflineAttendance = needOfflineAttendance;
    }

    public void setNeedOfflineCheckFace(boolean needOfflineCheckFace) {
        this.needOfflineCheckFace = needOfflineCheckFace;
    }

    public void setProjectListData(List<ProjectInfo> projectListData) {
        this.projectListData = projectListData;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * This is a non-static inner class, so each ProjectInfo needs an enclosing OfflineFromH5Param,
     * is created as outer.new ProjectInfo(), and keeps a reference to that instance.
     */
    public class ProjectInfo {

        private String projectId;
        private String projectName;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
