/*
 * Runs the preference settings screen, where gender, age-decade and luggage/pet/baby choices are
 * made by selecting buttons. A button's selected state is the only record of a choice, and
 * setStateBtn keeps that state and the text colour in step. The "setting" intent extra picks the
 * mode: "1" hides the gender and age sections, and upData and savePreference then skip them and
 * handle only the three item toggles. upData turns a PreferenceFpbpi into button states, onClick
 * changes them, and the done button turns them back into request parameters for
 * SettingPresenter.save.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.SettingPresenter;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.PreferenceFpbpi;
import com.calsavik.jnx.network.ParamsUtil;

import java.util.Map;

/**
 * Every click arrives in onClick, which sends it to a helper chosen by the clicked view's id.
 */
public class SettingActivity extends ToolBarActivity implements View.OnClickListener {
    @BindView(R.id.btn_all_sex)
    Button btnAllSex;
    @BindView(R.id.btn_male)
    Button btnMale;
    @BindView(R.id.btn_female)
    Button btnFemale;
    @BindView(R.id.all_age)
    Button allAge;
    @BindView(R.id.all_zero)
    Button allZero;
    @BindView(R.id.btn_nine)
    Button btnNine;
    @BindView(R.id.btn_eight)
    Button btnEight;
    @BindView(R.id.btn_seven)
    Button btnSeven;
    @BindView(R.id.btn_six)
    Button btnSix;
    @BindView(R.id.btn_five)
    Button btnFive;
    @BindView(R.id.btn_old)
    Button btnOld;
    @BindView(R.id.btn_xingli)
    Button btnXingli;
    @BindView(R.id.btn_chongwu)
    Button btnChongwu;
    @BindView(R.id.btn_yinger)
    Button btnYinger;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;
    @BindView(R.id.ll_center_view)
    LinearLayout llCenterView;
    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;
    /**
     * Made once in initData from the default parameters and reused by every save; each save
     * overwrites only the keys it writes.
     */
    private Map<String, String> params;

    private SettingPresenter settingPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the @BindView ids up in it.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        params = ParamsUtil.getDefaltParams();
        settingPresenter = new SettingPresenter();
        // The presenter gets this activity before anything that depends on it can run.
        settingPresenter.onTakeView(this);
        // The "setting" extra is required: if it is absent, getStringExtra returns null and the
        // equals call throws.
        if (getIntent().getStringExtra("setting").equals("1")) {
            llTopView.setVisibility(View.GONE);
            llCenterView.setVisibility(View.GONE);
            tvBottomTitle.setText("是否携带大件行李、宠物、婴儿");
        } else {
            tvBottomTitle.setText("允许乘客带大件行李、宠物、婴儿");
        }

    }

    public void upData(PreferenceFpbpi preferenceFpbpi) {
        PreferenceFpbpi.ContentBean contentBean = preferenceFpbpi.getContent();
        if (!getIntent().getStringExtra("setting").equals("1")) {
            // Gender codes: "1" selects male, "2" female, "3" all; any other value leaves the
            // gender buttons as they are.
            if (preferenceFpbpi.getContent().getGender().equals("1")) {
                formateSex(btnMale);
            } else if (preferenceFpbpi.getContent().getGender().equals("2")) {
                formateSex(btnFemale);
            } else if (preferenceFpbpi.getContent().getGender().equals("3")) {
                formateSex(btnAllSex);
            }
            // The decade string is comma-separated, e.g. "50,80" selects btnFive and btnEight. An
            // "old" entry breaks the loop, so in "old,50" only btnOld is selected. Saved "00"
            // parses to 0 and selects allZero. Numbers not in the switch are ignored, and any
            // other non-numeric entry makes parseInt throw.
            String[] strings = preferenceFpbpi.getContent().getDecade().split(",");
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].equals("old")) {
                    setStateBtn(btnOld, true);
                    break;
                } else {
                    switch (Integer.parseInt(strings[i])) {
                        case 0:
                            setStateBtn(allZero, true);
                            break;
                        case 50:
                            setStateBtn(btnFive, true);
                            break;
                        case 60:
                            setStateBtn(btnSix, true);
                            break;
                        case 70:
                            setStateBtn(btnSeven, true);
                            break;
                        case 80:
                            setStateBtn(btnEight, true);
                            break;
                        case 90:
                            setStateBtn(btnNine, true);
                            break;
                        case 101:
                            // 101 goes through formateAge, so allAge is toggled and the seven
                            // single-age buttons are cleared.
                            formateAge(allAge);
                            break;
                    }
                }
            }
        }
        // The three item toggles are restored in both modes.
        setStateBtn(btnXingli, checkBool(contentBean.getLuggage()));
        setStateBtn(btnChongwu, checkBool(contentBean.getPet()));
        setStateBtn(btnYinger, checkBool(contentBean.getBaby()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Adds the plain text toolbar layout, then looks up its back button and title.
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton btnBack = (ImageButton) findViewById(R.id.ib_back);
        btnBack.setImageResource(R.drawable.icon_close_cor);
        TextView title = (TextView) findViewById(R.id.title);
        // The back button, shown with a close icon, behaves like the system back key.
        btnBack.setOnClickListener(v -> {
            SettingActivity.this.onBackPressed();
        });
        title.setText("偏好设置");
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the switch, so every view routed here must be a Button, even one
        // whose id matches no case.
        Button btn = (Button) v;
        switch (v.getId()) {
            case R.id.btn_done:
                savePreference();
                break;
            case R.id.btn_all_sex:
                formateSex(btn);
                break;
            case R.id.btn_male:
                formateSex(btn);
                break;
            case R.id.btn_female:
                formateSex(btn);
                break;
            case R.id.all_age:
                formateAge(btn);
                break;
            case R.id.all_zero:
                formateAge(btn);
                break;
            case R.id.btn_nine:
                formateAge(btn);
                break;
            case R.id.btn_eight:
                formateAge(btn);
                break;
            case R.id.btn_seven:
                formateAge(btn);
                break;
            case R.id.btn_six:
                formateAge(btn);
                break;
            case R.id.btn_five:
                formateAge(btn);
                break;
            case R.id.btn_old:
                formateAge(btn);
                break;
            case R.id.btn_xingli:
                formateWupin(btn);
                break;
            case R.id.btn_chongwu:
                formateWupin(btn);
                break;
            case R.id.btn_yinger:
                formateWupin(btn);
                break;
        }
    }

    /**
     * Builds the request from the buttons' selected states and hands it to the presenter; in mode
     * "1" only luggage, pet and baby are written.
     */
    private void savePreference() {
        if (!getIntent().getStringExtra("setting").equals("1")) {
            if (btnAllSex.isSelected()) {
                params.put("gender", "3");
            } else if (btnMale.isSelected()) {
                params.put("gender", "1");
            } else if (btnFemale.isSelected()) {
                params.put("gender", "2");
            }
            // Each selected decade adds a comma-prefixed code in this fixed order, e.g. btnFive
            // and btnEight give ",50,80", and the substring below trims that to "50,80". With
            // nothing selected, the empty string is stored.
            String decade = "";
            if (btnFive.isSelected()) {
                decade += ",50";
            }
            if (allZero.isSelected()) {
                decade += ",00";
            }
            if (btnSix.isSelected()) {
                decade += ",60";
            }
            if (btnSeven.isSelected()) {
                decade += ",70";
            }
            if (btnEight.isSelected()) {
                decade += ",80";
            }
            if (btnNine.isSelected()) {
                decade += ",90";
            }
            if (allAge.isSelected()) {
                decade += ",101";
            }
            if (btnOld.isSelected()) {
                decade += ",old";
            }
            if (decade.length() > 0) {
                decade = decade.substring(1, decade.length());
                params.put("decade", decade);
            }
            params.put("decade", decade);
        }
        // Each item becomes "1" when selected and "0" otherwise.
        params.put("luggage", String.valueOf(btnXingli.isSelected() ? 1 : 0));
        params.put("pet", String.valueOf(btnChongwu.isSelected() ? 1 : 0));
        params.put("baby", String.valueOf(btnYinger.isSelected() ? 1 : 0));
        settingPresenter.save(params);
    }


    /**
     * Item buttons toggle independently of one another.
     */
    private void formateWupin(Button activeBtn) {
        setStateBtn(activeBtn, !activeBtn.isSelected());
    }

    /**
     * allAge and the seven single-age buttons exclude each other. Toggling allAge clears the
     * seven. Toggling a single age first clears allAge, and when all seven end up selected they
     * are cleared again and allAge is selected instead.
     */
    private void formateAge(Button activeBtn) {
        if (activeBtn.equals(allAge)) {
            setStateBtn(activeBtn, !activeBtn.isSelected());
            setDefaultAge(false);
        } else {
            if (allAge.isSelected()) {
                setStateBtn(allAge, false);
            }
            setStateBtn(activeBtn, !activeBtn.isSelected());

            if (btnOld.isSelected() && btnFive.isSelected() && btnSix.isSelected() && btnSeven.isSelected() && btnEight.isSelected() && btnNine.isSelected() && allZero.isSelected()) {
                setDefaultAge(false);
                setStateBtn(allAge, true);
            }
        }
    }

    /**
     * Sets only the seven single-age buttons; allAge is never touched here.
     */
    private void setDefaultAge(boolean b) {
        setStateBtn(allZero, b);
        setStateBtn(btnNine, b);
        setStateBtn(btnEight, b);
        setStateBtn(btnSeven, b);
        setStateBtn(btnSix, b);
        setStateBtn(btnFive, b);
        setStateBtn(btnOld, b);
    }

    /**
     * Clears all three gender buttons, then selects the clicked one, so exactly one stays
     * selected, as with radio buttons.
     */
    private void formateSex(Button activeBtn) {
        setStateBtn(btnAllSex, false);
        setStateBtn(btnMale, false);
        setStateBtn(btnFemale, false);
        setStateBtn(activeBtn, true);
    }

    /**
     * The selected state is what savePreference reads, while the colour is only its visible sign:
     * red when selected, gray otherwise.
     */
    private void setStateBtn(Button btn, boolean b) {
        btn.setSelected(b);
        if (b) {
            btn.setTextColor(getResources().getColor(R.color.btn_red));
        } else {
            btn.setTextColor(getResources().getColor(R.color.gray_6));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields once the base onCreate has returned.
        ButterKnife.bind(this);
    }

}
