package com.melretra.ozooapp.zalravel.view.qustion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.view.DoctorDetailActivity;
import com.melretra.ozooapp.zalravel.view.QuestionSuccessActivity;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import server.Store;

/** Questions: asking (free and paid), the list of one's questions, a question's chat and its end. */
public class QuestionJobsTest extends AppHost {

    private static final String ME = "13800000000";

    @Test
    public void askAFreeQuestionToAChosenDoctor() {
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_add_question);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_question).performClick();
        Activity ask = follow(main);
        assertEquals(AddQuestionActivity.class, ask.getClass());
        assertTrue(texts(ask).contains("王小明"));

        tap(ask, R.id.tv_doctor);
        Activity search = follow(ask);
        ((EditText) search.findViewById(R.id.et_content)).setText("李素梅");
        tap(search, R.id.tv_search);
        ListView doctors = (ListView) search.findViewById(R.id.lv_find_docter);
        waitUntil("the doctor found", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1);
        row(doctors, 0).performClick();
        settle(50);
        assertTrue(texts(ask).contains("李素梅"));

        ((EditText) ask.findViewById(R.id.et_content)).setText("夜里咳嗽三天，有白痰");
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        JsonObject asked = server.store.find("questions", "strcommentcontent", "夜里咳嗽三天，有白痰");
        assertEquals("d002", Store.text(asked, "strdoctorid"));
        assertEquals(ME, Store.text(asked, "strmobile"));
        assertEquals("0 0", Store.text(asked, "strcommentstatus") + " " + Store.text(asked, "strconsultprice"));

        Activity done = follow(ask);
        assertEquals(QuestionSuccessActivity.class, done.getClass());
        tap(done, R.id.tv_jump);
        Activity detail = follow(done);
        waitUntil("the doctor's header", () -> texts(detail).contains("李素梅"));
    }

    /** The paid consult stays unpaid and out of the lists until the pay page takes the money. */
    @Test
    public void askAPaidQuestionFromTheDoctorPageAndPayForIt() {
        call("addServiceName", "loginname", ME, "username", "王小红", "sex", "女", "age", "8", "idcard", "440101201501010021");
        signIn(ME);
        Activity page = launch(DoctorDetailActivity.class, new Intent(app(), DoctorDetailActivity.class).putExtra("doctor", doctor("d001")));
        waitUntil("the consult price", () -> texts(page).contains("图文咨询(30元)"));
        tap(page, R.id.tv_consultant);
        Activity ask = follow(page);
        assertTrue(texts(ask).contains("张仲和"));
        assertTrue(texts(ask).contains("￥30元"));
        tap(ask, R.id.tv_patient);
        Activity family = follow(ask);
        ListView members = (ListView) family.findViewById(R.id.lv_scroll_listview);
        waitUntil("the family", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        row(members, 0).findViewById(R.id.layout).performClick();
        settle(20);
        assertTrue(texts(ask).contains("王小红"));
        ((EditText) ask.findViewById(R.id.et_content)).setText("舌苔厚腻，口苦");
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        JsonObject asked = server.store.find("questions", "strcommentcontent", "舌苔厚腻，口苦");
        assertEquals("王小红 2 8", Store.text(asked, "strusername") + " " + Store.text(asked, "strsex") + " " + Store.text(asked, "strage"));

        Activity pay = follow(ask);
        assertEquals(PublicPayActivity.class, pay.getClass());
        waitUntil("the doctor on the pay page", () -> texts(pay).contains("张仲和"));
        assertTrue(texts(pay).contains("图文咨询"));
        assertTrue(texts(pay).contains("支付(30元)"));
        tap(pay, R.id.tv_submit);
        Activity web = follow(pay);
        assertTrue(browse(web).contains("支付未完成"));
        assertFalse(web.isFinishing());
        assertEquals("0", Store.text(asked, "_paid"));
        assertFalse(call("getCommentOfUser", "loginname", ME).toString().contains("舌苔厚腻"));

        server.store.billing = (type, id, amount) -> type.equals("004") && id.equals(Store.text(asked, "strdcid")) && amount.equals("30");
        tap(pay, R.id.tv_submit);
        Activity paid = follow(pay);
        assertTrue(browse(paid).contains("支付成功"));
        assertTrue(paid.isFinishing());
        shadowOf(pay).receiveResult(paid.getIntent(), shadowOf(paid).getResultCode(), null);
        assertEquals("1", Store.text(asked, "_paid"));
        Activity mine = follow(pay);
        assertEquals(MyQuestionActivity.class, mine.getClass());
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("the paid question in the list", () -> list.getAdapter() != null && texts(mine).contains("舌苔厚腻，口苦"));
        assertTrue(texts(mine).contains("￥：30元"));
    }

    @Test
    public void listSearchAndDeleteMyQuestions() {
        String cough = ask(ME, "d001", "咳嗽两周不好");
        ask(ME, "d004", "膝盖酸痛");
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my questions", () -> list.getAdapter() != null && texts(mine).contains("膝盖酸痛"));
        assertTrue(texts(mine).contains("咳嗽两周不好"));
        assertTrue(texts(mine).contains("张仲和"));
        assertTrue(texts(mine).contains("刘慧敏"));

        ((EditText) mine.findViewById(R.id.et_content)).setText("咳嗽");
        tap(mine, R.id.tv_search);
        waitUntil("the search", () -> !texts(mine).contains("膝盖酸痛"));
        assertTrue(texts(mine).contains("咳嗽两周不好"));

        shown(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("the list without it", () -> !texts(mine).contains("咳嗽两周不好"));
        assertTrue(texts(mine).contains("膝盖酸痛"));
        assertTrue(server.store.find("questions", "strdcid", cough).has("_deleted"));
    }

    @Test
    public void chatWithTheDoctorThenKeepAndCloseTheQuestion() {
        String dcid = ask(ME, "d001", "手脚冰凉怎么调理");
        MainActivity main = home(ME);
        tap(main, R.id.lyt_main_fragment_my_questions);
        Activity mine = follow(main);
        ListView list = (ListView) mine.findViewById(R.id.lv_scroll_listview);
        waitUntil("my question", () -> list.getAdapter() != null && texts(mine).contains("手脚冰凉怎么调理"));
        row(list, 0).performClick();
        Activity detail = follow(mine);
        waitUntil("the doctor's header", () -> texts(detail).contains("张仲和"));

        View chat = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        find(chat, EditText.class).setText("平时怕冷，晚上睡不暖");
        find(chat, Button.class).performClick();
        settle(50);
        assertTrue(texts(detail).contains("平时怕冷，晚上睡不暖"));
        connect("d001");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, dcid, TextMessage.obtain("可用艾叶泡脚"));
        connect(ME);
        settle(50);
        assertTrue(texts(detail).contains("可用艾叶泡脚"));

        tap(detail, R.id.ibtn_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_prescribe).performClick();
        waitUntil("the favourite", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dcid, Store.text(server.store.find("favourites", "loginname", ME), "collectid"));

        tap(detail, R.id.ibtn_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_question_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_close).performClick();
        waitUntil("the end banner", () -> texts(detail).contains("问题已结束"));
        assertEquals("1", Store.text(server.store.find("questions", "strdcid", dcid), "strcommentstatus"));

        tap(detail, R.id.ibtn_back);
        assertTrue(detail.isFinishing());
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
        int before = server.store.table("questions").size();
        tap(ask, R.id.tv_submit);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("头晕乏力，没选医生");
        tap(ask, R.id.tv_album);
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture()));
        tap(ask, R.id.tv_submit);
        waitUntil("the question to be sent", ask::isFinishing);
        assertEquals(before + 1, server.store.table("questions").size());

        Activity done = follow(ask);
        tap(done, R.id.tv_jump);
        Activity waiting = follow(done);
        waitUntil("the question's first message", () -> texts(waiting).contains("头晕乏力，没选医生"));
        assertTrue(texts(waiting).contains("问题待分配"));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_message_right_picture).getVisibility());
        assertEquals(1, server.store.files.size());
        assertEquals(View.GONE, waiting.findViewById(R.id.ibtn_more).getVisibility());

        signIn("13900000001");
        Activity her = launch(MyQuestionActivity.class);
        ListView list = (ListView) her.findViewById(R.id.lv_scroll_listview);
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
        ask(ME, "d005", "失眠多梦，容易惊醒");
        signIn("13900000001");
        Activity page = launch(DoctorDetailActivity.class, new Intent(app(), DoctorDetailActivity.class).putExtra("doctor", doctor("d005")));
        waitUntil("the doctor page", () -> texts(page).contains("王建国"));
        tap(page, R.id.lyt_online_question);
        Activity online = follow(page);
        waitUntil("the questions", () -> texts(online).contains("138****0000 失眠多梦，容易惊醒"));
        ListView list = find(online.getWindow().getDecorView(), ListView.class);
        row(list, 0).performClick();
        Activity detail = follow(online);
        waitUntil("the doctor's header", () -> texts(detail).contains("王建国"));
        assertEquals(View.GONE, detail.findViewById(R.id.ibtn_more).getVisibility());
    }

    /** Signs in and opens the main screen, which loads the hospitals, gifts and the chat token. */
    private MainActivity home(String phone) {
        signIn(phone);
        MainActivity main = launch(MainActivity.class);
        waitUntil("the chat connection", () -> phone.equals(RongIMClient.getInstance().getCurrentUserId()));
        waitUntil("the hospitals", () -> !MainActivity.hospitals.isEmpty() && !MainActivity.heartlist.isEmpty());
        return main;
    }

    /** A photo in the album. */
    private static Uri picture() {
        File file = new File(app().getCacheDir(), "tongue.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** The doctor as the doctor lists pass it on. */
    private static DoctorEntity doctor(String id) {
        return new Gson().fromJson(call("showDoctorInfo", "doctorid", id).getAsJsonObject("data").getAsJsonArray("showDoctorInfo").get(0),
                DoctorEntity.class);
    }

    /** A free question asked of the stand-in directly; its id. */
    private String ask(String phone, String doctorId, String text) {
        return call("postDoctorComment", "mobile", phone, "doctorid", doctorId, "commentcontent", text)
                .getAsJsonObject("data").get("doctorCommentId").getAsString();
    }

    private static JsonObject call(String action, String... params) {
        StringBuilder url = new StringBuilder("http://api.example/webservice/GetUserClientAppWebServiceV1.4.2.php?Action=" + action);
        try {
            for (int i = 0; i < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            return JsonParser.parseString(fetch(url.toString())).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the page the web screen loaded, as its browser would, and follows the page's own redirect. */
    private static String browse(Activity web) {
        WebView view = (WebView) web.findViewById(R.id.webView);
        String page = fetch(shadowOf(view).getLastLoadedUrl());
        Matcher next = Pattern.compile("location.href='([^']+)'").matcher(page);
        if (next.find()) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next.group(1));
        }
        return page;
    }

    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void connect(String user) {
        RongIMClient.connect("rong-" + Base64.getUrlEncoder().withoutPadding().encodeToString(user.getBytes(StandardCharsets.UTF_8)),
                new RongIMClient.ConnectCallback() {
                    public void onTokenIncorrect() {
                    }

                    public void onSuccess(String id) {
                    }

                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            view = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_layout).getView().findViewById(id);
        }
        view.performClick();
        settle(20);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A row as the list lays it out. */
    private static View shown(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
