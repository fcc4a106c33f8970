/*
 * Holds the app's shared constants: one Gson instance, folders under external storage named after
 * the app package, fixed payment, phone-maker and push values, and the server endpoint and web
 * page addresses. Each nested class is initialized on its own, on first use, so touching one (for
 * example PAY_WAY) reads neither storage nor preferences for another. URL joins its endpoint
 * strings once, from base addresses loaded out of SharedPreferences, and WebUrlClass builds its
 * pages from URL.WEB_IP. Switching servers means calling the URL constructor, which reassigns
 * those static strings in place, so code should read a field when it sends a request.
 */
package com.cydavio.mylibrary.baseapp;

import android.os.Environment;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

/**
 * APP常量
 */

public class AppConstant {

    /**
     * One converter shared by the whole app; a Gson object can be reused across conversions, so
     * callers need not build their own. The field is public and not final, so assigning a new
     * instance here changes it for every caller that reads it afterwards.
     */
    public static Gson gson = new Gson();

    /**
     * Public, static and not final, so any code can change it at run time and later readers see
     * the new value; nothing in this class reads or writes it, and 8001 is only its starting
     * value.
     */
    public static int DEFAULT_ADDRESS = 8001;


    /**
     * 存储的路径
     */
    public static class SAVE_MEDAR {
        /**
         * Computed once, when SAVE_MEDAR is first touched, by joining the external storage root,
         * the app's package name and a subfolder; BaseApplication must already hold its context by
         * then. Each of the four paths ends with "/", so a file name is appended directly, e.g.
         * VOICE_PATH + "a.amr" gives <root>/<package>/tempVoice/a.amr. This path uses
         * getAbsolutePath, while the other three call getPath on the same directory.
         */
        public static final String VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + AppUtils.getAppPackageName(BaseApplication.getAppContext()) + "/tempVoice/";
        /**
         * Not a compile-time constant, because its value comes from method calls, so callers read
         * it at run time instead of having it copied into their own classes. Being final, it keeps
         * the value from first initialization for the rest of the process.
         */
        public static final String PIC_PATH = Environment.getExternalStorageDirectory().getPath() + "/"
                + AppUtils.getAppPackageName(BaseApplication.getAppContext()) + "/tempPic/";
        /**
         * Lies inside the PIC_PATH folder, so removing the tempPic tree removes this cache too.
         * Creating it with File.mkdir fails unless tempPic already exists, whereas File.mkdirs
         * creates both levels in one call.
         */
        public static final String PIC_PATH_CACH = Environment.getExternalStorageDirectory().getPath() + "/"
                + AppUtils.getAppPackageName(BaseApplication.getAppContext()) + "/tempPic/cache/";
        /**
         * Sits beside tempPic and tempVoice in the same package folder, giving
         * <root>/<package>/tempVideo/; like the other three it is fixed for the process once
         * SAVE_MEDAR loads.
         */
        public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/"
                + AppUtils.getAppPackageName(BaseApplication.getAppContext()) + "/tempVideo/";
    }

    /**
     * These ints are compile-time constants, so javac copies their values into each class that
     * uses them; after changing one, the classes that read it must be recompiled as well, or they
     * keep the old number.
     */
    public static class PAY_WAY {
        /**
         * Differs from PAY_WAY_ZHIFUBAO, so one int can say which of the two payment routes was
         * chosen; only 1 and 2 are defined here, so any other value matches neither constant.
         */
        public static final int PAY_WAY_WEIXIN = 1;
        public static final int PAY_WAY_ZHIFUBAO =2;
        /**
         * Differs from both payment-way values, so it can sit in the same equality test or switch
         * with them without a clash; as a static final int it is a constant expression and can be
         * used as a case label.
         */
        public static final int SDK_PAY_FLAG = 0x1111;
    }

    //手机类型
    public static class PHONE_TYPE{
        /**
         * Each value is upper-case and String.equals is case-sensitive, so text compared against
         * these must be upper-cased first (or compared with equalsIgnoreCase), otherwise "Vivo"
         * will not match VIVO.
         */
        public static final String VIVO = "VIVO";
        /**
         * Contains a space and begins with the VIVO value, so a startsWith or contains test for
         * VIVO is also true for "VIVO X7"; when both are checked in one if/else chain, test this
         * longer value first or its branch is never reached.
         */
        public static final String VIVOX7 = "VIVO X7";
        /**
         * HUAWEI and HONOR are separate strings here, so a check for one of them never matches the
         * other; code that must treat both alike has to test both.
         */
        public static final String HUA_WEI = "HUAWEI";
        /**
         * Unrelated to the PUSH_OPPO class further down: this is a phone-type string for
         * comparison, while PUSH_OPPO holds push keys, and changing one has no effect on the
         * other.
         */
        public static final String OPPO = "OPPO";
        public static final String HONOR = "HONOR";
        /**
         * Written as one word with no space or hyphen, so an exact comparison with a text such as
         * "XIAO MI" fails.
         */
        public static final String XIAO_MI = "XIAOMI";
    }



    /**
     * 推送 MIUI
     */
    public static class PUSH_MIUI {
        /**
         * Literal string constants are inlined by javac into the classes that use them, so editing
         * this value requires those classes to be rebuilt too.
         */
        public static final String MIUI_APP_ID = "YOUR_MIUI_APP_ID";
        /**
         * Paired with MIUI_APP_ID; both are fixed in the build and are not read from preferences,
         * so a server switch through the URL constructor leaves them unchanged.
         */
        public static final String MIUI_APP_KEY = "YOUR_MIUI_APP_KEY";

    }

    /**
     * 推送 OPPO
     */
    public static class PUSH_OPPO {
        /**
         * Fixed in the build like the MIUI pair; the URL constructor touches only URL and
         * WebUrlClass, so this class keeps the same values whichever server is selected.
         */
        public static final String APPKEY = "YOUR_OPPO_APP_KEY";
        public static final String APPSECRET = "YOUR_OPPO_APP_SECRET";
    }

    /**
     * 微信支付
     */
    public static class WEI_XIN_PAY {
        /**
         * A literal constant like the push keys, so it is the same for every server the URL
         * constructor can select.
         */
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    }


    /**
     * H5页面地址
     */
    public static class WebUrlClass {
        /**
         * The page fields are not final, so the URL constructor can overwrite them. Their first
         * values are set when WebUrlClass is initialized; reading URL.WEB_IP here forces URL to
         * initialize first, which loads the three stored base addresses. Example: with WEB_IP
         * equal to W, this field becomes W + "/weixin/ResetPage/essayDetail.html".
         */
        public static String ESSAY_DETAIL_HTML = URL.WEB_IP + "/weixin/ResetPage/essayDetail.html";
        public static String ABOUT_US_UP_DATA = URL.WEB_IP + "/weixin/ResetPage/aboutUsUpData.html";
        public static String ONLINE_SERVICE_INSTRUCTION = URL.WEB_IP + "/weixin/guide/onlineServiceInstruction.html";
        /**
         * The sffz pages (detail, list, patient search, set) are four separate fields; a page
         * added to this group needs a matching assignment in the URL constructor, or it keeps its
         * first web base after a switch.
         */
        public static String SFFZ_DETAIL_HTML = URL.WEB_IP + "/weixin/app/sffzDetail.html";
        public static String SFFZ_LIST_HTML = URL.WEB_IP + "/weixin/app/sffzList.html";
        public static String SEARCH_SFFZ_PATIENT_HTML = URL.WEB_IP + "/weixin/noHead/searchSffzPatient.html";
        public static String WELCOME_WORDS_HTML = URL.WEB_IP + "/weixin/app/welcomeWords.html";
        public static String SET_WELCOME_TXT_HTML = URL.WEB_IP + "/weixin/noHead/setWelcomeTxt.html";
        /**
         * The file name keeps its hyphen (infirmary-search) unlike the camel-case names around it;
         * the constructor's copy uses the same spelling, and a mismatch between the two would
         * change the page only after a host switch.
         */
        public static String INFIRMARY_SEARCH_HTML = URL.WEB_IP + "/weixin/noHead/pharmacy/infirmary-search.html";
        public static String SEARCH_HTML = URL.WEB_IP + "/weixin/noHead/recipe/search.html";
        /**
         * The notice pages are spread over two prefixes: this one is under ResetPage/notice, while
         * NOTICE_EDIT_HTML, MY_NOTICE_HTML and NOTICE_HTML are under noHead/notice, so the folder
         * alone does not tell them apart.
         */
        public static String NOTICE_EXPLAIN_HTML = URL.WEB_IP + "/weixin/ResetPage/notice/noticeExplain.html";
        public static String NOTICE_EDIT_HTML = URL.WEB_IP + "/weixin/noHead/notice/noticeEdit.html";
        public static String MY_NOTICE_HTML = URL.WEB_IP + "/weixin/noHead/notice/myNotice.html";
        /**
         * The expression spans two lines only for width; the value is WEB_IP followed by the path,
         * exactly like the one-line fields.
         */
        public static String REMINDER_NOTIFICATION_SETTINGS_HTML = URL.WEB_IP
                + "/weixin/ResetPage/reminderNotificationSettings.html";
        public static String PERSONAL_PROFILE_HTML = URL.WEB_IP + "/weixin/noHead/personalProfile.html";
        public static String CLEAN_UP_CHAT_LIST_HTML = URL.WEB_IP + "/weixin/ResetPage/cleanUpChatList.html";
        /**
         * Lives one folder deeper than its neighbours, so with web base W it becomes W +
         * "/weixin/ResetPage/information/personal.html".
         */
        public static String PERSONAL_HTML = URL.WEB_IP + "/weixin/ResetPage/information/personal.html";
        public static String NOTICE_HTML = URL.WEB_IP + "/weixin/noHead/notice/notice.html";
        public static String DOCTOR_CARD_HTML = URL.WEB_IP + "/weixin/ResetPage/doctorCard.html";
        public static String VIEW_COMMENTS_HTML = URL.WEB_IP + "/weixin/ResetPage/viewComments.html";
        /**
         * LIST_HTML and SEARCH_HTML both sit in noHead/recipe and differ only in file name, so
         * swapping the two fields would open the other page with no error.
         */
        public static String LIST_HTML = URL.WEB_IP + "/weixin/noHead/recipe/list.html";
        /**
         * Shares the pharmacy folder name with INFIRMARY_SEARCH_HTML but under ResetPage instead
         * of noHead, so the two pages are in different trees.
         */
        public static String SETTING_HTML = URL.WEB_IP + "/weixin/ResetPage/pharmacy/setting.html";
        /**
         * Named without the _HTML ending its neighbours carry, yet its value is built the same way
         * and points at an .html page under WEB_IP.
         */
        public static String SEARCH_PATIENT_LIST = URL.WEB_IP + "/weixin/noHead/searchPatientList.html";
        public static String SERVER_SET_HTML = URL.WEB_IP + "/weixin/ResetPage/serverSet.html";
        public static String YZ_SET_HTML = URL.WEB_IP + "/weixin/app/yzSet.html";
        public static String SFFZ_SET_HTML = URL.WEB_IP + "/weixin/app/sffzSet.html";
        public static String PLATFORM_PHARMACIST_HTML = URL.WEB_IP + "/weixin/app/platformPharmacist.html";
        public static String MY_ARTICLE_HTML = URL.WEB_IP + "/weixin/ResetPage/myArticle.html";
        public static String BASIC_INFORMATION_FILLING_HTML = URL.WEB_IP + "/weixin/app/basicInformationFilling.html";
        public static String E_RECIPE_L_NOTE_HTML = URL.WEB_IP + "/weixin/app/eRecipelNote.html";
        public static String BILL_SET_HTML = URL.WEB_IP + "/weixin/myself/billSet.html";
        public static String BILL2_HTML = URL.WEB_IP + "/weixin/myself/bill2.html";
        public static String SERVICE_HTML = URL.WEB_IP + "/weixin/serverOnline/service.html";
        public static String FAQ_HTML = URL.WEB_IP + "/weixin/question/faq.html";
        public static String MANUAL_HTML = URL.WEB_IP + "/weixin/app/manual.html";
        /**
         * Privacy and agreement pages both sit in /weixin/myself/; the agreement file name uses an
         * underscore (user_agreement) while the privacy file is camel-case, and the constructor
         * copies keep each spelling.
         */
        public static String PRIVACY_POLICY_HTML = URL.WEB_IP + "/weixin/myself/privacyPolicy.html";
        public static String USER_AGREEMENT_HTML = URL.WEB_IP + "/weixin/myself/user_agreement.html";
        public static String CONFIRM_INFORMATION_HTML = URL.WEB_IP + "/weixin/app/confirmInformation.html";
        /**
         * Differs from CONFIRM_INFORMATION_HTML only by the Cffz ending of the file name, so the
         * two are easy to confuse; each has its own line in the URL constructor.
         */
        public static String CONFIRM_INFORMATION_CFFZ = URL.WEB_IP + "/weixin/app/confirmInformationCffz.html";
        /**
         * Last page field; the URL constructor reassigns the pages in this same order, ending with
         * this one, so the two lists can be compared line by line.
         */
        public static String LIMIT_SET = URL.WEB_IP + "/weixin/app/limitSet.html";
    }


    /**
     * Every member is static and none is final, so the class acts as one set of shared,
     * replaceable addresses; its constructor exists for its side effects on those fields and
     * leaves the new object with no state of its own. Each endpoint is a plain string joined at
     * class initialization, so a new endpoint must be declared here and also reassigned in the
     * constructor, or it keeps the first host after a switch.
     */
    public static class URL {

        /**
         * Read once from the "base_url_init" preference when URL is initialized; Java runs static
         * initializers top to bottom, so each endpoint below is joined with this value at that
         * moment and keeps it. Writing a new value to the preference later changes none of them
         * until the constructor runs or the process restarts. If the read gives null, Java
         * concatenation yields endpoints that begin with the text "null".
         */
        public static String IP = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "base_url_init");
        /**
         * WEB_IP ends with "/", like IP: pages are joined straight on (WEB_IP + "weixin/..."), as
         * SplashActivity's defaults show. WebUrlClass paths begin with "/", so theirs get "//".
         */
        public static String WEB_IP = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "web_url_init");
        /**
         * Stored under its own key, "share_url_init"; no other field here is built from it, so
         * changing it affects only code that reads SHARE_IP itself.
         */
        public static String SHARE_IP = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "share_url_init");

        public static int count = 0;

        //通讯录建群
        public static String  addGropBydoctor = IP+ "doctor/addGropBydoctor.action" ;
        //通讯录添加
        public static String  addGropPatientscon = IP+ "doctor/addGropPatientscon.action" ;
        //查询分组
        public static String   queryByGropByidPatientscon = IP+ "doctor/queryByGropByidPatientscon.action" ;

        /****************
         * 0.广告
         ********************/
        //查询广告
        public static String APP_QUERY_ADDVERTISING = IP + "app/queryAdvertising.action";

        /****************
         * 1.登录模块
         ********************/

        /* 获取验证码 */
        public static String GET_PHONE_CODE = IP + "appDoctor/getPhoneCode.action";
        /* 登录 */
        public static String APP_LOGIN = IP + "appDoctor/login.action";
        /* 华为第三方token */
        public static String APP_HUAWEI_TOKEN = IP + "app/addUserLoginLog.action";
        /* 获取TOKEN */
        public static String APP_GET_TOKEN = IP + "app/getToken.action";


        /****************
         * 2.圈子模块
         ********************/
        /* 分享次数 */
        public static String CLUB_SHARE_NUM = IP + "knowledgeCircle/addUserShare.action";

        /****************
         * 3.IM 模块
         ********************/
        /* 腾讯接口调用签名 */
        public static String IM_QUERY_SIG = IP + "im/querySig.action";

        /****************
         * 3.1.商品
         ********************/
        /* 商品分类列表查询 */
        public static String GOODS_QUERY_GOODS_TYPE = IP + "goods/queryGoodsType.action";
        /* 查询某个分类下的商品列表 */
        public static String GOODS_QUERY_GOODS_TYPE_BY_TYPEID = IP + "goods/queryGoodsTypeByTypeId.action";
        /* 查询商品详细 */
        public static String GOODS_QUERY_GOODS = IP + "goods/queryGoods.action";
        /* 关注或取消关注 */
        public static String GOODS_ADDKEEP = IP + "keep/addKeep.action";
        /* 跳转开首页*/
        public static String QUERYPRESCRIPTION = IP + "appDoctor/queryPrescription.action";
        /* 商品详情*/
        public static String GOODS_QUERY_GOODS_BY_ID = IP + "goods/queryGoodsById.action";


        /****************
         * 3.2.地址管理
         ********************/
        /* 查询收货地址列表 */
        public static String SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_LIST = IP + "shippingAddress/queryShippingAddressList.action";
        /* 添加收货地址 */
        public static String SHIPPING_ADDRESS_ADD_SHIPPING_ADDRESS = IP + "shippingAddress/addShippingAddress.action";
        /* 查看收获地址详细 */
        public static String SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_ID = IP + "shippingAddress/queryShippingAddressById.action";
        /* 查询默认收货地址 */
        public static String SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_DEFAULT = IP + "shippingAddress/queryShippingAddressByDefault.action";
        /* 修改地址 */
        public static String SHIPPING_ADDRESS_UPDATE_SHIPPING_ADDRESS = IP + "shippingAddress/updateShippingAddress.action";
        /* 删除收获地址 */
        public static String SHIPPING_ADDRESS_DELETE_SHIPPING_ADDRESS = IP + "shippingAddress/deleteShippingAddress.action";
        /* 联动列表查询 */
        public static String QUERY_AREAS = IP + "queryAreas.action";


        /****************
         * 3.3.购物车
         ********************/
        /* 加入购物车 */
        public static String ADD_GOODS_SHOP_CART = IP + "goodsShopCart/addGoodsShopCart.action";
        /* 查询购物车列表 */
        public static String QUERY_SHOP_CART = IP + "goodsShopCart/queryShopCart.action";
        /* 复诊记录（用药建议） */
        public static String QUERY_LAST_ABSTRACT = IP + "appDoctor/queryLastAbstract.action";
        /* 删除购物车*/
        public static String DELETE_GOODS_SHOP_CART = IP + "goodsShopCart/deleteGoodsShopCart.action";
        /* 修改购物车购买数量 */
        public static String UPDATE_GOODS_SHOP_CART_BUY_COUNT = IP + "goodsShopCart/updateGoodsShopCartBuyCount.action";
        /* 查看购物车按下单形式 */
        public static String QUERY_SHOP_CART_BY_ID = IP + "goodsShopCart/queryShopCartById.action";
        /* 查询邮费 根据购物车id */
        public static String QUERY_POSTAGE_BY_ART_IDS = IP + "goodsShopCart/queryPostageByCartIds.action";
        /* 查询邮费 */
        public static String QUERY_POSTAGE_BY_CITY_ANME = IP + "goodsShopCart/queryPostageByCityName.action";


        /****************
         * 3.4.订单
         ********************/
        /* 下单--购物车下单 */
        public static String ADD_GOODS_ORDER = IP + "goodsOrder/addGoodsOrder.action";
        /* 下单--直接购买下单 */
        public static String ADD_GOODS_ORDER_BY_GOODS = IP + "goodsOrder/addGoodsOrderByGoods.action";
        /* 订单详情 */
        public static String QUERY_ORDER_FOR_DETAIL = IP + "order/queryPayOrderDetail.action";
        /* 详情--由购物车查看商品详情 */
        public static String QUERY_GOODS_BY_ID = IP + "goodsShopCart/queryGoodsById.action";
        /* 查询订单列表 */
        public static String QUERY_ORDER_LIST = IP + "goodsOrder/queryOrderList.action";
        /* 删除订单 */
        public static String DELETE_ORDER = IP + "order/deleteOrder.action";
        /* 取消订单 */
        public static String CANCEL_ORDER = IP + "order/cancelOrder.action";
        /* 确认收货 */
        public static String OK_ORDER = IP + "order/successOrder.action";



        /****************
         * 3.5.订单号支付
         ********************/
        /*  微信支付 */
        public static String WX_PAY = IP + "wx/wxAppPay.action";
        /*  支付宝支付 */
        public static String ALIPAY_PAY = IP + "alipay/alipayAppPay.action";
        /* 根据订单号查询订单信息及订单详情 */
        public static String QUERY_ORDER_BY_ORDER_NO = IP + "goodsOrder/queryOrderByOrderNo.action";


        /****************
         * 3.6.评价
         ********************/
        /* 评论标签列表查询 */
        public static String QUERY_EVALABELS = IP + "evaluate/queryEvalabels.action";
        /* 订单详情 */
        public static String QUERY_ORDER_DETAIL_BY_ORDER_NO = IP + "goodsOrder/queryOrderDetailByOrderNo.action";
        /* 添加评论 */
        public static String ADD_EVALUATE = IP + "evaluate/addEvaluate.action";
        /* 添加评论图片 */
        public static String UP_LOAD_EVA_PICS = IP + "evaluate/uploadEvaPics.action";

        /****************
         * 3.7.商城首页
         ********************/
        /* 查询首页活动 */
        public static String QUERY_MALL_ACTIVITY = IP + "goods/queryMallActivity.action";
        /* 商店首页查询用户搜索记录 */
        public static String QUERY_COMMON_SEARCH = IP + "goods/queryCommonSearch.action";
        /* 搜索返回匹配项目 */
        public static String QUERY_GOODS_BY_NAME = IP + "goods/queryGoodsByName.action";
        /* 服务列表查询 */
        public static String QUERY_SERVICE = IP + "goods/queryService.action";
        /* 活动详情查询 */
        public static String QUERY_MALL_ACTIVITY_DETAIL = IP + "goods/queryMallActivityDetail.action";
        /* 评论列表查询 */
        public static String QUERY_ECALUATE_LIST = IP + "evaluate/queryEvaluateList.action";
        /* 评论数查询接口 以及 最新评论*/
        public static String QUERY_EVALUATE_NUM = IP + "evaluate/queryEvaluateNum.action";
        /* 分享评论率 */
        public static String QUERY_EVALUATE_RATE = IP + "evaluate/queryEvaluateRate.action";


        /****************
         * 3.8.圈子详情/发表文章
         ********************/
        /* 查询文章详情 */
        public static String QUERY_ARTICLE = IP + "knowledgeCircle/queryArticleByHref.action";
        /* 发表文章 */
        public static String PUBLIC_ARTICLE = IP + "doctorCenter/addKnowArticle.action";
        /* 编辑文章前先查询详情 */
        public static String EDITOR_ARTICLE_DATA = IP + "doctorCenter/queryKnowArticle.action";
        /* 编辑完成提交修改信息 */
        public static String UPLOAD_EDITOR_ARTICLE = IP + "doctorCenter/editKnowArticle.action";



        /*****************
         * 3.9.个人资料/密码/客服电话
         ********************/
        /* 获取个人资料 */
        public static String QUERY_PERSONAL = IP + "appDoctor/queryOneDoctor.action";


        /****************
         * 3.10.埋点接口
         ********************/
        public static String MAIDIAN = IP + "etl/extract/report/collect/app/trace";



        /****************
         * 4.1个人中心
         ********************/
        /* 获取个人资料 */
        public static String QUERY_DOCTOR_APPLY_DATA = IP + "appDoctor/queryDoctorApplyData.action";
        /* 退出登录 */
        public static String QUERY_EXIT = IP + "appDoctor/loginOut.action";


        /****************
         * 4.2个人中心-个人信息
         ********************/
        /* 身份验证获取验证码 */
        public static String QUERY_OLD_PHONE_CODE = IP + "appDoctor/validateCode.action";
        /* 更换手机号 */
        public static String UP_NEW_PHONE = IP + "appDoctor/updateDocPhone.action";


        /*****************
         * 4.3个人中心-个人简介
         ********************/
        public static String QUERY_PERSONAL_PROFILE = IP + "appDoctor/editDocAbstract.action";


        /*****************
         * 4.4.上传头像
         ********************/
        public static String UPLOAD_HEAD_PORTRAIT = IP + "appDoctor/uploadImgs.action";

        /**
         * 版本更新
         */
        public static String VERSION_UPDATA = IP + "app/queryAppByLast.action";

        /* 查询首页首次所需所有数据 */
        public static String HUANZHE_CHUFNAG_PINGJIA_NUM = IP + "appDoctor/queryIndexCount135.action";

        /* 首页广告查询 */
        public static String QUERYADVERTISEMENTBANNERLIST = IP + "banner/queryAdvertiseMentBannerList.action";

        /* 后台设置 */
        public static String UPDATA_SETTINGS = IP + "appDoctor/editDoctorSet.action";

        /* 检测密码是否正确 */
        public static String CHECK_SETTINGS = IP + "appDoctor/checkDoctorPassword.action";


        /**
         * 认证信息
         */
        /* 认证信息 */
        public static String INFORMATION_DATA = IP + "appDoctor/queryDoctorAuthData.action";
        /* 第一次编辑 */
        public static String UPDATE_APPLY_DOC = IP + "appDoctor/updateApplyDoc.action";
        /* 从前台接收照片 */
        public static String PHOTO_KF_IMG = IP + "appDoctor/photoExtract.action";
        /* 上传图片 */
        public static String PHOTO_KF_IMG2 = IP + "appDoctor/uploadImgs.action";
        /* 拍照提取手机号 */
        public static String PHONE_KF = IP + "appDoctor/phoneExtract.action";
        /* 完善资料 */
        public static String UPDATE_APPLY_RECORD_STATE = IP + "appDoctor/updateApplyRecordState.action";


        /* 检查医生关注ID */
        public static String CHECK_DOCTOR_FOLLOW_ID = IP + "appDoctor/checkDoctorFollowId.action";

        /**
         * 圈子模块
         */
        /* 个人中心--我的文章 */
        public static String MY_ARTICLE_DATA = IP + "knowledgeCircle/queryDoctorArticle.action";
        /* 个人中心--收藏--文章 */
        public static String COLLECTION_DATA = IP + "knowledgeCircle/queryDoctorCollectArticle.action";

        /* 个人中心--收藏--商品 */
        public static String COLLECTION_GOODS_DATA = IP + "centerCollect/queryCollectGoods.action";
        /* 知识库--文章列表查询 */
        public static String INTELLECTUAL_TYPE_LIST = IP + "knowledgeCircle/queryKnowledgeList.action";
        /* 知识库--文章类型查询 */
        public static String INTELLECTUAL_CLASS_LIST = IP + "knowledgeCircle/queryKnowledgeType.action";
        /* 知识库--文章列表--关注/取消关注 */
        public static String NO_FOUCS = IP + "knowledgeCircle/updateFollow.action";
        /* 知识库--立即搜索按钮查询详情--能搜到的条件 */
        public static String CLUB_SEARCH_DETAILS_NOW = IP + "knowledgeCircle/queryKnowledgeListByName.action";
        /* 知识库--文章详情 */
        public static String CLUB_ARTICLE_DETAIL = IP + "knowledgeCircle/queryCircleDetail.action";
        /* 知识库--文章详情-收藏 */
        public static String CLUB_COLLTION = IP + "knowledgeCircle/knowledgeCollect.action";
        /* 知识库--文章详情-点赞 */
        public static String CLUB_GIVEMELIKE = IP + "knowledgeCircle/knowledgePraise.action";
        /* 圈子--我的消息 */
        public static String CLUB_MY_MESSAGE = IP + "knowledgeCircle/queryMessageList.action";

        /**
         * IM症状描述
         *
         */
        public static String CONDITIONS_DESCRIBED = IP + "im/querySymptom.action";

        /**
         * 平台标签
         */
        public static String PLATFORM_ADDDISTANT_MESSAGE = IP + "appDoctor/querySendModePage.action";

        /**
         * 标签选择(是)
         */
        public static String PLATFORM_ADDDISTANT_MESSAGE_YES = IP + "appDoctor/updateSendMode.action";

        /**
         * 处理通农的处方
         */
        public static String PREVIEW_TONNONG_SOLUTION = IP + "appDoctor/queryRecord.action";


        /**
         * 获取作废原因
         */
        public static String ONVALID_REASON = IP + "appDoctor/queryDeleteReasons.action";
        /**
         * 软件更新
         */
        public static String UPDATAVEWSON = IP + "app/insertPhoneVersion.action";

        /**
         * 告诉服务器该药方该作废
         */
        public static String MODIFY_YAOFANG = IP + "appDoctor/updateRecipeRecordState.action";
        /**
         * 确认作废药方
         */
        public static String OK_ONVALID_REASON = IP + "appDoctor/cancleRecipeState.action";

        /**
         * 获取处方基本信息
         */

        public static String PRESCRIBE_ONLINE_BASIC_DATA = IP + "appDoctor/queryExtractBasicData.action";


        /**
         * A copy of this string kept in another object before a host switch still points at the
         * old server, since Java strings cannot change; code should read the field again when it
         * makes the request.
         */
        public static String GETGFDOSEPRICE = IP + "appDoctor/queryGfPriceAndDose.action";
        /**
         * 置顶
         */
        public static String CLUB_ARTICLE_TOP = IP + "doctorCenter/updateKnowTop.action";
        /**
         * 删除
         */
        public static String CLUB_ARTICLE_DELETE = IP + "doctorCenter/deleteKnowState.action";
        /**
         * 文章详情中的评论
         */
        public static String CLUB_ARTICLE_DETAIL_REPLY = IP + "knowledgeCircle/queryEvaList.action";

        /**
         * 文章详情中的【操作记录】
         */
        public static String CLUB_ARTICLE_DETAIL_OPERATION = IP + "knowledgeCircle/queryKonwOperaRecord.action";
        /**
         * 查询圈子消息条数
         */
        public static String CLUB_MESSAGE_NO = IP + "knowledgeCircle/queryUnreadNum.action";
        /**
         * 回复评论
         */
        public static String CLUB_REPLYMESSAGE_NOPEOPLE = IP + "knowledgeCircle/addEvaReply.action";

        /**
         * 查看圈子消息
         */
        public static String CLUB_UPDATA_MESSAGE = IP + "knowledgeCircle/updateUnreadMess.action";

        /**
         * 输入内容搜索
         */
        public static String CLUB_SEARCH_DETAILS_BYSEARCH = IP + "knowledgeCircle/queryKnowledgeListBySearch.action";

        /**
         * 回复他人的评论
         */
        public static String CLUB_REPLYMESSAGE_YESPEOPLE = IP + "knowledgeCircle/addReplyContent.action";

        /**
         * 通过病种搜索
         */
        public static String CLUB_DISEASE_LABLE = IP + "knowledgeCircle/queryIllnessByName.action";


        /**
         * 获取药品商品数据
         */
        public static String CHEST_GOODS_LIST = IP + "appDoctor/queryMyGoods.action";

        /***
         * 提交处方单
         */
        public static String PRESCRIBE_UPDATA = IP + "appDoctor/addRecipeOrder.action";


        /**
         * 接收线上超市传递的手机号
         */
        public static String ONLINE_PHONE = IP + "appDoctor/sendPatientByPhone.action";


        /**
         * 首页banner
         */
        public static String HOSPITAL_HOME_BANNER = IP + "banner/queryBannerList.action";

        /**
         * 设置是否接受问诊
         */
        public static String HOSPITAL_HOME_ISOTHE = IP + "appDoctor/updateDoctorisAccpetAsk.action";


        /**
         * 关闭服务提示
         */

        public static String CLOSESERVICETIPS = IP + "appDoctor/closeServiceTips.action";
        /**
         * 查询热点话题
         */

        public static String QUERYHOTTOPIC = IP + "appDoctor/queryHotTopic.action";
        /**
         * 查询热点话题详情
         */

        public static String QUERYHOTTOPICINFOBYID = IP + "appDoctor/queryHotTopicInfoById.action";


        /**
         * 群发消息
         */
        public static String HOSPITAL_NOTICE_QUNFA = IP + "appDoctor/queryDoctorSendNotice.action";

        /**
         * 公告列表
         */
        public static String HOSPITAL_NOTICE_LIST = IP + "appDoctor/queryNoticeList.action";
        /**
         * 设置公告
         */
        public static String HOSPITAL_NOTICE_SET = IP + "appDoctor/editNotice.action";
        /**
         * 删除公告
         */
        public static String HOSPITAL_NOTICE_DELETE = IP + "appDoctor/deleteNoticeById.action";


        /**
         * 我的病人列表     ---->查询所有粉丝
         */
        public static String HOSPITAL_PATIENT_LIST = IP + "appDoctor/queryPatientListById.action";
        /**
         * 我的病人列表    ----->查询我的病人
         */
        public static String HOSPITAL_PATIENT_FANS_LIST = IP + "appDoctor/queryFollowMembers.action";


        /**
         * 处方单列表
         */
        public static String HOSPITAL_DOCTOR_LIST_COUNT = IP + "appDoctor/queryPrescriptionCount.action";

        /**
         * 儿童保健品
         */
        public static String HOSPITAL_DRUG_LIST = IP + "drug/queryHealthProducts.action";


        /**
         * 评价列表
         */
        public static String HOSPITAL_EVALUATE_LIST = IP + "appDoctor/queryDoctorEvaList.action";

        /**
         * 评价统计数量
         */
        public static String HOSPITAL_EVALUATE_TITLE_NUM = IP + "appDoctor/queryDoctorEvaCensus.action";

        /**
         * 屏蔽评价
         */
        public static String HOSPITAL_DELETE_LIST_ITEM = IP + "appDoctor/updateEvaState.action";

        /**
         * 回复评价
         */
        public static String HOSPITAL_ADD_LIST_ITEM = IP + "appDoctor/replyMemberEva.action";


        /**
         * 服务设置（获取）
         */
        public static String HOSPITAL_SERVICE_SET = IP + "appDoctor/queryDoctorSetById.action";

        /**
         * 服务设置
         */
        public static String HOSPITAL_SERVICE = IP + "appDoctor/editDoctorSet.action";


        /**
         * 病人档案（获取）
         */
        public static String HOSPITAL_PATIENT_FILE = IP + "appDoctor/queryPatientServerRecords.action";
        /**
         * 病人信息详情（获取）
         */
        public static String HOSPITAL_PATIENT_DETAIL = IP + "appDoctor/queryPatientById.action";

        /**
         * 档案信息获取
         */
        public static String QUERYPATIENTFILEINFO = IP + "appDoctor/queryPatientFileInfo.action";

        /**
         * 获取默认补充的资料
         */
        public static String QUERYSUPPLEMENTFIELSDEFAULT = IP + "appDoctor/querySupplementFielsDefault.action";
        /**
         * 删除默认的补充数据
         */
        public static String DELETESUPPLEMENTFIELSINFO = IP + "appDoctor/deleteSupplementFielsInfo.action";

        /**
         * 根据病人id获取挂牌信息
         */
        public static String QUERYPATIENTSELFDEFAULT = IP + "appDoctor/queryPatientSelfDefault.action";
        /**
         * 根据病人id获取复诊信息
         */
        public static String QUERYVISITDATADEFAULT = IP + "appDoctor/queryVisitDataDefault.action";
        /**
         * 获取病人管理（挂牌信息---已挂）
         */
        public static String HOSPITAL_PATIENT_GUALI = IP + "appDoctor/queryPatientManageById.action";

        /**
         * 获取可以选的标签
         */
        public static String QUERYPATIENTLABEL = IP + "appDoctor/queryPatientLabel.action";

        /**
         * 设置 挂牌信息
         */
        public static String HOSPITAL_PATIENT_SETGUALI = IP + "appDoctor/editPatientManage.action";
        /**
         * 获取病人图片信息
         */
        public static String HOSPITAL_PATIENT_IMG = IP + "appDoctor/queryPatientImg.action";

        /**
         * 根据病人id获取调理方
         */
        public static String HOSPITAL_PATIENT_TIAOLIFANG = IP + "appDoctor/queryConditionsByPatientId.action";

        /**
         * 获取一周休息数据
         */
        public static String HOSPITAL_ZUOZHEN_WEEKDAY = IP + "appDoctor/queryWeekData.action";

        /**
         * 获取两周休息数据
         */
        public static String HOSPITAL_ZUOZHEN_14DAY = IP + "appDoctor/queryFourTeenZzStatus.action";
        /**
         * 坐诊列表
         */
        public static String HOSPITAL_ZUOZHEN_LIST = IP + "appDoctor/queryDoctorZzList.action";
        /**
         * 关键词查询 医院
         */
        public static String HOSPITAL_ZUOZHEN_SEARCH = IP + "appDoctor/queryInfirmaryList.action";

        /**
         * 关键词查询 医院 *(查询)
         */
        public static String selectInfirmaryList = IP + "appDoctor/selectInfirmaryList.action";

        /**
         * 设置坐诊
         */
        public static String HOSPITAL_ZUOZHEN_SET = IP + "appDoctor/editDoctorZzData.action";

        /**
         * 查看坐诊
         */
        public static String HOSPITAL_ZUOZHEN_ITEM = IP + "appDoctor/queryDoctorZzDataById.action";
        /**
         * 删除坐诊
         */
        public static String HOSPITAL_ZUOZHEN_ITEM_DELETE = IP + "appDoctor/updateDoctroZzState.action";

        /**
         * 获取病历模板列表
         */
        public static String MUBAN_LIST_GET = IP + "appDoctor/querySpecialTest.action";
        /**
         * 病历模板列表删除
         */
        public static String MUBAN_LIST_DELETE = IP + "appDoctor/deleteSpecialTest.action";

        /**
         * 修改病历模板列表设置默认
         */
        public static String MUBAN_LIST_SETDEFAULT = IP + "appDoctor/updateSpecialTestDefault.action";

        /**
         * 获取病历模板默认详情
         */
        public static String MUBAN_LIST_DEFAULT = IP + "appDoctor/querySpecialTestDetail.action";


        /**
         * 常用方
         */
        public static String CHANGYONGFANG = IP + "appDoctor/queryConditioningByDoctorId.action";
        /**
         * 公用方
         */
        public static String PUBLICFANG = IP + "appDoctor/queryCalendarRegula.action";
        /**
         * 复制模板
         */
        public static String FUZHI_MUBAN = IP + "appDoctor/querySpecialTestByDcotorId.action";


        /**
         * 复制调理方
         */
        public static String FUZHIDAO_MUBAN = IP + "appDoctor/copeSpecialTestTitle.action";


        /**
         * 添加模板
         */
        public static String ADD_MUBAN = IP + "appDoctor/addOrUpdateSpecialTest.action";


        /**
         * 初方默认(没有规则  ---》 是没默认值的 )
         */
        public static String CHUFANG_DEFAULT = IP + "appDoctor/queryConditioningDetail.action";

        /**
         * 初方默认(规则  ---》 是有默认值的 )
         */
        public static String CHUFANG_DEFAULT_MOREDATA = IP + "appDoctor/queryDrugMasterList.action";

        /**
         * IM病历模板详情
         */
        public static String IM_MUBAN_DETAILS_LIST = IP + "im/querySpecialTestDetailHistory.action";

        /**
         * 病历模板详情
         */
        public static String IM_MUBAN_DETAILS_LIST1 = IP + "appDoctor/querySpecialTestDetailById.action";

        /**
         * 添加处方
         */
        public static String ADD_CHUFANG = IP + "appDoctor/addOrUpdateaddOrUpdateConditioning.action";


        /**
         * 查询IM病人列表
         */
        public static String IM_QUERY_PATIENTS = IP + "im/queryPatients.action";

        /**
         * 接收IM信息
         */
        public static String IM_QUERY_IMS = IP + "im/queryIms.action";

        /**
         * 时间戳向前靠近
         */
        public static String IM_QUERY_IMS_DATE = IP + "im/queryImsDate.action";

        /**
         * 获取病人最新的订单详情
         */
        public static String IM_QUERY_LAST_ORDER = IP + "appDoctor/queryLastOrde.action";

        /**
         * 获取病人最新的订单id
         */
        public static String IM_QUERY_LAST_ORDER_NO = IP + "im/queryLastOrderNo.action";

        /**
         * 添加套餐以后
         */
        public static String IM_ADD_SY_ZX_COUNT = IP + "im/addSyZxCount.action";

        /**
         * 撤回
         */
        public static String IM_DELETE_MSG = IP + "im/deleteMsg.action";
        /**
         * 转发
         */
        public static String IM_FORWARDING_MSG = IP + "im/forwardingMsg.action";
        /**
         * 查询常用语
         */
        public static String IM_QUERY_PHRASE = IP + "appDoctor/queryPhrase.action";
        /**
         * 添加常用语
         */
        public static String IM_ADD_PHRASE = IP + "appDoctor/addPhrase.action";
        /**
         * 删除常用语
         */
        public static String IM_DELETE_PHRASE = IP + "appDoctor/deletePhrase.action";
        /**
         * IM结束咨询
         */
        public static String IM_UPDATE_ORDER_BY_END = IP + "appDoctor/updateOrderByEnd.action";
        /**
         * 添加套餐服务
         */
        public static String IM_ADD_SERVER_ORDER = IP + "appDoctor/addServerOrder.action";
        /**
         * 获取底部标签
         */
        public static String IM_SENDMODEBYUNREADR = IP + "appDoctor/querySendModeByUnRead.action";

        /**
         * 删除病人
         */
        public static String IM_DELETPATIENT = IP + "im/deletePatient.action";

        /**
         * 医生打电话给病人
         */
        public static String SALECALLDOCPATIENT = IP + "appDoctor/doctorCallNoOrder.action";

        /**
         * 获取经典方模板详情
         */
        public static String PRESCRIPTION_QUERY_LIST = IP + "appDoctor/querySpecialTestClassic.action";

        /**
         * 团队点击banner
         */
        public static String BANNER_CHECK_RIGHT = IP + "banner/checkBannerRight.action";


        /**
         * 坐诊病人列表----->图文---视频
         */
        public static String newqueryPatientListById = IP + "appDoctor/newqueryPatientListById.action";


        /**
         * 医生粉丝分组表
         */
        public static String appQueryPatientListById = IP + "doctor/appQueryPatientListById.action";


        /**
         * 查询病人数量
         */
        public static String QUERY_MY_PATIENT_COUNT_AND_INIT = IP + "appDoctor/queryMyPatientCountAndInit.action";


        /**
         * 数据埋点
         */
        public static String QUERY_MY_PATIENT_COUNT_AND_INIT_G = IP + "appDoctor/queryMyPatientCountAndInitG.action";


        /**
         * 删除银行卡
         */
        public static String deleteBindBank = IP + "appDoctor/deleteBindBank.action";


        /**
         * 舌面反馈
         */
        public static String queryTongueAndSurface = IP + "im/queryTongueAndSurface.action";


        /**
         * app 处方建议
         */
        public static String updateSpecialTest = IP + "appDoctor/updateSpecialTest.action";


        /**
         * 获取到平台的联系方式等
         */
        public static String queryYztAppSet = IP + "app/queryYztAppSet.action";

        /**
         * 查询病人详情
         */
        public static String queryPatientByOrderNo = IP + "appDoctor/queryPatientByOrderNo.action";


        /**
         * 主页药师消息条数
         */
        public static String queryPharmacistCount = IP + "appDoctor/queryPharmacistCount.action";


        /**
         * 主页药师消息列表
         */
        public static String queryPharmacistMsg = IP + "appDoctor/queryPharmacistMsg.action";


        /**
         * 详情页处方单，商品单图片查询
         */
        public static String queryPhotos = IP + "appDoctor/queryPhotos.action";


        /**
         * 改群药师是否已读
         */
        public static String updatePharmacistIsLook = IP + "appDoctor/updatePharmacistIsLook.action";


        /**
         * 平台消息
         */
        public static String queryPlatformMessegeById = IP + "app/queryPlatformMessegeById.action";


        /**
         * 查询关闭开关
         */
        public static String queryDoctorBaseSetById = IP + "appDoctor/queryDoctorBaseSetById.action";


        /**
         * 清空聊天
         */
        public static String cleanChat = IP + "appDoctor/cleanChat.action";


        /**
         * 按类型清空聊天
         */
        public static String cleanChatByType = IP + "appDoctor/cleanChatByType.action";


        /**
         * 查询患者与医生是否有会话
         */
        public static String queryPatientRecords = IP + "appDoctor/queryPatientRecords.action";

        /**
         * 汤料调理方中药信息
         */
        public static String drugHelp = IP + "drug/drugHelp.action";


        /**
         * 查询 IM 角标上面的消息
         */
        public static String plasterBanner = IP + "banner/plasterBanner.action";
        /**
         * 清空 IM 角标上面的消息
         */
        public static String cleanPlasterBanner = IP + "banner/cleanPlasterBanner.action";


        /**
         * 邀请医生
         */
        public static String inviteDoctor = IP + "app/inviteDoctor.action";


        /**
         * 应季宜食全部调理方
         */
        public static String allHealthProducts = IP + "drug/allHealthProducts.action";


        /**
         * 关注随访管理
         */
        public static String queryFollowUpManage = IP + "appDoctor/queryFollowUpManage.action";


        /**
         * 出现错误日志
         */
        public static String uploadErrorLog = IP + "im/uploadErrorLog.action";


        /**
         * IM历史记录
         */
        public static String QUERYIMHISTORY = IP + "im/queryImHistory.action";


        /**
         * 首次复诊查询
         */
        public static String QUERYVISITDATA = IP + "patientReport/queryVisitData.action";


        /**
         * 添加义诊活动
         */
        public static String addClinicActivity = IP + "appDoctor/addClinicActivity.action";
        /**
         * 查询义诊活动
         */
        public static String queryClinicActivity = IP + "appDoctor/queryClinicActivity.action";
        /**
         * 分享义诊朋友
         */
        public static String sharingFreeClinic = IP + "appDoctor/sharingFreeClinic.action";


        /**
         * 设置订单备注
         */
        public static String ViewLastOrder = IP + "appDoctor/ViewLastOrder.action";


        /**
         * 设置欢迎语和查询欢迎语
         */
        public static String addOrUpdateWelcomeContent = IP + "appDoctor/addOrUpdateWelcomeContent.action";
        /**
         * Belongs with addOrUpdateWelcomeContent under the welcome-content doc comment but has its
         * own path, so saving and querying go to different server addresses.
         */
        public static String queryWelcontentInfo = IP + "appDoctor/queryWelcontentInfo.action";
        /**
         * Third endpoint of the welcome group; like the two above it is rebuilt by the
         * constructor, so all three always share one base.
         */
        public static String clearVoiceWelcome = IP + "appDoctor/clearVoiceWelcome.action";


        /**
         * 记录 辨证和用药的提示状态
         */
        public static String recordSkipState = IP + "appDoctor/recordSkipState.action";

        /**
         * 添加补充数据
         */
        public static String ADDSUPPLEMENTFIELS = IP + "appDoctor/addSupplementFiels.action";
        /**
         * 签约提醒
         */
        public static String doctorAgreeRemind = IP + "appDoctor/doctorAgreeRemind.action";

        /**
         * 判断当前病人是不是游客身份
         */
        public static String queryIsFan = IP + "im/queryIsFan.action";
        /**
         * 完善资料提醒
         */
        public static String remindPerfect = IP + "doctorOrder/remindPerfect.action";
        /**
         * 查询扫二维码跳转的处理数据
         */
        public static String queryOldVersionScanCodeData = IP + "appDoctor/queryOldVersionScanCodeData.action";

        /**
         * 发送随访
         */
        public static String sendFollowUpManage = IP + "doctor/sendFollowUpManage.action";

        /**
         * 随访置为已读
         */
        public static String ModifyReadStatus = IP + "doctor/ModifyReadStatus.action";

        /**
         * 修改分组序号
         */
        public static String updateGroupRank = IP + "patientGroup/updateGroupRank.action";

        /**
         * 删除分组
         */
        public static String deleteGroup = IP + "doctor/deleteGropBydoctorcon.action";


        /**
         * 查询所有关注病人
         */
        public static String queryAttentionPatientcon = IP + "doctor/queryAttentionPatientcon.action";


        /**
         * 不允许医生创建重复名称 分组
         */
        public static String querygropNameiscon = IP + "doctor/querygropNameiscon.action";


        /**
         * 查询所有分组名称
         */
        public static String queryGropBydoctorIdcon = IP + "doctor/queryGropBydoctorIdcon.action";

        /**
         * 修改该分组疾病名
         */
        public static String updateDoctorMessagecon = IP + "doctor/updateDoctorMessagecon.action";

        /**
         * 查询所有粉丝
         */
        public static String queryFansBydoctor = IP + "doctor/queryFansBydoctor.action";

        /**
         * 查询最近添加的人
         */
        public static String appRecentlyAddedListById = IP + "doctor/appRecentlyAddedListById.action";


        /**
         * 查询未建群的人
         */
        public static String queryNotFollowedList = IP + "doctor/queryNotFollowedList.action";

        /**
         * 免煎调理方详情
         */
        public static String querySpecialDecoctingList = IP + "appDoctor/querySpecialDecoctingList.action";

        /**
         * 添加病人的疾病
         */
        public static String addDoctorPatientLabel = IP + "appDoctor/addDoctorPatientLabel.action";


        /**
         * 查询病历书写情况
         */
        public static String querySpTestHisWriteState = IP + "appDoctor/querySpTestHisWriteState.action";


        /**
         * 查询 对方舌苔及处方药品名称
         */
        public static String queryDocPatMsgImg = IP + "im/queryDocPatMsgImg.action";


        /**
         * 查询 处方库存是否充足
         */
        public static String checkDrugInventory = IP + "appDoctor/checkDrugInventory.action";


        /**
         * 接单服务状态转换
         */
        public static String updateSystemStatus = IP + "appDoctor/updateSystemStatus.action";


        /**
         * 免打扰设置 ----> 查询医生设置类型
         */
        public static String queryServicePushl = IP + "appDoctor/queryServicePushl.action";

        /**
         * 免打扰设置 ----> 医生设置服务秘书
         */
        public static String ConsetServicePushl = IP + "appDoctor/ConsetServicePushl.action";


        /**
         * 医微信设置 -》查询初次复诊头像背景等 初始化数据
         */
        public static String ViewDoctorIterms = IP + "appDoctor/ViewDoctorIterms.action";


        /**
         * 保存 医微信设置 -》 置验证，隐私，护眼
         */
        public static String editDoctorIterms = IP + "appDoctor/editDoctorIterms.action";

        /**
         *  -----------------视频问诊---------
         */

        /**
         * 获取预约时间
         */
        public static String GET_APPOINTMENT_TIME = IP + "videoVisit/getAppointmentTime.action";

        /**
         * 设置预约时间
         */
        public static String SET_APPOINTMENT_TIME = IP + "videoVisit/setAppointmentTime.action";

        /**
         * im消息
         */
        public static String IM_MESSAGE = IP + "videoVisit/IMMessage.action";

        /**
         * 是否设置录屏
         */
        public static String SET_VIDEO_RECORD = IP + "videoVisit/setVideoRecord.action";


        /**
         * -------------- 常用语 ---------------
         */
        /**
         * 获取常用语列表
         */
        public static String querytDoctorwords = IP + "appDoctor/querytDoctorwords.action";
        /**
         * 添加常用语
         */
        public static String editDoctorwords = IP + "appDoctor/editDoctorwords.action";


        /**
         * 获取活动列表
         */
        public static String AnnualList = IP + "appDoctor/activityPop.action";


        /**
         * 坐诊设置
         */
        public static String sendSitting = IP + "appDoctor/sendSitting.action";


        /**
         * 收益提醒
         */
        public static String earningsRemind = IP + "appDoctor/earningsRemind.action";


        /**
         * 判断是否有绑定银行卡
         */
        public static String queryIsBanks = IP + "appDoctor/queryIsBanks.action";


        /**
         *      ------------------添加自定义医院---------------
         */

        /**
         * 获取坐诊设置地址
         */
        public static String QUERYINFIRMARYLIST = IP + "appDoctor/queryInfirmaryList.action";

        /**
         * 自定义坐诊地址
         */
        public static String ADDINFIRMARY = IP + "appDoctor/addInfirmary.action";


        /**
         *  查询自定义地址
         */
        public static String QUERYINFIRMARYBYDOCTORID = IP + "appDoctor/queryInfirmaryByDoctorId.action";


        /**
         *  删除自定义地址
         */
        public static String DELETEINFIRMARY = IP + "appDoctor/deleteInfirmary.action";


        /**
         * 查询坐诊详情
         */
        public static String QUERYZZ = IP + "appDoctor/queryDoctorVisitNew.action";
        /**
         * 修改坐诊
         */
        public static String UPDATEZZ = IP + "appDoctor/editorDoctorZz.action";
        /**
         * 获取首页弹窗
         */
        public static String queryPopScreenList = IP + "app/queryPopScreenList.action";
        /**
         * ---------- 配料 ----
         */
        /* 查询*/
        public static String queryIngredients = IP + "appDoctor/queryIngredients.action";
        /* 删除*/
        public static String deleteIngredients = IP + "appDoctor/deleteIngredients.action";
        /* 添加*/
        public static String addIngredients = IP + "appDoctor/addIngredients.action";

        /**
         * 查询线索
         */

        public static String QUERY_LEADS_DOCTOR = IP + "queryLeadsDcotor.action";
        /**
         * ---------------- AI 复诊 ----------------
         */
        /**
         * ---------------- 复诊总开关 ----------------
         *
         */

        /**
         * 查询复诊开关是否打开
         */
        public static String QUERY_DOCTOR_IS_AI_VISITS = IP + "appDoctor/queryDoctorIsAiVisits.action";
        /**
         * 查询病人列表
         */
        public static String QUERY_AI_VISIT_LIST = IP + "appDoctor/queryAiVisitList.action";
        /**
         * 查询当前医生所有处方
         */
        public static String QUERY_AI_PHYSICIAN = IP + "appDoctor/queryAiPhysician.action";

        /**
         * 复诊主接口
         */

        public static String SENDING_AI_VISITS = IP + "appDoctor/SendingAivisits.action";
        /**
         * ---------------- 病历模板 ----------------
         */
        /**
         * 查询病历模板
         */

        public static String QUERY_SPECIAL_TEST_DETAIL_HISTORY = IP + "appDoctor/querySpecialTestDetailHistory.action";
        /**
         * 保存病历模板
         */
        public static String APP_ADD_SPECIAL_TEST_HISTORY_AI = IP + "appDoctor/appAddSpecialTestHistoryAi.action";

        /**
         * ---------------- 处方 ----------------
         */
        /**
         * 计算调理方
         */
        public static String CALCULATE_DEBATE_AI = IP + "appDoctor/calculateDebateAi.action";
        /**
         * 计算处方
         */
        public static String CALCULATE_PRESCRIPTION = IP + "appDoctor/calculatePrescription.action";
        /**
         * 通农开关
         */
        public static String COOPERATE_WITH_MED = IP + "appDoctor/CooperateWithMed.action";
        /**
         * AI开关
         */
        public static String AI_PRESCRIBING = IP + "appDoctor/AiPrescribing.action";

        /**
         * 查询实名认证
         */
        public static String queryRealNameById = IP + "appDoctor/queryRealNameById.action";


        /**
         * 查询参考方类别
         */
        public static String QUERY_COMM_TYPES = IP + "appDoctor/querycommtypes.action";


        /**
         * 回复业务内容
         */
        public static String QUERY_PRESCRIPTIONS_NEW = IP + "appDoctor/queryPrescriptionsNew.action";


        /**
         * 查询待回复
         */
        public static String QUERY_TO_REPLY = IP + "appDoctor/queryToReply.action";


        /**
         * 查询待复诊
         */
        public static String QUERY_PRESC = IP + "appDoctor/queryPresc.action";


        /**
         * 查询购药询问
         */
        public static String QUERY_BUY_MEDICINE = IP + "appDoctor/querybuyMedicine.action";


        /**
         * 忽略
         */
        public static String UPDATE_IGNORE = IP + "appDoctor/updateIgnore.action";

        /**
         * 查询二次复诊/复诊次数
         */
        public static String QUERY_NEW_FOLLOW_UP = IP + "appDoctor/queryNewFollowUp.action";


        /**
         * 查询二次复诊通知等
         */
        public static String QUERY_VISIT_DATA_DE_BY_ID = IP + "appDoctor/queryVisitDataDeById.action";


        /**
         * 免登录控制查询
         */
        public static String QUERY_AVOID_LOGIN = IP + "appDoctor/queryAvoidLogin.action";


        /**
         * 免登录控制修改
         */
        public static String UPDATE_AVOID_LOGIN = IP + "appDoctor/updateAvoidLogin.action";

        /**
         * 查询医生自定义剂量
         */
        public static String QUERY_DOCTOR_CUSTOM_DOSAGE = IP + "appDoctor/queryDoctorCustomDosage.action";

        /**
         * 查询公众号信息
         */
        public static String QUERY_CONFIGURATION = IP + "app/queryConfiguration.action";


        /**
         * 编辑保存执业信息
         */
        public static String UPDATE_APPLY_DOC_PROFESSIONAL = IP + "appDoctor/updateApplyDocProfessional.action";


        /**
         * 编辑常用方
         */
        public static String EDI_COMMON_LIST = IP + "appDoctor/ediCommonList.action";

        /**
         * 查询当前失败上架的商品
         */

        public static String QUERY_FAILURE_CUSTOM_DRUG = IP + "appDoctor/queryFailureCustomDrug.action";


        /**
         * --------------------- 电子签名 --------------------------------
         */

        /**
         * 医生信息
         */
        public static String DOCTORINFO = IP + "signature/doctorinfo.action";

        /**
         * 查询签名状态
         */
        public static String STATE = IP + "signature/state.action";

        /**
         * 绑定 关闭证书
         */
        public static String MOBILEIMEI = IP + "signature/mobileimei.action";

        /**
         * 证书签名
         */
        public static String RECORDPWD = IP + "signature/recordpwd.action";

        /**
         * 查询当前手机状态
         */
        public static String PWDSTATE = IP + "signature/pwdstate.action";


        /**
         * 撤单
         */
        public static String RERECIPE = IP + "signature/rerecipe.action";


        /**
         * 第三方批量创建处方
         */
        public static String SYN_MORE_RECIPE = IP + "signature/synMoreRecipe.action";


        /**
         * 查询医生点评
         */
        public static String QUERY_DOCTOR_REPLY = IP + "appDoctor/queryDoctorReply.action";


        /**
         * 查询医生系数
         */
        public static String QUERY_DOCTOR_GRADE = IP + "appDoctor/queryDoctorGrade.action";


        /**
         * 查询新优惠券接口
         */
        public static String QUERY_IS_OVERDUE_OR_NEW_COUPON = IP + "doctor/queryIsOverdueOrNewCoupon.action";


        /**
         * 查询是否签到
         */
        public static String QUERY_SIGN_PROMPT_STATE = IP + "appDoctor/querySignPromptState.action";


        /**
         * 查询积分入口，查询是否积分可以签到
         */
        public static String QUERY_INTEGRAL_ENTRANCE = IP + "doctor/queryIntegralEntrance.action";

        /**
         * 医生签到
         */
        public static String DOCTOR_SIGN = IP + "doctorIntegral/doctorSign.action";


        /**
         * 查询奖励
         */
        public static String QUERY_AWARD_CONFIG = IP + "doctor/queryAwardConfig.action";


        /**
         * 查询clientId
         */
        public static String QUERY_CLIENT_ID = IP + "signature/clientId.action";

        /**
         * ----- 电子签章------
         */
        /**
         * 查询当前协议内容
         */
        public static String GET_DOCTOR_AGREEMENT_T = IP + "appDoctor/getDoctorAgreementT.action";


        /**
         * 保存医生签署协议
         */
        public static String SAVE_DOCTOR_AGREEMENT = IP + "appDoctor/saveDoctorAgreement.action";


        /**
         * 登录上传
         */
        public static String REGIEST_BY_PONE = IP + "appDoctor/regiestByPone.action";


        /**
         * 关闭提示框
         */
        public static String CLOSE_DOC_CHECK_VIEW = IP + "appDoctor/closeDocCheckView.action";


        /**
         * 查询是否需要人脸识别
         */
        public static String QUERY_IS_FACE_IDENTITY = IP + "appDoctor/queryIsFaceIdentity.action";


        /**
         * 人脸识别添加记录
         */

        public static String ADD_DOCTOR_IDENTITY_RECORD = IP + "appDoctor/addDoctorIdentityRecord.action";


        /**
         * 查询签名秘钥
         */
        public static String GET_SIGN = IP + "appDoctor/getSign.action";


        /**
         * 查询人脸参数
         */
        public static String GET_FACE_CONFIG = IP + "appDoctor/getFaceConfig.action";


        /**
         * 查询 未上传处方的病人
         */
        public static String QUERY_RE_PATIENT = IP + "patientReport/queryRePatient.action";


        /**
         * 催病人上传处方
         */
        public static String NOTICE_PATIENT_UPLOAD_CF = IP + "appDoctor/noticePatientUploadCF.action";


        /**
         * 查询是否显示电子病历
         */
        public static String GET_IS_EMR = IP + "appDoctor/getIsEmr.action";

        /**
         * 第一次看诊信息记录
         */
        public static String FIRST_TIME_RECORD = IP + "leadManage/firstTimeRecord.action";

        /**
         * 查询第三方配置
         */
        public static String QUERY_THIRD_PARTY = IP + "appDoctor/queryThirdParty.action";

        /**
         * 绑定第三方
         */
        public static String BIND_THIRD_PARTY = IP + "appDoctor/bindThirdParty.action";


        /**
         * 查询选中的项目
         */
        public static String QUERY_THIRD_PARTY_BY_ID = IP + "appDoctor/queryThirdPartyById.action";

        /**
         * 查询第三方信息
         */
        public static String GET_ORTHER_LOGIN_INFO = IP + "appDoctor/getOrtherLoginInfo.action";


        /**
         * 四证展示
         */
        public static String FOUR_CERTIFICATE_SHOW = IP + "doctor/fourCertificateShow.action";

        /**
         * 查询处方已读弹窗结果
         */
        public static String QUERY_RP_POPUP_INFO = IP + "appDoctor/queryRpPopupInfo.action";
        /**
         * 修改读状态
         */
        public static String UPDATE_PLAT_MESS_RELATION_READ_STATE = IP + "app/updatePlatMessRelationReadState.action";
        /**
         * 更新点击率
         */
        public static String UPDATE_PLAT_MESS_RELATION_CLICK_STATE = IP + "app/updatePlatMessRelationClickState.action";
        /**
         * 添加banner点击率
         */
        public static String ADD_BANNER_BROWSE_RECORD = IP + "app/addBannerBrowseRecord.action";
        /**
         * 查询订单详情
         */

        public static String QUERY_ORDER_DETAIL = IP + "order/queryOrderDetail.action";
        /**
         * 查询剂量设置
         */
        public static String QUERY_DOSE_CONFIG = IP + "drug/queryDoseConfig.action";
        /**
         * 验证身份证是否合法
         */
        public static String VERIFY_ID_CARD = IP + "doctor/verifyIdCard.action";
        /**
         * 查询是否是初次复诊
         */
        public static String QUERY_IS_FIRST_VISIT = IP + "im/queryIsFirstVisit.action";
        /**
         * 视频号推广链接列表
         */
        public static String PUSH_VIDEO_LINK = IP + "doctor/pushVideoLink.action";
        /**
         * 查询视频号推广链接列表
         */
        public static String QUERY_DOCTOR_VIDEO = IP + "im/queryDoctorVideo.action";
        /**
         * 查询弹窗
         */
        public static String QUERY_CORPSE_POP = IP + "corpseDoc/queryCorpsePop.action";
        /**
         * 初次回访是否成功发送消息
         */
        public static String QUERY_IS_VISIT_PATIENT_MSG = IP + "im/queryIsVisitPatientMsg.action";
        /**
         * 查询已取消、已完成状态的病人
         */
        public static String QUERY_SPECIAL_PATIENTS = IP + "doctor/querySpecialPatients.action";
        /**
         * 查询前台默认的备注
         */
        public static String QUERY_DEFAULT_REMARKS = IP + "appDoctor/queryDefaultRemarks.action";
        /**
         * 获取当前所有签约信息
         */
        public static String QUERY_DOCTOR_AGREEMENT_LIST = IP + "appDoctor/queryDoctorAgreementList.action";
        /**
         * 签约解约
         */
        public static String UPDATE_DOCTOR_ASTRICT_SATE = IP + "appDoctor/updateDoctorAstrictSate.action";
        /**
         * 查询 自己是否购买此套餐
         */
        public static String QUERY_AGREEMENT_RECORD = IP + "appDoctor/queryAgreementRecord.action";
        /**
         * 添加套餐
         */
        public static String ADD_AGREEMENT_ORDER = IP + "appDoctor/addAgreementOrder.action";
        /**
         * 完成套餐
         */
        public static String CONFIRM_AGREEMENT_ORDER = IP + "appDoctor/confirmAgreementOrder.action";
        /**
         * 分享团队检查与建群
         */
        public static String SHARE_CHECK_GROUP = IP + "appDoctor/shareCheckGroup.action";
        /**
         * 查询海报
         */
        public static String QUERY_XDF_POSTER = IP + "appDoctor/queryXdfPoster.action";
        /**
         * 套餐列表
         */
        public static String QUERY_SERVICE_PACKAGE_LIST = IP + "app/queryServicePackageList.action";
        /**
         * 新弹窗逻辑
         */
        public static String QUERY_POPUP = IP + "gongMao/queryPopup.action";
        /**
         * 查询医生的粉丝数
         */
        public static String QUERY_DOCTOR_PATIENT_COUNT = IP + "appDoctor/queryDoctorPatientCount.action";
        /**
         * 添加减免克重
         */
        public static String ADD_LESS_DRUG = IP + "appDoctor/addLessDrug.action";
        /**
         * 教程隐藏设置
         */
        public static String COURSE_MANAGE_HIDE_SET = IP + "app/courseManageHideSet.action";
        /**
         * 举报
         */
        public static String IM_REPORT = IP + "im/report.action";

        /**
         * 切换服务器地址，重新拼接所有接口地址
         */
        public URL(String ip, String webIp, String shareIp) {
            // The rebuilt strings below use the parameter ip, not the field, so their values do
            // not depend on this assignment coming first. Like the stored base, ip is joined with
            // no separator added, and a null ip gives strings that start with "null". If URL has
            // not been initialized yet, calling this constructor first runs the static
            // initializers, which read the preferences, and then these assignments overwrite the
            // results.
            IP = ip;
            // WEB_IP changes here, and the URLs in WebUrlClass are rebuilt from webIp below with
            // the same paths as their field initializers.
            WEB_IP = webIp;
            // If WebUrlClass was never loaded, this first access initializes it; its initializers
            // read URL.WEB_IP, already set to webIp, so the values they compute equal the ones
            // assigned here and both routes end in the same state.
            WebUrlClass.ESSAY_DETAIL_HTML = webIp + "/weixin/ResetPage/essayDetail.html";
            WebUrlClass.ABOUT_US_UP_DATA = webIp + "/weixin/ResetPage/aboutUsUpData.html";
            WebUrlClass.ONLINE_SERVICE_INSTRUCTION = webIp + "/weixin/guide/onlineServiceInstruction.html";
            WebUrlClass.SFFZ_DETAIL_HTML = webIp + "/weixin/app/sffzDetail.html";
            WebUrlClass.SFFZ_LIST_HTML = webIp + "/weixin/app/sffzList.html";
            WebUrlClass.SEARCH_SFFZ_PATIENT_HTML = webIp + "/weixin/noHead/searchSffzPatient.html";
            WebUrlClass.WELCOME_WORDS_HTML = webIp + "/weixin/app/welcomeWords.html";
            WebUrlClass.SET_WELCOME_TXT_HTML = webIp + "/weixin/noHead/setWelcomeTxt.html";
            WebUrlClass.INFIRMARY_SEARCH_HTML = webIp + "/weixin/noHead/pharmacy/infirmary-search.html";
            WebUrlClass.SEARCH_HTML = webIp + "/weixin/noHead/recipe/search.html";
            WebUrlClass.NOTICE_EXPLAIN_HTML = webIp + "/weixin/ResetPage/notice/noticeExplain.html";
            WebUrlClass.NOTICE_EDIT_HTML = webIp + "/weixin/noHead/notice/noticeEdit.html";
            WebUrlClass.MY_NOTICE_HTML = webIp + "/weixin/noHead/notice/myNotice.html";
            // With webIp equal to W this becomes W +
            // "/weixin/ResetPage/reminderNotificationSettings.html", the same string the field
            // initializer yields from WEB_IP.
            WebUrlClass.REMINDER_NOTIFICATION_SETTINGS_HTML = webIp
                    + "/weixin/ResetPage/reminderNotificationSettings.html";
            WebUrlClass.PERSONAL_PROFILE_HTML = webIp + "/weixin/noHead/personalProfile.html";
            WebUrlClass.CLEAN_UP_CHAT_LIST_HTML = webIp + "/weixin/ResetPage/cleanUpChatList.html";
            WebUrlClass.PERSONAL_HTML = webIp + "/weixin/ResetPage/information/personal.html";
            WebUrlClass.NOTICE_HTML = webIp + "/weixin/noHead/notice/notice.html";
            WebUrlClass.DOCTOR_CARD_HTML = webIp + "/weixin/ResetPage/doctorCard.html";
            WebUrlClass.VIEW_COMMENTS_HTML = webIp + "/weixin/ResetPage/viewComments.html";
            WebUrlClass.LIST_HTML = webIp + "/weixin/noHead/recipe/list.html";
            WebUrlClass.SETTING_HTML = webIp + "/weixin/ResetPage/pharmacy/setting.html";
            WebUrlClass.SEARCH_PATIENT_LIST = webIp + "/weixin/noHead/searchPatientList.html";
            WebUrlClass.SERVER_SET_HTML = webIp + "/weixin/ResetPage/serverSet.html";
            WebUrlClass.YZ_SET_HTML = webIp + "/weixin/app/yzSet.html";
            WebUrlClass.SFFZ_SET_HTML = webIp + "/weixin/app/sffzSet.html";
            WebUrlClass.PLATFORM_PHARMACIST_HTML = webIp + "/weixin/app/platformPharmacist.html";
            WebUrlClass.MY_ARTICLE_HTML = webIp + "/weixin/ResetPage/myArticle.html";
            WebUrlClass.BASIC_INFORMATION_FILLING_HTML = webIp + "/weixin/app/basicInformationFilling.html";
            WebUrlClass.E_RECIPE_L_NOTE_HTML = webIp + "/weixin/app/eRecipelNote.html";
            WebUrlClass.BILL_SET_HTML = webIp + "/weixin/myself/billSet.html";
            WebUrlClass.BILL2_HTML = webIp + "/weixin/myself/bill2.html";
            WebUrlClass.SERVICE_HTML = webIp + "/weixin/serverOnline/service.html";
            WebUrlClass.FAQ_HTML = webIp + "/weixin/question/faq.html";
            WebUrlClass.MANUAL_HTML = webIp + "/weixin/app/manual.html";
            WebUrlClass.PRIVACY_POLICY_HTML = webIp + "/weixin/myself/privacyPolicy.html";
            WebUrlClass.USER_AGREEMENT_HTML = webIp + "/weixin/myself/user_agreement.html";
            WebUrlClass.CONFIRM_INFORMATION_HTML = webIp + "/weixin/app/confirmInformation.html";
            WebUrlClass.CONFIRM_INFORMATION_CFFZ = webIp + "/weixin/app/confirmInformationCffz.html";
            // All forty page fields now follow webIp and none depends on ip or shareIp, so a
            // caller that only wants a new API base must still pass the web base again, or the
            // pages move to whatever webIp holds.
            WebUrlClass.LIMIT_SET = webIp + "/weixin/app/limitSet.html";
            // Nothing here reads SHARE_IP, so its place in the sequence does not matter. The
            // constructor writes none of its three arguments to SharedPreferences; after a process
            // restart URL reloads the stored bases, and these assignments are gone unless the
            // caller saved the new values too.
            SHARE_IP = shareIp;
            // From here each endpoint is rebuilt as ip plus the same path as its field
            // initializer; e.g. with ip equal to B this becomes B +
            // "doctor/addGropBydoctor.action". No assignment reads another field, so their order
            // can change freely.
            addGropBydoctor = ip + "doctor/addGropBydoctor.action";
            addGropPatientscon = ip + "doctor/addGropPatientscon.action";
            queryByGropByidPatientscon = ip + "doctor/queryByGropByidPatientscon.action";
            APP_QUERY_ADDVERTISING = ip + "app/queryAdvertising.action";
            // The login and token endpoints follow the switch too: a request built after the
            // constructor returns goes to the new base, while one whose address was taken earlier
            // keeps the old one.
            GET_PHONE_CODE = ip + "appDoctor/getPhoneCode.action";
            APP_LOGIN = ip + "appDoctor/login.action";
            APP_HUAWEI_TOKEN = ip + "app/addUserLoginLog.action";
            APP_GET_TOKEN = ip + "app/getToken.action";
            CLUB_SHARE_NUM = ip + "knowledgeCircle/addUserShare.action";
            IM_QUERY_SIG = ip + "im/querySig.action";
            GOODS_QUERY_GOODS_TYPE = ip + "goods/queryGoodsType.action";
            GOODS_QUERY_GOODS_TYPE_BY_TYPEID = ip + "goods/queryGoodsTypeByTypeId.action";
            GOODS_QUERY_GOODS = ip + "goods/queryGoods.action";
            GOODS_ADDKEEP = ip + "keep/addKeep.action";
            QUERYPRESCRIPTION = ip + "appDoctor/queryPrescription.action";
            GOODS_QUERY_GOODS_BY_ID = ip + "goods/queryGoodsById.action";
            SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_LIST = ip + "shippingAddress/queryShippingAddressList.action";
            SHIPPING_ADDRESS_ADD_SHIPPING_ADDRESS = ip + "shippingAddress/addShippingAddress.action";
            SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_ID = ip + "shippingAddress/queryShippingAddressById.action";
            // The statement wraps only for width; the result is ip followed by
            // shippingAddress/queryShippingAddressByDefault.action as one string.
            SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_DEFAULT = ip
                    + "shippingAddress/queryShippingAddressByDefault.action";
            SHIPPING_ADDRESS_UPDATE_SHIPPING_ADDRESS = ip + "shippingAddress/updateShippingAddress.action";
            SHIPPING_ADDRESS_DELETE_SHIPPING_ADDRESS = ip + "shippingAddress/deleteShippingAddress.action";
            // This path has no folder before the action, so with ip equal to B the result is B +
            // "queryAreas.action", one level above most other endpoints.
            QUERY_AREAS = ip + "queryAreas.action";
            ADD_GOODS_SHOP_CART = ip + "goodsShopCart/addGoodsShopCart.action";
            QUERY_SHOP_CART = ip + "goodsShopCart/queryShopCart.action";
            QUERY_LAST_ABSTRACT = ip + "appDoctor/queryLastAbstract.action";
            DELETE_GOODS_SHOP_CART = ip + "goodsShopCart/deleteGoodsShopCart.action";
            UPDATE_GOODS_SHOP_CART_BUY_COUNT = ip + "goodsShopCart/updateGoodsShopCartBuyCount.action";
            QUERY_SHOP_CART_BY_ID = ip + "goodsShopCart/queryShopCartById.action";
            QUERY_POSTAGE_BY_ART_IDS = ip + "goodsShopCart/queryPostageByCartIds.action";
            QUERY_POSTAGE_BY_CITY_ANME = ip + "goodsShopCart/queryPostageByCityName.action";
            ADD_GOODS_ORDER = ip + "goodsOrder/addGoodsOrder.action";
            ADD_GOODS_ORDER_BY_GOODS = ip + "goodsOrder/addGoodsOrderByGoods.action";
            // Points at order/queryPayOrderDetail.action, a different path from QUERY_ORDER_DETAIL
            // (order/queryOrderDetail.action), so the two fields are not interchangeable.
            QUERY_ORDER_FOR_DETAIL = ip + "order/queryPayOrderDetail.action";
            QUERY_GOODS_BY_ID = ip + "goodsShopCart/queryGoodsById.action";
            QUERY_ORDER_LIST = ip + "goodsOrder/queryOrderList.action";
            DELETE_ORDER = ip + "order/deleteOrder.action";
            CANCEL_ORDER = ip + "order/cancelOrder.action";
            OK_ORDER = ip + "order/successOrder.action";
            // Declared among the payment endpoints but reassigned here, after the order group;
            // since each line depends only on ip, the change of position has no effect on the
            // result.
            QUERY_ORDER_BY_ORDER_NO = ip + "goodsOrder/queryOrderByOrderNo.action";
            QUERY_EVALABELS = ip + "evaluate/queryEvalabels.action";
            QUERY_ORDER_DETAIL_BY_ORDER_NO = ip + "goodsOrder/queryOrderDetailByOrderNo.action";
            ADD_EVALUATE = ip + "evaluate/addEvaluate.action";
            UP_LOAD_EVA_PICS = ip + "evaluate/uploadEvaPics.action";
            QUERY_MALL_ACTIVITY = ip + "goods/queryMallActivity.action";
            QUERY_COMMON_SEARCH = ip + "goods/queryCommonSearch.action";
            QUERY_GOODS_BY_NAME = ip + "goods/queryGoodsByName.action";
            QUERY_SERVICE = ip + "goods/queryService.action";
            QUERY_MALL_ACTIVITY_DETAIL = ip + "goods/queryMallActivityDetail.action";
            QUERY_ECALUATE_LIST = ip + "evaluate/queryEvaluateList.action";
            QUERY_EVALUATE_NUM = ip + "evaluate/queryEvaluateNum.action";
            QUERY_EVALUATE_RATE = ip + "evaluate/queryEvaluateRate.action";
            QUERY_ARTICLE = ip + "knowledgeCircle/queryArticleByHref.action";
            PUBLIC_ARTICLE = ip + "doctorCenter/addKnowArticle.action";
            EDITOR_ARTICLE_DATA = ip + "doctorCenter/queryKnowArticle.action";
            UPLOAD_EDITOR_ARTICLE = ip + "doctorCenter/editKnowArticle.action";
            QUERY_PERSONAL = ip + "appDoctor/queryOneDoctor.action";
            // This path has no .action ending; it is copied exactly, and with ip equal to B gives
            // B + "etl/extract/report/collect/app/trace".
            MAIDIAN = ip + "etl/extract/report/collect/app/trace";
            QUERY_DOCTOR_APPLY_DATA = ip + "appDoctor/queryDoctorApplyData.action";
            QUERY_EXIT = ip + "appDoctor/loginOut.action";
            QUERY_OLD_PHONE_CODE = ip + "appDoctor/validateCode.action";
            UP_NEW_PHONE = ip + "appDoctor/updateDocPhone.action";
            QUERY_PERSONAL_PROFILE = ip + "appDoctor/editDocAbstract.action";
            // UPLOAD_HEAD_PORTRAIT and PHOTO_KF_IMG2 are built from the same path,
            // appDoctor/uploadImgs.action, so after any switch they are equal strings; editing the
            // path of one without the other makes them diverge.
            UPLOAD_HEAD_PORTRAIT = ip + "appDoctor/uploadImgs.action";
            VERSION_UPDATA = ip + "app/queryAppByLast.action";
            // The digits in queryIndexCount135 are part of the action name and are copied
            // unchanged from the initializer.
            HUANZHE_CHUFNAG_PINGJIA_NUM = ip + "appDoctor/queryIndexCount135.action";
            QUERYADVERTISEMENTBANNERLIST = ip + "banner/queryAdvertiseMentBannerList.action";
            // Same path as HOSPITAL_SERVICE (appDoctor/editDoctorSet.action); both fields are
            // reassigned, so they stay equal after a switch.
            UPDATA_SETTINGS = ip + "appDoctor/editDoctorSet.action";
            CHECK_SETTINGS = ip + "appDoctor/checkDoctorPassword.action";
            INFORMATION_DATA = ip + "appDoctor/queryDoctorAuthData.action";
            UPDATE_APPLY_DOC = ip + "appDoctor/updateApplyDoc.action";
            PHOTO_KF_IMG = ip + "appDoctor/photoExtract.action";
            PHOTO_KF_IMG2 = ip + "appDoctor/uploadImgs.action";
            PHONE_KF = ip + "appDoctor/phoneExtract.action";
            UPDATE_APPLY_RECORD_STATE = ip + "appDoctor/updateApplyRecordState.action";
            CHECK_DOCTOR_FOLLOW_ID = ip + "appDoctor/checkDoctorFollowId.action";
            MY_ARTICLE_DATA = ip + "knowledgeCircle/queryDoctorArticle.action";
            COLLECTION_DATA = ip + "knowledgeCircle/queryDoctorCollectArticle.action";
            COLLECTION_GOODS_DATA = ip + "centerCollect/queryCollectGoods.action";
            INTELLECTUAL_TYPE_LIST = ip + "knowledgeCircle/queryKnowledgeList.action";
            INTELLECTUAL_CLASS_LIST = ip + "knowledgeCircle/queryKnowledgeType.action";
            NO_FOUCS = ip + "knowledgeCircle/updateFollow.action";
            CLUB_SEARCH_DETAILS_NOW = ip + "knowledgeCircle/queryKnowledgeListByName.action";
            CLUB_ARTICLE_DETAIL = ip + "knowledgeCircle/queryCircleDetail.action";
            CLUB_COLLTION = ip + "knowledgeCircle/knowledgeCollect.action";
            CLUB_GIVEMELIKE = ip + "knowledgeCircle/knowledgePraise.action";
            CLUB_MY_MESSAGE = ip + "knowledgeCircle/queryMessageList.action";
            CONDITIONS_DESCRIBED = ip + "im/querySymptom.action";
            PLATFORM_ADDDISTANT_MESSAGE = ip + "appDoctor/querySendModePage.action";
            PLATFORM_ADDDISTANT_MESSAGE_YES = ip + "appDoctor/updateSendMode.action";
            PREVIEW_TONNONG_SOLUTION = ip + "appDoctor/queryRecord.action";
            ONVALID_REASON = ip + "appDoctor/queryDeleteReasons.action";
            MODIFY_YAOFANG = ip + "appDoctor/updateRecipeRecordState.action";
            UPDATAVEWSON = ip + "app/insertPhoneVersion.action";
            OK_ONVALID_REASON = ip + "appDoctor/cancleRecipeState.action";
            PRESCRIBE_ONLINE_BASIC_DATA = ip + "appDoctor/queryExtractBasicData.action";
            GETGFDOSEPRICE = ip + "appDoctor/queryGfPriceAndDose.action";
            CLUB_ARTICLE_TOP = ip + "doctorCenter/updateKnowTop.action";
            CLUB_ARTICLE_DELETE = ip + "doctorCenter/deleteKnowState.action";
            CLUB_ARTICLE_DETAIL_REPLY = ip + "knowledgeCircle/queryEvaList.action";
            CLUB_ARTICLE_DETAIL_OPERATION = ip + "knowledgeCircle/queryKonwOperaRecord.action";
            CLUB_MESSAGE_NO = ip + "knowledgeCircle/queryUnreadNum.action";
            CLUB_REPLYMESSAGE_NOPEOPLE = ip + "knowledgeCircle/addEvaReply.action";
            CLUB_UPDATA_MESSAGE = ip + "knowledgeCircle/updateUnreadMess.action";
            CLUB_SEARCH_DETAILS_BYSEARCH = ip + "knowledgeCircle/queryKnowledgeListBySearch.action";
            CLUB_REPLYMESSAGE_YESPEOPLE = ip + "knowledgeCircle/addReplyContent.action";
            CLUB_DISEASE_LABLE = ip + "knowledgeCircle/queryIllnessByName.action";
            CHEST_GOODS_LIST = ip + "appDoctor/queryMyGoods.action";
            PRESCRIBE_UPDATA = ip + "appDoctor/addRecipeOrder.action";
            ONLINE_PHONE = ip + "appDoctor/sendPatientByPhone.action";
            HOSPITAL_HOME_BANNER = ip + "banner/queryBannerList.action";
            HOSPITAL_HOME_ISOTHE = ip + "appDoctor/updateDoctorisAccpetAsk.action";
            CLOSESERVICETIPS = ip + "appDoctor/closeServiceTips.action";
            QUERYHOTTOPIC = ip + "appDoctor/queryHotTopic.action";
            QUERYHOTTOPICINFOBYID = ip + "appDoctor/queryHotTopicInfoById.action";
            HOSPITAL_NOTICE_QUNFA = ip + "appDoctor/queryDoctorSendNotice.action";
            HOSPITAL_NOTICE_LIST = ip + "appDoctor/queryNoticeList.action";
            HOSPITAL_NOTICE_SET = ip + "appDoctor/editNotice.action";
            HOSPITAL_NOTICE_DELETE = ip + "appDoctor/deleteNoticeById.action";
            // HOSPITAL_PATIENT_LIST holds queryPatientListById and HOSPITAL_PATIENT_FANS_LIST
            // holds queryFollowMembers; check the path string rather than the field name before
            // using either.
            HOSPITAL_PATIENT_LIST = ip + "appDoctor/queryPatientListById.action";
            HOSPITAL_PATIENT_FANS_LIST = ip + "appDoctor/queryFollowMembers.action";
            HOSPITAL_DOCTOR_LIST_COUNT = ip + "appDoctor/queryPrescriptionCount.action";
            HOSPITAL_DRUG_LIST = ip + "drug/queryHealthProducts.action";
            HOSPITAL_EVALUATE_LIST = ip + "appDoctor/queryDoctorEvaList.action";
            HOSPITAL_EVALUATE_TITLE_NUM = ip + "appDoctor/queryDoctorEvaCensus.action";
            HOSPITAL_DELETE_LIST_ITEM = ip + "appDoctor/updateEvaState.action";
            HOSPITAL_ADD_LIST_ITEM = ip + "appDoctor/replyMemberEva.action";
            HOSPITAL_SERVICE_SET = ip + "appDoctor/queryDoctorSetById.action";
            HOSPITAL_SERVICE = ip + "appDoctor/editDoctorSet.action";
            HOSPITAL_PATIENT_FILE = ip + "appDoctor/queryPatientServerRecords.action";
            HOSPITAL_PATIENT_DETAIL = ip + "appDoctor/queryPatientById.action";
            QUERYPATIENTFILEINFO = ip + "appDoctor/queryPatientFileInfo.action";
            QUERYSUPPLEMENTFIELSDEFAULT = ip + "appDoctor/querySupplementFielsDefault.action";
            DELETESUPPLEMENTFIELSINFO = ip + "appDoctor/deleteSupplementFielsInfo.action";
            QUERYPATIENTSELFDEFAULT = ip + "appDoctor/queryPatientSelfDefault.action";
            QUERYVISITDATADEFAULT = ip + "appDoctor/queryVisitDataDefault.action";
            HOSPITAL_PATIENT_GUALI = ip + "appDoctor/queryPatientManageById.action";
            QUERYPATIENTLABEL = ip + "appDoctor/queryPatientLabel.action";
            HOSPITAL_PATIENT_SETGUALI = ip + "appDoctor/editPatientManage.action";
            HOSPITAL_PATIENT_IMG = ip + "appDoctor/queryPatientImg.action";
            HOSPITAL_PATIENT_TIAOLIFANG = ip + "appDoctor/queryConditionsByPatientId.action";
            HOSPITAL_ZUOZHEN_WEEKDAY = ip + "appDoctor/queryWeekData.action";
            HOSPITAL_ZUOZHEN_14DAY = ip + "appDoctor/queryFourTeenZzStatus.action";
            HOSPITAL_ZUOZHEN_LIST = ip + "appDoctor/queryDoctorZzList.action";
            // HOSPITAL_ZUOZHEN_SEARCH and QUERYINFIRMARYLIST both use
            // appDoctor/queryInfirmaryList.action and stay equal after every switch, while
            // selectInfirmaryList just below names a different action.
            HOSPITAL_ZUOZHEN_SEARCH = ip + "appDoctor/queryInfirmaryList.action";
            selectInfirmaryList = ip + "appDoctor/selectInfirmaryList.action";
            HOSPITAL_ZUOZHEN_SET = ip + "appDoctor/editDoctorZzData.action";
            HOSPITAL_ZUOZHEN_ITEM = ip + "appDoctor/queryDoctorZzDataById.action";
            HOSPITAL_ZUOZHEN_ITEM_DELETE = ip + "appDoctor/updateDoctroZzState.action";
            MUBAN_LIST_GET = ip + "appDoctor/querySpecialTest.action";
            MUBAN_LIST_DELETE = ip + "appDoctor/deleteSpecialTest.action";
            MUBAN_LIST_SETDEFAULT = ip + "appDoctor/updateSpecialTestDefault.action";
            MUBAN_LIST_DEFAULT = ip + "appDoctor/querySpecialTestDetail.action";
            CHANGYONGFANG = ip + "appDoctor/queryConditioningByDoctorId.action";
            PUBLICFANG = ip + "appDoctor/queryCalendarRegula.action";
            FUZHI_MUBAN = ip + "appDoctor/querySpecialTestByDcotorId.action";
            FUZHIDAO_MUBAN = ip + "appDoctor/copeSpecialTestTitle.action";
            ADD_MUBAN = ip + "appDoctor/addOrUpdateSpecialTest.action";
            CHUFANG_DEFAULT = ip + "appDoctor/queryConditioningDetail.action";
            CHUFANG_DEFAULT_MOREDATA = ip + "appDoctor/queryDrugMasterList.action";
            // Uses the im/ folder; QUERY_SPECIAL_TEST_DETAIL_HISTORY uses the same action name
            // under appDoctor/, so the two fields name different server paths.
            IM_MUBAN_DETAILS_LIST = ip + "im/querySpecialTestDetailHistory.action";
            IM_MUBAN_DETAILS_LIST1 = ip + "appDoctor/querySpecialTestDetailById.action";
            // The path is copied verbatim from the field initializer, repeated words included; any
            // difference between the two copies would change this endpoint only after a switch.
            ADD_CHUFANG = ip + "appDoctor/addOrUpdateaddOrUpdateConditioning.action";
            // WX_PAY and ALIPAY_PAY are the only endpoints under the wx/ and alipay/ folders; both
            // move with the host like the rest.
            WX_PAY = ip + "wx/wxAppPay.action";
            ALIPAY_PAY = ip + "alipay/alipayAppPay.action";
            IM_QUERY_PATIENTS = ip + "im/queryPatients.action";
            IM_QUERY_IMS = ip + "im/queryIms.action";
            IM_QUERY_IMS_DATE = ip + "im/queryImsDate.action";
            IM_QUERY_LAST_ORDER = ip + "appDoctor/queryLastOrde.action";
            IM_QUERY_LAST_ORDER_NO = ip + "im/queryLastOrderNo.action";
            IM_ADD_SY_ZX_COUNT = ip + "im/addSyZxCount.action";
            IM_DELETE_MSG = ip + "im/deleteMsg.action";
            IM_FORWARDING_MSG = ip + "im/forwardingMsg.action";
            IM_QUERY_PHRASE = ip + "appDoctor/queryPhrase.action";
            IM_ADD_PHRASE = ip + "appDoctor/addPhrase.action";
            IM_DELETE_PHRASE = ip + "appDoctor/deletePhrase.action";
            IM_UPDATE_ORDER_BY_END = ip + "appDoctor/updateOrderByEnd.action";
            IM_ADD_SERVER_ORDER = ip + "appDoctor/addServerOrder.action";
            IM_SENDMODEBYUNREADR = ip + "appDoctor/querySendModeByUnRead.action";
            IM_DELETPATIENT = ip + "im/deletePatient.action";
            SALECALLDOCPATIENT = ip + "appDoctor/doctorCallNoOrder.action";
            PRESCRIPTION_QUERY_LIST = ip + "appDoctor/querySpecialTestClassic.action";
            BANNER_CHECK_RIGHT = ip + "banner/checkBannerRight.action";
            // newqueryPatientListById (appDoctor/) and appQueryPatientListById (doctor/) differ in
            // folder as well as action name, and both differ from HOSPITAL_PATIENT_LIST's
            // appDoctor/queryPatientListById.action.
            newqueryPatientListById = ip + "appDoctor/newqueryPatientListById.action";
            appQueryPatientListById = ip + "doctor/appQueryPatientListById.action";
            QUERY_MY_PATIENT_COUNT_AND_INIT = ip + "appDoctor/queryMyPatientCountAndInit.action";
            QUERY_MY_PATIENT_COUNT_AND_INIT_G = ip + "appDoctor/queryMyPatientCountAndInitG.action";
            deleteBindBank = ip + "appDoctor/deleteBindBank.action";
            queryTongueAndSurface = ip + "im/queryTongueAndSurface.action";
            updateSpecialTest = ip + "appDoctor/updateSpecialTest.action";
            queryYztAppSet = ip + "app/queryYztAppSet.action";
            queryPatientByOrderNo = ip + "appDoctor/queryPatientByOrderNo.action";
            queryPharmacistCount = ip + "appDoctor/queryPharmacistCount.action";
            queryPharmacistMsg = ip + "appDoctor/queryPharmacistMsg.action";
            queryPhotos = ip + "appDoctor/queryPhotos.action";
            updatePharmacistIsLook = ip + "appDoctor/updatePharmacistIsLook.action";
            queryPlatformMessegeById = ip + "app/queryPlatformMessegeById.action";
            queryDoctorBaseSetById = ip + "appDoctor/queryDoctorBaseSetById.action";
            cleanChat = ip + "appDoctor/cleanChat.action";
            cleanChatByType = ip + "appDoctor/cleanChatByType.action";
            queryPatientRecords = ip + "appDoctor/queryPatientRecords.action";
            drugHelp = ip + "drug/drugHelp.action";
            plasterBanner = ip + "banner/plasterBanner.action";
            cleanPlasterBanner = ip + "banner/cleanPlasterBanner.action";
            inviteDoctor = ip + "app/inviteDoctor.action";
            allHealthProducts = ip + "drug/allHealthProducts.action";
            queryFollowUpManage = ip + "appDoctor/queryFollowUpManage.action";
            uploadErrorLog = ip + "im/uploadErrorLog.action";
            QUERYIMHISTORY = ip + "im/queryImHistory.action";
            QUERYVISITDATA = ip + "patientReport/queryVisitData.action";
            addClinicActivity = ip + "appDoctor/addClinicActivity.action";
            queryClinicActivity = ip + "appDoctor/queryClinicActivity.action";
            sharingFreeClinic = ip + "appDoctor/sharingFreeClinic.action";
            // Field and path both begin with a capital letter here; the path text is copied
            // exactly as in the initializer, case included.
            ViewLastOrder = ip + "appDoctor/ViewLastOrder.action";
            addOrUpdateWelcomeContent = ip + "appDoctor/addOrUpdateWelcomeContent.action";
            queryWelcontentInfo = ip + "appDoctor/queryWelcontentInfo.action";
            clearVoiceWelcome = ip + "appDoctor/clearVoiceWelcome.action";
            recordSkipState = ip + "appDoctor/recordSkipState.action";
            ADDSUPPLEMENTFIELS = ip + "appDoctor/addSupplementFiels.action";
            doctorAgreeRemind = ip + "appDoctor/doctorAgreeRemind.action";
            queryIsFan = ip + "im/queryIsFan.action";
            // The only endpoint under doctorOrder/, distinct from the appDoctor/ and doctor/
            // folders used by its neighbours.
            remindPerfect = ip + "doctorOrder/remindPerfect.action";
            queryOldVersionScanCodeData = ip + "appDoctor/queryOldVersionScanCodeData.action";
            sendFollowUpManage = ip + "doctor/sendFollowUpManage.action";
            ModifyReadStatus = ip + "doctor/ModifyReadStatus.action";
            // The only endpoint under patientGroup/, while deleteGroup on the next line lives
            // under doctor/ even though both deal with groups.
            updateGroupRank = ip + "patientGroup/updateGroupRank.action";
            // The field name and the action name differ (deleteGroup against
            // deleteGropBydoctorcon), so search for the path, not the field name, when tracing
            // which server action is called.
            deleteGroup = ip + "doctor/deleteGropBydoctorcon.action";
            queryAttentionPatientcon = ip + "doctor/queryAttentionPatientcon.action";
            querygropNameiscon = ip + "doctor/querygropNameiscon.action";
            queryGropBydoctorIdcon = ip + "doctor/queryGropBydoctorIdcon.action";
            updateDoctorMessagecon = ip + "doctor/updateDoctorMessagecon.action";
            queryFansBydoctor = ip + "doctor/queryFansBydoctor.action";
            appRecentlyAddedListById = ip + "doctor/appRecentlyAddedListById.action";
            queryNotFollowedList = ip + "doctor/queryNotFollowedList.action";
            querySpecialDecoctingList = ip + "appDoctor/querySpecialDecoctingList.action";
            addDoctorPatientLabel = ip + "appDoctor/addDoctorPatientLabel.action";
            querySpTestHisWriteState = ip + "appDoctor/querySpTestHisWriteState.action";
            queryDocPatMsgImg = ip + "im/queryDocPatMsgImg.action";
            checkDrugInventory = ip + "appDoctor/checkDrugInventory.action";
            updateSystemStatus = ip + "appDoctor/updateSystemStatus.action";
            queryServicePushl = ip + "appDoctor/queryServicePushl.action";
            ConsetServicePushl = ip + "appDoctor/ConsetServicePushl.action";
            ViewDoctorIterms = ip + "appDoctor/ViewDoctorIterms.action";
            editDoctorIterms = ip + "appDoctor/editDoctorIterms.action";
            // The four video-visit endpoints share the videoVisit/ folder; IM_MESSAGE's path keeps
            // its upper-case IMMessage spelling.
            GET_APPOINTMENT_TIME = ip + "videoVisit/getAppointmentTime.action";
            SET_APPOINTMENT_TIME = ip + "videoVisit/setAppointmentTime.action";
            IM_MESSAGE = ip + "videoVisit/IMMessage.action";
            SET_VIDEO_RECORD = ip + "videoVisit/setVideoRecord.action";
            querytDoctorwords = ip + "appDoctor/querytDoctorwords.action";
            editDoctorwords = ip + "appDoctor/editDoctorwords.action";
            AnnualList = ip + "appDoctor/activityPop.action";
            sendSitting = ip + "appDoctor/sendSitting.action";
            earningsRemind = ip + "appDoctor/earningsRemind.action";
            queryIsBanks = ip + "appDoctor/queryIsBanks.action";
            QUERYINFIRMARYLIST = ip + "appDoctor/queryInfirmaryList.action";
            ADDINFIRMARY = ip + "appDoctor/addInfirmary.action";
            QUERYINFIRMARYBYDOCTORID = ip + "appDoctor/queryInfirmaryByDoctorId.action";
            DELETEINFIRMARY = ip + "appDoctor/deleteInfirmary.action";
            QUERYZZ = ip + "appDoctor/queryDoctorVisitNew.action";
            UPDATEZZ = ip + "appDoctor/editorDoctorZz.action";
            queryPopScreenList = ip + "app/queryPopScreenList.action";
            queryIngredients = ip + "appDoctor/queryIngredients.action";
            deleteIngredients = ip + "appDoctor/deleteIngredients.action";
            addIngredients = ip + "appDoctor/addIngredients.action";
            // Like QUERY_AREAS, this path sits directly under ip with no folder, e.g. B +
            // "queryLeadsDcotor.action".
            QUERY_LEADS_DOCTOR = ip + "queryLeadsDcotor.action";
            QUERY_DOCTOR_IS_AI_VISITS = ip + "appDoctor/queryDoctorIsAiVisits.action";
            QUERY_AI_VISIT_LIST = ip + "appDoctor/queryAiVisitList.action";
            QUERY_AI_PHYSICIAN = ip + "appDoctor/queryAiPhysician.action";
            // SendingAivisits, and below CooperateWithMed and AiPrescribing, start with capitals
            // in both copies of their paths; the strings here match the initializers letter for
            // letter.
            SENDING_AI_VISITS = ip + "appDoctor/SendingAivisits.action";
            QUERY_SPECIAL_TEST_DETAIL_HISTORY = ip + "appDoctor/querySpecialTestDetailHistory.action";
            APP_ADD_SPECIAL_TEST_HISTORY_AI = ip + "appDoctor/appAddSpecialTestHistoryAi.action";
            CALCULATE_DEBATE_AI = ip + "appDoctor/calculateDebateAi.action";
            CALCULATE_PRESCRIPTION = ip + "appDoctor/calculatePrescription.action";
            COOPERATE_WITH_MED = ip + "appDoctor/CooperateWithMed.action";
            AI_PRESCRIBING = ip + "appDoctor/AiPrescribing.action";
            queryRealNameById = ip + "appDoctor/queryRealNameById.action";
            // The action name is all lower case (querycommtypes) while the field is upper-case;
            // only the string decides the server path.
            QUERY_COMM_TYPES = ip + "appDoctor/querycommtypes.action";
            QUERY_PRESCRIPTIONS_NEW = ip + "appDoctor/queryPrescriptionsNew.action";
            QUERY_TO_REPLY = ip + "appDoctor/queryToReply.action";
            QUERY_PRESC = ip + "appDoctor/queryPresc.action";
            QUERY_BUY_MEDICINE = ip + "appDoctor/querybuyMedicine.action";
            UPDATE_IGNORE = ip + "appDoctor/updateIgnore.action";
            QUERY_NEW_FOLLOW_UP = ip + "appDoctor/queryNewFollowUp.action";
            QUERY_VISIT_DATA_DE_BY_ID = ip + "appDoctor/queryVisitDataDeById.action";
            QUERY_AVOID_LOGIN = ip + "appDoctor/queryAvoidLogin.action";
            UPDATE_AVOID_LOGIN = ip + "appDoctor/updateAvoidLogin.action";
            QUERY_DOCTOR_CUSTOM_DOSAGE = ip + "appDoctor/queryDoctorCustomDosage.action";
            QUERY_CONFIGURATION = ip + "app/queryConfiguration.action";
            UPDATE_APPLY_DOC_PROFESSIONAL = ip + "appDoctor/updateApplyDocProfessional.action";
            EDI_COMMON_LIST = ip + "appDoctor/ediCommonList.action";
            QUERY_FAILURE_CUSTOM_DRUG = ip + "appDoctor/queryFailureCustomDrug.action";
            // The seven endpoints from here through SYN_MORE_RECIPE share the signature/ folder,
            // and QUERY_CLIENT_ID further down is one more under it.
            DOCTORINFO = ip + "signature/doctorinfo.action";
            STATE = ip + "signature/state.action";
            MOBILEIMEI = ip + "signature/mobileimei.action";
            RECORDPWD = ip + "signature/recordpwd.action";
            PWDSTATE = ip + "signature/pwdstate.action";
            RERECIPE = ip + "signature/rerecipe.action";
            SYN_MORE_RECIPE = ip + "signature/synMoreRecipe.action";
            QUERY_DOCTOR_REPLY = ip + "appDoctor/queryDoctorReply.action";
            QUERY_DOCTOR_GRADE = ip + "appDoctor/queryDoctorGrade.action";
            QUERY_IS_OVERDUE_OR_NEW_COUPON = ip + "doctor/queryIsOverdueOrNewCoupon.action";
            QUERY_SIGN_PROMPT_STATE = ip + "appDoctor/querySignPromptState.action";
            QUERY_INTEGRAL_ENTRANCE = ip + "doctor/queryIntegralEntrance.action";
            // The only endpoint under doctorIntegral/; the coupon, integral-entrance and award
            // endpoints around it use doctor/ instead.
            DOCTOR_SIGN = ip + "doctorIntegral/doctorSign.action";
            QUERY_AWARD_CONFIG = ip + "doctor/queryAwardConfig.action";
            QUERY_CLIENT_ID = ip + "signature/clientId.action";
            GET_DOCTOR_AGREEMENT_T = ip + "appDoctor/getDoctorAgreementT.action";
            SAVE_DOCTOR_AGREEMENT = ip + "appDoctor/saveDoctorAgreement.action";
            REGIEST_BY_PONE = ip + "appDoctor/regiestByPone.action";
            CLOSE_DOC_CHECK_VIEW = ip + "appDoctor/closeDocCheckView.action";
            QUERY_IS_FACE_IDENTITY = ip + "appDoctor/queryIsFaceIdentity.action";
            ADD_DOCTOR_IDENTITY_RECORD = ip + "appDoctor/addDoctorIdentityRecord.action";
            GET_SIGN = ip + "appDoctor/getSign.action";
            GET_FACE_CONFIG = ip + "appDoctor/getFaceConfig.action";
            // QUERY_RE_PATIENT and QUERYVISITDATA are the two endpoints under patientReport/.
            QUERY_RE_PATIENT = ip + "patientReport/queryRePatient.action";
            NOTICE_PATIENT_UPLOAD_CF = ip + "appDoctor/noticePatientUploadCF.action";
            GET_IS_EMR = ip + "appDoctor/getIsEmr.action";
            // The only endpoint under leadManage/, so it is the one to check when that folder's
            // base moves.
            FIRST_TIME_RECORD = ip + "leadManage/firstTimeRecord.action";
            QUERY_THIRD_PARTY = ip + "appDoctor/queryThirdParty.action";
            BIND_THIRD_PARTY = ip + "appDoctor/bindThirdParty.action";
            QUERY_THIRD_PARTY_BY_ID = ip + "appDoctor/queryThirdPartyById.action";
            GET_ORTHER_LOGIN_INFO = ip + "appDoctor/getOrtherLoginInfo.action";
            FOUR_CERTIFICATE_SHOW = ip + "doctor/fourCertificateShow.action";
            QUERY_RP_POPUP_INFO = ip + "appDoctor/queryRpPopupInfo.action";
            UPDATE_PLAT_MESS_RELATION_READ_STATE = ip + "app/updatePlatMessRelationReadState.action";
            UPDATE_PLAT_MESS_RELATION_CLICK_STATE = ip + "app/updatePlatMessRelationClickState.action";
            ADD_BANNER_BROWSE_RECORD = ip + "app/addBannerBrowseRecord.action";
            QUERY_ORDER_DETAIL = ip + "order/queryOrderDetail.action";
            QUERY_DOSE_CONFIG = ip + "drug/queryDoseConfig.action";
            VERIFY_ID_CARD = ip + "doctor/verifyIdCard.action";
            QUERY_IS_FIRST_VISIT = ip + "im/queryIsFirstVisit.action";
            PUSH_VIDEO_LINK = ip + "doctor/pushVideoLink.action";
            QUERY_DOCTOR_VIDEO = ip + "im/queryDoctorVideo.action";
            // corpseDoc/ and, below, gongMao/ each hold a single endpoint here, QUERY_CORPSE_POP
            // and QUERY_POPUP.
            QUERY_CORPSE_POP = ip + "corpseDoc/queryCorpsePop.action";
            QUERY_IS_VISIT_PATIENT_MSG = ip + "im/queryIsVisitPatientMsg.action";
            QUERY_SPECIAL_PATIENTS = ip + "doctor/querySpecialPatients.action";
            QUERY_DEFAULT_REMARKS = ip + "appDoctor/queryDefaultRemarks.action";
            QUERY_DOCTOR_AGREEMENT_LIST = ip + "appDoctor/queryDoctorAgreementList.action";
            UPDATE_DOCTOR_ASTRICT_SATE = ip + "appDoctor/updateDoctorAstrictSate.action";
            QUERY_AGREEMENT_RECORD = ip + "appDoctor/queryAgreementRecord.action";
            ADD_AGREEMENT_ORDER = ip + "appDoctor/addAgreementOrder.action";
            CONFIRM_AGREEMENT_ORDER = ip + "appDoctor/confirmAgreementOrder.action";
            SHARE_CHECK_GROUP = ip + "appDoctor/shareCheckGroup.action";
            QUERY_XDF_POSTER = ip + "appDoctor/queryXdfPoster.action";
            QUERY_SERVICE_PACKAGE_LIST = ip + "app/queryServicePackageList.action";
            QUERY_POPUP = ip + "gongMao/queryPopup.action";
            QUERY_DOCTOR_PATIENT_COUNT = ip + "appDoctor/queryDoctorPatientCount.action";
            ADD_LESS_DRUG = ip + "appDoctor/addLessDrug.action";
            COURSE_MANAGE_HIDE_SET = ip + "app/courseManageHideSet.action";
            // Last reassignment. A field declared in URL but missing from this constructor keeps
            // the host it was built with at class initialization, so after a switch it would still
            // address the old server; comparing the declarations with these assignments is how to
            // confirm coverage.
            IM_REPORT = ip + "im/report.action";
        }

    }
}
