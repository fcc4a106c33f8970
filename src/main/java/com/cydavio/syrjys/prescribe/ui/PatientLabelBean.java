/*
 * Read-only list of a patient's labels, each with an id and a grouping text. Only the nested type
 * is Serializable, so the label list, not the outer bean, can go into an extra.
 */
package com.cydavio.syrjys.prescribe.ui;

import java.io.Serializable;
import java.util.List;

/**
 * The labels (groups) a patient is in.
 */
public class PatientLabelBean {
    private List<PatientLabe> patientLabel;

    public List<PatientLabe> getPatientLabel() {
        return patientLabel;
    }

    /**
     * One label; the list is handed to SetTagActivity as a Serializable extra.
     */
    public static class PatientLabe implements Serializable {
        private String id;
        private String grouping;

        public String getId() {
            return id;
        }

        public String getGrouping() {
            return grouping;
        }
    }
}
