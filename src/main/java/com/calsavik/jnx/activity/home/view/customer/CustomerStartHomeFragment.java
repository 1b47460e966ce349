/*
 * Shows the customer's chosen start and end stations, lets the user pick each one, and submits a
 * departure request. Station data lives in the JNXManager singleton. initData and
 * updatecHomeContent read it to fill the two labels and, when both station ids are present, call
 * homePresenter.matchGp. Clicks open the picker, the settings page or the login page. The start
 * row validates the stations before stationIpssbe posts them and opens CustomerStartActivity on
 * success. The host must be a MainTabBarActivity, and setHomePresenter must be called before
 * station data arrives.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.presenter.HomePresenter;
import com.calsavik.jnx.activity.home.view.StartMapActivity;
import com.calsavik.jnx.activity.home.view.driver.SettingActivity;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public class CustomerStartHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes passed with the picker for the start (101) and end (102) station;
     * onActivityResult compares them with the result code it receives.
     */
    public static final int ACTIVITY_CODE_START_POSTION = 101;
    public static final int ACTIVITY_CODE_END_POSTION = 102;


    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_start_destination)
    TextView tvStartDestination;
    @BindView(R.id.rl_direction)
    RelativeLayout rlDirection;
    @BindView(R.id.iv_end)
    ImageView ivEnd;
    @BindView(R.id.tv_end_destination)
    TextView tvEndDestination;
    @BindView(R.id.rl_end_direction)
    RelativeLayout rlEndDirection;
    @BindView(R.id.rl_preference)
    RelativeLayout rlPreference;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.tv_start)
    TextView tvStart;

    /**
     * Must be set before a station update reaches updatecHomeContent, which calls matchGp on it
     * without a null check.
     */
    public HomePresenter homePresenter;

    public void setHomePresenter(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_start_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // initData runs inside try so that a failure while filling the labels from stored station
        // data does not stop initListener below; without it the four rows would get no click
        // handlers.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
        return view;
    }

    private void initListener() {
        // Registers this fragment for the four clickable rows; the two image views and tvStart get
        // no handler.
        rlEndDirection.setOnClickListener(this);
        rlDirection.setOnClickListener(this);
        rlStart.setOnClickListener(this);
        rlPreference.setOnClickListener(this);
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        if (JNXManager.getInstance().getStationFfsac() != null) {
            updatecHomeContent(JNXManager.getInstance().getStationFfsac());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        // Clicks are handled only when isFastClick returns true; otherwise the tap is ignored.
        if (isFastClick()) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.rl_direction:
                    // The picker gets type 0 for the start station and 1 for the end station.
                    bundle.putInt("type", 0);
                    JumpItent.jump(getActivity(), StartMapActivity.class, bundle, ACTIVITY_CODE_START_POSTION);
                    break;
                case R.id.rl_end_direction:
                    bundle.putInt("type", 1);
                    JumpItent.jump(getActivity(), StartMapActivity.class, bundle, ACTIVITY_CODE_END_POSTION);
                    break;
                case R.id.rl_preference:
                    // Logged-out users get the login web page instead, and only if checkWebNet
                    // returns true; otherwise the tap does nothing.
                    if (!JNXManager.getInstance().isLogin()) {
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                        }
                    } else {
                        bundle.putString("setting", "1");
                        JumpItent.jump(getActivity(), SettingActivity.class, bundle);
                    }
                    break;
                case R.id.rl_start:
                    if (!JNXManager.getInstance().isLogin()) {
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                        }
                    } else {
                        StationFfsac.DataBean station = JNXManager.getInstance().getStationFfsac().getData();

                        // Checks run in order and stop at the first failure: missing start id,
                        // then missing end id, then equal ids. For example, start "A" and end "A"
                        // show the same-address message and send no request.
                        if (station.getStation() == null || station.getStation().getStationId() == null || station.getStation().getStationId().length() == 0) {
                            showSnake("请选择出发站");
                        } else if (station.getFirstEndStation() == null || station.getFirstEndStation().getStationId() == null || station.getFirstEndStation().getStationId().length() == 0) {
                            showSnake("请选择终点站");
                        } else {
                            if (station.getFirstEndStation().getStationId().equals(station.getStation().getStationId())) {
                                showSnake("您的出发站和目的站为同一地址");
                            } else {
                                stationIpssbe();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public void stationIpssbe() {

        // Sends the stored start and end ids with demandType 1 on top of the default params; the
        // caller has already checked that both ids are non-empty and differ.
        StationFfsac.DataBean station = JNXManager.getInstance().getStationFfsac().getData();
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("startId", station.getStation().getStationId());
        params.put("destId", station.getFirstEndStation().getStationId());
        params.put("demandType", "1");

        // The cast requires the fragment to be hosted by MainTabBarActivity, which supplies the
        // loading indicator and the result check.
        MainTabBarActivity activity = (MainTabBarActivity) getActivity();
        activity.showLoading();
        RetrofitManager.builder().savePass(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(commonResult -> {
                    activity.hiddenLoading();
                    // CustomerStartActivity opens only when isSuccess accepts the result and the
                    // code also equals C.network.SUCCESS.
                    if (activity.isSuccess(commonResult.getCode(), commonResult.getMessage()) && commonResult.getCode() == C.network.SUCCESS) {

                        JumpItent.jump(getActivity(), CustomerStartActivity.class);

                    }
                }, throwable -> activity.hiddenLoading());
    }


    private void pushRouterDetail(Object bean
    ) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // matchGp below uses the ids held in JNXManager; the returned position text only changes a
        // label.
        StationFfsac.DataBean station = JNXManager.getInstance().getStationFfsac().getData();

        switch (resultCode) {
            case ACTIVITY_CODE_START_POSTION:
                // For these two codes, data and its extras must be non-null.
                String startPosition = data.getExtras().getString("position");
                tvStartDestination.setText(startPosition);
                tvStartDestination.setTextColor(getColor(R.color.gray_3));

                break;
            case ACTIVITY_CODE_END_POSTION:
                String endPosition = data.getExtras().getString("position");
                tvEndDestination.setText(endPosition);
                tvEndDestination.setTextColor(getColor(R.color.gray_3));
                break;
            default:
                break;
        }

        // matchGp runs only when both ids are non-empty, and any exception it throws is printed
        // rather than passed to the caller.
        if (station != null && station.getStation() != null && station.getStation().getStationId() != null && station.getStation().getStationId().length() != 0 && station.getFirstEndStation() != null && station.getFirstEndStation().getStationId() != null && station.getFirstEndStation().getStationId().length() != 0) {
            try {
                homePresenter.matchGp(station.getStation().getStationId(), station.getFirstEndStation().getStationId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing unless the fragment is added. A null or empty start or end station falls back
     * to its placeholder in gray_c.
     */
    public void updatecHomeContent(StationFfsac stationFfsac) {
        if (isAdded()) {
            if (stationFfsac.getData().getStation() != null && stationFfsac.getData().getStation().getStationName() != null && stationFfsac.getData().getStation().getStationName().length() > 0) {
                tvStartDestination.setTextColor(getColor(R.color.gray_3));
                tvStartDestination.setText(stationFfsac.getData().getStation().getStationName());
            } else {
                tvStartDestination.setTextColor(getColor(R.color.gray_c));
                tvStartDestination.setText("请选择出发站点");
            }
            // The end label uses the inverse test: a null station, null name or empty name gives
            // the placeholder, and anything else shows the name in gray_3.
            if (stationFfsac.getData().getFirstEndStation() == null || stationFfsac.getData().getFirstEndStation().getStationName() == null || stationFfsac.getData().getFirstEndStation().getStationName().length() <= 0) {
                tvEndDestination.setText("请选择到达站点");
                tvEndDestination.setTextColor(getColor(R.color.gray_c));
            } else {
                tvEndDestination.setTextColor(getColor(R.color.gray_3));
                tvEndDestination.setText(stationFfsac.getData().getFirstEndStation().getStationName());
            }
            // Labels come from the argument, but the ids for matchGp come from JNXManager's stored
            // data, and unlike onActivityResult, no exception here is caught.
            StationFfsac.DataBean station = JNXManager.getInstance().getStationFfsac().getData();
            if (station.getStation() != null && station.getStation().getStationId() != null && station.getStation().getStationId().length() != 0 && station.getFirstEndStation() != null && station.getFirstEndStation().getStationId() != null && station.getFirstEndStation().getStationId().length() != 0) {
                homePresenter.matchGp(station.getStation().getStationId(), station.getFirstEndStation().getStationId());
            }
        }
    }


    public void upDatePrice(String price) {

        // Parses price as a double, so a non-numeric string throws NumberFormatException. "0" or
        // "0.00" shows only the five-minute text, while "12.5" also shows the price in
        // parentheses.
        if (Double.valueOf(price) == 0) {
            tvStart.setText("5分钟后出发");
        } else {
            tvStart.setText("5分钟后出发（约" + price + "元）");
        }

    }

}
