/*
 * Shows the user's current journeys on a main tab as a paged list with pull-to-refresh. Each
 * refresh or load-more creates a new RouterPresenter for the current page. Its callbacks feed
 * upDateRouters, which merges the page into list, adding year header items on the first page, and
 * passes the list to the adapter. A tapped item opens a screen chosen from the journey's role and
 * status. Every resume while logged in reloads from page one, and the history buttons open
 * RouterHistoryActivity.
 */
package com.calsavik.jnx.activity.route.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvitra.dpxlibrary.utils.DateUtils;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.activity.route.adpter.RouterAdpter;
import com.calsavik.jnx.activity.route.presenter.RouterPresenter;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.manager.JNXManager;

import java.util.ArrayList;
import java.util.List;

public class RouteFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.btn_need_car)
    Button btnNeedCar;
    @BindView(R.id.btn_historoy_router)
    Button btnHistoroyRouter;
    Unbinder unbinder;
    @BindView(R.id.historoy_router_ll)
    LinearLayout historoy_router_ll;
    @BindView(R.id.fl_no_car)
    FrameLayout flNoCar;
    @BindView(R.id.ry_list)
    RecyclerView ryList;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private RouterAdpter myAdapter;
    @BindView(R.id.smart_refresh_layout_sl)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.btn_historoy_router2)
    Button btn_historoy_router2;

    /**
     * Current page number. Load-more raises it, reloadList resets it to 1, and upDateRouters
     * lowers it again when a later page comes back empty.
     */
    private int count = 1;

    /**
     * Only the most recent presenter is kept, so onDestroyView can cancel only its request.
     */
    private RouterPresenter presenter;

    /**
     * Shared with the adapter and holding year header items as well as journeys, so click
     * positions index into this mixed list.
     */
    private List<JourneyLnjj.ContentBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_route, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        return view;
    }


    @Override
    public void initView(View view) {

        ibBack.setVisibility(View.GONE);
        title.setText("行程");
        ryList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The anonymous adapter supplies the history and item-click actions, which reach list and
        // the fragment's navigation.
        myAdapter = new RouterAdpter(getActivity()) {


            @Override
            public void onClickHistory() {

                JumpItent.jump(getActivity(), RouterHistoryActivity.class);
            }

            @Override
            public void onClickItemView(int position) {

                // Any exception from missing fields or from parsing the order status is printed,
                // and the tap then does nothing.
                try {

                    if (list == null || list.size() < position) return;

                    JourneyLnjj.ContentBean bean = list.get(position);

                    // Header items built in upDateRouters set only a start time in their info, so
                    // taps on them stop here.
                    if (bean == null || bean.getInfo().getMyOrderNum() == null) return;




                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", bean.getInfo().getMyOrderNum());
                    // For a driver, detail opens only when driverJudgeStatus is "2". Order status
                    // 4, 5 or 8 gives type "0", and any other status gives type "1". For example,
                    // status "5" gives type "0" with comment "0". Other judge statuses fall
                    // through to pushRouterDetail.
                    if (bean.getInfo().getRole().equals("platform_driver")) {

                        if (bean.getInfo().getDriverJudgeStatus().equals("2")) {

                            bundle.putString("orderNum", bean.getInfo().getMyOrderNum());
                            if (bean.getInfo().getOrderStatus()==null){
                                bundle.putString("type", "1");
                            } else if (bean.getInfo().getOrderStatus() !=null) {
                                int orderStatus = Integer.valueOf(bean.getInfo().getOrderStatus());
                                if (orderStatus==4||orderStatus==5||orderStatus==8){
                                    bundle.putString("type", "0");
                                }else {
                                    bundle.putString("type", "1");
                                }
                            }
                            bundle.putString("comment", "0");
                            bundle.putString("startSite", bean.getInfo().getStartSite());
                            bundle.putString("endSite", bean.getInfo().getEndSite());
                            // RouterDetailPresenter reads this bean back under the same key to
                            // build its request.
                            bundle.putSerializable("router_detail", bean);
                            JumpItent.jump(getActivity(), RouterDetailActivity.class, bundle);
                            return;
                        }

                    } else {

                        // For a non-driver the check uses orderStatus "2", so the parse below
                        // yields 2 and type is set to "1".
                        if (bean.getInfo().getOrderStatus().equals("2")) {

                            bundle.putString("orderNum", bean.getInfo().getMyOrderNum());
                            if (bean.getInfo().getOrderStatus()==null){
                                bundle.putString("type", "1");
                            } else if (bean.getInfo().getOrderStatus() !=null) {
                                int orderStatus = Integer.valueOf(bean.getInfo().getOrderStatus());
                                if (orderStatus==4||orderStatus==5||orderStatus==8){
                                    bundle.putString("type", "0");
                                }else {
                                    bundle.putString("type", "1");
                                }
                            }
                            bundle.putString("comment", "0");
                            bundle.putString("startSite", bean.getInfo().getStartSite());
                            bundle.putString("endSite", bean.getInfo().getEndSite());
                            bundle.putSerializable("router_detail", bean);
                            JumpItent.jump(getActivity(), RouterDetailActivity.class, bundle);
                            return;
                        }
                    }

                    // Journeys that did not open the detail screen above go to the role-specific
                    // screens instead.
                    pushRouterDetail(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        ryList.setAdapter(myAdapter);


        btnNeedCar.setOnClickListener(this);
        btnHistoroyRouter.setOnClickListener(this);


        //刷新的监听
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh discards loaded pages and starts again at page one.
                reloadList();
            }
        });

        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // The page number is raised before the request so the new presenter asks for the
                // next page.
                count++;
                addList();
            }
        });

        btn_historoy_router2.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first display, so the initial data comes from here rather than
        // from initData.
        if (JNXManager.getInstance().isLogin()) reloadList();
    }

    /**
     * Opens the screen for a journey that is not in the detail states, passing type "2" and
     * comment "1". A passenger goes to CustomerStartResultActivity and any other role to
     * SelectCustomActivity. An empty order number shows a message instead of navigating.
     */
    private void pushRouterDetail(JourneyLnjj.ContentBean bean) {

        Bundle bundle = new Bundle();
        bundle.putString("type", "2");

        bundle.putString("comment", "1");
        bundle.putString("orderNum", bean.getInfo().getMyOrderNum());
        bundle.putString("startSite", bean.getInfo().getStartSite());
        bundle.putString("endSite", bean.getInfo().getEndSite());


        if (bean.getInfo().getRole().equals("platform_passenger")) {

            if (bean.getInfo().getMyOrderNum().length() == 0) {
                showSnake("订单号为空");
            } else {
                JumpItent.jump(getActivity(), CustomerStartResultActivity.class, bundle);
            }
        } else {

            if (bean.getInfo().getMyOrderNum().length() == 0) {
                showSnake("订单号为空");
            } else {
                JumpItent.jump(getActivity(), SelectCustomActivity.class, bundle);
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the page request still under way, then releases the bindings made in onCreateView.
        if (presenter != null) presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_need_car:
                ((MainTabBarActivity) getActivity()).selectedMainIndex(0);
                break;
            case R.id.btn_historoy_router:
            case R.id.btn_historoy_router2:
                JumpItent.jump(getActivity(), RouterHistoryActivity.class);
                break;
        }


    }

    /**
     * true shows the list and the history link and hides the no-car panel; false does the reverse.
     */
    private void switchContentView(Boolean isCarlist) {

        if (isCarlist) {
            smart_refresh_layout.setVisibility(View.VISIBLE);
            historoy_router_ll.setVisibility(View.VISIBLE);
            flNoCar.setVisibility(View.GONE);
        } else {
            smart_refresh_layout.setVisibility(View.GONE);
            historoy_router_ll.setVisibility(View.GONE);
            flNoCar.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 更新行程列表
     *
     * @param journeyLnjj
     */
    public void upDateRouters(JourneyLnjj journeyLnjj) {

        if (list == null) {
            list = new ArrayList<>();
        }

        // Year headers are only built when the list is empty, which means the first page after a
        // refresh: each journey follows a header whenever its start year differs from the previous
        // one. Later pages are appended as they are.
        if (list.size() == 0) {
            //添加时间item
            String lastYear = "";
            for (int i = 0; i < journeyLnjj.getContent().size(); i++) {
                JourneyLnjj.ContentBean contentBean = journeyLnjj.getContent().get(i);
                // The start time is parsed as a long and formatted to a year. For start years A,
                // A, B the list becomes header A, journey, journey, header B, journey. Header
                // beans store the year string in the same start-time field.
                String year = DateUtils.formateDate(Long.valueOf(contentBean.getInfo().getJourneyStartTime()), "yyyy");
                if (!lastYear.equals(year)) {
                    lastYear = year;
                    JourneyLnjj.ContentBean yearBean = new JourneyLnjj.ContentBean();
                    JourneyLnjj.ContentBean.InfoBean infoBean = new JourneyLnjj.ContentBean.InfoBean();
                    infoBean.setJourneyStartTime(year);
                    yearBean.setInfo(infoBean);
                    list.add(yearBean);
                }
                list.add(contentBean);
            }
        }


        else if (journeyLnjj.getContent() != null && journeyLnjj.getContent().size() > 0)
            list.addAll(journeyLnjj.getContent());


        // A non-empty page shows the list. An empty first page shows the empty state. An empty
        // later page lowers count, so for example count 3 drops to 2 and the next load-more asks
        // for page 3 again.
        if (journeyLnjj.getContent().size() > 0) {
            switchContentView(true);

        } else if (count == 1 && journeyLnjj.getContent().size() == 0) {
            switchContentView(false);

        } else if (count > 1) {
            count--;
        }

        // The same list instance is handed over each time, so the adapter always sees the merged
        // pages.
        myAdapter.reloadDate(list);

    }


    public void reloadList() {
        //刷新时，清空之前的数据和年份标志

        count = 1;
        // Emptying the list makes the next upDateRouters treat its page as the first and rebuild
        // the year headers.
        if (list != null) list.clear();
        addList();

    }

    public void addList() {

        // The presenter's constructor sends the request, so creating it is the load, and the field
        // now points at this newest request.
        presenter = new RouterPresenter((MainTabBarActivity) getActivity(), count) {

            @Override
            public void upDateRouters(JourneyLnjj journeyLnjj) {
                RouteFragment.this.upDateRouters(journeyLnjj);
            }

            @Override
            public void stopLoad() {
                // Both indicators are finished whichever one started the load, and also after
                // errors.
                smart_refresh_layout.finishRefresh();
                smart_refresh_layout.finishLoadMore();
            }
        };
    }
}
