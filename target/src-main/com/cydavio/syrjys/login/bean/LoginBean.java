package com.cydavio.syrjys.login.bean;

/**
 * Fields keep their leading underscores, and the accessors follow them, e.g. get_token. type is an
 * int that stays 0 until set, while the string fields stay null.
 */
public class LoginBean {

    private String _encry_token;
    private int type;
    private String _token;
    private String memberId;
    private String yztId;
    private String thirdBinding;

    public String getThirdBinding() {
        return thirdBinding;
    }

    public void setThirdBinding(String thirdBinding) {
        this.thirdBinding = thirdBinding;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String get_encry_token() {
        return _encry_token;
    }

    public void set_encry_token(String encryToken) {
        this._encry_token = encryToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String token) {
        this._token = token;
    }
}
