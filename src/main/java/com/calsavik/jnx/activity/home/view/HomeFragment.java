/*
 * Runs the app's home screen: an ad slider, a three-row list of recent reviews, and a child area
 * that shows either the customer or the driver start page. A HomePresenter created in initView
 * fetches the data and calls back into updateSlider and updateRecommends. A location permission
 * request leads to one getHomeContent call per created view, with either the real position or
 * "0,0". The user type kept in JNXManager and the tempHome field decide which start page is shown.
 * The header toggle flips both. The presenter, the two child fragments and the station data are
 * shared between this fragment and its children.
 */
package com.calsavik.jnx.activity.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.Toastutils;
import com.google.gson.Gson;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.presenter.GetLocationUtil;
import com.calsavik.jnx.activity.home.presenter.HomePresenter;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartHomeFragment;
import com.calsavik.jnx.activity.home.view.driver.DriverStartHomeFragment;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.ActivityFpubed;
import com.calsavik.jnx.bean.JudgeLrj;
import com.calsavik.jnx.bean.Personfpbpi;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.DateUtils;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.WebViewUtils.WebViewUtil;
import com.calsavik.jnx.views.ItemHomeLoginHead;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 如果获取到的值和原来的值不同
 * 重置slider内容
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.slider)
    SliderLayout slider;
    @BindView(R.id.rl_switch_user)
    RelativeLayout rlSwitchUser;
    @BindView(R.id.tv_switch_user)
    public
    TextView tvSwitchUser;
    @BindView(R.id.rcy_home_recommend)
    RecyclerView rcyHomeRecommend;
    @BindView(R.id.fl_center_start)
    FrameLayout flCenterStart;
    @BindView(R.id.web_view)
    WebView webView;
    Unbinder unbinder;

    @BindView(R.id.iv_scan_more)
    TextView ivScanMore;

    public
    CustomerStartHomeFragment customerStartHomeFragment;
    public
    DriverStartHomeFragment driverStartHomeFragment;
    private
    MyAdapter myAdapter;
    public
    HomePresenter homePresenter;
    /**
     * True until the first location result, or the permission failure, has triggered the
     * home-content request. Reset in each onCreateView, so a recreated view requests once more.
     */
    private Boolean isFirst;

    //首页广告图
    private
    List<ActivityFpubed.ContentBean> mAds1;
    /**
     * Person data that the current slider was built with, compared against the presenter's in
     * updateSlider to skip rebuilding.
     */
    private
    Personfpbpi mPersonfpbpi;
    /**
     * Start page currently placed in the child container. switchContent compares against it, and
     * onClick uses its type to decide the next toggle.
     */
    private
    BaseFragment tempHome;
    //首页登录头部 VIEW

   public ItemHomeLoginHead manSliderView;
    /**
     * Binding must happen before initView, which uses the bound slider, list, web view and text
     * views. The label chosen is the opposite role: user type 1 shows the customer page and offers
     * switching to driver.
     */
    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_home, container, false
        );
        unbinder = ButterKnife.bind(this, view);
        isFirst = true;
        initView(view);
        initData();
        if(JNXManager.getInstance().getUserType() == 1){
            tvSwitchUser.setText(getResources().getString(R.string.switch_to_driver));
        }else{
            tvSwitchUser.setText(getResources().getString(R.string.switch_to_customer));
        }
        return view;
    }

    @Override
    public
    void initView(View view) {
        homePresenter = new HomePresenter(this);
        // The presenter is created before the slider and list exist; its callbacks into
        // updateSlider or updateRecommends must therefore arrive after initSlider and initRecyView
        // below, or the adapter field is still null.
        homePresenter.loginStateSuccess();
        //首页广告资源加载
        homePresenter.reloadHome();
        initSlider();
        initRecyView();

        ivScanMore.setOnClickListener(this);
        initListener();

        // The outcome arrives through onRequestPermissionsResult and PermissionGen at
        // startGetLocation (granted) or getPermissionError (refused). Both carry request code
        // 1000, matching this call.
        PermissionGen.with(HomeFragment.this).addRequestCode(1000).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).request();

        // Both start pages are built up front and share this presenter, so toggling only swaps
        // which one sits in fl_center_start.
        customerStartHomeFragment = new CustomerStartHomeFragment();
        customerStartHomeFragment.setHomePresenter(homePresenter);

        driverStartHomeFragment = new DriverStartHomeFragment();
        driverStartHomeFragment.setHomePresenter(homePresenter);

        // Same mapping as the label above: type 1 puts the customer page on screen, any other
        // value puts the driver page.
        if(JNXManager.getInstance().getUserType() == 1){
            switchContent(driverStartHomeFragment,customerStartHomeFragment);
        }else{
            switchContent(customerStartHomeFragment, driverStartHomeFragment);
        }
    }

    private
    void initListener() {
        rlSwitchUser.setOnClickListener(this);
    }

    @Override
    public
    void initData() {
        // Loads a bundled asset image into the web view instead of a remote page.
        WebViewUtil.initWebViewNoLayer(getActivity(), webView);
        String url = "file:///android_asset/table.jpg";
        webView.loadUrl(url);
    }

    private
    void initRecyView() {
        // Vertical scrolling is disabled so the short list sizes to its rows and scrolls with the
        // surrounding layout rather than by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public
            boolean canScrollVertically() {
                return false;
            }
        };
        rcyHomeRecommend.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        rcyHomeRecommend.setAdapter(myAdapter);

    }

    /**
     * Shows at most three review entries from the JudgeLrj last passed to setData. Every position
     * uses the same row layout and HViewHolder.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public JudgeLrj judglr;

        /**
         * Adapter notifications must run on the main thread. Calls from other threads are posted
         * to the RecyclerView, so the refresh happens later on the UI thread, while the new data
         * is stored at once.
         */
        public void setData(JudgeLrj judglr) {
            this.judglr = judglr;

            if (isMainThread()) {
                notifyDataSetChanged();
            } else {
                rcyHomeRecommend.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Returning the position makes each row its own view type, so a holder is never reused for
         * a different position.
         */
        @Override
        public
        int getItemViewType(int position) {
            return position;
        }

        @Override
        public
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated against the parent but then given explicit match-parent width
            // and wrap-content height, overriding whatever the layout's root declared.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View item = getViewFromId(R.layout.item_recomend_view, parent);
            item.setLayoutParams(lp);

            return new HViewHolder(item);
        }

        @Override
        public
        void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Assumes judglr is set: getItemCount reports zero rows while it is null, so no bind
            // happens before setData.
            final JudgeLrj.ContentBean bean = judglr.getContent().get(position);

            HViewHolder hvholder = (HViewHolder) holder;
            hvholder.ivTopName.setText(bean.getJNickName());
            hvholder.ivTopCarName.setText("");
            hvholder.ivSonCarName.setText("");
            // The creation time is turned into a string by prefixing an empty string before
            // formatting.
            hvholder.ivTopTime.setText(DateUtils.getStandardDate("" + bean.getCreateTime()));
            // Reviewer line: role "platform_driver" shows the reviewer's driver count and car
            // name; any other role, or a null role, shows the ride count and leaves the car name
            // blank as set above.
            if (bean.getJudgeRoleCode() != null) {
                if (bean.getJudgeRoleCode().equals("platform_driver")) {
                    hvholder.ivTopCount.setText("载客" + bean.getJDCount() + "次");
                    hvholder.ivTopCarName.setText(bean.getCarName() + "  ");
                } else {
                    hvholder.ivTopCount.setText("乘坐" + bean.getJRCount() + "次");
                }
            } else {
                hvholder.ivTopCount.setText("乘坐" + bean.getJRCount() + "次");
            }

            // Rank or type icon loads from a value that Glide treats as the image source.
            Glide.with(HomeFragment.this).load(bean.getJNOrder()).into(hvholder.ivTopType);
            // A null gender hides the icon. Otherwise the icon shows, selected only for "2".
            if (bean.getJGender() == null) {
                hvholder.ivTopMale.setVisibility(View.GONE);
            } else {
                hvholder.ivTopMale.setVisibility(View.VISIBLE);
                hvholder.ivTopMale.setSelected(bean.getJGender().equals("2"));
            }

            // A null or empty review text hides the text view, so rows without text collapse.
            if(bean.getJudgeDetail() == null || bean.getJudgeDetail().length()==0){
                hvholder.ivRecommendContent.setVisibility(View.GONE);
            }else{
                hvholder.ivRecommendContent.setVisibility(View.VISIBLE);
                hvholder.ivRecommendContent.setText(bean.getJudgeDetail());
            }
            // Reviewed-person line follows the same rule as the reviewer's, using that person's
            // role. The car name shown is the same getCarName value used for the reviewer.
            if (bean.getBeJudgedRoleCode() != null && bean.getBeJudgedRoleCode().equals("platform_driver")) {
                hvholder.ivSonCarCount.setText("载客" + bean.getBeJDcount() + "次");
                hvholder.ivSonCarName.setText(bean.getCarName() + "  ");
            } else {
                hvholder.ivSonCarCount.setText("乘坐" + bean.getBeJRCount() + "次");
            }

            hvholder.ivSonName.setText(bean.getBeJNickName());
            hvholder.ivStartDit.setText(bean.getStartSite());
            hvholder.ivEndDit.setText(bean.getEndSite());
            Glide.with(HomeFragment.this).load(bean.getBeJNOrder()).into(hvholder.ivSonType);
            if (bean.getBeJGender() == null) {
                hvholder.ivSonMale.setVisibility(View.GONE);
            } else {
                hvholder.ivSonMale.setVisibility(View.VISIBLE);
                hvholder.ivSonMale.setSelected(bean.getBeJGender().equals("2"));

            }

            // Both avatars load as circles through GlideCircleTransform, with the default head
            // image while loading or when the source is empty.
            Glide.with(HomeFragment.this).load(bean.getJAvatar())
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(hvholder.imgTopPlus);
            Glide.with(HomeFragment.this).load(bean.getBeJAvatar())
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(hvholder.imSonGplus);
            //是否可点击查看别的用户
            if (C.PersonShow) {
                // Avatar taps open the other user's profile page in CommonWebActivity, keyed by
                // that user's id. The page opens only when RFNetUtil reports the network usable.
                // Listeners are attached only while C.PersonShow is true.
                hvholder.imgTopPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther + "?id="+bean.getJPId());
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                        }
                    }
                });
                hvholder.imSonGplus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther + "?id="+bean.getBeJPId());
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                        }
                    }
                });

            }

        }

        @Override
        public
        int getItemCount() {
            // The count is capped at three. For example, 5 entries give 3 rows, 2 entries give 2,
            // and a null JudgeLrj gives 0.
            return judglr == null ? 0 : (judglr.getContent().size()<3?judglr.getContent().size():3);
        }

        class HViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_top_plus)
            ImageView imgTopPlus;
            @BindView(R.id.iv_top_name)
            TextView ivTopName;
            @BindView(R.id.iv_top_male)
            ImageView ivTopMale;
            @BindView(R.id.iv_top_type)
            ImageView ivTopType;
            @BindView(R.id.iv_top_car_name)
            TextView ivTopCarName;
            @BindView(R.id.iv_top_count)
            TextView ivTopCount;
            @BindView(R.id.iv_top_time)
            TextView ivTopTime;
            @BindView(R.id.iv_recommend_content)
            TextView ivRecommendContent;
            @BindView(R.id.im_son_gplus)
            ImageView imSonGplus;
            @BindView(R.id.iv_son_name)
            TextView ivSonName;
            @BindView(R.id.iv_son_male)
            ImageView ivSonMale;
            @BindView(R.id.iv_son_type)
            ImageView ivSonType;
            @BindView(R.id.iv_son_car_name)
            TextView ivSonCarName;
            @BindView(R.id.iv_son_car_count)
            TextView ivSonCarCount;
            @BindView(R.id.iv_start_dit)
            TextView ivStartDit;
            @BindView(R.id.iv_end_dit)
            TextView ivEndDit;

            public
            HViewHolder(View item) {
                super(item);
                // Row views are filled through the generated HViewHolder binding class, so each
                // row's fields are set before the holder is returned.
                ButterKnife.bind(this, item);
            }
        }
    }


    private
    void initSlider() {

        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Each slide stays 5000 ms. Cycling itself is started in onStart and stopped in onStop.
        slider.setDuration(5000);

    }


    @Override
    public
    void onClick(View v) {
        // The role toggle flips to the other start page and stores the matching user type. If
        // station data is already known, it pushes that data to both pages, the one now visible
        // first. Exceptions during the switch are only printed, so the label and the type may have
        // changed even if the fragment swap failed.
        switch (v.getId()) {
            case R.id.rl_switch_user:
                try {
                    // A driver page on screen becomes type 1 with the customer page; anything
                    // else, including no page yet, becomes type 0 with the driver page.
                    if (tempHome instanceof DriverStartHomeFragment) {
                        tvSwitchUser.setText(getResources().getString(R.string.switch_to_driver));
                        JNXManager.getInstance().setUserType(1);
                        switchContent(driverStartHomeFragment, customerStartHomeFragment);
                    } else {
                        JNXManager.getInstance().setUserType(0);
                        tvSwitchUser.setText(getResources().getString(R.string.switch_to_customer));
                        switchContent(customerStartHomeFragment, driverStartHomeFragment);
                    }
                    StationFfsac stationFfsac = JNXManager.getInstance().getStationFfsac();
                    if (stationFfsac != null) {
                        if (JNXManager.getInstance().getUserType() == 0) {
                            driverStartHomeFragment.updatecHomeContent(stationFfsac);
                            customerStartHomeFragment.updatecHomeContent(stationFfsac);
                        } else {
                            customerStartHomeFragment.updatecHomeContent(stationFfsac);
                            driverStartHomeFragment.updatecHomeContent(stationFfsac);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_scan_more:
                //跳转 RecommendMoreActivity
                JumpItent.jump(getActivity(), RecommendMoreActivity.class);
                break;
        }

    }



    /**
     * Rebuilds the slider only when the ads or the presenter's person data differ from what the
     * slider was last built with. The first slide is always the login head view, followed by each
     * ad with status "1" and undercarriage "0". Any exception during comparison counts as a
     * difference.
     */
    public void updateSlider(final List<ActivityFpubed.ContentBean> ads) {
        Boolean equals;
        // Comparison is by Gson JSON text, not by reference. On the first call mAds1 is null,
        // which serializes to "null" and so differs from any non-null list, forcing a build.
        try {
            equals = new
                    Gson().toJson(homePresenter.personfpbpi).equals(new Gson().toJson(mPersonfpbpi))
                    && new Gson().toJson(ads).equals(new Gson().toJson(mAds1));
        }
        catch (Exception e){
            equals = false;
        }
        if (!equals) {
            mAds1 = ads;
            //重置
            slider.removeAllSliders();
            // The person data is captured before the head view is built, so the next comparison
            // matches what is on screen.
            mPersonfpbpi = homePresenter.personfpbpi;
            manSliderView = new ItemHomeLoginHead(getActivity(), mPersonfpbpi);
            manSliderView.setOnBgSliderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the head slide opens the login page only for a logged-out user with
                    // a usable network; logged-in taps do nothing.
                    if (!JNXManager.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);

                    if (RFNetUtil.checkWebNet()) {
                       JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                        }
                    }
                }
            });
            //append
            slider.addSlider(manSliderView);
            for (ActivityFpubed.ContentBean bean : ads) {
                // Only ads with status "1" and undercarriage "0" become slides. A bean with a null
                // status or undercarriage throws here, out of the loop, after the head slide was
                // added.
                if (bean.getStatus().equals("1") && bean.getUndercarriage().equals("0")) {
                    TextSliderView textSliderView = new TextSliderView(getActivity());
                    textSliderView.image(bean.getPicture())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    if (!JNXManager.getInstance().isLogin()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);

                                        if (RFNetUtil.checkWebNet()) {
                                           JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                                        }
                                    }
                                }
                            });
                    slider.addSlider(textSliderView);
                }
            }
        }

    }




    //切换 乘客或者司机 首页
    public
    void switchContent(BaseFragment from, BaseFragment to) {
        // Replacement happens only when the target differs from the shown page, so repeated calls
        // with the same page add no transactions. The child fragment manager keeps the start pages
        // tied to this fragment's lifecycle.
        if (tempHome != to) {
            tempHome = to;
            //这里注意用的是getChildFragmentManager
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_center_start, to)
                    .commit();
        }
    }

    //设置老司机点评数据
    public
    void updateRecommends(JudgeLrj judglr) {
        // Hides the "more" link when fewer than three reviews exist; it only hides, never shows
        // again. A null judglr still reaches setData and empties the list.
        if(judglr!=null) {
            if (judglr.getContent().size() < 3) {
                ivScanMore.setVisibility(View.GONE);
            }
        }
        myAdapter.setData(judglr);
    }

    @Override
    public
    void onResume() {
        super.onResume();
    }

    @Override
    public
    void onStart() {
        super.onStart();

        // Auto-cycling runs only while the fragment is started, matching stopAutoCycle in onStop.
        slider.startAutoCycle();
    }

    @Override
    public
    void onStop() {
        super.onStop();
        slider.stopAutoCycle();
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
        // The presenter reference is dropped here, so any later use of homePresenter must check
        // for null, as setUserNorLogin does.
        homePresenter.onDestroy();
        homePresenter = null;
    }

    @Override
    public
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public
    void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are invalid after unbinding. The next view's slider starts empty, so
        // the ads shown are forgotten and the next updateSlider fills it.
        unbinder.unbind();
        // Forgetting mAds1 makes the next updateSlider see a difference and refill the new view's
        // empty slider.
        homePresenter.onDestroy();
        mAds1 = null;
    }


    /**
     * Runs once all four requested permissions are granted. Each location fix stores
     * "longitude,latitude" on the presenter, but only the first fix per view triggers the
     * home-content request and the location upload.
     */
    @PermissionSuccess(requestCode = 1000)
    private void startGetLocation() {

        GetLocationUtil.getInstance(getActivity(), new GetLocationUtil.Call() {
            @Override
            public void callBack(AMapLocation location) {
                // Longitude comes first. A fix at 116.4, 39.9 becomes "116.4,39.9".
                String lgtLat = location.getLongitude() + "," + location.getLatitude();
                homePresenter.lgtLat = lgtLat;
                if (isFirst) {

                    homePresenter.getHomeContent(lgtLat);
                    homePresenter.upDateLocation();
                    isFirst = false;
                }
            }

            @Override
            public void errorBack(AMapLocation location) {
            }
        });
    }


    /**
     * Runs if any requested permission is refused. It still loads the home content once, using
     * "0,0" as the position, so the screen is filled without location.
     */
    @PermissionFail(requestCode = 1000)
    private void getPermissionError() {
        Toastutils.show("未开启定位权限！");
        String lgtLat = "0,0";
        homePresenter.lgtLat = lgtLat;
        if (isFirst) {
            homePresenter.getHomeContent(lgtLat);
            homePresenter.upDateLocation();
            isFirst = false;
        }
    }


    @Override
    public
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which dispatches to the annotated success or failure
        // method for code 1000.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    //未登录时 重置首页数据。
    public void setUserNorLogin() {
        // Clearing the person data makes the next comparison in updateSlider differ from the
        // stored mPersonfpbpi. The slider is then rebuilt with a logged-out head, provided the
        // presenter already holds ads.
        if (homePresenter != null) {
            if (homePresenter.personfpbpi != null) {
                homePresenter.personfpbpi = null;
            }
            if (homePresenter.ads != null) {
                updateSlider(homePresenter.ads);
            }
        }
    }


}
