package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;
import com.google.gson.JsonObject;
import com.readystatesoftware.viewbadger.BadgeView;
import com.zalravel.patient.R;
import com.zbar.lib.CaptureActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My doctors (J25) and adding a doctor (J26), against the backend and IM stand-ins. */
public class GroupJobsTest extends AppHost {

    @Test
    public void myDoctorsListsGroupsByLatestMessageAndChatsInTheGroup() {
        member("g005", "13900000001");
        MainActivity main = mainAs("13900000001");
        sendAs("dd005", "groupg005", TextMessage.obtain("王医生：明天上午门诊照常"));
        ListView groups = myDoctors(main);
        // g005 has the newest message, so it comes before g001 although the server lists it second.
        assertEquals("王建国", rowText(groups, 0, R.id.tv_docter_name));
        assertEquals("王医生：明天上午门诊照常", rowText(groups, 0, R.id.tv_docter_deatil));
        assertEquals("张仲和", rowText(groups, 1, R.id.tv_docter_name));

        groups.getChildAt(0).performClick();
        Activity chat = follow(main);
        waitUntil("the doctor's name", () -> texts(chat).startsWith("王建国 | 主任医师"));
        waitUntil("the doctor's message", () -> texts(chat).contains("王建国 | 王医生：明天上午门诊照常"));
        EditText input = find(chat, EditText.class);
        input.setText("好的，谢谢王医生");
        findText(chat, "发送").performClick();
        settle(100);
        Message mine = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "groupg005", 1).get(0);
        assertEquals("13900000001", mine.getSenderUserId());
        assertEquals("好的，谢谢王医生", ((TextMessage) mine.getContent()).getContent());
        assertTrue(texts(chat).contains("好的，谢谢王医生"));
        assertEquals("", input.getText().toString());

        chat.findViewById(R.id.ibtn_group_setting).performClick();
        Activity setting = follow(chat);
        waitUntil("the members", () -> texts(setting).contains("王建国 | 陈美玲"));
        assertTrue(texts(setting).contains("王建国医生的患者群"));
    }

    @Test
    public void leavingAGroupRemovesItFromMyDoctors() {
        member("g005", "13900000001");
        MainActivity main = mainAs("13900000001");
        ListView groups = myDoctors(main);
        assertEquals(2, groups.getAdapter().getCount());
        row(groups, "王建国").performClick();
        Activity chat = follow(main);
        chat.findViewById(R.id.ibtn_group_setting).performClick();
        Activity setting = follow(chat);
        waitUntil("the members", () -> texts(setting).contains("陈美玲"));

        setting.findViewById(R.id.btn_exit_group).performClick();
        waitUntil("the leave", () -> "退出群聊成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.findAll("members", "groupid", "g005").stream()
                .noneMatch(m -> m.get("loginname").getAsString().equals("13900000001")));
        assertTrue(chat.isFinishing());
        waitUntil("the list without the group", () -> groups.getAdapter().getCount() == 1);
        assertEquals("张仲和", rowText(groups, 0, R.id.tv_docter_name));
    }

    @Test
    public void theUnreadBadgeCountsTheDoctorsMessagesNotSeenYet() {
        member("g002", "13900000001");
        MainActivity main = mainAs("13900000001");
        // Listing the groups counts what was unread and marks it read.
        myDoctors(main);
        sendAs("dd002", "groupg002", TextMessage.obtain("请按时服药"));
        sendAs("dd002", "groupg002", TextMessage.obtain("一周后复诊"));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, "groupg002", TextMessage.obtain("收到，谢谢"));
        home(main);
        View row = row(myDoctors(main), "李素梅");
        assertEquals("2", find(row, BadgeView.class).getText().toString());
        assertEquals("收到，谢谢", ((TextView) row.findViewById(R.id.tv_docter_deatil)).getText().toString());
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, "groupg002"));

        home(main);
        assertNull(find(row(myDoctors(main), "李素梅"), BadgeView.class));
    }

    @Test
    public void myDoctorsTellsWhenTheServerCannotBeReached() {
        MainActivity main = mainAs("13900000001");
        myDoctors(main);
        server.stop();
        home(main);
        main.findViewById(R.id.layout_main_table_layout_two).performClick();
        waitUntil("the failure", () -> "网络连接失败，请检查！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingADoctorJoinsTheDoctorsGroup() {
        JsonObject follow = new JsonObject();
        follow.addProperty("loginname", "13800000000");
        follow.addProperty("doctorid", "d003");
        server.store.table("follows").add(follow);
        MainActivity main = mainAs("13800000000");
        ListView groups = myDoctors(main);
        assertEquals(0, groups.getAdapter().getCount());
        main.findViewById(R.id.tv_main_title_right_button).performClick();
        QuestionSelectDoctorActivity add = (QuestionSelectDoctorActivity) follow(main);
        assertTrue(texts(add).startsWith("添加医生"));

        // 线上分诊 lists the doctors the user follows; this one has no group to join.
        ListView mine = doctorList(add, FindQuestionDoctorFragment.class);
        row(mine, "陈国华").findViewById(R.id.iv_share).performClick();
        waitUntil("the refusal", () -> "该医生暂未建立群组".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        add.findViewById(R.id.tv_guahao_table_right).performClick();
        ListView all = doctorList(add, FindAllDoctorFragment.class);
        row(all, "李素梅").findViewById(R.id.iv_share).performClick();
        waitUntil("the join", () -> "加群成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        JsonObject joined = server.store.find("members", "loginname", "13800000000");
        assertEquals("g002", joined.get("groupid").getAsString());
        assertEquals("王小明", joined.get("username").getAsString());
        waitUntil("the new group in my doctors", () -> groups.getAdapter().getCount() == 1);
        assertEquals("李素梅", rowText(groups, 0, R.id.tv_docter_name));
    }

    @Test
    public void scanningADoctorsCodeJoinsTheDoctorsGroup() {
        MainActivity main = mainAs("13800000000");
        main.findViewById(R.id.layout_main_table_layout_three).performClick();
        settle(100);
        System.setProperty("scanner.code", ZalraVelUtils.GetShareURLWithDoctorInfo("d005", "3"));
        try {
            main.findViewById(R.id.tv_main_title_right_button).performClick();
            Activity scanner = follow(main);
            assertEquals(CaptureActivity.class, scanner.getClass());
            waitUntil("the scan", scanner::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                    shadowOf(scanner).getResultCode(), null);
        } finally {
            System.clearProperty("scanner.code");
        }
        assertEquals("g005", server.store.find("members", "loginname", "13800000000").get("groupid").getAsString());
        ListView groups = myDoctors(main);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("王建国", rowText(groups, 0, R.id.tv_docter_name));
    }

    private void member(String group, String phone) {
        JsonObject row = new JsonObject();
        row.addProperty("groupid", group);
        row.addProperty("userid", "u" + phone);
        row.addProperty("loginname", phone);
        row.addProperty("username", server.store.find("users", "strloginname", phone).get("username").getAsString());
        row.addProperty("img", "");
        row.addProperty("is_doctor", "0");
        server.store.table("members").add(row);
    }

    private MainActivity mainAs(String phone) {
        signIn(phone);
        MainActivity main = launch(MainActivity.class);
        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
        waitUntil("the chat connection", () -> phone.equals(RongIMClient.getInstance().getCurrentUserId()));
        advance(4000);
        settle(100);
        return main;
    }

    /** Opens the my-doctors tab and waits for its group list. */
    private static ListView myDoctors(MainActivity main) {
        main.findViewById(R.id.layout_main_table_layout_two).performClick();
        settle(100);
        waitUntil("the group list", () -> myDoctorList(main).getAdapter() != null);
        settle(100);
        return myDoctorList(main);
    }

    private static void home(MainActivity main) {
        main.findViewById(R.id.layout_main_table_layout_one).performClick();
        settle(100);
    }

    private static ListView myDoctorList(MainActivity main) {
        return (ListView) main.findViewById(R.id.lv_my_docter);
    }

    /** The doctor list of one tab of the doctor picker, once loaded. */
    private static ListView doctorList(QuestionSelectDoctorActivity add, Class<?> fragment) {
        settle(100);
        ListView list = (ListView) add.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView().findViewById(R.id.lv_find_docter);
        waitUntil("the doctors", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The row of a doctor, built by the list's adapter (rows below the screen are not laid out). */
    private static View row(ListView list, String doctor) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_docter_name)).getText().toString().equals(doctor)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + doctor);
    }

    private static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Sends a group message as another chat user, then connects the app's user again. */
    private static void sendAs(String userId, String group, MessageContent content) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        connect(userId);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, group, content);
        connect(me);
    }

    private static void connect(String userId) {
        RongIMClient.connect("rong-" + Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8)),
                new RongIMClient.ConnectCallback() {
                    public void onSuccess(String id) {
                    }

                    public void onError(RongIMClient.ErrorCode code) {
                    }

                    public void onTokenIncorrect() {
                    }
                });
    }
}
