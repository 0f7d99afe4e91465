/*
 * Shows a weather card with a tip line beneath it. onCreateView inflates the layout and starts two
 * background threads, each with its own Network that reports back to this fragment: one asks for
 * the main-page tip, the other for the weather. onNetworkSuccess routes each reply by request
 * code, sending 10049 to setWeather and writing 10064 into tv_content. The isTixing flag links the
 * two replies so the tip text ends up in tv_content whichever reply arrives second.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

@SuppressLint("ValidFragment")
public class MainTopOneFragment extends BaseFragment implements BaseNetwork.NetworkListener {

    private BaseActivity context;
    private ImageView ivWeather;
    private TextView tv_temperature;
    private TextView tv_weather;
    private TextView tv_week;
    private TextView tv_wind;
    private TextView tv_content;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before the requests start, because both reply handlers write
        // into them.
        context = getBaseActivity();
        View viewone = View.inflate(context, R.layout.item_main_top_one, null);
        ivWeather = (ImageView) viewone.findViewById(R.id.imageView1);
        tv_temperature = (TextView) viewone.findViewById(R.id.tv_temperature);
        tv_weather = (TextView) viewone.findViewById(R.id.tv_weather);
        tv_week = (TextView) viewone.findViewById(R.id.tv_date);
        tv_content = (TextView) viewone.findViewById(R.id.tv_content);
        tv_wind = (TextView) viewone.findViewById(R.id.tv_wind);
        // The tip request starts first, but the threads run independently, so either reply can
        // come back first; isTixing covers both orders.
        gettishi();
        getWeather();
        return viewone;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private mChildFragmentManager field by reflection; if that
        // field does not exist or cannot be set, detaching throws a RuntimeException wrapping the
        // cause.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void getWeather() {
        final Network mNetwork = new Network(this, context);
        Thread thread = new Thread() {
            @Override
            public void run() {
                mNetwork.showWeather();
            }
        };
        thread.start();
    }
    /**
     * Only ever set to true, once a tip has been shown, after which setWeather leaves tv_content
     * untouched.
     */
    boolean isTixing;
    private void gettishi() {
        final Network network = new Network(this, context);
        Thread thread = new Thread() {
            @Override
            public void run() {
                network.getMainPageTishi();
            }
        };
        thread.start();
    }

    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // args[0] is parsed from its string form, so a non-integer status throws
        // NumberFormatException; the views change only when the status is 0.
        int status = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            case 10049:
                if (status == 0) {
                    JsonObject obj = (JsonObject) result.args[1];
                    setWeather(obj);
                }
                break;
            case 10064:
                if (status == 0) {
                    // The text is split on a literal pipe and only the first piece is shown, e.g.
                    // "a|b" shows "a"; a text of just "|" splits to an empty array, which the
                    // length check skips.
                    String arr[] = result.args[1].toString().split("\\|");
                    if (arr.length > 0) {
                        tv_content.setText("温馨提示：" + arr[0]);
                        isTixing=true;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setWeather(JsonObject obj) {
        // Reads element 0 of the results, weather_data and index arrays; a missing key gives a
        // null and a NullPointerException, and an empty array throws IndexOutOfBoundsException.
        JsonObject resultsObj = obj.get("results").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject weatgerObj = resultsObj.get("weather_data").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject indexObj = resultsObj.get("index").getAsJsonArray().get(0).getAsJsonObject();


        tv_temperature.setText(weatgerObj.get("temperature").getAsString());
        tv_wind.setText(weatgerObj.get("wind").getAsString());
        tv_week.setText(weatgerObj.get("date").getAsString());
        tv_weather.setText(weatgerObj.get("weather").getAsString());
        // If the tip already arrived, its text is kept; otherwise the index description fills
        // tv_content until a later tip overwrites it.
        if(!isTixing){
            tv_content.setText(indexObj.get("des").getAsString());
        }
        String url = weatgerObj.get("dayPictureUrl").getAsString();
        ImageLoader.getInstance().displayImage(url, ivWeather);
    }

    /**
     * Failures are ignored, so the views keep whatever the layout or an earlier reply put in them.
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
    }


}
