/*
 * Drives the appointment flows end to end under Robolectric: free and paid bookings, booking from
 * an article, the list of own appointments, and the book-by-date search. Tests walk the app's
 * screens from the main screen or a launched activity. Where a slot must already be taken, they
 * place orders directly with call("insertOrdering", ...), and they check results in server.store's
 * orders and lauds tables. chooseSlot is the shared step from a doctor's date list to the confirm
 * screen: it taps a date row, waits for timeDialog to find the slot dialog, and taps the slot by
 * its start time. day gives yyyy-MM-dd dates relative to today, used both to set the date wheels
 * in chooseDate and to compare stored dates.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.view.main.GuShengYiXunActivity;
import com.zalravel.patient.R;

import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appointments: booking free and paid, free booking from an article, my appointments, booking by date. */
public class BookingJobsTest extends AppHost {

    @Test
    public void bookAFreeVisitForAFamilyMember() {
        // The seeded member becomes the first entry the family picker offers.
        addFamilyMember("13800000000", "王小红", "2", "440101201001010021");
        MainActivity main = home("13800000000");
        main.findViewById(R.id.ibtn_main_fragment_more_news).performClick();
        GuShengYiXunActivity news = (GuShengYiXunActivity) follow(main);
        // Tab 0 of the news pager holds the consultation doctors; the first row is the doctor the
        // order is later found under, d004.
        ListView consult = (ListView) tab(news, R.id.pager_gusheng_yixun, 0).findViewById(R.id.lv_find_docter);
        waitUntil("the consultation doctors", () -> consult.getAdapter() != null);
        row(consult, 0).performClick();
        Activity detail = follow(news);
        // The detail page is ready once its reservation label, with its availability note, shows.
        waitUntil("the doctor's page", () -> texts(detail).contains("预约挂号(有号)"));
        detail.findViewById(R.id.tv_reservation).performClick();
        Activity reservation = follow(detail);

        Activity affirm = chooseSlot(reservation, 0, "08:00");
        String form = texts(affirm);
        // The confirm form starts with the signed-in user, a price of 0元, the doctor and the
        // morning slot; the page text is passed as the message so a failure shows it.
        assertTrue(form, form.contains("王小明") && form.contains("0元") && form.contains("刘慧敏") && form.contains("上午 08:00-12:00"));
        tap(affirm, R.id.select_user_family_member);
        pickFirstFamilyMember(affirm);
        assertEquals("王小红", text(affirm, R.id.tv_affirm_name));

        // A free booking is stored as already paid, under the member's name and id number, with
        // the 08:00 start.
        affirm.findViewById(R.id.tv_submit).performClick();
        waitUntil("the booking", affirm::isFinishing);
        assertEquals("挂号成功！", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store.find("orders", "doctorid", "d004");
        assertEquals("王小红", order.get("strUsername").getAsString());
        assertEquals("440101201001010021", order.get("idcard").getAsString());
        assertEquals("0", order.get("strdoctorprice").getAsString());
        assertEquals("已付款", order.get("strIspay").getAsString());
        assertEquals("08:00", order.get("strStarttime").getAsString());
    }

    @Test
    public void bookAPaidVisitThatStaysUnpaidUntilTheBillingPays() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.layout_search_doctor).performClick();
        Activity search = follow(main);
        ListView found = (ListView) search.findViewById(R.id.lv_find_docter);
        // searchFor filters the search list by the doctor's name, and the row's booking button
        // goes straight to that doctor's dates.
        searchFor(search, found, "李素梅");
        row(found, 0).findViewById(R.id.tv_finish_guahao).performClick();
        Activity reservation = follow(search);

        Activity affirm = chooseSlot(reservation, 0, "14:00");
        assertTrue(texts(affirm).contains("35元"));
        affirm.findViewById(R.id.tv_submit).performClick();
        waitUntil("the booking", affirm::isFinishing);
        JsonObject order = server.store.find("orders", "doctorid", "d002");
        // A paid booking is stored unpaid, and the confirm screen hands over to the pay page.
        assertEquals("待付款", order.get("strIspay").getAsString());
        Activity pay = follow(affirm);
        waitUntil("the doctor on the pay page", () -> texts(pay).contains("李素梅"));
        String page = texts(pay);
        assertTrue(page, page.contains("挂号费") && page.contains("￥35") && page.contains("支付(35元)"));

        pay.findViewById(R.id.tv_submit).performClick();
        Activity web = follow(pay);
        String url = web.getIntent().getStringExtra("url");
        // The pay URL carries the order id with "abc001" appended and ends with the price, 35.
        assertTrue(url, url.contains("orderingid=" + order.get("strOrderingid").getAsString() + "abc001") && url.endsWith("alipayprice=35"));
        // With the store's billing left unchanged, the web page reports payment not done, and
        // neither the order nor the screens change.
        assertTrue(browse(web).contains("支付未完成"));
        assertEquals("待付款", order.get("strIspay").getAsString());
        assertTrue(!web.isFinishing() && !pay.isFinishing());

        // Once billing is replaced with a function that always answers true, the next load of the
        // page reports success and sets RESULT_OK.
        server.store.billing = (type, id, amount) -> true;
        assertTrue(browse(web).contains("支付成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The web screen's result is delivered to the pay screen by hand; the pay screen then
        // closes and the order reads as paid.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        assertEquals("已付款", order.get("strIspay").getAsString());
    }

    @Test
    public void aFullSlotCannotBeChosenAndTheFamousListBooksAtTheDoctorsPrice() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.ibtn_main_fragment_more_news).performClick();
        GuShengYiXunActivity news = (GuShengYiXunActivity) follow(main);
        ListView famous = (ListView) tab(news, R.id.pager_gusheng_yixun, 1).findViewById(R.id.lv_find_docter);
        waitUntil("the famous doctors", () -> famous.getAdapter() != null);
        // Row 2 of the famous tab is d003, the doctor whose orders are counted below.
        View chen = row(famous, 2);
        assertTrue(texts(chen).contains("陈国华"));
        chen.findViewById(R.id.tv_finish_guahao).performClick();
        Activity reservation = follow(news);
        ViewGroup rows = (ViewGroup) reservation.findViewById(R.id.layout_docter_date);
        waitUntil("the visit dates", () -> rows.getChildCount() > 0);
        // Child 1 of the date rows is the first date row (see chooseSlot); its first TextView
        // holds the date the competing orders use.
        String date = ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString();
        // Another user books the morning, which fills that slot for this doctor.
        assertEquals(0, call("insertOrdering", "doctorid", "d003", "orderingdate", date, "starttime", "08:00", "endtime", "12:00",
                "mobile", "13900000001", "username", "陈美玲").get("status").getAsInt());

        rows.getChildAt(1).performClick();
        waitUntil("the time slots", () -> timeDialog() != null);
        ViewGroup slots = (ViewGroup) timeDialog().findViewById(R.id.layout_docter_time);
        View morning = slots.getChildAt(0);
        assertTrue(texts(morning), texts(morning).contains("已约满"));
        morning.performClick();
        // A tap on the full slot starts no screen.
        assertEquals(null, shadowOf(reservation).getNextStartedActivity());
        // The afternoon slot text carries two counts after its hours, both 1 here.
        assertTrue(texts(slots.getChildAt(1)).contains("下午 14:00-17:00 | 1 | 1"));

        timeDialog().dismiss();
        Activity late = chooseSlot(reservation, 0, "14:00");
        // Another user takes the afternoon after the confirm screen opened, so the submit is
        // refused with a full-slot toast and only the two orders exist.
        call("insertOrdering", "doctorid", "d003", "orderingdate", date, "starttime", "14:00", "endtime", "17:00",
                "mobile", "13900000001", "username", "陈美玲");
        late.findViewById(R.id.tv_submit).performClick();
        waitToast("该时段已约满，请选择其他时段");
        assertTrue(!late.isFinishing());
        assertEquals(2, server.store.findAll("orders", "doctorid", "d003").size());

        // Row 1 is the next date; its morning is free and books at the doctor's price of 25元,
        // making a third order.
        Activity affirm = chooseSlot(reservation, 1, "08:00");
        affirm.findViewById(R.id.tv_submit).performClick();
        waitUntil("the booking", affirm::isFinishing);
        Activity pay = follow(affirm);
        assertTrue(texts(pay), texts(pay).contains("支付(25元)"));
        assertEquals(3, server.store.findAll("orders", "doctorid", "d003").size());
    }

    @Test
    public void bookFreeFromAVisitArticle() {
        signIn("13800000000");
        GushengYixunListActivity events = launch(GushengYixunListActivity.class);
        // The right tab label switches the pager to page 1, which holds the visit articles.
        events.findViewById(R.id.tv_guahao_table_right).performClick();
        ListView visits = (ListView) tab(events, R.id.pager_guahao, 1).findViewById(R.id.lv_scroll_listview);
        waitUntil("the visit articles", () -> visits.getAdapter() != null);
        View first = row(visits, 0);
        assertTrue(texts(first).contains("名医出诊：张仲和"));
        first.findViewById(R.id.item_guahao_layout).performClick();
        Activity article = follow(events);
        waitUntil("the article", () -> texts(article).contains("免费预约"));
        article.findViewById(R.id.tv_guahao).performClick();
        Activity booking = follow(article);
        // The booking form is filled from the signed-in user's stored profile: name and id number.
        waitUntil("the patient from the profile", () -> texts(booking).contains("王小明"));
        assertTrue(texts(booking).contains("440101198506150012"));

        booking.findViewById(R.id.tv_submit).performClick();
        waitUntil("the booking", booking::isFinishing);
        assertEquals("挂号成功", ShadowToast.getTextOfLatestToast());
        // After success the screen closes and opens MyYuyueActivity.
        assertEquals(MyYuyueActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = server.store.find("orders", "strMobile", "13800000000");
        assertEquals("广州明德中医院", order.get("mecname").getAsString());
        assertEquals("0", order.get("strdoctorprice").getAsString());
        // An article booking is stored for today, at no cost, under the article's hospital name.
        assertEquals(day(0), order.get("orderingdate").getAsString());
    }

    @Test
    public void myAppointmentsListSearchQueueCancelAndDelete() {
        String tomorrow = day(1);
        // Two orders for tomorrow from the same user, d004 free and d002 paid, each accepted with
        // status 0.
        for (String doctor : new String[] {"d004", "d002"}) {
            assertEquals(0, call("insertOrdering", "doctorid", doctor, "orderingdate", tomorrow, "starttime", "08:00",
                    "endtime", "12:00", "mobile", "13800000000", "username", "王小明", "idtype", "1", "idcard", "440101198506150012")
                    .get("status").getAsInt());
        }
        MainActivity main = home("13800000000");
        main.findViewById(R.id.lyt_main_fragment_my_yuyue).performClick();
        Activity mine = follow(main);
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my appointments", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        String unpaid = texts(row(list, 0));
        // The d002 order is listed first as unpaid, with a pay button and the 30-minute note; the
        // d004 one is waiting for the visit.
        assertTrue(unpaid, unpaid.contains("李素梅") && unpaid.contains("待付款") && unpaid.contains("付款 | ")
                && unpaid.contains("在线支付未完成，请在30分钟内完成，过时自动取消"));
        assertTrue(texts(row(list, 1)).contains("刘慧敏") && texts(row(list, 1)).contains("待就诊"));

        // Searching narrows the list to one row, whose detail shows queue place 1.
        searchFor(mine, list, "刘慧敏");
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.item_guahao_layout).performClick();
        Activity paid = follow(mine);
        TextView place = (TextView) paid.findViewById(R.id.tv_index);
        waitUntil("the queue place", () -> "1".equals(place.getText().toString()));
        assertTrue(texts(paid).contains("待就诊"));

        searchFor(mine, list, "李素梅");
        row(list, 0).findViewById(R.id.item_guahao_layout).performClick();
        Activity detail = follow(mine);
        // The unpaid detail shows a countdown of 30 on the screen that offers cancelling.
        waitUntil("the pay countdown", () -> "30".equals(text(detail, R.id.tv_last_pay_time)));
        assertTrue(texts(detail).contains("待付款"));
        // Cancelling goes through the detail button, the confirm dialog's OK and a cancel screen,
        // and ends on a result screen given guahao_result 1.
        detail.findViewById(R.id.tv_finish_guahao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Activity cancel = follow(detail);
        cancel.findViewById(R.id.tv_submit).performClick();
        waitUntil("the cancellation", cancel::isFinishing);
        Activity result = follow(cancel);
        assertEquals(1, result.getIntent().getIntExtra("guahao_result", -1));
        JsonObject order = server.store.find("orders", "doctorid", "d002");
        assertEquals("已取消", order.get("strIscomein").getAsString());

        // Back on the list the orders reload unfiltered with both rows, the cancelled one first
        // and without a pay button.
        waitUntil("the list to reload", () -> list.getAdapter().getCount() == 2);
        String cancelled = texts(row(list, 0));
        assertTrue(cancelled, cancelled.contains("已取消") && cancelled.contains("订单已取消") && !cancelled.contains("付款 | "));
        row(list, 0).findViewById(R.id.item_guahao_layout).performClick();
        // The cancelled order's detail no longer offers cancelling.
        String again = texts(follow(mine));
        assertTrue(again, again.contains("已取消") && !again.contains("取消挂号"));

        // A long press asks to delete; after OK the row leaves the list, while the stored order is
        // marked _hidden.
        row(list, 0).findViewById(R.id.item_guahao_layout).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.findViewById(R.id.tv_message)).contains("删除该条消息"));
        confirm.findViewById(R.id.tv_ok).performClick();
        waitToast("删除成功！");
        waitUntil("the list without it", () -> list.getAdapter().getCount() == 1);
        assertTrue(order.has("_hidden"));
    }

    @Test
    public void bookByDateAndLikeAFoundDoctor() {
        home("13800000000"); // its handler sends the likes
        // ForDateHost shows the search fragment on a screen of its own; submitting before a
        // hospital is chosen only toasts.
        ForDateHost host = launch(ForDateHost.class);
        host.findViewById(R.id.bt_select_docter_submit).performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.layout_select_hos).performClick();
        Dialog hospitals = ShadowDialog.getLatestDialog();
        ListView cities = (ListView) hospitals.findViewById(R.id.lv_city);
        // The hospital dialog lists 3 cities; the first has 2 hospitals, and picking the second
        // fills the hospital field.
        assertEquals(3, cities.getAdapter().getCount());
        row(cities, 0).performClick();
        ListView inCity = (ListView) hospitals.findViewById(R.id.lv_hospitail);
        assertEquals(2, inCity.getAdapter().getCount());
        row(inCity, 1).performClick();
        assertEquals("康和门诊", text(host, R.id.tv_select_hos));

        // With start and end both set to today, the search finds nothing.
        chooseDate(host, R.id.layout_select_start_date, 0);
        chooseDate(host, R.id.layout_select_end_date, 0);
        host.findViewById(R.id.bt_select_docter_submit).performClick();
        waitToast("没有查询到");

        // Moving the end date 10 days out finds 2 doctors on a new screen, the first being d003
        // with a fee of 25.
        chooseDate(host, R.id.layout_select_end_date, 10);
        assertEquals(day(10), text(host, R.id.tv_select_end_date));
        host.findViewById(R.id.bt_select_docter_submit).performClick();
        waitUntil("the doctors found", () -> shadowOf(host).peekNextStartedActivity() != null);
        Activity doctors = follow(host);
        ListView list = (ListView) doctors.findViewById(R.id.lv_my_docter);
        assertEquals(2, list.getAdapter().getCount());
        View chen = row(list, 0);
        assertTrue(texts(chen), texts(chen).contains("陈国华") && texts(chen).contains("挂号费:25"));

        // Liking stores a lauds record for the doctor under the signed-in phone.
        chen.findViewById(R.id.tv_docter_add_good).performClick();
        waitToast("点赞成功");
        assertEquals("13800000000", server.store.find("lauds", "doctorid", "d003").get("loginname").getAsString());

        chen.performClick();
        Activity dates = follow(doctors);
        waitUntil("the doctor", () -> texts(dates).contains("陈国华"));
        // Date row 1 on this screen is two days from today, and a booking made from here is not
        // free.
        Activity affirm = chooseSlot(dates, 1, "08:00");
        assertEquals("0", affirm.getIntent().getStringExtra("IsFree"));
        assertTrue(texts(affirm).contains(day(2) + " 上午 08:00-12:00"));
    }

    /** Picks today plus some days in the date dialog a field of the book-by-date form opens. */
    private static void chooseDate(Activity form, int field, int offset) {
        form.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // day gives zero-padded yyyy-MM-dd, split here into year, month and day strings.
        String[] date = day(offset).split("-");
        ((WheelView) dialog.findViewById(R.id.wv_year)).setCurrentItem(Integer.parseInt(date[0]) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) dialog.findViewById(R.id.wv_month)).setCurrentItem(Integer.parseInt(date[1]) - 1);
        ((WheelView) dialog.findViewById(R.id.wv_day)).setCurrentItem(Integer.parseInt(date[2]) - 1);
        // The wheels count from the current year, January and day 1, so a date 10 days on that
        // falls in next January sets year 1, month 0 and the day minus one; OK then applies them
        // to the field.
        dialog.findViewById(R.id.bt_ok).performClick();
    }

    /** Nothing in the app adds ForDateGuahaoFragment, so the test gives it a screen of its own. */
    public static class ForDateHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container reuses R.id.layout as its id so the fragment transaction has a view to
            // add into.
            content.setId(R.id.layout);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(R.id.layout, new ForDateGuahaoFragment()).commit();
        }
    }

    /** Taps a date row of the booking screen, then the slot starting at a time; gives the confirm screen. */
    private Activity chooseSlot(Activity dates, int row, String start) {
        ViewGroup rows = (ViewGroup) dates.findViewById(R.id.layout_docter_date);
        waitUntil("the visit dates", () -> rows.getChildCount() > 0);
        // Date rows sit at odd child indices, so row 0 is child 1 and row 1 is child 3.
        rows.getChildAt(2 * row + 1).performClick();
        // The slot dialog is polled for through timeDialog, since it is not there yet at the
        // moment of the tap.
        waitUntil("the time slots", () -> timeDialog() != null);
        ViewGroup slots = (ViewGroup) timeDialog().findViewById(R.id.layout_docter_time);
        for (int i = 0; i < slots.getChildCount(); i++) {
            // The first slot whose text contains the start time is tapped, so "08:00" picks the
            // morning slot.
            if (texts(slots.getChildAt(i)).contains(start)) {
                slots.getChildAt(i).performClick();
                // The confirm screen is the activity the dates screen starts.
                return follow(dates);
            }
        }
        // If no slot matches, the test fails and names the time it looked for.
        throw new AssertionError("no slot at " + start);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Calendar.add carries over month and year ends, and MM and dd are zero-padded to match
        // stored order dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static Dialog timeDialog() {
        // Scans every dialog shown so far; a dismissed one stays in that list, so isShowing keeps
        // only an open slot dialog, and null means none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GuahaoDialogSelectTime && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
