/*
 * Static helpers for connectivity checks, MD5 hex hashing, thumbnail URL building and relative
 * time labels. Each network method asks ConnectivityManager for the active network afresh, so
 * nothing is cached between calls. The two network-type methods share one rule: a wifi network is
 * matched by type name, and any other network is classified by its lowercased extra info string,
 * with a code in one and a display label in the other.
 */
package com.melretra.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class Helper {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conManager.getActiveNetworkInfo();
        // No active network at all counts as unavailable.
        return ni != null ? ni.isAvailable() : false;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conManager.getActiveNetworkInfo();
        // This match is case-sensitive against "WIFI", while the network-type methods lowercase
        // the name before comparing.
        return ni != null && ni.getTypeName().equals("WIFI");
    }

    public static String getMD5(String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        Log.e("getMD5", "input: " + content);
        // Null, empty or whitespace-only input skips hashing and returns this empty string.
        String result = "";
        if (StringUtils.isNotBlank(content)) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(content.getBytes("utf8"));
            byte[] bs = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            // Masking with 0xff makes negative bytes print as 80 to ff instead of a sign-extended
            // ffffffxx.
            for (byte b : bs) {
                // Integer.toHexString drops leading zeros, so a byte such as 0x0a would give "a";
                // the padding makes it "0a" and keeps the whole digest at 32 hex characters.
                if ((b & 0xff) < 0x10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(b & 0xff));
            }
            result = stringBuilder.toString();
            Log.e("getMD5", "result : " + result);
        }

        return result;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 获取当前网络类型
     * <p/>
     * 0：无网络、WIFI或未知  1：cmwap 2：cmnet 3：ctwap 4：ctnet 5：uniwap 6：uninet 7：3gwap 8：3gnet
     */
    public static int getNetworkType(Context context) {
        // Stays 0 for no network, an unavailable network, wifi, or any extra info not listed
        // below.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && !networkInfo.getTypeName().toLowerCase().equals("wifi")) {
            // defaultString turns a null extra info into "", so toLowerCase cannot throw and the
            // empty string matches no branch, leaving 0.
            String extraInfo = StringUtils.defaultString(networkInfo.getExtraInfo()).toLowerCase();
            if (extraInfo.equals("cmwap")) {
                netType = 1;
            } else if (extraInfo.equals("cmnet")) {
                netType = 2;
            } else if (extraInfo.equals("ctwap")) {
                netType = 3;
            } else if (extraInfo.equals("ctnet")) {
                netType = 4;
            } else if (extraInfo.equals("uniwap")) {
                netType = 5;
            } else if (extraInfo.equals("uninet")) {
                netType = 6;
            } else if (extraInfo.equals("3gwap")) {
                netType = 7;
            } else if (extraInfo.equals("3gnet")) {
                netType = 8;
            }
        }
        return netType;
    }

    /**
     * 获取当前网络类型名称
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Missing or unavailable network gets the same unknown label as an unrecognised extra info
        // at the end.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "未知网络类型";
        }

        if (networkInfo.getTypeName().toLowerCase().equals("wifi")) {
            return "wifi网络";
        }

        String extraInfo = StringUtils.defaultString(networkInfo.getExtraInfo()).toLowerCase();
        if (extraInfo.equals("cmwap")) {
            return "cmwap(移动)";
        } else if (extraInfo.equals("cmnet")) {
            return "cmnet(移动)";
        } else if (extraInfo.equals("ctwap")) {
            return "ctwap(电信)";
        } else if (extraInfo.equals("ctnet")) {
            return "ctnet(电信)";
        } else if (extraInfo.equals("uniwap")) {
            return "uniwap(联通)";
        } else if (extraInfo.equals("uninet")) {
            return "uninet(联通)";
        } else if (extraInfo.equals("3gwap")) {
            return "3gwap(联通)";
        } else if (extraInfo.equals("3gnet")) {
            return "3gnet(联通)";
        } else {
            return "未知网络类型";
        }
    }

    public static String getThumbUrl(String pic) {
        // The suffix is appended to the whole string, so "a/b.png" becomes "a/b.png_250x250.jpg";
        // a null pic throws from the StringBuilder constructor.
        StringBuilder thumb = new StringBuilder(pic);
        thumb.append("_250x250.jpg");
        return thumb.toString();
    }

    public static String getDiaplayedTime(long publishTime) {
        String showTime = "";
        // publishTime is in seconds since the epoch, so this is the age in seconds; a future time
        // gives a negative age and falls into the first branch.
        long tenunits = System.currentTimeMillis() / 1000 - publishTime;
        if (tenunits < 60) {
            showTime = "刚刚";
        } else {
            long minus = tenunits / 60;
            if (minus < 60) {
                showTime = String.format("%d分钟前", minus);
            } else {
                // For example an age of 5000 seconds gives 83 minutes, hour 1 and remainder 23,
                // producing "1小时23分钟前".
                int hour = (int) (minus / 60);
                if (hour < 24) {
                    showTime = String.format("%d小时%d分钟前", hour, minus % 60);
                } else if (hour < 48) {
                    showTime = "昨天";
                } else {
                    // From 48 hours on, the seconds are scaled back to milliseconds and formatted
                    // as a date in the device's default time zone.
                    showTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(publishTime * 1000));
                }
            }
        }
        return showTime;
    }

}
