/*
 * Defines the contract between the electronic signature settings screen and its presenter. The
 * presenter handles opening or closing signatures, certificate download, PIN reset, updates and
 * password-free mode. The view only renders the state it is given through these setters.
 */
package com.cydavio.syrjys.ywx.mvp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.ywx.NetSignatureActivity;

public interface NetSignatureContract {
    interface View extends BaseView<Presenter> {

        void toShowIsOpenOrCloseConfirm(boolean isOpenOrClose);

        void changeNetSignatureStatus(NetSignaStatus netSignaStatus);

        void setIsShowResetSignaView(boolean isShow);

        void setNameImage(Bitmap bitmap);

        void setIsShowAllSignaSettingViews(boolean isShow);

        /**
         * The first flag enables the button, and the second selects whether it shows the open
         * state.
         */
        void setSettingSignaBtStatus(boolean isEnable, boolean isShowOpen);

        void setClickToRefreshTextStatus(boolean isEnable, String msg);

        void setOpenWithoutPasswardStatus(boolean isOpen);

    }

    interface Presenter extends BasePresenter {
        //设置重置密码
        void toDownSigna(NetSignatureActivity activity);

        //开启/关闭 电子签名
        void requestToOpenOrCloseNetSigna();

        void clickToOpenOrCloseSign();

        void clickOpenWithoutPassward(Activity activity);

        void certResetPin(Activity activity);

        void toUpdataSigna(Activity activity);

    }

    /**
     * Passed to changeNetSignatureStatus; CHECKING lies between closed and open.
     */
    enum NetSignaStatus {
        CLOSE,
        CHECKING,
        OPEN
    }
}
