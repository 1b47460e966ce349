package com.calsavik.jnx;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.graphics.Canvas;
import android.view.View;

import com.calsavik.jnx.activity.MainTabBarActivity;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher with the App class, against the server stand-in. Prints the texts
 * the home screen shows and saves a picture of it as target/home.png (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private AppSession session;

    @Before
    public void setUp() {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeShowsStationsBannersAndReviews() throws Exception {
        MainTabBarActivity main = session.launch();
        List<String> texts = AppSession.texts(main);
        System.out.println("Home screen shows: " + texts);
        View root = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.containsAll(List.of("主页", "行程", "消息", "我的", "东站广场", "市政中心")));
        RecyclerView reviews = main.findViewById(R.id.rcy_home_recommend);
        assertEquals(3, reviews.getAdapter().getItemCount());
        ViewPagerEx banners = main.findViewById(R.id.daimajia_slider_viewpager);
        // the login header slide and the two ads on the shelf
        assertEquals(3, ((InfinitePagerAdapter) banners.getAdapter()).getRealCount());
    }
}
