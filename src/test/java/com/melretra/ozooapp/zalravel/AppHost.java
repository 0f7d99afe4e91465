package com.melretra.ozooapp.zalravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.DialogEditInfoActivity;
import com.melretra.ozooapp.zalravel.view.DoctorDetailActivity;
import com.zalravel.patient.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;
import server.Store;

/**
 * The host's part: runs the app's activities the way a phone would under Robolectric, against a
 * fresh backend stand-in on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        server.pointAppAtThis();
    }

    /** The screens this test opened. */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void stopServer() {
        // Leaves the app as the user would: the screens still open close, which ends the countdowns
        // they run, and the sleeps of the countdowns and delayed starts left are cut short. So the
        // requests, image loads and countdowns of this test end within it: one that posted later
        // would redraw this test's screens at the start of the next.
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        opened.clear();
        long end = System.currentTimeMillis() + 3000;
        do {
            settle(20);
        } while (workersRunning() && System.currentTimeMillis() < end);
        server.stop();
    }

    private static boolean workersRunning() {
        boolean running = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.TIMED_WAITING) {
                thread.interrupt();
                running = true;
            }
            if ((thread.getName().startsWith("Thread-") || thread.getName().startsWith("uil-pool"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                running = true;
            }
        }
        return running;
    }

    /** Stores an account of the stand-in as the logged-in user, as LoginActivity does. */
    protected void signIn(String phone) {
        UserUtils.SaveUser(new Gson().fromJson(Store.out(user(phone)), UserEntity.class), app());
    }

    /** The stand-in's account of a phone number, or null. */
    protected JsonObject user(String phone) {
        return server.store.find("users", "strloginname", phone);
    }

    /** Signs in, opens the main screen and waits for the hospitals, the chat connection and the splash to end. */
    protected MainActivity home(String phone) {
        signIn(phone);
        MainActivity.hospitals.clear();
        MainActivity main = launch(MainActivity.class);
        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
        waitUntil("the chat connection", () -> ("u" + phone).equals(RongIMClient.getInstance().getCurrentUserId()));
        advance(4000);
        settle(300);
        return main;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets queued work run: the main looper, services the app started, the request threads. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts, resumes and shows an activity, as the phone does for an intent. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /** The activity that the given one started last, opened the way the phone would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the picker (DialogEditInfoActivity) a screen opened with the choice tapped; gives the choices offered. */
    protected static String[] pick(Activity screen, String choice) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = launch(DialogEditInfoActivity.class, request.intent);
        click(picker, choice);
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return request.intent.getStringArrayExtra("type");
    }

    /** Opens the family list a screen started in select mode and taps its first member. */
    protected static void pickFirstFamilyMember(Activity screen) {
        Activity family = follow(screen);
        ListView list = (ListView) family.findViewById(R.id.lv_scroll_listview);
        waitUntil("the family list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        row(list, 0).findViewById(R.id.layout).performClick();
        assertTrue(family.isFinishing());
        settle(20);
    }

    /** The doctor page of a doctor, opened with the doctor as the doctor lists pass it on. */
    protected static Activity doctorPage(String doctorId) {
        DoctorEntity doctor = new Gson().fromJson(call("showDoctorInfo", "doctorid", doctorId).getAsJsonObject("data")
                .getAsJsonArray("showDoctorInfo").get(0), DoctorEntity.class);
        return launch(DoctorDetailActivity.class, new Intent(app(), DoctorDetailActivity.class).putExtra("doctor", doctor));
    }

    /** Taps a view of a screen (or of its main fragment) and lets the tap's work run. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            view = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_layout).getView().findViewById(id);
        }
        view.performClick();
        settle(20);
    }

    /** Searches a screen for a keyword with its search box and waits for its list to take the results. */
    protected static void searchFor(Activity screen, ListView results, String keyword) {
        Object before = results.getAdapter();
        type(screen, R.id.et_content, keyword);
        screen.findViewById(R.id.tv_search).performClick();
        waitUntil("the results for " + keyword, () -> results.getAdapter() != before);
    }

    /** Taps the view of a screen or a tree that shows this text, or its nearest parent that takes taps. */
    protected static void click(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), text);
    }

    protected static void click(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                View target = view;
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of a view of a screen, a dialog or a view tree. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown on an activity's screen, in view order. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView()).trim();
    }

    /** The texts a view and the views in it show, in view order, each followed by " | ". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The views of a type in a tree, in view order. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The first view of a type in a tree, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row of a list at a position, as the list's adapter builds it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row, of the lists laid out on a screen, that shows the text, or null. */
    protected static View row(Activity activity, String text) {
        settle(20);
        for (ListView list : all(activity.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The texts of all rows of a list. */
    protected static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    /** A row as the list lays it out on the screen. */
    protected static View shown(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** The view of a page of a pager of fragments. */
    protected static View tab(Activity activity, int pager, int page) {
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(pager)).getAdapter()).getItem(page).getView();
    }

    /** The view of a screen's fragment of a type. */
    protected static View fragment(Activity activity, Class<?> type) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    /** The doctor list of one tab of the doctor picker, once it shows doctors. */
    protected static ListView doctorList(Activity picker, Class<?> tab) {
        settle(100);
        ListView list = (ListView) fragment(picker, tab).findViewById(R.id.lv_find_docter);
        waitUntil("the doctors", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Opens the my-doctors tab of the main screen and gives its group list once loaded. */
    protected static ListView myDoctors(MainActivity main) {
        main.findViewById(R.id.layout_main_table_layout_two).performClick();
        settle(100);
        ListView list = (ListView) main.findViewById(R.id.lv_my_docter);
        waitUntil("the group list", () -> list.getAdapter() != null);
        settle(100);
        return list;
    }

    /** Calls an action of the stand-in as the app does; its reply. */
    protected static JsonObject call(String action, String... params) {
        StringBuilder url = new StringBuilder("http://api.example" + BackendServer.GUC + "?Action=" + action);
        try {
            for (int i = 0; i < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return JsonParser.parseString(fetch(url.toString())).getAsJsonObject();
    }

    /** The page the stand-in serves at an address. */
    protected static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the page the web screen loaded, as its browser would, and follows the page's own redirect. */
    protected static String browse(Activity web) {
        WebView view = (WebView) web.findViewById(R.id.webView);
        String page = fetch(shadowOf(view).getLastLoadedUrl());
        Matcher next = Pattern.compile("location.href='([^']+)'").matcher(page);
        if (next.find()) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next.group(1)));
        }
        return page;
    }

    /** A free question asked of the stand-in directly; its id. */
    protected static String askQuestion(String phone, String doctorId, String text) {
        return call("postDoctorComment", "mobile", phone, "doctorid", doctorId, "commentcontent", text)
                .getAsJsonObject("data").get("doctorCommentId").getAsString();
    }

    /** Adds a row to a table of the stand-in, from field names and values in turn. */
    protected void addRow(String table, String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        server.store.table(table).add(row);
    }

    /** Makes a patient a member of a doctor's group in the stand-in. */
    protected void addGroupMember(String group, String phone) {
        addRow("members", "groupid", group, "userid", "u" + phone, "loginname", phone,
                "username", Store.text(user(phone), "username"), "img", "", "is_doctor", "0");
    }

    /** Adds a family member to an account in the stand-in. */
    protected void addFamilyMember(String owner, String name, String sex, String idcard) {
        addRow("family", "loginname", owner, "username", name, "sex", sex, "idtype", "1", "idcard", idcard,
                "birthday", "2008-1-1", "age", "9", "mobile", owner, "address", "广州");
    }

    /** A JPEG picture in the app's cache. */
    protected static File picture(String name) {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Sends a group message as another chat user (a doctor's is "d" + login, e.g. "dd002"), then connects the app's user again. */
    protected static void sendAs(String userId, String group, MessageContent content) {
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

    private static void runStartedServices() {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            if (LocationService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
