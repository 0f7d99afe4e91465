package com.melretra.ozooapp.zalravel;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.melretra.ozooapp.zalravel.entity.HospitalEntity;

import org.junit.Test;

/**
 * The start command's launcher (README, "Start"): runs the manifest's launcher activity with the
 * manifest's Application against the backend stand-in, first launch then a later one, and prints
 * each screen that shows with the texts on it. Its name keeps it out of the test run.
 */
public class AppStart extends AppHost {

    @Test
    public void run() {
        System.out.println("Backend stand-in on 127.0.0.1:" + server.getPort());
        System.out.println("-- first launch");
        StartActivity start = launch(StartActivity.class);
        ViewPager guide = (ViewPager) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        String[] pages = {"start_page_one", "start_page_two", "start_page_three", "start_page_four", "start_page_five"};
        for (int i = 0; i < guide.getAdapter().getCount(); i++) {
            guide.setCurrentItem(i);
            settle(100);
            System.out.println("StartActivity: guide page " + (i + 1) + " of " + pages.length + " (" + pages[i] + ")");
        }
        advance(2000);
        waitUntil("the guide to open the main screen", start::isFinishing);
        showMain(follow(start));

        System.out.println("-- later launch");
        start = launch(StartActivity.class);
        Activity welcome = follow(start);
        show(welcome);
        waitUntil("the welcome page to open the main screen", welcome::isFinishing);
        showMain(follow(welcome));
    }

    private void showMain(Activity main) {
        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
        advance(4000);
        settle(500);
        show(main);
        StringBuilder names = new StringBuilder();
        for (HospitalEntity hospital : MainActivity.hospitals) {
            names.append(hospital.getMecnameAB()).append(' ');
        }
        System.out.println("  hospitals: " + names.toString().trim());
        System.out.println("  located city: " + new LocationDao(main).listAll().get(0).getCity());
    }

    private static void show(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity));
    }
}
