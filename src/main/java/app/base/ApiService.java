/*
 * Declares the app's HTTP calls for Retrofit, which builds each request from the annotations.
 * Almost every method targets index.php with a fixed function= selector and appends its @Query
 * arguments after it; the POST methods send a prebuilt RequestBody, and fetchUrl takes a whole
 * URL. Relative paths resolve against the Retrofit base URL. Each method returns an RxJava
 * Flowable, so nothing is sent until a caller subscribes, and every new subscription sends the
 * request again. Responses are converted to BaseResponse, except for createLoginPin, which hands
 * back the raw body. The last four methods reuse function names already declared above under other
 * method names.
 */
package app.base;

import com.veldevel.xiaozhi.base.BaseResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * app api service definitions
 */
public interface ApiService {
    /**
     * Retrofit adds query values after the selector already in the path, so
     * findMyConceptMessages("123") requests
     * index.php/?function=findMyConceptMessages&time_stamp=123. Passing null leaves time_stamp out
     * entirely rather than sending an empty value.
     */
    @GET("index.php/?function=findMyConceptMessages")
    Flowable<BaseResponse> findMyConceptMessages(@Query("time_stamp") String timeStamp);

    /**
     * Sends the same request as getGuideList further down, since both build
     * index.php/?function=findMyGuideLatestConcepts&guide_id=..., so a change to the function name
     * or key here should be made there too.
     */
    @GET("index.php/?function=findMyGuideLatestConcepts")
    Flowable<BaseResponse> findMyGuideLatestConcepts(@Query("guide_id") String guideId);

    /**
     * Retrofit URL-encodes the concept id before appending it, so an id containing characters such
     * as & or = still arrives as a single concept_id value.
     */
    @GET("index.php/?function=findQuestionMessages")
    Flowable<BaseResponse> findQuestionMessages(@Query("concept_id") String conceptId);

    // GET request to the given URL
    @GET
    Flowable<BaseResponse> fetchUrl(@Url String url);

    /**
     * The returned Flowable is cold, so each subscription, including one made by a retry operator,
     * sends createProductOrder again with the same price_id.
     */
    @GET("index.php/?function=createProductOrder")
    Flowable<BaseResponse> createProductOrder(@Query("price_id") String priceId);

    /**
     * Query parameters are written in declaration order, so answerConcept("7", "yes") yields
     * ...&record_id=7&record_answer=yes. The answer text travels encoded in the URL rather than in
     * a body.
     */
    @GET("index.php/?function=answerConcept")
    Flowable<BaseResponse> answerConcept(
            @Query("record_id") String recordId,
            @Query("record_answer") String recordAnswer

    );

    /**
     * All four values go into the query string after function=sendMessage in the listed order. Any
     * argument passed as null is dropped from the URL, so the server receives only the keys that
     * were non-null.
     */
    @GET("index.php/?function=sendMessage")
    Flowable<BaseResponse> sendMessage(
            @Query("text") String text,
            @Query("type") String type,
            @Query("public_status") String publicStatus,
            @Query("concept_id") String conceptId

    );

    /**
     * Unlike its neighbours, this returns the raw OkHttp ResponseBody without BaseResponse
     * conversion, so the subscriber must read the body itself and close it to release the
     * connection.
     */
    @GET("index.php/?function=createLoginPin")
    Flowable<ResponseBody> createLoginPin(
            @Query("mobile") String mobile
    );

    @GET("index.php/?function=verifyLoginPin")
    Flowable<BaseResponse> verifyLoginPin(
            @Query("mobile") String mobile,
            @Query("pin") String code
    );

    /**
     * 修改用户昵称
     * 请求参数：
     * nick_name	新昵称
     */
    @GET("index.php/?function=updateUserNickName")
    Flowable<BaseResponse> updateUserNickName(@Query("nick_name") String nickName);


    /**
     * 删除消息
     * 请求参数：
     * message_id	消息ID
     */
    @GET("index.php/?function=deleteMessage")
    Flowable<BaseResponse> deleteMessage(@Query("message_id") String messageId);


    /**
     * The push_setting value is sent as given, with no format check here; for example,
     * updateUserPushsetting("1") produces ...&push_setting=1.
     */
    @GET("index.php/?function=updateUserPushsetting")
    Flowable<BaseResponse> updateUserPushsetting(@Query("push_setting") String pushSetting);

    /**
     * 上传设备信息
     */
    @POST("index.php/?function=saveDeviceInfo")
    Flowable<BaseResponse> saveDeviceInfo(@Body RequestBody json);


    /**
     * 分享某条记录
     * 请求参数：
     * record_id	记录ID
     * type	分享类型
     *
     * @param recodeId recode id
     * @param type     share type
     */
    @GET("index.php/?function=shareConcept")
    Flowable<BaseResponse> shareConcept(@Query("record_id") String recodeId, @Query("type") String type);

    /**
     * 喜欢某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @GET("index.php/?function=likeConcept")
    Flowable<BaseResponse> likeConcept(@Query("record_id") String recodeId);

    /**
     * 取消喜欢某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @GET("index.php/?function=unlikeConcept")
    Flowable<BaseResponse> unlikeConcept(@Query("record_id") String recodeId);


    /**
     * 存档某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @GET("index.php/?function=archiveConcept")
    Flowable<BaseResponse> archiveConcept(@Query("record_id") String recodeId);


    /**
     * 取消存档某条记录
     * 请求参数：
     * record_id	记录ID
     */
    @GET("index.php/?function=unarchiveConcept")
    Flowable<BaseResponse> unarchiveConcept(@Query("record_id") String recodeId);


    /**
     * 获取某条记录
     * 请求参数：
     * record_id	记录ID
     * day_time	时间
     */
    @GET("index.php/?function=getConceptRecord")
    Flowable<BaseResponse> getConceptRecord(@Query("record_id") String recodeId, @Query("day_time") String dayTime);

    // version check
    // 请求参数：
    // platform
    // version_number
    // channel
    @GET("index.php/?function=checkVersionNew")
    Flowable<BaseResponse> checkVersionNew(
            @Query("platform") String platform,
            @Query("version_number") String version_number,
            @Query("channel") String channel
    );

    // 验证绑定手机的短信验证码
    // 请求参数：
    // mobile	手机号
    // pin	短信验证码
    @GET("index.php/?function=verifyBindPin")
    Flowable<BaseResponse> verifyBindPin(
            @Query("mobile") String mobile,
            @Query("pin") String pin
    );

    // 点赞信息
    // 请求参数：
    // message_id	消息表ID
    @GET("index.php/?function=likeMessage")
    Flowable<BaseResponse> likeMessage(@Query("message_id") String message_id);

    // 取消点赞信息
    // 请求参数：
    // message_id	消息表ID
    @GET("index.php/?function=unlikeMessage")
    Flowable<BaseResponse> unlikeMessage(@Query("message_id") String message_id);

    /**
     * Takes no arguments, so the request URL is only the function selector, as with the other
     * parameterless calls in this interface.
     */
    @GET("index.php/?function=getUserByUserID")
    Flowable<BaseResponse> getUserByUserID();

    /**
     * A GET with no parameters that still names a server-side action, so each subscription to the
     * returned Flowable issues it once more.
     */
    @GET("index.php/?function=removeMobileInfo")
    Flowable<BaseResponse> removeMobileInfo();

    // 请求参数：
    // guide_id
    @GET("index.php/?function=getGuideEndingInfo")
    Flowable<BaseResponse> getGuideEndingInfo(@Query("guide_id") String guide_id);

    // 获得用户创建的所有问题
    // 请求参数：
    // time_stamp
    @GET("index.php/?function=getMyConceptList")
    Flowable<BaseResponse> getMyConceptList(@Query("time_stamp") String time_stamp);


    // 阿里支付请求
    // 请求参数
    // _id
    // product_name
    // product_price

    // 服务器端应答
    // json
    @GET("index.php/?function=appAlipay")
    Flowable<BaseResponse> appAlipay(
            @Query("_id") String _id,
            @Query("product_name") String product_name,
            @Query("product_price") String product_price
    );

    // 通过加密的设备推送key进行登陆
    // 服务器端应答
    // json
    @POST("index.php/?function=loginByDevicePushKeyDES")
    Flowable<BaseResponse> loginByDevicePushKeyDES(@Body RequestBody json);

    // 微信支付请求
    // 请求参数
    // _id

    // 服务器端应答
    // json
    @GET("index.php/?function=wx_pay")
    Flowable<BaseResponse> wxPay(
            @Query("_id") String _id
    );


    /**
     * 获取我存档的问题列表
     * 请求参数：
     * <p>
     * time_stamp
     */
    @GET("index.php/?function=getMyArchiveRecords")
    Flowable<BaseResponse> getMyArchiveRecords(@Query("time_stamp") String time_stamp);


    // 赠送礼物给导览
    // 请求参数：
    // guide_id  导览ID
    // point     金额
    // content   内容
    @GET("index.php/?function=giveGift")
    Flowable<BaseResponse> giveGift(
            @Query("guide_id") String guide_id,
            @Query("point") String point,
            @Query("content") String content
    );

    // 购买导览
    // 请求参数：
    // guide_id  导览ID
    // price     价格
    @GET("index.php/?function=addPurchase")
    Flowable<BaseResponse> addPurchase(
            @Query("guide_id") String guide_id,
            @Query("price") String price
    );

    // 添加导览参考
    @POST("index.php/?function=addGuideReference")
    Flowable<BaseResponse> addGuideReference(@Body RequestBody json);

    // 取得创建者的信息
    // 请求参数：
    // creater_id user ID
    @GET("index.php/?function=getCreaterInfo")
    Flowable<BaseResponse> getCreaterInfo(@Query("creater_id") String creater_id);


    // 搜索公开的导览
    // 请求参数：
    // search_word
    @GET("index.php/?function=searchPublicGuides")
    Flowable<BaseResponse> searchPublicGuides(@Query("search_word") String search_word);


    // 获得我喜欢的记录
    // 请求参数：
    // time_stamp
    @GET("index.php/?function=getMyLikeRecords")
    Flowable<BaseResponse> getMyLikeRecords(@Query("time_stamp") String time_stamp);

    /**
     * 搜索过滤问题
     * 请求参数：
     * search_word	搜索词
     */
    @GET("index.php/?function=searchMyConceptMessages")
    Flowable<BaseResponse> searchMyConceptMessages(@Query("search_word") String search_word);

    /**
     * 搜索我的记录
     * 请求参数：
     * search_word	搜索词
     */
    @GET("index.php/?function=searchMyRecords")
    Flowable<BaseResponse> searchMyRecords(@Query("search_word") String search_word);


    // 获取已经订阅的导览
    // 请求参数
    // time_stamp
    @GET("index.php/?function=getMySubscribedGuides")
    Flowable<BaseResponse> getMySubscribedGuides(@Query("time_stamp") String time_stamp);

    /**
     * 搜索用户存档问题过滤问题
     * 请求参数：
     * search_word	搜索词
     */
    @GET("index.php/?function=searchMyArchiveRecords")
    Flowable<BaseResponse> searchMyArchiveRecords(@Query("search_word") String search_word);


    /**
     * 搜索我喜欢的记录
     * 请求参数：
     * search_word	搜索词
     */
    @GET("index.php/?function=searchMyLikeRecords")
    Flowable<BaseResponse> searchMyLikeRecords(@Query("search_word") String search_word);

    /**
     * 获得首页上显示的所有Tab
     */
    @GET("index.php/?function=getHomepageTab")
    Flowable<BaseResponse> getHomepageTab();

    /**
     * 查询某个tab下对应的内容
     * <p>
     * homepage_id	tab的ID
     *
     * @param homepage_id tab的ID
     */
    @GET("index.php/?function=getHomepage")
    Flowable<BaseResponse> getHomepage(@Query("homepage_id") String homepage_id);

    /**
     * 获得app下载页面的地址
     */
    @GET("index.php/?function=getAppDownloadPageURL")
    Flowable<BaseResponse> getAppDownloadPageURL();

    /**
     * 获得我的礼品码
     */
    @GET("index.php/?function=getMyGiftPin")
    Flowable<BaseResponse> getMyGiftPin();

    /**
     * 验证礼品码
     * <p>
     * 请求参数：
     * code礼品密码
     */
    @GET("index.php/?function=verifyGiftPin")
    Flowable<BaseResponse> verifyGiftPin(@Query("code") String gift_pin);

    /**
     * 获得用户协议
     */
    @GET("index.php/?function=getUserAgreement")
    Flowable<BaseResponse> getUserAgreement();

    /**
     * 获得隐私协议
     */
    @GET("index.php/?function=getUserPrivacyPolicy")
    Flowable<BaseResponse> getUserPrivacyPolicy();

    /**
     * 获得公司介绍信息
     */
    @GET("index.php/?function=getCompanyInfo")
    Flowable<BaseResponse> getCompanyInfo();

    /**
     * 获得功能介绍
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @GET("index.php/?function=getFunctionIntroduction")
    Flowable<BaseResponse> getFunctionIntroduction();

    /**
     * 获得用户的积分余额
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @GET("index.php/?function=getUserXiaocanPointsBalance")
    Flowable<BaseResponse> getUserXiaocanPointsBalance();

    /**
     * 获取android产品价格
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @GET("index.php/?function=getAndroidPricesByProduct")
    Flowable<BaseResponse> getAndroidPricesByProduct();

    /**
     * 获取用户的订单
     * <p>
     * 请求参数：
     * 无
     */
    @GET("index.php/?function=getUserOrders")
    Flowable<BaseResponse> getUserOrders();

    /**
     * 是否开启游客进入App
     * <p>
     * 请求参数：
     * <p>
     * 无
     */
    @GET("index.php/?function=getVisitorOpen")
    Flowable<BaseResponse> getVisitorOpen();

    /**
     * 取消用户
     */
    @GET("index.php/?function=cancelUser")
    Flowable<BaseResponse> cancelUser();

    /**
     * 通过创造者ID获得相关创建导览
     * 请求参数：
     * creater_id
     */
    @GET("index.php/?function=getCreaterGuides")
    Flowable<BaseResponse> getCreaterGuides(@Query("creater_id") String Creater_id);

    /**
     * 通过导览的ID获取导览信息
     * 请求参数：
     * guide_id
     */
    @GET("index.php/?function=getGuideByID")
    Flowable<BaseResponse> getGuideByID(@Query("guide_id") String guide_id);

    /**
     * 隐藏已经订阅的导览
     */
    @GET("index.php/?function=hideSubscriptionStatus")
    Flowable<BaseResponse> hideSubscriptionStatus(@Query("guide_id") String guide_id);

    /**
     * 取消隐藏已经订阅的导览
     */
    @GET("index.php/?function=dehideSubscriptionStatus")
    Flowable<BaseResponse> dehideSubscriptionStatus(@Query("guide_id") String guide_id);

    // Names GuideDetailActivity calls for the requests above
    @GET("index.php/?function=getGuideByID")
    Flowable<BaseResponse> getGuideDetail(@Query("guide_id") String guide_id);

    /**
     * Builds exactly the same request as addPurchase, with guide_id then price, so the server
     * cannot tell which of the two methods was called.
     */
    @GET("index.php/?function=addPurchase")
    Flowable<BaseResponse> subscribeGuide(@Query("guide_id") String guide_id, @Query("price") String price);

    /**
     * Identical in the request it sends to findMyGuideLatestConcepts; only the Java method name
     * differs.
     */
    @GET("index.php/?function=findMyGuideLatestConcepts")
    Flowable<BaseResponse> getGuideList(@Query("guide_id") String guideId);

    /**
     * Sends the giveGift request with the same three keys in the same order; for example,
     * giveGuide("5", "10", "hi") gives ...&guide_id=5&point=10&content=hi.
     */
    @GET("index.php/?function=giveGift")
    Flowable<BaseResponse> giveGuide(@Query("guide_id") String guide_id, @Query("point") String point, @Query("content") String content);

}
