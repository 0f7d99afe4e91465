/*
 * Drives the patient app under Robolectric against a test server whose store each test reads to
 * check what a screen sent and writes to shape what it answers. The first test follows one heart
 * from a closed question through gift choice and payment to the doctor's wall. It swaps the
 * store's billing rule so a refused payment becomes a paid one. The second narrows the gift list
 * and checks which pay type opens a page. The third seeds a booking and a paid heart through
 * direct server calls before opening the orders page, and the helpers at the end walk from a
 * question to the wall and find a fragment's list.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.view.guahao.GuahaoWaitVisitFragment;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.melretra.ozooapp.zalravel.view.qustion.PrescribeListFragment;
import com.melretra.ozooapp.zalravel.view.qustion.QuestionPresecribeActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Hearts sent to doctors, and the orders page with appointments, prescriptions and hearts. */
public class HeartJobsTest extends AppHost {

    /**
     * The account every test here signs in as; the question, the heart order and the booking are
     * all filed under it.
     */
    private static final String ME = "13800000000";

    /** Ending a question with a heart; the heart reaches the doctor's wall only once paid. */
    @Test
    public void sendAHeartWhenEndingAQuestion() {
        // The returned id is the key later used to find this question's row in the store.
        String dcid = askQuestion(ME, "d001", "胃口不好");
        MainActivity main = home(ME);
        // The heart page is opened only after the static gift list has filled, so it has its slots
        // to draw; four is the size of the store's gift table in this test.
        waitUntil("the gifts", () -> MainActivity.heartlist.size() == 4);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        ListView questions = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my question", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
        row(questions, 0).performClick();
        Activity detail = follow(mine);
        waitUntil("the doctor's header", () -> texts(detail).contains("张仲和"));
        tap(detail, R.id.ibtn_more);
        // The first dialog button ends the question, and the second dialog it leaves behind offers
        // to add a heart.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_question_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_add_heart).performClick();
        waitUntil("the question ended", () -> texts(detail).contains("问题已结束"));
        // The store's comment status turning to "1" is the server-side proof that the question was
        // closed.
        assertEquals("1", Store.text(server.store.find("questions", "strdcid", dcid), "strcommentstatus"));

        Activity heart = follow(detail);
        waitUntil("the doctor", () -> texts(heart).contains("张仲和 | 主任医师"));
        assertTrue(texts(heart).contains("￥ | 5.00"));
        assertTrue(texts(heart).contains("￥ | 50.00"));
        // Submitting before any gift is picked must give the pick-a-heart toast and write no gift
        // row.
        tap(heart, R.id.bt_submit);
        waitToast("请选择心意");
        assertTrue(server.store.table("gifts").isEmpty());
        // Two taps on the second slot give a count of 2, and once that slot is in use the first
        // slot's button stops being clickable.
        tap(heart, R.id.bt_add_two);
        tap(heart, R.id.bt_add_two);
        assertEquals("2", text(heart, R.id.tv_two_num));
        assertFalse(heart.findViewById(R.id.bt_add_one).isClickable());
        type(heart, R.id.et_content, "谢谢张医生的耐心解答");
        tap(heart, R.id.bt_submit);
        waitUntil("the heart order", heart::isFinishing);
        JsonObject gift = server.store.find("gifts", "strgreetings", "谢谢张医生的耐心解答");
        // Two of the ￥50.00 gift make the 100.00 stored as the order's money, so the row reads
        // "g02 2 100.00".
        assertEquals("g02 2 100.00", Store.text(gift, "strgiftid") + " " + Store.text(gift, "strgoodscount") + " " + Store.text(gift, "strfitmoney"));

        Activity pay = follow(heart);
        assertEquals(PublicPayActivity.class, pay.getClass());
        waitUntil("the doctor on the pay page", () -> texts(pay).contains("张仲和"));
        assertTrue(texts(pay).contains("送心意 | ￥100.0"));
        // The store's billing rule is not yet set, so this payment ends on the not-completed page
        // and the gift stays unpaid.
        tap(pay, R.id.tv_submit);
        assertTrue(browse(follow(pay)).contains("支付未完成"));
        assertEquals("0", Store.text(gift, "_paid"));
        Activity wall = wall(detail);
        // The wall is empty here, so the test waits for its adapter rather than for any text.
        waitUntil("the empty wall", () -> ((ListView) wall.findViewById(R.id.lv_my_docter)).getAdapter() != null);
        assertFalse(texts(wall).contains("谢谢张医生的耐心解答"));

        // Billing now approves only a type "002" payment for this gift order at exactly "100.0",
        // the amount shown on the pay page.
        server.store.billing = (type, id, amount) -> type.equals("002") && id.equals(Store.text(gift, "giforderid")) && amount.equals("100.0");
        tap(pay, R.id.tv_submit);
        Activity paid = follow(pay);
        assertTrue(browse(paid).contains("支付成功"));
        // The browser page's result code has to be handed back to the pay page by hand; only then
        // does the pay page finish.
        shadowOf(pay).receiveResult(paid.getIntent(), shadowOf(paid).getResultCode(), null);
        assertTrue(pay.isFinishing());
        Activity paidWall = wall(detail);
        // Once paid, the greeting shows on the wall under the masked phone number.
        waitUntil("the heart on the wall", () -> texts(paidWall).contains("138****0000 | 谢谢张医生的耐心解答"));
    }

    /** With two gifts on offer the third slot stays empty, and the pay page opens Alipay only when it is chosen. */
    @Test
    public void aMissingGiftCannotBeChosenAndOnlyAlipayOpensItsPayPage() {
        // The gift table is replaced by its first two entries, so the heart page gets two filled
        // slots and an empty third.
        JsonArray two = new JsonArray();
        two.add(server.store.dataArray("gifts").get(0));
        two.add(server.store.dataArray("gifts").get(1));
        server.store.data.add("gifts", two);
        home(ME);
        waitUntil("the two gifts", () -> MainActivity.heartlist.size() == 2);
        Activity heart = launch(AddHeartActivity.class, new Intent(app(), AddHeartActivity.class).putExtra("id", "d001"));
        // A tap on the empty third slot leaves its count at 0, and submitting then still counts as
        // no choice.
        tap(heart, R.id.bt_add_three);
        assertEquals("0", text(heart, R.id.tv_three_num));
        tap(heart, R.id.bt_submit);
        waitToast("请选择心意");

        tap(heart, R.id.bt_add_one);
        tap(heart, R.id.bt_submit);
        waitUntil("the heart order", heart::isFinishing);
        Activity pay = follow(heart);
        // With the other pay type chosen, submit starts no activity at all.
        tap(pay, R.id.layout_pay_type_yinlian);
        tap(pay, R.id.tv_submit);
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // Switching back to the Alipay type and submitting does open the payment page.
        tap(pay, R.id.layout_pay_type_zhifubao);
        tap(pay, R.id.tv_submit);
        assertTrue(browse(follow(pay)).contains("支付未完成"));
    }

    /** The orders page, which nothing in the app opens, shows what the user booked, was prescribed and gave. */
    @Test
    public void myOrders() {
        // The booking date is taken from the first visit day the server offers for this doctor, so
        // the booking lands on a day it accepts.
        String date = call("doctorVisitsDate", "doctorid", "d002", "mecid", "1").getAsJsonObject("data")
                .getAsJsonArray("doctorVisitsDate").get(0).getAsJsonObject().get("doctorOfDate").getAsString();
        call("insertOrdering", "mobile", ME, "username", "王小明", "doctorid", "d002", "orderingdate", date, "starttime", "14:00", "endtime", "17:00");
        // Three of gift g01 are bought; the row checked later shows 15.00, which makes g01 cost
        // 5.00 each.
        String gift = call("setBuyGift", "loginname", ME, "doctorid", "d003", "giftid", "g01", "goodscount", "3", "greetings", "多谢陈医生")
                .getAsJsonObject("data").get("giforderid").getAsString();
        // Billing approves any payment for this order id, and the fetch pays it the way the
        // payment page would.
        server.store.billing = (type, id, amount) -> id.equals(gift);
        fetch("http://m.clinic.example/alipaysdk/webpayalipay.php?orderingid=" + gift + "abc002&alipayprice=15.0");
        signIn(ME);

        // Nothing in the app opens the orders page, so it is launched directly after signing in.
        Activity orders = launch(MyOrderActivity.class);
        ListView visits = list(orders, GuahaoWaitVisitFragment.class);
        waitUntil("the appointment", () -> visits.getAdapter() != null && rows(visits).contains("李素梅"));
        assertTrue(rows(visits).contains(date));

        // Each tab tap shows another fragment, and list() then finds the list inside that
        // fragment.
        tap(orders, R.id.tv_new_main_table_three);
        ListView hearts = list(orders, HeartOrderFragment.class);
        waitUntil("the heart", () -> hearts.getAdapter() != null && rows(hearts).contains("陈国华 | 15.00元 | 多谢陈医生"));

        tap(orders, R.id.tv_new_main_table_two);
        ListView prescriptions = list(orders, PrescribeListFragment.class);
        waitUntil("the prescriptions", () -> prescriptions.getAdapter() != null && prescriptions.getAdapter().getCount() == 2);
        // The list row uses an ASCII colon after the diagnosis label while the detail page uses a
        // full-width one, so the two texts are matched separately.
        assertTrue(rows(prescriptions).contains("诊断:风寒感冒"));
        row(prescriptions, 0).performClick();
        Activity detail = follow(orders);
        assertEquals(QuestionPresecribeActivity.class, detail.getClass());
        waitUntil("the prescription", () -> texts(detail).contains("诊断：风寒感冒"));
    }

    /** From a question's header to the doctor's page, and from there to the doctor's heart wall. */
    private static Activity wall(Activity question) {
        // Tapping the question's header opens the doctor's page, and its evaluation tile opens the
        // heart wall.
        tap(question, R.id.layout);
        Activity doctor = follow(question);
        waitUntil("the doctor page", () -> texts(doctor).contains("张仲和"));
        tap(doctor, R.id.lyt_evaluate);
        return follow(doctor);
    }

    /**
     * Finds the scroll list inside the shown fragment of the given class; callers wait for its
     * adapter before reading rows.
     */
    private static ListView list(Activity activity, Class<? extends Fragment> type) {
        return (ListView) fragment(activity, type).findViewById(R.id.lv_scroll_listview);
    }
}
