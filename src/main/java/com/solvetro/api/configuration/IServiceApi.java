/*
 * Declares the app's HTTP endpoints as a stateless Retrofit service interface. GET methods send
 * the caller's parameter map as URL query parameters, form-encoded POST methods send it as form
 * fields, and the two upload methods send a caller-built body unchanged. Every method except
 * uploadFile returns an RxJava Observable, so a request goes out only when something subscribes.
 * Most responses are decoded as a BaseResult envelope around a typed payload. Methods with a @Url
 * parameter let the caller choose the path at runtime, and several paths are declared more than
 * once so that one response can be read into different types.
 */
package com.solvetro.api.configuration;

import com.solvetro.api.result.CategoryListResult;
import com.solvetro.api.result.MineInfoResult;
import com.solvetro.api.result.TagsResult;
import com.solvetro.api.result.auth.MobileUsersResult;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.api.result.common.AtUserResult;
import com.solvetro.api.result.common.CityCollageResult;
import com.solvetro.api.result.common.CountryCodeResult;
import com.solvetro.api.result.common.GetCodeResult;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.api.result.common.LabelListResult;
import com.solvetro.api.result.common.LoadingResult;
import com.solvetro.api.result.common.NearbyRecommendResult;
import com.solvetro.api.result.common.PublishCommentResult;
import com.solvetro.api.result.common.UniversityListResult;
import com.solvetro.api.result.common.UniversityResult;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.api.result.discovery.city.ActivitiesResult;
import com.solvetro.api.result.discovery.city.ActivityDetailResult;
import com.solvetro.api.result.discovery.city.BusinessDetailResult;
import com.solvetro.api.result.discovery.city.BusinessResult;
import com.solvetro.api.result.discovery.city.CarDetailResult;
import com.solvetro.api.result.discovery.city.CarResult;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.api.result.discovery.city.HouseNeedDetailResult;
import com.solvetro.api.result.discovery.city.HouseNeedResult;
import com.solvetro.api.result.discovery.city.HouseRentDetailResult;
import com.solvetro.api.result.discovery.city.HouseRentResult;
import com.solvetro.api.result.discovery.city.JobDetailsResult;
import com.solvetro.api.result.discovery.city.JobResult;
import com.solvetro.api.result.discovery.city.LocalServiceDetailResult;
import com.solvetro.api.result.discovery.city.LocalServiceLikeResult;
import com.solvetro.api.result.discovery.city.LocalServiceResult;
import com.solvetro.api.result.discovery.city.OtherDetailResult;
import com.solvetro.api.result.discovery.city.OtherResult;
import com.solvetro.api.result.discovery.city.ParkResult;
import com.solvetro.api.result.discovery.city.ParkingDetailResult;
import com.solvetro.api.result.discovery.market.MarketCommentResult;
import com.solvetro.api.result.discovery.market.MarketDetailResult;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.api.result.discovery.market.MarketRelativeResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.api.result.discovery.note.NoteDetailResult;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.api.result.discovery.note.NoteRelativeResult;
import com.solvetro.api.result.discovery.question.AllAnswerIdResult;
import com.solvetro.api.result.discovery.question.AnswerDetailResult;
import com.solvetro.api.result.discovery.question.AnswerListResult;
import com.solvetro.api.result.discovery.question.QuestionCommentResult;
import com.solvetro.api.result.discovery.question.QuestionDetailResult;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.api.result.home.GetHomeInfoResult;
import com.solvetro.api.result.home.HomeNoteResult;
import com.solvetro.api.result.home.HotKeyResult;
import com.solvetro.api.result.home.NewsResult;
import com.solvetro.api.result.message.ChatUsersResult;
import com.solvetro.api.result.message.NewAttentionResult;
import com.solvetro.api.result.message.ReceiveCommentResult;
import com.solvetro.api.result.message.ReceiveMessageResult;
import com.solvetro.api.result.message.SystemMessageResult;
import com.solvetro.api.result.mine.AttentionAndLikeResult;
import com.solvetro.api.result.mine.CertificationResult;
import com.solvetro.api.result.mine.CouponDetailResult;
import com.solvetro.api.result.mine.CouponListResult;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.api.result.publish.CarBrandResult;
import com.solvetro.api.result.publish.CarModelListResult;
import com.solvetro.api.result.publish.EducationListResult;
import com.solvetro.api.result.publish.FacilitiesResult;
import com.solvetro.api.result.publish.FurnitureResult;
import com.solvetro.api.result.publish.HouseTypeResult;
import com.solvetro.api.result.publish.WelfareResult;
import com.solvetro.api.result.setting.PushSettingResult;
import com.solvetro.api.result.setting.SettingInfoResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.FilterBean;
import com.solvetro.bean.NoteTagsBean;
import com.solvetro.bean.home.HomePageAttentionBean;
import com.solvetro.bean.home.HomePageCityBean;
import com.solvetro.bean.home.HomePageTopicBean;
import com.solvetro.bean.home.MotorbikeBean;
import com.solvetro.bean.home.NumBean;
import com.solvetro.bean.home.PublicBean;
import com.solvetro.bean.home.QuestionRecommendBean;
import com.solvetro.bean.home.SubclassTitleImageBean;
import com.solvetro.bean.home.TopicListBean;
import com.solvetro.bean.message.ChatBean;
import com.solvetro.bean.message.ChatDetailBean;
import com.solvetro.bean.message.MessageBean;
import com.solvetro.bean.mine.MessageCountBean;
import com.solvetro.bean.mine.PersonalHomePageAllNoteBean;
import com.solvetro.bean.mine.PersonalHomePageMarketBean;
import com.solvetro.bean.mine.PersonalHomePageNoteBean;
import com.solvetro.bean.mine.PersonalHomePageQuestionBean;
import com.solvetro.bean.mine.PersonalHomePageSameCityBean;
import com.solvetro.bean.mine.UnreadMessageBean;
import com.solvetro.wxapi.WXEntryActivity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations at runtime, so every method here must
 * keep a valid HTTP annotation and parameter annotations. Fixed paths have no leading slash, so
 * they are appended to the base URL's path rather than replacing it. This resolves as intended
 * only when the base URL ends with a slash. Map values are turned into strings by the configured
 * string converter. Retrofit throws when a query or field map holds a null key or value. The
 * Observable return types work only if an RxJava 2 call adapter is registered on the Retrofit
 * instance.
 */
public interface IServiceApi {

    /**
     * 获取筛选项关键字
     *
     * @param fields 参数列表
     * @return BaseResult
     */
    @GET("common/dictionary")
    Observable<BaseResult<FilterBean>> getFilterDictionaryCode(@QueryMap Map<String, Object> fields);

    /**
     * 获取筛选项中房型
     *
     * @param fields fields
     * @return BaseResult
     */
    @GET("house/type")
    Observable<BaseResult<FilterBean>> getFilterHouseType(@QueryMap Map<String, Object> fields);

    /**
     * 第三方登录
     *
     * @param url    请求地址
     * @param fields 参数列表
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<UserInfoResult>> bindThirdLogin(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * 快速登录
     *
     * @param url    请求地址
     * @param fields 参数列表
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<UserInfoResult>> quickLogin(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * 发送短信验证码
     *
     * @param fields 参数列表
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("common/getVcode")
    Observable<BaseResult<String>> getVCode(@FieldMap Map<String, Object> fields);

    /**
     * 获取首页顶端消息
     *
     * @param fields 公共参数
     * @return BaseResult
     */
    @GET("home/news")
    Observable<BaseResult<NewsResult>> getNews(@QueryMap Map<String, Object> fields);

    /**
     * 获取热搜词
     *
     * @param fields 参数列表
     * @return BaseResult<HotKeyResult>
     */
    @GET("home/hotKey")
    Observable<BaseResult<HotKeyResult>> getHotKey(@QueryMap Map<String, Object> fields);


    /**
     * 获取首页主页信息
     *
     * @param fields 公共参数
     * @return BaseResult
     */
    @GET("home/info")
    Observable<BaseResult<GetHomeInfoResult>> getHomeInfo(@QueryMap Map<String, Object> fields);

    /**
     * 提交数据
     *
     * @param url    请求地址
     * @param fields 参数列表
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> postData(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * The caller's map is sent as query parameters unchanged, and the payload is decoded as
     * NumBean. This method and the next five make up the home-screen requests.
     */
    @GET("common/tagNum")
    Observable<BaseResult<NumBean>> getTopicArticleNum(@QueryMap Map<String, Object> fields);

    @GET("home/tags")
    Observable<BaseResult<TopicListBean>> getTopicList(@QueryMap Map<String, Object> fields);

    /**
     * Reads the attention list for the home page; like its neighbours, it adds no parameters
     * beyond what the caller puts in the map.
     */
    @GET("home/attendList")
    Observable<BaseResult<HomePageAttentionBean>> getHomePageAttentionList(@QueryMap Map<String, Object> fields);

    /**
     * Uses the city path prefix but is decoded as HomePageCityBean, not as the CityResult used by
     * getAllCity.
     */
    @GET("city/home")
    Observable<BaseResult<HomePageCityBean>> getHomePageCityList(@QueryMap Map<String, Object> fields);

    /**
     * Takes no map, so this request carries no query parameters from the caller at all; any
     * parameter it needs must come from elsewhere in the client.
     */
    @GET("home/recommendTag")
    Observable<BaseResult<HomePageTopicBean>> getHomeTopic();

    @GET("home/recommendNote")
    Observable<BaseResult<HomeNoteResult>> getHomeNote(@QueryMap Map<String, Object> fields);

    /**
     * Decodes into the discovery city CityResult imported above, which is a different class from
     * the common CityResult returned by getCityList.
     */
    @GET("city/lists")
    Observable<BaseResult<CityResult>> getAllCity(@QueryMap Map<String, Object> fields);

    /**
     * This method and the next two form the question flow: list, then detail, then that question's
     * comments, each driven only by the keys the caller puts in the map.
     */
    @GET("question/list")
    Observable<BaseResult<QuestionListResult>> getQuestionList(@QueryMap Map<String, Object> fields);

    @GET("question/detail")
    Observable<BaseResult<QuestionDetailResult>> getQuestionDetail(@QueryMap Map<String, Object> fields);

    @GET("question/comments")
    Observable<BaseResult<QuestionCommentResult>> getQuestionComments(@QueryMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<LoadingResult>> getLoadingData(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * Generic comment reader for any path whose response fits NoteCommentResult. getNoteComments,
     * getMotorComment and getOtherServiceComments decode into the same type.
     */
    @GET
    Observable<BaseResult<NoteCommentResult>> getComments(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * This method and the next two cover answers to a question. They fetch all answer ids, one
     * answer's detail, or a page of answers, and the caller's map decides which question or answer
     * is meant.
     */
    @GET("question/allAnswerId")
    Observable<BaseResult<AllAnswerIdResult>> getAllAnswerId(@QueryMap Map<String, Object> fields);

    @GET("question/answerDetail")
    Observable<BaseResult<AnswerDetailResult>> getAnswerDetail(@QueryMap Map<String, Object> fields);

    @GET("question/answerLists")
    Observable<BaseResult<AnswerListResult>> getAnswerList(@QueryMap Map<String, Object> fields);

    /**
     * This method and the next two share LabelListResult, so a change to that class affects hot,
     * recommended and searched labels together.
     */
    @GET("common/hotLabel")
    Observable<BaseResult<LabelListResult>> getHotLabel(@QueryMap Map<String, Object> fields);

    @GET("common/recommendLabels")
    Observable<BaseResult<LabelListResult>> getLabels(@QueryMap Map<String, Object> fields);

    @GET("common/searchLabel")
    Observable<BaseResult<LabelListResult>> searchLabel(@QueryMap Map<String, Object> fields);

    /**
     * Results are decoded as AtUserResult, the shape used when looking up users to mention.
     */
    @GET("common/searchUser")
    Observable<BaseResult<AtUserResult>> searchUser(@QueryMap Map<String, Object> fields);

    /**
     * Returns the profile payload as MineInfoResult. The form-POST getUserInfo further down
     * decodes UserInfoResult instead.
     */
    @GET("user/info")
    Observable<BaseResult<MineInfoResult>> getMineInfo(@QueryMap Map<String, Object> fields);

    /**
     * Note list and related-note list; getMineNote and getPersonalHomePageNote read user-scoped
     * notes from other paths.
     */
    @GET("note/lists")
    Observable<BaseResult<NoteListResult>> getNoteList(@QueryMap Map<String, Object> fields);

    @GET("note/relativeLists")
    Observable<BaseResult<NoteRelativeResult>> getNoteRelativeList(@QueryMap Map<String, Object> fields);

    /**
     * Same path as getFilterDictionaryCode, but the body is decoded as GetCodeResult instead of
     * FilterBean. A change to this endpoint's response has to be matched in both classes.
     */
    @GET("common/dictionary")
    Observable<BaseResult<GetCodeResult>> getDictionaryCode(@QueryMap Map<String, Object> fields);

    @GET("note/detail")
    Observable<BaseResult<NoteDetailResult>> getNoteDetails(@QueryMap Map<String, Object> fields);

    /**
     * Raw BaseResult leaves the payload type undeclared, so the converter gets no element type for
     * it. Only the envelope fields are typed for callers.
     */
    @GET
    Observable<BaseResult> getData(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * Same signature and behaviour as postData: a form POST to a caller-chosen URL with a raw
     * BaseResult response. Either one can be used for fire-and-forget actions.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> post(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Same request shape as publishComments. The two differ only in decoding the reply as
     * NoteCommentResult here versus PublishCommentResult there.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<NoteCommentResult>> publishComment(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Observable<BaseResult<PublishCommentResult>> publishComments(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Fully qualified because the simple name CityResult already refers to the imported discovery
     * type. Replacing this with the short name would silently switch the payload class.
     */
    @GET("common/citys")
    Observable<BaseResult<com.solvetro.api.result.common.CityResult>> getCityList(@QueryMap Map<String, Object> fields);

    /**
     * No BaseResult wrapper, so CategoryListResult itself must model the whole response body,
     * envelope fields included.
     */
    @GET
    Observable<CategoryListResult> getCategory(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * Coupon list and single-coupon detail; which coupon the detail call returns depends only on
     * the keys the caller supplies.
     */
    @GET("user/coupons")
    Observable<BaseResult<CouponListResult>> getCoupnList(@QueryMap Map<String, Object> fields);

    @GET("user/couponDetail")
    Observable<BaseResult<CouponDetailResult>> getCouponDetails(@QueryMap Map<String, Object> fields);

    /**
     * This method and the next two are lookups whose path the caller supplies, each with a fixed
     * payload type. getUniversities below uses a fixed path and a different result class.
     */
    @GET
    Observable<BaseResult<UniversityResult>> getUniversityList(@Url String url, @QueryMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<CityCollageResult>> getCityCollageList(@Url String url, @QueryMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<CountryCodeResult>> getCountryCode(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * Like getCategory, this returns TagsResult directly with no BaseResult envelope.
     */
    @GET("user/label")
    Observable<TagsResult> getUserLabel(@QueryMap Map<String, Object> fields);

    /**
     * A form POST rather than a GET, so the map travels in the request body. That suits larger
     * inputs that would make a query string long.
     */
    @FormUrlEncoded
    @POST("auth/mobileFriends")
    Observable<BaseResult<MobileUsersResult>> getMobileFriends(@FieldMap Map<String, Object> fields);

    /**
     * Decoded as NearbyRecommendResult; the caller's map alone shapes which users are recommended.
     */
    @GET("user/recommend")
    Observable<BaseResult<NearbyRecommendResult>> getRecommendFriends(@QueryMap Map<String, Object> fields);

    /**
     * A form POST to a caller-chosen URL that returns UserInfoResult, the same payload type as the
     * two login methods above.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<UserInfoResult>> getUserInfo(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Classification by caller-chosen path. getCityClassify reads the same ClassifyResult from the
     * fixed city/classifys path.
     */
    @GET
    Observable<BaseResult<ClassifyResult>> getClassify(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * Each city section follows the same list and detail pattern, with a GET per path and a
     * section-specific result class. This pattern repeats for second-hand cars, jobs, activities,
     * market, other services, houses and parking below.
     */
    @GET("business/lists")
    Observable<BaseResult<BusinessResult>> getBusinessList(@QueryMap Map<String, Object> fields);

    @GET("business/detail")
    Observable<BaseResult<BusinessDetailResult>> getBusinessDetail(@QueryMap Map<String, Object> fields);

    /**
     * Both this method and getAllNote decode into AttentionAndLikeResult; here the caller picks
     * the path.
     */
    @GET
    Observable<BaseResult<AttentionAndLikeResult>> getAttentionOrLike(@Url String url, @QueryMap Map<String, Object> fields);

    @GET("localservice/lists")
    Observable<BaseResult<LocalServiceResult>> getLocalServiceList(@QueryMap Map<String, Object> fields);

    /**
     * Same path as getPersonalHomePageAllNote, read into AttentionAndLikeResult instead of
     * PersonalHomePageAllNoteBean.
     */
    @GET("user/publishs")
    Observable<BaseResult<AttentionAndLikeResult>> getAllNote(@QueryMap Map<String, Object> fields);

    @GET("secondcar/lists")
    Observable<BaseResult<CarResult>> getCarList(@QueryMap Map<String, Object> fields);

    @GET("secondcar/detail")
    Observable<BaseResult<CarDetailResult>> getCarDetail(@QueryMap Map<String, Object> fields);

    @GET("job/lists")
    Observable<BaseResult<JobResult>> getJobList(@QueryMap Map<String, Object> fields);

    /**
     * Car brand then model lookup. The motor brand and model methods reuse CarBrandResult and
     * CarModelListResult for motorcycles.
     */
    @GET("secondcar/brand")
    Observable<BaseResult<CarBrandResult>> getCarBrand(@QueryMap Map<String, Object> fields);

    @GET("secondcar/model")
    Observable<BaseResult<CarModelListResult>> getCarModels(@QueryMap Map<String, Object> fields);

    @GET("house/facilities")
    Observable<BaseResult<FacilitiesResult>> getFacilities(@QueryMap Map<String, Object> fields);

    @GET("house/furniture")
    Observable<BaseResult<FurnitureResult>> getFurniture(@QueryMap Map<String, Object> fields);

    /**
     * Raw BaseResult again, so only the envelope of the reply is typed.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> sendMessage(@Url String url, @FieldMap Map<String, Object> fields);

    @POST("common/fileUpload")
    Observable<BaseResult<ImageUploadResult>> uploadFiles(@Body RequestBody requestBody);

    /**
     * Same endpoint as uploadFiles but returns a Retrofit Call. execute() blocks the calling
     * thread, so on Android it must run off the main thread; enqueue() runs it asynchronously. A
     * Call can be executed only once, so use clone() to retry.
     */
    @POST("common/fileUpload")
    Call<BaseResult<ImageUploadResult>> uploadFile(@Body RequestBody requestBody);

    @GET("common/universitys")
    Observable<BaseResult<UniversityListResult>> getUniversities(@QueryMap Map<String, Object> fields);

    @GET("job/educational")
    Observable<BaseResult<EducationListResult>> getEducation(@QueryMap Map<String, Object> fields);

    /**
     * Same path as getFilterHouseType, decoded as HouseTypeResult instead of FilterBean.
     */
    @GET("house/type")
    Observable<BaseResult<HouseTypeResult>> getHouseType(@QueryMap Map<String, Object> fields);

    /**
     * Decoded as SubclassTitleImageBean, the header image payload for a subclass page.
     */
    @GET("common/homePic")
    Observable<BaseResult<SubclassTitleImageBean>> getSubclassPic(@QueryMap Map<String, Object> fields);

    /**
     * One of three comment readers that share NoteCommentResult, alongside the URL-driven
     * getOtherServiceComments and the motor comments method.
     */
    @GET("note/comments")
    Observable<BaseResult<NoteCommentResult>> getNoteComments(@QueryMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<NoteCommentResult>> getOtherServiceComments(@Url String url, @QueryMap Map<String, Object> fields);

    @GET("motor/comments")
    Observable<BaseResult<NoteCommentResult>> getMotorComment(@QueryMap Map<String, Object> fields);

    /**
     * Motorcycle brand and model reuse the car result classes, so these endpoints must return the
     * same shape as the car endpoints.
     */
    @GET("motor/brand")
    Observable<BaseResult<CarBrandResult>> getMotorBrand(@QueryMap Map<String, Object> fields);

    @GET("motor/model")
    Observable<BaseResult<CarModelListResult>> getMotorModel(@QueryMap Map<String, Object> fields);

    /**
     * Decoded as UnreadMessageBean; getMineLikeMessageCount reads a related count from a separate
     * path into MessageCountBean.
     */
    @GET("user/messageCount")
    Observable<BaseResult<UnreadMessageBean>> getMineMessageCount(@QueryMap Map<String, Object> fields);

    /**
     * Chat history is fetched by form POST to a caller-chosen URL rather than by GET.
     * getMessageChatUser and deleteMessageChatUser below follow the same pattern.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult<ChatDetailBean>> getMessage(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * System messages and received comments are plain GETs with fixed paths and typed payloads.
     */
    @GET("msg/sysmessages")
    Observable<BaseResult<SystemMessageResult>> getSystemMessage(@QueryMap Map<String, Object> fields);

    @GET("user/reviceComment")
    Observable<BaseResult<ReceiveCommentResult>> getReceiveComment(@QueryMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Observable<BaseResult<ChatBean>> getMessageChatUser(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Raw BaseResult reply, so a caller can learn only the outcome, not a typed payload.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> deleteMessageChatUser(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Decoded as NewAttentionResult.
     */
    @GET("user/newFans")
    Observable<BaseResult<NewAttentionResult>> getNewAttention(@QueryMap Map<String, Object> fields);

    /**
     * Caller-chosen path with a fixed result type; getMineUserList and getMessageNum follow the
     * same pattern.
     */
    @GET
    Observable<BaseResult<ReceiveMessageResult>> getReceivedMsg(@Url String url, @QueryMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<MyUserListResult>> getMineUserList(@Url String url, @QueryMap Map<String, Object> fields);

    /**
     * The same form POST shape as post, so the caller's URL and map decide which follow action
     * runs.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> follow(@Url String url, @FieldMap Map<String, Object> fields);

    @GET
    Observable<BaseResult<MessageBean>> getMessageNum(@Url String url, @QueryMap Map<String, Object> fields);


    /**
     * The activity, market and other-service sections follow the same list and detail pattern as
     * the city sections above.
     */
    @GET("activity/lists")
    Observable<BaseResult<ActivitiesResult>> getActivityList(@QueryMap Map<String, Object> fields);

    @GET("activity/detail")
    Observable<BaseResult<ActivityDetailResult>> getActivityDetail(@QueryMap Map<String, Object> fields);

    @GET("market/lists")
    Observable<BaseResult<MarketListResult>> getMarketList(@QueryMap Map<String, Object> fields);

    @GET("market/detail")
    Observable<BaseResult<MarketDetailResult>> getMarketDetail(@QueryMap Map<String, Object> fields);

    /**
     * The market section has its own comment type, MarketCommentResult, unlike the sections that
     * share NoteCommentResult.
     */
    @GET("market/comments")
    Observable<BaseResult<MarketCommentResult>> getMarketComments(@QueryMap Map<String, Object> fields);

    @GET("market/relativeList")
    Observable<BaseResult<MarketRelativeResult>> getMarketRelative(@QueryMap Map<String, Object> fields);

    @GET("otherservice/lists")
    Observable<BaseResult<OtherResult>> getOtherList(@QueryMap Map<String, Object> fields);

    @GET("otherservice/detail")
    Observable<BaseResult<OtherDetailResult>> getOtherDetails(@QueryMap Map<String, Object> fields);

    @GET("localservice/detail")
    Observable<BaseResult<LocalServiceDetailResult>> getLocalServiceDetail(@QueryMap Map<String, Object> fields);

    /**
     * A form POST whose reply is typed as LocalServiceLikeResult, so the caller gets a payload
     * back rather than only an envelope.
     */
    @FormUrlEncoded
    @POST("localservice/like")
    Observable<BaseResult<LocalServiceLikeResult>> localServiceLike(@FieldMap Map<String, Object> fields);

    @GET("park/lists")
    Observable<BaseResult<ParkResult>> getParkList(@QueryMap Map<String, Object> fields);

    /**
     * A GET on user/authDetail decoded as CertificationResult. The similarly named
     * merchantCertificate below is the form POST to user/sellerAuth.
     */
    @GET("user/authDetail")
    Observable<BaseResult<CertificationResult>> merchantCertification(@QueryMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("user/sellerAuth")
    Observable<BaseResult> merchantCertificate(@FieldMap Map<String, Object> fields);

    /**
     * Job welfare and education options come from separate paths under the job prefix.
     */
    @GET("job/welfare")
    Observable<BaseResult<WelfareResult>> getWelfare(@QueryMap Map<String, Object> fields);

    /**
     * Motor detail is decoded as CarDetailResult, the same class used for second-hand car detail.
     */
    @GET("motor/detail")
    Observable<BaseResult<CarDetailResult>> getMotorDetail(@QueryMap Map<String, Object> fields);

    /**
     * House-need and house-rent sections each have a list and detail pair with their own result
     * classes.
     */
    @GET("houseneed/lists")
    Observable<BaseResult<HouseNeedResult>> getHouseNeedList(@QueryMap Map<String, Object> fields);

    @GET("houseneed/detail")
    Observable<BaseResult<HouseNeedDetailResult>> getHouseNeedDetail(@QueryMap Map<String, Object> fields);

    @GET("houserent/lists")
    Observable<BaseResult<HouseRentResult>> getHouseRentList(@QueryMap Map<String, Object> fields);

    @GET("houserent/detail")
    Observable<BaseResult<HouseRentDetailResult>> getHouseRentDetail(@QueryMap Map<String, Object> fields);

    @GET("job/detail")
    Observable<BaseResult<JobDetailsResult>> getJobDetail(@QueryMap Map<String, Object> fields);

    /**
     * Decoded as NoteTagsBean from the note tags path; common/hotLabel and the other label methods
     * above use LabelListResult instead.
     */
    @GET("note/tags")
    Observable<BaseResult<NoteTagsBean>> getNoteTags(@QueryMap Map<String, Object> fields);

    @GET("city/classifys")
    Observable<BaseResult<ClassifyResult>> getCityClassify(@QueryMap Map<String, Object> fields);

    @GET("setting/info")
    Observable<BaseResult<SettingInfoResult>> getSettingInfo(@QueryMap Map<String, Object> fields);

    /**
     * The payload is typed as Object, so the converter reads the data field without a concrete
     * class.
     */
    @FormUrlEncoded
    @POST("setting/settingEdit")
    Observable<BaseResult<Object>> settingEdit(@FieldMap Map<String, Object> fields);

    /**
     * Binding a third-party account from settings returns UserInfoResult, the same payload type as
     * the login methods.
     */
    @FormUrlEncoded
    @POST("setting/thirdBind")
    Observable<BaseResult<UserInfoResult>> settingBindThird(@FieldMap Map<String, Object> fields);

    /**
     * Device token upload and clear are separate form POSTs with raw BaseResult replies.
     */
    @FormUrlEncoded
    @POST("common/uploadDeviceToken")
    Observable<BaseResult> uploadDevToken(@FieldMap Map<String, Object> fields);

    /**
     * Returns PushSettingResult, so the caller gets a typed push-settings payload back after the
     * change.
     */
    @FormUrlEncoded
    @POST("setting/pushSetting")
    Observable<BaseResult<PushSettingResult>> pushSetting(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("common/clearDeviceToken")
    Observable<BaseResult> clearDevToken(@FieldMap Map<String, Object> fields);

    /**
     * This method and the next three read a user's publications into the shared section result
     * classes. The getPersonalHomePage methods at the end hit the same four paths with dedicated
     * bean classes.
     */
    @GET("user/goodsPublishs")
    Observable<BaseResult<MarketListResult>> getMineMarket(@QueryMap Map<String, Object> fields);

    @GET("user/notePublishs")
    Observable<BaseResult<NoteListResult>> getMineNote(@QueryMap Map<String, Object> fields);

    @GET("user/questionPublishs")
    Observable<BaseResult<QuestionListResult>> getMineQuestion(@QueryMap Map<String, Object> fields);

    @GET("user/cityPublishs")
    Observable<BaseResult<CityResult>> getMineCity(@QueryMap Map<String, Object> fields);

    /**
     * A form POST to user/blackUser with a raw BaseResult reply.
     */
    @FormUrlEncoded
    @POST("user/blackUser")
    Observable<BaseResult> blockUser(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("common/createLabel")
    Observable<BaseResult> createLabel(@FieldMap Map<String, Object> fields);

    /**
     * Parking detail is decoded as ParkingDetailResult, the detail type for parking.
     */
    @GET("park/detail")
    Observable<BaseResult<ParkingDetailResult>> getParDetail(@QueryMap Map<String, Object> fields);

    /**
     * The relative path resolves against whatever base URL the Retrofit instance was built with.
     * The body is decoded straight into WXEntryActivity.Weixin, with no BaseResult envelope.
     */
    @GET("sns/oauth2/access_token")
    Observable<WXEntryActivity.Weixin> getWechatToken(@QueryMap Map<String, Object> fields);

    /**
     * Chat users are fetched by form POST to a fixed path.
     */
    @FormUrlEncoded
    @POST("msg/chatUser")
    Observable<BaseResult<ChatUsersResult>> chatUser(@FieldMap Map<String, Object> fields);

    @GET("user/likeMessageCount")
    Observable<BaseResult<MessageCountBean>> getMineLikeMessageCount(@QueryMap Map<String, Object> fields);

    /**
     * The getPublic methods reuse the section list paths but decode into PublicBean. The motorbike
     * list is the exception and uses MotorbikeBean, so each path's response must fit both the
     * section type and the shared bean.
     */
    @GET("localservice/lists")
    Observable<BaseResult<PublicBean>> getPublicLocalServiceList(@QueryMap Map<String, Object> fields);

    @GET("park/lists")
    Observable<BaseResult<PublicBean>> getPublicParkList(@QueryMap Map<String, Object> fields);

    /**
     * The only list path under motor here, decoded as MotorbikeBean.
     */
    @GET("motor/lists")
    Observable<BaseResult<MotorbikeBean>> getPublicMotorbikeList(@QueryMap Map<String, Object> fields);

    @GET("job/lists")
    Observable<BaseResult<PublicBean>> getPublicJobList(@QueryMap Map<String, Object> fields);

    @GET("business/lists")
    Observable<BaseResult<PublicBean>> getPublicBusinessList(@QueryMap Map<String, Object> fields);

    @GET("houseneed/lists")
    Observable<BaseResult<PublicBean>> getPublicHouseNeedList(@QueryMap Map<String, Object> fields);

    @GET("houserent/lists")
    Observable<BaseResult<PublicBean>> getPublicHouseRentList(@QueryMap Map<String, Object> fields);

    @GET("activity/lists")
    Observable<BaseResult<PublicBean>> getPublicActivityList(@QueryMap Map<String, Object> fields);

    /**
     * Decoded as QuestionRecommendBean, separate from the QuestionListResult that the question
     * list uses.
     */
    @GET("question/recommendList")
    Observable<BaseResult<QuestionRecommendBean>> getQuestionRecommendList(@QueryMap Map<String, Object> fields);

    /**
     * The personal home page reuses the user publication paths with dedicated beans. A change to
     * these responses must be matched both here and in getAllNote and the getMine methods.
     */
    @GET("user/publishs")
    Observable<BaseResult<PersonalHomePageAllNoteBean>> getPersonalHomePageAllNote(@QueryMap Map<String, Object> fields);

    @GET("user/notePublishs")
    Observable<BaseResult<PersonalHomePageNoteBean>> getPersonalHomePageNote(@QueryMap Map<String, Object> fields);

    @GET("user/goodsPublishs")
    Observable<BaseResult<PersonalHomePageMarketBean>> getPersonalHomePageMarket(@QueryMap Map<String, Object> fields);

    @GET("user/questionPublishs")
    Observable<BaseResult<PersonalHomePageQuestionBean>> getPersonalHomePageQuestion(@QueryMap Map<String, Object> fields);

    @GET("user/cityPublishs")
    Observable<BaseResult<PersonalHomePageSameCityBean>> getPersonalHomePageSameCity(@QueryMap Map<String, Object> fields);
}
