/*
 * Shows a horizontal pager of passenger candidates for one seat: page 0 is the current default
 * passenger and each later page is another candidate, all drawn from a prebuilt list of views.
 * Pages are built either by reloadData from the shared JNXManager lists or by addData from a paged
 * server fetch in matchCpp, whose results are also stored in the manager. Swiping to page 1
 * promotes the first other candidate to default and rebuilds the pager, and each page selection
 * reports the person on page 0 to the host through the OnClickListener. setDefault must be called
 * before the view is created, because the first build reads the default's seat number.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.bumptech.glide.Glide;
import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.UserInfoConstants;
import com.calsavik.jnx.views.CustomerViewPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CustomerDetailFragment extends BaseFragment {

    /**
     * Bound by CustomerDetailFragment_ViewBinding, which also forwards this pager's page
     * selections to onViewPageSelected.
     */
    @BindView(R.id.view_page)
    CustomerViewPage viewPage;

    Unbinder unbinder;

    View.OnTouchListener listener;

    /**
     * Page views in page order, parallel to tempList; each rebuild replaces the whole list.
     */
    private ArrayList<View> arrayList;
    private ViewPagerAdapter adpter;

    private OnClickListener closeListener;

    /**
     * Set to the JNXManager singleton by each rebuild and null until the first one, which is why
     * onViewPageSelected checks it.
     */
    private JNXManager manager;
    /**
     * The passenger on page 0; it is replaced by a promotion, by a close click or by setDefault.
     */
    private MatchPpfdResult.DataBean.PersonsBean aDefault;

    public MatchPpfdResult.DataBean.PersonsBean getaDefault() {
        return aDefault;
    }

    /**
     * Seat label stamped onto each shown candidate and displayed on every page; reloadData always
     * takes it from the default, while addData does so only when it is blank.
     */
    private String seatNum;
    /**
     * Page counter sent as the count parameter; it starts at 1 in onCreateView and rises by one
     * per successful response, whether empty or not.
     */
    private int count;
    /**
     * Persons in page order with the default at index 0, so pager position i shows
     * tempList.get(i).
     */
    private ArrayList<MatchPpfdResult.DataBean.PersonsBean> tempList;

    /**
     * One-shot guard for the fetch in onPageScrolled. It is re-armed only after an empty response
     * (with a delay), an unsuccessful code or a request failure.
     */
    private Boolean isNeed;
    /**
     * The fetches in flight, cancelled with the view.
     */
    private final CompositeSubscription fetches = new CompositeSubscription();

    public interface OnClickListener {
        void onClose(MatchPpfdResult.DataBean.PersonsBean aDefault);

        void onSelected(MatchPpfdResult.DataBean.PersonsBean aDefault);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView builds the first pages, so aDefault must already be set at this point.
        initView(view);
        initData();
        count = 1;
        isNeed = true;
        return view;
    }

    @Override
    public void initView(final View view) {
        reloadData();

        // This listener is added after the one ButterKnife registered during bind, so on a
        // selection onViewPageSelected runs first and any promotion is already in tempList when
        // this listener reads index 0.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.print("---------onPageScrolled" + position);

                // Only the default customer is shown: fetch the next page of candidates once
                if ((position == 0 && tempList.size() == 1) && isNeed) {
                    isNeed = false;
                    matchCpp(count + "");
                }
            }

            @Override
            public void onPageSelected(final int position) {
                System.out.print("---------onPageSelected" + position);
                // Reports the person on page 0, with the seat label, on every selection, whichever
                // page was chosen.
                if (tempList != null && tempList.size() > 0) {
                    MatchPpfdResult.DataBean.PersonsBean personsBean = tempList.get(0);
                    personsBean.setSeatNum(seatNum);
                    closeListener.onSelected(tempList.get(0));
                }

                if (tempList.size() == (position)) {
                    matchCpp(count + "");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.print("---------onPageScrollStateChanged" + state);
            }
        });
    }

    /**
     * When page 1 is selected, its person becomes the default. It takes the old default's slot in
     * the manager's default list (the list is left alone if the old default is absent), it is
     * removed from the other list, and the pager is rebuilt so it appears on page 0. Example:
     * defaults [A], others [B, C]; selecting page 1 gives defaults [B], others [C] and pages B, C.
     */
    @OnPageChange(value = R.id.view_page, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onViewPageSelected(int position) {
        if (position == 1 && manager != null) {
            int idx = manager.getDefaultPersons().indexOf(aDefault);
            aDefault = manager.getOtherPersons().get(0);
            if (idx >= 0 && idx < manager.getDefaultPersons().size()) {
                manager.getDefaultPersons().set(idx, aDefault);
            }
            manager.getOtherPersons().remove(aDefault);
            reloadData();
        }
    }

    /**
     * Fetches more candidates for the given counter. An empty result re-arms the scroll fetch
     * after 1000 ms, so dragging does not fire back-to-back requests. An unsuccessful code or a
     * failure re-arms it at once.
     */
    public void matchCpp(String count) {
        // Default request parameters, plus the page counter and the user id.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("count", count);
        params.put("id", ParamsUtil.getDefaultUserId());
        // Kept in fetches so that onDestroyView can cancel the request.
        fetches.add(RetrofitManager.builder().matchCpp(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new Action1<MatchPpfdResult>() {
                    @Override
                    public void call(MatchPpfdResult matchPpfdResult) {
                        // Assumes the host is a SelectCustomActivity; a response counts only if
                        // that activity's check passes and the code equals C.network.SUCCESS.
                        SelectCustomActivity activity = (SelectCustomActivity) getActivity();
                        if (activity.isSuccess(matchPpfdResult.getCode(), matchPpfdResult.getMessage()) && matchPpfdResult.getCode() == C.network.SUCCESS) {
                            // The counter advances even on an empty page, so the next fetch asks
                            // for the following counter value.
                            CustomerDetailFragment.this.count++;

                            if (matchPpfdResult.getData().getPersons().size() == 0) {
                                // Posted on the pager, so the re-arm runs on the UI thread once
                                // the delay has passed.
                                viewPage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isNeed = true;
                                    }
                                }, 1000);
                            } else {

                                List<MatchPpfdResult.DataBean.PersonsBean> persons = matchPpfdResult.getData().getPersons();
                                // Fetched candidates take the current seat label before they are
                                // stored or shown.
                                for (MatchPpfdResult.DataBean.PersonsBean personsBean : persons) {
                                    personsBean.setSeatNum(seatNum);
                                }
                                ArrayList<MatchPpfdResult.DataBean.PersonsBean> personsBeen = new ArrayList<>(persons);
                                // A copy goes to the manager as the other list, so a later
                                // reloadData or promotion works from these candidates.
                                JNXManager.getInstance().setOtherList(personsBeen);

                                addData(new ArrayList<>(matchPpfdResult.getData().getPersons()));
                            }

                        } else {
                            isNeed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isNeed = true;
                        System.out.print(throwable.toString());
                    }
                }));
    }

    /**
     * Rebuilds every page from the default plus the given list instead of appending to the current
     * pages. Example: three candidates give four pages and tempList [default, c1, c2, c3]. Unlike
     * reloadData, it keeps an existing seatNum and does not stamp the candidates itself.
     */
    private void addData(ArrayList<MatchPpfdResult.DataBean.PersonsBean> otherList) {
        manager = JNXManager.getInstance();
        arrayList = new ArrayList<>();
        if (StringUtil.isBlank(seatNum)) {
            seatNum = aDefault.getSeatNum();
        }
        tempList = new ArrayList<>();
        for (int i = 0; i < (otherList.size() + 1); i++) {
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_detail, null, false);
            if (i == 0) {
                initChildView(childView, aDefault, seatNum);
                tempList.add(aDefault);
            } else {
                tempList.add(otherList.get(i - 1));
                initChildView(childView, otherList.get(i - 1), seatNum);
            }
            arrayList.add(childView);
        }
        adpter = new ViewPagerAdapter(arrayList);
        // Setting a new adapter makes the pager drop the previous page views.
        viewPage.setAdapter(adpter);
    }

    /**
     * Rebuilds every page from the default and the manager's other list, stamping the default's
     * seat label onto each other person; it runs from initView, after a promotion and from
     * setDefault.
     */
    private void reloadData() {
        manager = JNXManager.getInstance();
        arrayList = new ArrayList<>();

        seatNum = aDefault.getSeatNum();
        tempList = new ArrayList<>();
        for (int i = 0; i < (manager.getOtherPersons().size() + 1); i++) {
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_detail, null, false);
            if (i == 0) {
                initChildView(childView, aDefault, seatNum);
                tempList.add(aDefault);
            } else {
                manager.getOtherPersons().get(i - 1).setSeatNum(seatNum);
                tempList.add(manager.getOtherPersons().get(i - 1));
                initChildView(childView, manager.getOtherPersons().get(i - 1), seatNum);
            }
            arrayList.add(childView);
        }

        adpter = new ViewPagerAdapter(arrayList);
        viewPage.setAdapter(adpter);

    }


    /**
     * Fills one page from a person: medals, portrait, flags and texts, plus a close button that
     * hands this person back to the host.
     */
    private void initChildView(View v, final MatchPpfdResult.DataBean.PersonsBean bean, final String seatNum) {
        ImageButton iconClose = (ImageButton) v.findViewById(R.id.ib_close);
        TextView tvOrder = (TextView) v.findViewById(R.id.tv_order);
        ImageView ivPicHead = (ImageView) v.findViewById(R.id.iv_pic_head);
        ImageView gold = (ImageView) v.findViewById(R.id.iv_gold);

        ImageView ivTopMale = (ImageView) v.findViewById(R.id.iv_top_male);
        ImageView ivLuggage = (ImageView) v.findViewById(R.id.iv_luggage);
        ImageView ivPet = (ImageView) v.findViewById(R.id.iv_pet);
        ImageView ivBaby = (ImageView) v.findViewById(R.id.iv_baby);
        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        TextView tvTip2 = (TextView) v.findViewById(R.id.tv_tip_2);
        TextView tvPassPrice = (TextView) v.findViewById(R.id.tv_pass_price);
        TextView tvSetting = (TextView) v.findViewById(R.id.tv_setting);

        // One circular icon is added per medal; a null medal list leaves the row as inflated.
        LinearLayout totalMedal = (LinearLayout) v.findViewById(R.id.ll_total_medal);
        if (bean.getMedal() != null) {
            for (MatchPpfdResult.DataBean.PersonsBean.MedalBean medalBean : bean.getMedal()) {
                View view = getViewFromId(R.layout.item_image_medal, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_medal);
                totalMedal.addView(view);
                Glide.with(CustomerDetailFragment.this)
                        .load(medalBean.getIcon())
                        .transform(new GlideCircleTransform(getActivity()))
                        .into(imageView);
            }
        }

        TextView tvCustomerLove = (TextView) v.findViewById(R.id.tv_customer_love);
        TextView tvCommendContent = (TextView) v.findViewById(R.id.tv_commend_content);

        // The tip line is the decade, native place and occupation texts joined with no separators.
        tvTip.setText(UserInfoConstants.getDecade(bean.getDecade()) + UserInfoConstants.getNativePlace(bean.getNativePlace()) + UserInfoConstants.getOccupation(bean.getOccupation()));
        tvCommendContent.setText(bean.getJudgeContent());
        tvCustomerLove.setText(bean.getFavor());
        tvOrder.setText(seatNum);

        Glide.with(CustomerDetailFragment.this)
                .load(bean.getAvatar())
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(getActivity()))
                .into(ivPicHead);
        tvName.setText(bean.getNickName());
        // The gender icon is put into its selected state only when the gender code is "2".
        ivTopMale.setSelected("2".equals(bean.getGender()));
        // The luggage, pet and baby icons show only when checkBool accepts the value; otherwise
        // they are removed from the layout.
        ivLuggage.setVisibility(checkBool(bean.getLuggage()) ? View.VISIBLE : View.GONE);
        ivPet.setVisibility(checkBool(bean.getPet()) ? View.VISIBLE : View.GONE);
        ivBaby.setVisibility(checkBool(bean.getBaby()) ? View.VISIBLE : View.GONE);
        tvTip2.setText(bean.getSignature());
        tvPassPrice.setText("¥ " + bean.getDPriceByOnePass());
        // Shows the preference score as a percentage after a fixed label.
        tvSetting.setText("偏好符合度" + bean.getPreferenceScore() + "%");
        Glide.with(this).load(bean.getNice()).into(gold);
        // Closing a page makes its person the default, carrying the current seat label, before the
        // host is told; the pages are not rebuilt here.
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSeatNum(seatNum);
                aDefault = bean;
                closeListener.onClose(bean);
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding removes only the bound page listener; the anonymous listener from initView
        // stays on the pager. A fetch still in flight is cancelled, as its answer needs the view.
        unbinder.unbind();
        fetches.clear();
    }


    /**
     * Serves the prebuilt page views, with each view acting as its own key. isViewFromObject
     * therefore compares by identity, and destroyItem removes the same view it added while leaving
     * it in the list for reuse.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> customerViews;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            customerViews = arrayList;
        }

        @Override
        public int getCount() {
            return customerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView(customerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(customerViews.get(position));
            return customerViews.get(position);
        }
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    public void setOnClickClose(OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Before the view exists, only the field is set and the first build in initView uses it; after
     * that, the pages are rebuilt at once.
     */
    public void setDefault(MatchPpfdResult.DataBean.PersonsBean bean) {
        this.aDefault = bean;
        if (adpter != null) {
            reloadData();
        }
    }
}
