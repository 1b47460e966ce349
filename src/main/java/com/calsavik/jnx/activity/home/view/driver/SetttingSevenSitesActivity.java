/*
 * Lets the user toggle six seat views, a, b, d, e, f and g, and keeps a list of the selected
 * letters in step with them, shared through JNXManager. initView loads any stored list, marks the
 * matching views selected and shows the count. Each click flips one seat, updates the list with
 * setBtnState, then passes the list to the manager and refreshes the count. The done button also
 * saves the list and returns it to the caller as the "seats" extra before finishing.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.activity.ToolBarBaseActivity;
import com.calsavik.jnx.R;
import com.calsavik.jnx.manager.JNXManager;

import java.util.ArrayList;

public class SetttingSevenSitesActivity extends ToolBarBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_seat_a)
    ImageView ivSeatA;
    @BindView(R.id.iv_seat_b)
    ImageView ivSeatB;
    @BindView(R.id.iv_seat_d)
    ImageView ivSeatD;
    @BindView(R.id.iv_seat_e)
    ImageView ivSeatE;
    @BindView(R.id.iv_seat_f)
    ImageView ivSeatF;
    @BindView(R.id.iv_seat_g)
    ImageView ivSeatG;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.iv_seat_count)
    TextView ivSeatCount;
    /**
     * Either the list getSeats returned or a new empty one, so edits here act on that same object.
     */
    private ArrayList<String> sites;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settting_seven_sites);
        ButterKnife.bind(this);
        sites = new ArrayList<>();
        // For a stored list ["c","e"], no view matches "c", so that entry stays untouched. "e" is
        // re-added at the end and its view is selected, and the count shows 2 because every entry
        // is counted.
        if (JNXManager.getInstance().getSeats() != null) {
            sites = JNXManager.getInstance().getSeats();
            if (sites.contains("a")) {
                ivSeatA.setSelected(true);
                setBtnState(ivSeatA, "a");
            }
            if (sites.contains("b")) {
                ivSeatB.setSelected(true);
                setBtnState(ivSeatB, "b");
            }
            if (sites.contains("d")) {
                ivSeatD.setSelected(true);
                setBtnState(ivSeatD, "d");
            }
            if (sites.contains("e")) {
                ivSeatE.setSelected(true);
                setBtnState(ivSeatE, "e");
            }
            if (sites.contains("f")) {
                ivSeatF.setSelected(true);
                setBtnState(ivSeatF, "f");
            }
            if (sites.contains("g")) {
                ivSeatG.setSelected(true);
                setBtnState(ivSeatG, "g");
            }

        }

        // Shows 0 when the manager had no stored list.
        ivSeatCount.setText("" + sites.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seat_a:
                // Flips the view's selection; setBtnState then makes the list agree with it.
                ivSeatA.setSelected(ivSeatA.isSelected() ? false : true);
                setBtnState(ivSeatA, "a");
                break;
            case R.id.iv_seat_b:
                ivSeatB.setSelected(ivSeatB.isSelected() ? false : true);
                setBtnState(ivSeatB, "b");
                break;
            case R.id.iv_seat_d:
                ivSeatD.setSelected(ivSeatD.isSelected() ? false : true);
                setBtnState(ivSeatD, "d");
                break;
            case R.id.iv_seat_e:
                ivSeatE.setSelected(ivSeatE.isSelected() ? false : true);
                setBtnState(ivSeatE, "e");
                break;
            case R.id.iv_seat_f:
                ivSeatF.setSelected(ivSeatF.isSelected() ? false : true);
                setBtnState(ivSeatF, "f");
                break;
            case R.id.iv_seat_g:
                ivSeatG.setSelected(ivSeatG.isSelected() ? false : true);
                setBtnState(ivSeatG, "g");
                break;
            case R.id.btn_done:
                // Done saves the list and updates the label before returning the result. The same
                // three steps then run again after the switch.
                JNXManager.getInstance().initSeats();
                JNXManager.getInstance().setSeats(sites);
                ivSeatCount.setText("" + sites.size());
                Intent rIntent = getIntent();
                // The list goes into the activity's launch intent, which is returned as the result
                // data with the seat code from DriverStartHomeFragment as the result code.
                rIntent.putStringArrayListExtra("seats", sites);
                setResult(DriverStartHomeFragment.ACTIVITY_CODE_SEAT_NUMBUER,rIntent);
                finish();
                break;

        }

        // Runs after every click, so the manager and the label follow each toggle as it happens.
        JNXManager.getInstance().initSeats();
        JNXManager.getInstance().setSeats(sites);
        ivSeatCount.setText("" + sites.size());
    }

    // Keeps the seat in the list only while its view is selected
    private void setBtnState(ImageView iv, String state) {
        // Only the first matching entry is removed. A letter that stays is moved to the end of the
        // list.
        sites.remove(state);
        if (iv.isSelected()) {
            sites.add(state);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Adds the plain text toolbar layout; its back button and title are looked up next.
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton backImageButton = (ImageButton) findViewById(R.id.ib_back);
        backImageButton.setImageResource(R.drawable.icon_close_cor);
        TextView mTitle = (TextView) findViewById(R.id.title);
        // The close icon closes the screen through onBackPressed.
        backImageButton.setOnClickListener((v) -> onBackPressed());
        mTitle.setText("选择座位");
    }
}
