/*
 * Drives StartActivity the way a phone starts the app and checks which screen it opens next. On a
 * first launch it shows a five-page guide, and the last page leads to MainActivity after 2000 ms
 * of looper time. Once the value 1 is stored under "first", it finishes at once and opens
 * WelcomeActivity, which later opens MainActivity.
 */
package com.melretra.ozooapp.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The launcher's two paths: the guide on the first launch, the welcome page on later ones. */
public class LaunchTest extends AppHost {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreenWithTheHospitals() {
        // Both hospital lists are emptied first, so the waits below can only pass on this launch's
        // own load.
        MainActivity.hospitals.clear();
        GlobalData.hospitals = new ArrayList<>();
        StartActivity start = launch(StartActivity.class);
        // The guide pager is the first child of the activity's content view.
        ViewPager guide = (ViewPager) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, guide.getAdapter().getCount());

        guide.setCurrentItem(4);
        // Runs the 2000 ms delayed jump by moving the looper clock, without a real wait.
        advance(2000);
        waitUntil("the guide to open the main screen", start::isFinishing);
        MainActivity main = (MainActivity) follow(start);

        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
        waitUntil("the start page's hospital list", () -> !GlobalData.hospitals.isEmpty());
        // The first launch stores 1 under "first"; the later-launch test stores this itself to
        // take the other path.
        assertEquals(1, app().getSharedPreferences("first", 0).getInt("first", 0));
        assertTrue(texts(main).contains("首页"));
        // The mask keeps only the state bits, so any adjust flags in softInputMode don't affect
        // the comparison.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                main.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void leavingTheLastGuidePageHoldsTheJumpUntilTheGuideIsBack() {
        // Built directly instead of with launch, so the test can pause and resume it; for that
        // reason it is torn down by hand at the end.
        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = screen.get();
        ((ViewPager) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).setCurrentItem(4);
        screen.pause();
        advance(2000);
        // While paused, neither the 2000 ms of looper time nor 2.5 s of real time may finish the
        // guide.
        settle(2500);
        assertTrue(!start.isFinishing());

        screen.resume();
        advance(2000);
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void laterLaunchShowsTheWelcomePageThenTheMainScreen() {
        MainActivity.hospitals.clear();
        // commit writes the value before StartActivity reads it in setup.
        app().getSharedPreferences("first", 0).edit().putInt("first", 1).commit();
        StartActivity start = launch(StartActivity.class);
        assertTrue(start.isFinishing());

        Activity welcome = follow(start);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        waitUntil("the welcome page to open the main screen", welcome::isFinishing);
        Activity main = follow(welcome);
        assertEquals(MainActivity.class, main.getClass());
        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
    }
}
