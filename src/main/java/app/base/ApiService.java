package app.base;

import com.veldevel.xiaozhi.base.BaseResponse;

import c.a.c_2;
import h.c.a_2;
import h.c.e_2;
import h.c.l;
import h.c.q;
import h.c.u;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * app api service definitions
 */
public interface ApiService {
    /**
     * Every call goes to index.php/ and the server function is chosen by the function value. That
     * name must match the server's spelling exactly. time_stamp is a String, and the caller
     * chooses its format.
     */
    @e_2("index.php/?function=findMyConceptMessages")
    c_2<BaseResponse> findMyConceptMessages(@q("time_stamp") String timeStamp);

    /**
     * The field name sent is the annotation value, not the Java parameter name. Here guideId goes
     * out as guide_id.
     */
    @e_2("index.php/?function=findMyGuideLatestConcepts")
    c_2<BaseResponse> findMyGuideLatestConcepts(@q("guide_id") String guideId);

    /**
     * Sent under concept_id, the same key that sendMessage uses.
     */
    @e_2("index.php/?function=findQuestionMessages")
    c_2<BaseResponse> findQuestionMessages(@q("concept_id") String conceptId);

    // GET request to the given URL
    @e_2
    c_2<BaseResponse> fetchUrl(@u String url);

    /**
     * All ids and prices in this interface are Strings. Numbers are formatted by the caller, and
     * no check is made here.
     */
    @e_2("index.php/?function=createProductOrder")
    c_2<BaseResponse> createProductOrder(@q("price_id") String priceId);

    /**
     * Each value is sent under its own name, record_id and record_answer. Keep those strings as
     * they are even if the Java names change.
     */
    @e_2("index.php/?function=answerConcept")
    c_2<BaseResponse> answerConcept(
            @q("record_id") String recordId,
            @q("record_answer") String recordAnswer

    );

    /**
     * type and public_status are free Strings with no allowed set checked here. Whatever the
     * caller passes is sent as is.
     */
    @e_2("index.php/?function=sendMessage")
    c_2<BaseResponse> sendMessage(
            @q("text") String text,
            @q("type") String type,
            @q("public_status") String publicStatus,
            @q("concept_id") String conceptId

    );

    /**
     * Unlike the other calls, the result is a raw okhttp ResponseBody, not BaseResponse. The
     * caller must read and close the body itself.
     */
    @e_2("index.php/?function=createLoginPin")
    c_2<ResponseBody> createLoginPin(
            @q("mobile") String mobile
    );

    /**
     * The Java parameter code is sent as pin. Renaming the annotation value, not the variable,
     * changes the request.
     */
    @e_2("index.php/?function=verifyLoginPin")
    c_2<BaseResponse> verifyLoginPin(
            @q("mobile") String mobile,
            @q("pin") String code
    );

    /**
     * 修改用户昵称
     * 请求参数：
     * nick_name	新昵称
     */
    @e_2("index.php/?function=updateUserNickName")
    c_2<BaseResponse> updateUserNickName(@q("nick_name") String nickName);


    /**
     * 删除消息
     * 请求参数：
     * message_id	消息ID
     */
    @e_2("index.php/?function=deleteMessage")
    c_2<BaseResponse> deleteMessage(@q("message_id") String messageId);


    /**
     * The server function is spelled updateUserPushsetting, with a lowercase s. Match that
     * spelling rather than the usual camel case.
     */
    @e_2("index.php/?function=updateUserPushsetting")
    c_2<BaseResponse> updateUserPushsetting(@q("push_setting") String pushSetting);

    /**
     * 上传设备信息
     */
    @l("index.php/?function=saveDeviceInfo")
    c_2<BaseResponse> saveDeviceInfo(@a_2 RequestBody json);


    /**
     * 分享某条记录
     * 请求参数：
     * record_id	记录ID
     * type	分享类型
     *
     * @param recodeId recode id
     * @param type     share type
     */
    @e_2("index.php/?function=shareConcept")
    c_2<BaseResponse> shareConcept(@q("record_id") String recodeId, @q("type") String type);

    /**
     * 喜欢某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @e_2("index.php/?function=likeConcept")
    c_2<BaseResponse> likeConcept(@q("record_id") String recodeId);

    /**
     * 取消喜欢某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @e_2("index.php/?function=unlikeConcept")
    c_2<BaseResponse> unlikeConcept(@q("record_id") String recodeId);


    /**
     * 存档某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @e_2("index.php/?function=archiveConcept")
    c_2<BaseResponse> archiveConcept(@q("record_id") String recodeId);


    /**
     * 取消存档某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @e_2("index.php/?function=unarchiveConcept")
    c_2<BaseResponse> unarchiveConcept(@q("record_id") String recodeId);


    /**
     * 获取某条记录
     * 请求参数：
     * record_id	记录ID
     * day_time	时间
     */
    @e_2("index.php/?function=getConceptRecord")
    c_2<BaseResponse> getConceptRecord(@q("record_id") String recodeId, @q("day_time") String dayTime);

    // version check
    // 请求参数：
    // platform
    // version_number
    // channel
    @e_2("index.php/?function=checkVersionNew")
    c_2<BaseResponse> checkVersionNew(
            @q("platform") String platform,
            @q("version_number") String version_number,
            @q("channel") String channel
    );

    // 验证绑定手机的短信验证码
    // 请求参数：
    // mobile	手机号
    // pin	短信验证码
    @e_2("index.php/?function=verifyBindPin")
    c_2<BaseResponse> verifyBindPin(
            @q("mobile") String mobile,
            @q("pin") String pin
    );

    // 点赞信息
    // 请求参数：
    // message_id	消息表ID
    @e_2("index.php/?function=likeMessage")
    c_2<BaseResponse> likeMessage(@q("message_id") String message_id);

    // 取消点赞信息
    // 请求参数：
    // message_id	消息表ID
    @e_2("index.php/?function=unlikeMessage")
    c_2<BaseResponse> unlikeMessage(@q("message_id") String message_id);

    /**
     * Takes no arguments, so nothing in this declaration names the user. Only the function value
     * is sent.
     */
    @e_2("index.php/?function=getUserByUserID")
    c_2<BaseResponse> getUserByUserID();

    /**
     * Also argument-free; only the function value differs from getUserByUserID.
     */
    @e_2("index.php/?function=removeMobileInfo")
    c_2<BaseResponse> removeMobileInfo();

    // 请求参数：
    // guide_id
    @e_2("index.php/?function=getGuideEndingInfo")
    c_2<BaseResponse> getGuideEndingInfo(@q("guide_id") String guide_id);

    // 获得用户创建的所有问题
    // 请求参数：
    // time_stamp
    @e_2("index.php/?function=getMyConceptList")
    c_2<BaseResponse> getMyConceptList(@q("time_stamp") String time_stamp);


    // 阿里支付请求
    // 请求参数
    // _id
    // product_name
    // product_price

    // 服务器端应答
    // json
    @e_2("index.php/?function=appAlipay")
    c_2<BaseResponse> appAlipay(
            @q("_id") String _id,
            @q("product_name") String product_name,
            @q("product_price") String product_price
    );

    // 通过加密的设备推送key进行登陆
    // 服务器端应答
    // json
    @l("index.php/?function=loginByDevicePushKeyDES")
    c_2<BaseResponse> loginByDevicePushKeyDES(@a_2 RequestBody json);

    // 微信支付请求
    // 请求参数
    // _id

    // 服务器端应答
    // json
    @e_2("index.php/?function=wx_pay")
    c_2<BaseResponse> wxPay(
            @q("_id") String _id
    );


    /**
     * 获取我存档的问题列表
     * 请求参数：
     * <p>
     * time_stamp
     */
    @e_2("index.php/?function=getMyArchiveRecords")
    c_2<BaseResponse> getMyArchiveRecords(@q("time_stamp") String time_stamp);


    // 赠送礼物给导览
    // 请求参数：
    // guide_id  导览ID
    // point     金额
    // content   内容
    @e_2("index.php/?function=giveGift")
    c_2<BaseResponse> giveGift(
            @q("guide_id") String guide_id,
            @q("point") String point,
            @q("content") String content
    );

    // 购买导览
    // 请求参数：
    // guide_id  导览ID
    // price     价格
    @e_2("index.php/?function=addPurchase")
    c_2<BaseResponse> addPurchase(
            @q("guide_id") String guide_id,
            @q("price") String price
    );

    // 添加导览参考
    @l("index.php/?function=addGuideReference")
    c_2<BaseResponse> addGuideReference(@a_2 RequestBody json);

    // 取得创建者的信息
    // 请求参数：
    // creater_id user ID
    @e_2("index.php/?function=getCreaterInfo")
    c_2<BaseResponse> getCreaterInfo(@q("creater_id") String creater_id);


    // 搜索公开的导览
    // 请求参数：
    // search_word
    @e_2("index.php/?function=searchPublicGuides")
    c_2<BaseResponse> searchPublicGuides(@q("search_word") String search_word);


    // 获得我喜欢的记录
    // 请求参数：
    // time_stamp
    @e_2("index.php/?function=getMyLikeRecords")
    c_2<BaseResponse> getMyLikeRecords(@q("time_stamp") String time_stamp);

    /**
     * 搜索过滤问题
     * 请求参数：
     * search_word	搜索词
     */
    @e_2("index.php/?function=searchMyConceptMessages")
    c_2<BaseResponse> searchMyConceptMessages(@q("search_word") String search_word);

    /**
     * 搜索我的记录
     * 请求参数：
     * search_word	搜索词
     */
    @e_2("index.php/?function=searchMyRecords")
    c_2<BaseResponse> searchMyRecords(@q("search_word") String search_word);


    // 获取已经订阅的导览
    // 请求参数
    // time_stamp
    @e_2("index.php/?function=getMySubscribedGuides")
    c_2<BaseResponse> getMySubscribedGuides(@q("time_stamp") String time_stamp);

    /**
     * 搜索用户存档问题过滤问题
     * 请求参数：
     * search_word	搜索词
     */
    @e_2("index.php/?function=searchMyArchiveRecords")
    c_2<BaseResponse> searchMyArchiveRecords(@q("search_word") String search_word);


    /**
     * 搜索我喜欢的记录
     * 请求参数：
     * search_word	搜索词
     */
    @e_2("index.php/?function=searchMyLikeRecords")
    c_2<BaseResponse> searchMyLikeRecords(@q("search_word") String search_word);

    /**
     * 获得首页上显示的所有Tab
     */
    @e_2("index.php/?function=getHomepageTab")
    c_2<BaseResponse> getHomepageTab();

    /**
     * 查询某个tab下对应的内容
     * <p>
     * homepage_id	tab的ID
     *
     * @param homepage_id tab的ID
     */
    @e_2("index.php/?function=getHomepage")
    c_2<BaseResponse> getHomepage(@q("homepage_id") String homepage_id);

    /**
     * 获得app下载页面的地址
     */
    @e_2("index.php/?function=getAppDownloadPageURL")
    c_2<BaseResponse> getAppDownloadPageURL();

    /**
     * 获得我的礼品码
     */
    @e_2("index.php/?function=getMyGiftPin")
    c_2<BaseResponse> getMyGiftPin();

    /**
     * 验证礼品码
     * <p>
     * 请求参数：
     * code礼品密码
     */
    @e_2("index.php/?function=verifyGiftPin")
    c_2<BaseResponse> verifyGiftPin(@q("code") String gift_pin);

    /**
     * 获得用户协议
     */
    @e_2("index.php/?function=getUserAgreement")
    c_2<BaseResponse> getUserAgreement();

    /**
     * 获得隐私协议
     */
    @e_2("index.php/?function=getUserPrivacyPolicy")
    c_2<BaseResponse> getUserPrivacyPolicy();

    /**
     * 获得公司介绍信息
     */
    @e_2("index.php/?function=getCompanyInfo")
    c_2<BaseResponse> getCompanyInfo();

    /**
     * 获得功能介绍
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @e_2("index.php/?function=getFunctionIntroduction")
    c_2<BaseResponse> getFunctionIntroduction();

    /**
     * 获得用户的积分余额
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @e_2("index.php/?function=getUserXiaocanPointsBalance")
    c_2<BaseResponse> getUserXiaocanPointsBalance();

    /**
     * 获取android产品价格
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @e_2("index.php/?function=getAndroidPricesByProduct")
    c_2<BaseResponse> getAndroidPricesByProduct();

    /**
     * 获取用户的订单
     * <p>
     * 请求参数：
     * 无
     */
    @e_2("index.php/?function=getUserOrders")
    c_2<BaseResponse> getUserOrders();

    /**
     * 是否开启游客进入App
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @e_2("index.php/?function=getVisitorOpen")
    c_2<BaseResponse> getVisitorOpen();

    /**
     * 取消用户
     */
    @e_2("index.php/?function=cancelUser")
    c_2<BaseResponse> cancelUser();

    /**
     * 通过创造者ID获得相关创建导览
     * 请求参数：
     * creater_id
     */
    @e_2("index.php/?function=getCreaterGuides")
    c_2<BaseResponse> getCreaterGuides(@q("creater_id") String Creater_id);

    /**
     * 通过导览的ID获取导览信息
     * 请求参数：
     * guide_id
     */
    @e_2("index.php/?function=getGuideByID")
    c_2<BaseResponse> getGuideByID(@q("guide_id") String guide_id);

    /**
     * 隐藏已经订阅的导览
     */
    @e_2("index.php/?function=hideSubscriptionStatus")
    c_2<BaseResponse> hideSubscriptionStatus(@q("guide_id") String guide_id);

    /**
     * 取消隐藏已经订阅的导览
     */
    @e_2("index.php/?function=dehideSubscriptionStatus")
    c_2<BaseResponse> dehideSubscriptionStatus(@q("guide_id") String guide_id);

}
