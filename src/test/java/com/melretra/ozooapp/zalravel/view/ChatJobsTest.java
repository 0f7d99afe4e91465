/*
 * Drives a signed-in patient's group chat with doctor d002 through its input plugins, four custom
 * message cards and taps on stored messages. Each step is checked against the intents it starts,
 * the rows it renders and the IM client's message history. Both tests start from groupChat.
 * messages reads the conversation back oldest first, so last() and the row positions count from
 * the end of what the test just sent. tap finds a message by its encoded bytes and clicks the list
 * row at the same position.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.melretra.app.customimmsg.ChufangMessage;
import com.melretra.app.customimmsg.InvitConsultantMessage;
import com.melretra.app.map.SOSOLocationActivity;
import com.melretra.app.photo.PhotoActivity;
import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.view.qustion.QuestionPresecribeActivity;
import com.zalravel.patient.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat extras in a doctor's group chat: the input plugins, the custom messages and the taps on
 * messages. Pictures are real JPEG files, so graphics run natively.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest extends AppHost {

    /**
     * Conversation id for every IM lookup and send in this class: group g002 with a prefix, the
     * same group groupChat adds the phone to.
     */
    private static final String GROUP = "groupg002";

    @Test
    public void chatPluginsSendPicturesAndThePlaceAndOpenHeartAndBooking() throws Exception {
        Activity chat = groupChat("13800000000");

        // Counted before any plugin runs, so the waits below expect exactly one and then two new
        // messages in the history.
        int before = messages().size();
        File picture = picture("gallery.jpg");
        click(chat, "图片");
        // The gallery plugin must have asked for a result; handing back the real JPEG's file URI
        // acts as the user's pick.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Sending is not immediate, so the image message is waited for and then must be the newest
        // entry.
        waitUntil("the picked picture", () -> messages().size() == before + 1);
        assertTrue(last().getContent() instanceof ImageMessage);

        click(chat, "拍照");
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent names where the photo should land; the JPEG is copied there before
        // RESULT_OK comes back with no data, so the app finds a real file at that path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        copy(picture, new File(output.getPath()));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil("the photo", () -> messages().size() == before + 2);
        ImageMessage photo = (ImageMessage) last().getContent();
        // The sent image points at the EXTRA_OUTPUT path itself, so the app took its own file and
        // not any result data.
        assertEquals(output.getPath(), photo.getLocalUri().getPath());

        click(chat, "位置");
        Activity place = follow(chat);
        assertEquals(SOSOLocationActivity.class, place.getClass());
        assertTrue(texts(place).contains("广东省广州市越秀区"));
        place.findViewById(R.id.tv_send).performClick();
        settle(100);
        LocationMessage sent = (LocationMessage) last().getContent();
        assertEquals("广东省广州市越秀区", sent.getPoi());
        // Latitude is a double, so it is compared within 1e-6.
        assertEquals(23.129163, sent.getLat(), 1e-6);
        // The sender is the phone prefixed with u, the IM user this sign-in connects as.
        assertEquals("u13800000000", last().getSenderUserId());

        click(chat, "送心意");
        // These two plugins start plain activities, not for-result ones, and both pass the chat's
        // doctor d002, under the extra names id and doctorID.
        Intent heart = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddHeartActivity.class.getName(), heart.getComponent().getClassName());
        assertEquals("d002", heart.getStringExtra("id"));
        click(chat, "预约挂号");
        Intent booking = shadowOf(chat).getNextStartedActivity();
        assertEquals(DateSelectActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("d002", booking.getStringExtra("doctorID"));

        // Taps on a picture and on a place open their screens.
        tap(chat, photo);
        Activity viewer = follow(chat);
        assertEquals(PhotoActivity.class, viewer.getClass());
        // The viewer gets the photo's local URI as its photo extra.
        assertEquals(photo.getLocalUri(), viewer.getIntent().getParcelableExtra("photo"));
        tap(chat, sent);
        Activity shown = follow(chat);
        assertTrue(texts(shown).contains("广东省广州市越秀区"));
        // Tapping a stored place opens the same location screen but with the send button gone.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_send).getVisibility());
    }

    @Test
    public void eachCustomMessageShowsItsCardAndOpensItsScreen() {
        Activity chat = groupChat("13800000000");
        // The first two arguments come back as the RegNo and MecId extras on tap; the diagnosis
        // and date appear on the card's row.
        ChufangMessage prescription = new ChufangMessage("R0002", "1", "处方", "李素梅", "暑湿感冒", "2016.02.20");
        // A prescription card whose sender left out the doctor, diagnosis and number.
        ChufangMessage bare = new ChufangMessage("", "1", "处方", null, null, null);
        // This invitation names a doctor in its JSON payload; the empty-object one below names
        // none.
        InvitConsultantMessage invitation = new InvitConsultantMessage("{\"doctorID\":\"d001\"}".getBytes(StandardCharsets.UTF_8));
        InvitConsultantMessage plainInvitation = new InvitConsultantMessage("{}".getBytes(StandardCharsets.UTF_8));
        // All four are sent as the doctor's IM id dd002, so each row starts with the doctor's
        // name.
        sendAs("dd002", GROUP, prescription);
        sendAs("dd002", GROUP, bare);
        sendAs("dd002", GROUP, invitation);
        sendAs("dd002", GROUP, plainInvitation);
        settle(100);
        // The four cards are the last four messages in send order, so n - 4 is the full
        // prescription, n - 3 the bare one and n - 2 the invitation that names a doctor; the plain
        // invitation's row is not checked.
        int n = messages().size();
        assertEquals("李素梅 | 李素梅 | 诊断：暑湿感冒 | 2016.02.20 | 点击获取处方详情", row(chat, n - 4));
        // With the details missing, the card shows fixed wording where the diagnosis and date
        // would be.
        assertEquals("李素梅 | 医生已为您开具处方 | 请进入我的处方查看详情 | 点击获取处方详情", row(chat, n - 3));
        assertEquals("李素梅 | 【请预约门诊进一步咨询】", row(chat, n - 2));

        tap(chat, prescription);
        Activity recipe = follow(chat);
        assertEquals(QuestionPresecribeActivity.class, recipe.getClass());
        assertEquals("R0002", recipe.getIntent().getStringExtra("RegNo"));
        assertEquals("1", recipe.getIntent().getStringExtra("MecId"));
        // The diagnosis appears only after a wait, once the screen has loaded the prescription for
        // those ids.
        waitUntil("the prescription", () -> texts(recipe).contains("暑湿感冒"));

        tap(chat, bare);
        // A card with an empty number opens the list of all prescriptions instead of one.
        assertEquals(MyChufangActivity.class, follow(chat).getClass());

        tap(chat, invitation);
        Activity dates = follow(chat);
        assertEquals(DateSelectActivity.class, dates.getClass());
        // The invitation's own doctorID is used, not the chat's doctor d002.
        assertEquals("d001", dates.getIntent().getStringExtra("doctorID"));
        // An invitation that names no doctor is the chat doctor's.
        tap(chat, plainInvitation);
        // Read straight from the started intent, without following it.
        assertEquals("d002", shadowOf(chat).getNextStartedActivity().getStringExtra("doctorID"));
    }

    /** Signs in, lets the app connect to the chat, and opens the group chat of 李素梅 from my doctors. */
    private Activity groupChat(String phone) {
        // Membership is added before signing in, so the group is already in my doctors when its
        // first row is clicked.
        addGroupMember("g002", phone);
        MainActivity main = home(phone);
        myDoctors(main).getChildAt(0).performClick();
        Activity chat = follow(main);
        // The title row with the doctor's name and rank shows that the chat has loaded its group.
        waitUntil("the chat", () -> texts(chat).contains("李素梅 | 副主任医师"));
        return chat;
    }

    private static List<Message> messages() {
        // Integer.MAX_VALUE asks for the whole conversation.
        List<Message> list = new ArrayList<Message>(RongIMClient.getInstance()
                .getLatestMessages(Conversation.ConversationType.GROUP, GROUP, Integer.MAX_VALUE));
        // Reversed so that index 0 is the oldest and positions line up with the chat ListView
        // rows, which row and tap address by the same index.
        java.util.Collections.reverse(list);
        return list;
    }

    private static Message last() {
        // Queries the history twice, once for the size and once for the element.
        return messages().get(messages().size() - 1);
    }

    /** The texts of a chat row, built by the conversation's adapter. */
    private static String row(Activity chat, int position) {
        // Drops one trailing separator, so a row whose texts end "X | " compares as "X".
        return texts(row(find(chat.findViewById(R.id.conversation), ListView.class), position)).replaceAll(" \\| $", "");
    }

    /** Taps the chat row that shows this content (the same message as stored). */
    private static void tap(Activity chat, MessageContent content) {
        ListView list = find(chat.findViewById(R.id.conversation), ListView.class);
        List<Message> shown = messages();
        for (int i = 0; i < shown.size(); i++) {
            // Compares encoded bytes because the stored message holds a different object from the
            // one sent; the first match wins, so two identical contents always hit the earlier
            // row.
            if (java.util.Arrays.equals(shown.get(i).getContent().encode(), content.encode())) {
                // Passes i as both position and id, with the view built by row(list, i).
                list.performItemClick(row(list, i), i, i);
                return;
            }
        }
        throw new AssertionError("no such message");
    }

    private static void copy(File from, File to) throws Exception {
        // The app named only the file, so its parent directories are made first; REPLACE_EXISTING
        // overwrites anything already at that path.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
