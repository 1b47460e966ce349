/*
 * Holds app-wide session state behind a lazily created singleton. The login flag, user type,
 * person id and tokens go to SharePreUtil preferences, while trip data such as matched persons,
 * station, car, order and the seat list live only in memory. setMatchPpfdResult splits a match
 * result into two lists that screens read back through getDefaultPersons and getOtherPersons, and
 * it relies on the seat list having been set first. loginOut and reloadRouter reach into every
 * open MainTabBarActivity in App's activity list to refresh or reset its fragments.
 */
package com.calsavik.jnx.manager;

import android.app.Activity;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.galvitra.dpxlibrary.utils.SharePreUtil;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.bean.MatchDcpResult;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.bean.Personfpbpi;
import com.calsavik.jnx.bean.StationFfsac;

import java.util.ArrayList;
import java.util.List;

public class JNXManager {
    /**
     * Created on the first getInstance call.
     */
    private static JNXManager instance = null;
    public String currentCity;
    private String discussionId;

    private String startPositionId;
    private String endPositionId;
    public AMapLocation location;
    private MatchDcpResult.ContentBean testOrder;

    private int UserType = 0;//0， 1乘客，2司机
    private Personfpbpi user;
    private MatchPpfdResult matchPpfdResult;
    /**
     * Persons with a seat number, padded with empty placeholder beans for free seats; rebuilt by
     * each setMatchPpfdResult call.
     */
    private ArrayList<MatchPpfdResult.DataBean.PersonsBean> defaultList;
    private ArrayList<MatchPpfdResult.DataBean.PersonsBean> otherList;
    private OrderFjddResult orderFjddResult;
    /**
     * Seat labels that setMatchPpfdResult compares against persons' lowercased seat numbers;
     * starts as an empty list.
     */
    private ArrayList<String> seats;
    private StationFfsac stationFfsac;
    private StationFfsac.DataBean.CarBean carBean;

    public static JNXManager getInstance() {
        if (instance == null) {
            instance = new JNXManager();
            // Must follow the assignment above, since initSeats writes through the static instance
            // field rather than this.
            instance.initSeats();
        }
        return instance;
    }

    public void reloadRouter() {
        // Only MainTabBarActivity instances are touched; if none is open, nothing happens.
        for (Activity activity : App.getInstance().activitys) {
            if (activity instanceof MainTabBarActivity) {
                MainTabBarActivity mainTabBarActivity = (MainTabBarActivity) activity;
                mainTabBarActivity.routeFragment.reloadList();
            }
        }
    }

    public void setOrderFjddResult(OrderFjddResult orderFjddResult) {
        this.orderFjddResult = orderFjddResult;
    }

    public OrderFjddResult getOrderFjddResult() {
        return orderFjddResult;
    }

    public MatchPpfdResult getMatchPpfdResult() {
        return matchPpfdResult;
    }

    public void setMatchPpfdResult(MatchPpfdResult matchPpfdResult) {
        // Fresh lists on every call, so lists handed out by earlier getter calls keep their old
        // contents.
        ArrayList<MatchPpfdResult.DataBean.PersonsBean> tempList = new ArrayList<>();
        defaultList = new ArrayList<>();
        otherList = new ArrayList<>();
        // Each person's seat number must be non-null, as length() is called on it; an empty string
        // sends the person to otherList.
        for (MatchPpfdResult.DataBean.PersonsBean personsBean : matchPpfdResult.getData().getPersons()) {
            if (personsBean.getSeatNum().length() != 0) {
                tempList.add(personsBean);
            } else {
                otherList.add(personsBean);
            }
        }
        // Placeholders are added only when fewer persons are seated than there are seats; with an
        // empty seat list this test is false. Example: seats ["a1","a2","b1"], person P with "A1"
        // and Q with "": tempList [P], otherList [Q], 1 < 3, so defaultList becomes [P,
        // placeholder A2, placeholder B1].
        if (tempList.size() < getSeats().size()) {
            List<String> personSeatNums = new ArrayList<>();
            for (MatchPpfdResult.DataBean.PersonsBean personsBean : tempList) {
                // Stored lowercase, so a seat label counts as taken only if it equals this
                // lowercase form.
                personSeatNums.add(personsBean.getSeatNum().toLowerCase());
                defaultList.add(personsBean);
            }
            for (String detaultSeat : getSeats()) {
                if (!personSeatNums.contains(detaultSeat)) {
                    MatchPpfdResult.DataBean.PersonsBean noPersoneBean = new MatchPpfdResult.DataBean.PersonsBean();
                    // The placeholder carries only the uppercased seat label; its other fields
                    // keep the bean's defaults.
                    noPersoneBean.setSeatNum(detaultSeat.toUpperCase());
                    defaultList.add(noPersoneBean);
                }
            }
        } else {
            // Shares the same list object as tempList, and no placeholders are added.
            defaultList = tempList;
        }

        this.matchPpfdResult = matchPpfdResult;
    }

    public List<MatchPpfdResult.DataBean.PersonsBean> getDefaultPersons() {
        return defaultList;
    }

    public void clearDefaultPsersons() {
        if (defaultList != null) {
            // Clears in place, so a caller still holding the list from getDefaultPersons sees it
            // empty.
            defaultList.clear();
        }
    }

    public List<MatchPpfdResult.DataBean.PersonsBean> getOtherPersons() {
        return otherList;
    }

    public void setOtherList(ArrayList<MatchPpfdResult.DataBean.PersonsBean> otherList) {
        this.otherList = otherList;
    }

    /**
     * 1代表乘客
     * 2代表司机
     */
    public int getUserType() {
        // JNXMessageReceiver routes pushes by this value, treating 1 as a passenger and any other
        // value as the driver side.
        return SharePreUtil.getInstance().getInt("userType");
    }

    public void setUserType(int userType) {
        SharePreUtil.getInstance().putInt("userType", userType);
    }

    public void initSeats() {
        // Writes through instance, so it works only after getInstance has assigned that field.
        instance.seats = new ArrayList<>();
    }

    public ArrayList<String> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<String> seats) {
        this.seats = seats;
    }

    public StationFfsac.DataBean.CarBean getCarBean() {
        return carBean;
    }

    public void setCarBean(StationFfsac.DataBean.CarBean carBean) {
        this.carBean = carBean;
    }

    public void setStationFfsac(StationFfsac stationFfsac) {
        this.stationFfsac = stationFfsac;
        // Start and end ids are derived from the station and the first end station, so data,
        // station and first end station must all be non-null. Later setStartPositionId or
        // setEndPositionId calls overwrite them.
        startPositionId = stationFfsac.getData().getStation().getStationId();
        endPositionId = stationFfsac.getData().getFirstEndStation().getStationId();
    }

    public StationFfsac getStationFfsac() {
        // Never returns null: an empty StationFfsac is created and kept on first access when none
        // was set.
        if (stationFfsac == null) {
            stationFfsac = new StationFfsac();
        }
        return stationFfsac;
    }

    public void setStartPositionId(String startPositionId) {
        this.startPositionId = startPositionId;
    }

    public void setEndPositionId(String endPositionId) {
        this.endPositionId = endPositionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }
    public String getDiscussionId() {
        return discussionId;
    }

    public void setTestOrder(MatchDcpResult.ContentBean testOrder) {
        this.testOrder = testOrder;
    }

    public MatchDcpResult.ContentBean getTestOrder() {
        return testOrder;
    }

    public boolean isLogin() {
        return SharePreUtil.getInstance().getBoolean("isLogin");
    }

    public void setLogin(boolean isLogin) {
        SharePreUtil.getInstance().putBoolean("isLogin", isLogin);
    }

    public String getPersonId() {
        return SharePreUtil.getInstance().getString("personId");
    }

    public void setPersonId(String personId) {
        SharePreUtil.getInstance().putString("personId", personId);
    }

    public String getToken() {
        return SharePreUtil.getInstance().getString("token");
    }

    public void setToken(String token) {
        SharePreUtil.getInstance().putString("token", token);
    }

    public String getImToken() {
        return SharePreUtil.getInstance().getString("imToken");
    }

    public void setImToken(String imToken) {
        SharePreUtil.getInstance().putString("imToken", imToken);
    }

    public void setUser(Personfpbpi user) {
        this.user = user;
    }

    public Personfpbpi getUser() {
        return user;
    }

    public void loginOut() {
        // Does nothing unless the login flag is set, so a second call has no further effect.
        if (JNXManager.getInstance().isLogin()) {
            // Chat is disconnected first, then the persisted login flag, token, person id and IM
            // token are reset to false and empty strings.
            ChatConnectUtil.getInstance().disConnect();
            JNXManager.getInstance().setLogin(false);
            JNXManager.getInstance().setToken("");
            JNXManager.getInstance().setPersonId("");
            JNXManager.getInstance().setImToken("");

            // Both callbacks are empty, so logout continues whatever the unbind result.
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });
            for (Activity activity : App.getInstance().activitys) {
                if (activity instanceof MainTabBarActivity) {
                    MainTabBarActivity mainTabBarActivity = (MainTabBarActivity) activity;
                    {
                        // Posted with runOnUiThread because these calls change views, which
                        // Android allows only on the main thread, so loginOut can be called from
                        // any thread.
                        mainTabBarActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Returns the screen to the first tab, shows the main tab bar,
                                // marks home as logged out, reloads home content for the
                                // presenter's stored location and refreshes the mine page's web
                                // view.
                                mainTabBarActivity.selectedMainIndex(0);
                                mainTabBarActivity.showMainRg();
                                mainTabBarActivity.homeFragment.setUserNorLogin();
                                mainTabBarActivity.homeFragment.homePresenter.getHomeContent(mainTabBarActivity.homeFragment.homePresenter.lgtLat);
                                mainTabBarActivity.mineFragment.upDateWebViewHome();
                            }
                        });

                    }
                }
            }
        }
    }
}
