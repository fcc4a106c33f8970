package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * Serializable, so both strings travel with the object. Either one is null until set.
 */
public class QueryPopupBean implements Serializable {

    private String popup;
    private String serverAgreementUrl;

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getServerAgreementUrl() {
        return serverAgreementUrl;
    }

    public void setServerAgreementUrl(String serverAgreementUrl) {
        this.serverAgreementUrl = serverAgreementUrl;
    }
}
