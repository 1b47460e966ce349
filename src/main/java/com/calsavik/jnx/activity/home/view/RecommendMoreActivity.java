/*
 * Lists evaluation records, and each row pairs the party who judged with the party who was judged.
 * initView sets up a vertical RecyclerView with an empty adapter. initData creates a
 * RecommendPresenter and attaches this activity to it, and onDestroy detaches it. Data arrives
 * through updateRecommends, which replaces the adapter's JudgeLrj and redraws every row. Each row
 * shows names, times, ride counts, car names, gender markers and Glide-loaded images for both
 * sides. When the global C.PersonShow flag is set, tapping either avatar opens that person's web
 * profile.
 */
package com.calsavik.jnx.activity.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvitra.dpxlibrary.activity.ToolBarBaseActivity;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.presenter.RecommendPresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.JudgeLrj;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.DateUtils;
import com.calsavik.jnx.utils.GlideCircleTransform;

public class RecommendMoreActivity extends ToolBarBaseActivity {

    @BindView(R.id.rcy_home_recommend)
    RecyclerView rcyHomeRecommend;

    /**
     * Created in initView, so it exists before initData attaches the presenter and before any
     * updateRecommends call.
     */
    private MyAdapter myAdapter;
    /**
     * Lives from initData until onDestroy, which nulls it.
     */
    private RecommendPresenter recommendPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_more);
        ButterKnife.bind(this);
        rcyHomeRecommend.setLayoutManager(new LinearLayoutManager(this));

        myAdapter = new MyAdapter();
        rcyHomeRecommend.setAdapter(myAdapter);
    }

    @Override
    protected void initData() {
        recommendPresenter = new RecommendPresenter();
        recommendPresenter.onTakeView(this);
    }

    @Override
    protected void initListener() {

    }

    public void updateRecommends(JudgeLrj judglr) {
        // Replaces the data outright. A null argument, or one whose content is null, shows an
        // empty list because getItemCount returns 0 for both.
        myAdapter.setData(judglr);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onTakeView(null) while the field still holds the presenter; swapping this line
        // with the next would throw a NullPointerException.
        recommendPresenter.onTakeView(null);
        recommendPresenter = null;

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("最近的评价");
    }


    class MyAdapter extends RecyclerView.Adapter {


        /**
         * Null until the first setData; getItemCount guards against that.
         */
        public JudgeLrj judglr;


        public void setData(JudgeLrj judglr) {
            this.judglr = judglr;
            // Rebinds every visible row, since the whole record set may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder made for one
            // position is never reused at another. For example, rows 0 and 1 get types 0 and 1 and
            // their holders go to separate pools, so a view that one row hides or a click listener
            // it sets cannot carry over to another row.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Forces the row to the full width of the list, with its height wrapping its content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View item = getViewFromId(R.layout.item_recomend_view, parent);
            item.setLayoutParams(lp);
            return new HViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // position is always below the content size because getItemCount reports that size;
            // when the list is null the count is 0 and this method is not reached.
            final JudgeLrj.ContentBean bean = judglr.getContent().get(position);

            HViewHolder hvholder = (HViewHolder) holder;
            hvholder.ivTopName.setText(bean.getJNickName());

            // Appending an empty string turns createTime into the String that is passed to
            // DateUtils.getStandardDate.
            hvholder.ivTopTime.setText(DateUtils.getStandardDate(bean.getCreateTime() + "" ));



            // The judging side with role code platform_driver shows the getJDCount count between
            // the fixed prefix and suffix, for example 12 gives prefix, 12, suffix, and it also
            // gets the car name with trailing spaces; any other role shows the getJRCount count
            // and does not set the car name view.
            if (bean.getJudgeRoleCode().equals("platform_driver")) {
                hvholder.ivTopCount.setText("载客" + bean.getJDCount() + "次");
                hvholder.ivTopCarName.setText(bean.getCarName() + "  ");
            } else {
                hvholder.ivTopCount.setText("乘坐" + bean.getJRCount() + "次");
            }
            Glide.with(RecommendMoreActivity.this).load(bean.getJNOrder()).into(hvholder.ivTopType);
            // The gender marker is selected only when the gender string equals "2"; any other
            // value leaves it unselected.
            hvholder.ivTopMale.setSelected(bean.getJGender().equals("2"));

            // A null or empty detail sets the view to GONE so it takes no space. Otherwise the
            // view is set back to VISIBLE, which matters when the same holder is rebound after its
            // detail was empty.
            if (bean.getJudgeDetail() == null || bean.getJudgeDetail().length() == 0) {
                hvholder.ivRecommendContent.setVisibility(View.GONE);
            } else {
                hvholder.ivRecommendContent.setVisibility(View.VISIBLE);
                hvholder.ivRecommendContent.setText(bean.getJudgeDetail());

            }


            // Same role rule for the judged side, using getBeJDcount and getBeJRCount; this side
            // also shows the single getCarName value.
            if (bean.getBeJudgedRoleCode().equals("platform_driver")) {
                hvholder.ivSonCarCount.setText("载客" + bean.getBeJDcount() + "次");
                hvholder.ivSonCarName.setText(bean.getCarName() + "  ");
            } else {
                hvholder.ivSonCarCount.setText("乘坐" + bean.getBeJRCount() + "次");
            }

            hvholder.ivSonName.setText(bean.getBeJNickName());
            Glide.with(RecommendMoreActivity.this).load(bean.getBeJNOrder()).into(hvholder.ivSonType);
            hvholder.ivStartDit.setText(bean.getStartSite());
            hvholder.ivEndDit.setText(bean.getEndSite());

            hvholder.ivSonMale.setSelected(bean.getBeJGender().equals("2"));


            // Both avatars show the default head drawable while loading and are cropped by
            // GlideCircleTransform before display.
            Glide.with(RecommendMoreActivity.this).load(bean.getJAvatar()).placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(RecommendMoreActivity.this)).into(hvholder.imgTopPlus);
            Glide.with(RecommendMoreActivity.this).load(bean.getBeJAvatar()).placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(RecommendMoreActivity.this)).into(hvholder.imSonGplus);

            // Avatar clicks are wired only while C.PersonShow is true; with it false, this method
            // sets no click listener.
            if (C.PersonShow) {
                hvholder.imgTopPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The profile address is the LookOther URL with the judging party's id as
                        // the id query parameter, so id 42 gives LookOther followed by ?id=42.
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther + "?id=" + bean.getJPId());

                        // The profile screen opens only if RFNetUtil.checkWebNet returns true;
                        // otherwise the tap does nothing here.
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(RecommendMoreActivity.this, CommonWebActivity.class, bundle);
                        }
                    }
                });


                hvholder.imSonGplus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // Same profile address rule, but it uses the judged party's id from
                        // getBeJPId.
                        bundle.putString(WebConstans.CommonUrl, WebConstans.Url.LookOther + "?id=" + bean.getBeJPId());
                        if (RFNetUtil.checkWebNet()) {
                            JumpItent.jump(RecommendMoreActivity.this, CommonWebActivity.class, bundle);
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Reports 0 both before any data is set and when the record has a null content list,
            // so onBindViewHolder never reads a missing list.
            return judglr == null ? 0 : (judglr.getContent() == null ? 0 : judglr.getContent().size());
        }


        class HViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_top_plus)
            ImageView imgTopPlus;
            @BindView(R.id.iv_top_name)
            TextView ivTopName;
            @BindView(R.id.iv_top_male)
            ImageView ivTopMale;
            @BindView(R.id.iv_top_type)
            ImageView ivTopType;
            @BindView(R.id.iv_top_car_name)
            TextView ivTopCarName;
            @BindView(R.id.iv_top_count)
            TextView ivTopCount;
            @BindView(R.id.iv_top_time)
            TextView ivTopTime;
            @BindView(R.id.iv_recommend_content)
            TextView ivRecommendContent;
            @BindView(R.id.im_son_gplus)
            ImageView imSonGplus;
            @BindView(R.id.iv_son_name)
            TextView ivSonName;
            @BindView(R.id.iv_son_male)
            ImageView ivSonMale;
            @BindView(R.id.iv_son_type)
            ImageView ivSonType;
            @BindView(R.id.iv_son_car_name)
            TextView ivSonCarName;
            @BindView(R.id.iv_son_car_count)
            TextView ivSonCarCount;
            @BindView(R.id.iv_start_dit)
            TextView ivStartDit;
            @BindView(R.id.iv_end_dit)
            TextView ivEndDit;

            public HViewHolder(View item) {
                super(item);
                // Fills the annotated fields from this row's view through the generated
                // HViewHolder binding class.
                ButterKnife.bind(HViewHolder.this, item);
            }
        }


    }


}
