/*
 * Holds two lists of the same choice type, one for packaging and one for excipients.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

/**
 * Packaging (pack) and excipient (excipient) choices of a dosage form.
 */
public class DrugHelpBean {
    private List<PackExcipientBean> pack;
    private List<PackExcipientBean> excipient;

    public List<PackExcipientBean> getPack() {
        return pack;
    }

    public List<PackExcipientBean> getExcipient() {
        return excipient;
    }

    /**
     * One choice; checked is set by the dialog that shows it.
     */
    public static class PackExcipientBean {
        private String helpId;
        private String name;
        /**
         * Starts false unless the parsed data sets it; setChecked is its only setter.
         */
        private boolean checked;

        public String getHelpId() {
            return helpId;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
