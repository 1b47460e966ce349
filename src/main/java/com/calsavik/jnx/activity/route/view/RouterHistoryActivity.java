/*
 * Shows the user's finished journeys as one growing list, with a year header row inserted wherever
 * the year changes. initData and pull to refresh call reloadList, which resets the page counter,
 * list and lastYear before addList; load-more raises count and calls addList. addList builds a new
 * RouterHistoryPresenter with the current count, and that presenter's upDateRouters callback lands
 * in this activity's upDateRouters. There the page is appended to list and the whole list goes to
 * the adapter. A tap maps the adapter position back into list, and jumpRouter chooses the next
 * screen.
 */
package com.calsavik.jnx.activity.route.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitra.dpxlibrary.utils.DateUtils;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.activity.route.adpter.RouterAdpter;
import com.calsavik.jnx.activity.route.presenter.RouterHistoryPresenter;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.JourneyLnjj;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史行程: the finished journeys page by page (journeyljoc), with year headers, pull to refresh
 * and load more. A tap opens the journey as the journey tab does.
 */
public class RouterHistoryActivity extends ToolBarActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private View flNoRouter;
    private RouterAdpter myAdapter;
    /**
     * Replaced on every addList call, so only the presenter for the latest page request is kept
     * here.
     */
    private RouterHistoryPresenter presenter;

    /**
     * 页码, from 1
     */
    private int count = 1;
    /**
     * Year headers and journeys; adapter positions index into it.
     */
    private List<JourneyLnjj.ContentBean> list = new ArrayList<>();
    /**
     * Year of the last journey shown, so a later page only adds a header when the year changes.
     */
    private String lastYear = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_history);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout_sl);
        flNoRouter = findViewById(R.id.fl_no_router);
        RecyclerView ryList = (RecyclerView) findViewById(R.id.ry_list);
        ryList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is subclassed in place so a row tap can read the activity's list, which
        // holds the same rows the adapter was given.
        myAdapter = new RouterAdpter(this) {
            @Override
            public void onClickHistory() {
            }

            @Override
            public void onClickItemView(int position) {
                // The bounds check drops taps on a position the list no longer has, for example
                // after reloadList cleared it but before the next page arrived and the adapter
                // still shows the old rows.
                if (position < list.size()) jumpRouter(list.get(position));
            }
        };
        ryList.setAdapter(myAdapter);
    }

    @Override
    protected void initData() {
        reloadList();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // count is raised before the request so the presenter asks for the next page; if
                // that page comes back empty, upDateRouters lowers it again.
                count++;
                addList();
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView title = (TextView) findViewById(R.id.title);
        ibBack.setOnClickListener(v -> onBackPressed());
        title.setText("历史行程");
    }

    public void reloadList() {
        // All three resets happen before addList, so page 1 starts an empty list and its first
        // journey always gets a year header, even when its year equals the last one shown before
        // the refresh.
        count = 1;
        list.clear();
        lastYear = "";
        addList();
    }

    public void addList() {
        // Each call makes its own presenter, holding the page number at call time; the anonymous
        // override is the only route by which that page's data reaches this activity.
        presenter = new RouterHistoryPresenter(this, count, "") {
            @Override
            public void upDateRouters(JourneyLnjj journeyLnjj) {
                RouterHistoryActivity.this.upDateRouters(journeyLnjj);
            }
        };
    }

    /**
     * Appends a page. An empty first page shows the empty view; an empty later page steps the page
     * number back so the next load-more asks for it again.
     */
    public void upDateRouters(JourneyLnjj journeyLnjj) {
        // Both indicators are stopped first, because one callback ends both a refresh and a
        // load-more and must stop them even when the page is empty.
        stopLoad();
        // A missing content list is handled as an empty page, so the loop below simply does
        // nothing.
        List<JourneyLnjj.ContentBean> content = journeyLnjj.getContent() == null ? new ArrayList<JourneyLnjj.ContentBean>() : journeyLnjj.getContent();
        for (JourneyLnjj.ContentBean contentBean : content) {
            // The start time text must parse as a long; otherwise Long.valueOf throws
            // NumberFormatException, leaving the rows already appended from this page in list.
            String year = DateUtils.formateDate(Long.valueOf(contentBean.getInfo().getJourneyStartTime()), "yyyy");
            // Example: with lastYear empty and a page whose journeys fall in years A, A, B, the
            // list grows by header A, journey, journey, header B, journey; a next page starting in
            // year B adds no header.
            if (!year.equals(lastYear)) {
                lastYear = year;
                // A header row reuses the journey bean type, with only the year text put into its
                // info's start time.
                JourneyLnjj.ContentBean yearBean = new JourneyLnjj.ContentBean();
                JourneyLnjj.ContentBean.InfoBean infoBean = new JourneyLnjj.ContentBean.InfoBean();
                infoBean.setJourneyStartTime(year);
                yearBean.setInfo(infoBean);
                list.add(yearBean);
            }
            list.add(contentBean);
        }
        // Example: load-more raised count to 3 and page 3 is empty, so count drops back to 2 and
        // the next load-more asks for page 3 again; an empty page 1 keeps count at 1.
        if (content.size() == 0 && count > 1) {
            count--;
        }
        // Emptiness is judged on the whole list, so an empty later page keeps the existing rows on
        // screen and only an empty first result shows the empty view.
        boolean empty = list.size() == 0;
        smartRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        flNoRouter.setVisibility(empty ? View.VISIBLE : View.GONE);
        myAdapter.reloadDate(list);
    }

    public void stopLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Same rule as the journey tab: a finished journey (driver judge status "2", passenger order
     * status "2") opens its detail, any other the running trip.
     */
    private void jumpRouter(JourneyLnjj.ContentBean bean) {
        JourneyLnjj.ContentBean.InfoBean info = bean.getInfo();
        // Without an order number the tap does nothing.
        if (info.getMyOrderNum() == null) return;
        // The role decides both which status marks a journey as finished and which running-trip
        // screen opens.
        boolean isDriver = "platform_driver".equals(info.getRole());
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", info.getMyOrderNum());
        bundle.putString("startSite", info.getStartSite());
        bundle.putString("endSite", info.getEndSite());
        if ("2".equals(isDriver ? info.getDriverJudgeStatus() : info.getOrderStatus())) {
            String orderStatus = info.getOrderStatus();
            // Order status 4, 5 or 8 sends type "0", any other "1"; for example a passenger row
            // with order status "2" reaches here and sends "1".
            boolean stopped = "4".equals(orderStatus) || "5".equals(orderStatus) || "8".equals(orderStatus);
            bundle.putString("type", stopped ? "0" : "1");
            bundle.putString("comment", "0");
            bundle.putSerializable("router_detail", bean);
            JumpItent.jump(this, RouterDetailActivity.class, bundle);
        } else if (info.getMyOrderNum().length() == 0) {
            showSnake("订单号为空");
        } else {
            // The running-trip screens get type "2" and comment "1", plus the order number and
            // sites, but not the bean itself.
            bundle.putString("type", "2");
            bundle.putString("comment", "1");
            JumpItent.jump(this, isDriver ? SelectCustomActivity.class : CustomerStartResultActivity.class, bundle);
        }
    }
}
