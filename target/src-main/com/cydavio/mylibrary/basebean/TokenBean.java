package com.cydavio.mylibrary.basebean;

/**
 * 防篡改效验Bean
 */
public class TokenBean {

    private String memberId;
    private String _encry_token;
    private String _token;

    public String get_encry_token() {
        return _encry_token;
    }

    public void set_encry_token(String _encry_token) {
        this._encry_token = _encry_token;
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

    public void set_token(String _token) {
        this._token = _token;
    }
}
