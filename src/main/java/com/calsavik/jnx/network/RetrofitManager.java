/*
 * Builds the Retrofit client used for every YXService call and wraps each endpoint in a method
 * that returns an rx Observable. All instances share one static OkHttpClient, built by the first
 * instance with a 100 MiB disk cache and an interceptor that adds the X-Token header and rewrites
 * cache headers. That interceptor serves cached responses while the device is offline. Every
 * wrapper method passes its params map to the YXService method of the same name and returns that
 * call's Observable unchanged.
 */
package com.calsavik.jnx.network;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.galvitra.dpxlibrary.base.DPXApp;
import com.galvitra.dpxlibrary.utils.Log;
import com.calsavik.jnx.base.C;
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
import com.calsavik.jnx.manager.JNXManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class RetrofitManager {
    /**
     * Made in the constructor, so each RetrofitManager has its own Retrofit proxy, while all of
     * them share the static HTTP client.
     */
    public final YXService service;
    /**
     * Retrofit rejects a base URL that does not end in '/', so the value in C.network must keep
     * its trailing slash or every construction throws.
     */
    public static final String BASE_URL = C.network.baseUrl;

    private Handler handler = null;
    //创建okHttpClient对象
    private static OkHttpClient mOkHttpClient;

    /**
     * Staleness limits in seconds: 60 for short, and 60 * 60 * 24 * 7 = 604800, one week, for
     * long.
     */
    public static final int CACHE_STALE_SHORT = 60;
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;
    /**
     * A whole header line in "Name: value" form ending at max-age=, so a seconds count goes right
     * after it, e.g. appending CACHE_STALE_SHORT gives max-age=60.
     */
    public static final String CACHE_CONTROL_AGE = "Cache-Control: public, max-age=";
    //查询缓存的Cache-Control设置
    public static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_LONG;
    //查询网络的Cache-Control设置 (不使用缓存)
    public static final String CACHE_CONTROL_NETWORK = "max-age=0";

    /**
     * Also in "Name:value" form, holding the form-encoded content type with UTF-8.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type:application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * Each call makes a fresh instance and so a fresh Retrofit proxy, but the OkHttpClient is
     * built only once and then reused.
     */
    public static RetrofitManager builder(){
        return new RetrofitManager();
    }

    /**
     * Field initializers run before this body, so mRewriteCacheControlInterceptor is already set
     * when initOkHttpClient adds it to the client.
     */
    protected RetrofitManager(){
        //调用初始化OkHttpClient方法
        initOkHttpClient();
        // Gson converts response bodies into the bean types, and the RxJava adapter lets YXService
        // methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(YXService.class);
    }
    //初始化 OKHttpClient
    private void initOkHttpClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The first check skips the lock once the client exists, and the second, inside the lock,
        // stops a thread that waited on the lock from building a second client and cache.
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    //设置Http缓存
                    Cache cache = new Cache(new File(DPXApp.getInstance().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                    // Only the interceptor of the first instance ever reaches the client, which is
                    // fine because the lambda reads no instance state. Connect, read and write
                    // each time out after 60 seconds, and failed connections are retried.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(mRewriteCacheControlInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    //okhttp的Interceptor拦截器机制，使用Interceptor在网络请求前验证。
    //增加头部信息
    private Interceptor mRewriteCacheControlInterceptor = chain -> {
        Response response;
        Request request = chain.request();

        String token = JNXManager.getInstance().getToken();

        // When logged in with a blank token, the request goes out as it is, with no X-Token
        // header, no forced cache, no logging and no rewrite of the response headers. Every other
        // case, logged out included, takes the else branch.
        if(JNXManager.getInstance().isLogin() && StringUtil.isBlank(token)){
            return chain.proceed(request);
        }else {

            // Offline, FORCE_CACHE lets the request be served only from the disk cache, however
            // stale the entry is.
            if (!RFNetUtil.isNetworkConnected()) {
                request = request.newBuilder()
                        .addHeader("X-Token", token)
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .addHeader("X-Token", token)
                        .build();
            }

            Log.d("request ----------> " + request.url().toString());

            // The network state is checked again after the call, so if it changed in between, the
            // response headers follow the new state, not the one that shaped the request.
            Response originalResponse = chain.proceed(request);

            Log.d("response ----------> " + originalResponse);

            //有网的时候读接口上的@Headers里的配置
            if (RFNetUtil.isNetworkConnected()) {
                // The response's Cache-Control is replaced with the request's own directives, e.g.
                // ones set on the YXService method, so what the server sends does not decide how
                // the response is cached.
                String cacheControl = request.cacheControl().toString();
                response = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Responses received while offline are stamped to be served from cache for up to
                // one week (604800 seconds).
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_LONG)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };

    public static void handleNetResult(Throwable throwable){
    }

	/**
	 * Like every wrapper below, this one only forwards params, which carry the form fields.
	 * ParamsUtil.getDefaltParams builds a base map with token and personId.
	 */
	public Observable<Personfpbpi> personFpbpi(Map<String, String> params) {
		return service.personFpbpi(params);
	}

	public Observable<InformationLai> informationLai(Map<String, String> params) {
		return service.informationLai(params);
	}

	public Observable<JudgeLrj> judgeLrj(Map<String, String> params) {
		return service.judgeLrj(params);
	}

	public Observable<Carfcdbcoid> carfcdbcoid(Map<String, String> params) {
		return service.carfcdbcoid(params);
	}

	public Observable<PreferenceFpbpi> preferenceFpbpi(Map<String, String> params) {
		return service.preferenceFpbpi(params);
	}

	public Observable<StationLsssbpianl> stationLsssbpianl(Map<String, String> params) {
		return service.stationLsssbpianl(params);
	}
    /**
     * Returns the same StationLsssbpianl type as stationLsssbpianl and stationFsbi, so callers can
     * parse all three results alike.
     */
    public Observable<StationLsssbpianl> stationLsesbpianl(Map<String, String> params) {
        return service.stationLsesbpianl(params);
    }

    public Observable<StationFfsac> stationFfsac(Map<String, String> params) {
        return service.stationFfsac(params);
    }

	public Observable<CommonResult> preferenceUpbe(Map<String, String> params) {
		return service.preferenceUpbe(params);
	}

	public Observable<StationLsssbpianl> stationFsbi(Map<String, String> params) {
		return service.stationFsbi(params);
	}

	public Observable<MatchPpfdResult> matchPpfd(Map<String, String> params) {
		return service.matchPpfd(params);
	}

	public Observable<CommonResult> savePass(Map<String, String> params) {
		return service.savePass(params);
	}


    public Observable<CreateOrderResult> payAddnpo(Map<String, String> params) {
        return service.payAddnpo(params);
    }

	public Observable<PayMentResult> payRtmt(Map<String, String> params) {
		return service.payRtmt(params);
	}

	public Observable<CommonResult> geoIgbe(Map<String, String> params) {
		return service.geoIgbe(params);
	}

	public Observable<MatchDcpResult> matchDcp(Map<String, String> params) {
		return service.matchDcp(params);
	}

	public Observable<CommonResult> matchPctm(Map<String, String> params) {
		return service.matchPctm(params);
	}

	public Observable<PersonWaitedSuccess> personFddbpiaci(Map<String, String> params) {
		return service.personFddbpiaci(params);
	}

    /**
     * Returns a fastjson JSONObject, not a bean, so callers read the fields by key.
     */
    public Observable<JSONObject> payAapo(Map<String, String> params) {
        return service.payAapo(params);
    }

	public Observable<OrderGtbon> orderGtbon(Map<String, String> params) {
		return service.orderGtbon(params);
	}

	public Observable<CommonResult> deviceSdic(Map<String, String> params) {
		return service.deviceSdic(params);
	}

	public Observable<CommonResult> deviceDdic(Map<String, String> params) {
		return service.deviceDdic(params);
	}

	public Observable<CouponResult> couponLcbpi(Map<String, String> params) {
		return service.couponLcbpi(params);
	}

	public Observable<OrderFjddResult> orderFjdd(Map<String, String> params) {
		return service.orderFjdd(params);
	}

	public Observable<ActivityFpubed> activityAds(Map<String, String> params) {
		return service.activityAds(params);
	}

	public Observable<MatchDcopResult> matchDcop(Map<String, String> params) {
		return service.matchDcop(params);
	}

	public Observable<JourneyLnjj> journeyLnjj(Map<String, String> params) {
		return service.journeyLnjj(params);
	}
	/**
	 * Shares the JourneyLnjj result type with journeyLnjj.
	 */
	public Observable<JourneyLnjj> journeyljoc(Map<String, String> params) {
		return service.journeyljoc(params);
	}

	public Observable<JourneyLhjdDetail> journeyLhjdDetail(Map<String, String> params) {
		return service.journeyLhjdDetail(params);
	}

	public Observable<PersonsPosition> geoLpg(Map<String, String> params) {
		return service.geoLpg(params);
	}
	public Observable<CommonResult> orderUobpn(Map<String, String> params) {
		return service.orderUobpn(params);
	}

	public Observable<CommonResult> orderUobde(Map<String, String> params) {
		return service.orderUobde(params);
	}


	public Observable<CommonResult> orderPcon(Map<String, String> params) {
		return service.orderPcon(params);
	}


	public Observable<DefaultpayFind> defaultpayFind(Map<String, String> params) {
		return service.defaultpayFind(params);
	}

	public Observable<MatchCsj> matchCsj(Map<String, String> params) {
		return service.matchCsj(params);
	}

	public Observable<CnsResult> matchCns(Map<String, String> params) {
		return service.matchCns(params);
	}

	public Observable<NfLrc> nfLrc(Map<String, String> params) {
		return service.nfLrc(params);
	}
	public Observable<NfIn> nfIn(Map<String, String> params) {
		return service.nfIn(params);
	}

	public Observable<NfDnb> nfDnb(Map<String, String> params) {
		return service.nfDnb(params);
	}

	public Observable<InfomationList> infomationList(Map<String, String> params) {
		return service.infomationList(params);
	}

	public Observable<MactchAe> matchAe(Map<String, String> params) {
		return service.matchAe(params);
	}

	public Observable<MatchGp> matchGp(Map<String, String> params) {
		return service.matchGp(params);
	}

	/**
	 * Returns MatchPpfdResult, the same type as matchPpfd.
	 */
	public Observable<MatchPpfdResult> matchCpp(Map<String, String> params) {
		return service.matchCpp(params);
	}

	public Observable<JSONObject> orderTdae(Map<String, String> params) {
		return service.orderTdae(params);
	}
	/**
	 * Returns MactchAe, the same type as matchAe.
	 */
	public Observable<MactchAe> matchIh(Map<String, String> params) {
		return service.matchIh(params);
	}
}
