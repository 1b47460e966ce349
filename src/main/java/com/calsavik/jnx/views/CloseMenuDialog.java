/*
 * Shows a two-item menu pinned to the bottom of the screen at full width. The end item closes the
 * menu and then passes the tap to the listener given to addListener; the cancel item only closes
 * it. Because the listener is looked up at tap time, it can be set before or after show.
 */
package com.calsavik.jnx.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calsavik.jnx.R;

/**
 * 底部菜单: 结束行程 / 取消. The listener may be added after show(); it is read when the item is
 * tapped.
 */
public class CloseMenuDialog extends DialogFragment {

    public static final String TAG = "CloseMenuDialog";

    private View.OnClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_close_menu, container, false);
        view.findViewById(R.id.tv_close_router).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The listener receives the tapped end item's view.
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This needs the fragment shown as a dialog; embedded as a plain fragment, getDialog
        // returns null.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrapped height makes a strip across the screen bottom that is only as
        // tall as its two items.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
