/*
 * Drives one shared countdown that ticks once a second on a View's message queue and reports each
 * new value to a single listener. getInstance replaces the View on every call, and startCustomer
 * cancels any pending tick before posting the first. stopCountTime zeroes the value and cancels
 * without notifying.
 */
package com.calsavik.jnx.manager;

import android.view.View;

public class CountDownManager {

    private static CountDownManager instance;

    private int timer;

    private View view;

    private CountTimeListener l;

    public static CountDownManager getInstance(View view){
        if (instance == null){
            instance = new CountDownManager();
        }
        instance.view = view;
        return instance;
    }

    public void startCustomer(int timer){
        this.timer = timer;
        // 先撤掉还在走的倒计时, 只留一个
        view.removeCallbacks(runnable);
        resumeCountTime();
    }

    public void stopCountTime(){
        timer = 0;
        view.removeCallbacks(runnable);
    }

    public void addTimerListener(CountTimeListener listener){
        this.l = listener;
    }

    private void resumeCountTime(){
        view.postDelayed(runnable,1000);
    }

    // 每秒减一并通知监听者，直到归零
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer -= 1;
            if (l != null){
                l.countTime(timer);
            }
            // With startCustomer(3) the listener hears 2, 1, then 0, one second apart.
            if (timer !=0){
                resumeCountTime();
            }
        }
    };

    public interface CountTimeListener{
        void countTime(int time);
    }
}
