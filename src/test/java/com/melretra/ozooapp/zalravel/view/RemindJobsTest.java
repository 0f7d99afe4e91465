/*
 * Checks the reminders screen with one seeded notice beside the server's tip, and the weather
 * calendar fed by a server reply. The first test follows each row's dialog to the alarm-clock
 * intent it starts and then opens the add form. The second passes the raw JSON of a showWeather
 * call to the calendar as an extra.
 */
package com.melretra.ozooapp.zalravel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.ListView;

import com.melretra.ozooapp.zalravel.AppHost;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reminders: the list, the alarm of a reminder, adding one, and the weather calendar. */
public class RemindJobsTest extends AppHost {

    @Test
    public void aRemindersAlarmGoesToTheAlarmClock() {
        signIn("13800000000");
        // The message carries its text and a time split by a bar: "服用板蓝根颗粒|08:30" becomes the
        // alarm message with hour 8 and minute 30.
        addRow("notices", "_loginname", "13800000000", "mid", "n-remind", "createtime", "2099-01-01 00:00:00", "message", "服用板蓝根颗粒|08:30");
        RemindActivity remind = launch(RemindActivity.class);
        ListView list = (ListView) remind.findViewById(R.id.lv_scroll_listview);
        waitUntil("the reminders", () -> list.getAdapter() != null);
        // A short settle after the adapter appears lets both rows arrive before they are counted:
        // the notice and the season tip.
        settle(100);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(remind).contains("服用板蓝根颗粒 | 春季早晚温差大，注意适时增减衣物"));

        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's alarm button closes the dialog and starts a set-alarm intent, which is read
        // off the activity's started queue.
        dialog.findViewById(R.id.tv_naoling).performClick();
        assertFalse(dialog.isShowing());
        Intent alarm = shadowOf(remind).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals("服用板蓝根颗粒", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        assertEquals(8, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));

        // A tip without a time gives the alarm clock only its text.
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_naoling).performClick();
        // The tip row has no time part, so its intent carries the message but no hour extra.
        alarm = shadowOf(remind).getNextStartedActivity();
        assertEquals("春季早晚温差大，注意适时增减衣物", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        assertFalse(alarm.hasExtra(AlarmClock.EXTRA_HOUR));

        // Adding a reminder opens its form, whose save does nothing yet.
        remind.findViewById(R.id.tv_add).performClick();
        Activity add = follow(remind);
        assertEquals(AddRemindActivity.class, add.getClass());
        add.findViewById(R.id.tv_submit).performClick();
        assertFalse(add.isFinishing());
        add.findViewById(R.id.ibtn_back).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void theCalendarShowsTheWeatherItIsGiven() {
        // The whole JSON reply for one city and one day is handed to the calendar unchanged.
        String json = call("showWeather", "cityname", "广州", "day", "2016-03-08").toString();
        Activity calendar = launch(CalendarActivity.class, new Intent(app(), CalendarActivity.class).putExtra("json", json));
        settle(100);
        // The screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(texts(calendar), texts(calendar).contains("2016-03-08 | 2016-03-08 | 多云 | 26 ~ 19℃ | 天气较暖，宜穿薄外套。"));
    }
}
