/*
 * Read-only record of one supplementary visit: its time, symptoms, diagnosis, treatment plan and
 * pictures.
 */
package com.cydavio.syrjys.prescribe.ui;

/**
 * A supplementary record of a patient file. picInfo holds the picture urls separated by commas;
 * fileTime is in epoch seconds.
 */
public class DangAnXiangQingBean {
    /**
     * Seconds, so multiply by 1000 before passing to java.util.Date or any other millisecond-based
     * API.
     */
    private long fileTime;
    private String symptomDescribe;
    private String diagnostic;
    private String treatmentPlan;
    /**
     * Split on commas to get the single urls.
     */
    private String picInfo;

    public long getFileTime() {
        return fileTime;
    }

    public String getSymptomDescribe() {
        return symptomDescribe;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public String getTreatmentPlan() {
        return treatmentPlan;
    }

    public String getPicInfo() {
        return picInfo;
    }
}
