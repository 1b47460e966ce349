/*
 * Shows the people on a journey in a RecyclerView, a driver row and passenger rows, and hands
 * review actions to a subclass. A caller passes a detail bean and a list of row flags to
 * reloadDate. getItemViewType and onBindViewHolder both index that flag list, so a true entry
 * picks the driver layout and data and a false entry the passenger ones. Binding fills the avatar,
 * badges and text, then uses the launching intent, order status, review status and current user id
 * to decide whether to offer an add-review button and a row click, both of which call the abstract
 * hooks. getItemCount caps the list at three rows until isOpen is set.
 */
package com.calsavik.jnx.activity.route.adpter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.route.view.RouterDetailActivity;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.UserInfoConstants;

import java.util.List;

public abstract class RouterPersonAdpter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than DRIVER_TYPE gets the passenger layout.
     */
    private static final int DRIVER_TYPE=0;
    private static final int CUSTOMER_TYPE=1;

    /**
     * Used for inflation, Glide requests and navigation, and for reading intent extras of the
     * screen that hosts the list.
     */
    private final Activity activity;

    /**
     * Holds one flag per row, true for the driver row, and decides both the row count and which
     * layout and bean each position uses. It is null until reloadDate runs, and getItemCount
     * returns 0 until then.
     */
    private List<Boolean> booleanList;
    private JourneyLhjdDetail.DataBean dataBean ;
    /**
     * When false, getItemCount shows at most the first three rows. The value is read on each count
     * request, so a change shows only after the adapter is notified.
     */
    public Boolean isOpen=false;

    public RouterPersonAdpter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        Boolean isDriverRow = booleanList.get(position);
        return isDriverRow?DRIVER_TYPE:CUSTOMER_TYPE;
    }

    /**
     * Replaces both the bean and the flag list and redraws every row. The list is kept by
     * reference, so later changes the caller makes to it change what the adapter reads.
     */
    public void reloadDate(JourneyLhjdDetail.DataBean dataBean, List<Boolean> booleanList) {
        this.booleanList=booleanList;
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These params replace whatever inflation set, so each row fills the list width and is
        // only as tall as its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView.ViewHolder  holder ;
        if(viewType==DRIVER_TYPE){
            View item = getViewFromId(R.layout.persons_driver,parent);
            item.setLayoutParams(lp);
            holder = new HViewHolder(item);
        }else{
            View item = getViewFromId(R.layout.persons_customer,parent);
            item.setLayoutParams(lp);
            holder = new BViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Passenger rows take dataBean.getPassInfo().get(position - 1). With flags [true, false,
        // false], position 2 maps to passenger index 1. This mapping holds only while the single
        // true flag sits at position 0.
        Boolean isDriverRow = booleanList.get(position);
        if(isDriverRow){
            final JourneyLhjdDetail.DataBean.DriverInfoBean driverInfoBean = dataBean.getDriverInfo();
            HViewHolder hViewHolder = (HViewHolder) holder;
            // A tap on the avatar opens the person's profile page in CommonWebActivity, with the
            // id added as a query parameter. It navigates only when RFNetUtil.checkWebNet()
            // returns true.
            hViewHolder.ivPicHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther+"?id="+driverInfoBean.getPId());
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(activity, CommonWebActivity.class, bundle);
                    }
                }
            });
            Glide.with(activity).load(driverInfoBean.getAvatar()).placeholder(R.drawable.home_login_head_default).transform(new GlideCircleTransform(activity)).into(hViewHolder.ivPicHead);
            hViewHolder.tvName.setText(driverInfoBean.getNickName());
            hViewHolder.tvTip.setText(UserInfoConstants.getDecade(driverInfoBean.getDecade())+UserInfoConstants.getNativePlace(driverInfoBean.getNativePlace())+UserInfoConstants.getOccupation(driverInfoBean.getOccupation()));
            // checkBool is true only for the gender string "1", so the icon is selected for any
            // other value, including null.
            hViewHolder.ivTopMale.setSelected(!checkBool(driverInfoBean.getGender()));
            // A recycled holder still carries the icons added at its last bind, so the container
            // is emptied before one icon view per URL is inflated and added.
            hViewHolder.llIdentites.removeAllViews();
            for(String iconUrl :driverInfoBean.getListIcon()){
                View view = getViewFromId(R.layout.persons_identity_view,null);
                hViewHolder.llIdentites.addView(view);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_identity);
                Glide.with(activity).load(iconUrl).transform(new GlideCircleTransform(activity)).into(iv);
            }
            Glide.with(activity).load(driverInfoBean.getNiceUrl()).into(hViewHolder.ivGold);
            // Builds one line from the car name, a middle dot, the colour text looked up from the
            // colour code, and the car rank placed right after the colour.
            hViewHolder.tvCarInfo.setText(driverInfoBean.getCarName()+"·"+ UserInfoConstants.getColor(driverInfoBean.getColor())+driverInfoBean.getCarRank());

            if(activity instanceof RouterDetailActivity){
                String type = activity.getIntent().getStringExtra("type");
                // Integer.valueOf throws on a null or non-numeric extra, so a RouterDetailActivity
                // host must pass type as an integer string. A value of 0 hides the comment area
                // and ends binding here.
                if(Integer.valueOf(type)==0){
                    hViewHolder.flAddRecommend.setVisibility(View.GONE);
                    return;
                }
            }

            // Order status "4", "5" or "8" hides the comment area and clears the row click listener.
            if(driverInfoBean.getOrderStatus()!=null&& (driverInfoBean.getOrderStatus().equals("4")||driverInfoBean.getOrderStatus().equals("5")||driverInfoBean.getOrderStatus().equals("8"))){
                hViewHolder. flAddRecommend.setVisibility(View.GONE);
                hViewHolder.itemView.setOnClickListener(null);
            }else{
                // The add-review area appears only for a person whose id differs from
                // ParamsUtil.getDefaultUserId() and whose judge status is "0". The row matching
                // that id always has the area hidden.
                if(!driverInfoBean.getPId().equals(ParamsUtil.getDefaultUserId())){

                    if(driverInfoBean.getJudgeStatus().equals("0")){
                        hViewHolder. flAddRecommend.setVisibility(View.VISIBLE);
                        hViewHolder.btnAddRecommend.setText("追加评价");
                        hViewHolder.btnAddRecommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                driverAddRecommend(driverInfoBean);
                            }
                        });
                    }else{
                        hViewHolder. flAddRecommend.setVisibility(View.GONE);
                    }
                }else{
                    hViewHolder. flAddRecommend.setVisibility(View.GONE);
                }

                hViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment extra is read when the row is clicked. A missing extra or
                        // any non-zero number calls driverScanRecommend, while 0 makes the tap do
                        // nothing.
                        String comment = activity.getIntent().getStringExtra("comment");
                        if(comment==null||Integer.valueOf(comment)!=0)driverScanRecommend(driverInfoBean);
                    }
                });
            }
        }else{
            // the driver occupies the first row, passengers follow
            final JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean = dataBean.getPassInfo().get(position - 1);
            // Passenger rows mirror the driver binding, except that there is no car line, the
            // badge loads before the name, and the pass variants of the hooks are called.
            BViewHolder bViewHolder = (BViewHolder) holder;
            bViewHolder.ivPicHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther+"?id="+passInfoBean.getPId());
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(activity, CommonWebActivity.class, bundle);
                    }
                }
            });
            Glide.with(activity).load(passInfoBean.getAvatar()).placeholder(R.drawable.home_login_head_default).transform(new GlideCircleTransform(activity)).into(bViewHolder.ivPicHead);
            Glide.with(activity).load(passInfoBean.getNiceUrl()).into(bViewHolder.ivGold);
            bViewHolder.tvName.setText(passInfoBean.getNickName());
            bViewHolder.tvTip.setText(UserInfoConstants.getDecade(passInfoBean.getDecade())+UserInfoConstants.getNativePlace(passInfoBean.getNativePlace())+UserInfoConstants.getOccupation(passInfoBean.getOccupation()));
            bViewHolder.ivTopMale.setSelected(!checkBool(passInfoBean.getGender()));
            bViewHolder.llIdentites.removeAllViews();
            for(String iconUrl :passInfoBean.getListIcon()){
                View view = getViewFromId(R.layout.persons_identity_view,null);
                bViewHolder.llIdentites.addView(view);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_identity);
                Glide.with(activity).load(iconUrl).transform(new GlideCircleTransform(activity)).into(iv);
            }

            if(activity instanceof RouterDetailActivity){
                String type = activity.getIntent().getStringExtra("type");
                if(Integer.valueOf(type)==0){
                    bViewHolder. flAddRecommend.setVisibility(View.GONE);
                    return;
                }
            }

            if(passInfoBean.getOrderStatus()!=null&& (passInfoBean.getOrderStatus().equals("4")||passInfoBean.getOrderStatus().equals("5")||passInfoBean.getOrderStatus().equals("8"))){
                bViewHolder. flAddRecommend.setVisibility(View.GONE);
                bViewHolder.itemView.setOnClickListener(null);
            }else{

                if(!passInfoBean.getPId().equals(ParamsUtil.getDefaultUserId())){
                    if(passInfoBean.getJudgeStatus().equals("0")){
                        bViewHolder. flAddRecommend.setVisibility(View.VISIBLE);
                        bViewHolder.btnAddRecommend.setText("追加评价");
                        bViewHolder.btnAddRecommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passAddRecommend(passInfoBean);
                            }
                        });
                    }else{
                        bViewHolder. flAddRecommend.setVisibility(View.GONE);
                    }
                }else{
                    bViewHolder. flAddRecommend.setVisibility(View.GONE);
                }


                bViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String comment = activity.getIntent().getStringExtra("comment");
                        if(comment==null||Integer.valueOf(comment)!=0)passScanRecommend(passInfoBean);
                    }
                });
            }
        }
    }
    @Override
    public int getItemCount() {
       // Collapsed, the count is the flag list size capped at three. Five flags show three rows
       // and two flags show two; with isOpen true, all five show.
       int  sum=0;
        if(isOpen){
            if(booleanList!=null){
                sum=booleanList.size();
            }
        }else{
            if(booleanList!=null){
                sum=booleanList.size()>3?3:booleanList.size();
            }
        }

        return sum;
    }
    /**
     * Passing false leaves the inflated view detached. RecyclerView attaches item views itself,
     * and identity icons are attached by addView in onBindViewHolder.
     */
    public View getViewFromId(@LayoutRes int resource, ViewGroup root){

        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(resource, root, false);

    }

    /**
     * Returns true only for the exact string "1". A null argument throws inside the try, is
     * printed and yields false, as does any other text.
     */
    public Boolean checkBool(String b){
        Boolean bool;
        try{
            bool = b.equals("1")?true:false;
        }catch (Exception e){
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * Holder for the driver row. ButterKnife.bind fills the annotated fields from the item view,
     * and the fields are package-visible so the binding class in the same package can assign them.
     */
    class HViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic_head)
        ImageView ivPicHead;
        @BindView(R.id.iv_gold)
        ImageView ivGold;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_top_male)
        ImageView ivTopMale;
        @BindView(R.id.ll_identites)
        LinearLayout llIdentites;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_car_info)
        TextView tvCarInfo;
        @BindView(R.id.btn_add_recommend)
        Button btnAddRecommend;
        @BindView(R.id.fl_add_recommend)
        FrameLayout flAddRecommend;

        public HViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }


    /**
     * Holder for passenger rows, with the same fields as HViewHolder minus the car information
     * text, so the passenger layout does not need tv_car_info.
     */
    class BViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic_head)
        ImageView ivPicHead;
        @BindView(R.id.iv_gold)
        ImageView ivGold;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_top_male)
        ImageView ivTopMale;
        @BindView(R.id.ll_identites)
        LinearLayout llIdentites;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.btn_add_recommend)
        Button btnAddRecommend;
        @BindView(R.id.fl_add_recommend)
        FrameLayout flAddRecommend;

        public BViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Subclass hooks called from onBindViewHolder. The add pair is called by the add-review button
     * and the scan pair by a row click, and each receives the bean of the row that was tapped.
     */
    protected abstract void driverAddRecommend(JourneyLhjdDetail.DataBean.DriverInfoBean driverInfoBean);
    protected abstract void passAddRecommend(JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean);
    protected abstract void driverScanRecommend(JourneyLhjdDetail.DataBean.DriverInfoBean driverInfoBean);
    protected abstract void passScanRecommend(JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean);

}
