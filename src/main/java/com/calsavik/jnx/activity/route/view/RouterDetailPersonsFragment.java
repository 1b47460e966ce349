/*
 * Lists the people of a journey detail through a RouterPersonAdpter subclass whose four hooks open
 * web rating pages. setPersons builds a list of flags, one per row with true first and false for
 * each passenger, and hands it with the data bean to the adapter; initData replays stored data
 * once the view exists. The tv_open text flips the adapter's isOpen flag and forces a full rebind,
 * leaving the folding itself to the adapter. openWeb reads orderNum from the hosting activity's
 * intent.
 */
package com.calsavik.jnx.activity.route.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.route.adpter.RouterPersonAdpter;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程详情的司机和乘客: the driver row, then one row per passenger; more than 3 rows fold, and
 * tv_open unfolds them. Rating buttons open the add-rating page, rows the person's ratings.
 */
public class RouterDetailPersonsFragment extends BaseFragment {

    private RouterPersonAdpter adpter;
    private TextView tvOpen;
    /**
     * Kept so that data given before the view exists can be shown by initData later.
     */
    private JourneyLhjdDetail journeyLhjdDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_router_detail_persons, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        RecyclerView ryPersons = (RecyclerView) view.findViewById(R.id.ry_persons);
        tvOpen = (TextView) view.findViewById(R.id.tv_open);
        ryPersons.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The add hooks open AddRecommend and the scan hooks open ScanRecommend, each passing the
        // person's PId as the rated id.
        adpter = new RouterPersonAdpter(getActivity()) {
            @Override
            protected void driverAddRecommend(JourneyLhjdDetail.DataBean.DriverInfoBean driverInfoBean) {
                openWeb(WebConstans.Url.AddRecommend, driverInfoBean.getPId());
            }

            @Override
            protected void passAddRecommend(JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean) {
                openWeb(WebConstans.Url.AddRecommend, passInfoBean.getPId());
            }

            @Override
            protected void driverScanRecommend(JourneyLhjdDetail.DataBean.DriverInfoBean driverInfoBean) {
                openWeb(WebConstans.Url.ScanRecommend, driverInfoBean.getPId());
            }

            @Override
            protected void passScanRecommend(JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean) {
                openWeb(WebConstans.Url.ScanRecommend, passInfoBean.getPId());
            }
        };
        ryPersons.setAdapter(adpter);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the next action: 收起 while open, 展开全部 while folded.
                adpter.isOpen = !adpter.isOpen;
                tvOpen.setText(adpter.isOpen ? "收起" : "展开全部");
                adpter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        if (journeyLhjdDetail != null) setPersons(journeyLhjdDetail);
    }

    /**
     * May come before the view exists; it is then shown when the view is created.
     */
    public void setPersons(JourneyLhjdDetail journeyLhjdDetail) {
        this.journeyLhjdDetail = journeyLhjdDetail;
        // Without an adapter only the data is stored; initData draws it once the view is built.
        if (adpter == null) return;
        JourneyLhjdDetail.DataBean dataBean = journeyLhjdDetail.getData();
        List<Boolean> booleans = new ArrayList<>();
        booleans.add(true);
        // A null passenger list leaves just the single true flag.
        if (dataBean.getPassInfo() != null) {
            for (int i = 0; i < dataBean.getPassInfo().size(); i++) {
                booleans.add(false);
            }
        }
        adpter.reloadDate(dataBean, booleans);
        // E.g. one true flag and three passengers make four flags and show the toggle; with two
        // passengers there are three flags and it is hidden.
        tvOpen.setVisibility(booleans.size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * The rating pages take the rater, the order and the rated person.
     */
    private void openWeb(String url, String targetId) {
        Bundle bundle = new Bundle();
        // The query carries the current user as personId, the activity's orderNum extra and the
        // rated person's id.
        bundle.putString(WebConstans.CommonUrl, url + "?personId=" + ParamsUtil.getDefaultUserId() + "&orderNum=" + getActivity().getIntent().getStringExtra("orderNum") + "&id=" + targetId);
        // Navigation happens only when RFNetUtil.checkWebNet returns true; otherwise the tap does
        // nothing here.
        if (RFNetUtil.checkWebNet()) {
            JumpItent.jump(getActivity(), CommonWebActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes a later setPersons only store the data until the view is
        // created again.
        adpter = null;
    }
}
