/*
 * Builds a label from text plus a small coloured marker, inflated from view_label into this
 * LinearLayout. The colours given through the setters are remembered as the selected look.
 * setTextSelectedState switches between that look and grey text with the marker hidden. Once a
 * listener is registered, clicks anywhere on the view are forwarded with the LabelView itself.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.utils.Utils;

public class LabelView extends LinearLayout {

    public interface OnLabelClickListener{
        void OnLabelClick(View v);
    }

    private Context mContext;
    private TextView tv_label;
    private ImageView iv_label;
    private int tv_color_selected;
    private int tv_label_color_selected;
    private OnLabelClickListener onLabelClickListener;
    private GradientDrawable gd;


    public LabelView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With this as root the layout's views are attached to this LinearLayout, so the returned
        // view is this and findViewById searches its children.
        LinearLayout mInflate = (LinearLayout) View.inflate(mContext, R.layout.view_label, this);
        tv_label = (TextView) mInflate.findViewById(R.id.tv_label);
        iv_label = (ImageView) mInflate.findViewById(R.id.iv_label);
    }

    public void setTextClickable(boolean setTextClickable){
        if(setTextClickable){
            // The listener field is read at click time, so a listener stored after this call is
            // still used; passing false removes forwarding entirely.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.OnLabelClick(LabelView.this);
                    }
                }
            });
        }else{
            setOnClickListener(null);
        }
    }

    public void setOnOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        // Forwarding is switched on before the listener is stored; a null listener leaves the view
        // clickable but clicks do nothing.
        setTextClickable(true);
        this.onLabelClickListener = onLabelClickListener;
    }

    public void setTvColor(int color) {
        tv_color_selected = color;
        tv_label.setTextColor(color);
    }

    public void setLabelColor(int color) {
        // The drawable is built once as a 2dp rounded rectangle and only recoloured on later
        // calls.
        if(gd == null){
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(Utils.dip2px(mContext, 2.0F));
        }
        gd.setColor(color);

        tv_label_color_selected = color;
        iv_label.setBackground(gd);
    }

    public void setTextAndLabelColor(int color){
        setTvColor(color);
        setLabelColor(color);
    }

    public void setTextSelectedState(boolean isSelect){
        if(isSelect){
            // Uses the last colour given to setTvColor; before any such call the field is 0, which
            // is fully transparent text.
            tv_label.setTextColor(tv_color_selected);
            iv_label.setVisibility(View.VISIBLE);
        }else{
            tv_label.setTextColor(mContext.getResources().getColor(R.color.dim_foreground_disabled_material_light));
            // INVISIBLE keeps the marker's space, so the text does not shift when selection
            // changes.
            iv_label.setVisibility(View.INVISIBLE);
        }
    }

    public void setLabelText(CharSequence text) {
        tv_label.setText(text);
    }

    public TextView getTv_label() {
        return tv_label;
    }

    public ImageView getIv_label() {
        return iv_label;
    }
}
