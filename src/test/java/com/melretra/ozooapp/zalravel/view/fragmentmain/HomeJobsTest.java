/*
 * Covers the home page, the discover tiles, badges, the folded expertise text, community events
 * and the time-ago texts. Banner and badge checks move the clock with advance() and read intents
 * off each activity's started queue. Because that queue hands each intent out once, the order of
 * the checks matters. The store is edited mid-test to make a prescription newer or a doctor's note
 * long.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.GushengYixunListActivity;
import com.melretra.ozooapp.zalravel.view.MyChufangActivity;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;
import com.melretra.ozooapp.zalravel.widget.ChildViewPager;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home page, the discover pages, community events and the time texts. */
public class HomeJobsTest extends AppHost {

    @Test
    public void homeShowsTheHealthTipAndTurnsItsCarouselToTheWebPagesOfItsBanners() {
        MainActivity main = launch(MainActivity.class);
        waitUntil("the health tip", () -> texts(main).contains("温馨提示：春季早晚温差大，注意适时增减衣物"));
        ChildViewPager pager = main.findViewById(R.id.viewpager);
        // Five banners load; page 0 opens nothing, while pages 1 and 2 each open a web page.
        waitUntil("the banners", () -> pager.getAdapter().getCount() == 5);

        // Seven seconds in, the carousel has moved from page 0 to page 1.
        advance(6000);
        advance(1000);
        assertEquals(1, pager.getCurrentItem());
        tap(pager);
        assertEquals("http://www.health-portal.example/h5app/", nextPage(main));

        // Six more seconds bring page 2, one turn per six seconds.
        advance(5000);
        advance(1000);
        assertEquals(2, pager.getCurrentItem());
        tap(pager);
        // The banner intent is launched for real to check that the web activity loads the address
        // it was given.
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.health-portal.example/h5app/spring.html", banner.getStringExtra("url"));
        WebView web = launch(WebViewActivity.class, banner).findViewById(R.id.webView);
        assertEquals("http://www.health-portal.example/h5app/spring.html", shadowOf(web).getLastLoadedUrl());

        // Eighteen more seconds are three turns: 2 to 3, 3 to 4, then back to 0.
        advance(5000 + 6000 * 2);
        advance(1000);
        assertEquals(0, pager.getCurrentItem());
        tap(pager);
        // nextPage() and the intent read above took the earlier intents off the queue, so null
        // here means tapping page 0 started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Leaving the home tab and coming back rebuilds the pager, which must load its banners and
        // the weather again.
        main.findViewById(R.id.layout_main_table_layout_four).performClick();
        settle(50);
        main.findViewById(R.id.layout_main_table_layout_one).performClick();
        settle(50);
        ChildViewPager again = main.findViewById(R.id.viewpager);
        waitUntil("the banners again", () -> again.getAdapter().getCount() == 5);
        waitUntil("the weather of the located city and the tip", () -> texts(main).contains("26 ~ 19℃")
                && texts(main).contains("温馨提示：春季早晚温差大，注意适时增减衣物"));
        assertTrue(texts(main).contains("多云"));
        assertTrue(texts(main).contains("微风"));
        // Twelve one-second steps must see exactly two turns, which is one turn per six seconds;
        // any faster rate after the tab switch would show more.
        int turns = 0;
        for (int second = 0, page = again.getCurrentItem(); second < 12; second++, page = again.getCurrentItem()) {
            advance(1000);
            turns += again.getCurrentItem() != page ? 1 : 0;
        }
        assertEquals(2, turns);
    }

    @Test
    public void discoverOpensItsThreeWebTools() {
        MainActivity main = home("13800000000");
        tap(main, R.id.layout_main_table_layout_three);

        main.findViewById(R.id.lyt_PhysicalExamine).performClick();
        assertEquals("http://www.tcmsite.example/tizhi/index.php", nextPage(main));
        main.findViewById(R.id.lyt_health_recommend).performClick();
        Activity recommend = follow(main);
        assertTrue(texts(recommend).contains("健康推荐"));
        assertEquals("http://ba.tcmclinic.example/upload/html/healthrecomm.php",
                shadowOf((WebView) recommend.findViewById(R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.lyt_drug_difference).performClick();
        assertEquals("http://ba.tcmclinic.example/upload/html/tcm_konwledge.php", nextPage(main));
    }

    @Test
    public void badgesCountWhatIsNewSinceTheLastVisit() {
        MainActivity main = home("13800000000");
        View chufang = main.findViewById(R.id.lyt_main_fragment_my_chufang);
        // The prescriptions badge counts the two prescriptions the store holds, and the other two
        // tiles show no badge.
        waitUntil("the prescriptions badge", () -> "2".equals(badge(chufang)));
        settle(200);
        assertEquals(null, badge(main.findViewById(R.id.lyt_main_fragment_my_questions)));
        assertEquals(null, badge(main.findViewById(R.id.lyt_main_fragment_my_yuyue)));

        // Tapping the tile clears its badge and opens the prescriptions list.
        chufang.performClick();
        assertEquals(null, badge(chufang));
        assertEquals(MyChufangActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh home page remembers the visit, so no badge comes back.
        MainActivity again = launch(MainActivity.class);
        settle(500);
        assertEquals(null, badge(again.findViewById(R.id.lyt_main_fragment_my_chufang)));

        // Stamping one prescription five seconds after now makes it newer than the last visit, so
        // the badge reads "1".
        server.store.find("prescriptions", "strRegNo", "R0001").addProperty("_updated", System.currentTimeMillis() / 1000 + 5);
        MainActivity third = launch(MainActivity.class);
        waitUntil("the new prescription's badge", () -> "1".equals(badge(third.findViewById(R.id.lyt_main_fragment_my_chufang))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDoctorRowOpensTheDoctorWithTheExpertiseFoldedToTwoLines() {
        StringBuilder note = new StringBuilder();
        // Twelve copies of the sentence make a note far longer than two lines, so the fold toggle
        // has to show.
        for (int i = 0; i < 12; i++) {
            note.append("擅长小儿推拿与小儿脾胃调理，长期参与社区儿童健康公益活动。");
        }
        server.store.dataWhere("doctors", "doctorId", "d004").get(0).addProperty("doctornote", note.toString());
        MainActivity main = launch(MainActivity.class);
        waitUntil("the doctor rows", () -> texts(main).contains("刘慧敏"));
        View rows = main.findViewById(R.id.layout_gusheng_yixun);
        rows.findViewById(R.id.lyt_mingyi_huicui_detail).performClick();
        Activity doctor = follow(main);
        waitUntil("the expertise", () -> texts(doctor).contains("【擅长】"));
        settle(100);
        TextView toggle = doctor.findViewById(R.id.collapsible_isShow);
        TextView text = doctor.findViewById(R.id.collapsible_msg);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("展开", toggle.getText().toString());
        // Folded, the text is held to 2 lines; unfolded, the limit is Integer.MAX_VALUE.
        assertEquals(2, text.getMaxLines());

        toggle.performClick();
        settle(100);
        assertEquals("收起", toggle.getText().toString());
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        toggle.performClick();
        settle(100);
        assertEquals("展开", toggle.getText().toString());
        assertEquals(2, text.getMaxLines());
    }

    @Test
    public void communityEventsListByHospitalAndOpenWithFreeBooking() {
        Activity events = launch(GushengYixunListActivity.class);
        waitUntil("the community events", () -> row(events, "社区义诊进万家") != null);
        // The right tab lists doctors' visits; the left tab brings back the events before the city
        // is changed.
        events.findViewById(R.id.tv_guahao_table_right).performClick();
        waitUntil("the doctors' visits", () -> row(events, "名医出诊：张仲和") != null);

        events.findViewById(R.id.tv_guahao_table_left).performClick();
        settle(50);
        events.findViewById(R.id.tv_select_city).performClick();
        // Picking the hospital switches the city label, and only that city's events stay listed.
        pick(events, "广州示例院");
        waitUntil("Guangzhou's events", () -> row(events, "老年人冬季养生讲座") != null);
        assertEquals("广州", text(events, R.id.tv_select_city));
        assertEquals(null, row(events, "社区义诊进万家"));

        row(events, "老年人冬季养生讲座").findViewById(R.id.item_guahao_layout).performClick();
        Activity detail = follow(events);
        waitUntil("the event's page", () -> shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("老年人冬季养生讲座"));
        // An event page offers booking but no comments.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_guahao).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_comment).getVisibility());
    }

    @Test
    public void timeTextsSayHowLongAgo() {
        // The input uses the Chinese date pattern; "2016-03-01 08:00" is in another pattern and
        // gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long now = System.currentTimeMillis();
        // The current minute reads as one minute ago, never zero.
        assertEquals("1分前", ZalraVelUtils.pullandloadTime(format.format(new Date(now))));
        assertEquals("5分前", ZalraVelUtils.pullandloadTime(format.format(new Date(now - 5 * 60000))));
        assertEquals("3小时前", ZalraVelUtils.pullandloadTime(format.format(new Date(now - 3 * 3600000))));
        // A minute is 60000 ms, an hour 3600000 and a day 86400000, so the offsets give 5 minutes,
        // 3 hours and 2 days.
        assertEquals("2天前", ZalraVelUtils.pullandloadTime(format.format(new Date(now - 2 * 86400000L))));
        assertEquals("", ZalraVelUtils.pullandloadTime("2016-03-01 08:00"));
    }

    /** The text of the badge over a view, or null when none shows. */
    private static String badge(View target) {
        // The badge is taken to be the first visible TextView among the target's siblings, other
        // than the target itself.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != target && child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    /** The address of the web page the activity opened last. */
    private static String nextPage(Activity from) {
        // Reading the next started intent also removes it from the queue, so later reads see only
        // newer ones.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** A tap without a drag. */
    private static void tap(View view) {
        // Raw down and up events 50 ms apart at one point pass the tap through the view's own
        // touch handling without moving, so the pager reads it as a tap and not a swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }
}
