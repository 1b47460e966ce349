/*
 * Declares the server calls as Retrofit methods, each taking one map of form fields and returning
 * an RxJava 1 Observable of the typed reply. Several paths share a reply type. The three station
 * lists map to StationLsssbpianl, match/ppfd and match/cpp to MatchPpfdResult, and journey/lnjj
 * and journey/ljoc to JourneyLnjj. match/ae and match/ih map to MactchAe, while pay/aapo and
 * order/tdae return a raw JSONObject. No request is sent until an Observable is subscribed, and
 * each new subscription sends it again.
 */
package com.calsavik.jnx.network;

import com.alibaba.fastjson.JSONObject;
import com.calsavik.jnx.bean.ActivityFpubed;
import com.calsavik.jnx.bean.Carfcdbcoid;
import com.calsavik.jnx.bean.CnsResult;
import com.calsavik.jnx.bean.CommonResult;
import com.calsavik.jnx.bean.CouponResult;
import com.calsavik.jnx.bean.CreateOrderResult;
import com.calsavik.jnx.bean.DefaultpayFind;
import com.calsavik.jnx.bean.InfomationList;
import com.calsavik.jnx.bean.InformationLai;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.bean.JudgeLrj;
import com.calsavik.jnx.bean.MactchAe;
import com.calsavik.jnx.bean.MatchCsj;
import com.calsavik.jnx.bean.MatchDcopResult;
import com.calsavik.jnx.bean.MatchDcpResult;
import com.calsavik.jnx.bean.MatchGp;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.bean.NfDnb;
import com.calsavik.jnx.bean.NfIn;
import com.calsavik.jnx.bean.NfLrc;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.bean.OrderGtbon;
import com.calsavik.jnx.bean.PayMentResult;
import com.calsavik.jnx.bean.PersonWaitedSuccess;
import com.calsavik.jnx.bean.Personfpbpi;
import com.calsavik.jnx.bean.PersonsPosition;
import com.calsavik.jnx.bean.PreferenceFpbpi;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.bean.StationLsssbpianl;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Server API: every call is a form POST of the params map to <module>/<name> under C.network.baseUrl.
 */
public interface YXService {

    /**
     * Retrofit fails the request if the params map, or any key or value in it, is null.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("person/fpbpi")
    Observable<Personfpbpi> personFpbpi(@FieldMap Map<String, String> params);

    /**
     * Paths carry no leading slash, so each resolves beneath the path of the base URL instead of
     * replacing it; Retrofit requires that base URL to end with a slash.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("information/lai")
    Observable<InformationLai> informationLai(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("judge/lrj")
    Observable<JudgeLrj> judgeLrj(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("car/fcdbcoid")
    Observable<Carfcdbcoid> carfcdbcoid(@FieldMap Map<String, String> params);

    /**
     * Reads the preferences as a PreferenceFpbpi; preference/upbe below sends fields and gets back
     * only a CommonResult.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("preference/fpbpi")
    Observable<PreferenceFpbpi> preferenceFpbpi(@FieldMap Map<String, String> params);

    /**
     * This path, station/lsesbpianl and station/fsbi all return StationLsssbpianl, so code reading
     * one reply reads all three.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("station/lsssbpianl")
    Observable<StationLsssbpianl> stationLsssbpianl(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("station/lsesbpianl")
    Observable<StationLsssbpianl> stationLsesbpianl(@FieldMap Map<String, String> params);

    /**
     * Unlike the station list calls, its reply puts the payload in data, not content.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("station/ffsac")
    Observable<StationFfsac> stationFfsac(@FieldMap Map<String, String> params);

    /**
     * Returns a CommonResult and no preference values; preference/fpbpi reads them.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("preference/upbe")
    Observable<CommonResult> preferenceUpbe(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("station/fsbi")
    Observable<StationLsssbpianl> stationFsbi(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/ppfd")
    Observable<MatchPpfdResult> matchPpfd(@FieldMap Map<String, String> params);

    /**
     * Named savePass in code but posts to station/ipssbe; search by path, not by method name, when
     * matching it to the server.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("station/ipssbe")
    Observable<CommonResult> savePass(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("pay/addnpo")
    Observable<CreateOrderResult> payAddnpo(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("pay/rtmt")
    Observable<PayMentResult> payRtmt(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("geo/igbe")
    Observable<CommonResult> geoIgbe(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/dcp")
    Observable<MatchDcpResult> matchDcp(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/pctm")
    Observable<CommonResult> matchPctm(@FieldMap Map<String, String> params);

    /**
     * Returns PersonWaitedSuccess, whose payload sits in data with content left untyped.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("person/fddbpiaci")
    Observable<PersonWaitedSuccess> personFddbpiaci(@FieldMap Map<String, String> params);

    /**
     * Returns a fastjson JSONObject instead of a bean, so callers read each field by key, such as
     * getIntValue("code"), which gives 0 for a missing key.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("pay/aapo")
    Observable<JSONObject> payAapo(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/gtbon")
    Observable<OrderGtbon> orderGtbon(@FieldMap Map<String, String> params);

    /**
     * device/sdic and device/ddic both return a plain CommonResult with no payload type of its
     * own.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("device/sdic")
    Observable<CommonResult> deviceSdic(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("device/ddic")
    Observable<CommonResult> deviceDdic(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("coupon/lcbpi")
    Observable<CouponResult> couponLcbpi(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/fjdd")
    Observable<OrderFjddResult> orderFjdd(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("activity/ads")
    Observable<ActivityFpubed> activityAds(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/dcop")
    Observable<MatchDcopResult> matchDcop(@FieldMap Map<String, String> params);

    /**
     * Shares JourneyLnjj with journeyljoc below, whose method name keeps a lower-case l.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("journey/lnjj")
    Observable<JourneyLnjj> journeyLnjj(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("journey/ljoc")
    Observable<JourneyLnjj> journeyljoc(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("journey/lhjd")
    Observable<JourneyLhjdDetail> journeyLhjdDetail(@FieldMap Map<String, String> params);

    /**
     * The PersonsPosition reply holds lists and coordinates as Strings. Each subscription posts
     * again, so repeated position reads need a new subscription each time.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("geo/lpg")
    Observable<PersonsPosition> geoLpg(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/uobpn")
    Observable<CommonResult> orderUobpn(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/uobde")
    Observable<CommonResult> orderUobde(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/pcon")
    Observable<CommonResult> orderPcon(@FieldMap Map<String, String> params);

    /**
     * The only path here with three segments, pay/defaultpay/find; it still resolves relative to
     * the base URL.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("pay/defaultpay/find")
    Observable<DefaultpayFind> defaultpayFind(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/csj")
    Observable<MatchCsj> matchCsj(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/cns")
    Observable<CnsResult> matchCns(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("nf/lrc")
    Observable<NfLrc> nfLrc(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("nf/in")
    Observable<NfIn> nfIn(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("nf/dnb")
    Observable<NfDnb> nfDnb(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("information/list")
    Observable<InfomationList> infomationList(@FieldMap Map<String, String> params);

    /**
     * Shares MactchAe with matchIh at the end; both map to the same reply class.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/ae")
    Observable<MactchAe> matchAe(@FieldMap Map<String, String> params);

    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/gp")
    Observable<MatchGp> matchGp(@FieldMap Map<String, String> params);

    /**
     * Shares MatchPpfdResult with match/ppfd, so both replies are read the same way.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/cpp")
    Observable<MatchPpfdResult> matchCpp(@FieldMap Map<String, String> params);

    /**
     * Like pay/aapo, returns a raw JSONObject, so the reply is not checked against any bean.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("order/tdae")
    Observable<JSONObject> orderTdae(@FieldMap Map<String, String> params);

    /**
     * Returns MactchAe like match/ae, so success and failure are read from the same fields.
     */
    @Headers(RetrofitManager.HEADER_CONTENT_TYPE)
    @FormUrlEncoded
    @POST("match/ih")
    Observable<MactchAe> matchIh(@FieldMap Map<String, String> params);
}
