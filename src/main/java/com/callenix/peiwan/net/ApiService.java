/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation at runtime. Each method pairs a path, resolved against the client's base URL,
 * with the type its reply is parsed into. Most methods are POSTs whose arguments travel as URL
 * query parameters from a caller-built string map, so tokens, ids and paging values must already
 * be in that map when the call is made. Most methods return an RxJava Observable, which sends
 * nothing until subscribed and then emits the parsed reply or an error; a few return a Flowable, a
 * Retrofit Call or a raw ResponseBody instead. The interface holds no state, so calls need no
 * particular order beyond what the server expects.
 */
package com.callenix.peiwan.net;

import com.callenix.baselibrary.retrofit.response.BaseResponse;
import com.callenix.peiwan.bean.ChatToken;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.AgoraTokenBean;
import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GameBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.GrabBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.GuardRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;
import com.callenix.peiwan.mvp.chatroom.bean.InnerRankList;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWallListBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.OrderCenterBean;
import com.callenix.peiwan.mvp.chatroom.bean.OrderSetPushBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PkRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketSendBean;
import com.callenix.peiwan.mvp.chatroom.bean.RondaBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomAllUserBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomConfigBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.chatroom.bean.SetHostBean;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.SingleRecordBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserAllGuards;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.roompk.PKPersonalData;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;
import com.callenix.peiwan.mvp.clothing.bean.FriendsBean;
import com.callenix.peiwan.mvp.clothing.bean.ZWExtensionBean;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.bean.CommentBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicDetailBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicPageBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicRewardBean;
import com.callenix.peiwan.mvp.dynamic.bean.SkillBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.guide.AppStartBean;
import com.callenix.peiwan.mvp.home.bean.BigGiftPackageBean;
import com.callenix.peiwan.mvp.home.bean.HomeBean;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.InviteServiceBean;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.bean.PWListResponseBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderBean;
import com.callenix.peiwan.mvp.main.bean.AssistantStatusBean;
import com.callenix.peiwan.mvp.main.bean.GifInfoBean;
import com.callenix.peiwan.mvp.main.bean.SearchBean;
import com.callenix.peiwan.mvp.main.bean.SkinAllBean;
import com.callenix.peiwan.mvp.message.bean.FlashOrderMessageBean;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.message.bean.RobOrderBean;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyBean;
import com.callenix.peiwan.mvp.my.bean.IncomeRecordBean;
import com.callenix.peiwan.mvp.my.bean.InviteSalaryListBean;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.mvp.my.bean.MessageInfoBean;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;
import com.callenix.peiwan.mvp.my.bean.OrderCountBean;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindInfoBean;
import com.callenix.peiwan.mvp.my.bean.PriceRuleBean;
import com.callenix.peiwan.mvp.my.bean.ServiceMakeMoney;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;
import com.callenix.peiwan.mvp.my.bean.SpreadBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;
import com.callenix.peiwan.mvp.peiwan.bean.CommentsBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallListBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallListBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWServiceBean;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.InterestBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAudioBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;
import com.callenix.peiwan.mvp.pwtask.LevelResult;
import com.callenix.peiwan.mvp.pwtask.MessageListCollect;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskCollect;
import com.callenix.peiwan.mvp.setting.bean.BlockBean;
import com.callenix.peiwan.mvp.setting.bean.UserHideOptionBean;
import com.callenix.peiwan.mvp.sweet.bean.MyInfoBean;
import com.callenix.peiwan.mvp.sweet.bean.StakeBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetHeartResultBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkGiftListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkPropListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkVipListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetRecordListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetheartCatBean;
import com.callenix.peiwan.mvp.sweet.bean.VipUidRecordBean;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;
import com.callenix.peiwan.mvp.wallet.bean.MyGiftResponseBean;
import com.callenix.peiwan.net.model.ArrayPageCommentsBean;
import com.callenix.peiwan.net.response.ArrayPageResponse;
import com.callenix.peiwan.net.response.ArrayResponse;
import com.callenix.peiwan.net.response.ChatRoomListResponse;
import com.callenix.peiwan.net.response.ModelResponse;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a proxy. Observable and Flowable return types only
 * work if an RxJava2 call adapter is registered on the Retrofit instance. Every bean type needs a
 * registered converter, here one that can also produce Gson's JsonObject. Otherwise the method
 * throws when first invoked instead of sending anything.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path: with a base
     * path of /api/ this request goes to /api/v1/userMediainfo.json. Every map entry becomes one
     * query parameter, and a null key or value makes Retrofit throw before anything is sent.
     */
    @POST("v1/userMediainfo.json")
    Observable<ModelResponse<MyAlbumBean>> getAlbum(@QueryMap Map<String, String> params);

    /**
     * The String type argument means the part of BaseResponse that uses it is read as a JSON
     * string. A number is still accepted as text, but an object or array in that place fails to
     * parse and reaches the subscriber as an error.
     */
    @POST("v2/bondSwitch.json")
    Observable<BaseResponse<String>> setBondSwitch(@QueryMap Map<String, String> params);

    /**
     * The payload is parsed as a string-to-string map, so callers look values up by key. A nested
     * object under any key would not fit String and fails the whole reply.
     */
    @POST("v2/sweet/getVip.json")
    Observable<ModelResponse<Map<String,String>>> checkVipCode(@QueryMap Map<String, String> params);

    /**
     * Declared with the raw ModelResponse type, so no bean type reaches the converter and callers
     * get no compile-time type for any payload; they can only rely on the wrapper's own fields.
     */
    @POST("v2/sweet/useVip.json")
    Observable<ModelResponse> useVipCode(@QueryMap Map<String, String> params);

    /**
     * The type argument of ArrayPageResponse names the bean each list entry is built as; Retrofit
     * keeps the declared generic type, so entries arrive as SweetMbkGiftListBean objects rather
     * than untyped maps.
     */
    @POST("v2/sweet/gift.json")
    Observable<ArrayPageResponse<SweetMbkGiftListBean>> getGift(@QueryMap Map<String, String> params);

    /**
     * This and the next method read the same bean from two different paths, so one list adapter
     * can show the full set and the user's own set.
     */
    @POST("v3/get_prop_all.json")
    Observable<ArrayResponse<PersonalityBean>> getPersonalityinfo(@QueryMap Map<String, String> params);

    @POST("v3/get_prop_my.json")
    Observable<ArrayResponse<PersonalityBean>> getMyPersonalityinfo(@QueryMap Map<String, String> params);

    /**
     * Paired with cancelPersonality below: both take their target in the map and return only a
     * string-typed wrapper, so the screen must reload through the getters to see the new state.
     */
    @POST("v3/set_prop.json")
    Observable<BaseResponse<String>> savePersonality(@QueryMap Map<String, String> params);

    @POST("v3/cancel_prop.json")
    Observable<BaseResponse<String>> cancelPersonality(@QueryMap Map<String, String> params);

    @POST("v2/sweet/prop.json")
    Observable<ArrayPageResponse<SweetMbkPropListBean>> getProp(@QueryMap Map<String, String> params);

    @POST("v2/sweet/vip.json")
    Observable<ArrayPageResponse<SweetMbkVipListBean>> getVip(@QueryMap Map<String, String> params);

    @POST("v2/sweet/my_vip.json")
    Observable<ArrayPageResponse<VipUidRecordBean>> getMyVip(@QueryMap Map<String, String> params);

    @POST("v2/sweet/stake.json")
    Observable<ModelResponse<StakeBean>> setStake(@QueryMap Map<String, String> params);

    @POST("v2/sweet/index.json")
    Observable<ModelResponse<SweetheartCatBean>> getActivityInfo(@QueryMap Map<String, String> params);

    @POST("v2/sweet/result.json")
    Observable<ModelResponse<SweetHeartResultBean>> getResult(@QueryMap Map<String, String> params);

    @POST("v2/sweet/record.json")
    Observable<ArrayPageResponse<SweetRecordListBean>> getRecord(@QueryMap Map<String, String> params);

    @POST("v2/sweet/my.json")
    Observable<ModelResponse<MyInfoBean>> getMyInfo(@QueryMap Map<String, String> params);

    /**
     * The payload is declared as a plain String, so any structured result would have to come back
     * encoded inside that string.
     */
    @POST("v2/sweet/exchange.json")
    Observable<ModelResponse<String>> sweetExchange(@QueryMap Map<String, String> params);

    /**
     * Submitting returns the same InviteOrderBean type that getRobMode reads, so the submit reply
     * and a later detail query can fill the same view.
     */
    @POST("v3/submitFlashOrder.json")
    Observable<ModelResponse<InviteOrderBean>> submitFlashOrder(@QueryMap Map<String, String> params);

    @POST("v3/robFlashOrder.json")
    Observable<BaseResponse<String>> robFlashOrder(@QueryMap Map<String, String> params);

    @POST("v3/cancelFlashOrder.json")
    Observable<BaseResponse<String>> cancelFlashOrder(@QueryMap Map<String, String> params);

    /**
     * The reply is a single RobOrderBean wrapper, not a paged list, even though the path names a
     * list.
     */
    @POST("v3/sendFlashOrderLists.json")
    Observable<ModelResponse<RobOrderBean>> sendFlashOrderLists(@QueryMap Map<String, String> params);

    @POST("v3/getFlashDetail.json")
    Observable<ModelResponse<InviteOrderBean>> getRobMode(@QueryMap Map<String, String> params);

    @POST("v3/getFlashService.json")
    Observable<ModelResponse<InviteServiceBean>> getInviteService(@QueryMap Map<String, String> params);

    /**
     * The reply is paged, so the caller passes the page in the map and appends each page's entries
     * itself.
     */
    @POST("v3/getRobList.json")
    Observable<ArrayPageResponse<RobBean>> getRobList(@QueryMap Map<String, String> params);

    @POST("v3/pickFreeOrderMoney.json")
    Observable<BaseResponse<String>> pickFreeOrderMoney(@QueryMap Map<String, String> params);

    @POST("v3/pickFreeOrderMoneyLists.json")
    Observable<ArrayPageResponse<InviteSalaryListBean>> pickFreeOrderMoneyLists(@QueryMap Map<String, String> params);

    @POST("v2/professional.json")
    Observable<ArrayResponse<ProfessionalBean>> professionalInfo(@QueryMap Map<String, String> params);

    @POST("v2/interest.json")
    Observable<ArrayResponse<InterestBean>> interestInfo(@QueryMap Map<String, String> params);

    /**
     * Fetches the token the chat socket needs; it must finish before any socket code that depends
     * on the token.
     */
    @POST("v2/chat/token.json")
    Observable<ModelResponse<ChatToken>> getSocketToken(@QueryMap Map<String, String> params);

    /**
     * Returns a bare Gson JsonObject instead of a bean, so callers read fields by name.
     * JsonObject.get returns null for a missing key, which callers must check before unwrapping.
     */
    @POST("v2/chat/newUnread.json")
    Observable<JsonObject> getUnreadMsg(@QueryMap Map<String, String> params);

    @POST("v2/service.json")
    Observable<ModelResponse<ServiceBean>> getService(@QueryMap Map<String, String> params);

    @POST("v3/phone_status.json")
    Observable<ModelResponse<PhoneRemindInfoBean>> getPhoneStatus(@QueryMap Map<String, String> params);

    @POST("v2/price/edit.json")
    Observable<BaseResponse<String>> priceEdit(@QueryMap Map<String, String> params);

    /**
     * The type argument is itself generic, ArrayPageCommentsBean of a List of CommentsBean.
     * Retrofit hands the full parameterized type to the converter, so list entries are built as
     * CommentsBean rather than erased maps.
     */
    @POST("v1/evaluation_lists.json")
    Observable<BaseResponse<ArrayPageCommentsBean<List<CommentsBean>>>> getCommentsList(@QueryMap Map<String, String> params);

    /**
     * Home screen data arrives as one HomeBean.
     */
    @POST("v3/index.json")
    Observable<ModelResponse<HomeBean>> home(@QueryMap Map<String, String> params);

    /**
     * Called with whatever start-up values the caller puts in the map; the reply is a single
     * AppStartBean.
     */
    @POST("v2/app_start.json")
    Observable<ModelResponse<AppStartBean>> appStart(@QueryMap Map<String, String> params);

    @POST("v1/app_games.json")
    Observable<ArrayResponse<GameBean>> gameList(@QueryMap Map<String, String> params);

    /**
     * Returns a single RondaBean for the started game, unlike gameList above, which returns an
     * array of GameBean.
     */
    @POST("v1/start_game.json")
    Observable<ModelResponse<RondaBean>> startGame(@QueryMap Map<String, String> params);

    /**
     * This and pwList hit the seek resource under v1 and v3 with different reply shapes: a paged
     * list of PWListBean versus one PWListResponseBean. Calling one but expecting the other's
     * shape fails to parse.
     */
    @POST("v1/seek.json")
    Observable<ArrayPageResponse<PWListBean>> homePwList(@QueryMap Map<String, String> params);

    @POST("v3/seek.json")
    Observable<ModelResponse<PWListResponseBean>> pwList(@QueryMap Map<String, String> params);


    @POST("v3/nearby.json")
    Observable<ArrayPageResponse<PWListBean>> getNearbyPwList(@Query("classid") int status, @Query("long") double mLongitude,
                                                              @Query("lat") double mLatitude, @Query("page") int page);

    /**
     * Returns one PWServiceBean describing the requested service item, chosen by the map's
     * contents.
     */
    @POST("v2/service_item.json")
    Observable<ModelResponse<PWServiceBean>> getPWSericeInfo(@QueryMap Map<String, String> params);

    /**
     * This and changeStatus both target status paths but differ in reply: only changeStatus
     * returns a LoginStatusBean.
     */
    @POST("v1/updateStatus.json")
    Observable<BaseResponse<String>> updateStatus(@QueryMap Map<String, String> params);

    @POST("v1/setStatus.json")
    Observable<ModelResponse<LoginStatusBean>> changeStatus(@QueryMap Map<String, String> params);

    /**
     * Same PreviewInfoBean as getPreviewInfo, which uses the v2 path, so the caller picks the
     * version and the bean must tolerate both replies.
     */
    @POST("v3/previewInfo.json")
    Observable<ModelResponse<PreviewInfoBean>> getv3PreviewInfo(@QueryMap Map<String, String> params);


    /**
     * Paged list of DynamicBean; the page number goes in the map like any other argument.
     */
    @POST("v1/followSnsList.json")
    Observable<ArrayPageResponse<DynamicBean>> getAttenDynamicList(@QueryMap Map<String, String> params);

    /**
     * The reply carries a PraiseNum, so the count shown after a praise can come straight from this
     * call.
     */
    @POST("v1/snsPraise.json")
    Observable<ModelResponse<PraiseNum>> praise(@QueryMap Map<String, String> params);

    /**
     * Both this and replyComment return a CommentBean built from different paths, so the same row
     * layout can show either new reply.
     */
    @POST("v1/snsReply.json")
    Observable<ModelResponse<CommentBean>> snsReply(@QueryMap Map<String, String> params);

    @POST("v3/replyEvaluation.json")
    Observable<ModelResponse<CommentBean>> replyComment(@QueryMap Map<String, String> params);

    /**
     * Paged list of replies for the entity named in the map.
     */
    @POST("v1/snsReplyList.json")
    Observable<ArrayPageResponse<CommentBean>> snsReplyList(@QueryMap Map<String, String> params);

    @POST("v3/delReply.json")
    Observable<BaseResponse<String>> deleteComment(@QueryMap Map<String, String> params);

    @POST("v1/delSns.json")
    Observable<BaseResponse<String>> deleteDynamic(@QueryMap Map<String, String> params);

    /**
     * Only query parameters are sent and the POST body is empty, so any media must already be
     * referenced by ids or URLs in the map.
     */
    @POST("v3/pushSns.json")
    Observable<BaseResponse<String>> dynamicRelease(@QueryMap Map<String, String> params);

    @POST("v3/giftLog.json")
    Observable<ArrayPageResponse<DynamicRewardBean>> rewardList(@QueryMap Map<String, String> params);

    /**
     * Returns RoomUserDetail, the same bean as getRoomUserDetail, so both calls can feed one
     * detail view.
     */
    @POST("v2/relation.json")
    Observable<ModelResponse<RoomUserDetail>> relation(@QueryMap Map<String, String> params);

    @POST("v2/editInfo.json")
    Observable<BaseResponse<String>> editUserInfo(@QueryMap Map<String, String> params);

    @POST("v2/editPhotoInfo.json")
    Observable<BaseResponse<String>> editPhotoInfo(@QueryMap Map<String, String> params);

    /**
     * The only Flowable-typed method. Retrofit's RxJava adapter still emits one parsed reply and
     * then completes. As with every query-map POST here, no file bytes are sent; only the map's
     * values reach the server.
     */
    @POST("v3/uploadFile.json")
    Flowable<ModelResponse<Map<String,String>>> getFileID(@QueryMap Map<String, String> params);

    @POST("v2/previewInfo.json")
    Observable<ModelResponse<PreviewInfoBean>> getPreviewInfo(@QueryMap Map<String, String> params);

    @POST("v2/addBlock.json")
    Observable<BaseResponse<String>> addBlock(@QueryMap Map<String, String> params);

    @POST("v2/blockLists.json")
    Observable<ArrayPageResponse<BlockBean>> getBlockList(@QueryMap Map<String, String> params);

    @POST("v2/removeBlock.json")
    Observable<BaseResponse<String>> removeBlock(@QueryMap Map<String, String> params);

    /**
     * Returns an array of the user's UserAllGuards entries; callers get the whole set in one
     * reply, with no paging.
     */
    @POST("v2/user_room_guard.json")
    Observable<ArrayResponse<UserAllGuards>> userAllGuards(@QueryMap Map<String, String> params);

    /**
     * Raw ModelResponse, so only the wrapper's own fields tell the caller whether the purchase
     * went through.
     */
    @POST("v2/guard.json")
    Observable<ModelResponse> buyGuard(@QueryMap Map<String, String> params);

    @POST("v2/guard_check.json")
    Observable<ArrayResponse<GuardCheckBean>> guardCheck(@QueryMap Map<String, String> params);

    /**
     * The element type is the nested GuardRecord of GuardConfigCollection, the same record type
     * found inside the reply of getGuardConfigList.
     */
    @POST("v3/roomGuard.json")
    Observable<ArrayResponse<GuardConfigCollection.GuardRecord>> getRadioGuardList(@QueryMap Map<String, String> params);

    @POST("v2/getAllService.json")
    Observable<ArrayResponse<SkillBean>> userService(@QueryMap Map<String, String> params);

    /**
     * Returns an array of PriceRuleBean; userPriceLists returns a single UserPriceBean from a
     * different path.
     */
    @POST("v2/priceLists.json")
    Observable<ArrayResponse<PriceRuleBean>> getPriceLists(@QueryMap Map<String, String> params);

    /**
     * Despite the path, the request carries only query parameters, so the audio must already be
     * referenced by values in the map; the reply is a MyAudioBean.
     */
    @POST("v2/uploadAudio.json")
    Observable<ModelResponse<MyAudioBean>> addVideo(@QueryMap Map<String, String> params);

    @POST("v1/delMedia.json")
    Observable<BaseResponse<String>> delMedia(@QueryMap Map<String, String> params);

    /**
     * Returns an array of AlbumBean; as with the other uploads, only the map's values are sent.
     */
    @POST("v2/uploadPhotos.json")
    Observable<ArrayResponse<AlbumBean>> upLoadPhotos(@QueryMap Map<String, String> params);

    @POST("v2/collectionRoom.json")
    Observable<BaseResponse<String>> roomCollect(@QueryMap Map<String, String> params);

    /**
     * This and roomReport send to the same v2/report.json with identical types, so both reach one
     * endpoint and differ only in what callers put in the map.
     */
    @POST("v2/report.json")
    Observable<BaseResponse<String>> accusation(@QueryMap Map<String, String> params);

    @POST("v2/snsReport.json")
    Observable<BaseResponse<String>> accusationDynamic(@QueryMap Map<String, String> params);

    @POST("v1/cancel_follow.json")
    Observable<BaseResponse<String>> cancelFollow(@QueryMap Map<String, String> params);

    /**
     * Identical to follow below, with the same path, map and reply type, so either name sends the
     * same request.
     */
    @POST("v1/follow.json")
    Observable<BaseResponse<String>> addFollow(@QueryMap Map<String, String> params);

    @POST("v1/follow.json")
    Observable<BaseResponse<String>> follow(@QueryMap Map<String, String> params);

    /**
     * Returns the full array of mutual follows in one reply, with no paging.
     */
    @POST("v2/follow_mutual.json")
    Observable<ArrayResponse<FriendsBean>> ChooseFriendsList(@QueryMap Map<String, String> params);

    @POST("v2/show/getUser.json")
    Observable<ModelResponse<FriendsBean>> getUser(@QueryMap Map<String, String> params);

    @POST("v3/follow_topic.json")
    Observable<BaseResponse<String>> attenTopic(@QueryMap Map<String, String> params);

    @POST("v1/search.json")
    Observable<ArrayPageResponse<SearchBean>> searchList(@QueryMap Map<String, String> params);

    /**
     * Only sends this request to v1/removeJpush.json; the reply is a string-typed wrapper.
     */
    @POST("v1/removeJpush.json")
    Observable<BaseResponse<String>> logout(@QueryMap Map<String, String> params);

    /**
     * Add and remove host share the map style and a string-typed reply; the list method after them
     * reads back the result.
     */
    @POST("v2/addRoomCompere.json")
    Observable<BaseResponse<String>> addHost(@QueryMap Map<String, String> params);

    @POST("v2/delRoomCompere.json")
    Observable<BaseResponse<String>> cancleHost(@QueryMap Map<String, String> params);

    @POST("v2/getCompereList.json")
    Observable<ArrayResponse<SetHostBean>> getHostList(@QueryMap Map<String, String> params);

    /**
     * Paged log of HostOperLogBean entries for the room named in the map.
     */
    @POST("v2/roomCompereOperateLog.json")
    Observable<ArrayPageResponse<HostOperLogBean>> getHostOperList(@QueryMap Map<String, String> params);

    /**
     * This and the next two calls hit three gift-list paths that all parse into GiftListBean, so
     * one gift panel can show any of them.
     */
    @POST("v1/gift.json")
    Observable<ModelResponse<GiftListBean>> getGiftList(@QueryMap Map<String, String> params);

    @POST("v1/app_gift.json")
    Observable<ModelResponse<GiftListBean>> getChatRoomGift(@QueryMap Map<String, String> params);

    @POST("v3/getCharGiftList.json")
    Observable<ModelResponse<GiftListBean>> getChatRoomGiftNew(@QueryMap Map<String, String> params);

    /**
     * 获取抽奖礼物
     */
    @POST("v3/getTurnTableGift.json")
    Observable<ModelResponse<GiftListBean>> getLotteryGift(@QueryMap Map<String, String> params);

    /**
     * Posts to send_sponsor.json and gets only a string-typed wrapper back, unlike the gift sends
     * below, which return a GiftSuccessBean.
     */
    @POST("v1/send_sponsor.json")
    Observable<BaseResponse<String>> sendCrown(@QueryMap Map<String, String> params);

    /**
     * 赠送背包礼物
     * @param params
     * @return
     */
    @POST("v2/send_gift_turntable.json")
    Observable<ModelResponse<GiftSuccessBean>> sendBagGift(@QueryMap Map<String, String> params);

    /**
     * 赠送礼物
     * @param params
     * @return
     */
    @POST("v3/send_gift.json")
    Observable<ModelResponse<GiftSuccessBean>> sendGift(@QueryMap Map<String, String> params);


    /**
     * Same reply type as sendGift, so result handling can be shared between paid and free sends.
     */
    @POST("v3/sendFreeGift.json")
    Observable<ModelResponse<GiftSuccessBean>> sendFreeGift(@QueryMap Map<String, String> params);

    @POST("v2/end_of_combo.json")
    Observable<ModelResponse> endGiftCombo(@Query("token") String token, @Query("combo_orderid") String comboOrderId);

    /**
     * 赠送红包节点奖励
     * @param params
     * @return
     */
    @GET("v3/send_node_gift.json")
    Observable<BaseResponse<String>> getNodeGift(@QueryMap Map<String, String> params);


    /**
     *获取房间信息
     */
    @POST("v3/get_room_lists.json")
    Observable<ModelResponse<ChatRoomListBean>> roomLists(@QueryMap Map<String, String> params);

    /**
     * The only method using the ChatRoomListResponse wrapper; its parsing rules come from that
     * class, not from the array wrappers.
     */
    @POST("v2/room_lists.json")
    Observable<ChatRoomListResponse<RoomListBean>> chatRoomLists(@QueryMap Map<String, String> params);

    /**
     * Paged RoomListBean entries, the same element type as collectionRoomLists and chatRoomLists.
     */
    @POST("v3/roomListsForTag.json")
    Observable<ArrayPageResponse<RoomListBean>> tagRooms(@QueryMap Map<String, String> params);

    /**
     * 房间收藏列表
     * @param params
     * @return
     */
    @POST("v3/collection_room_lists.json")
    Observable<ArrayPageResponse<RoomListBean>> collectionRoomLists(@QueryMap Map<String, String> params);


    @POST("v2/chatReport.json")
    Observable<BaseResponse<String>> chatReport(@QueryMap Map<String, String> params);

    @POST("v2/report.json")
    Observable<BaseResponse<String>> roomReport(@QueryMap Map<String, String> params);

    /**
     * Returns the caller's gift holdings as a MyGiftResponseBean; getMyGoldBeanGift reuses the
     * same bean for its gold list.
     */
    @POST("v2/gift_lists.json")
    Observable<ModelResponse<MyGiftResponseBean>> myGiftList(@QueryMap Map<String, String> params);

    @POST("v1/gift_exchange.json")
    Observable<BaseResponse<String>> giftExchange(@QueryMap Map<String, String> params);

    /**
     * Returns an ExchangeBean, the same bean getMyGoldBeanValue uses, so both exchange screens can
     * share display code.
     */
    @POST("v1/gift_price.json")
    Observable<ModelResponse<ExchangeBean>> getGiftExchangeMoney(@QueryMap Map<String, String> params);

    /**
     * The v2 and v3 getMoney paths differ in reply: v2 yields a plain string, v3 a MoneyBean.
     * Switching between them changes how callers read the balance.
     */
    @POST("v2/getMoney.json")
    Observable<ModelResponse<String>> getMoney(@QueryMap Map<String, String> params);

    @POST("v3/getMoney.json")
    Observable<ModelResponse<MoneyBean>> getMoneyDiamond(@QueryMap Map<String, String> params);

    /**
     * Path and method name differ (cdk versus SDK); the request is still keyed by the path.
     */
    @POST("v3/use_coupons_cdk.json")
    Observable<BaseResponse<String>> couponsSDK(@QueryMap Map<String, String> params);

    /**
     * Paged IncomeRecordBean entries; the page goes in the map.
     */
    @POST("v2/income.json")
    Observable<ArrayPageResponse<IncomeRecordBean>> getIncomeRecordList(@QueryMap Map<String, String> params);

    /**
     * Returns a SendOrderBean built from the reply for the order just created.
     */
    @POST("v2/createSendOrder.json")
    Observable<ModelResponse<SendOrderBean>> createSendOrder(@QueryMap Map<String, String> params);

    @POST("v2/editRoomInfo.json")
    Observable<BaseResponse<String>> editRoomInfo(@QueryMap Map<String, String> params);

    /**
     * 用户信息
     * @param params
     */
    @POST("v3/userInfo.json")
    Observable<ModelResponse<UserInfoBean>> userInfo(@QueryMap Map<String, String> params);
    /**
     * 动态分页列表
     * @param params
     */
    @POST("v3/snsLists.json")
    Observable<ModelResponse<DynamicPageBean>> dynamicTopicList(@QueryMap Map<String, String> params);

    /**
     * 查询动态分页列表
     * @param params
     */
    @POST("v3/snsLists.json")
    Observable<ArrayPageResponse<DynamicListBean>> getCommonDynamicList(@QueryMap Map<String, String> params);
    /**
     * 查询陪玩动态分页列表
     * @param params
     */
    @POST("v2/pw_sns_lists.json")
    Observable<ArrayPageResponse<com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean>> getDynamicList(@QueryMap Map<String, String> params);

    /**
     * 收益流水分页列表
     * @param params
     */
    @POST("v1/getTypeMsg.json")
    Observable<ArrayPageResponse<OrderCenterBean>> sendOrderLog(@QueryMap Map<String, String> params);

    /**
     *
     * 赠送流水分页列表
     * @param params
     */
    @POST("v2/directSendOrderLog.json")
    Observable<ArrayPageResponse<SingleRecordBean>> directSendOrderLog(@QueryMap Map<String, String> params);

    /**
     * One OrderCountBean per call, not a list.
     */
    @POST("v2/order_count.json")
    Observable<ModelResponse<OrderCountBean>> orderCount(@QueryMap Map<String, String> params);

    /**
     * Raw ModelResponse, so no payload type is parsed.
     */
    @POST("v3/share_count.json")
    Observable<ModelResponse> statisticShare(@QueryMap Map<String, String> params);

    /**
     * Sends only the code as a named query parameter, which is dropped if null. Compare
     * saveUserBehavior, a GET with a map and an untyped JsonObject reply.
     */
    @POST("v3/saveBehavior.json")
    Observable<ModelResponse> statisticsUserBehavior(@Query("code") String code);

    /**
     * A GET: the map becomes the query string exactly as for the POSTs, but no request body is
     * sent.
     */
    @GET("v3/user/saveBehavior.json")
    Observable<JsonObject> saveUserBehavior(@QueryMap Map<String, String> params);

    /**
     * 推广链接
     *
     */
    @POST("v3/promote_link.json")
    Observable<ModelResponse<SpreadBean>> promote_link(@QueryMap Map<String, String> params);


    /**
     * 评论，详情接口
     * @param params
     */
    @POST("v3/showSns.json")
    Observable<ModelResponse<DynamicDetailBean>> showSns(@QueryMap Map<String, String> params);

    /**
     * Both rank calls parse into VolvoRankBean, so one rank list view can show either.
     */
    @POST("v2/app_charm_rank.json")
    Observable<ModelResponse<VolvoRankBean>> getCharmRank(@QueryMap Map<String, String> params);

    @POST("v2/app_contribute_rank.json")
    Observable<ModelResponse<VolvoRankBean>> getContributeRank(@QueryMap Map<String, String> params);

    /**
     * This pair parses into InnerRankList, separate from the app-wide VolvoRankBean ranks above.
     */
    @POST("v3/roomCharm.json")
    Observable<ModelResponse<InnerRankList>> receptionCharm(@QueryMap Map<String, String> params);

    @POST("v3/roomContribute.json")
    Observable<ModelResponse<InnerRankList>> receptionContribute(@QueryMap Map<String, String> params);

    /**
     * Returns the GuardConfigCollection that contains the GuardRecord type used by
     * getRadioGuardList.
     */
    @POST("v2/guard_pw.json")
    Observable<ModelResponse<GuardConfigCollection>> getGuardConfigList(@QueryMap Map<String, String> params);

    /**
     * Paired with setExtension: this one reads a ZWExtensionBean, and the setter returns only a
     * string-typed wrapper.
     */
    @POST("v3/get_outside_promotion.json")
    Observable<ModelResponse<ZWExtensionBean>> getExtension(@QueryMap Map<String, String> params);

    @POST("v3/outside_promotion.json")
    Observable<BaseResponse<String>> setExtension(@QueryMap Map<String, String> params);

    /**
     * Returns the whole topic array, with no paging.
     */
    @POST("v3/snsTopicLists.json")
    Observable<ArrayResponse<TopicListBean>> topicList(@QueryMap Map<String, String> params);

    /**
     * Returns a RedPacketSendBean describing the packet that was pushed.
     */
    @POST("v2/pushRedPacket.json")
    Observable<ModelResponse<RedPacketSendBean>> pushRedPacket(@QueryMap Map<String, String> params);

    /**
     * 领取红包
     */
    @POST("v2/pickRedPacket.json")
    Observable<JsonObject> pickRedPacket(@QueryMap Map<String, String> params);

    /**
     * 获取节点优惠券
     */
    @GET("v3/getNodeCoupon.json")
    Observable<JsonObject> getNodeCoupon(@QueryMap Map<String, String> params);



    /**
     * A single LoveWallListBean, not a paged list.
     */
    @POST("v2/app_love_rank.json")
    Observable<ModelResponse<LoveWallListBean>> getAppLoveRank(@QueryMap Map<String, String> params);

    @POST("v2/userPriceLists.json")
    Observable<ModelResponse<UserPriceBean>> userPriceLists(@QueryMap Map<String, String> params);


    /**
     * This and bagGift both return arrays of LotteryBean, so one result renderer can serve both.
     */
    @POST("v3/turntable.json")
    Observable<ArrayResponse<LotteryBean>> doLottery(@QueryMap Map<String, String> params);

    @POST("v3/backpackGift.json")
    Observable<ArrayResponse<LotteryBean>> bagGift(@QueryMap Map<String, String> params);

    /**
     * Paged NoticeBean entries.
     */
    @POST("v2/notice.json")
    Observable<ArrayPageResponse<NoticeBean>> getNoticeList(@QueryMap Map<String, String> params);

    /**
     * Only a string-typed wrapper comes back, so callers must reload to see the order's new state.
     */
    @POST("v2/modifySendOrderStatus.json")
    Observable<BaseResponse<String>> modifySendOrderStatus(@QueryMap Map<String, String> params);

    /**
     * The gift wall, medal wall and home info calls each return one bean from their own paths.
     */
    @POST("v2/giftwalldetail.json")
    Observable<ModelResponse<PWHomeGiftWallListBean>> getGiftWallDetail(@QueryMap Map<String, String> params);

    @POST("v2/medalwalldetail.json")
    Observable<ModelResponse<PWHomeMedalWallListBean>> getMedalWallDetail(@QueryMap Map<String, String> params);

    @POST("v2/item.json")
    Observable<ModelResponse<PWHomeInfoBean>> getPWHomeInfo(@QueryMap Map<String, String> params);

    /**
     * Returns one ShowOrderBean for the room named in the map.
     */
    @POST("v2/showRoomSendOrder.json")
    Observable<ModelResponse<ShowOrderBean>> showRoomSendOrder(@QueryMap Map<String, String> params);

    @POST("v2/getUserInfo.json")
    Observable<ModelResponse<RoomUserDetail>> getRoomUserDetail(@QueryMap Map<String, String> params);

    /**
     * Returns one MemberInfo for the user named in the map.
     */
    @POST("v2/getRoomUserInfo.json")
    Observable<ModelResponse<MemberInfo>> getMemberInfo(@QueryMap Map<String, String> params);

    /**
     * The only map with Object values; Retrofit turns each value into text with toString, so
     * Integer 3 becomes "3". A List value would be sent as the single string "[a, b]", not as
     * repeated parameters.
     */
    @POST("v1/taskresult.json")
    Observable<ModelResponse<LevelResult>> postRecommendTaskLevelResult(@QueryMap Map<String, Object> params);

    /**
     * These three calls send only the token, so the server chooses the result from the token
     * alone.
     */
    @POST("v1/matchnewuser.json")
    Observable<ModelResponse<RecommendTaskCollect>> getRecommendTaskCollect(@Query("token") String token);

    @POST("v1/getfirstmsgwithmatchnum.json") //推荐页计数
    Observable<ModelResponse<MessageListCollect>> getMessageListWithTaskNum(@Query("token") String token);

    @POST("v1/getavailabletimes.json")
    Observable<ModelResponse<RecommendTaskCollect>> getRecommendTaskNum(@Query("token") String token);

    /**
     * Returns the AgoraTokenBean the voice SDK needs; it must finish before joining a channel that
     * depends on it.
     */
    @POST("v2/getAgoraToken.json")
    Observable<ModelResponse<AgoraTokenBean>> getAgoraToken(@QueryMap Map<String, String> params);

    /**
     * The fully qualified JsonObject is the same Gson type as the imported one. As a GET it sends
     * no body, and callers read the reply's fields by name.
     */
    @GET("v3/getRoomId.json")
    Observable<com.google.gson.JsonObject> getSpecialRoom(@QueryMap Map<String, String> params);

    @POST("v2/setSendOrder.json")
    Observable<BaseResponse<String>> setSendOrder(@QueryMap Map<String, String> params);

    /**
     * The payload is a map from string keys to lists of PKCapacity; Retrofit keeps this nested
     * generic type, so list entries are built as PKCapacity objects.
     */
    @POST("v3/joinTeam.json")
    Observable<ModelResponse<Map<String, List<PKUpdateScoreBean.PKCapacity>>>> joinPKTeam(@QueryMap Map<String, String> params);
    /**
     * One PKPersonalData per call for the user or room named in the map.
     */
    @POST("v3/getPkUserInfo.json")
    Observable<ModelResponse<PKPersonalData>> getPKPersonalData(@QueryMap Map<String, String> params);

    /**
     * Returns one PkRankBean holding the rank data.
     */
    @POST("v3/getPkRankList.json")
    Observable<ModelResponse<PkRankBean>> getPkRankList(@QueryMap Map<String, String> params);

    /**
     * 推送同意修改订单状态
     * @param params
     * @return
     */
    @POST("v2/sendOrderLists.json")
    Observable<ModelResponse<OrderSetPushBean>> sendOrderLists(@QueryMap Map<String, String> params);

    /**
     * Only a string-typed wrapper comes back.
     */
    @POST("v2/setExpress.json")
    Observable<BaseResponse<String>> setExpress(@QueryMap Map<String, String> params);

    /**
     * Returns the whole GuardRankBean array, with no paging.
     */
    @POST("v2/app_guard_rank.json")
    Observable<ArrayResponse<GuardRankBean>> getGuardRank(@QueryMap Map<String, String> params);

    /**
     * The setter and getter pair on the v2 welcome paths: setMessage writes and getMessageInfo
     * reads back a MessageInfoBean.
     */
    @POST("v2/setWelcome.json")
    Observable<BaseResponse<String>> setMessage(@QueryMap Map<String, String> params);

    @POST("v2/getWelcome.json")
    Observable<ModelResponse<MessageInfoBean>> getMessageInfo(@QueryMap Map<String, String> params);

    /**
     * These four paged lists share GiftDetailBean for sent and received records, so one adapter
     * renders all four.
     */
    @POST("v2/guardSend.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getGuardSendList(@QueryMap Map<String, String> params);

    @POST("v2/guardReceive.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getGuardReceiveList(@QueryMap Map<String, String> params);

    @POST("v2/sponsorSend.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getNamingSendList(@QueryMap Map<String, String> params);

    @POST("v2/sponsorReceive.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getNamingReceiveList(@QueryMap Map<String, String> params);

    /**
     * The two gold lists reuse GiftDetailBean as well.
     */
    @POST("v3/sendOfGold.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getSendGoldBeanGiftList(@QueryMap Map<String,String> params);

    @POST("v3/receivedOfGold.json")
    Observable<ArrayPageResponse<GiftDetailBean>> getReceiveGoldBeanGiftList(@QueryMap Map<String,String> params);

    /**
     * These three gold calls take only the token. The exchange request carries no amount or gift
     * choice, so what it exchanges is decided by the server from the token.
     */
    @POST("v3/unExchangeGoldGift.json")
    Observable<ModelResponse<MyGiftResponseBean>> getMyGoldBeanGift(@Query("token") String token);

    @POST("v3/priceOfGold.json")
    Observable<ModelResponse<ExchangeBean>> getMyGoldBeanValue(@Query("token") String token);

    @POST("v3/exchangeOfGold.json")
    Observable<BaseResponse<String>> exchangeMyGoldBean(@Query("token") String token);
    
    /**
     * Untyped JsonObject reply; callers read fields by name and must handle missing keys.
     */
    @POST("v2/checkIsPick.json")
    Observable<JsonObject> checkIsPick(@QueryMap Map<String, String> params);

    /**
     * Returns an AssistantOrderBean, the same bean getAssistantOrderInfo reads.
     */
    @POST("v1/pw_confirm_order.json")
    Observable<ModelResponse<AssistantOrderBean>> receipt(@QueryMap Map<String, String> params);

    /**
     * Untyped JsonObject reply.
     */
    @POST("v1/getAuthName.json")
    Observable<JsonObject> getAuthName(@QueryMap Map<String, String> params);

    /**
     * The appeal, refund and refuse calls use the raw ModelResponse, so only the wrapper's own
     * fields report the outcome.
     */
    @POST("v3/user_appeal_order.json")
    Observable<ModelResponse> appealOrder(@QueryMap Map<String, String> params);

    @POST("v3/pw_confirm_cancel.json")
    Observable<ModelResponse> agreeRefund(@QueryMap Map<String, String> params);

    @POST("v3/pw_refuse_order.json")
    Observable<ModelResponse> refuseOrder(@QueryMap Map<String, String> params);

    /**
     * Returns the same AssistantOrderBean as receipt.
     */
    @POST("v3/assistant/order.json")
    Observable<ModelResponse<AssistantOrderBean>> getAssistantOrderInfo(@QueryMap Map<String, String> params);

    /**
     * One AssistantStatusBean per call.
     */
    @POST("v2/assistant/info.json")
    Observable<ModelResponse<AssistantStatusBean>> getAssistantInfo(@QueryMap Map<String, String> params);

    /**
     * sendOrderLog, this method and noticeMessageList all post to v1/getTypeMsg.json with
     * different beans, so the map must ask for entries that match the chosen bean. Under a Gson
     * converter, unknown fields are ignored and missing ones keep their defaults, so a mismatch
     * gives empty-looking rows rather than an error.
     */
    @POST("v1/getTypeMsg.json")
    Observable<ArrayPageResponse<FlashOrderMessageBean>> flashMessageList(@QueryMap Map<String, String> params);

    /**
     * Paged NoticeMessageBean entries, the same bean noticeMessageList uses.
     */
    @POST("v2/assistant/gift_msg.json")
    Observable<ArrayPageResponse<NoticeMessageBean>> getAssistantGiftList(@QueryMap Map<String, String> params);

    @POST("v1/getTypeMsg.json")
    Observable<ArrayPageResponse<NoticeMessageBean>> noticeMessageList(@QueryMap Map<String, String> params);

    /**
     * Only a string-typed wrapper comes back.
     */
    @POST("v3/setFlashOrder.json")
    Observable<BaseResponse<String>> setFlashOrder(@QueryMap Map<String, String> params);

    /*
    * 砸金蛋配置
    * **/
    @POST("v2/userGoldeggInfo.json")
    Observable<ModelResponse<BreakEggPresenter.Config>> getBreakEggConfig(@Query("token") String token);


    /*
   * 砸金蛋
   * **/
    @POST("v2/smashGoldegg.json")
    Observable<ArrayResponse<BreakEggPresenter.Prize>> breakEgg(@QueryMap Map<String, String> params);

    /*
    * 砸幸运金蛋
    * **/
    @POST("v2/smashLuckyGoldegg.json")
    Observable<ArrayResponse<BreakEggPresenter.Prize>> breakLuckyEgg(@QueryMap Map<String, String> params);

    /*
   * 查看保证金
   * **/
    @POST("v2/bondMoney.json")
    Observable<ModelResponse<CautionMoneyBean>> getBondMoneyInfo(@QueryMap Map<String, String> params);

    /**
     * 消息列表
     */
    @POST("v1/getFirstMsg.json")
    Observable<ArrayResponse<MessageListBean>> messageList(@QueryMap Map<String, String> params);

    /**
     * Raw ModelResponse; only the wrapper's fields are available.
     */
    @POST("v3/check_service.json")
    Observable<ModelResponse> checkServiceState(@QueryMap Map<String, String> params);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    //服务管理
    @POST("v3/myService.json")
    Observable<ArrayResponse<ServiceManageBean>> getMyService(@QueryMap Map<String, String> params);

    //服务管理删除
    @POST("v1/delService.json")
    Observable<BaseResponse<String>> delService(@QueryMap Map<String, String> params);

    //代拍赚钱
    @POST("v2/newOrders.json")
    Observable<ArrayResponse<ServiceMakeMoney>> getServiceMakeMoneyList(@Query("token") String token);

    /**
     * 榜首送礼
     * @param params
     * @return
     */
    @POST("v2/receive_charm_gift.json")
    Observable<BaseResponse<String>> adminGift(@QueryMap Map<String, String> params);

    /**
     * 房间在线用户
     * @param params
     * @return
     */
    @POST("v2/getRoomMemberInfo.json")
    Observable<ModelResponse<RoomAllUserBean>> getRoomInfo(@QueryMap Map<String, String> params);

    /**
     * 礼物道具类型
     * @param params
     * @return
     */
    @POST("v3/giftPackageConfig.json")
    Observable<ArrayResponse<BigGiftPackageBean>> giftPackageConfig(@QueryMap Map<String, String> params);

    /**
     * 房间主题
     * @param params
     * @return
     */
    @POST("v3/appRoomBanner.json")
    Observable<ModelResponse<RoomConfigBean>> roomBanner(@QueryMap Map<String, String> params);

    /**
     * 个性皮肤
     * @param params
     * @return
     */
    @POST("v3/skin_list.json")
    Observable<ModelResponse<SkinAllBean>> skinList(@QueryMap Map<String, String> params);

    /**
     * Returns the whole GifInfoBean array, with no paging.
     */
    @POST("v3/resource_list.json")
    Observable<ArrayResponse<GifInfoBean>> gifInfo(@QueryMap Map<String, String> params);

    /**
     * Untyped JsonObject reply; callers read fields by name.
     */
    @POST("v2/wardrobe/lists.json")
    Observable<JsonObject> getWardrobeList(@QueryMap Map<String, String> params);

    /**
     * 翻牌活动
     */
    @POST("v3/grabBox.json")
    Observable<ModelResponse<GrabBoxBean>> getGrabBox(@QueryMap Map<String, String> params);
    /**
     * 通知用户
     * @param params
     * @return
     */
    @POST("v2/noticeToUser.json")
    Call<ResponseBody> radioHostUpMic(@QueryMap Map<String, String> params);

    /**
     * Returns the whole WeekStarRedPeopleBean array.
     */
    @POST("v2/weekStar.json")
    Observable<ArrayResponse<WeekStarRedPeopleBean>> getWeekStarInfo(@QueryMap Map<String, String> params);

    /**
     * Like radioHostUpMic, this returns a plain Retrofit Call of ResponseBody with no converter or
     * RxJava. The caller runs it with execute, which blocks, or enqueue, which calls back. A Call
     * runs only once, so clone it to retry, and close the body.
     */
    @POST("v2/checkId.json")
    Call<ResponseBody> chatUserInfo(@QueryMap Map<String, String> params);

    /**
     * Returns the whole WhowatchMeBean array, with no paging.
     */
    @POST("v3/visit_log.json")
    Observable<ArrayResponse<WhowatchMeBean>> getWhoWatchme(@QueryMap Map<String, String> params);

    /**
     * Location values go in the map as text; only a string-typed wrapper comes back.
     */
    @POST("v3/setLocation.json")
    Observable<BaseResponse<String>> setUserLocation(@QueryMap Map<String, String> params);

    /**
     * These two vsms calls share the same request and reply shape and differ only in path.
     */
    @POST("v3/vsmsrenew.json")
    Observable<BaseResponse<String>> setVsmsrenew(@QueryMap Map<String, String> params);

    @POST("v3/vsmsswitch.json")
    Observable<BaseResponse<String>> setVsmsswitch(@QueryMap Map<String, String> params);

    /**
     * 隐身权限
     */
    @POST("v3/get_hide_option.json")
    Observable<ModelResponse<UserHideOptionBean>> gethideoption(@QueryMap Map<String, String> params);
    /**
     * 隐身权限
     */
    @POST("v3/set_hide_option.json")
    Observable<BaseResponse<String>> saveHideOption(@QueryMap Map<String, String> params);
}
