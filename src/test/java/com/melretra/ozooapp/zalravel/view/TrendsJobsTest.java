package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Doctor trends (J23) and the message centre (J24). */
public class TrendsJobsTest extends AppHost {

    @Test
    public void discoverOpensAllDoctorsTrendsToLikeAndDelete() {
        signIn("13800000000");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.layout_main_table_layout_three).performClick();
        settle(50);
        main.findViewById(R.id.lyt_DoctorDongtai).performClick();
        Activity trends = follow(main);
        waitUntil("the trends", () -> row(trends, "本周四上午门诊照常") != null);
        assertTrue(texts(trends).indexOf("本周四上午门诊照常") < texts(trends).indexOf("经期注意保暖"));
        assertTrue(texts(row(trends, "本周四上午门诊照常")).contains("张仲和"));
        assertTrue(texts(row(trends, "本周四上午门诊照常")).contains("3"));

        trends.findViewById(R.id.ibtn_select_doctor).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row(trends, "本周四上午门诊照常").findViewById(R.id.tv_give_thumbs_up).performClick();
        waitUntil("the like", () -> "4".equals(((TextView) row(trends, "本周四上午门诊照常").findViewById(R.id.tv_give_thumbs_num)).getText().toString()));
        assertEquals("4", server.store.find("messages", "mid", "p001").get("laudcount").getAsString());

        row(trends, "经期注意保暖").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除该条消息", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        waitUntil("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the list without the post", () -> row(trends, "经期注意保暖") == null);
        assertTrue(server.store.find("messages", "mid", "p003").has("_deleted"));
    }

    @Test
    public void aDoctorsPageOpensOnlyThatDoctorsTrends() {
        Activity doctor = launchDoctorPage("d001");
        doctor.findViewById(R.id.lyt_trends).performClick();
        Activity trends = follow(doctor);
        waitUntil("the trends", () -> row(trends, "换季时节") != null);
        assertNull(row(trends, "经期注意保暖"));
        assertNull(row(trends, "久坐人群"));
    }

    @Test
    public void aPostDeletedMeanwhileCannotBeLikedOrDeletedAgain() {
        signIn("13900000001");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.layout_main_table_layout_three).performClick();
        settle(50);
        main.findViewById(R.id.lyt_DoctorDongtai).performClick();
        Activity trends = follow(main);
        waitUntil("the trends", () -> row(trends, "久坐人群") != null);
        server.store.find("messages", "mid", "p004").addProperty("_deleted", true);

        row(trends, "久坐人群").findViewById(R.id.tv_give_thumbs_up).performClick();
        waitUntil("the refusal", () -> "该动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", server.store.find("messages", "mid", "p004").get("laudcount").getAsString());
        ShadowToast.reset();

        row(trends, "久坐人群").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("the refusal", () -> "该动态不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBellOpensTheMessageCentreWhichKeepsItsMessagesOnPull() {
        signIn("13800000000");
        server.store.table("notices").add(notice("13800000000", "n900", "2099-01-01 08:00:00", "您的预约已确认"));
        MainActivity main = launch(MainActivity.class);
        settle(50);
        main.findViewById(R.id.imageview_msg_center).performClick();
        Activity centre = follow(main);
        waitUntil("the messages", () -> row(centre, "您的预约已确认") != null);
        assertTrue(texts(row(centre, "您的预约已确认")).contains("2099-01-01 08:00:00"));
        assertTrue(row(centre, "春季早晚温差大") != null);

        pull((PullToRefreshLayout) centre.findViewById(R.id.scroll_layout_my_docter), 400);
        waitUntil("the refresh", () -> texts(centre).contains("刷新成功"));
        assertTrue(row(centre, "您的预约已确认") != null);
        assertTrue(row(centre, "饭后半小时再散步") != null);
    }

    private JsonObject notice(String loginname, String mid, String time, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("_loginname", loginname);
        n.addProperty("mid", mid);
        n.addProperty("createtime", time);
        n.addProperty("message", message);
        return n;
    }

    private Activity launchDoctorPage(String doctorId) {
        DoctorEntity d = new DoctorEntity();
        d.setDoctorId(doctorId);
        Intent intent = new Intent(app(), DoctorDetailActivity.class);
        intent.putExtra("doctor", d);
        Activity doctor = launch(DoctorDetailActivity.class, intent);
        settle(300);
        return doctor;
    }

    /** Drags a pull layout down (dy > 0) or up by the given pixels and lets go. */
    private static void pull(PullToRefreshLayout layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /** The row of a list on the screen that shows the text, or null. */
    private static View row(Activity activity, String text) {
        settle(20);
        List<ListView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ListView.class, lists);
        for (ListView list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        List<TextView> found = new ArrayList<>();
        collect(view, TextView.class, found);
        StringBuilder out = new StringBuilder();
        for (TextView t : found) {
            out.append(t.getText()).append(" | ");
        }
        return out.toString();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
