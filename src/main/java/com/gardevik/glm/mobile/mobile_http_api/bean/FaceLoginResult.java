/*
 * Holds a login result: an access token, enterprise inspector and worker ids, a full name, a photo
 * URL and a list of ProjectGroupsBean entries. Each entry names a project and a group, with a
 * role, an int status and a group-leader flag. Accessors store and return values as given, and the
 * list is kept by reference, so changes made through getProjectGroups show in this object. Unset
 * strings and the list are null, status is 0 and groupLeader is false.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

import java.util.List;

public class FaceLoginResult {

    private String accessToken;
    private String enterpriseInspectorId;
    private String fullName;
    private String photoUrl;
    /**
     * No empty default is created, so callers that iterate this list must handle null.
     */
    private List<ProjectGroupsBean> projectGroups;
    private String workerId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getEnterpriseInspectorId() {
        return enterpriseInspectorId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<ProjectGroupsBean> getProjectGroups() {
        return projectGroups;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEnterpriseInspectorId(String enterpriseInspectorId) {
        this.enterpriseInspectorId = enterpriseInspectorId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProjectGroups(List<ProjectGroupsBean> projectGroups) {
        this.projectGroups = projectGroups;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * This nested class is static, so it can be created without a FaceLoginResult instance.
     */
    public static class ProjectGroupsBean {

        private String groupId;
        private String groupName;
        private String projectId;
        private String projectName;
        private String role;
        private int status;
        /**
         * Its getter is isGroupLeader, following the boolean naming convention, while the other
         * fields use get.
         */
        private boolean groupLeader;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isGroupLeader() {
            return groupLeader;
        }

        public void setGroupLeader(boolean groupLeader) {
            this.groupLeader = groupLeader;
        }
    }
}
