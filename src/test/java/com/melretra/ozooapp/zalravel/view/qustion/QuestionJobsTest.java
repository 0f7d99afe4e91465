/*
 * Drives the patient app's question screens end to end and checks both the screens and the records
 * in the test server's store. It covers asking free and paid questions, the list of one's own
 * questions, a question's chat and its end, and other patients' view of a doctor's questions.
 * Tests step between screens with follow() after the action that opens the next one, and await
 * asynchronous loads with waitUntil. askQuestion, call and sendAs set up questions, family members
 * and doctor messages outside the UI; askQuestion returns the new question's dcid, which later
 * checks use to find its record. A paid question counts only once the store's billing hook accepts
 * its payment.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.view.QuestionSuccessActivity;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.message.TextMessage;
import server.Store;

/** Questions: asking (free and paid), the list of one's questions, a question's chat and its end. */
public class QuestionJobsTest extends AppHost {

    /**
     * Login of the main patient; 13900000001 is a second patient, used where another patient's
     * view is needed.
     */
    private static final String ME = "13800000000";

    @Test
    public void askAFreeQuestionToAChosenDoctor() {
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_add_question);
        // The ask button offers a choice of question; taking the free one opens
        // AddQuestionActivity with the signed-in patient as the asker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_question).performClick();
        Activity ask = follow(main);
        assertEquals(AddQuestionActivity.class, ask.getClass());
        assertTrue(texts(ask).contains("王小明"));

        tap(ask, R.id.tv_doctor);
        Activity search = follow(ask);
        ListView doctors = (ListView) search.findViewById(R.id.lv_find_docter);
        // searchFor narrows the doctor list; exactly one match must remain before row 0 is picked.
        searchFor(search, doctors, "李素梅");
        assertEquals(1, doctors.getAdapter().getCount());
        row(doctors, 0).performClick();
        // Picking a doctor returns to the ask page; the short settle lets the chosen name show
        // there.
        settle(50);
        assertTrue(texts(ask).contains("李素梅"));

        type(ask, R.id.et_content, "夜里咳嗽三天，有白痰");
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        JsonObject asked = server.store.find("questions", "strcommentcontent", "夜里咳嗽三天，有白痰");
        assertEquals("d002", Store.text(asked, "strdoctorid"));
        assertEquals(ME, Store.text(asked, "strmobile"));
        // A new free question is stored open (status 0) with price 0, tied to d002 (李素梅) and to
        // the asker's login.
        assertEquals("0 0", Store.text(asked, "strcommentstatus") + " " + Store.text(asked, "strconsultprice"));

        Activity done = follow(ask);
        assertEquals(QuestionSuccessActivity.class, done.getClass());
        tap(done, R.id.tv_jump);
        // The success page's jump opens the new question's chat, headed by the chosen doctor.
        Activity detail = follow(done);
        waitUntil("the doctor's header", () -> texts(detail).contains("李素梅"));
    }

    /**
     * A free consult from the doctor page goes on as a free question does; the paid one stays
     * unpaid and out of the lists until the pay page takes the money.
     */
    @Test
    public void askAPaidQuestionFromTheDoctorPageAndPayForIt() {
        // Adds 王小红 as a family member of ME, so she can be chosen below as the patient of the paid
        // question.
        call("addServiceName", "loginname", ME, "username", "王小红", "sex", "女", "age", "8", "idcard", "440101201501010021");
        signIn(ME);
        // d004's consult is free, so this first part checks that the doctor-page route ends as a
        // free question does, with no pay page.
        Activity free = doctorPage("d004");
        waitUntil("the free consult", () -> texts(free).contains("图文咨询(免费)"));
        tap(free, R.id.tv_consultant);
        Activity askFree = follow(free);
        type(askFree, R.id.et_content, "手腕发麻");
        tap(askFree, R.id.tv_submit);
        waitUntil("the free question to be sent", askFree::isFinishing);
        assertEquals(QuestionSuccessActivity.class, follow(askFree).getClass());

        Activity page = doctorPage("d001");
        waitUntil("the consult price", () -> texts(page).contains("图文咨询(30元)"));
        tap(page, R.id.tv_consultant);
        Activity ask = follow(page);
        assertTrue(texts(ask).contains("张仲和"));
        assertTrue(texts(ask).contains("￥30元"));
        tap(ask, R.id.tv_patient);
        // Switches the patient from the asker to the first family member, the one just added.
        pickFirstFamilyMember(ask);
        assertTrue(texts(ask).contains("王小红"));
        type(ask, R.id.et_content, "舌苔厚腻，口苦");
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        JsonObject asked = server.store.find("questions", "strcommentcontent", "舌苔厚腻，口苦");
        // The stored question carries the family member's details: sex 女 is stored as 2, and age 8
        // as given.
        assertEquals("王小红 2 8", Store.text(asked, "strusername") + " " + Store.text(asked, "strsex") + " " + Store.text(asked, "strage"));

        Activity pay = follow(ask);
        assertEquals(PublicPayActivity.class, pay.getClass());
        waitUntil("the doctor on the pay page", () -> texts(pay).contains("张仲和"));
        assertTrue(texts(pay).contains("图文咨询"));
        assertTrue(texts(pay).contains("支付(30元)"));
        tap(pay, R.id.tv_submit);
        Activity web = follow(pay);
        assertTrue(browse(web).contains("支付未完成"));
        // An unfinished payment leaves the web page open, the question unpaid (_paid 0) and
        // missing from getCommentOfUser.
        assertFalse(web.isFinishing());
        assertEquals("0", Store.text(asked, "_paid"));
        assertFalse(call("getCommentOfUser", "loginname", ME).toString().contains("舌苔厚腻"));

        // Accepts only order type 004 for this question's dcid at exactly 30, the doctor's consult
        // price shown on the pay page.
        server.store.billing = (type, id, amount) -> type.equals("004") && id.equals(Store.text(asked, "strdcid")) && amount.equals("30");
        tap(pay, R.id.tv_submit);
        Activity paid = follow(pay);
        assertTrue(browse(paid).contains("支付成功"));
        assertTrue(paid.isFinishing());
        // Hands the web page's result back to pay by hand; after it, pay opens the question list.
        shadowOf(pay).receiveResult(paid.getIntent(), shadowOf(paid).getResultCode(), null);
        assertEquals("1", Store.text(asked, "_paid"));
        Activity mine = follow(pay);
        assertEquals(MyQuestionActivity.class, mine.getClass());
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        // The adapter is set asynchronously, so it is checked for null before the texts are read.
        waitUntil("the paid question in the list", () -> list.getAdapter() != null && texts(mine).contains("舌苔厚腻，口苦"));
        assertTrue(texts(mine).contains("￥：30元"));
    }

    @Test
    public void listSearchAndDeleteMyQuestions() {
        // Seeded through askQuestion instead of the UI; the returned dcid finds the record again
        // after it is deleted.
        String cough = askQuestion(ME, "d001", "咳嗽两周不好");
        askQuestion(ME, "d004", "膝盖酸痛");
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my questions", () -> list.getAdapter() != null && texts(mine).contains("膝盖酸痛"));
        assertTrue(texts(mine).contains("咳嗽两周不好"));
        assertTrue(texts(mine).contains("张仲和"));
        // Each row shows its doctor: 张仲和 for d001 and 刘慧敏 for d004.
        assertTrue(texts(mine).contains("刘慧敏"));

        type(mine, R.id.et_content, "咳嗽");
        tap(mine, R.id.tv_search);
        waitUntil("the search", () -> !texts(mine).contains("膝盖酸痛"));
        assertTrue(texts(mine).contains("咳嗽两周不好"));

        // After the search only the cough question is shown, so row 0 is the one deleted.
        shown(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("the list without it", () -> !texts(mine).contains("咳嗽两周不好"));
        assertTrue(texts(mine).contains("膝盖酸痛"));
        // Deleting marks the record _deleted in the store instead of removing it.
        assertTrue(server.store.find("questions", "strdcid", cough).has("_deleted"));
    }

    @Test
    public void chatWithTheDoctorThenKeepAndCloseTheQuestion() {
        String dcid = askQuestion(ME, "d001", "手脚冰凉怎么调理");
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my question", () -> list.getAdapter() != null && texts(mine).contains("手脚冰凉怎么调理"));
        row(list, 0).performClick();
        Activity detail = follow(mine);
        waitUntil("the doctor's header", () -> texts(detail).contains("张仲和"));

        // The chat lives in the fragment at R.id.conversation; find picks its input box and send
        // button by type within that fragment's view.
        View chat = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        find(chat, EditText.class).setText("平时怕冷，晚上睡不暖");
        find(chat, Button.class).performClick();
        settle(50);
        assertTrue(texts(detail).contains("平时怕冷，晚上睡不暖"));
        // Delivers a text message into this question's conversation with dd001 as sender, standing
        // for the doctor's reply.
        sendAs("dd001", dcid, TextMessage.obtain("可用艾叶泡脚"));
        settle(50);
        assertTrue(texts(detail).contains("可用艾叶泡脚"));

        tap(detail, R.id.ibtn_more);
        // The more-menu's bt_meesage_dialog_prescribe entry saves the question as a favourite,
        // stored with collectid equal to its dcid.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_prescribe).performClick();
        waitToast("收藏成功！");
        assertEquals(dcid, Store.text(server.store.find("favourites", "loginname", ME), "collectid"));

        tap(detail, R.id.ibtn_more);
        // Ending takes two clicks: the menu's close entry, then the confirm in the dialog it
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_question_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_close).performClick();
        waitUntil("the end banner", () -> texts(detail).contains("问题已结束"));
        // A closed question is stored with strcommentstatus 1, against 0 for an open one.
        assertEquals("1", Store.text(server.store.find("questions", "strdcid", dcid), "strcommentstatus"));

        tap(detail, R.id.ibtn_back);
        assertTrue(detail.isFinishing());
        // Back on the list, the question's row shows the doctor's last message.
        waitUntil("the list with the last message", () -> texts(mine).contains("可用艾叶泡脚"));
    }

    /** An empty question is not sent; a closed or a waiting one shows its state and no way to end it. */
    @Test
    public void theDetailFollowsTheQuestionState() {
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        tap(mine, R.id.tv_question);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_question).performClick();
        Activity ask = follow(mine);
        // Counts questions first, so the check below proves the empty submit stored nothing and
        // the second submit stored exactly one.
        int before = server.store.table("questions").size();
        tap(ask, R.id.tv_submit);
        // An empty description is refused with this toast, and nothing is stored.
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_content, "头晕乏力，没选医生");
        tap(ask, R.id.tv_album);
        // Answers the album picker by hand with a picture file, as the result of the activity it
        // started.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("tongue.jpg"))));
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        assertEquals(before + 1, server.store.table("questions").size());

        Activity done = follow(ask);
        tap(done, R.id.tv_jump);
        Activity waiting = follow(done);
        waitUntil("the question's first message", () -> texts(waiting).contains("头晕乏力，没选医生"));
        // With no doctor chosen, the question waits for assignment, and its more-menu is GONE, so
        // it cannot be ended.
        assertTrue(texts(waiting).contains("问题待分配"));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_message_right_picture).getVisibility());
        // The attached picture reached the server: the store holds exactly one file.
        assertEquals(1, server.store.files.size());
        assertEquals(View.GONE, waiting.findViewById(R.id.ibtn_more).getVisibility());

        signIn("13900000001");
        Activity her = launch(MyQuestionActivity.class);
        ListView list = (ListView) her.findViewById(R.id.lv_scroll_listview);
        // The second patient has exactly one question, a closed one.
        waitUntil("her closed question", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        Activity closed = follow(her);
        waitUntil("the doctor's header", () -> texts(closed).contains("张仲和"));
        assertTrue(texts(closed).contains("问题已结束"));
        assertEquals(View.GONE, closed.findViewById(R.id.ibtn_more).getVisibility());
    }

    /** A doctor's questions, as other patients see them: readable, but not theirs to end. */
    @Test
    public void othersQuestionsToADoctor() {
        askQuestion(ME, "d005", "失眠多梦，容易惊醒");
        signIn("13900000001");
        Activity page = doctorPage("d005");
        waitUntil("the doctor page", () -> texts(page).contains("王建国"));
        tap(page, R.id.lyt_online_question);
        Activity online = follow(page);
        // Other patients see the asker's number masked, with only its first three and last four
        // digits left.
        waitUntil("the questions", () -> texts(online).contains("138****0000 失眠多梦，容易惊醒"));
        ListView list = find(online.getWindow().getDecorView(), ListView.class);
        row(list, 0).performClick();
        Activity detail = follow(online);
        waitUntil("the doctor's header", () -> texts(detail).contains("王建国"));
        // The viewer is not the asker, so the more-menu, and with it the way to end the question,
        // is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.ibtn_more).getVisibility());
    }
}
