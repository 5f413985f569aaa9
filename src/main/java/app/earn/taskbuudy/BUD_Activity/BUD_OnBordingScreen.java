/*
 * Onboarding screen that fades in three images one after another and auto-scrolls a three-page
 * tutorial pager with a row of dot indicators. A Timer thread fires PageTimerTask, which posts
 * AutoPageTask to a main-thread Handler. AutoPageTask advances the shared currentPage, and the
 * pager's page-change listener then redraws the dots. The Skip button marks onboarding as done and
 * moves on, and onDestroy cancels the timer.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Adapter.TutorialAdapter;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

import java.util.Timer;

public class BUD_OnBordingScreen extends AppCompatActivity {

    public ImageView           firstImage,secondImage,thirdImage;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_onbording_screen);

        firstImage = findViewById(R.id.bc7);
        secondImage = findViewById(R.id.bc8);
        thirdImage = findViewById(R.id.bc9);

        // Set initial states
        secondImage.setVisibility(View.INVISIBLE);
        thirdImage.setVisibility(View.INVISIBLE);

        // Fade animations
        fadeIn(firstImage, new FirstImageFadeListener());

        // The second image appears 3000 ms after creation and the third at 5000 ms, and each
        // starts its own fade-in.
        new Handler().postDelayed(new ShowSecondImageTask(this), 3000);

        new Handler().postDelayed(new ShowThirdImageTask(this), 5000);

        viewPager = findViewById(R.id.pager);
        dotsContainer = findViewById(R.id.dotsContainer);
        skipText = findViewById(R.id.skip);


        TutorialAdapter adapter = new TutorialAdapter(this);
        viewPager.setAdapter(adapter);

        // Drawn once before any page change so that the first dot is highlighted from the start.
        updateDots(0);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Created on the main thread, so runnables posted to it from the timer thread touch the
        // pager on the UI thread.
        Handler handler = new Handler();
        Runnable runnable = new AutoPageTask(this);

        timer = new Timer();
        // The first tick comes after 500 ms, then one every 2000 ms, until onDestroy cancels it.
        timer.schedule(new PageTimerTask(handler, runnable), 500, 2000);


        skipText.setOnClickListener(new SkipClickListener(this));

    }

    /**
     * No-op base listener; the fade listeners subclass it and override only onAnimationEnd, the
     * one method here not declared final.
     */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {

        }
        @Override
        public final void onAnimationRepeat(Animation animation) {

        }

        @Override
        public final void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Next page AutoPageTask will show; manual swipes do not change it, because only the
     * auto-advance task writes it.
     */
    public int currentPage = 0;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            updateDots(position);
        }

    };


    public TextView[] dotViews;
    public LinearLayout dotsContainer;
    /**
     * Fades an image from transparent to opaque over 3000 ms and then repeats 1000 more times, so
     * onAnimationEnd fires only after all the repeats.
     */
    public static void fadeIn(ImageView imageView, AnimationListenerAdapter listener) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(3000);
        fadeIn.setRepeatCount(1000);
        fadeIn.setAnimationListener(listener);
        imageView.startAnimation(fadeIn);
    }


    public ViewPager viewPager;
    public TextView skipText;
    public Timer timer;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the timer posts no more page advances once the screen
        // is being destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public final void updateDots(int position) {
        // The array is fixed at three dots, matching the three pages AutoPageTask cycles through;
        // a position of 3 or more would fall outside it.
        dotViews = new TextView[3];

        dotsContainer.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("\u2022"));
            dotViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_35ssp));
            dotViews[i].setTextColor(getColor(R.color.lightGreyColor));
            dotsContainer.addView(dotViews[i]);
        }

        // Example: position 1 turns the middle dot black while the other two stay light grey.
        if (dotViews.length > 0)
            dotViews[position].setTextColor(getColor(R.color.blackColor));
    }
}
