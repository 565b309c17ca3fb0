/*
 * Drives the app's first run under Robolectric with native graphics, starting from the launcher
 * intent the manifest resolves to and following each screen to the one it starts. open builds each
 * screen from the intent the previous screen started and sets it up, then drains the main looper.
 * It then calls report, which logs the screen's visible texts and writes a 720x1280 PNG under
 * target. nextStarted polls the screen's queue of started activities while moving the looper clock
 * on, and server starts StandIn once before any screen is built.
 */
package com.callenix.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callenix.peiwan.mvp.guide.GuideActivity;
import com.callenix.peiwan.mvp.guide.SpashActivity;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as Android does it: the launcher intent of the manifest opens the splash, which
 * asks the backend stand-in for the start data and moves on by itself. Each screen reached is
 * printed with its visible texts and saved as target/start-&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Test
    public void aFirstRunGoesFromTheSplashThroughTheGuideToTheMainScreenAndItsLogin() throws Exception {
        // Resolved from the merged manifest the way a launcher would resolve it, so the test fails
        // if the launcher entry stops naming the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(SpashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = open(launch);
        // The splash gets the longest wait because it moves on only after a network round trip,
        // not just after looper time passes.
        Intent next = nextStarted(splash, 15000);
        assertNotNull("the splash did not move on", next);
        Activity guide = open(next);
        assertEquals(GuideActivity.class, guide.getClass());

        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        // Smooth scrolling is off, so page 3 becomes current at once, with no animation frames to
        // run first.
        pager.setCurrentItem(3, false);
        // Idling lets the pager lay out the pages it now holds before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last page leaves the guide; the pager holds it and its neighbour.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Child order in a ViewPager need not follow page order, so every held child is
            // clicked rather than guessing which one is the last page.
            pager.getChildAt(i).performClick();
        }
        Activity main = open(nextStarted(guide, 2000));
        assertEquals(MainActivity.class, main.getClass());

        // Nobody is logged in, so the main screen sends the user to the login screens.
        Activity login = open(nextStarted(main, 5000));
        assertEquals(MobileLoginActivity.class, login.getClass());
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the class named in the component and builds it with that same intent, so extras
        // set by the previous screen reach it. asSubclass throws ClassCastException if the
        // component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible; the idle after it flushes
        // posted work so report sees the settled screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report(activity);
        return activity;
    }

    /** Runs the app's clock and the network until the screen starts another, or null. */
    private static Intent nextStarted(Activity from, long timeoutMs) throws InterruptedException {
        // The deadline is wall-clock time, while each round also moves the app's clock 100 ms.
        // With the 20 ms sleep, 15000 ms allows at most 750 rounds, which is up to 75 s of app
        // time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handed back once.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real sleep gives network threads time to deliver results that the next idle can
            // then process.
            Thread.sleep(20);
        }
        return null;
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Texts are collected before the forced re-measure below, from the layout the screen
        // already had.
        collectTexts(root, texts);
        System.out.println("[start] screen " + activity.getClass().getSimpleName() + " texts " + texts);
        int width = 720;
        int height = 1280;
        // EXACTLY specs force the decor view to 720x1280 whatever size the emulated display has,
        // so every screenshot has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by simple class name, so each run overwrites the same file. FileOutputStream
        // throws if the target directory does not exist.
        File file = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their texts are collected too; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
