/*
 * Request body for reporting suspected location cheating by a worker on a project. It holds the
 * kind of cheat as an int code, a description, evidence as text, a source type and a timestamp
 * string.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class LocationCheatingBody {

    private String cheatDescription;

    /**
     * An int code whose values this class does not define; an unset code reads as 0.
     */
    private int cheatType;

    private String evidenceData;

    private String projectId;

    private String sourceType;

    /**
     * Kept as a String, so the caller chooses the timestamp format; nothing here fills it in.
     */
    private String ts;

    private String workerId;

    public String getCheatDescription() {
        return cheatDescription;
    }

    public int getCheatType() {
        return cheatType;
    }

    public String getEvidenceData() {
        return evidenceData;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTs() {
        return ts;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setCheatDescription(String cheatDescription) {
        this.cheatDescription = cheatDescription;
    }

    public void setCheatType(int cheatType) {
        this.cheatType = cheatType;
    }

    public void setEvidenceData(String evidenceData) {
        this.evidenceData = evidenceData;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
