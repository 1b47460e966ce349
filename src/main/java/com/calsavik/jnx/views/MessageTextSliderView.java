/*
 * One slide of the image slider that shows only text: setMessageContent stores the text and
 * getView puts it into a freshly inflated item layout.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.calsavik.jnx.R;

/**
 * 等待司机时轮播的一条文字消息
 */
public class MessageTextSliderView extends BaseSliderView {

    private String messageContent;

    public MessageTextSliderView(Context context) {
        super(context);
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    @Override
    public View getView() {
        // Each call inflates a new view, so text set later shows only in views made after it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_message_slider, null);
        TextView tvMessageContent = (TextView) v.findViewById(R.id.tv_message_content);
        tvMessageContent.setText(messageContent);
        return v;
    }
}
