/*
 * Holds the endpoint addresses used by the app's network calls, as public static final String
 * constants that callers reference by name. Every constant except OCR uses the same HTTPS host and
 * api prefix. The path segment after that prefix sorts them into groups, though the code does not
 * always list them in those groups. Each value is a compile-time constant, so the compiler copies
 * it into every class that uses it, and changing a value means recompiling those classes too. The
 * class has no methods and no mutable state.
 */
package com.fenbenor.kongfushanghu.base;

/**
 * Only the implicit constructor exists and every field is static, so nothing here needs an
 * instance.
 */
public class BaseUrl
{
    /**
     * Each value is a complete address with no query string, so any request data has to come from
     * the caller.
     */
    public static final String LOGIN = "https://pay.merchant.example/api/merchant/login";

    public static final String ZHUCE_ZHANGHAO = "https://pay.merchant.example/api/merchant/register";
    public static final String TONGDAO_RUZHU = "https://pay.merchant.example/api/merchant/openways";
    /**
     * Holds the same URL as SHIMING_RENZHENG. The two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String RENZHENG_QUERY = "https://pay.merchant.example/api/merchant/isstore";
    /**
     * SHEZHI_FEILV, HUABEI_FEILV, FEILV_LIEBIAO and HUABEI_QISHU differ only in their last path
     * segment; they are separate addresses, not aliases of one another.
     */
    public static final String SHEZHI_FEILV = "https://pay.merchant.example/api/merchant/hbrateset";
    /**
     * Equal string literals are interned, so RENZHENG_QUERY == SHIMING_RENZHENG is true. Addresses
     * should still be compared with equals, because strings built at run time are not interned.
     */
    public static final String SHIMING_RENZHENG = "https://pay.merchant.example/api/merchant/isstore";
    /**
     * CODE_TONGDAO's path is this one's path without the final suffix, so the two are easy to swap
     * by mistake in callers.
     */
    public static final String SHENQING_TONGDAO = "https://pay.merchant.example/api/merchant/store_pay_ways_all";
    public static final String STORE_RENZHENG = "https://pay.merchant.example/api/merchant/storeAdd";
    public static final String RENZHENG_INFO = "https://pay.merchant.example/api/merchant/store_data";
    public static final String YINGHANG_TYPE = "https://pay.merchant.example/api/merchant/bank";
    /**
     * The only constant on a different host from the rest. Editing the shared host in the other
     * constants leaves this one as it is.
     */
    public static final String OCR = "https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";
    /**
     * SHANGCHUAN_PHOTO and SHOP_PHOTO hold identical addresses but are separate constants; editing
     * one leaves the other pointing at the old path.
     */
    public static final String SHANGCHUAN_PHOTO = "https://pay.merchant.example/api/merchant/upload";
    public static final String CODE_TONGDAO = "https://pay.merchant.example/api/merchant/store_pay_ways";
    public static final String SHENG_SHI_QU = "https://pay.merchant.example/api/merchant/city";

    public static final String SHOP_PHOTO = "https://pay.merchant.example/api/merchant/upload";
    public static final String MENDIAN_TYPE = "https://pay.merchant.example/api/merchant/storeCatgories";
    public static final String SHOUYINGUANGLI = "https://pay.merchant.example/api/merchant/store";
    public static final String YINHANGKA_INFO = "https://pay.merchant.example/api/merchant/bankcard";
    public static final String KAITONG_YULIBAO = "https://pay.merchant.example/api/mybank/openyulibao";
    public static final String CREDIT_CODE = "https://pay.merchant.example/api/xykfq/link";
    public static final String DAYIN_SHEBEI = "https://pay.merchant.example/api/device/print/lists";
    public static final String DAYIN_ZILIAO = "https://pay.merchant.example/api/device/print/print_tpl";
    public static final String CHANGJIAN_WENTI = "https://pay.merchant.example/api/info/wd";
    public static final String BIND_BACK_CARD = "https://pay.merchant.example/api/merchant/bindbankno";
    public static final String CHAXUN_BIND_BACK = "https://pay.merchant.example/api/merchant/banknoselect";
    public static final String FEILV_LIEBIAO = "https://pay.merchant.example/api/merchant/hb_fq_num_rate";
    public static final String YULIBAO_PHONE = "https://pay.merchant.example/api/mybank/accountbindmobile";
    /**
     * BATCH_DELETE uses the same shop path segment as the constants under the shop heading further
     * down, but is declared here.
     */
    public static final String BATCH_DELETE = "https://pay.merchant.example/api/shop/del";


    /**
     * Constants from here on are not ordered by path, and the same segment turns up in several
     * places, so search the whole class before adding a value that may already exist.
     */
    public static final String XINYONGKA_LIEBIAO = "https://pay.merchant.example/api/merchant/CreditList";
    /**
     * URI paths are case-sensitive by the standard, so mixed-case segments like this one must keep
     * their exact capitals.
     */
    public static final String JIESUAN_JILU = "https://pay.merchant.example/api/merchant/WithdrawalsOrder";
    public static final String SHOURU_MINGXI = "https://pay.merchant.example/api/merchant/MerchantWallets";
    public static final String SHOUKUAN_ZHUSHOU = "https://pay.merchant.example/api/merchant/payca";
    public static final String YULIBAO_SHOUYI = "https://pay.merchant.example/api/mybank/yulibaoquery";
    public static final String KEYONG_YUE = "https://pay.merchant.example/api/mybank/yulibaoransombudget";
    public static final String NEW_PASSWORD = "https://pay.merchant.example/api/merchant/editPassword";
    public static final String SHANGHU_XINXI = "https://pay.merchant.example/api/merchant/me";
    public static final String MONEY_TIXIAN = "https://pay.merchant.example/api/merchant/Withdrawalsing";
    public static final String WUKA_LIEBIAO = "https://pay.merchant.example/api/merchant/FastPayType";
    public static final String HUOQU_CODE = "https://pay.merchant.example/api/Sms/send";
    public static final String XIUGAI_PASSWORD = "https://pay.merchant.example/api/merchant/password";
    public static final String CREDIT_FEILV = "https://pay.merchant.example/api/xykfq/rate/info";
    public static final String YIDONG_XIEYI = "https://pay.merchant.example/api/merchant/get_mybank_auth";
    public static final String XINYONGKA_FENLEI = "https://pay.merchant.example/api/merchant/CreditType";
    public static final String XIUGAI_ORDER = "https://pay.merchant.example/api/merchant/pay_ways_sort_edit";
    public static final String KEFU_PHONE = "https://pay.merchant.example/api/info/contact";
    public static final String TUIKUAN_FANGSHI = "https://pay.merchant.example/api/merchant/SettleModeType";
    public static final String JIESUAN_JINE = "https://pay.merchant.example/api/shop/settlement";
    public static final String ALI_SHOUQUAN = "https://pay.merchant.example/api/merchant/AlipayWays";
    public static final String ALI_RENZHENG = "https://pay.merchant.example/api/merchant/merchant_auth";
    public static final String SHOUKUAN_SHUNXU = "https://pay.merchant.example/api/merchant/pay_ways_sort";
    public static final String XINYONGKA_GUANGGAO = "https://pay.merchant.example/api/merchant/CreditAd";
    public static final String CREDIT_REFUND = "https://pay.merchant.example/api/xykfq/order/refund";
    public static final String SHANGHU_TUIKUAN = "https://pay.merchant.example/api/merchant/payRefundapi";
    /**
     * WANGJI_ZHIFU, ZHIFU_PASSWORD, YANZHENG_PASSWORD and XIUGAI_ALI_PASS end in similar segments
     * but are four different addresses.
     */
    public static final String WANGJI_ZHIFU = "https://pay.merchant.example/api/merchant/editPayPassword";
    public static final String HEZI_PROBLEM = "https://pay.merchant.example/api/device/print/help";
    public static final String SHANGHU_LIEBIAO = "https://pay.merchant.example/api/merchant/get_my_app";

    public static final String MAIN_SAOMA = "https://pay.merchant.example/api/merchant/scan";
    public static final String HUABEIFENQI = "https://pay.merchant.example/api/merchant/hbfq";
    public static final String MY_CODE = "https://pay.merchant.example/api/merchant/PayQr";
    public static final String SAOMA_SHOUKUAN = "https://pay.merchant.example/api/merchant/ScanPay";
    public static final String NOTICE_NEWS = "https://pay.merchant.example/api/merchant/message";
    public static final String ZHIFU_PASSWORD = "https://pay.merchant.example/api/merchant/addPayPassword";
    public static final String YANZHENG_PASSWORD = "https://pay.merchant.example/api/merchant/PayPassword";
    /**
     * JIAOYI_LISHI and LISHI_XIANGQING differ only by the word detail inside their last segment.
     */
    public static final String JIAOYI_LISHI= "https://pay.merchant.example/api/mybank/yulibaotransquery";
    public static final String LISHI_XIANGQING= "https://pay.merchant.example/api/mybank/yulibaotransdetailquery";
    public static final String ALI_JIEBANG= "https://pay.merchant.example/api/merchant/delAlipayAccount";
    public static final String UPDATA = "https://pay.merchant.example/api/merchant/appUpdate";
    public static final String ZHIFU_FANGSHI= "https://pay.merchant.example/api/merchant/hbfq_ways";
    public static final String KUAIJI_SHOUKUAN= "https://pay.merchant.example/api/merchant/FastPay";
    public static final String HUABEI_FEILV = "https://pay.merchant.example/api/merchant/hbrate";
    public static final String MAIN_BANNER = "https://pay.merchant.example/api/info/adBanner";
    public static final String MAIN_LIUSHUI = "https://pay.merchant.example/api/merchant/order_query";
    public static final String CREDIT_DETAILS = "https://pay.merchant.example/api/xykfq/order/show";
    public static final String CREDIT_ZHANGDAN = "https://pay.merchant.example/api/xykfq/order/lst";
    public static final String HUABEI_CODE = "https://pay.merchant.example/api/merchant/qrHbfq";
    public static final String HUABEI_QISHU= "https://pay.merchant.example/api/merchant/hb_fq_num";
    public static final String HUABEI_LIUSHUI= "https://pay.merchant.example/api/merchant/hbfq_query";
    public static final String TUBIAOLIAN_LIANJIE= "https://pay.merchant.example/api/merchant/get_index_app";
    public static final String ZHUANRU_YINE= "https://pay.merchant.example/api/mybank/yulibaopurchase";
    public static final String MORE_HANGQING= "https://pay.merchant.example/api/mybank/yulibaopricequery";
    /**
     * CHEXIAO_DONGJIE and JIEDONG_ZIJIN share a path segment with DONGJIE_LIEBIAO through
     * ZIJIN_DONGJIE, which are declared further down.
     */
    public static final String CHEXIAO_DONGJIE = "https://pay.merchant.example/api/freeze/order/cancel";
    public static final String ZHUANCHU_BANK = "https://pay.merchant.example/api/mybank/yulibaoransom";
    public static final String BANK_ZHIAHNG= "https://pay.merchant.example/api/merchant/subbank";
    public static final String JIEDONG_ZIJIN= "https://pay.merchant.example/api/freeze/order/jiedong";
    public static final String MY_SHARE = "https://pay.merchant.example/api/merchant/s";
    public static final String ZHANGHU_YUE = "https://pay.merchant.example/api/merchant/MyMoney";
//店铺管理
    public static final String SHOP_LIEBIAO = "https://pay.merchant.example/api/shop/shops";
    /**
     * Like SHOP_LIEBIAO above, every constant under this heading uses the shop path segment, as do
     * BATCH_DELETE and JIESUAN_JINE earlier.
     */
    public static final String SHOP_XIANGQING = "https://pay.merchant.example/api/shop/shops_info";
    public static final String SHOP_SCREEN = "https://pay.merchant.example/api/shop/order_status_type";
    public static final String SHANGCHENG_DINGDAN = "https://pay.merchant.example/api/shop/orders";
    public static final String DINGDAN_XIANGQING = "https://pay.merchant.example/api/shop/orders_info";
    public static final String ADD_SHANGPIN = "https://pay.merchant.example/api/shop/add";
    public static final String SHANGPIN_CODE = "https://pay.merchant.example/api/shop/pay_order";
//收银员管理
    public static final String ADD_SHOUYIN = "https://pay.merchant.example/api/merchant/add";
    /**
     * Every constant under the cashier heading uses the merchant path segment. ADD_SHOUYIN and
     * ADD_SHANGPIN both end in add and differ only in the segment before it.
     */
    public static final String XIUGAI_INFO = "https://pay.merchant.example/api/merchant/editStore";
    public static final String SHOUYIN_LIEBIAO = "https://pay.merchant.example/api/merchant/getStoreMerchantInfo";
    public static final String SHOUYIN_XIANGQING = "https://pay.merchant.example/api/merchant/getMerchantAccount";
    /**
     * SHOUYIN_REMOVE, SHEBEI_DELETE and BATCH_DELETE all end in del under different segments, so
     * the constant chosen, not the last segment, decides what is removed.
     */
    public static final String SHOUYIN_REMOVE = "https://pay.merchant.example/api/merchant/del";
//设备管理
    public static final String ADD_SHEBEI = "https://pay.merchant.example/api/device/print/add";
    /**
     * Uses the same device print segment as ADD_SHEBEI, DAYIN_SHEBEI, DAYIN_ZILIAO and
     * HEZI_PROBLEM.
     */
    public static final String SHEBEI_DELETE= "https://pay.merchant.example/api/device/print/del";

    /**
     * These constants sit after the device heading, but most of them use the merchant or info
     * segment rather than the device one.
     */
    public static final String XIUGAI_PJONR = "https://pay.merchant.example/api/merchant/editPhone";
    public static final String XIUGAI_TOUXIANG = "https://pay.merchant.example/api/merchant/editLogo";
    public static final String ADD_ALIPAY = "https://pay.merchant.example/api/merchant/addMerchantAccount";
    public static final String YAOQINGMA= "https://pay.merchant.example/api/info/getuid";
    public static final String XIUGAI_STORE_RENZHENG = "https://pay.merchant.example/api/merchant/editstoreinfo";
    public static final String XIUGAI_ALI_PASS = "https://pay.merchant.example/api/merchant/pay_password";
    /**
     * Its last segment is KAITONG_YULIBAO's with a prefix added; the two are different addresses.
     */
    public static final String JIANCHA_YULIBAO = "https://pay.merchant.example/api/mybank/is_openyulibao";
    public static final String APP_INFO = "https://pay.merchant.example/api/info/getAppMsg";
    public static final String DONGJIE_LIEBIAO = "https://pay.merchant.example/api/freeze/order/lst";
    public static final String DONGJIE_SOUSUO = "https://pay.merchant.example/api/freeze/order/search";
    public static final String DONGJIE_XIANGQING = "https://pay.merchant.example/api/freeze/order/show";
    public static final String ZIJIN_DONGJIE = "https://pay.merchant.example/api/freeze/order/add";
    /**
     * The last two constants use the merchant segment, even though they follow the block that
     * shares one path segment.
     */
    public static final String DUIZHANG_ZHONGIXN = "https://pay.merchant.example/api/merchant/day_order_merchant";
    public static final String DUIZHANG_SHOUYINYUAN = "https://pay.merchant.example/api/merchant/sub_merchant";



}
