// Stand-in for PickerView 3.x OptionsPickerView: a dialog listing one column of options; confirming hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Builder builder;
    private List<T> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        selected = 0;
    }

    /**
     * Unlike PickerView, which shows scrolling wheel columns, this stub shows an AlertDialog with
     * a single-choice list built from each item's String.valueOf label.
     */
    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);

        final AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setCustomTitle(title)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        View submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ((TextView) submit).setTextColor(builder.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (selected >= 0 && selected < items.size()) {
                    // This stub has only one column, so the listener always gets 0 as the second
                    // and third indices.
                    builder.listener.onOptionsSelect(selected, 0, 0, v);
                }
            }
        });
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int titleColor = 0xff000000;
        private int submitColor = 0xff057dff;
        private int cancelColor = 0xff057dff;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
