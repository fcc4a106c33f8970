package com.cydavio.syrjys.main.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Startup configuration: the update time, the login and application flags, and a list of
 * per-environment URL sets.
 */
public class PropertiesInitBean implements Serializable {

    private int updateTime;
    private ConfigBean config;
    private String thirdPartyLoginNew;
    private String isNewDocApply;


    public String getIsNewDocApply() {
        return isNewDocApply;
    }

    public void setIsNewDocApply(String isNewDocApply) {
        this.isNewDocApply = isNewDocApply;
    }

    public String getThirdPartyLoginNew() {
        return thirdPartyLoginNew;
    }

    public void setThirdPartyLoginNew(String thirdPartyLoginNew) {
        this.thirdPartyLoginNew = thirdPartyLoginNew;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean implements Serializable {

        private List<UrlBean> url;

        public List<UrlBean> getUrl() {
            return url;
        }

        public void setUrl(List<UrlBean> url) {
            this.url = url;
        }

        /**
         * Settings for one environment. Numeric values arrive as strings, and their getters return
         * a fixed default only when the string is null or empty. Any other value is parsed, so
         * non-numeric text throws NumberFormatException.
         */
        public static class UrlBean implements Serializable {

            private String IM_IOS_DEBUG;
            private String IM_IOS_RELEASE;
            private String IM_VIVO;
            private String IM_HW;
            private String IM_XM;
            private String IM_OPPO;
            private String accountType;
            private String appId;
            private String env;
            private String envName;
            private String serverUrl;
            private String patientUrl;
            private String shareUrl;
            private String htmlUrl;
            private String patientShareUrl;

            public String getEnv() {
                return env;
            }

            public void setEnv(String env) {
                this.env = env;
            }

            public String getEnvName() {
                return envName;
            }

            public void setEnvName(String envName) {
                this.envName = envName;
            }

            /**
             * Any non-empty accountType must be a decimal that fits in an int.
             */
            public int getAccountType() {
                return TextUtils.isEmpty(accountType) ? 30010 : Integer.parseInt(accountType);
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            /**
             * appId must fit in an int; the default applies only when appId is null or empty.
             */
            public int getAppId() {
                return TextUtils.isEmpty(appId) ? 1400104216 : Integer.parseInt(appId);
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getIM_IOS_DEBUG() {
                return IM_IOS_DEBUG;
            }

            public void setIM_IOS_DEBUG(String IM_IOS_DEBUG) {
                this.IM_IOS_DEBUG = IM_IOS_DEBUG;
            }

            public String getIM_IOS_RELEASE() {
                return IM_IOS_RELEASE;
            }

            public void setIM_IOS_RELEASE(String IM_IOS_RELEASE) {
                this.IM_IOS_RELEASE = IM_IOS_RELEASE;
            }

            public String getIM_VIVO() {
                return IM_VIVO;
            }

            public void setIM_VIVO(String IM_VIVO) {
                this.IM_VIVO = IM_VIVO;
            }

            /**
             * Unlike IM_VIVO and the iOS fields, IM_HW, IM_XM and IM_OPPO are parsed to int, each
             * with its own default when empty.
             */
            public int getIM_HW() {
                return TextUtils.isEmpty(IM_HW) ? 3903 : Integer.parseInt(IM_HW);
            }

            public void setIM_HW(String IM_HW) {
                this.IM_HW = IM_HW;
            }

            public int getIM_XM() {
                return TextUtils.isEmpty(IM_XM) ? 4304 : Integer.parseInt(IM_XM);
            }

            public void setIM_XM(String IM_XM) {
                this.IM_XM = IM_XM;
            }

            public int getIM_OPPO() {
                return TextUtils.isEmpty(IM_OPPO) ? 7124 : Integer.parseInt(IM_OPPO);
            }

            public void setIM_OPPO(String IM_OPPO) {
                this.IM_OPPO = IM_OPPO;
            }

            /**
             * The accessor name differs from the field. A mapper that reads accessors sees
             * doctorUrl, while one that reads fields sees serverUrl.
             */
            public String getDoctorUrl() {
                return serverUrl;
            }

            public void setDoctorUrl(String serverUrl) {
                this.serverUrl = serverUrl;
            }

            public String getPatientUrl() {
                return patientUrl;
            }

            public void setPatientUrl(String patientUrl) {
                this.patientUrl = patientUrl;
            }

            /**
             * shareUrl and htmlUrl are likewise exposed under doctor-prefixed accessor names.
             */
            public String getDoctorShareUrl() {
                return shareUrl;
            }

            public void setDoctorShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getDoctorHtmlUrl() {
                return htmlUrl;
            }

            public void setDoctorHtmlUrl(String htmlUrl) {
                this.htmlUrl = htmlUrl;
            }

            public String getPatientShareUrl() {
                return patientShareUrl;
            }

            public void setPatientShareUrl(String patientShareUrl) {
                this.patientShareUrl = patientShareUrl;
            }
        }
    }
}
