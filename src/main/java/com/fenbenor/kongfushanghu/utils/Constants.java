/*
 * Defines the app's shared constants: string keys under which values are stored or passed between
 * screens, int codes that tell requests or results apart, a few settings for building and encoding
 * API requests, and a block of non-final static fields that screens use as process-wide shared
 * state. The only field computed when the class loads is IMAGE_DIR, which is read from external
 * storage once. Every key and code is compared by value, so renaming an identifier is harmless but
 * changing a string or number changes what callers match. The mutable statics at the end live only
 * as long as the process, and any code can overwrite them, so a screen must assign them before
 * another screen reads them.
 */
package com.fenbenor.kongfushanghu.utils;

import android.os.Environment;

import java.io.File;
import java.nio.charset.Charset;

/**
 * All members are static, so they are used as Constants.NAME and need no instance.
 */
public class Constants {
    /**
     * Each string here is the key, not the data. If a key is used for saved preferences, changing
     * its text makes values saved under the old text unreachable.
     */
    public static final String LOGIN_NAME = "login_name_shang";//登录用户名
    public static final String LOGIN_PASSWORD = "login_password_shang";//登录密码
    public static final String LOGIN_TYPE = "login_type_shang";//是否记住密码
    public static final String LOGIN_TYPE_EXIT = "login_type_exit_shang";//是否退出登录
    /**
     * STORE_ID and SHOP_ID ("shop_id") are separate keys. A value written under one is not found
     * under the other.
     */
    public static final String STORE_ID = "store_id_shang";
    public static final String ACOUNT = "acount";
    public static final String TOKEN = "token_shang";
    public static final String SHANGHU_XINXI_ID = "shanghu_xinxi_id_shang";//商户信息
    public static final String SHANGPIN_JIAGE = "shangpin_jiage_shang";//商品金额
    public static final String SHANGPIN_XIANGQING = "shangpin_xiangqing_shang";//商品信息
    public static final String SHANGHU_ADDRESS = "shanghu_address_shang";//地址
    public static final String SHANGHU_QIANBAO = "shanghu_qianbao_shang";//钱包url
    public static final String SHANGPIN_PINPAI = "shangpin_pinpai_shang";
    public static final String FENQI_QISHU = "fenqi_qishu_shang";//二分期几期
    public static final String SHOUXUFEI_CHENGDAN = "shouxufei_chengdan_shang";//周期承担几期（手续费）
    public static final String SHOURU_XIANGQING = "shouru_xiangqing_s";
    public static final String SHOUXU_FEIYONG = "shouxu_feiyong_shang";//手续费
    public static final String SHANGHU_NAME = "shanghu_name_shang";//商户名称
    public static final String SHANGHU_PHONE = "shanghu_phone_shang";//商户电话
    public static final String QIANBAO_BIYAN = "qianbao_biyan_shang";
    public static final String PASSAGEWAY_TYPE = "passageway_type";//通道类型
    public static final String PASSAGEWAY_NAME = "passageway_name";//通道名字
    public static final String PASSAGEWAY_SOUREE = "passageway_souree";//通道
    public static final String SHOP_ID = "shop_id";//门店id
    /**
     * The int constants are codes matched by equality. Every int value in this class differs from
     * every other, so two codes handled by the same receiver cannot be confused; a new code should
     * keep that property.
     */
    public static final int ZHUANCHU_CHENGGONG = 6363;//转出界面
    public static final String ZHUANCHU_SUCCESS_JINE = "zhuanchu_success_jine_s";//转出，金额
    public static final String ZHUANCHU_SUCCESS_WEIHAO = "zhuanchu_success_weihao_s";//转出，尾号
    public static final String YINHANGKA_INFO = "yinghangka_info_S";//银行卡信息
    public static final int XIUGAI_RENZHENG_INFO = 6060;
    public static final String RENZHENG_HUIXIAN = "renzheng_huixian_s";//实名认证回显
    public static final String RENZHENG_ID = "renzheng_id_s";
    /**
     * The three code keys pair with the three name keys below. The plain, _SHI and _QU variants
     * are separate keys, so each level's code is stored and read on its own.
     */
    public static final String RECEIVER_CODE = "receiver_code_s";//区域选择
    public static final String RECEIVER_CODE_SHI = "receiver_code_shi_s";//区域选择
    public static final String RECEIVER_CODE_QU = "receiver_code_qu_s";//区域选择

    /**
     * The identifiers are spelled NEME, but the values contain "name". Callers must use the
     * identifiers exactly as written.
     */
    public static final String RECEIVER_NEME = "receiver_name_s";//区域选择
    public static final String RECEIVER_NEME_SHI = "receiver_name_shi_s";//区域选择
    public static final String RECEIVER_NEME_QU = "receiver_name_qu_s";//区域选择
    public static final String SEARCH_ZHIHANG_NAME = "search_zhihang_name_s";
    public static final String SEARCH_ZHIHANG_CODE = "search_zhihang_code_s";
    public static final String SEARCH_ZHIHANG_SHENG = "search_zhihang_sheng_s";
    public static final String SEARCH_ZHIHANG_SHI = "search_zhihang_shi_s";
    public static final String SEARCH_ZHIHANG_QU = "search_zhihang_qu_s";
    public static final String SEARCH_ZHIHANG_BANK = "search_zhihang_bank_s";
    public static final String FLOW_DETAILS = "flow_details_s";
    /**
     * The identifier mixes case, unlike its neighbours. Only the exact spelling compiles.
     */
    public static final String Boolean_XIUGAI= "boolean_xiugai";
    public static final String CASHIER_LIST = "cashier_list";
    /**
     * The plain and _S keys differ only by suffix, so a value put under one must be read back
     * under the same one.
     */
    public static final String CASHIER_LIST_S= "cashier_list_s";
    public static final String TYPE_LIST = "type_list";

    public static final String TYPE_LIST_S= "type_list_s";
    /**
     * This code (6161) sits between XIUGAI_RENZHENG_INFO (6060) and SHIMING_RENZHENG (6464). Each
     * is a distinct request code.
     */
    public static final int XIUGAI_RENZHENG = 6161;
    public static final int SHIMING_RENZHENG = 6464;
    public static final String SHOUDAN_XIEYI = "shoudan_xieyi";//手淡协议
    public static final String LEIJI_SHOUYI = "leiji_shouyi_s";
    public static final String LEIJI_SHOUYI_MONTH = "leiji_shouyi_month_s";
    public static final String ZHUSHOU_XIANSHI = "zhushou_xianshi_s";
    public static final String KEYONG_YUE = "keyong_yue_s";
    public static final String START_BACK = "start_back";
    public static final String END_BACK = "end_back";
    public static final String START_RECEIVER = "start_receiver_s";
    public static final String END_RECEIVER = "end_receiver_s";


    /**
     * The year, month and day keys hold the parts of a start date, while START_RIQI and END_RIQI
     * are separate keys. Writing the parts does not fill the combined keys.
     */
    public static final String START_YEAR = "start_year_shang";
    public static final String START_MONTH = "start_month_shang";
    public static final String START_DAY = "start_day_shang";
    public static final String START_RIQI = "start_riqi_shang";
    public static final String END_RIQI = "end_riqi_shang";
    public static final String SHIJI_JINE = "shiji_jine_shang";
    public static final String YULIBAO_PHONE = "yulibao_phone";
    /**
     * This value is a file name ending in .png, not a lookup key. Code that saves an image can
     * combine it with a directory such as IMAGE_DIR.
     */
    public static final String SCREEN_SHOT = "code_me_s.png";

    public static final String YINHANG_TYPE_TEXT = "yinhang_bank_text_s";
    public static final String YINHANG_TYPE_TEXT_SOUSUO = "yinhang_bank_text_sousuo_s";
    public static final String YINHANG_ZHIHAN_SHENG_TEXT = "yinhang_zhihang_sheng_text_s";
    public static final String YINHANG_ZHIHANG_SHI_TEXT = "yinhang_zhihangshi_text_s";
    public static final String YINHANG_ZHIHANG_TEXT = "yinhang_zhihang_text_s";
    public static final String YINHANG_ZHIHANGHAO_TEXT = "yinhang_zhihanghao_text_s";
    public static final String YINGHANG_TPPE_INFO = "yinhang_bank_info_s";
    public static final String SUCCESS_MONEY = "success_money_s";

    /**
     * Computed once, when the class is first initialised. Concatenating a File with a String uses
     * the File's path text. File.separator then joins a subfolder name that contains non-ASCII
     * characters. The directory itself is not created here.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + File.separator + "Android截屏";
    public static final String FANGSHI_RECEIVER = "fangshi_receiver_s";
    public static final String ZHANGTAI_RECEIVER = "zhangtai_receiver_s";
    public static final String TIME_RECEIVER = "time_receiver_s";

    public static final String HANGXING_START_RECEIVER ="hangqing_start_receiver_s";
    public static final String HANGXING_END_RECEIVER ="hangqing_end_receiver_s";
    public static final String HANGXING_FENLEI_RECEIVER ="yulibao_fangshi_receiver_s";
    public static final String HANGXING_RECEIVER ="hangqing_receiver_s";
    public static final String TYPE_RECEIVER ="type_receiver_s";
    public static final String DAYIN_NAME = "dayin_name_s";
    public static final String DAYIN_MESSAGE = "dayin_message_s";
    public static final String WEBVIEW = "webview_s";
    public static final String WEBVIEW_S = "webview3_s";
    public static final String WEBVIEW4_S = "webview34_s";
    public static final String XINYONGKA_FENLEI = "xingyongka_fenlei";
    public static final String XUAN_MOREN = "xuan_moren_s";
    public static final String SHOUYINYUAN_DUI = "shouyinyuan_dui_s";
    public static final String SHOUYINYUAN_XUAN = "shouyinyuan_xuan_s";
    /**
     * The value keeps the upper-case prefix, so matching against it is case-sensitive and must use
     * this exact text.
     */
    public static final String JPUSH_MESSAGE="JPUSH_message_s";
    public static final String WEB_VIEW = "web_view";
    public static final String WEB_VIEW_name = "web_view_name";
    /**
     * Unlike most keys, this field and several below (HEXIAO_ORDER, ID_CARD, SHUAXIN_DONGJIE,
     * ZIJIN_SHAIXUAN) are not final. Any code can reassign them, and every later reader sees the
     * new value.
     */
    public static String FREEZE_ORDER = "freeze_order";
    public static String HEXIAO_ORDER = "freeze_hexiao";
    public static final String SHOP_XIUGAI = "shop_xiugai";
    public static final String WHETHER_BANGKA = "whrther_bangka_s";
    public static String ID_CARD = "id_card";
    public static String SHUAXIN_DONGJIE = "shuaxin_dongjie";
    public static String ZIJIN_SHAIXUAN = "zijishaixuan";
    public static final String CODE_PHONE = "code_phone_s";
    public static final String CODE_MONEY = "code_money_s";
    public static final String CODE_NAME = "code_name";
    public static final String CODE_RECEIVER = "code_receiver_s";
    public static final String MESSAGE_TYPE = "message_type_s";
    public static final String MESSAGE_TEXT = "message_text_s";
    public static final String DINGDAN_XIANGQING = "dingdan_xiangqing";
    public static final String JIESUAN_XIANGQING = "jiesuan_xiangqing_s";
    public static final String CHONGZHI_ZHIFU = "chongzhi_zhifu_s";
    public static final String ZHAUNRU_DINGDAN = "zhuanru_dingdan_s";
    public static final String XITONG_XIAOQI = "xitong_xiaoxi_s";
    public static final String LISHI_DINGDAN = "lishi_dingdan_s";
    public static final String LISHI_TYPE = "lishi_type_s";
    public static final String SIREN_BANK_CODE = "siren_bank_code";
    public static final String SIREN_BANK_TEXT_SHENG = "siren_bank_text_sheng";
    public static final String SIREN_BANK_TEXT_SHI = "siren_bank_text_shi";
    /**
     * The two bank-area codes, 9998 and 9997, sit next to XIUGAI_MIMA (9999) but do not equal it.
     */
    public static final int SIREN_BANK_SHENG = 9998;
    public static final int SIREN_BANK_SHI = 9997;
    public static final String XIUGAI_ALI_PASS = "xiugai_ali_pass_s";
    public static final String SCREEN_START = "screen_start";
    public static final String SCREEN_END = "screen_end";
    public static final String XIUGAI_PHONE = "xiugai_phone_s";
    public static final String XIUGAI_MIMA_CHENGGONG = "xiugai_mima_chenggong_shang";

    /**
     * These five keys carry credit purchase details. They are separate from SHANGPIN_XIANGQING,
     * FENQI_QISHU and SHOUXU_FEIYONG above, so a value written under one set is not visible
     * through the other.
     */
    public static final String CREDIT_SHANGPIN = "credit_shangpin";
    public static final String CREDIT_CHENGDAN = "credit_chengdan";
    public static final String CREDIT_QISHU = "credit_qishu";
    public static final String CREDIT_SHOUXUFEI = "credit_shouxufei";
    public static final String CREDIT_DETAILS = "credit_details";

    public static final String BOBAO_SHEZHI = "bobao_shezhi_s";
    public static final String KAITONG_TONGDAO = "kaitong_tongdao_s";
    public static final String TONGDAO_TYPE = "tongdao_type_s";
    public static final String BANGDING_BIND="bangding_bind_s";
    public static final String JPUSH_RECEIVER="JPUSH_RECEIVER_s";


    /**
     * This group of request codes lies in the 59xx to 77xx range. Values such as
     * YULEBAO_REPLACE_PHONE (7779) and YULEBAO_REPLACE_PHONE2 (7778) differ by one, so a typo
     * swaps which result branch runs.
     */
    public static final int BACK_INFO = 7373;
    public static final int YINHANG_TYPE = 7070;
    public static final int YINHANG_ZHIHANG = 6868;
    public static final String XINYONGKA_XIANGQING= "xingyongka_xiangqing";

    public static final int BANK_DIQU = 6767;
    public static final int SEARCH_ZHIHANG = 6565;
    public static final int BANK_DIQU_SHI = 6666;
    public static final int SEARCH_BANK = 5959;
    public static final int BANK_DIQU_QU = 6262;
    public static final int TONGDAO_RUZHU = 7272;
    public static final int BANGDING_YINHANGKA = 7474;
    public static final int WEBVIEW_UPDATA = 6969;
    public static final int YULEBAO_REPLACE_PHONE = 7779;
    public static final int YULEBAO_REPLACE_PHONE2 = 7778;


    /**
     * Device and box codes all fall in 5050 to 5656, for example BOX_XIUGAI 5550 and
     * SHEBEI_SHOUYIN 5555, and none repeats another code.
     */
    public static final int BOX_XIANGQING = 5050;
    public static final int SHEBEI_XIANGQING = 5353;
    public static final int SHEBEI_MENDIAN = 5656;
    public static final int ADD_SAOMABOX = 5151;
    public static final int ADD_DAYINSHEBEI = 5454;
    public static final int SHEBEI_XIUGAI = 5252;
    public static final int BOX_XIUGAI = 5550;
    public static final int SHEBEI_SHOUYIN = 5555;
    public static final String BOX_PROBLEM = "box_problem";
    /**
     * The _POSITION and _POSITION_N keys are separate. A caller passing both must read each back
     * under its own key.
     */
    public static final String SHEBEI_MENDIAN_NAME = "shebei_mendian_name_s";
    public static final String SHEBEI_MENDIAN_POSITION = "shebei_mendian_position_s";
    public static final String SHEBEI_MENDIAN_POSITION_N = "shebei_mendian_position_n_s";
    public static final String SHEBEI_MENDIAN_ID = "shebei_mendian_id_s";
    public static final String SHEBEI_SHOUYIN_NAME = "shebei_shouyin_name_s";
    public static final String SHEBEI_SHOUYIN_POSITION = "shebei_shouyin_position_s";
    public static final String SHEBEI_SHOUYIN_POSITION_N = "shebei_shouyin_position_n_s";
    public static final String SHEBEI_SHOUYIN_ID = "shebei_shouyin_id_s";
    public static final String SHEBEI_SHOUYIN_STORE_ID = "shebei_shouyin_store_id_s";
    public static final String SHIBAI_YUANYIN = "shibai_yuanyin_s";
    public static final String TIXIAN_DATA = "tixian_data_s";
    public static final String ALI_BANGDING_NAME = "ali_bangding_name_shang";
    public static final String ALI_BANGDING_DATA = "ali_bangding_data_shang";
    /**
     * START_TIME and END_TIME are int codes (9191 and 9292), while START_BACK and END_BACK above
     * are string keys. The two pairs serve different lookups and cannot stand in for each other.
     */
    public static final int START_TIME= 9191;
    public static final int END_TIME= 9292;
    public static final String SHOP_XIANGQING = "shop_xiangqing";
    public static final String SHANGCHENG_XIANGQING = "shangcheng_xiangqing";
    public static final int CHOISE_SCREEN= 8883;
    public static final String DAYIN_SHEBEI_XIANGQING = "dayin_shebei_xaingqing_s";
    public static final int SHANGHU_SHOUYIN = 7575;
    public static final int SHANGHU_YUE = 7676;
    public static final int SHANGHU_TUIKUAN = 5757;
    public static final int SHANGHU_JIANCHENG = 9494;
    public static final String SHANGHU_JIANCHENG_NEIRONG = "shanghu_jiancheng_neirong_s";
    public static final String SHANGHU_TYPE = "sahnghu_type_shang";
    public static final String MERCHANT_PHONT= "merchant_phont_s";
    public static final String MERCHANT_PHONT_NEIRONG= "merchant_phont_neirong_s";
    public static final String DIANPU_JIANCHEGN= "dianpu_jianchegn_shang";
    /**
     * The province, city and district selection codes (9696, 9797, 9898) are distinct from the
     * area keys and codes defined earlier, such as BANK_DIQU 6767.
     */
    public static final int QU_SELECTION = 9898;
    public static final int SHENG_SELECTION = 9696;
    public static final int SHI_SELECTION = 9797;
    public static final int MERCHANT_PHONT_BIAO = 9595;
    public static final int YANZHENG_MIMA = 7777;
    public static final int XIUGAI_MIMA = 9999;
    public static final int ADD_FANHUI = 9393;
    public static final int YULEBAO_JIEBANG = 8881;
    public static final int YULEBAO_SUCCESS = 8882;
    public static final String YULIBAO_AMOUNT = "yulibao_amount";
    public static final String YULIBAO_TIME = "yulibao_time";
    public static final String YULIBAO_BANCK = "yulibao_bank";
    public static final String YULIBAO_CODE = "yulibao_code";
    public static final String YULEBAO_RETURN_PHONE = "yulibao_return_phone";
    public static final String YULIBAO_START_RECEIVER = "yulibao_start_receiver_s";
    public static final String YULIBAO_END_RECEIVER = "yulibao_end_receiver_s";
    public static final String YULIBAO_FANGSHI_RECEIVER = "yulibao_fangshi_receiver_s";
    public static final String YULIBAO_ZHANGTAI_RECEIVER = "yulibao_zhangtai_receiver_s";
    public static final String YULIBAO_RECEIVER= "yulibao_receiver_s";
    /**
     * The 888x codes run from 8881 to 8889, with 8888 unused. Adding 8888 is the only value in
     * that run that would not collide.
     */
    public static final int SHAIXUAN_SHOUYINYUAN=8887;
    public static final int SHAIXUAN_MENDIAN=8889;
    public static final int XIUGAI_SHOP=8884;
    public static final int SHOP_DELETE=8885;
    public static final int SHOP_ADD=8886;
    public static final int DUIZHANG_SHAIXUAN = 7171;

    /**
     * 公共参数定义
     **/
    //请求来源
    public static final String CLOUDAPI_USER_AGENT = "ALIYUN-ANDROID-DEMO";
    //换行符
    public static final String CLOUDAPI_LF = "\n";
    /**
     * The version is kept as a String, so it can be put into a header or map as text without
     * conversion.
     */
    public static final String CLOUDAPI_CA_VERSION_VALUE = "1";
    /**
     * UTF-8 and ISO-8859-1 are charsets every Java platform must support. Charset.forName
     * therefore does not throw here, and class initialisation cannot fail on these two fields.
     */
    public static final Charset CLOUDAPI_ENCODING = Charset.forName("UTF-8");
    /**
     * ISO-8859-1 maps each character from 0 to 255 to exactly one byte. Header text outside that
     * range cannot be represented in this charset.
     */
    public static final Charset CLOUDAPI_HEADER_ENCODING = Charset.forName("ISO-8859-1");
    /**
     * A header name is matched against this prefix by its leading characters. For example,
     * "X-Ca-Key" starts with it, while "Content-Type" does not.
     */
    public static final String CLOUDAPI_CA_HEADER_TO_SIGN_PREFIX_SYSTEM =
            "X-Ca-";
    /**
     * Not final: this is shared selection state that any screen can overwrite. The defaults differ
     * by group: the DUIZHANG and LIUSHUI ids start at -1, but the XUANZHONG ids start at 0. A
     * check for "nothing chosen yet" must use the default of the field it reads.
     */
    public static int DUIZHANG_SHOUYINYUAN_ID = -1;
    /**
     * The name fields start as empty strings rather than null, so string methods can be called on
     * them until some code assigns null.
     */
    public static String DUIZHANG_SHOUYINYUAN = "";
    public static String DUIZHANG_MENDIAN = "";
    public static int XUANZHONG_MENDIAN_ID =0;
    public static int XUANZHONG_SHOUYIN_ID = 0;
    public static int DUIZHANG_MENDIAN_ID = -1;
    public static int LIUSHUI_MENDIAN_ID = -1;

    /**
     * These three fields and the area fields below persist for the whole process. A value left by
     * an earlier screen is still there when a later screen opens, unless that screen resets it.
     */
    public static String MINGCHENG = "";
    public static String ZHENGJIANHAO = "";
    public static String FUZEREN = "";
    /**
     * The bank area names and codes form one set of six fields. The SHENG, SHI and QU fields below
     * are a second, independent set, so filling one set leaves the other unchanged.
     */
    public static String BANK_SHENG_AREA = "";
    public static String BANK_SHI_AREA = "";
    public static String BANK_QU_AREA = "";
    public static String BANK_SHENG_CODE = "";
    public static String BANK_SHI_CODE = "";
    public static String BANK_QU_CODE = "";
    public static String SHENG_AREA = "";
    public static String SHI_AREA = "";
    public static String QU_AREA = "";
    public static String SHENG_CODE = "";
    public static String SHI_CODE = "";
    public static String QU_CODE = "";
    /**
     * Unlike its neighbours, this field is final and holds the constant 1, so it acts as a fixed
     * code, not shared state.
     */
    public static final int ME_MERCHANT_INFO = 1;

    /**
     * The URL fields start empty, and each is assigned independently. A reader cannot tell from an
     * empty value whether a step was skipped or has not run yet.
     */
    public static String ZHENGMIAN_URL = "";
    public static String FANMIAN_URL = "";
    public static String MENTOU_URL = "";
    public static String YINGYE_URL = "";
    public static String XUKEZHENG_URL = "";
    public static String QITA_URL = "";
    /**
     * The two DIANNEI fields are numbered slots. Each must be set and read under its own index.
     */
    public static String DIANNEI_URL_1 = "";
    public static String DIANNEI_URL_2 = "";
}
