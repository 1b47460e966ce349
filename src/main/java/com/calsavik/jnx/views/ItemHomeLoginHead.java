/*
 * Builds a slider page that shows the user's head card. getView inflates the layout and first
 * shows the logged-out state with a round default image. When a Personfpbpi was given, it switches
 * to the logged-in card with nickname and circle-cropped avatar. upDateUserInfo can refresh the
 * card later, but only after getView has bound the views. Clicks on the whole slide go to the
 * listener set by setOnBgSliderClickListener.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.calsavik.jnx.R;
import com.calsavik.jnx.bean.Personfpbpi;
import com.calsavik.jnx.utils.GlideCircleTransform;

public class ItemHomeLoginHead extends BaseSliderView {

    Context context;
    public Personfpbpi personfpbpi;

    ImageView imgplus;
    TextView tvPersonName;
    public FrameLayout flLogin;
    LinearLayout llNorLogin;

    public ItemHomeLoginHead(Context context, Personfpbpi personfpbpi) {
        super(context);

        this.context = context;
        this.personfpbpi = personfpbpi;
    }


    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_home_login_head, null);
        imgplus = (ImageView) v.findViewById(R.id.imgplus);
        tvPersonName = (TextView) v.findViewById(R.id.tv_person_name);
        flLogin = (FrameLayout) v.findViewById(R.id.fl_login);
        llNorLogin = (LinearLayout) v.findViewById(R.id.ll_nor_login);

        // The logged-out state is applied first, so a null personfpbpi, or one that fails during
        // the update, still leaves a complete view.
        setUserNorLogin();

        if (personfpbpi != null) {
            upDateUserInfo(personfpbpi);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnBgSliderClickListener must have been
                // called before the first click.
                onBgSliderClickListener.onClick(v);
            }
        });

        return v;
    }

    public void upDateUserInfo(Personfpbpi personfpbpi) {
        // Any exception, for example from a null getContent(), is only printed, and changes made
        // before it, such as showing flLogin, stay in place.
        try {
            flLogin.setVisibility(View.VISIBLE);
            llNorLogin.setVisibility(View.GONE);
            tvPersonName.setText(personfpbpi.getContent().getNickName());

            // The default head image is shown while the avatar loads.
            Glide.with(context).load(personfpbpi.getContent().getAvatar())
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(context))
                    .into(imgplus);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserNorLogin() {
        flLogin.setVisibility(View.GONE);
        llNorLogin.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(context))
                .into(imgplus);
    }


    private View.OnClickListener onClickListener;

    public void setOnSWClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onBgSliderClickListener;

    public void setOnBgSliderClickListener(View.OnClickListener onBgSliderClickListener) {
        this.onBgSliderClickListener = onBgSliderClickListener;
    }
}
