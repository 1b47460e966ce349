package com.calsavik.jnx.scratchscreens;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.view.GPSNaviActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerRouterActivity;
import com.calsavik.jnx.activity.home.view.driver.CustomerListFragment;
import com.calsavik.jnx.activity.message.view.BroadcastActivity;
import com.calsavik.jnx.activity.message.view.MessageFragment;
import com.calsavik.jnx.activity.message.view.NotificationListActivity;
import com.calsavik.jnx.activity.route.view.RouterHistoryActivity;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.bean.NfIn;
import com.calsavik.jnx.bean.NfLrc;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.CountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensScratchTest {

    @Test
    public void all() throws Exception {
        // GPS navi
        Intent i = new Intent();
        i.putExtra(GPSNaviActivity.StartLat, "36.1"); i.putExtra(GPSNaviActivity.StartLgt, "117.1");
        i.putExtra(GPSNaviActivity.EndLat, "36.2"); i.putExtra(GPSNaviActivity.EndLgt, "117.2");
        GPSNaviActivity navi = Robolectric.buildActivity(GPSNaviActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("NAVI ok");

        // close menu + countdown in navi
        final boolean[] clicked = {false};
        CloseMenuDialog d = new CloseMenuDialog();
        d.show(navi.getFragmentManager(), CloseMenuDialog.TAG);
        d.addListener(v -> clicked[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        d.getDialog().findViewById(R.id.tv_close_router).performClick();
        assertTrue(clicked[0]);
        CountDownView cd = new CountDownView(navi);
        final int[] fin = {0};
        cd.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            public void start() {}
            public void finish() { fin[0]++; }
            public void onClick() {}
        });
        cd.setmCountdownTime(3);
        cd.startCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(0, cd.mCountdownTime);
        assertEquals(1, fin[0]);
        System.out.println("DIALOG/COUNTDOWN ok");

        // notification list
        Intent n = new Intent(); n.putExtra("type", "2");
        NotificationListActivity nla = Robolectric.buildActivity(NotificationListActivity.class, n).setup().get();
        NfIn.ContentBean b = new NfIn.ContentBean(); b.setTitle("t"); b.setContent("c"); b.setCreateTime("1500000000000");
        nla.upDateList(new ArrayList<>(Arrays.asList(b)));
        assertEquals(View.VISIBLE, nla.findViewById(R.id.clean_tv).getVisibility());
        nla.upDateList(null);
        assertEquals(View.VISIBLE, nla.findViewById(R.id.fl_no_message_order).getVisibility());
        assertEquals(View.GONE, nla.findViewById(R.id.fl_no_message).getVisibility());
        System.out.println("NLA ok");

        // message fragment hosted in nla
        MessageFragment mf = new MessageFragment();
        nla.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mf).commitNow();
        NfLrc lrc = new NfLrc();
        NfLrc.ContentBean c3 = new NfLrc.ContentBean(); c3.setType("3"); c3.setCount(4);
        lrc.setContent(Arrays.asList(c3));
        mf.reloadView(lrc);
        assertEquals("4", ((TextView) mf.getView().findViewById(R.id.tv_number_3)).getText().toString());
        mf.getView().findViewById(R.id.fl_item_3).performClick();
        assertEquals(BroadcastActivity.class.getName(), shadowOf(nla).getNextStartedActivity().getComponent().getClassName());
        System.out.println("MF ok");

        // customer list
        ArrayList<String> seats = new ArrayList<>(Arrays.asList("a", "b", "c"));
        JNXManager.getInstance().setSeats(seats);
        MatchPpfdResult r = new MatchPpfdResult(); r.setData(new MatchPpfdResult.DataBean());
        MatchPpfdResult.DataBean.PersonsBean p = new MatchPpfdResult.DataBean.PersonsBean();
        p.setSeatNum("A"); p.setPersonId("p1"); p.setNickName("n"); p.setGender("1");
        r.getData().setPersons(new ArrayList<>(Arrays.asList(p)));
        JNXManager.getInstance().setMatchPpfdResult(r);
        CustomerListFragment clf = new CustomerListFragment();
        final int[] tapped = {-1};
        clf.setOnClickItemListener(pos -> tapped[0] = pos);
        nla.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clf).commitNow();
        RecyclerView rv = clf.getView().findViewById(R.id.rv_customs);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        assertEquals(3, rv.getAdapter().getItemCount());
        ((com.calsavik.jnx.activity.home.view.adpter.MoveSeatAdpter) rv.getAdapter()).onItemMove(0, 1);
        List<MatchPpfdResult.DataBean.PersonsBean> dp = JNXManager.getInstance().getDefaultPersons();
        assertEquals("p1", dp.get(1).getPersonId());
        assertEquals("B", dp.get(1).getSeatNum());
        assertEquals("A", dp.get(0).getSeatNum());
        shadowOf(Looper.getMainLooper()).idle();
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        System.out.println("CLF ok children=" + rv.getChildCount());

        // customer router
        OrderFjddResult o = new OrderFjddResult(); o.setData(new OrderFjddResult.DataBean());
        o.getData().setPrice("25"); o.getData().setInfo(new OrderFjddResult.DataBean.InfoBean());
        o.getData().getInfo().setNickName("drv"); o.getData().getInfo().setDecade("90");
        JNXManager.getInstance().setOrderFjddResult(o);
        Intent cr = new Intent(); cr.putExtra("coupon_price", "5"); cr.putExtra("orderNum", "o1");
        CustomerRouterActivity cra = Robolectric.buildActivity(CustomerRouterActivity.class, cr).setup().get();
        assertEquals("¥20.00", ((TextView) cra.findViewById(R.id.tv_total_price)).getText().toString());
        System.out.println("CRA ok tip=" + ((TextView) cra.findViewById(R.id.tv_tip)).getText());

        // history
        RouterHistoryActivity rh = Robolectric.buildActivity(RouterHistoryActivity.class).setup().get();
        JourneyLnjj j = new JourneyLnjj();
        JourneyLnjj.ContentBean j1 = journey("1546300800000", "x1"); // 2019-01-01
        JourneyLnjj.ContentBean j2 = journey("1514764800000", "x2"); // 2018
        j.setContent(new ArrayList<>(Arrays.asList(j1, j2)));
        rh.upDateRouters(j);
        RecyclerView hr = rh.findViewById(R.id.ry_list);
        assertEquals(4, hr.getAdapter().getItemCount());
        System.out.println("HIST ok");
    }

    private JourneyLnjj.ContentBean journey(String t, String o) {
        JourneyLnjj.ContentBean c = new JourneyLnjj.ContentBean();
        JourneyLnjj.ContentBean.InfoBean in = new JourneyLnjj.ContentBean.InfoBean();
        in.setJourneyStartTime(t); in.setMyOrderNum(o); in.setRole("platform_passenger"); in.setOrderStatus("2");
        in.setStartSite("s"); in.setEndSite("e");
        c.setInfo(in);
        return c;
    }
}
