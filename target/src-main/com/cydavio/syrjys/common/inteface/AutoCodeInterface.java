package com.cydavio.syrjys.common.inteface;

public interface AutoCodeInterface {
    /**
     * The countdown length in seconds before another code can be requested.
     */
    int SECOND_TIME = 60;

    void getAutoCode(String loginName, String type);

    void getAutoCode(String loginName, String type, String loginType);

    void getAutoCode(String loginName, String type, String loginType,String openid,String unionid);

    /**
     * 更新获取验证码控件的时间
     */
    void updateAutoCodeView();
}
