/*
 * Shows a list of passenger entries as draggable rows, where only the row at currentIndex reveals
 * its content frame and all other rows hide it. upDate supplies the list and picks the shown row.
 * Pressing on a row tells the StartDragListener to start a drag. When the drag reports a move,
 * onItemMove swaps the two entries, keeps the shown row with its entry, and forwards the move to
 * the MoveCallBack. Binding reads formatting helpers from the CustomerListFragment passed to the
 * constructor.
 */
package com.calsavik.jnx.activity.home.view.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.view.driver.CustomerListFragment;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.UserInfoConstants;
import com.calsavik.jnx.views.RecyclerView.ItemTouchMoveListener;
import com.calsavik.jnx.views.RecyclerView.StartDragListener;

import java.util.Collections;
import java.util.List;

public class MoveSeatAdpter extends RecyclerView.Adapter<MoveSeatAdpter.MyViewHolder> implements ItemTouchMoveListener {

    /**
     * upDate stores the caller's list reference as is, so the swaps and removals made here also
     * change that list. The field is null until the first upDate.
     */
    private List<MatchPpfdResult.DataBean.PersonsBean> mList;
    private CustomerListFragment customerListFragment;
    private StartDragListener mDragListener;
    // Only the item at this position shows its content
    private int currentIndex=0;

    /**
     * onItemMove calls this without a null check, so addMoveListener must be called before any row
     * can be moved.
     */
    private MoveCallBack callBack;

    public MoveSeatAdpter(CustomerListFragment listFragment, StartDragListener dragListener) {
        mDragListener = dragListener;
        customerListFragment = listFragment;
    }

    public void addMoveListener(MoveCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the list and moves the shown row to position; the rows shown before and now are
     * rebound, other rows keep their current views until rebound.
     */
    public void upDate(List<MatchPpfdResult.DataBean.PersonsBean> personsBeanList,int position) {
        mList = personsBeanList;
        // The old row is notified before currentIndex changes, so that it rebinds as hidden. For
        // example, with currentIndex 0 and position 3, row 0 hides its frame and row 3 shows it.
        notifyItemChanged(currentIndex);
        this.currentIndex=position;
        notifyItemChanged(position);
    }

    public void setOnLongItem(int itemPosition,RecyclerView recyclerView) {
      // getChildAt counts only the child views currently laid out, so itemPosition is a child
      // index and not an adapter position once the list has scrolled.
      View   view = recyclerView.getChildAt(itemPosition);
        MyViewHolder viewHolder = (MyViewHolder) recyclerView.getChildViewHolder(view);
        //通知辅助类 执行
        mDragListener.onStartDrag(viewHolder);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int location) {
        // A new listener replaces the old one on every bind. Returning false lets the touch
        // continue to other handlers while any press on the row starts a drag.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(viewHolder);
                }
                return false;
            }
        });

        MatchPpfdResult.DataBean.PersonsBean customerListBean = mList.get(location);
        // Null entries and rows other than currentIndex return early with the frame gone, so their
        // inner views keep whatever an earlier bind left in them.
        if (customerListBean == null || currentIndex!=location) {
            viewHolder.frameLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.frameLayout.setVisibility(View.VISIBLE);

        viewHolder.tvOrder.setText(customerListBean.getSeatNum());
        Glide.with(customerListFragment)
                .load(customerListBean.getAvatar())
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(customerListFragment.getActivity()))
                .into(viewHolder.ivPicHead);
        viewHolder.tvName.setText(customerListBean.getNickName());
        // The selected state is on only when the gender string equals "2".
        viewHolder.ivTopMale.setSelected(customerListBean.getGender().equals("2"));
        viewHolder.ivLuggage.setVisibility(customerListFragment.checkBool(customerListBean.getLuggage()) ? View.VISIBLE : View.GONE);
        viewHolder.ivPet.setVisibility(customerListFragment.checkBool(customerListBean.getPet()) ? View.VISIBLE : View.GONE);
        viewHolder.ivBaby.setVisibility(customerListFragment.checkBool(customerListBean.getBaby()) ? View.VISIBLE : View.GONE);
        // The score is appended as is between the label and a percent sign, so 85 shows as
        // 偏好符合度85%.
        viewHolder.tvSetting.setText("偏好符合度" + customerListBean.getPreferenceScore() + "%");
        viewHolder.tvPassPrice.setText("¥ " + customerListBean.getDPriceByOnePass());
        Glide.with(customerListFragment)
                .load(customerListBean.getNice())
                .into(viewHolder.ivGold);
        // Three looked-up labels are joined with no separator between them.
        viewHolder.tvTip.setText(UserInfoConstants.getDecade(customerListBean.getDecade()) + UserInfoConstants.getNativePlace(customerListBean.getNativePlace()) + UserInfoConstants.getOccupation(customerListBean.getOccupation()));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_move_seat_bg_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges just the two entries, so a move from 2 to 3 leaves [a,b,c,d]
        // as [a,b,d,c]. This matches notifyItemMoved only for adjacent positions, which is how a
        // drag reports its steps.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // currentIndex follows the shown item through the swap, so the row with content stays the
        // same whichever row is moved.
        if (currentIndex == fromPosition) currentIndex = toPosition; else if (currentIndex == toPosition) currentIndex = fromPosition;
        // The listener receives the positions after the list is already swapped.
        callBack.onItemMove(fromPosition, toPosition);    //回调接口中的方法；
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // The row is removed from the shared list and only that row is animated out, and every
        // later position shifts down by one.
        mList.remove(position);//数据集移除
        notifyItemRemoved(position);//Item移除
        return true;
    }


    /**
     * The annotated fields are filled by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_center_view)
        FrameLayout frameLayout;
        @BindView(R.id.tv_order)
        TextView tvOrder;
        @BindView(R.id.iv_pic_head)
        ImageView ivPicHead;
        @BindView(R.id.iv_gold)
        ImageView ivGold;
        @BindView(R.id.tv_pass_price)
        TextView tvPassPrice;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_top_male)
        ImageView ivTopMale;
        @BindView(R.id.iv_luggage)
        ImageView ivLuggage;
        @BindView(R.id.iv_pet)
        ImageView ivPet;
        @BindView(R.id.iv_baby)
        ImageView ivBaby;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_setting)
        TextView tvSetting;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called once for each swap that onItemMove performs during a drag.
     */
    public interface MoveCallBack {
        void onItemMove(int fromPosition,int toPosition);
    }
}
