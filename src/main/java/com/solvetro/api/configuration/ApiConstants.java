/*
 * Holds the app's server settings as constants: one base address, endpoint paths grouped by
 * feature and written relative to it, two full agreement page addresses, and int codes for request
 * parameters, uploads, reports, city sections, sort orders and reply status. Nothing here runs;
 * the values matter only where other code reads them. Every field is a static final String or int
 * set from a literal, so Java inlines each value into the classes that read it at compile time. A
 * changed value therefore takes effect only after those classes are recompiled too. Several names
 * share one value, and several int sets reuse the same numbers with different meanings.
 */
package com.solvetro.api.configuration;

/**
 * Every member is static, so fields are read as ApiConstants.NAME with no instance. A few names,
 * settingEdit, pushSetting and chatUser, break the upper-case style and must be used as spelled.
 * chatUser holds the same path as MESSAGE_CHAT_USER. Other pairs also repeat one path, such as
 * QUESTION_LIKE and QUESTION_LIST_LIKE, ANSWER_COMMENT and QUESTION_PUBLISH_COMMENT, and
 * OTHER_SERVICE_COMMENT and OTHER_SERVICE_DETAIL_COMMENT, so editing only one name of a pair
 * splits them.
 */
public class ApiConstants {

    /**
     * The base ends in a slash and each relative path here begins without one, so a plain join
     * puts exactly one separator between them: the base followed by LOGIN ends in
     * ".../api/auth/login". The two AGREEMENT_ values are already full addresses on the same host
     * but outside the api/ folder. They must be used on their own, not joined to this base.
     */
    public static final String BASE_URL = "https://appserver.example/api/";

    /**
     * 启动页图片
     */
    public static final String SUBCLASS_PIC = "common/homePic";

    /**
     * 用户注册
     */
    public static final String REGISTER = "auth/register";

    /**
     * 用户登录
     */
    public static final String LOGIN = "auth/login";

    /**
     * 用户邮箱登录
     */
    public static final String EMAILLOGIN = "auth/emailLogin";

    /**
     * 客户端自动登录
     */
    public static final String AUTO_LOGIN = "auth/autoLogin";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN = "auth/thirdLogin";

    /**
     * 第三方注册
     */
    public static final String THIRD_REGISTER = "auth/thirdRegister";

    /**
     * 第三方绑定
     */
    public static final String THIRD_BIND = "auth/thirdBind";

    /**
     * 快速登录
     */
    public static final String AUTO_QUICK_LOGIN = "auth/quickLogin";

    // =====================城市=======================

    /**
     * 城市首页
     */
    public static final String HOME_PAGE_CITY = "city/home";

    /**
     * 分类二级分类
     */
    public static final String CITY_CLASSIFIES = "city/classifys";

    /**
     * 城市分类列表
     *
     */
    public static final String CITY_LIST = "city/lists";

    // =====================便签=======================

    /**
     * 便签分类
     */
    public static final String NOTE_CLASSIFY = "note/classifys";

    /**
     * 便签标签
     */
    public static final String NOTE_TAGS = "note/tags";

    /**
     * 便签列表
     */
    public static final String NOTE_LIST = "note/lists";

    /**
     * 便签详情
     */
    public static final String NOTE_DETAIL = "note/detail";

    /**
     * 便签点赞
     */
    public static final String NOTE_LIKE = "note/like";

    /**
     * 便签收藏
     */
    public static final String NOTE_COLLECTION = "note/collection";

    /**
     * 相关便签
     */
    public static final String NOTE_RELATIVE_LIST = "note/relativeLists";

    /**
     * 便签评论列表
     */
    public static final String NOTE_COMMENTS = "note/comments";

    /**
     * 便签评论
     */
    public static final String NOTE_PUBLISH_COMMENT = "note/publishComment";

    // =====================市集=======================

    /**
     * 市集分类
     */
    public static final String MARKET_CLASSIFY = "market/classifys";

    /**
     * 市集列表
     */
    public static final String MARKET_LIST = "market/lists";

    /**
     * 市集详情
     */
    public static final String MARKET_DETAIL = "market/detail";

    /**
     * 市集商品收藏
     */
    public static final String MARKET_COLLECTION = "market/collection";

    /**
     * 市集商品点赞
     */
    public static final String MARKET_LIKE = "market/like";

    /**
     * 相关市集
     */
    public static final String MARKET_RELATIVE_LIST = "market/relativeList";

    /**
     * 市集商品评论列表
     */
    public static final String MARKET_COMMENTS = "market/comments";

    /**
     * 商品评论
     */
    public static final String MARKET_PUBLISH_COMMENT = "market/publishComment";

    /**
     * 商品上下架
     *
     */
    public static final String MARKET_SALE = "market/sale";

    /**
     * 市集商品删除
     */
    public static final String USER_DEL_MARKET = "user/goodsDel";

    // =====================问答-问题=======================

    /**
     * 我的提问
     *
     */
    public static final String USER_QUESTION = "user/questionPublishs";

    /**
     * 推荐问答
     */
    public static final String QA_RECOMMEND_LIST = "question/recommendList";


    /**
     * 问题分类
     */
    public static final String QUESTION_CLASSIFY = "question/classifys";

    /**
     * 问题列表
     */
    public static final String QUESTION_LIST = "question/list";

    /**
     * 问题列表点赞
     */
    public static final String QUESTION_LIST_LIKE = "question/questionLike";

    /**
     * 问题所有答案id
     *
     */
    public static final String QUESTION_ALL_ANSWER_ID = "question/allAnswerId";

    /**
     * 问题详情
     */
    public static final String QUESTION_DETAIL = "question/detail";

    /**
     * 问题收藏
     */
    public static final String QUESTION_COLLECTION = "question/questionCollection";

    /**
     * 问题点赞
     */
    public static final String QUESTION_LIKE = "question/questionLike";

    /**
     * 问题评论列表
     */
    public static final String QUESTION_COMMENTS = "question/comments";

    /**
     * 问题评论
     */
    public static final String QUESTION_PUBLISH_COMMENT = "question/publishComment";

    /**
     * 问题删除
     */
    public static final String USER_DEL_QUESTION = "user/questionDel";

    // =====================问答-答案=======================

    /**
     * 答案列表
     */
    public static final String ANSWER_LIST = "question/answerLists";

    /**
     * 答案详情
     */
    public static final String ANSWER_DETAIL = "question/answerDetail";

    /**
     * 答案点赞
     */
    public static final String ANSWER_LIKE = "question/answerLike";

    /**
     * 答案收藏
     */
    public static final String ANSWER_COLLECTION = "question/answerCollection";

    /**
     * 答案评论
     */
    public static final String ANSWER_COMMENT = "question/publishComment";

    /**
     * 回答问题
     */
    public static final String PUBLISH_ANSWER = "question/publishAnswer";

    // =====================活动=======================

    /**
     * 活动列表
     */
    public static final String ACTIVITY_LIST = "activity/lists";

    /**
     * 活动详情
     */
    public static final String ACTIVITY_DETAIL = "activity/detail";

    /**
     * 活动收藏
     */
    public static final String ACTIVITY_COLLECTION = "activity/collection";

    /**
     * 活动点赞
     */
    public static final String ACTIVITY_LIKE = "activity/like";

    /**
     * 活动评论列表
     */
    public static final String ACTIVITY_COMMENTS = "activity/comments";

    /**
     * 活动评论
     */
    public static final String ACTIVITY_PUBLISH_COMMENT = "activity/publishComment";

    // =====================商家=======================

    /**
     * 二手摩托收藏
     */
    public static final String SECOND_MOTOR_COLLECTION = "motor/collection";

    /**
     * 二手摩托点赞
     */
    public static final String SECOND_MOTOR_LIKE = "motor/like";

    /**
     * 二手摩托评论列表
     */
    public static final String SECOND_MOTOR_COMMENT = "motor/comments";

    /**
     * 二手摩托详情
     */
    public static final String SECOND_MOTOR_DETAIL = "motor/detail";

    /**
     * 二手摩托评论
     */
    public static final String SECOND_MOTOR_PUBLISH_COMMENT = "motor/publishComment";

    /**
     * 商家
     */
    public static final String BUSINESS_LIST = "business/lists";

    /**
     * 商家详情
     */
    public static final String BUSINESS_DETAIL = "business/detail";

    /**
     * 商家收藏
     */
    public static final String BUSINESS_COLLECTION = "business/collection";

    /**
     * 商家点赞
     */
    public static final String BUSINESS_LIKE = "business/like";

    /**
     * 商家评论列表
     */
    public static final String BUSINESS_COMMENTS = "business/comments";

    /**
     * 商家评论
     */
    public static final String BUSINESS_PUBLISH_COMMENT = "business/publishComment";




    // =====================二手汽车=======================

    /**
     * 二手汽车列表
     */
    public static final String SECOND_CAR_LIST = "secondcar/lists";

    /**
     * 二手汽车详情
     */
    public static final String SECOND_CAR_DETAIL = "secondcar/detail";

    /**
     * 二手汽车收藏
     */
    public static final String SECOND_CAR_COLLECTION = "secondcar/collection";

    /**
     * 二手汽车点赞
     */
    public static final String SECOND_CAR_LIKE = "secondcar/like";

    /**
     * 二手汽车评论列表
     */
    public static final String SECOND_CAR_COMMENTS = "secondcar/comments";

    /**
     * 二手汽车品牌
     */
    public static final String SECOND_CAR_BRAND = "secondcar/brand";

    /**
     * 二手汽车型号
     */
    public static final String SECOND_CAR_MODEL = "secondcar/model";

    /**
     * 二手汽车评论
     */
    public static final String SECOND_CAR_PUBLISH_COMMENT = "secondcar/publishComment";


    // =====================工作=======================

    /**
     * 工作列表
     */
    public static final String JOB_LIST = "job/lists";

    /**
     * 获取公司福利
     */
    public static final String JOB_WELFARE = "job/welfare";

    /**
     * 获取工作限制要求
     *
     */
    public static final String JOB_EDUCATIONAL = "job/educational";

    /**
     * 工作详情
     */
    public static final String JOB_DETAIL = "job/detail";

    /**
     * 工作收藏
     */
    public static final String JOB_COLLECTION = "job/collection";

    /**
     * 工作点赞
     */
    public static final String JOB_LIKE = "job/like";

    /**
     * 工作评论列表
     */
    public static final String JOB_COMMENTS = "job/comments";

    /**
     * 工作评论
     */
    public static final String JOB_PUBLISH_COMMENT = "job/publishComment";




    // =====================租房=======================

    /**
     * 租房列表
     */
    public static final String HOUSE_RENT_LIST = "houserent/lists";

    /**
     * 租房详情
     */
    public static final String HOUSE_RENT_DETAIL = "houserent/detail";

    /**
     * 租房收藏
     */
    public static final String HOUSE_RENT_COLLECTION = "houserent/collection";

    /**
     * 租房点赞
     */
    public static final String HOUSE_RENT_LIKE = "houserent/like";

    /**
     * 租房评论列表
     */
    public static final String HOUSE_RENT_COMMENTS = "houserent/comments";

    /**
     * 租房评论
     */
    public static final String HOUSE_RENT_PUBLISH_COMMENT = "houserent/publishComment";

    // =====================首页=======================

    /**
     * 首页
     */
    public static final String HOME_INFO = "home/info";

    /**
     * 首页热门关键词
     */
    public static final String HOME_HOT_KEY = "home/hotKey";

    /**
     * 首页推荐
     */
    public static final String HOME_RECOMMEND_NOTE = "home/recommendNote";




    // =====================车库-摩托=======================

    /**
     * 摩托列表
     */
    public static final String MOTOR_LIST = "motor/lists";

    /**
     * 摩托品牌
     */
    public static final String MOTOR_BRAND = "motor/brand";

    /**
     * 摩托型号
     */
    public static final String MOTOR_MODEL = "motor/model";



    // =====================车库-停车=======================

    /**
     * 停车位列表
     */
    public static final String PARK_LIST = "park/lists";

    /**
     * 停车位详情
     */
    public static final String PARK_DETAIL = "park/detail";

    /**
     * 摩托删除
     */
    public static final String USER_DEL_MOTO = "user/delMotorBike";

    /**
     * 停车收藏
     */
    public static final String PARK_COLLECTION = "park/collection";

    /**
     * 停车点赞
     */
    public static final String PARK_LIKE = "park/like";

    /**
     * 停车场评论列表
     */
    public static final String PARK_COMMENTS = "park/comments";

    /**
     * 停车发布评论
     */
    public static final String PARK_PUBLISH_COMMENT = "park/publishComment";

    // =====================特殊服务=======================

    /**
     * 本地服务列表
     */
    public static final String LOCAL_SERVICE_LIST = "localservice/lists";

    /**
     * 本地服务详情
     */
    public static final String LOCAL_SERVICE_DETAIL = "localservice/detail";

    /**
     * 本地服务收藏
     */
    public static final String LOCAL_SERVICE_COLLECTION = "localservice/collection";

    /**
     * 本地服务点赞
     */
    public static final String LOCAL_SERVICE_LIKE = "localservice/like";

    /**
     * 本地服务评论列表
     */
    public static final String LOCAL_SERVICE_COMMENTS = "localservice/comments";

    /**
     * 本地服务评论
     *
     */
    public static final String LOCAL_SERVICE_PUBLISH_COMMENT = "localservice/publishComment";

    /**
     * 其它服务列表
     *
     */
    public static final String OTHER_SERVICE_LIST = "otherservice/lists";

    /**
     * 其它服务详情
     *
     */
    public static final String OTHER_SERVICE_DETAIL = "otherservice/detail";

    /**
     * 其它服务收藏
     *
     */
    public static final String OTHER_SERVICE_COLLECTION = "otherservice/collection";

    /**
     * 其它服务点赞
     *
     */
    public static final String OTHER_SERVICE_LIKE = "otherservice/like";

    /**
     * 其它服务评论列表
     *
     */
    public static final String OTHER_SERVICE_DETAIL_COMMENT = "otherservice/comments";

    /**
     * 其它服务评论
     *
     */
    public static final String OTHER_SERVICE_COMMENT = "otherservice/comments";

    /**
     * 其它服务发布评论
     *
     */
    public static final String OTHER_SERVICE_PUBLISH_COMMENT = "otherservice/publishComment";

    // =====================个人中心=======================

    /**
     * 我的话题
     *
     */
    public static final String USER_CITY = "user/cityPublishs";

    /**
     * 话题取消发布
     *
     */
    public static final String USER_DEL_CITY = "user/cityDel";

    /**
     * 个人信息
     */
    public static final String USER_INFO = "user/info";

    /**
     * 个人中心发布
     */
    public static final String USER_NOTE = "user/notePublishs";

    /**
     * 全部发布
     */
    public static final String USER_ALL_NOTE = "user/publishs";

    /**
     * 我的发布
     */
    public static final String USER_MARKET = "user/goodsPublishs";

    /**
     * 附近的人
     */
    public static final String USER_NEARBY = "user/nearby";

    /**
     * 我的优惠券列表
     *
     */
    public static final String USER_COUPON_LIST = "user/coupons";

    /**
     * 优惠券详情
     *
     */
    public static final String USER_COUPON_DETAIL = "user/couponDetail";

    /**
     * 我的推荐
     */
    public static final String USER_RECOMMEND = "user/recommend";

    /**
     * 认证详情
     *
     */
    public static final String USER_AUTH_DETAIL = "user/authDetail";

    /**
     * 商家认证
     *
     */
    public static final String USER_SELLER_AUTH = "user/sellerAuth";

    /**
     * 获取我的关注
     *
     */
    public static final String USER_ATTENTIONS = "user/attentions";

    /**
     * 拉黑用户
     *
     */
    public static final String USER_BLOCK = "user/blackUser";

    /**
     * 我的收藏
     */
    public static final String USER_COLLECTIONS = "user/collections";

    /**
     * 我的粉丝
     *
     */
    public static final String USER_FANS = "user/fans";

    /**
     * 用户获取新的关注数量
     *
     */
    public static final String USER_NEW_ATTENTION = "user/newFans";

    /**
     * 获取我收到的评论
     */
    public static final String USER_RECEIVE_COMMENT = "user/reviceComment";

    /**
     * 获取我受到的喜欢，收藏
     */
    public static final String USER_REVEIVE_COLLECTION_N_LIKE = "user/reviceCollectionAndLike";

    /**
     * 我收藏的和赞
     */
    public static final String USER_LIKES = "user/likes";

    /**
     * 获取当前用户所有消息的数量
     *
     */
    public static final String USER_MESSAGE_COUNT = "user/messageCount";

    /**
     * 便签删除
     */
    public static final String USER_DEL_NOTE = "user/noteDel";

    /**
     * 个人中心- 获取用户收到的关注消息数量和赞的消息数量
     *
     */
    public static final String USER_LIKE_MESSAGE_COUNT = "user/likeMessageCount";


    // =====================消息=======================

    /**
     * 获取聊天用户列表
     *
     */
    public static final String MESSAGE_CHAT_USER = "msg/chatUser";

    /**
     * 用户关注的消息
     *
     */
    public static final String MESSAGE_USER_ATTENTION = "msg/userAttention";

    /**
     * 获取系统消息
     *
     */
    public static final String SYSTEM_MESSAGE = "msg/sysmessages";

    /**
     * 关注此人
     *
     */
    public static final String ATTENTION = "msg/attention";

    /**
     * 取消关注此人
     *
     */
    public static final String CANCEL_ATTENTION = "msg/cancelattention";

    /**
     * 删除聊天消息
     *
     */
    public static final String MESSAGE_LIST_DELETE_CHAT_USER = "msg/delChatUser";

    /**
     * 消息详情发送聊天消息
     *
     */
    public static final String MESSAGE_DETAIL_CHAT_MESSAGE_SEND = "msg/chat";

    /**
     * 消息详情获取聊天消息
     *
     */
    public static final String MESSAGE_DETAIL_CHAT_MESSAGE = "msg/chatMessage";

    /**
     * 获取未读消息数量
     *
     */
    public static final String MSG_CHAT_NUM = "msg/chatNum";


    // =====================发布=======================

    /**
     * 发布便签
     */
    public static final String PUBLISH_NOTE = "publish/note";

    /**
     * 发布问题
     */
    public static final String PUBLISH_QUESTION = "publish/question";

    /**
     * 发布商品
     */
    public static final String PUBLISH_GOODS = "publish/goods";

    /**
     * 发布服務的链接
     */
    public static final String PUBLISH_LOCAL_SERVER = "publish/localServer";

    /**
     * 发布其它服務
     *
     */
    public static final String PUBLISH_OHTER_SERVICE = "publish/otherService";

    /**
     * 发布二手车
     */
    public static final String PUBLISH_SECOND_CAR = "publish/secondeCar";

    /**
     * 发布二手摩托
     */
    public static final String PUBLISH_MOTOR = "publish/motor";

    /**
     * 发布活动
     */
    public static final String PUBLISH_ACTIVITY = "publish/activity";

    /**
     * 发布停车位
     */
    public static final String PUBLISH_PARK = "publish/park";

    /**
     * 发布工作
     */
    public static final String PUBLISH_JOB = "publish/job";

    /**
     * 发布租房
     */
    public static final String PUBLISH_HOUSE_RENT = "publish/houseRent";

    /**
     * 求租房
     */
    public static final String PUBLISH_HOUSE_NEED = "publish/houseNeed";

    /**
     * 发布商家
     */
    public static final String PUBLISH_BUSINESS = "publish/business";

    // =====================设置=======================

    /**
     * 帮助反馈
     */
    public static final String SETTING_FEEDBACK = "setting/feedback";

    /**
     * 设置个人信息
     */
    public static final String SETTING_INFO = "setting/info";

    /**
     * 编辑用户头像
     */
    public static final String SETTING_EDIT_PORTRAIT = "setting/portraitEdit";

    /**
     * 编辑用户名字
     */
    public static final String SETTING_EDIT_NAME = "setting/nameEdit";

    /**
     * 编辑邮箱
     */
    public static final String SETTING_EDIT_EMAIL = "setting/emailEdit";

    /**
     * 编辑大学
     */
    public static final String SETTING_EDIT_COLLAGE = "setting/universityEdit";

    /**
     * 编辑城市
     */
    public static final String SETTING_EDIT_CITY = "setting/cityEdit";

    /**
     * 编辑自我介绍
     */
    public static final String SETTING_EDIT_INTRODUCTION = "setting/introduceEdit";

    /**
     * 编辑密码
     */
    public static final String SETTING_EDIT_PASSWORD = "setting/passwordEdit";

    /**
     * 检测旧电话
     */
    public static final String SETTING_CHECK_PHONE = "setting/oldMobileCheck";

    /**
     * 绑定新电话
     */
    public static final String SETTING_BIND_NEW_PHONE = "setting/newMobileBind";

    /**
     * 绑定第三方登录
     */
    public static final String SETTING_BIND_THIRD = "setting/thirdBind";

    // =====================其他接口=======================

    /**
     * 获取验证码
     */
    public static final String GET_VCODE = "common/getVcode";

    /**
     * 修改设置操作接口
     */
    public static final String settingEdit = "setting/settingEdit";

    /**
     * 验证码校验
     */
    public static final String CHECK_VCODE = "common/checkVcode";

    /**
     * 上传文件
     */
    public static final String UPLOAD_FILE = "common/fileUpload";

    /**
     * 推送设置
     */
    public static final String pushSetting = "setting/pushSetting";

    /**
     * 邀请码验证
     */
    public static final String VALID_INVITE_CODE = "common/validInviteCode";

    /**
     * 检测邮箱地址的有效性
     */
    public static final String CHECKED_EMAIL = "auth/checkEmail";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD = "auth/forgetPassword";

    /**
     * 获取标签热点数
     */
    public static final String TOPIC_ARTICLE = "common/tagNum";

    /**
     * 热点数据搜索
     */
    public static final String SEARCH_LABEL = "common/searchLabel";

    /**
     * 创建标签
     */
    public static final String CREATE_LABEL = "common/createLabel";

    /**
     * 解析通讯录手机号码
     */
    public static final String MOBILE_FRIENDS = "auth/mobileFriends";

    /**
     * 获取默认标签
     */
    public static final String RECOMMEND_LABELS = "common/recommendLabels";

    /**
     * 获取热点标签
     */
    public static final String GET_HOT_LABEL = "common/hotLabel";

    /**
     * 根据名字搜索用户
     */
    public static final String SEARCH_USER = "common/searchUser";

    /**
     * 获取城市列表
     */
    public static final String CITIES = "common/citys";

    /**
     * 获取国际电话区号
     */
    public static final String COUNTRY_CODE = "common/countrycode";

    /**
     * 大学列表
     */
    public static final String UNIVERSITIES = "common/universitys";

    /**
     * 获取加载页面
     */
    public static final String LOADING = "common/loading";

    /**
     * 上传推送
     */
    public static final String UPLOAD_PUSH = "common/uploadDeviceToken";

    /**
     * 清理推送
     */
    public static final String CLEAR_DEV_TOKEN = "common/clearDeviceToken";

    /**
     * 获取字典
     */
    public static final String GET_DICTIONARY = "common/dictionary";

    /**
     * Holds the same path as UPLOAD_PUSH, so the two names are interchangeable today; editing only
     * one of them makes them reach different endpoints.
     */
    public static final String UPLOAD_DEV_TOKEN = "common/uploadDeviceToken";

    /**
     * Holds the same path as CLEAR_DEV_TOKEN, with the same pairing rule as the upload-token names
     * above.
     */
    public static final String CLEAR_DEVICE_TOKEN = "common/clearDeviceToken";

    /**
     * 举报
     */
    public static final String REPORT = "common/report";

    /**
     * 获取下级目录的接口
     *
     */
    public static final String GET_CATEGORY_LIST = "city/categoryList";

    /**
     * 租房列表点赞
     *
     */
    public static final String LIKE_HOUSE_RENT = "houserent/like";

    /**
     * 求租房详情
     *
     */
    public static final String HOUSE_NEED_DETAIL = "houseneed/detail";

    /**
     * 求租房评论
     *
     */
    public static final String HOUSE_NEED_PUBLISH_COMMENT = "houseneed/publishComment";


    /**
     * 求租房列表
     *
     */
    public static final String HOUSE_NEED_LIST = "houseneed/lists";

    /**
     * 求租房点赞
     *
     */
    public static final String LIKE_HOUSE_NEED = "houseneed/like";

    /**
     * 求租房点赞
     *
     */
    public static final String HOUSE_NEED_LIKE = "houseneed/like";

    /**
     * 本地服务点赞
     *
     */
    public static final String LIKE_SERVICE = "localservice/like";

    /**
     * 二手车点赞
     *
     */
    public static final String LIKE_SECONDER_CAR = "secondcar/like";

    /**
     * 工作点赞
     *
     */
    public static final String LIKE_JOB = "job/like";

    /**
     * 二手摩托点赞
     *
     */
    public static final String LIKE_MOTOR = "motor/like";

    /**
     * 停车场点赞
     *
     */
    public static final String LIKE_PARK = "park/like";

    /**
     * 活动点赞
     *
     */
    public static final String LIKE_ACTIVITY = "activity/like";

    /**
     * 求租房评论列表
     *
     */
    public static final String HOUSE_NEED_COMMENTS = "houseneed/comments";

    /**
     * 求租房收藏
     *
     */
    public static final String HOUSE_NEED_COLLECTION = "houseneed/collection";

    /**
     * 商家点赞
     *
     */
    public static final String LIKE_BUSINESS = "business/like";

    /**
     * 家具
     */
    public static final String HOUSE_FURNITURE = "house/furniture";

    /**
     * 房屋类型
     */
    public static final String HOUSE_TYPE = "house/type";

    /**
     * 设备设施
     */
    public static final String HOUSE_FACILITIES = "house/facilities";

    /**
     * 文件上传类型: 便签
     */
    public static final int FILE_TYPE_NOTE = 1;

    /**
     * 文件上传类型: 问答
     */
    public static final int FILE_TYPE_QUESTION = 2;

    /**
     * 文件上传类型: 市集
     */
    public static final int FILE_TYPE_MARKET = 3;

    /**
     * 文件上传类型: 城市
     */
    public static final int FILE_TYPE_CITY = 4;

    /**
     * 文件上传类型: 个人中心
     */
    public static final int FILE_TYPE_USER_CENTER = 5;

    // =====================request parameter=======================

    /**
     * Android设备
     */
    public static final int DEV_TYPE_ANDROID = 2;

    /**
     * QQ登录
     */
    public static final int LOGIN_WITH_QQ = 1;

    /**
     * 微信登录
     */
    public static final int LOGIN_WITH_WECHAT = 2;

    /**
     * 微博登录
     */
    public static final int LOGIN_WITH_WEIBO = 3;

    /**
     * 距离无限制
     */
    public static final int DISTANCE_UNLIMITED = 0;

    /**
     * 一个月
     */
    public static final int A_MONTH = 4;

    /**
     * 一周
     */
    public static final int A_WEEK = 3;

    /**
     * 三天
     */
    public static final int DATE_THREE_DAY = 2;

    /**
     * 时间不限制
     */
    public static final int DATE_UNLIMITED = 5;

    /**
     * 一天
     */
    public static final int ONE_DAY = 1;

    /**
     * 普通
     */
    public static final int HOUSE_ATTR_PERSONAL = 0;

    /**
     * 中介
     */
    public static final int HOUSE_ATTR_MIDDLE = 1;

    /**
     * TRUE
     */
    public static final int TRUE = 1;

    /**
     * 按时间排序
     */
    public static final int SORT_BY_TIME = 1;

    /**
     * 国家代码字典
     */
    public static final int DICTIONARY_CODE_COUNTRY_CODE = 1006;

    /**
     * 汽车座位字典
     */
    public static final int DICTIONARY_CODE_CAR_SEAT = 1003;

    /**
     * 汽车类型字典
     */
    public static final int DICTIONARY_CODE_CAR_TYPE = 1002;

    /**
     * 汽车颜色字典
     */
    public static final int DICTIONARY_CODE_CAR_COLOR = 1004;

    /**
     * 用户级别
     */
    public static final int DICTIONARY_CODE_USER_LEVEL = 1005;

    /**
     * 车位出租价格类型
     */
    public static final int DICTIONARY_CODE_PAR_RENT_DAY = 1007;

    /**
     * 住房出租价格类型
     */
    public static final int DICTIONARY_CODE_HOUSE_RENT_DAY = 1008;

    /**
     * 价格类型: 每天
     */
    public static final int PRICE_TYPE_DAY = 0;

    /**
     * 价格类型: 每月
     */
    public static final int PRICE_TYPE_MONTH = 1;

    /**
     * 登录注册验证码
     */
    public static final int VCODE_QUICK_LOGIN = 1;

    /**
     * 忘记密码验证码
     */
    public static final int VCODE_FORGOT_PWD = 2;

    /**
     * 验证旧有手机
     */
    public static final int VCODE_OLD_PHONE = 3;

    /**
     * 验证新手机的验证码
     */
    public static final int VCODE_NEW_PHONE = 4;

    /**
     * QQ的验证码
     */
    public static final int VCODE_QQ = 5;

    /**
     * 微信的验证码
     */
    public static final int VCODE_WECHAT = 6;

    /**
     * 微博的验证码
     */
    public static final int VCODE_WEIBO = 7;

    /**
     * 聊天用户列表
     */
    public static final String chatUser = "msg/chatUser";

    /**
     * 首页关注列表
     */
    public final static String HOME_PAGE_ATTENTION = "home/attendList";

    /**
     * 推荐话题
     *
     */
    public final static String HOME_TOPIC = "home/recommendTag";

    /**
     * 话题列表
     *
     */
    public final static String TOPIC_LIST = "home/tags";

    /**
     * 邮箱注册协议
     *
     */
    public final static String AGREEMENT_REGISTER = "https://appserver.example/agreement/registration";

    /**
     * 隐私条件
     *
     */
    public final static String AGREEMENT_PRIVACY = "https://appserver.example/agreement/privacy";

    /**
     * Relative like the other home/ paths, unlike the two full agreement addresses declared just
     * before it.
     */
    public final static String HOME_NEWS = "home/news";

    /**
     * NOTE, MARKET and QUESTION, together with CITY further down, take 1, 3, 4 and 2, so the four
     * fill 1 to 4 with no gaps. They do not follow the FILE_TYPE_ numbering. NOTE and MARKET agree
     * with it (1 and 3), but QUESTION is 4 here against FILE_TYPE_QUESTION 2, and CITY is 2
     * against FILE_TYPE_CITY 4. A value from one set cannot be passed where the other is expected
     * without an explicit mapping.
     */
    public static final int NOTE = 1;
    /**
     * MARKET is 3 while REPORT_MARKET below is 2; of these content codes, only NOTE keeps its
     * number as a report kind.
     */
    public static final int MARKET = 3;
    /**
     * QUESTION is 4, the same number as REPORT_LOCAL_SERVICE and CITY_PARK, so the int alone never
     * tells which set a value came from.
     */
    public static final int QUESTION = 4;

    /**
     * The report kinds run from 1 to 13 with no gaps or repeats, so a bounds check of 1 through 13
     * accepts exactly the defined kinds. They form their own numbering. REPORT_NOTE is the only
     * one that equals a same-named code elsewhere in this class; the rest have to be mapped
     * explicitly from content or city codes.
     */
    public static final int REPORT_NOTE = 1;
    public static final int REPORT_MARKET = 2;
    /**
     * REPORT_QUESTION is 3, which among the content codes above is MARKET.
     */
    public static final int REPORT_QUESTION = 3;
    /**
     * REPORT_LOCAL_SERVICE is 4 while CITY_LOCAL_SERVICE is 1, and 4 among the city sections is
     * CITY_PARK, so passing a section code straight in as a report kind names a different kind.
     */
    public static final int REPORT_LOCAL_SERVICE = 4;
    /**
     * REPORT_SECOND_HAND_CAR is 5, whereas CITY_SECOND_CAR is 8.
     */
    public static final int REPORT_SECOND_HAND_CAR = 5;
    /**
     * REPORT_ACTIVITY is 6, whereas CITY_ACTIVITY is 5.
     */
    public static final int REPORT_ACTIVITY = 6;
    /**
     * REPORT_BUSINESS is 7, one above CITY_BUSINESS (6) and equal to CITY_JOB.
     */
    public static final int REPORT_BUSINESS = 7;
    /**
     * REPORT_PARKING is 8, whereas CITY_PARK is 4.
     */
    public static final int REPORT_PARKING = 8;
    /**
     * Jobs carry three different numbers across the sets: REPORT_JOBS 9, CITY_JOB 7 and
     * CITY_CLASSIFY_JOB 5.
     */
    public static final int REPORT_JOBS = 9;
    /**
     * REPORT_RENT_HOUSE and REPORT_NEED_HOUSE (10 and 11) stay adjacent like CITY_HOUSE_RENT and
     * CITY_HOUSE_NEED (2 and 3), but they are offset by 8, not equal.
     */
    public static final int REPORT_RENT_HOUSE = 10;
    public static final int REPORT_NEED_HOUSE = 11;
    /**
     * REPORT_OTHERS is 12, whereas CITY_OTHER_SERVICE below is 9.
     */
    public static final int REPORT_OTHERS = 12;
    /**
     * REPORT_URL is the highest report kind, 13, and no other int set here has a same-named code.
     */
    public static final int REPORT_URL = 13;


    /**
     * CITY belongs with NOTE, MARKET and QUESTION above, not with the CITY_ section codes that
     * follow. It has the same number, 2, as CITY_HOUSE_RENT, yet the two names stand for different
     * sets.
     */
    public static final int CITY = 2;
    /**
     * The city sections use 0 through 9, ten values with no gaps, with CITY_ALL at 0. Since 0 is
     * also what an unassigned int field holds in Java, a section field that was never set reads as
     * CITY_ALL.
     */
    public static final int CITY_ALL = 0;
    public static final int CITY_LOCAL_SERVICE = 1;
    public static final int CITY_HOUSE_RENT = 2;
    public static final int CITY_HOUSE_NEED = 3;
    public static final int CITY_PARK = 4;
    public static final int CITY_ACTIVITY = 5;
    public static final int CITY_BUSINESS = 6;
    public static final int CITY_JOB = 7;
    public static final int CITY_SECOND_CAR = 8;
    /**
     * The sections span CITY_ALL through CITY_OTHER_SERVICE inclusive, so 9 is the largest valid
     * section value.
     */
    public static final int CITY_OTHER_SERVICE = 9;

    /**
     * The CITY_CLASSIFY_ codes are a separate set. House rent (2) and business (6) equal
     * CITY_HOUSE_RENT and CITY_BUSINESS, but job is 5 here against CITY_JOB 7, and 5 among the
     * sections is CITY_ACTIVITY. Passing CITY_JOB where a classify code is expected therefore
     * gives 7, which no CITY_CLASSIFY_ constant names.
     */
    public static final int CITY_CLASSIFY_HOUSE_RENT = 2;
    public static final int CITY_CLASSIFY_JOB = 5;
    public static final int CITY_CLASSIFY_BUSINESS = 6;


    // =====================网络返回码=======================
    public static final int CODE_SUCCEED = 1;
    /**
     * CODE_OK is 200 and CODE_SUCCEED is 1. They are distinct values, so a check against one does
     * not accept the other.
     */
    public static final int CODE_OK = 200;

    /**
     * Together with the success codes, all eight reply codes in this block are distinct (-200, 0,
     * 1, 100, 110, 200, 201, 404), so a switch over them can give each its own case.
     */
    public static final int CODE_USER_UNREGISTER = 100;
    public static final int CODE_USER_NOT_FOUND = 110;
    /**
     * 201 sits directly after CODE_OK, so a range test such as code >= 200 would take it in along
     * with 404.
     */
    public static final int CODE_NONE_NEARBY_PEOPLES = 201;
    /**
     * CODE_NETWORK_ERROR is 0, the value an unassigned int field holds in Java, so a code that was
     * never set reads as this error rather than as success.
     */
    public static final int CODE_NETWORK_ERROR = 0;
    /**
     * The only negative reply code; it differs from CODE_OK only in sign.
     */
    public static final int CODE_USER_OFFLINE = -200;
    /**
     * CODE_OK (200) and this code (404) share their numbers with the HTTP statuses OK and Not
     * Found.
     */
    public static final int CODE_RESOURCE_NOT_FOUND = 404;

    // 热门 最新 距离
    public static final int SORT_MOST_POPULAR = 2;
    /**
     * The sort codes run 1 to 3 in the order latest, most popular, distance, not in the order they
     * are declared. SORT_LATEST also equals SORT_BY_TIME (1) from the request-parameter block, so
     * both names send the same value.
     */
    public static final int SORT_LATEST = 1;
    /**
     * SORT_DISTANCE is 3, whereas DISTANCE_UNLIMITED in the parameter block is 0, so the two
     * cannot be swapped.
     */
    public static final int SORT_DISTANCE = 3;

    /**
     * FOLLOWED, HAVE_MORE, TRUE and CODE_SUCCEED all hold 1. A single switch cannot give two of
     * them separate cases, because the case labels would repeat, which Java rejects at compile
     * time.
     */
    public static final int FOLLOWED = 1;

    /**
     * HAVE_MORE is 1 like FOLLOWED, so the two can only be told apart by which field they are
     * compared against, never by value.
     */
    public static final int HAVE_MORE = 1;
}
