/*
 * Abstract list adapter for journeys whose subclasses decide what the two kinds of click do.
 * reloadDate stores the list by reference, and getItemCount adds one trailing row when hasHistory
 * holds. getItemViewType picks the row kind from the position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and routes clicks to onClickHistory or
 * onClickItemView. Journey rows show the start time, a role label, the state from getState and the
 * two sites.
 */
package com.calsavik.jnx.activity.route.adpter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitra.dpxlibrary.utils.DateUtils;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.route.view.RouterHistoryActivity;
import com.calsavik.jnx.bean.JourneyLnjj;

import java.util.List;

/**
 * Journey list: year header rows (an entry without order number whose start time holds the year),
 * journey rows, and below them an entry to the history screen (not on the history screen itself).
 * Adapter positions of the first two kinds are indices into the list given to reloadDate.
 */
public abstract class RouterAdpter extends RecyclerView.Adapter {

    private static final int YEAR_TYPE = 0;
    private static final int ROUTER_TYPE = 1;
    private static final int HISTORY_TYPE = 2;

    private final Activity activity;
    /**
     * Null until reloadDate is first called, and getItemCount then reports zero.
     */
    private List<JourneyLnjj.ContentBean> list;

    public RouterAdpter(Activity activity) {
        this.activity = activity;
    }

    public void reloadDate(List<JourneyLnjj.ContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private boolean hasHistory() {
        // False on the history screen and for a null or empty list, so an empty list shows no rows
        // at all rather than a lone history entry.
        return !(activity instanceof RouterHistoryActivity) && list != null && list.size() > 0;
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // E.g. five entries outside the history screen give six rows: positions 0 to 4 from the
        // list and 5 for the history entry.
        return hasHistory() ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // The list covers positions 0 to size-1, so a position equal to the size can only be the
        // extra history row.
        if (position == list.size()) return HISTORY_TYPE;
        // A null order number marks a year header; any other value, even empty text, makes a
        // journey row.
        return list.get(position).getInfo().getMyOrderNum() == null ? YEAR_TYPE : ROUTER_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == YEAR_TYPE) {
            return new YViewHolder(getViewFromId(R.layout.item_router_year, parent));
        } else if (viewType == ROUTER_TYPE) {
            return new RViewHolder(getViewFromId(R.layout.item_router, parent));
        }
        // The history row binds no fields, so an anonymous subclass wraps its layout,
        // RecyclerView.ViewHolder being abstract.
        return new RecyclerView.ViewHolder(getViewFromId(R.layout.item_router_history, parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding goes by the holder's class, which onCreateViewHolder chose from the view type;
        // for a header the start time field holds the year, shown with 年 appended.
        if (holder instanceof YViewHolder) {
            ((YViewHolder) holder).tvYear.setText(list.get(position).getInfo().getJourneyStartTime() + "年");
            return;
        }
        // A holder that is neither a year nor a journey holder is the history row.
        if (!(holder instanceof RViewHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickHistory();
                }
            });
            return;
        }
        JourneyLnjj.ContentBean.InfoBean info = list.get(position).getInfo();
        RViewHolder rViewHolder = (RViewHolder) holder;
        // For journey rows the start time is a millisecond timestamp, parsed as a long and shown
        // as month, day and time.
        rViewHolder.tvRouterTime.setText(DateUtils.formateDate(Long.valueOf(info.getJourneyStartTime()), "MM月dd日 HH:mm"));
        // Only the role platform_driver counts as driver; any other or null role shows as
        // passenger.
        boolean isDriver = "platform_driver".equals(info.getRole());
        rViewHolder.tvRouterRole.setText(isDriver ? "车主" : "乘客");
        rViewHolder.tvRouterState.setText(getState(info, isDriver));
        rViewHolder.tvStartSite.setText(info.getStartSite());
        rViewHolder.tvEndSite.setText(info.getEndSite());
        rViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final position parameter, so it reports the list index
                // this row had when bound.
                onClickItemView(position);
            }
        });
    }

    /**
     * Finished as the journey list decides it (driver judge status "2", passenger order status
     * "2"); order status 4, 5 or 8 marks a cancelled one.
     */
    private String getState(JourneyLnjj.ContentBean.InfoBean info, boolean isDriver) {
        // E.g. a passenger with order status 2 passes the first check and, 2 not being 4, 5 or 8,
        // gets 已完成; a driver with judge status 2 and order status 5 gets 已取消; a driver with judge
        // status 1 gets 进行中 whatever the order status.
        String status = isDriver ? info.getDriverJudgeStatus() : info.getOrderStatus();
        if (!"2".equals(status)) return "进行中";
        String orderStatus = info.getOrderStatus();
        if ("4".equals(orderStatus) || "5".equals(orderStatus) || "8".equals(orderStatus)) return "已取消";
        return "已完成";
    }

    public View getViewFromId(@LayoutRes int resource, ViewGroup root) {
        // Inflates against the parent for layout params but without attaching, since RecyclerView
        // attaches rows itself.
        return LayoutInflater.from(activity).inflate(resource, root, false);
    }

    class YViewHolder extends RecyclerView.ViewHolder {
        TextView tvYear;

        YViewHolder(View item) {
            super(item);
            tvYear = (TextView) item.findViewById(R.id.tv_year);
        }
    }

    class RViewHolder extends RecyclerView.ViewHolder {
        TextView tvRouterTime;
        TextView tvRouterRole;
        TextView tvRouterState;
        TextView tvStartSite;
        TextView tvEndSite;

        RViewHolder(View item) {
            super(item);
            tvRouterTime = (TextView) item.findViewById(R.id.tv_router_time);
            tvRouterRole = (TextView) item.findViewById(R.id.tv_router_role);
            tvRouterState = (TextView) item.findViewById(R.id.tv_router_state);
            tvStartSite = (TextView) item.findViewById(R.id.tv_start_site);
            tvEndSite = (TextView) item.findViewById(R.id.tv_end_site);
        }
    }

    /**
     * 历史行程入口被点击
     */
    public abstract void onClickHistory();

    /**
     * 行程被点击, position 为列表下标
     */
    public abstract void onClickItemView(int position);
}
