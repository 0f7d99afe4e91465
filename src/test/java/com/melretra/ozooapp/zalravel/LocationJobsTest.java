/*
 * Checks start-up work that happens alongside the screens: the located city and push setup. The
 * location values go in as system properties and come back as one LocationDao row. The city from
 * that row then preselects the booking screen's city picker and doctor list.
 */
package com.melretra.ozooapp.zalravel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.melretra.ozooapp.zalravel.view.FindAllDoctorFragment;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;
import com.zalravel.patient.R;

import org.junit.Test;

/** What the app does on its start besides the screens: the location and push. */
public class LocationJobsTest extends AppHost {

    @Test
    public void theLocatedCityPreselectsTheCityPickerAndTheDoctorList() {
        System.setProperty("location.latitude", "39.9289");
        System.setProperty("location.longitude", "116.4160");
        System.setProperty("location.province", "北京市");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.citycode", "010");
        System.setProperty("location.address", "北京市东城区王府井大街1号");
        MainActivity main;
        try {
            main = home("13800000000");
            // Waiting inside the try means the properties are cleared even on a timeout, so later
            // tests in the same JVM never see them.
            waitUntil("the location", () -> new LocationDao(main).listAll().size() == 1);
        } finally {
            for (String key : new String[] {"latitude", "longitude", "province", "city", "citycode", "address"}) {
                System.clearProperty("location." + key);
            }
        }
        Location here = new LocationDao(main).listAll().get(0);
        // The stored city drops the trailing 市: "北京市" is stored as "北京".
        assertEquals("北京", here.getCity());
        assertEquals("010", here.getCityCode());
        assertEquals("北京市东城区王府井大街1号", here.getAddress());
        assertEquals("39.9289", here.getLatitude());

        main.findViewById(R.id.lyt_main_fragment_yuyue).performClick();
        QuestionSelectDoctorActivity booking = (QuestionSelectDoctorActivity) follow(main);
        TextView city = (TextView) booking.findViewById(R.id.tv_select_city);
        assertEquals("北京", city.getText().toString());
        // Shows the tab holding FindAllDoctorFragment; doctorList waits until its list has rows.
        booking.findViewById(R.id.tv_guahao_table_right).performClick();
        ListView doctors = doctorList(booking, FindAllDoctorFragment.class);
        assertEquals(1, doctors.getAdapter().getCount());
        assertTrue(texts(booking).contains("王建国"));

        // The picker offers each hospital city once; picking another city lists its doctors.
        city.performClick();
        // pick answers DialogEditInfoActivity with 广州 and returns the cities it offered. The three
        // cities come in this order, each once.
        assertArrayEquals(new String[] {"广州", "北京", "上海"}, pick(booking, "广州"));
        assertEquals("广州", city.getText().toString());
        waitUntil("the doctors of Guangzhou", () -> texts(booking).contains("张仲和"));
        // The same ListView now holds the Guangzhou doctors: four, against the one for Beijing.
        assertEquals(4, doctors.getAdapter().getCount());
    }

    @Test
    public void theMainScreenStartsPushWorkWithTheManifestKey() {
        // No push key is stored before MainActivity runs, so the key checked below comes from this
        // launch.
        assertNull(app().getSharedPreferences("pushservice", 0).getString("api_key", null));
        launch(MainActivity.class);
        assertEquals("push_api_key", app().getSharedPreferences("pushservice", 0).getString("api_key", null));
    }
}
