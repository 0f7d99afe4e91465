/*
 * Tests the my-doctors tab, the group chats it leads to and two ways of joining a doctor's group:
 * the add-doctor screen and scanning a share code. Each test first sets up membership or follow
 * rows in the server store, then lets home sign in. It sends IM messages as a doctor with sendAs
 * and then reads list rows, badges, toasts and the store's members table. Rows are matched by the
 * name in tv_docter_name.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
import io.rong.message.TextMessage;

import org.junit.Test;

/** My doctors and adding a doctor, against the backend and IM stand-ins. */
public class GroupJobsTest extends AppHost {

    @Test
    public void myDoctorsListsGroupsByLatestMessageAndChatsInTheGroup() {
        // Adding g005 gives this login two groups in my doctors.
        addGroupMember("g005", "13900000001");
        MainActivity main = home("13900000001");
        // Sent after sign-in but before the list is read, which makes g005 the group with the
        // newest message.
        sendAs("dd005", "groupg005", TextMessage.obtain("王医生：明天上午门诊照常"));
        ListView groups = myDoctors(main);
        // g005 has the newest message, so it comes before g001 although the server lists it second.
        assertEquals("王建国", text(groups.getChildAt(0), R.id.tv_docter_name));
        assertEquals("王医生：明天上午门诊照常", text(groups.getChildAt(0), R.id.tv_docter_deatil));
        assertEquals("张仲和", text(groups.getChildAt(1), R.id.tv_docter_name));

        groups.getChildAt(0).performClick();
        Activity chat = follow(main);
        // The chat title starts with the doctor's name and rank, and the doctor's message shows on
        // a row labelled with that name.
        waitUntil("the doctor's name", () -> texts(chat).startsWith("王建国 | 主任医师"));
        waitUntil("the doctor's message", () -> texts(chat).contains("王建国 | 王医生：明天上午门诊照常"));
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("好的，谢谢王医生");
        // Sending stores the message under u plus the login and clears the input, both checked
        // below.
        click(chat, "发送");
        settle(100);
        Message mine = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "groupg005", 1).get(0);
        assertEquals("u13900000001", mine.getSenderUserId());
        assertEquals("好的，谢谢王医生", ((TextMessage) mine.getContent()).getContent());
        // Her chat id is the one the member list names her by, so her message carries her name.
        assertTrue(texts(chat).contains("陈美玲 | 好的，谢谢王医生"));
        assertEquals("", input.getText().toString());

        chat.findViewById(R.id.ibtn_group_setting).performClick();
        Activity setting = follow(chat);
        // The settings screen lists the members with the doctor first, and shows the group's name.
        waitUntil("the members", () -> texts(setting).contains("王建国 | 陈美玲"));
        assertTrue(texts(setting).contains("王建国医生的患者群"));
    }

    @Test
    public void leavingAGroupRemovesItFromMyDoctors() {
        addGroupMember("g005", "13900000001");
        MainActivity main = home("13900000001");
        ListView groups = myDoctors(main);
        assertEquals(2, groups.getAdapter().getCount());
        row(groups, "王建国").performClick();
        Activity chat = follow(main);
        chat.findViewById(R.id.ibtn_group_setting).performClick();
        Activity setting = follow(chat);
        waitUntil("the members", () -> texts(setting).contains("陈美玲"));

        // Leaving removes this login from g005's members and closes the chat; my doctors then
        // drops to one group.
        setting.findViewById(R.id.btn_exit_group).performClick();
        waitToast("退出群聊成功！");
        assertTrue(server.store.findAll("members", "groupid", "g005").stream()
                .noneMatch(m -> m.get("loginname").getAsString().equals("13900000001")));
        assertTrue(chat.isFinishing());
        // The count falls only after the list reloads, so it is polled.
        waitUntil("the list without the group", () -> groups.getAdapter().getCount() == 1);
        assertEquals("张仲和", text(groups.getChildAt(0), R.id.tv_docter_name));
    }

    @Test
    public void theUnreadBadgeCountsTheDoctorsMessagesNotSeenYet() {
        addGroupMember("g002", "13900000001");
        MainActivity main = home("13900000001");
        // Listing the groups counts what was unread and marks it read.
        myDoctors(main);
        // Two doctor messages and then one of the user's own: the badge counts only the doctor's
        // two, while the row's last text is the user's.
        sendAs("dd002", "groupg002", TextMessage.obtain("请按时服药"));
        sendAs("dd002", "groupg002", TextMessage.obtain("一周后复诊"));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, "groupg002", TextMessage.obtain("收到，谢谢"));
        // Returning to the first tab reloads the list and counts what arrived since.
        tap(main, R.id.layout_main_table_layout_one);
        View row = row(myDoctors(main), "李素梅");
        assertEquals("2", find(row, BadgeView.class).getText().toString());
        assertEquals("收到，谢谢", text(row, R.id.tv_docter_deatil));
        // Counting also marks the conversation read in the IM client, so the next visit has
        // nothing to badge.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, "groupg002"));

        tap(main, R.id.layout_main_table_layout_one);
        // With nothing unread the badge view is absent, not showing zero.
        assertNull(find(row(myDoctors(main), "李素梅"), BadgeView.class));
    }

    @Test
    public void myDoctorsTellsWhenTheServerCannotBeReached() {
        MainActivity main = home("13900000001");
        myDoctors(main);
        // Stopped after the first load, so the request made when visiting tab one and then tab two
        // fails with the toast.
        server.stop();
        tap(main, R.id.layout_main_table_layout_one);
        main.findViewById(R.id.layout_main_table_layout_two).performClick();
        waitToast("网络连接失败，请检查！");
    }

    @Test
    public void addingADoctorJoinsTheDoctorsGroup() {
        // A follow of d003 without any membership: my doctors starts empty, while the followed
        // doctors list has this doctor's row.
        addRow("follows", "loginname", "13800000000", "doctorid", "d003");
        MainActivity main = home("13800000000");
        ListView groups = myDoctors(main);
        assertEquals(0, groups.getAdapter().getCount());
        main.findViewById(R.id.tv_main_title_right_button).performClick();
        QuestionSelectDoctorActivity add = (QuestionSelectDoctorActivity) follow(main);
        assertTrue(texts(add).startsWith("添加医生"));

        // 线上分诊 lists the doctors the user follows; this one has no group to join.
        ListView mine = doctorList(add, FindQuestionDoctorFragment.class);
        // The iv_share button on a row joins the group; for a doctor without a group the screen
        // shows a toast and stays open.
        row(mine, "陈国华").findViewById(R.id.iv_share).performClick();
        waitToast("该医生暂未建立群组");
        assertFalse(add.isFinishing());

        // The right tab switches to the list of all doctors.
        add.findViewById(R.id.tv_guahao_table_right).performClick();
        ListView all = doctorList(add, FindAllDoctorFragment.class);
        row(all, "李素梅").findViewById(R.id.iv_share).performClick();
        waitToast("加群成功！");
        assertTrue(add.isFinishing());
        JsonObject joined = server.store.find("members", "loginname", "13800000000");
        assertEquals("g002", joined.get("groupid").getAsString());
        // The membership record also carries the user's name.
        assertEquals("王小明", joined.get("username").getAsString());
        // My doctors in the still-running main activity picks up the new group once it reloads.
        waitUntil("the new group in my doctors", () -> groups.getAdapter().getCount() == 1);
        assertEquals("李素梅", text(groups.getChildAt(0), R.id.tv_docter_name));
    }

    @Test
    public void scanningADoctorsCodeJoinsTheDoctorsGroup() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.layout_main_table_layout_three).performClick();
        settle(100);
        // The code to scan is passed through the scanner.code property and is the share URL built
        // for doctor d005.
        System.setProperty("scanner.code", ZalraVelUtils.GetShareURLWithDoctorInfo("d005", "3"));
        try {
            main.findViewById(R.id.tv_main_title_right_button).performClick();
            Activity scanner = follow(main);
            assertEquals(CaptureActivity.class, scanner.getClass());
            // The capture screen finishes on its own once it has read the code, with RESULT_OK.
            waitUntil("the scan", scanner::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            // The scanner's result code is handed back by hand to the request main started, with
            // no data.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                    shadowOf(scanner).getResultCode(), null);
        } finally {
            // Cleared in finally so a failed step does not leave the code set for later tests.
            System.clearProperty("scanner.code");
        }
        // Scanning d005's code makes this login a member of g005.
        assertEquals("g005", server.store.find("members", "loginname", "13800000000").get("groupid").getAsString());
        ListView groups = myDoctors(main);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("王建国", text(groups.getChildAt(0), R.id.tv_docter_name));
    }

    /** The row of a doctor, built by the list's adapter (rows below the screen are not laid out). */
    private static View row(ListView list, String doctor) {
        // Walks the adapter's count, not the laid-out children, building each row with row(list,
        // i); the first exact name match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), R.id.tv_docter_name).equals(doctor)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row of " + doctor);
    }
}
