/*
 * Builds an alert dialog that shows a message with either a done/cancel pair or a single bottom
 * done button, and reports taps to a caller-supplied listener. The three-argument constructor
 * stores the context, message and listener. The title and button-text setters must run before the
 * dialog is first shown, because onCreate reads them once while it inflates the layout and binds
 * views with ButterKnife. A button tap calls the listener and then dismisses, and the overridden
 * dismiss also fires onViewDismiss.
 */
package com.calsavik.jnx.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsavik.jnx.R;

/**
 * Alert提示框
 */
public class YXAlertView extends AlertDialog implements View.OnClickListener {
    private RelativeLayout mContentView;
    private Context mActivity;
    private String tempText;
    private OnClickListener listener;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.done)
    Button done;
    @BindView(R.id.cancel)
    Button cancel;
    private String doneStr = "确定";
    private String cancelStr = "取消";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String title;
    private String bottomDoneText;
    @BindView(R.id.btn_bottom_done)
    Button btnBottomDone;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;

    protected YXAlertView(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * tempText must be non-null, since onCreate calls replace on it.
     */
    public YXAlertView(Context context, String tempText,
                       OnClickListener listener) {
        super(context);
        this.mActivity = context;
        this.tempText = tempText;
        this.listener = listener;
    }

    /**
     * For a button tap, onClickDone or onClickCancel runs first, then onViewDismiss from dismiss.
     */
    public interface OnClickListener {
        void onClickDone();

        void onClickCancel();

        void onViewDismiss();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDoneText(String str) {
        this.doneStr = str;
    }

    public void setCancelText(String str) {
        this.cancelStr = str;
    }

    /**
     * A non-null value makes onCreate show only the bottom button, so doneStr and cancelStr are
     * then not applied.
     */
    public void setBottomDoneText(String string) {
        this.bottomDoneText = string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = (RelativeLayout) ((LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_yx_alert_view, null);
        setContentView(mContentView);
        // Binding must come after inflation, because the annotated views are looked up inside
        // mContentView.
        ButterKnife.bind(this, mContentView);
        // Turns literal backslash-n pairs into line breaks, so "a\\nb" shows as two lines.
        text.setText(tempText.replace("\\n", "\n"));
        if (bottomDoneText != null) {
            llBottom.setVisibility(View.VISIBLE);
            llCenter.setVisibility(View.GONE);
            btnBottomDone.setText(bottomDoneText);
            btnBottomDone.setOnClickListener(this);
        } else {
            done.setOnClickListener(this);
            cancel.setOnClickListener(this);
            done.setText(doneStr);
            cancel.setText(cancelStr);
        }
        setCanceledOnTouchOutside(false);
        // With a null title, tvTitle keeps whatever visibility the layout gives it.
        if (title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Both done ids lead to onClickDone; any other id does nothing.
        switch (v.getId()) {
            case R.id.done:
                listener.onClickDone();
                dismiss();
                break;
            case R.id.cancel:
                listener.onClickCancel();
                dismiss();
                break;
            case R.id.btn_bottom_done:
                listener.onClickDone();
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the dialog is already dismissing when the listener hears of
        // it.
        listener.onViewDismiss();
    }
}
