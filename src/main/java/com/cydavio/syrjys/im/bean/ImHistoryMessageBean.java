/*
 * Message bean for history records kept locally: it overrides the parent's picture and voice
 * accessors so that each lookup returns a local path instead. Picture getters fall back from
 * original to big to small to an empty string, so a request for any size gets the best local copy
 * present.
 */
package com.cydavio.syrjys.im.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.im.utils.MediaUtil;

public class ImHistoryMessageBean extends MessageBean {

    private String localOriginalUrl;//本地图片原图
    private String localbigPictureUrl;//本地图片大图
    private String localShrinkingMapUrl;//本地图片小图
    private String localVoiceUrl;//本地语音

    @Override
    protected void playVoice() {
        MediaUtil.getInstance().play(getLocalVoiceUrl());
    }

    @Override
    public String getContent() {
        // For type 3 both content and uuid become the local voice path, the same path playVoice
        // plays.
        if (getMsgType() == 3) {
            return getLocalVoiceUrl();
        }
        return super.getContent();
    }

    @Override
    public String getUuid() {
        if (getMsgType() == 3) {
            return getLocalVoiceUrl();
        }
        return super.getUuid();
    }

    @Override
    public String getOriginalUrl() {
        return getLocalOriginalUrl();
    }

    @Override
    public String getBigPictureUrl() {
        return getLocalbigPictureUrl();
    }

    @Override
    public String getShrinkingMapUrl() {
        return getLocalShrinkingMapUrl();
    }

    public String getLocalOriginalUrl() {
        // Example: only the small image is stored, as a.jpg; original and big are empty, so this
        // returns a.jpg.
        return TextUtils.isEmpty(localOriginalUrl) ? getLocalbigPictureUrl() : localOriginalUrl;
    }

    public void setLocalOriginalUrl(String localOriginalUrl) {
        this.localOriginalUrl = localOriginalUrl;
    }

    public String getLocalbigPictureUrl() {
        return TextUtils.isEmpty(localbigPictureUrl) ? getLocalShrinkingMapUrl() : localbigPictureUrl;
    }

    public void setLocalbigPictureUrl(String localbigPictureUrl) {
        this.localbigPictureUrl = localbigPictureUrl;
    }

    public String getLocalShrinkingMapUrl() {
        // Ends the fallback chain with an empty string rather than null.
        return TextUtils.isEmpty(localShrinkingMapUrl) ? "" : localShrinkingMapUrl;
    }

    public void setLocalShrinkingMapUrl(String localShrinkingMapUrl) {
        this.localShrinkingMapUrl = localShrinkingMapUrl;
    }

    public String getLocalVoiceUrl() {
        return TextUtils.isEmpty(localVoiceUrl) ? "" : localVoiceUrl;
    }

    public void setLocalVoiceUrl(String localVoiceUrl) {
        this.localVoiceUrl = localVoiceUrl;
    }
}
