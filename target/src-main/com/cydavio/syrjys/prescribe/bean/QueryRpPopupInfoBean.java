package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes are Serializable too, because Java serialization needs every serialized field
 * value to be Serializable.
 */
public class QueryRpPopupInfoBean implements Serializable {

    private List<PopupListBean> popupList;

    public List<PopupListBean> getPopupList() {
        return popupList;
    }

    public void setPopupList(List<PopupListBean> popupList) {
        this.popupList = popupList;
    }

    /**
     * One popup entry: a type code and the data for it.
     */
    public static class PopupListBean implements Serializable {
        /**
         * data : {"isFaceIdentity":1,"faceIdentityCount":4000}
         * type : YLZLAQ_281
         */

        private DataBean data;
        private String type;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The int fields read 0 when they are absent. result and channelKF are not in the sample
         * above, so which fields are filled depends on the entry.
         */
        public static class DataBean implements Serializable {
            /**
             * isFaceIdentity : 1
             * faceIdentityCount : 4000
             */

            private int isFaceIdentity;
            private int faceIdentityCount;
            private String result;
            private int channelKF;

            public int getIsFaceIdentity() {
                return isFaceIdentity;
            }

            public void setIsFaceIdentity(int isFaceIdentity) {
                this.isFaceIdentity = isFaceIdentity;
            }

            public int getFaceIdentityCount() {
                return faceIdentityCount;
            }

            public void setFaceIdentityCount(int faceIdentityCount) {
                this.faceIdentityCount = faceIdentityCount;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getChannelKF() {
                return channelKF;
            }

            public void setChannelKF(int channelKF) {
                this.channelKF = channelKF;
            }
        }
    }
}
