/*
 * Drives the patient app's account screens end to end under Robolectric, against a fake server
 * whose store the tests read and edit directly. Each test starts a screen, types into and taps its
 * views, and follows the activity it starts to reach the next screen. It then checks the UI and
 * often the records in server.store: users, codes, family, feedback and version. Tests poll with
 * waitUntil, waitToast or settle wherever a screen changes after a server reply rather than at
 * once. The private helpers at the end handle the recurring steps: code requests, the birthday
 * picker, the expected age, and hashing passwords the way the store keeps them.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.utils.DialogUpdata;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.Store;

/** Accounts, profile, family, wallet and settings, from their entries in the app. */
public class AccountJobsTest extends AppHost {

    @Test
    public void registerWithTheSmsCodeThenFillInTheProfile() {
        // With no one signed in, the my-information entry leads to the login screen, which links
        // to registration.
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.bt_main_menu_my_information);
        Activity login = follow(main);
        tap(login, R.id.tv_login_to_register);
        Activity register = follow(login);
        requestCode(register, "13700000071");
        // The code box stays empty after the request, so the code is read back from the store's
        // codes table by phone number.
        assertEquals("", text(register, R.id.et_auth));
        type(register, R.id.et_auth, Store.text(server.store.find("codes", "mobile", "13700000071"), "code"));
        type(register, R.id.et_password, "pass71");
        tap(register, R.id.tv_submit);
        // Success closes both the register screen and the login screen under it, and saves the
        // phone as the signed-in user.
        waitUntil("the register screen to close", register::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("13700000071", UserUtils.checkLogin(app()));
        // Passwords are kept as salted MD5, so the check goes through the md5 helper rather than
        // the plain text.
        assertEquals(md5("pass71"), Store.text(user("13700000071"), "_pass"));

        // The profile form is started by the register screen, so it is followed from there and not
        // from login.
        Activity profile = follow(register);
        waitUntil("the new user's profile", () -> "13700000071".equals(text(profile, R.id.tv_my_mobile)));
        type(profile, R.id.tv_my_name, "赵新");
        // birthday picks 20 May 1990; the store then holds the unpadded "1990-5-20" and an age
        // from bornOn20May, so the expected age moves with the day the test runs.
        birthday(profile, 1990);
        type(profile, R.id.tv_my_address, "广州市越秀区1号");
        type(profile, R.id.tv_my_card, "440101199005200071");
        tap(profile, R.id.tv_login_submit);
        waitUntil("the profile to be saved", profile::isFinishing);
        // Saving closes the old main screen and starts a fresh MainActivity whose header shows the
        // new name.
        assertTrue(main.isFinishing());
        Activity next = follow(profile);
        assertEquals(MainActivity.class, next.getClass());
        assertEquals("赵新", text(next, R.id.tv_main_nickname));
        assertEquals("440101199005200071", UserUtils.getIDcard(app()));
        JsonObject user = user("13700000071");
        assertEquals("赵新", Store.text(user, "username"));
        assertEquals("1990-5-20", Store.text(user, "birthday"));
        assertEquals(bornOn20May(1990), Store.text(user, "age"));
        assertEquals("440101199005200071", Store.text(user, "innumber"));
    }

    @Test
    public void registerThroughTheThreeStepScreen() {
        // One field takes the phone, then the code, then the password; the submit label changes at
        // each step and is the only sign of which step the screen is in.
        Activity register = launch(RegisterActivityXXX.class);
        type(register, R.id.et_register_concent, "13700000072");
        tap(register, R.id.tv_register_submit);
        waitToast("验证码已经发送，请注意查收！");
        assertEquals("设置密码", text(register, R.id.tv_register_submit));
        type(register, R.id.et_register_concent, Store.text(server.store.find("codes", "mobile", "13700000072"), "code"));
        tap(register, R.id.tv_register_submit);
        assertEquals("完成", text(register, R.id.tv_register_submit));
        type(register, R.id.et_register_concent, "pass0072");
        tap(register, R.id.tv_register_submit);
        waitToast("注册成功!");
        assertTrue(register.isFinishing());
        assertEquals(md5("pass0072"), Store.text(user("13700000072"), "_pass"));
    }

    @Test
    public void logInFromTheMenuSavesTheUserAndShowsTheName() {
        // Uses a phone and password already in the store; the header then shows that user's stored
        // name.
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.bt_main_menu_my_information);
        Activity login = follow(main);
        type(login, R.id.et_login_username, "13800000000");
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.tv_login_submit);
        waitUntil("the login to finish", login::isFinishing);

        assertEquals("13800000000", UserUtils.checkLogin(app()));
        Activity next = follow(login);
        assertEquals(MainActivity.class, next.getClass());
        assertEquals("王小明", text(next, R.id.tv_main_nickname));
    }

    @Test
    public void resetThePasswordWithACodeFromTheLoginScreen() {
        MainActivity main = launch(MainActivity.class);
        // When signed out, the settings entry also goes through login, and the reset screen is
        // opened from the login screen.
        tap(main, R.id.bt_main_menu_setting);
        Activity login = follow(main);
        tap(login, R.id.tv_login_reset_password);
        Activity reset = follow(login);
        requestCode(reset, "13900000001");
        JsonObject code = server.store.find("codes", "mobile", "13900000001");
        // The store marks a code sent from the reset screen with type "3".
        assertEquals("3", Store.text(code, "type"));
        type(reset, R.id.et_auth, Store.text(code, "code"));
        type(reset, R.id.et_password, "new-secret");
        type(reset, R.id.et_password_2, "new-secret");
        tap(reset, R.id.tv_submit);
        waitToast("修改成功!");
        assertTrue(reset.isFinishing());
        assertEquals(md5("new-secret"), Store.text(user("13900000001"), "_pass"));
    }

    @Test
    public void logOutFromTheSettings() {
        MainActivity main = home("13800000000");
        tap(main, R.id.bt_main_menu_setting);
        Activity setting = follow(main);
        tap(setting, R.id.bt_exit_user);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出当前账号吗！", text(confirm, R.id.tv_message));
        // Exiting needs the confirm dialog's OK; the settle gives both screens time to finish,
        // after which no user is saved and login is the next screen.
        confirm.findViewById(R.id.tv_ok).performClick();
        settle(50);

        assertNull(UserUtils.checkLogin(app()));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class, follow(setting).getClass());
    }

    @Test
    public void editTheOwnProfileAndPictureFromTheMenu() {
        MainActivity main = home("13900000001");
        // Card-type names come from a list that loads separately, so the test waits for it before
        // the profile can show 身份证.
        waitForIdTypes();
        tap(main, R.id.bt_main_menu_my_information);
        Activity profile = follow(main);
        waitUntil("the profile", () -> "陈美玲".equals(text(profile, R.id.tv_my_name)));
        assertEquals("女", text(profile, R.id.tv_my_sex));
        assertEquals("身份证", text(profile, R.id.tv_my_card_type));

        type(profile, R.id.tv_my_name, "陈美兰");
        tap(profile, R.id.layout_sex);
        // pick chooses an entry by its text in the chooser the row opens.
        pick(profile, "男");
        tap(profile, R.id.layout_card_type);
        pick(profile, "护照");
        type(profile, R.id.tv_my_card, "E12345678");
        // The picture goes through a gallery pick and then a crop; each started-for-result intent
        // is answered by hand, the crop result carrying a 150×150 bitmap in "data".
        tap(profile, R.id.iv_my_head);
        pick(profile, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        tap(profile, R.id.tv_my_save);
        waitUntil("the profile to be saved", profile::isFinishing);

        JsonObject user = user("13900000001");
        assertEquals("陈美兰", Store.text(user, "username"));
        // The form sends 男 as "1" and 护照 as "2".
        assertEquals("1", Store.text(user, "strsex"));
        assertEquals("2", Store.text(user, "idtype"));
        assertEquals("E12345678", Store.text(user, "innumber"));
        String head = Store.text(user, "headimg");
        // headimg is a path whose last segment is the key of the uploaded bytes in
        // server.store.files; those bytes must not be empty.
        assertTrue(server.store.files.get(head.substring(head.lastIndexOf('/') + 1)).length > 0);
        // The main screen started earlier refreshes its header from the saved profile, and the
        // saved head path matches the one on the server.
        waitUntil("the menu header to show the new name", () -> "陈美兰".equals(text(main, R.id.tv_main_nickname)));
        assertEquals(head, UserUtils.getheadimg(app()));
    }

    @Test
    public void addAFamilyMemberThenUpdateIt() {
        MainActivity main = home("13800000000");
        waitForIdTypes();
        tap(main, R.id.bt_main_menu_family);
        // open builds FamilyActivity from the exact intent main started, as a controller, so the
        // test can later move it through pause, stop and restart.
        ActivityController<FamilyActivity> family = open(main, FamilyActivity.class);
        ListView list = family.get().findViewById(R.id.lv_scroll_listview);
        waitUntil("the family list", () -> list.getAdapter() != null);
        // The seeded user starts with no family members.
        assertEquals(0, list.getAdapter().getCount());

        tap(family.get(), R.id.tv_add);
        // The family screen is paused and stopped while the add form is on top and restarted
        // afterwards; the list shows the new member only after that return.
        family.pause().stop();
        Activity add = follow(family.get());
        type(add, R.id.tv_my_name, "王小红");
        tap(add, R.id.layout_sex);
        pick(add, "女");
        // Born 20 May 2010, so the row's age must equal bornOn20May(2010).
        birthday(add, 2010);
        tap(add, R.id.layout_card_type);
        pick(add, "护照");
        type(add, R.id.tv_my_card_num, "P7001");
        type(add, R.id.tv_my_mobile, "13800000099");
        type(add, R.id.tv_my_address, "广州市天河区体育西路1号");
        tap(add, R.id.tv_login_submit);
        waitUntil("the member to be added", add::isFinishing);
        family.restart().start().resume();
        waitUntil("the new member in the list", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王小红", text(row, R.id.tv_name));
        assertEquals("女", text(row, R.id.tv_sex));
        assertEquals(bornOn20May(2010), text(row, R.id.tv_age));

        // Tapping the row's layout opens the edit form with the member's sex and card type already
        // filled in.
        row.findViewById(R.id.layout).performClick();
        Activity edit = follow(family.get());
        assertEquals("女", text(edit, R.id.tv_my_sex));
        assertEquals("护照", text(edit, R.id.tv_my_card_type));
        type(edit, R.id.tv_my_address, "广州市海珠区2号");
        tap(edit, R.id.tv_login_submit);
        waitToast("更新家人资料成功！");
        JsonObject member = server.store.find("family", "idcard", "P7001");
        assertEquals("广州市海珠区2号", Store.text(member, "address"));
        // In the family table 女 is stored as "2" and idtype "2" is 护照; loginname links the member
        // to the user who added it.
        assertEquals("2", Store.text(member, "sex"));
        assertEquals("2", Store.text(member, "idtype"));
        assertEquals("13800000000", Store.text(member, "loginname"));
    }

    @Test
    public void aFamilyMemberPickedForAQuestionOrABookingFillsTheWaitingScreen() {
        // Seeds a member for the user; a third argument of "1" shows as 男, and the id number shows
        // with card type 身份证.
        addFamilyMember("13800000000", "王小军", "1", "440101200801010033");
        home("13800000000");
        waitForIdTypes();

        Activity question = launch(AddQuestionActivity.class);
        tap(question, R.id.tv_patient);
        pickFirstFamilyMember(question);
        assertEquals("王小军", text(question, R.id.tv_patient));

        DoctorEntity doctor = new DoctorEntity();
        doctor.setDoctorId("d001");
        doctor.setDoctorName("刘慧敏");
        DoctorDateTimeEntity time = new DoctorDateTimeEntity();
        time.setOrderingdate("2030-01-02");
        time.setTime("上午");
        // The booking confirm screen is launched directly, with a doctor, a time and IsFree as
        // extras.
        Intent intent = new Intent(app(), GuahaoAffirmActivity.class).putExtra("doctor", doctor)
                .putExtra("doctor_time", time).putExtra("IsFree", "1");
        Activity booking = launch(GuahaoAffirmActivity.class, intent);
        // Before a pick it shows the signed-in user; picking the member replaces the name, sex, id
        // number and card type.
        assertEquals("王小明", text(booking, R.id.tv_affirm_name));
        tap(booking, R.id.select_user_family_member);
        pickFirstFamilyMember(booking);
        assertEquals("王小军", text(booking, R.id.tv_affirm_name));
        assertEquals("男", text(booking, R.id.tv_affirm_sex));
        assertEquals("440101200801010033", text(booking, R.id.tv_card));
        assertEquals("身份证", text(booking, R.id.tv_card_type));
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() {
        // The balance is put on the stored user before signing in; the wallet shows it prefixed
        // with ￥, while UserUtils keeps the bare number.
        user("13800000000").addProperty("strwalletmoney", "86.50");
        MainActivity main = home("13800000000");
        tap(main, R.id.bt_main_menu_health);
        Activity wallet = follow(main);
        waitUntil("the balance", () -> "￥86.50".equals(text(wallet, R.id.tv_wallet)));
        assertEquals("86.50", UserUtils.getMoney(app()));
    }

    @Test
    public void sendFeedbackFromTheSettings() {
        MainActivity main = home("13800000000");
        tap(main, R.id.bt_main_menu_setting);
        Activity setting = follow(main);
        tap(setting, R.id.bt_setting_feedback);
        Activity feedback = follow(setting);
        tap(feedback, R.id.tv_feedback_submit);
        // The empty-content check toasts at once, so the toast is read straight away rather than
        // waited for.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "挂号页面希望能显示医生简介");
        tap(feedback, R.id.tv_feedback_submit);
        waitToast("发布成功！");
        assertTrue(feedback.isFinishing());
        // The feedback record is found by the sender's phone.
        JsonObject sent = server.store.find("feedback", "loginname", "13800000000");
        assertEquals("挂号页面希望能显示医生简介", Store.text(sent, "feedback"));
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity main = home("13800000000");
        tap(main, R.id.bt_main_menu_setting);
        Activity setting = follow(main);
        tap(setting, R.id.bt_setting_about);
        assertEquals("版本:1.0", text(follow(setting), R.id.tv_version_code));
    }

    @Test
    public void shareTheAppBySms() {
        MainActivity main = home("13800000000");
        tap(main, R.id.bt_main_menu_share);
        Activity share = follow(main);
        tap(share, R.id.layout_message);
        // The SMS entry starts an ACTION_SENDTO to the bare "sms:" URI, with the message in
        // sms_body.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals("好中医  http://eqxiu.com/s/z7wHTflz", sms.getStringExtra("sms_body"));
        ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click on the root of the content view closes the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void theMainScreenOffersAnUpdateOnlyWhenTheServerVersionIsNewer() {
        launch(MainActivity.class);
        // Waiting for the hospital list plus 300 ms more leaves room for the version check; with
        // the store's default version no DialogUpdata appears.
        waitUntil("the hospital list", () -> !MainActivity.hospitals.isEmpty());
        settle(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogUpdata);

        JsonObject version = server.store.data.getAsJsonObject("version");
        // Raising versionid to 2 with updatestatus "T" makes the next launch show the dialog with
        // its cancel button hidden.
        version.addProperty("versionid", 2);
        version.addProperty("strversionname", "1.1");
        version.addProperty("updatestatus", "T");
        launch(MainActivity.class);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdata);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", text(update, R.id.tv_version));
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        update.findViewById(R.id.tv_ok).performClick();
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Store.text(version, "returnurl"), download.getDataString());
        // OK opens the download URL in a viewer, and the dialog stays open afterwards.
        assertTrue(update.isShowing());
    }

    @Test
    public void anAgeCountsThisYearsBirthdayOnlyOnceItHasCome() {
        // Tomorrow's date thirty years back is a birthday not yet reached this year, so both forms
        // must show 29, not 30.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        home("13800000000");
        Activity profile = launch(EditUserInfoActivity.class);
        waitUntil("the profile", () -> "13800000000".equals(text(profile, R.id.tv_my_mobile)));
        assertEquals("29", ageBornOn(profile, tomorrow, 30));
        // The family form is checked with the same date and must give the same age.
        assertEquals("29", ageBornOn(launch(EditUserFamilyInfoActivity.class), tomorrow, 30));
    }

    @Test
    public void registerRefusesMissingInputATakenNumberAndAWrongCode() {
        Activity register = launch(RegisterActivity.class);
        // Missing-field checks toast at once; the taken-number check needs a server reply, hence
        // waitToast.
        tap(register, R.id.tv_get_auth);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_username, "13800000000");
        tap(register, R.id.tv_get_auth);
        waitToast("该手机号已注册");

        requestCode(register, "13700000073");
        tap(register, R.id.tv_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "pass73");
        type(register, R.id.et_auth, "");
        tap(register, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = Store.text(server.store.find("codes", "mobile", "13700000073"), "code");
        // Types a code certain to differ from the one the store holds.
        type(register, R.id.et_auth, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.tv_submit);
        waitToast("验证码错误");
        assertNull(user("13700000073"));
        assertFalse(register.isFinishing());

        type(register, R.id.et_auth, code);
        // The right code typed with a different phone is still refused, so a code only counts for
        // the number it was sent to.
        type(register, R.id.et_username, "13700000074");
        tap(register, R.id.tv_submit);
        waitToast("验证码错误");
        assertNull(user("13700000073"));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() {
        Activity login = launch(LoginActivity.class);
        tap(login, R.id.tv_login_submit);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_username, "13800000000");
        tap(login, R.id.tv_login_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "654321");
        tap(login, R.id.tv_login_submit);
        waitToast("用户名或密码错误");
        assertNull(UserUtils.checkLogin(app()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetRefusesAnUnknownNumberUnequalPasswordsAndAWrongCode() {
        Activity reset = launch(ResetPwdActivity.class);
        type(reset, R.id.et_username, "13700000074");
        tap(reset, R.id.tv_get_auth);
        waitToast("该手机号尚未注册");

        requestCode(reset, "13800000000");
        // With a wrong code and two different passwords, the mismatch is reported first; the code
        // is checked only once both passwords agree.
        type(reset, R.id.et_auth, "12");
        type(reset, R.id.et_password, "first");
        type(reset, R.id.et_password_2, "second");
        tap(reset, R.id.tv_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password_2, "first");
        tap(reset, R.id.tv_submit);
        waitToast("验证码错误");
        // The stored hash is still the one for the seeded password.
        assertEquals(md5("123456"), Store.text(user("13800000000"), "_pass"));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void profileAndFamilyFormsStopAtTheFirstEmptyField() {
        signIn("13800000000");
        Activity profile = launch(EditUserInfoActivity.class);
        waitUntil("the profile", () -> "王小明".equals(text(profile, R.id.tv_my_name)));
        // The name is checked before the address, and each save stops at the first blank field.
        type(profile, R.id.tv_my_name, "");
        tap(profile, R.id.tv_my_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.tv_my_name, "王小明");
        type(profile, R.id.tv_my_address, "");
        tap(profile, R.id.tv_my_save);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());

        Activity add = launch(EditUserFamilyInfoActivity.class);
        type(add, R.id.tv_my_name, "王小红");
        tap(add, R.id.tv_login_submit);
        // On the family form sex is checked before the id number; setting a birthday alone still
        // leaves the id number missing.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.layout_sex);
        pick(add, "女");
        birthday(add, 2012);
        tap(add, R.id.tv_login_submit);
        assertEquals("请输入证件号", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server's family table.
        assertTrue(server.store.table("family").isEmpty());
    }

    // -- helpers

    /** Asks a screen for an SMS code to a phone and waits for it to be sent. */
    private static void requestCode(Activity screen, String phone) {
        type(screen, R.id.et_username, phone);
        tap(screen, R.id.tv_get_auth);
        // The toast is the sign the code was sent; the code itself is then in the store.
        waitToast("验证码已经发送，请注意查收！");
    }

    private static void waitForIdTypes() {
        // Polls until id type "1" resolves to 身份证, which means the id-type list has loaded.
        waitUntil("the id types", () -> "身份证".equals(ZalraVelUtils.getIdTypeNameByVaue("1")));
    }

    /** Taps the birthday row and sets 20 May of the year in the date picker. */
    private static void birthday(Activity screen, int year) {
        tap(screen, R.id.layout_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 4 is May.
        picker.updateDate(year, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short settle lets the form show the chosen date and age before the caller reads
        // them.
        settle(20);
    }

    /** Picks a birthday the years before the day in a form's date picker; the age the form shows. */
    private static String ageBornOn(Activity form, Calendar day, int years) {
        tap(form, R.id.layout_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePicker months are both zero-based, so the fields pass straight through;
        // with day set to tomorrow and years at 30, this picks tomorrow's date thirty years back.
        picker.updateDate(day.get(Calendar.YEAR) - years, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(20);
        return text(form, R.id.tv_my_age);
    }

    /** The age today of someone born on 20 May of the year. */
    private static String bornOn20May(int year) {
        Calendar now = Calendar.getInstance();
        // before is true from January through 19 May, while the birthday is still ahead this year.
        // Example: in year Y on 19 May, born 20 May 1990 gives Y − 1990 − 1; from 20 May on it
        // gives Y − 1990.
        boolean before = now.get(Calendar.MONTH) < 4 || (now.get(Calendar.MONTH) == 4 && now.get(Calendar.DAY_OF_MONTH) < 20);
        return String.valueOf(now.get(Calendar.YEAR) - year - (before ? 1 : 0));
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started anything other than the expected class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume; the returned controller lets the test drive the
        // rest of the lifecycle.
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String md5(String password) {
        try {
            // The same salted MD5 the store keeps in _pass: a fixed prefix followed by the
            // password.
            return Helper.getMD5("PASSWORD_SALT" + password);
        } catch (Exception e) {
            // Helper.getMD5 can throw a checked exception; wrapping it fails the test instead of
            // making every caller declare it.
            throw new AssertionError(e);
        }
    }
}
