/*
 * Shows an appreciation screen: a two-column grid of eight app entries and an image slideshow
 * above it that advances by itself. onCreate builds the pager with the drawable array and fills
 * the grid from a fixed list of AppreciationModel entries. The slideshow runs on a Handler loop.
 * onStart posts the runnable, the runnable moves the pager one page on and re-posts itself every
 * 3000 ms, and onStop removes it. The loop therefore only runs while the activity is started.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bradator.yanick_music.Adapters.AppreciationAdapter;
import com.bradator.yanick_music.Adapters.ImageSlideshowAdapter;
import com.bradator.yanick_music.Models.AppreciationModel;

import java.util.ArrayList;

public class Appreciation extends AppCompatActivity {

    private RecyclerView appreciationRecycler;
    private AppreciationAdapter mAdapter;
    private ArrayList<AppreciationModel> appreciationModels = new ArrayList<>();
    private ViewPager appreciationSlideShowPager;
    ImageSlideshowAdapter imageSlideshowAdapter;
    /**
     * The array order is the slideshow order. Its length is also the wrap point used by the
     * runnable, so adding or removing a drawable changes where the slideshow returns to the first
     * page.
     */
    int[] imageDrawables = new int[]{
            R.drawable.appreciation_b1,
            R.drawable.appreciation_b2,
            R.drawable.appreciation_b3,
            R.drawable.appreciation_b4,
            R.drawable.appreciation_b5,
            R.drawable.appreciation_b6,
            R.drawable.appreciation_b7
    };
    /**
     * The handler is built while the activity is constructed on the main thread, so the posted
     * runnable runs on the UI thread and may touch the ViewPager directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreciation);
        appreciationRecycler = findViewById(R.id.appreciation_recycler);
        // The grid has a span count of 2, so the eight entries below lay out as four rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        appreciationRecycler.setLayoutManager(layoutManager);
        appreciationSlideShowPager = findViewById(R.id.appreciationSlideShowPager);
        imageSlideshowAdapter = new ImageSlideshowAdapter(this, imageDrawables);
        appreciationSlideShowPager.setAdapter(imageSlideshowAdapter);

        /*Add all the apps to the list*/
        appreciationModels.add(new AppreciationModel("Pastor Chris Online", "com.asish.onlinepc", R.drawable.pco));
        // Each entry holds a display name, an application package id and an icon drawable. The
        // list order is the grid order.
        appreciationModels.add(new AppreciationModel("Pastor Chris Digital Library", "org.lwnm.digitallib", R.drawable.pcdl));
        appreciationModels.add(new AppreciationModel("Kings Chat App", "com.joinkingschat.android", R.drawable.kcapp));
        appreciationModels.add(new AppreciationModel("Love World Books", "org.loveworldbooks.ereader", R.drawable.love_world_books));
        appreciationModels.add(new AppreciationModel("Rhapsody of Realities", "com.rhapsodyreader", R.drawable.rhapsody));
        appreciationModels.add(new AppreciationModel("LoveWorld News", "com.loveworldnews.android", R.drawable.love_world));
        appreciationModels.add(new AppreciationModel("Live TV Mobile", "com.celivetv.mobile2", R.drawable.live_tv_mobile));
        appreciationModels.add(new AppreciationModel("CeFlix Live TV", "com.imm.ceflix", R.drawable.ceflix_live));

        // The adapter is built after the list is filled, so it starts with all eight entries and
        // needs no change notification.
        mAdapter = new AppreciationAdapter(appreciationModels, this);
        appreciationRecycler.setAdapter(mAdapter);

    }

    /**
     * Each tick moves the pager one page forward with animation and wraps at the end. With the
     * seven drawables, positions 0 to 5 move to 1 to 6, and position 6 goes back to 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(imageDrawables.length > 0 && appreciationSlideShowPager != null && imageDrawables != null) {
                int position = appreciationSlideShowPager.getCurrentItem();
                if(position != imageDrawables.length - 1) {
                    appreciationSlideShowPager.setCurrentItem(position + 1, true);
                } else {
                    appreciationSlideShowPager.setCurrentItem(0, true);
                }
            }
            // Reposts itself every 3000 ms; only onStop breaks this loop.
            handler.postDelayed(this, 3000);

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The first move comes 3000 ms after the screen starts, not straight away. Each return
        // from the background starts a new chain, because onStop removed the old one.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacks drops the pending post of this same runnable instance. Without it, the
        // chain would keep re-posting and moving the pager while the activity is stopped.
        handler.removeCallbacks(runnable);
    }
}
