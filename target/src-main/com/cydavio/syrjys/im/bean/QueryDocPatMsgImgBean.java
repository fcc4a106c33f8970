package com.cydavio.syrjys.im.bean;

public class QueryDocPatMsgImgBean {

    private String primaryUrl;
    private String urlPath;//上传到文件服务器之后返回的路径
    private String imUrl;
    /**
     * The timestamp is kept as a String, so callers must parse it themselves.
     */
    private String updateTime;//更新时间，时间戳

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
