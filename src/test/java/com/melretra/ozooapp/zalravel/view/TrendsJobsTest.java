/*
 * Exercises the doctor trends list and the message centre against the test server's messages and
 * notices. The tests reach trends from the discover tab or from one doctor's page. They like and
 * delete posts and check the store after each. They also mark a post deleted in the store behind
 * the list's back and drive the pull layouts with raw touch events. One test breaks the connection
 * for the first load and restores it before loading more.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Doctor trends and the message centre. */
public class TrendsJobsTest extends AppHost {

    @Test
    public void discoverOpensAllDoctorsTrendsToLikeAndDelete() {
        Activity trends = trends("13800000000");
        // row() gives the list row holding the text, or null when no row shows it.
        waitUntil("the trends", () -> row(trends, "本周四上午门诊照常") != null);
        // The Thursday clinic post must come above the period post in the screen text.
        assertTrue(texts(trends).indexOf("本周四上午门诊照常") < texts(trends).indexOf("经期注意保暖"));
        assertTrue(texts(row(trends, "本周四上午门诊照常")).contains("张仲和"));
        // The post starts with 3 likes, so one like must show 4.
        assertTrue(texts(row(trends, "本周四上午门诊照常")).contains("3"));

        // The doctor picker dialog is dismissed so the later taps reach the list.
        trends.findViewById(R.id.ibtn_select_doctor).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row(trends, "本周四上午门诊照常").findViewById(R.id.tv_give_thumbs_up).performClick();
        waitUntil("the like", () -> "4".equals(text(row(trends, "本周四上午门诊照常"), R.id.tv_give_thumbs_num)));
        assertEquals("4", server.store.find("messages", "mid", "p001").get("laudcount").getAsString());

        row(trends, "经期注意保暖").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除该条消息", text(confirm, R.id.tv_message));
        confirm.findViewById(R.id.tv_ok).performClick();
        waitToast("删除成功！");
        waitUntil("the list without the post", () -> row(trends, "经期注意保暖") == null);
        // Deleting marks the message as deleted in the store instead of removing it.
        assertTrue(server.store.find("messages", "mid", "p003").has("_deleted"));
    }

    @Test
    public void aDoctorsPageOpensOnlyThatDoctorsTrends() {
        Activity doctor = doctorPage("d001");
        doctor.findViewById(R.id.lyt_trends).performClick();
        Activity trends = follow(doctor);
        // Only this doctor's posts load, so posts of other doctors stay absent.
        waitUntil("the trends", () -> row(trends, "换季时节") != null);
        assertNull(row(trends, "经期注意保暖"));
        assertNull(row(trends, "久坐人群"));
    }

    @Test
    public void aPostDeletedMeanwhileCannotBeLikedOrDeletedAgain() {
        Activity trends = trends("13900000001");
        waitUntil("the trends", () -> row(trends, "久坐人群") != null);
        // The post is marked deleted in the store after the list has shown it, so the row is still
        // on screen.
        server.store.find("messages", "mid", "p004").addProperty("_deleted", true);

        row(trends, "久坐人群").findViewById(R.id.tv_give_thumbs_up).performClick();
        waitToast("该动态不存在");
        // The like is refused and the count stays at 5.
        assertEquals("5", server.store.find("messages", "mid", "p004").get("laudcount").getAsString());
        // Clearing toasts keeps the next wait from being met by the toast just shown.
        ShadowToast.reset();

        row(trends, "久坐人群").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitToast("该动态不存在");
    }

    @Test
    public void theBellOpensTheMessageCentreWhichKeepsItsMessagesOnPull() {
        addRow("notices", "_loginname", "13800000000", "mid", "n900", "createtime", "2099-01-01 08:00:00", "message", "您的预约已确认");
        MainActivity main = home("13800000000");
        main.findViewById(R.id.imageview_msg_center).performClick();
        Activity centre = follow(main);
        waitUntil("the messages", () -> row(centre, "您的预约已确认") != null);
        assertTrue(texts(row(centre, "您的预约已确认")).contains("2099-01-01 08:00:00"));
        assertTrue(row(centre, "春季早晚温差大") != null);

        // A 400-pixel drag down refreshes; the old notice and the server's other messages both
        // stay listed.
        pull((PullToRefreshLayout) centre.findViewById(R.id.scroll_layout_my_docter), 400);
        waitUntil("the refresh", () -> texts(centre).contains("刷新成功"));
        assertTrue(row(centre, "您的预约已确认") != null);
        assertTrue(row(centre, "饭后半小时再散步") != null);
    }

    @Test
    public void loadingMoreAfterAFailedFirstLoadStartsTheList() {
        MainActivity main = home("13800000000");
        tap(main, R.id.layout_main_table_layout_three);
        // Proxy port 1 makes the first load fail, which leaves the list without an adapter.
        System.setProperty("http.proxyPort", "1");
        tap(main, R.id.lyt_DoctorDongtai);
        Activity trends = follow(main);
        settle(300);
        ListView list = (ListView) trends.findViewById(R.id.lv_scroll_listview);
        assertNull(list.getAdapter());
        // The connection is restored before the drag up.
        server.pointAppAtThis();
        // A 400-pixel drag up asks for more, and here that must load the first page.
        pull((PullToRefreshLayout) trends.findViewById(R.id.scroll_layout), -400);
        waitUntil("the loaded page", () -> list.getAdapter() != null);
    }

    /** Signs in and opens all doctors' trends from the discover tab. */
    private Activity trends(String phone) {
        MainActivity main = home(phone);
        tap(main, R.id.layout_main_table_layout_three);
        tap(main, R.id.lyt_DoctorDongtai);
        return follow(main);
    }

    /** Drags a pull layout down (dy > 0) or up by the given pixels and lets go. */
    private static void pull(PullToRefreshLayout layout, float dy) {
        // Down at y=300, a move to 300+dy 50 ms later, and an up at the same point 50 ms after
        // that; positive dy pulls down and negative pulls up.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }
}
