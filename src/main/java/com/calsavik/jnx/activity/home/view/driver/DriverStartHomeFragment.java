/*
 * Runs the driver's ride-offer screen: the driver picks a start and end station, a car and its
 * seats, then submits a match request. Station and car data come from a HomePresenter passed in
 * through setHomePresenter and from the JNXManager singleton. updatecHomeContent and
 * updatecHomeCar redraw the labels and picker items when new data arrives, and each car choice
 * writes the car and a default seat list into JNXManager. onClick routes each row tap, sending
 * logged-out users to a web login page. The start row checks the shared state before building the
 * request for matchPpfd, and onActivityResult writes child-screen results back into the labels.
 */
package com.calsavik.jnx.activity.home.view.driver;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.presenter.HomePresenter;
import com.calsavik.jnx.activity.home.view.StartMapActivity;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * description: 车主发车拼车
 */
public class DriverStartHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to JumpItent.jump. onActivityResult switches on resultCode, not
     * requestCode, so a child screen must return the matching constant as its result code for its
     * branch to run.
     */
    public static final int ACTIVITY_CODE_SEAT_NUMBUER = 100;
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
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.rl_car_item)
    RelativeLayout rlCarItem;
    @BindView(R.id.iv_seat)
    ImageView ivSeat;
    @BindView(R.id.tv_seat_count)
    TextView tvSeatCount;
    @BindView(R.id.rl_sites_number)
    RelativeLayout rlSitesNumber;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    Unbinder unbinder;

    /**
     * Car names in the same order as the car list they were built from, so a picker index also
     * indexes that list. It stays null until an update method runs, and onClick checks for that
     * before showing the picker.
     */
    private List<String> optionsItems;
    private OptionsPickerView pvOptions;
    /**
     * The car currently chosen on this screen, also stored in JNXManager. The seat row reads this
     * field, while the start row reads the copy in JNXManager.
     */
    private StationFfsac.DataBean.CarBean carBean;
    /**
     * Set only through setHomePresenter. Its public lgtLat and stationFfsac fields are read
     * directly in onClick and in the picker callback.
     */
    private HomePresenter homePresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_start_home, container, false);
        // Binding must come before initView, initData and initListener because all three use the
        // bound view fields. The Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Any exception from initData is printed and swallowed, so initListener still runs and the
        // view is still returned.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
        return view;
    }

    @Override
    public void initView(View view) {
        // The picker is built once per view with no items. Items arrive later through setPicker in
        // onClick and in the update methods.
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvCarName.setText(optionsItems.get(options1));
                // options1 indexes optionsItems and also the presenter's car list, so both must be
                // in the same order for the chosen name and carBean to match.
                carBean = homePresenter.stationFfsac.getData().getCar().get(options1);
                JNXManager.getInstance().setCarBean(carBean);
                // The seat list is reset before a default list is stored. A seat value of "5"
                // gives four codes and any other value gives six, so "7" shows "6座".
                JNXManager.getInstance().initSeats();
                if (carBean.getSeat().equals("5")) {
                    ArrayList<String> seats = new ArrayList<>();
                    seats.add("a");
                    seats.add("b");
                    seats.add("c");
                    seats.add("d");
                    JNXManager.getInstance().setSeats(seats);
                } else {
                    ArrayList<String> seats = new ArrayList<>();
                    seats.add("a");
                    seats.add("b");
                    seats.add("d");
                    seats.add("e");
                    seats.add("f");
                    seats.add("g");
                    JNXManager.getInstance().setSeats(seats);
                }
                tvSeatCount.setText(JNXManager.getInstance().getSeats().size() + "座");
                tvSeatCount.setTextColor(getColor(R.color.gray_3));
            }
        }).setTitleText("选择车辆").setTitleColor(getColor(R.color.gray_3)).setSubmitColor(getColor(R.color.gray_6)).setCancelColor(getColor(R.color.gray_6)).build();
    }

    @Override
    public void initData() {
        // With no presenter or no cached data, the method returns and the layout keeps its
        // placeholder texts until an update call arrives.
        if (homePresenter == null || JNXManager.getInstance().getStationFfsac() == null) return;
        updatecHomeContent(JNXManager.getInstance().getStationFfsac());

    }

    private void initListener() {
        rlDirection.setOnClickListener(this);
        rlCarItem.setOnClickListener(this);
        rlSitesNumber.setOnClickListener(this);
        rlEndDirection.setOnClickListener(this);
        rlStart.setOnClickListener(this);
        rlPreference.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Async callbacks reaching updatecHomeContent
        // or updatecHomeCar rely on their isAdded and bound-view checks.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that isFastClick rejects are dropped before any bundle or navigation work.
        if (!isFastClick()) return;//防止多按
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_direction://出发站
                // type 0 asks StartMapActivity for the start station and type 1 for the end
                // station. The choice comes back through onActivityResult.
                bundle.putInt("type", 0);
                JumpItent.jump(getActivity(), StartMapActivity.class, bundle, ACTIVITY_CODE_START_POSTION);
                break;
            case R.id.rl_end_direction://终点站
                bundle.putInt("type", 1);
                JumpItent.jump(getActivity(), StartMapActivity.class, bundle, ACTIVITY_CODE_END_POSTION);
                break;
            case R.id.rl_preference://设置偏好
                // Shared gate for every row except the two station rows. A logged-out user gets
                // the login web page only when checkWebNet passes, and the break stops the rest of
                // the branch either way.
                if (!JNXManager.getInstance().isLogin()) {
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                    }
                    break;
                }
                bundle.putString("setting", "2");
                JumpItent.jump(getActivity(), SettingActivity.class, bundle);
                break;
            case R.id.rl_car_item://车辆管理
                if (!JNXManager.getInstance().isLogin()) {
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                    }
                    break;
                }
                // Checks run in order: location, then home data, then the car list. Missing data
                // starts a fetch with the known location and ends the tap, so the user must tap
                // again once data arrives.
                if (homePresenter.lgtLat == null) {
                    showSnake("位置信息获取失败");
                    break;
                }

                if (homePresenter.stationFfsac == null) {
                    homePresenter.getHomeContent(homePresenter.lgtLat);
                    break;
                }
                if (homePresenter.stationFfsac.getData().getCar() == null || homePresenter.stationFfsac.getData().getCar().size() == 0) {
                    showSnake("请先录入车辆");
                    break;
                }
                if (optionsItems != null) {
                    pvOptions.setPicker(optionsItems);
                    pvOptions.show();
                }
                break;
            case R.id.rl_sites_number://座位设置
                if (!JNXManager.getInstance().isLogin()) {
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                    }
                    break;
                }
                if (carBean == null) {
                    showSnake("请选择车辆");
                    break;
                }
                // The seat screen is chosen by the same "5" rule used for the default seat lists.
                // Its result comes back through ACTIVITY_CODE_SEAT_NUMBUER.
                if (carBean.getSeat().equals("5")) {
                    JumpItent.jump(getActivity(), SettingFiveSitesActivity.class, ACTIVITY_CODE_SEAT_NUMBUER);
                } else {
                    JumpItent.jump(getActivity(), SetttingSevenSitesActivity.class, ACTIVITY_CODE_SEAT_NUMBUER);
                }
                break;
            case R.id.rl_start://发车拼车
                if (!JNXManager.getInstance().isLogin()) {
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
                    }
                    break;
                }
                // Checks run in order: car, seats, start station id, end station id, then distinct
                // ids. Each failure shows a message and ends the tap, so the request is sent only
                // when every check passes.
                if (JNXManager.getInstance().getCarBean() == null) {
                    showSnake("请选择车辆");
                    break;
                }
                JNXManager manager = JNXManager.getInstance();
                if (manager.getSeats().size() == 0) {
                    showSnake("请选择座位");
                    break;
                }
                StationFfsac.DataBean dataBean = manager.getStationFfsac().getData();
                if (dataBean.getStation() == null || dataBean.getStation().getStationId() == null || dataBean.getStation().getStationId().length() == 0) {
                    showSnake("请选择出发站");
                    break;
                }
                if (dataBean.getFirstEndStation() == null || dataBean.getFirstEndStation().getStationId() == null || dataBean.getFirstEndStation().getStationId().length() == 0) {
                    showSnake("请选择终点站");
                    break;
                }
                // Station ids are compared as strings, so a start of "12" and an end of "12" are
                // rejected.
                if (dataBean.getFirstEndStation().getStationId().equals(dataBean.getStation().getStationId())) {
                    showSnake("您的出发站和目的站为同一地址");
                    break;
                }
                // formatParameters needs a non-empty seat list, which the size check above
                // guarantees.
                String openSeat = formatParameters();
                // The request is the default parameters plus carId, destId, openSeat and startId,
                // all read from JNXManager at tap time.
                Map<String, String> params = ParamsUtil.getDefaltParams();
                params.put("carId", manager.getCarBean().getCarId());
                params.put("destId", manager.getStationFfsac().getData().getFirstEndStation().getStationId());
                params.put("openSeat", openSeat);
                params.put("startId", manager.getStationFfsac().getData().getStation().getStationId());
                homePresenter.matchPpfd(params);
                break;
        }
    }

    /**
     * Builds the openSeat value from JNXManager's seat list. Each code is case-swapped, all
     * characters are sorted and the result is joined with commas. For example, ["d","a","c","b"]
     * gives "DACB", which sorts to "ABCD" and returns "A,B,C,D".
     */
    public String formatParameters() {

        //第一步：取出list中所有数据进行拼接
        String openSeat = "";
        for (String seat : JNXManager.getInstance().getSeats()) {
            // Codes are concatenated before sorting, so a multi-letter code is split into single
            // characters in the output.
            openSeat = openSeat + exChange(seat);
        }
        //第二步：将拼接好的字符按ASCII码排序
        char[] chars1 = openSeat.toCharArray();
        // Sorting is by char value, so digits come before uppercase letters and uppercase letters
        // before lowercase ones.
        Arrays.sort(chars1);
        //第三步：用逗号重新拼接排好序的信息
        String openSeat1 = "";
        for (char cs : chars1) {
            openSeat1 = openSeat1 + "," + cs;
        }
        //第四步：剪切掉前边的第一个逗号
        return openSeat1.substring(1, openSeat1.length());
    }

    /**
     * 将数组前三个字符按ASCII码从小到大排序
     */
    private void ascii(char[] c) {
        Scanner s = new Scanner(System.in);
        int n = s.nextInt(); // 输入要对多少组进行排序

        while (n != 0) {
            s.next();     // 读取下一个输入

            if (c[0] > c[1]) {
                char temp = c[0];
                c[0] = c[1];
                c[1] = temp;
            }

            if (c[0] > c[2]) {
                char temp = c[0];
                c[0] = c[2];
                c[2] = temp;
            }

            if (c[1] > c[2]) {
                char temp = c[1];
                c[1] = c[2];
                c[2] = temp;
            }

            for (char a : c)
            System.out.print(a + " ");
            n--;
        }
    }

    /**
     * Swaps the case of each letter and drops every other character. For example, "aB3" gives
     * "Ab", and null or a string with no letters gives "".
     */
    public String exChange(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c)) {
                    sb.append(Character.toUpperCase(c));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ACTIVITY_CODE_SEAT_NUMBUER://座位设置
                // The returned Intent must carry extras holding a "seats" list. Only the label
                // changes here: an empty list brings back the grey placeholder, otherwise the
                // label shows the count.
                ArrayList<String> stringArrayList = data.getExtras().getStringArrayList("seats");
                if (stringArrayList.size() > 0) {
                    tvSeatCount.setText(stringArrayList.size() + "座");
                    tvSeatCount.setTextColor(getColor(R.color.gray_3));
                } else {
                    tvSeatCount.setText("请选择座位数");
                    tvSeatCount.setTextColor(getColor(R.color.gray_c));
                }
                break;
            case ACTIVITY_CODE_START_POSTION://出发站
                // The returned "position" string is shown as-is. Station ids in JNXManager are not
                // changed here.
                String startPosition = data.getExtras().getString("position");
                tvStartDestination.setText(startPosition);
                tvStartDestination.setTextColor(getColor(R.color.gray_3));
                break;
            case ACTIVITY_CODE_END_POSTION://终点站
                String endPosition = data.getExtras().getString("position");
                tvEndDestination.setText(endPosition);
                tvEndDestination.setTextColor(getColor(R.color.gray_3));
                break;
        }
    }

    /**
     * Rebuilds the picker items and station labels from fresh data, then selects the first car and
     * resets seats to its default. Ignored when the fragment is not attached or its views are not
     * bound. A null getCar() counts as no car.
     */
    public void updatecHomeContent(StationFfsac stationFfsac) {
        if (!isAdded() || tvCarName == null) return;
        optionsItems = new ArrayList<>();//重新赋值
        if (stationFfsac.getData().getCar() != null) {
            for (StationFfsac.DataBean.CarBean carBean : stationFfsac.getData().getCar()) {
                optionsItems.add(carBean.getCarName());
            }
        }
        // The list is replaced rather than appended to, so picker indices line up with the new car
        // list.
        pvOptions.setPicker(optionsItems);
        // A null or empty start station name shows the grey placeholder instead.
        if (stationFfsac.getData().getStation() != null && stationFfsac.getData().getStation().getStationName() != null && stationFfsac.getData().getStation().getStationName().length() > 0) {
            tvStartDestination.setTextColor(getColor(R.color.gray_3));
            tvStartDestination.setText(stationFfsac.getData().getStation().getStationName());
        } else {
            tvStartDestination.setTextColor(getColor(R.color.gray_c));
            tvStartDestination.setText("请选择出发站点");
        }
        if (stationFfsac.getData().getFirstEndStation() == null || stationFfsac.getData().getFirstEndStation().getStationName() == null || stationFfsac.getData().getFirstEndStation().getStationName().length() <= 0) {
            tvEndDestination.setText("请选择到达站点");
            tvEndDestination.setTextColor(getColor(R.color.gray_c));
        } else {
            tvEndDestination.setTextColor(getColor(R.color.gray_3));
            tvEndDestination.setText(stationFfsac.getData().getFirstEndStation().getStationName());
        }
        if (stationFfsac.getData().getCar() != null && stationFfsac.getData().getCar().size() > 0) {
            carBean = stationFfsac.getData().getCar().get(0);
            JNXManager.getInstance().setCarBean(carBean);
            tvCarName.setText(carBean.getCarName());
            tvCarName.setTextColor(getColor(R.color.gray_3));
            // Same rules as the picker callback: the seat list is reset, then the default is
            // stored, four codes for "5" and six otherwise.
            JNXManager.getInstance().initSeats();
            if (carBean.getSeat().equals("5")) {
                ArrayList<String> seats = new ArrayList<>();
                seats.add("a");
                seats.add("b");
                seats.add("c");
                seats.add("d");
                JNXManager.getInstance().setSeats(seats);
            } else {
                ArrayList<String> seats = new ArrayList<>();
                seats.add("a");
                seats.add("b");
                seats.add("d");
                seats.add("e");
                seats.add("f");
                seats.add("g");
                JNXManager.getInstance().setSeats(seats);
            }
            tvSeatCount.setText(JNXManager.getInstance().getSeats().size() + "座");
            tvSeatCount.setTextColor(getColor(R.color.gray_3));
        } else {//没有车辆
            tvCarName.setText("请录入车辆");
            tvCarName.setTextColor(getColor(R.color.gray_c));
            tvSeatCount.setText("请选择座位数");
            tvSeatCount.setTextColor(getColor(R.color.gray_c));
        }
    }

    /**
     * Must be called before onCreateView for initData to draw anything. onClick also reads this
     * presenter in the car row without a null check.
     */
    public void setHomePresenter(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    /**
     * Refreshes only the picker items and, when needed, the selected car. The current car is kept
     * when its label text is still in the new name list, otherwise the first car is chosen.
     */
    public void updatecHomeCar(final List<StationFfsac.DataBean.CarBean> carBeans) {
        if (!isAdded() || tvCarName == null) return;
        optionsItems = new ArrayList<>();//重新赋值
        if (carBeans != null) {
            for (StationFfsac.DataBean.CarBean carBean : carBeans) {
                optionsItems.add(carBean.getCarName());
            }
        }
        pvOptions.setPicker(optionsItems);
        // Matching is by label text. For example, if "Car A" is shown and the new list still holds
        // "Car A", nothing else changes. A placeholder label never matches a real name, so the
        // first car gets chosen.
        if (optionsItems.contains(tvCarName.getText().toString())) return;//当前车辆就是需要的 不进行车辆更新

        // initCarNumber writes views and must run on the main thread. From any other thread it is
        // posted to tvCarName's message queue.
        if (isMainThread()) {
            initCarNumber(carBeans);
        } else {
            tvCarName.post(new Runnable() {
                @Override
                public void run() {
                    initCarNumber(carBeans);
                }
            });
        }
    }

    /**
     * Selects the first car, or shows the "no car" placeholders when the list is null or empty.
     */
    private void initCarNumber(List<StationFfsac.DataBean.CarBean> carBeans) {
        if (carBeans != null && carBeans.size() > 0) {
            carBean = carBeans.get(0);
            JNXManager.getInstance().setCarBean(carBean);
            tvCarName.setText(carBean.getCarName());
            tvCarName.setTextColor(getColor(R.color.gray_3));
            JNXManager.getInstance().initSeats();
            if (carBean.getSeat().equals("5")) {
                ArrayList<String> seats = new ArrayList<>();
                seats.add("a");
                seats.add("b");
                seats.add("c");
                seats.add("d");
                JNXManager.getInstance().setSeats(seats);
            } else {
                ArrayList<String> seats = new ArrayList<>();
                seats.add("a");
                seats.add("b");
                seats.add("d");
                seats.add("e");
                seats.add("f");
                seats.add("g");
                JNXManager.getInstance().setSeats(seats);
            }
            tvSeatCount.setText(JNXManager.getInstance().getSeats().size() + "座");
            tvSeatCount.setTextColor(getColor(R.color.gray_3));
        } else {//没有车辆
            tvCarName.setText("请录入车辆");
            tvCarName.setTextColor(getColor(R.color.gray_c));
            tvSeatCount.setText("请选择座位数");
            tvSeatCount.setTextColor(getColor(R.color.gray_c));
        }
    }
}
