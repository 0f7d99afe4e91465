/*
 * Drives the patient app's prescription screens end to end under Robolectric, against the test
 * server's store, and checks both what the screens show and what the store recorded. Each test
 * starts from the private prescriptions() helper, which signs in as ME, waits for the main
 * screen's decoction list and opens the prescription list. Tests step from screen to screen with
 * follow() after the tap that opens the next one. Asynchronous loads are awaited with waitUntil,
 * and the store's billing hook decides whether a payment goes through.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Prescriptions: the list, the detail per drug class, paying with decoction, the follow-ups. */
public class PrescriptionJobsTest extends AppHost {

    /**
     * Login of the signed-in patient; the store's prescriptions R0001 and R0002 are the ones
     * listed for it.
     */
    private static final String ME = "13800000000";

    @Test
    public void listSearchAndDeleteMyPrescriptions() {
        Activity list = prescriptions();
        ListView rows = (ListView) list.findViewById(R.id.lv_scroll_listview);
        String shown = rows(rows);
        // Row 0 is the unpaid R0001 and row 1 the paid R0002, an order the other tests rely on
        // when they pick rows by index.
        assertTrue(shown.contains("张仲和 | 03-02 09:00 | 诊断： 风寒感冒 | 服药三天后请反馈症状变化。"));
        assertTrue(shown.contains("取药： | ￥: 25.65 | 未付款"));
        assertTrue(shown.contains("李素梅 | 诊断： 暑湿感冒"));
        assertTrue(shown.contains("取药：配药中 | ￥: 13.80 | 已付款"));

        type(list, R.id.et_content, "暑湿");
        tap(list, R.id.tv_search);
        // The search narrows the list to one row; waiting on the adapter count keeps the check
        // from reading the list before the reply arrives.
        waitUntil("the search", () -> rows.getAdapter().getCount() == 1);
        assertTrue(rows(rows).contains("暑湿感冒"));

        // shown(rows, 0) is taken after the search, so the long press hits the one remaining row,
        // the 暑湿 prescription R0002.
        shown(rows, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitToast("删除成功！");
        waitUntil("the list without it", () -> !rows(rows).contains("暑湿感冒"));
        assertTrue(rows(rows).contains("风寒感冒"));
        // Deleting hides the record in the store instead of removing it, so find still returns it,
        // now marked _hidden.
        assertTrue(server.store.find("prescriptions", "strRegNo", "R0002").has("_hidden"));
    }

    /** Pick-up at another clinic with its decoction; the order stays unpaid until the pay page takes the money. */
    @Test
    public void payAnUnpaidPrescriptionWithDecoction() {
        Activity list = prescriptions();
        // Row 0 is R0001, the unpaid prescription with both a Chinese and a Western drug class.
        row((ListView) list.findViewById(R.id.lv_scroll_listview), 0).performClick();
        Activity detail = follow(list);
        // Both classes load asynchronously; waiting for one drug of each keeps the text checks
        // below from racing the load.
        waitUntil("the drugs of both classes", () -> texts(detail).contains("麻黄(6g)  先煎") && texts(detail).contains("布洛芬缓释胶囊(6粒)"));
        String shown = texts(detail);
        assertTrue(shown.contains("中药 | 西药"));
        assertTrue(shown.contains("王小明 | 男"));
        assertTrue(shown.contains("诊断：风寒感冒"));
        assertTrue(shown.contains("医师：张仲和"));
        assertTrue(shown.contains("注:共3剂,水煎服,每日一剂，分两次温服"));
        // The continue-pay action shows only while unpaid; aPaidPrescriptionIsTracked checks that
        // it is absent once paid.
        assertTrue(shown.contains("￥：25.65 | 继续付款"));

        tap(detail, R.id.tv_presecribe_more_by);
        Activity pay = follow(detail);
        assertTrue(texts(pay).contains("￥25.65"));
        tap(pay, R.id.tv_oneself);
        // Choosing decoction raises a confirmation dialog, which must be confirmed before the fee
        // shows on the page.
        tap(pay, R.id.iv_set_tisane_fee);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("选择代煎将只能配送到广州，请确认！"));
        prompt.findViewById(R.id.tv_ok).performClick();
        assertTrue(texts(pay).contains("45.0"));
        tap(pay, R.id.lyt_address);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "康和门诊");
        // The total is decoction fee plus prescription fee: 36.0 + 25.65 = 61.65, the exact amount
        // the billing hook below demands.
        assertTrue(texts(pay).contains("代煎费 | 36.0 | 处方费用 | ￥25.65 | 总价 | ￥61.65"));

        tap(pay, R.id.tv_submit);
        JsonObject prescription = server.store.find("prescriptions", "strRegNo", "R0001");
        // The decoction order is written to the store on submit, before payment, so it exists even
        // though this first payment fails.
        waitUntil("the decoction order", () -> prescription.has("_tisane"));
        JsonObject tisane = prescription.getAsJsonObject("_tisane");
        assertEquals("2 8 601", Store.text(tisane, "commcode") + " " + Store.text(tisane, "class") + " " + Store.text(tisane, "itemcode"));
        Activity web = follow(pay);
        // The first attempt, made before billing is set, ends unfinished and leaves strpaystatus
        // at 0.
        assertTrue(browse(web).contains("支付未完成"));
        assertEquals("0", Store.text(prescription, "strpaystatus"));

        // Accepts only order type 003 for R0001 at exactly 61.65, so a wrong type, id or total
        // would make the second payment fail too.
        server.store.billing = (type, id, amount) -> type.equals("003") && id.equals("R0001") && amount.equals("61.65");
        tap(pay, R.id.tv_submit);
        Activity paid = follow(pay);
        assertTrue(browse(paid).contains("支付成功"));
        // The paying page's result is handed back to pay by hand, with that page's result code;
        // pay finishing shows it acted on a success.
        shadowOf(pay).receiveResult(paid.getIntent(), shadowOf(paid).getResultCode(), null);
        assertTrue(pay.isFinishing());
        assertEquals("1", Store.text(prescription, "strpaystatus"));
    }

    @Test
    public void readAndPostFollowUps() {
        Activity list = prescriptions();
        row((ListView) list.findViewById(R.id.lv_scroll_listview), 0).performClick();
        Activity detail = follow(list);
        // The count 随访(1) matches R0001's one stored follow-up, the doctor's note also shown in
        // the list row.
        waitUntil("the follow-up count", () -> texts(detail).contains("随访(1)"));
        tap(detail, R.id.tv_comment);
        Activity followUps = follow(detail);
        assertEquals(SuiFangActivity.class, followUps.getClass());
        waitUntil("the doctor's follow-up", () -> texts(followUps).contains("服药三天后请反馈症状变化。"));

        type(followUps, R.id.et_message_content, "已不发热，还有些鼻塞");
        tap(followUps, R.id.ibtn_message_send);
        waitUntil("my follow-up", () -> texts(followUps).contains("已不发热，还有些鼻塞"));
        assertTrue(texts(followUps).contains("王小明"));
        // The posted follow-up is stored in comments with _mid set to the prescription number
        // R0001.
        assertEquals("R0001", Store.text(server.store.find("comments", "strcommentcontent", "已不发热，还有些鼻塞"), "_mid"));
    }

    /** A paid prescription offers neither payment nor, in this version, buying again; its order is tracked. */
    @Test
    public void aPaidPrescriptionIsTracked() {
        Activity list = prescriptions();
        // Row 1 is the paid R0002; its pay button is GONE in the list.
        View paidRow = row((ListView) list.findViewById(R.id.lv_scroll_listview), 1);
        assertEquals(View.GONE, paidRow.findViewById(R.id.tv_pay_button).getVisibility());
        paidRow.performClick();
        Activity detail = follow(list);
        waitUntil("the detail", () -> texts(detail).contains("藿香正气水"));
        assertFalse(texts(detail).contains("继续付款"));
        // The buy-again action is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_presecribe_more_by).getVisibility());
        tap(detail, R.id.ibtn_dingdanzuizong);
        Activity tracking = follow(detail);
        assertTrue(texts(tracking).contains("处方订单跟踪"));
        assertTrue(browse(tracking).contains("处方 R0002：已付款，配药中"));
    }

    @Test
    public void aPrescriptionWithoutDrugsYetStillOpens() {
        // Gives R0001 an empty _classes array before the list loads, so its detail has no drug
        // rows to build.
        server.store.find("prescriptions", "strRegNo", "R0001").add("_classes", new JsonArray());
        Activity list = prescriptions();
        row((ListView) list.findViewById(R.id.lv_scroll_listview), 0).performClick();
        Activity detail = follow(list);
        waitUntil("the prescription", () -> texts(detail).contains("医师：张仲和"));
        // Lets pending work run so an empty table means no rows were built, not that they had not
        // been added yet.
        settle(100);
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.layout_table)).getChildCount());
    }

    /** Signs in, opens the main screen and, from it, the prescription list. */
    private Activity prescriptions() {
        MainActivity main = home(ME);
        // MainActivity.tisaneinfolist is static, so it outlives the screen; the helper waits until
        // it holds entries before opening the list.
        waitUntil("the decoctions", () -> !MainActivity.tisaneinfolist.isEmpty());
        tap(main, R.id.lyt_main_fragment_my_chufang);
        Activity list = follow(main);
        // Waits for R0001's diagnosis, so each caller gets the list with its rows already in
        // place.
        waitUntil("my prescriptions", () -> texts(list).contains("风寒感冒"));
        return list;
    }
}
