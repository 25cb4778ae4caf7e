/*
 * Holds one worker record: a name, a photo, an identification, hat, chip and IC card codes, and
 * ids for company, enterprise inspector, group, labor worker, project, project worker, team,
 * tenant and worker. It also holds a work type code and two ints, postType and status. Every
 * accessor stores or returns its field unchanged with no validation, so empty or malformed values
 * pass through. Unset strings are null and the two ints default to 0, which cannot be told apart
 * from an explicit 0.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

/**
 * The class is mutable and does not override equals or hashCode, so two records with the same ids
 * still compare unequal.
 */
public class AWorker {
    private String chipCode;
    private String companyId;
    private String companyName;
    private String enterpriseInspectorId;
    private String groupId;
    private String groupName;
    private String hatCode;
    private String icCard;
    private String identification;
    private String laborWorkerId;
    private String name;
    /**
     * Just a string; nothing here checks its form.
     */
    private String photo;
    /**
     * No range is enforced: a negative int or any other value is stored as given.
     */
    private int postType;
    private String projectId;
    private String projectWorkerId;
    /**
     * Like postType, this is a raw int, and no mapping to states is done here.
     */
    private int status;
    private String teamId;
    private String tenantId;
    private String workTypeCode;
    /**
     * workerId, laborWorkerId and projectWorkerId are separate fields, and setting one never
     * updates the others.
     */
    private String workerId;

    public String getChipCode() {
        return chipCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEnterpriseInspectorId() {
        return enterpriseInspectorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHatCode() {
        return hatCode;
    }

    public String getIcCard() {
        return icCard;
    }

    public String getIdentification() {
        return identification;
    }

    public String getLaborWorkerId() {
        return laborWorkerId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPostType() {
        return postType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectWorkerId() {
        return projectWorkerId;
    }

    public int getStatus() {
        return status;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getWorkTypeCode() {
        return workTypeCode;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEnterpriseInspectorId(String enterpriseInspectorId) {
        this.enterpriseInspectorId = enterpriseInspectorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHatCode(String hatCode) {
        this.hatCode = hatCode;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setLaborWorkerId(String laborWorkerId) {
        this.laborWorkerId = laborWorkerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectWorkerId(String projectWorkerId) {
        this.projectWorkerId = projectWorkerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setWorkTypeCode(String workTypeCode) {
        this.workTypeCode = workTypeCode;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
