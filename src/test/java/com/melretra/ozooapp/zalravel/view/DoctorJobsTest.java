/*
 * Exercises the doctor-finding screens reached from the home activity. These are keyword search,
 * liking and picking a doctor for a question, browsing by department and city, the consultation
 * and famous-doctor tabs, and the doctor's page with its sub-pages and follow toggle. Tests drive
 * views by id and check the shown texts together with records in server.store, which some tests
 * edit first to shape the data. Tests that expect a failed request set the http.proxyPort property
 * to 1; one then calls server.pointAppAtThis to carry on connected. list picks a tab's ListView
 * out of the pager.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.melretra.ozooapp.zalravel.view.main.GuShengYiXunActivity;
import com.zalravel.patient.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Doctors: search, browse by department and city, the doctor's page with following, and likes. */
public class DoctorJobsTest extends AppHost {

    @Test
    public void searchDoctorsByKeywordFromHome() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.layout_search_doctor).performClick();
        Activity search = follow(main);
        ListView list = (ListView) search.findViewById(R.id.lv_find_docter);

        // A one-character keyword returns exactly one row, whose text includes the department, the
        // hospital and 有号 for open slots.
        searchFor(search, list, "李");
        assertEquals(1, list.getAdapter().getCount());
        String row = texts(row(list, 0));
        assertTrue(row, row.contains("李素梅") && row.contains("妇科") && row.contains("明德中医") && row.contains("有号"));

        // A keyword nobody matches must leave the list empty, not keep the earlier result.
        searchFor(search, list, "没有这位医生");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void pickAndLikeADoctorWhenAskingAQuestion() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.lyt_main_fragment_add_question).performClick();
        // The add-question button opens a dialog first; its free-question option leads to the
        // question screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_question).performClick();
        AddQuestionActivity ask = (AddQuestionActivity) follow(main);
        ask.findViewById(R.id.tv_doctor).performClick();
        Activity search = follow(ask);
        ListView list = (ListView) search.findViewById(R.id.lv_find_docter);
        searchFor(search, list, "王建国");
        assertEquals(1, list.getAdapter().getCount());

        View row = row(list, 0);
        TextView like = (TextView) row.findViewById(R.id.tv_docter_add_good);
        // The row shows the doctor's like count, 30 before this tap.
        assertEquals("30", like.getText().toString());
        like.performClick();
        waitToast("点赞成功");
        // One laud record for d005 after the first like.
        assertEquals(1, server.store.findAll("lauds", "doctorid", "d005").size());
        // The row is fetched again because the list may have rebuilt it; the second like is
        // refused with a toast and the record count stays at one.
        row(list, 0).findViewById(R.id.tv_docter_add_good).performClick();
        waitToast("您已经点过赞了");
        assertEquals(1, server.store.findAll("lauds", "doctorid", "d005").size());

        // Tapping the row picks the doctor: the search screen finishes and the question screen
        // shows the chosen name.
        row(list, 0).performClick();
        settle(100);
        assertTrue(search.isFinishing());
        assertEquals("王建国", text(ask, R.id.tv_doctor));
    }

    @Test
    public void browseDoctorsByDepartmentAndCity() {
        MainActivity main = home("13800000000");
        main.findViewById(R.id.lyt_main_fragment_erke).performClick();
        Activity department = follow(main);
        assertEquals("妇科", text(department, R.id.tv_title));
        ListView doctors = (ListView) department.findViewById(R.id.lv_my_docter);
        // The adapter is set only once the doctors arrive, so null still means loading.
        waitUntil("the department's doctors", () -> doctors.getAdapter() != null);
        assertEquals(1, doctors.getAdapter().getCount());
        assertTrue(texts(row(doctors, 0)).contains("李素梅"));

        main.findViewById(R.id.ibtn_main_fragment_more_doctor).performClick();
        Activity grid = follow(main);
        // The department grid fills in later; any child means it has loaded.
        waitUntil("the departments", () -> ((ViewGroup) grid.findViewById(R.id.lyt_mingyi_huicui)).getChildCount() > 0);
        String cells = texts(grid);
        assertTrue(cells, cells.contains("中医内科") && cells.contains("妇科") && cells.contains("儿科") && cells.contains("针灸科"));
        click(grid, "中医内科");
        Activity internal = follow(grid);
        ListView list = (ListView) internal.findViewById(R.id.lv_my_docter);
        waitUntil("the doctors of 中医内科", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("张仲和"));

        // Keeps the current adapter so the wait below can tell when the city change installs a new
        // one.
        Object before = list.getAdapter();
        internal.findViewById(R.id.tv_select_city).performClick();
        // pick chooses a city in the list the city button opened; afterwards the button shows that
        // city and the list holds only its doctors.
        pick(internal, "上海");
        waitUntil("the doctors in 上海", () -> list.getAdapter() != before);
        assertEquals("上海", text(internal, R.id.tv_select_city));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("赵丽"));
    }

    @Test
    public void browseConsultationAndFamousDoctorsFromHome() {
        MainActivity main = home("13800000000");
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.layout_gusheng_yixun);
        waitUntil("the home doctor rows", () -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertTrue(texts(rows).contains("刘慧敏"));
        rows.getChildAt(0).findViewById(R.id.lyt_mingyi_huicui_detail).performClick();
        Activity detail = follow(main);
        // A home row opens the detail with IsFree set to 1.
        assertEquals("1", detail.getIntent().getStringExtra("IsFree"));
        waitUntil("the doctor detail", () -> texts(detail).contains("儿科"));

        main.findViewById(R.id.ibtn_main_fragment_more_news).performClick();
        GuShengYiXunActivity news = (GuShengYiXunActivity) follow(main);
        // Tab 0 holds consultation doctors and tab 1 famous doctors; each loads separately, so the
        // wait covers both adapters.
        ListView consult = list(news, 0);
        ListView famous = list(news, 1);
        waitUntil("both tabs", () -> consult.getAdapter() != null && famous.getAdapter() != null);
        assertEquals(1, consult.getAdapter().getCount());
        assertTrue(texts(row(consult, 0)).contains("刘慧敏"));
        // The famous tab lists 3 doctors before the city filter and 1 after choosing 北京.
        assertEquals(3, famous.getAdapter().getCount());
        assertTrue(texts(row(famous, 2)).contains("陈国华"));

        Object before = famous.getAdapter();
        news.findViewById(R.id.tv_select_city).performClick();
        pick(news, "北京");
        waitUntil("the famous doctors in 北京", () -> famous.getAdapter() != before);
        assertEquals(1, famous.getAdapter().getCount());
        assertTrue(texts(row(famous, 0)).contains("王建国"));
    }

    @Test
    public void cityPickerListsEachCityOnceAndAFailedListIsReported() {
        // Rebuilds the hospitals array with a copy of the second hospital, under mecid 9 and
        // another name, inserted right after it: A, B, C becomes A, B, B', C, so two hospitals
        // share a city.
        JsonArray hospitals = new JsonArray();
        for (JsonElement h : server.store.dataArray("hospitals")) {
            hospitals.add(h);
            // The size is exactly 2 only once, before the copy is added, so a single copy goes in.
            if (hospitals.size() == 2) {
                JsonObject third = h.getAsJsonObject().deepCopy();
                third.addProperty("mecid", "9");
                third.addProperty("mecnameAB", "白云门诊");
                hospitals.add(third);
            }
        }
        // Replaces the stored array before the app starts, so the city list is built from it.
        server.store.data.add("hospitals", hospitals);
        MainActivity main = home("13800000000");
        main.findViewById(R.id.ibtn_main_fragment_more_news).performClick();
        GuShengYiXunActivity news = (GuShengYiXunActivity) follow(main);
        ListView famous = list(news, 1);
        waitUntil("the famous doctors", () -> famous.getAdapter() != null);

        // Set only after the first load, so the pick below still lists cities and the request that
        // follows ends in the network-failure toast.
        System.setProperty("http.proxyPort", "1");
        news.findViewById(R.id.tv_select_city).performClick();
        String[] cities = pick(news, "北京");
        // Each city appears once, in first-seen order, although two hospitals share one.
        assertEquals(Arrays.asList("广州", "北京", "上海"), Arrays.asList(cities));
        waitToast("网络连接失败，请检查！");
    }

    @Test
    public void doctorDetailWithItsPagesAndFollowingJoinsTheGroup() {
        // Adds a copy of the seed gift, then fills the table's first row as a paid gift to d001
        // with a greeting, which the doctor's page shows.
        server.store.table("gifts").add(server.store.dataRows("gifts").get(0).deepCopy());
        JsonObject gift = server.store.table("gifts").get(0);
        for (String[] field : new String[][] {{"giforderid", "h1"}, {"strloginname", "13900000001"}, {"strdoctorid", "d001"},
                {"strgoodscount", "1"}, {"strgreetings", "谢谢张医生"}, {"_paid", "1"}}) {
            gift.addProperty(field[0], field[1]);
        }
        MainActivity main = home("13800000000");
        main.findViewById(R.id.layout_search_doctor).performClick();
        Activity search = follow(main);
        ListView found = (ListView) search.findViewById(R.id.lv_find_docter);
        searchFor(search, found, "张仲和");
        row(found, 0).performClick();
        Activity detail = follow(search);
        waitUntil("the doctor's page", () -> texts(detail).contains("广州明德中医院"));
        String page = texts(detail);
        // The giver's login 13900000001 shows as 139****0001, its middle four digits masked; the
        // question and notice texts come from other stored rows.
        for (String shown : new String[] {"张仲和", "主任医师", "中医内科", "图文咨询(30元)", "预约挂号(有号)", "【擅长】感冒咳嗽",
                "139****0001", "谢谢张医生", "最近饭后胃胀", "本周四上午门诊照常"}) {
            assertTrue(shown + " in " + page, page.contains(shown));
        }

        // Each sub-page is opened from the still-open detail and checked on the activity it
        // starts.
        detail.findViewById(R.id.lyt_expertise).performClick();
        assertTrue(texts(follow(detail)).contains("【简介】从事中医内科临床三十余年"));
        detail.findViewById(R.id.lyt_evaluate).performClick();
        Activity hearts = follow(detail);
        ListView heartList = (ListView) hearts.findViewById(R.id.lv_my_docter);
        waitUntil("the heart wall", () -> heartList.getAdapter() != null);
        assertTrue(texts(row(heartList, 0)).contains("谢谢张医生"));
        detail.findViewById(R.id.lyt_online_question).performClick();
        Activity questions = follow(detail);
        // Found by type anywhere in the window, not by id.
        ListView questionList = find(questions.getWindow().getDecorView(), ListView.class);
        waitUntil("the doctor's questions", () -> questionList.getAdapter() != null);
        assertTrue(texts(row(questionList, 0)).contains("139****0001 最近饭后胃胀"));

        // Following joins the doctor's group, leaving one follow record and a g001 membership for
        // this login.
        detail.findViewById(R.id.ibtn_docter_detail_add_focus).performClick();
        waitToast("加群成功！");
        assertEquals(1, server.store.findAll("follows", "loginname", "13800000000").size());
        assertEquals("g001", server.store.find("members", "loginname", "13800000000").get("groupid").getAsString());
        // The second tap below unfollows only after the screen's doctor entity has its focus flag
        // set to 1.
        waitUntil("the follow to show", () -> "1".equals(((DoctorDetailActivity) detail).Doctor.getStrIsfocus()));

        detail.findViewById(R.id.ibtn_docter_detail_add_focus).performClick();
        waitToast("退群成功！");
        assertEquals(0, server.store.findAll("follows", "loginname", "13800000000").size());
        // Unfollowing removes both the follow record and the membership.
        assertEquals(null, server.store.find("members", "loginname", "13800000000"));
    }

    @Test
    public void theDoctorsPageSharesOnlyWithItsDetailsAndFollowsAsTheUserWhoLoggedInFromIt() {
        // The port is set before the page opens, so its load fails and the page has only the
        // doctor id from the intent.
        System.setProperty("http.proxyPort", "1");
        DoctorEntity doctor = new DoctorEntity();
        doctor.setDoctorId("d001");
        Activity unreached = launch(DoctorDetailActivity.class, new Intent(app(), DoctorDetailActivity.class).putExtra("doctor", doctor));
        settle(200);
        unreached.findViewById(R.id.ibtn_share).performClick();
        // Sharing before any details have loaded starts no activity.
        assertEquals(null, shadowOf(unreached).getNextStartedActivity());
        // Reconnects the app for the rest of the test.
        server.pointAppAtThis();

        Activity detail = doctorPage("d001");
        waitUntil("the doctor's page", () -> texts(detail).contains("广州明德中医院"));
        // entityGroup is read by reflection; the follow tap waits until the page has loaded the
        // doctor's group.
        waitUntil("the doctor's group", () -> ReflectionHelpers.getField(detail, "entityGroup") != null);
        detail.findViewById(R.id.ibtn_docter_detail_add_focus).performClick();
        // With nobody signed in, following opens the login screen instead.
        assertEquals(LoginActivity.class, follow(detail).getClass());
        signIn("13800000000");
        // After signing in from there, the same page's follow tap goes through as that user.
        detail.findViewById(R.id.ibtn_docter_detail_add_focus).performClick();
        waitToast("加群成功！");
        assertEquals(1, server.store.findAll("follows", "loginname", "13800000000").size());
    }

    /** The doctor list of a tab of GuShengYiXunActivity. */
    private static ListView list(GuShengYiXunActivity activity, int tab) {
        // Looks up the list inside the pager's page at this index.
        return (ListView) tab(activity, R.id.pager_gusheng_yixun, tab).findViewById(R.id.lv_find_docter);
    }
}
