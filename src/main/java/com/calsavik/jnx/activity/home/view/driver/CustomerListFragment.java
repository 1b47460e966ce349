/*
 * Shows JNXManager's default persons in a RecyclerView whose rows can be dragged up and down,
 * while swiping is turned off by zero swipe flags. The adapter asks for a drag through its drag
 * listener, and ItemTouchHelper's onMove passes each step to the adapter. The MoveCallBack
 * registered here then swaps the seat numbers back and moves currentIndex. The host can set a
 * touch listener and an item click listener, and reloadList refreshes from the manager, doing
 * nothing once the view is gone.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.view.adpter.MoveSeatAdpter;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.views.RecyclerView.StartDragListener;

import java.util.List;

/**
 * 座位乘客列表: the default persons of JNXManager, one row per seat. Rows are dragged to reorder;
 * the seat numbers stay with their slots.
 */
public class CustomerListFragment extends BaseFragment {

    /**
     * Bound by ButterKnife.bind in onCreateView and cleared by the unbind in onDestroyView.
     */
    @BindView(R.id.rv_customs)
    RecyclerView rvCustoms;
    /**
     * Kept so that onDestroyView can undo the binding.
     */
    Unbinder unbinder;

    /**
     * Null before onCreateView and after onDestroyView, and reloadList relies on that to skip
     * work.
     */
    private MoveSeatAdpter adpter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Optional and set by the host. While it is null, touches reach only the list.
     */
    private View.OnTouchListener onTouchListener;
    private OnClickItemListener onClickItemListener;
    /**
     * 显示内容的行
     */
    private int currentIndex = 0;

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        // Binding must come before initView, which uses rvCustoms.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // initData reloads the list, which needs the adapter that initView created.
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        rvCustoms.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter asks for drags through this listener, which hands them to itemTouchHelper.
        // itemTouchHelper is assigned further down in initView, before any touch can arrive.
        adpter = new MoveSeatAdpter(this, new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        adpter.addMoveListener(new MoveSeatAdpter.MoveCallBack() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // The adapter swapped the persons; swapping their seat numbers back keeps each
                // seat with its slot.
                List<MatchPpfdResult.DataBean.PersonsBean> list = JNXManager.getInstance().getDefaultPersons();
                // Example: rows 0 and 1 hold A with seat "1" and B with seat "2". After the
                // adapter swaps the persons, row 0 holds B with "2". This swap gives B "1" and A
                // "2", so each row keeps its seat number.
                String seatNum = list.get(fromPosition).getSeatNum();
                list.get(fromPosition).setSeatNum(list.get(toPosition).getSeatNum());
                list.get(toPosition).setSeatNum(seatNum);
                // The shown row follows its person. If it was the moved row it becomes toPosition,
                // and if it was the target row it becomes fromPosition. For example, currentIndex
                // 2 with a move from 2 to 3 gives 3.
                if (currentIndex == fromPosition) currentIndex = toPosition; else if (currentIndex == toPosition) currentIndex = fromPosition;
                // Checks again that the row holds a person and falls back as personRow describes.
                currentIndex = personRow(list, currentIndex);
                adpter.upDate(list, currentIndex);
                // Only the two swapped rows are refreshed, each with the payload "seatNum".
                adpter.notifyItemChanged(fromPosition, "seatNum");
                adpter.notifyItemChanged(toPosition, "seatNum");
            }
        });
        // Every touch on the list also goes to the host's listener, which reads the list height.
        rvCustoms.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false never intercepts, so the list and its rows still handle each
                // event after the host has seen it.
                if (onTouchListener != null) onTouchListener.onTouch(rv, e);
                return false;
            }
        });
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows up and down drags only. The 0 swipe flags mean a user swipe never reaches
                // onSwiped.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The adapter's return value decides whether the move is accepted.
                return adpter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adpter.onItemRemove(viewHolder.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drag starts from the adapter's touch-down.
                return false;
            }
        });
        // Attached before the adapter is set.
        itemTouchHelper.attachToRecyclerView(rvCustoms);
        rvCustoms.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A click listener is set each time a row view is attached, so recycled views get
                // one again. The position is read at click time, not when the row is bound.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = rvCustoms.getChildAdapterPosition(v);
                        // NO_POSITION comes up when the row has been removed or the data is being
                        // reset. Such clicks are dropped, and so are clicks while no listener is
                        // set.
                        if (position != RecyclerView.NO_POSITION && onClickItemListener != null) {
                            onClickItemListener.onClickItem(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        rvCustoms.setAdapter(adpter);
    }

    @Override
    public void initData() {
        reloadList();
    }

    /**
     * Shows JNXManager's default persons again; before the view exists it does nothing.
     */
    public void reloadList() {
        // adpter is null before onCreateView and after onDestroyView, so calls from the host at
        // those times are ignored.
        if (adpter == null) return;
        List<MatchPpfdResult.DataBean.PersonsBean> list = JNXManager.getInstance().getDefaultPersons();
        // Keeps currentIndex on a row that holds a person before passing it to the adapter, or
        // sets it to -1 when no row does.
        currentIndex = personRow(list, currentIndex);
        adpter.upDate(list, currentIndex);
        // A full refresh, since the list may have changed in size or order.
        adpter.notifyDataSetChanged();
    }

    /**
     * The row whose content is shown: the given one if it holds a person, else the first that does,
     * else -1 (no row; a free seat's placeholder carries only its seat number and shows as empty).
     */
    private static int personRow(List<MatchPpfdResult.DataBean.PersonsBean> list, int row) {
        // Example: for rows [free, P1, P2], asking for row 0 gives 1 and asking for row 2 gives 2.
        // All free rows, or a null list, give -1. A row is free when getPersonId returns null.
        if (list == null) return -1;
        if (row >= 0 && row < list.size() && list.get(row).getPersonId() != null) return row;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPersonId() != null) return i;
        }
        return -1;
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvCustoms. adpter is nulled as well, so reloadList no longer touches views that
        // are gone.
        unbinder.unbind();
        adpter = null;
    }
}
