/*
 * Static helpers for an Android client covering date and age formatting, hospital-list lookups, a
 * "sessin" preferences store, screen and unit conversions, camera, call and keyboard intents, and
 * RongIM chat setup. City and institution lookups read the shared MainActivity.hospitals list, so
 * they return empty or fallback results until that list is filled. The session ID and three
 * timestamps share one preferences file under separate keys; each save has an overload that stores
 * the current second count from getTimeStamp. connectRongIMSvr is the entry point for chat: only
 * after a successful connect does it install the conversation listener, the input panel plugins
 * and the custom message types.
 */
package com.melretra.ozooapp.zalravel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melretra.app.BaseActivity;
import com.melretra.app.customimmsg.ChufangMessage;
import com.melretra.app.customimmsg.ChufangMessageProvider;
import com.melretra.app.customimmsg.InvitConsultantMessage;
import com.melretra.app.customimmsg.InvitConsultantMessageProvider;
import com.melretra.app.listener.GstConversationBehaviorListener;
import com.melretra.app.map.SoSoLocationProvider;
import com.melretra.app.photo.NewCameraInputProviders;
import com.melretra.app.photo.PhotoCollectionsProvider;
import com.melretra.app.provider.RongIMUserInfoProvider;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.bean.IdTypeBean;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.improvider.ReservationRegisterInputProvider;
import com.melretra.ozooapp.zalravel.improvider.SendMindInputProvider;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述:应用通用工具方法
 */
public class ZalraVelUtils {

	/**
	 * 时间转换
	 * @param strtime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String parserTime(long strtime) {

		// The pattern has no time part, so any two second counts that fall on the same local day
		// give the same string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		// The argument is taken as seconds and scaled to milliseconds here, e.g. 1500 becomes
		// 1,500,000 ms.
		date.setTime(strtime * 1000);
		String time = format.format(date);
		return time;
	}
/**
 * 获取所有的城市
 * @return
 */
public static   String[] getAllCityOfGST(){
	// Works on a copy so that the duplicate removal below leaves MainActivity.hospitals untouched.
	ArrayList<HospitalEntity> city = new ArrayList<HospitalEntity>(MainActivity.hospitals) ;
	for (int i = 0; i < city.size(); i++) {
		for (int j =i+1; j < city.size(); j++) {
			if(city.get(i).getStrCityName().equals(city.get(j).getStrCityName())){
				// Each later entry with the same city name is dropped, so the first occurrence of
				// a name keeps its place. j-- recheck the index that the next element has just
				// shifted into; without it, back-to-back duplicates would be skipped.
				city.remove(j--);
			}
		}
	}
	// The array holds distinct city names in the order they first appear in the hospital list.
	String[] cityArr = new String[city.size()];
	for (int i = 0; i < cityArr.length; i++) {
		cityArr[i] = city.get(i).getStrCityName();	
	}
	
	return cityArr ;
}

/**
 * 根据城市名称,获取城市ID
 * @param cityName
 * @return
 */
public static String getCityCodeForCity(String cityName) {
	// Linear scan in which the first hospital whose city name matches supplies the city ID.
	ArrayList<HospitalEntity> city = new ArrayList<HospitalEntity>(MainActivity.hospitals) ;
	for (int i = 0; i < city.size(); i++) {
		if(city.get(i).getStrCityName().equals(cityName)){
			return city.get(i).getStrCity() ;
			
		}
	}
	
	// A fixed fallback code is returned when no hospital has the given city name, including when
	// the list is empty.
	return "020";
}

/**
 * 将文件转化为64位编码的字符串
 * 
 * @param path
 * @return
 */
public static String encodeBase64File(String path) {
	File file = new File(path);
	try {
		FileInputStream inputFile = new FileInputStream(file);
		// The buffer is sized from file.length(), which is cast to int, so the whole file is held
		// in memory at once.
		byte[] buffer = new byte[(int) file.length()];
		// One read call fills the buffer, and its byte count is not checked.
		inputFile.read(buffer);
		inputFile.close();
		// Base64.DEFAULT wraps the output into lines, so the result can contain line breaks.
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	} catch (Exception e) {
		e.printStackTrace();
		// Any failure, such as a missing file, is printed and reported to the caller as null.
		return null;
	}
}

/**
 * 
 * 根据出生日期计算年龄
 * 
 * @param birth
 * @return
 * @throws Exception
 */
public static int getAge(String birth) throws Exception {
	// Birth dates must look like "yyyy.MM.dd"; other text makes parse throw ParseException to the
	// caller.
	SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
	Date birthDay = format.parse(birth);
	Calendar cal = Calendar.getInstance();
	// A birth date later than now is rejected with IllegalArgumentException rather than producing
	// a negative age.
	if (cal.getTime().before(birthDay)) {
		throw new IllegalArgumentException(
				"The birthDay is before Now.It's unbelievable!");
	}
	int yearNow = cal.get(Calendar.YEAR);
	int monthNow = cal.get(Calendar.MONTH);
	int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
	cal.setTime(birthDay);
	int yearBirth = cal.get(Calendar.YEAR);
	int monthBirth = cal.get(Calendar.MONTH);
	int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
	int age = yearNow - yearBirth;
	// One year is taken off when this year's birthday has not come yet. Example: now is month 3
	// day 10 and birth is month 3 day 15, so the months are equal, 10 < 15, and the age drops by
	// one. If the birth month is later than the current month, it also drops.
	if (monthNow <= monthBirth) {
		if (monthNow == monthBirth) {
			if (dayOfMonthNow < dayOfMonthBirth) {
				age--;
			}
		} else {
			age--;
		}
	}
	return age;
}
/**
 * 获取当前版本号
 * @param context
 * @return
 */
public static int getVersionCode(BaseActivity context) throws Exception {
	
	// getPackageInfo throws NameNotFoundException if the package is not found, and this method
	// passes it on through its throws clause.
	PackageManager packageManager = context.getPackageManager();
	PackageInfo packInfo = packageManager.getPackageInfo(
			context.getPackageName(), 0);
	int versionCode = packInfo.versionCode;
	return versionCode;
}

/**
 * 判断时间 1分钟后  新消息提示
 * @param Oldtime
 * @param newTime
 * @return
 */
@SuppressLint("SimpleDateFormat")
public static boolean compare(String Oldtime,String newTime){
	
	boolean result = false;
	// Both strings must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the method returns
	// false.
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date Old;
	try {
		Old = format.parse(Oldtime);
		Date New = format.parse(newTime);
		Log.e("time", "NewTime : "+New.getTime()/1000+"");
		Log.e("time", "OldTime : "+Old.getTime()/1000+"");
		// The gap is compared in whole seconds and must be strictly over 60. From 10:00:00 to
		// 10:01:00 gives 60, which is false; to 10:01:01 gives 61, which is true. If newTime is
		// earlier, the gap is negative and the result is false.
		if(New.getTime()/1000-Old.getTime()/1000>60){
			result =  true;
		
		}
	} catch (ParseException e) {
		e.printStackTrace();
	}
	return  result;
}

/**
 * 将图片按比例压缩 根据最长的边确定压缩比例
 * @param path
 * @return
 * @throws IOException
 */

public static Bitmap revitionImageSize(String path) throws IOException {  
	    BufferedInputStream in = new BufferedInputStream(new FileInputStream(  
	            new File(path)));  
	    BitmapFactory.Options options = new BitmapFactory.Options();  
	    // The first pass only reads the image size into options and decodes no pixels.
	    options.inJustDecodeBounds = true;  
	    BitmapFactory.decodeStream(in, null, options);  
	    in.close();  
	    int i = 0;  
	    Bitmap bitmap = null;  
	    while (true) {  
	        // The loop looks for the smallest power-of-two shift that brings both sides to 1000 px
	        // or less. Example: 3000x2000 fails at i=0 (3000) and i=1 (1500), and passes at i=2
	        // (750x500), giving inSampleSize 4.
	        if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {  
	            in = new BufferedInputStream(  
	                    new FileInputStream(new File(path)));  
	            // A second stream is opened because the first was used up and closed by the
	            // bounds-only decode.
	            options.inSampleSize = (int) Math.pow(2.0D, i);  
	            options.inJustDecodeBounds = false;  
	            bitmap = BitmapFactory.decodeStream(in, null, options);  
	            in.close();  
	            break;  
	        }  
	        i += 1;  
	    }  
	    // The decoded bitmap is returned, which can be null if BitmapFactory cannot decode the
	    // file.
	    return bitmap;  
	}  

/**
 * string  转化时间
 * @param lastTime
 * @return
 */
 public static String  GetLastTime(String lastTime){
	 
	// The input must be "yyyy-MM-dd", so the target is midnight at the start of that day in the
	// default time zone.
	SimpleDateFormat format =  new  SimpleDateFormat  ("yyyy-MM-dd");
	Date date = null;
	try {
		date = format.parse(lastTime);
	} catch (ParseException e) {
		e.printStackTrace();
	}
	Date newdate = new Date(System.currentTimeMillis());
	   // Seconds from now until the target; a positive value means the date is still ahead.
	   long time = (date.getTime() - newdate.getTime())/1000;
	   // A target that has already passed gives the expired label.
	   if(time < 0) {
		   return "已过期";
	   }	   
	   else if(time<3600) 
	   {
		   // Each band uses integer division, so values truncate. Example: 90000 s is past 86400,
		   // so it falls in the day band and gives 90000/86400 = 1 day.
		   return time / 60 + "分";
	   }
	   else if(time<60*60*24) 
	   {
		   return time / 60 / 60 + "小时";      
	   }
	   else if(time<60*60*24*30) 
	   {
		   return time / 60 / 60 / 24 + "天";
	   }
	   else if(time<60*60*24*30*12) 
	   {
		   // Months are counted as 30 days and years as 12 such months, i.e. 360 days.
		   return time / 60 / 60 / 24 / 30 + "个月";      
	   }
	   else if(time<60*60*24*30*12*10) 
	   {
		   return time / 60 / 60 / 24 / 30 / 12 + "年";
	   }
	// Gaps of ten 360-day years or more fall through to an empty string.
	return "";
	
 }
 
 
 
 /**
  * 计算距今的时间描述
  * @param strtime
  * @return
  */
 
 
 public static String pullandloadTime(String strtime) {
		
		// Input must match "yyyy年MM月dd日 HH:mm"; on a parse failure the method ends with the empty
		// string at the bottom.
		SimpleDateFormat  format =  new  SimpleDateFormat  ("yyyy年MM月dd日 HH:mm");
		Date newdate = new Date(System.currentTimeMillis());
		try {
			
			String addtime = strtime;
			Date adddate = format.parse(addtime);
			
		   // Seconds elapsed since the given time; the bands below mirror GetLastTime but count
		   // backward.
		   long time = (newdate.getTime() - adddate.getTime())/1000;
		   if(time<60)
		   {
			  // Anything under a minute, including a time in the future (negative gap), is shown
			  // as one minute ago rather than zero.
			  return 1+"分前";
		   }
		   else if(time<60*60) 
		   {
			   return  time/60+"分前";
		   }
		   else if(time<60*60*24) 
		   {
			   // Example: 7500 s is below 86400, so the hour band gives 7500/3600 = 2 hours ago.
			   return time / 60 / 60+"小时前";
			   
		   }
		   else if(time<60*60*24*30) 
		   {
			   return  time / 60 / 60 / 24+"天前";
		   }
		   else if(time<60*60*24*30*12) 
		   {
			   return  time / 60 / 60 / 24 / 30+"个月前";
		   }
		   else if(time<60*60*24*30*12*10) 
		   {
			   return  time / 60 / 60 / 24 / 30 / 12+"年前";
		   }
		
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		// Reached on a parse failure or when the gap is ten 360-day years or more.
		return "";
		
		
}
 
 
 
 
 /**
  * 预约、处方过期时间 string
  * @param valid
  * @return
  */
  @SuppressLint("SimpleDateFormat")
	public static String getEndDate(String valid){
	 
	   // valid must be a decimal day count; non-numeric text throws NumberFormatException.
	   int day = Integer.parseInt(valid); 
	   // The 24L literal makes the product long, so a large day count does not overflow int. For
	   // example, 30 days gives 2,592,000,000 ms, which is above the int maximum.
	   long time =   day*24L*60*60*1000 ;
	   Date  enddate = new Date(System.currentTimeMillis()+time);
	   SimpleDateFormat  format =  new  SimpleDateFormat  ("yyyy-MM-dd");
	   String StringTime = format.format(enddate);
		return StringTime;
	   
  }
 
	/**
	 * 保存sessonid
	 */
  public static void SaveSessonID(BaseActivity context,String sessionId){
	  
	  // Uses the same "sessin" file as the question, reservation and prescription timestamps, each
	  // under its own key.
	  SharedPreferences.Editor editor = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).edit();
		editor.putString("sessionId", sessionId);
		// commit writes synchronously, so the value is on disk before the method returns.
		editor.commit();
  }
	
  /**
   * 获取保存的sessionID
   * @return
   */
  public static String getSessonID(Context context){
	  String sessiID = null;
	  
	  // Checking that the whole file is empty first only avoids a lookup; a missing key still
	  // yields null through getString's default.
	  boolean b = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getAll().isEmpty();
		if (!b) {
			sessiID = context.getSharedPreferences("sessin",Context.MODE_PRIVATE).getString("sessionId", null);
		} 
	  
	 return sessiID; 
  }
  /**
   * 记录当前时间
   */
  public static void  SaveLastGetMyQuestionTimeStamp(BaseActivity context)
  {
      // Stores the current time in seconds as produced by getTimeStamp, not a server value.
      SaveLastGetMyQuestionTimeStamp(context, getTimeStamp());
  }
  /**
  * 记录服务器返回的时间
  */
  public static void  SaveLastGetMyQuestionTimeStamp(BaseActivity context, String strLastGetMyQuestionTimeStamp)
  {
      // Overwrites "lastQuestionTimeStamp" with the given string; null removes the key via
      // putString semantics.
      SharedPreferences.Editor editor = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).edit();
      editor.putString("lastQuestionTimeStamp", strLastGetMyQuestionTimeStamp);
      editor.commit();
  }

  /**
  * 获取保存的最后一次报到的时间字符串
  */
  public static String getLastGetMyQuestionTimeStamp(Context context)
  {
      String strLastGetMyQuestionTimeStamp = null;
      // The result is null both when the preference file is empty and when this key was never
      // written.
      boolean bIsSharePrefNull = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getAll().isEmpty();
  
      if (!bIsSharePrefNull) {
          strLastGetMyQuestionTimeStamp = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getString("lastQuestionTimeStamp", null);
      }

      return strLastGetMyQuestionTimeStamp;
  }
  
  
  ///预约////////
  
  /**
   * 记录预约信息 本地
   */
  public static void  SaveLastGetMyYuYueTimeStamp(BaseActivity context)
  {
      // Same pattern as the question timestamp, but under the "lastYuYueTimeStamp" key.
      SaveLastGetMyYuYueTimeStamp(context, getTimeStamp());
  }
  /**
   *  预约 记录服务器返回的时间
  */
  public static void  SaveLastGetMyYuYueTimeStamp(BaseActivity context, String strLastGetMyYuYueTimeStamp)
  {
      // Overwrites "lastYuYueTimeStamp"; getLastGetMyYuYueTimeStamp reads the same key back.
      SharedPreferences.Editor editor = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).edit();
      editor.putString("lastYuYueTimeStamp", strLastGetMyYuYueTimeStamp);
      editor.commit();
  }

  /**
  * 获取保存的最后一次预约的时间字符串
  */
  public static String getLastGetMyYuYueTimeStamp(Context context)
  {
      String strLastGetMyYuYueTimeStamp = null;
      boolean bIsSharePrefNull = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getAll().isEmpty();
  
      if (!bIsSharePrefNull) {
          strLastGetMyYuYueTimeStamp = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getString("lastYuYueTimeStamp", null);
      }

      return strLastGetMyYuYueTimeStamp;
  }
  
  ////处方

    /**
   * 记录处方信息 本地
   */
  public static void  SaveLastGetMyChuFangTimeStamp(BaseActivity context)
  {
      // Same pattern again, under the "lastChuFangTimeStamp" key.
      SaveLastGetMyChuFangTimeStamp(context, getTimeStamp());
  }
  /**
   *  处方 记录服务器返回的时间
  */
  public static void  SaveLastGetMyChuFangTimeStamp(BaseActivity context, String strLastGetMyChuFangTimeStamp)
  {
      // Overwrites "lastChuFangTimeStamp"; getLastGetMyChuFangTimeStamp reads the same key back.
      SharedPreferences.Editor editor = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).edit();
      editor.putString("lastChuFangTimeStamp", strLastGetMyChuFangTimeStamp);
      editor.commit();
  }

  /**
  * 获取保存的最后一次处方的时间字符串
  */
  public static String getLastGetMyChuFangTimeStamp(Context context)
  {
      String strLastGetMyChuFangTimeStamp = null;
      boolean bIsSharePrefNull = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getAll().isEmpty();
  
      if (!bIsSharePrefNull) {
          strLastGetMyChuFangTimeStamp = context.getSharedPreferences("sessin", Context.MODE_PRIVATE).getString("lastChuFangTimeStamp", null);
      }

      return strLastGetMyChuFangTimeStamp;
  }
  
  
  
  
  /**
  * 获取当前时间时间戳
  */
  public static String getTimeStamp(){

      Date dateNow = new Date();
      long lTimeNow = dateNow.getTime();

      // Keeping the first 10 digits of the millisecond count yields whole seconds while that count
      // has 13 digits, e.g. "1234567890123" becomes "1234567890".
      return String.valueOf(lTimeNow).substring(0, 10);//截取前10位,即秒
  }


 /*
    *获取状态栏高度


    */
public static int getStatusBarHeight(Context context){

       int statusBarHeight=0;

       try

             {

           // Reads the status bar height resource ID by reflection from the platform's internal
           // dimension class.
           Class<?> c=Class.forName("com.android.internal.R$dimen");

           Object obj=c.newInstance();

           // The static field value is converted to text and parsed back into the int resource ID.
           int x=Integer.parseInt(c.getField("status_bar_height").get(obj).toString());

           statusBarHeight=context.getResources().getDimensionPixelSize(x);

        }

catch(Exception e1)

                  {

                         e1.printStackTrace();

                  }

       // Any reflection or lookup failure leaves the height at 0.
       return statusBarHeight;

   }
/*

    *根据手机的分辨率从dp的单位转成为px(像素)

    */
public static int dip2px(Context context, float dipValue){

       final float scale = context.getResources().getDisplayMetrics().density;

               // Adding 0.5 before truncation rounds positive values to the nearest pixel.
               // Example: density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, which becomes 21.
               return (int)(dipValue*scale + 0.5f);

    }

/**

    *根据手机的分辨率从px(像素)的单位转成为dp

    */
public static int px2dip(Context context, float pxValue){

       final float scale = context.getResources().getDisplayMetrics().density;

       // Reverse of dip2px with the same rounding. Example: 21 px at density 2.0 gives 10.5 + 0.5
       // = 11.
       return (int)(pxValue / scale + 0.5f);

}
/**
 * 
* @Title: isNotEmpty 
* @Description: 判断字符串是否为null 
* @param  obj
* @return boolean   
* @throws
 */
public static boolean isNotEmpty(String obj){
// Whitespace-only text counts as empty, because it is trimmed before the check.
return !(obj == null || StringUtils.isEmpty(obj.trim()));
}
/**
 * 
 *  获取屏幕宽高(像素)
 */
public static int[] getPixels(BaseActivity context){
	DisplayMetrics dm = new DisplayMetrics(); 
	  // The metrics reflect the current orientation, so width and height swap on rotation.
	  context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
	  int widthPixels = dm.widthPixels;
	  int heightPixels = dm.heightPixels;
	  // Index 0 holds the width and index 1 the height.
	  int[] pixels =new int[]{widthPixels,heightPixels} ;
  return pixels;
}
/**
 * 摄像头照相 
 * @param context
 * @return
 */
public static String photo(BaseActivity context) {
    Intent intent = new Intent(
            MediaStore.ACTION_IMAGE_CAPTURE); // 照相的Action
    // Photos go into a folder named "Qianbang" at the root of external storage, which is created
    // if absent.
    String path = Environment.getExternalStorageDirectory().toString() +"/"+"Qianbang";
    File path1 = new File(path);
    if (!path1.exists()) {
        path1.mkdirs();
    }
    // The file name is the current millisecond count, so separate captures get separate files.
    File file = new File(path1, System.currentTimeMillis() + ".jpg");
    String img_path = file.getPath();
    Uri mOutPutFileUri = Uri.fromFile(file);
    // 拍照后的保存地址
    intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
    // Request code 2 is what the calling activity's onActivityResult must match to know the
    // capture finished.
    context.startActivityForResult(intent, 2);
    // The returned path is where the camera app writes the image; the file exists only after a
    // successful capture.
    return img_path;
}

/**
 * 打电话
 */
public static void CallTell(String mobile,Context context) {
    Intent intent = new Intent();
    // ACTION_CALL places the call directly instead of opening the dialer, and Android requires the
    // CALL_PHONE permission for it.
    intent.setAction(Intent.ACTION_CALL);
    intent.setData(Uri.parse("tel:"+mobile));
    context.startActivity(intent);
}

/**
 * 截屏 获取图片
 * @param context
 * @return
 */
public static Bitmap DrawingCache(BaseActivity context) {
	// Enables the decor view's drawing cache so that getDrawingCache returns a bitmap of the whole
	// window.
	context.getWindow().getDecorView().setDrawingCacheEnabled(true);
	Bitmap bmp = context.getWindow().getDecorView().getDrawingCache();
	return bmp;
}

  	
/**
 * 给父布局添加监听,触发EditText获取焦点
 */
public static void setFous(LinearLayout layout , final EditText etContent){
	// Replaces any click listener already set on the layout.
	layout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The field is made focusable first, because requestFocus has no effect on a view that
			// cannot take focus.
			etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            etContent.requestFocusFromTouch();
          //显示软键盘
            InputMethodManager  inputManager =  (InputMethodManager)etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
            
           // Flag 0 asks for the keyboard without forcing it.
           inputManager.showSoftInput(etContent, 0); 
		}
	});
}

  /**
   * 根据ID类型值获取ID类型名称
   */
  public static String getIdTypeNameByVaue(String idType){
	  String idTypeName = "";
	  // Loads every IdTypeBean row through the DhDB instance held in the IoC container; the empty
	  // string passes no filter.
	  DhDB db = IocContainer.getShare().get(DhDB.class);
	  List<IdTypeBean> listIdTypeBean = db.queryList(IdTypeBean.class, "");
	  for (IdTypeBean idTypeBean : listIdTypeBean) {
		  // The loop does not stop on a match, so with duplicate types the last matching name
		  // wins; with no match the result is "".
		  if (idTypeBean.idtype.equals(idType)) {
			  idTypeName = idTypeBean.idname;
		  }
	  }
	  
	  return idTypeName;
  }

  /**
   * 根据医生ID 创建分享URL
   * @param strDoctorID：医生ID
   * @return:医生详细信息URL
   */
  public static String GetShareURLWithDoctorInfo(String strDoctorID, String strMecID)
  {
	  // The IDs are inserted into the query string as given, without URL encoding.
	  String strShareURL = String.format("http://bj.clinic.example/cn/ordering/doctorinfo.php?doctorid=%s&mecid=%s", strDoctorID, strMecID);
	  return strShareURL;
  }
  
  /**
   * 根据strMecID 得到机构中文名
   * @param mecID:机构ID
   * @return:机构中文名
   */
  public static String getMecNameByMecID(String mecID)
  {
	  String strMecName = "";
	  // The scan runs over the whole list, so the last hospital with a matching mecid decides the
	  // name; with no match the result is "".
	  for (int i = 0;i < MainActivity.hospitals.size();i++){
		  if (mecID.equals(MainActivity.hospitals.get(i).getMecid())) {
			  strMecName = MainActivity.hospitals.get(i).getMecnameAB();
		  }
	  }
	  
	  return strMecName;
  }
  /**
   * 根据逗号分隔的机构ID列表 得到逗号分隔的机构中文名列表
   * @param strMecIDList:逗号分隔的机构ID
   * @return:逗号分隔的机构中文名
   */
  public static String getMecNameListByMecIDList(String strMecIDList)
  {
	  String strMecnameABList = "";
	  
	  // Splits on commas without trimming, so " 12" and "12" are different IDs.
	  String[] arrStrMecID = strMecIDList.split(",");
	  for (int idx = 0; idx < arrStrMecID.length; idx++) {
		  String strMecID = arrStrMecID[idx];
		  for (int i = 0;i < MainActivity.hospitals.size();i++){
			  // Every hospital matching an ID adds its name and a comma, so unknown IDs add
			  // nothing and a repeated ID repeats the name.
			  if (MainActivity.hospitals.get(i).getMecid().equals(strMecID)){
				  strMecnameABList += MainActivity.hospitals.get(i).getMecnameAB() + ",";
			  }
		  }
	  }
	  
	  // Removes the trailing comma left by the loop. Example: "a,x" where only "a" matches becomes
	  // "NameA," and then "NameA".
	  strMecnameABList = StringUtils.stripEnd(strMecnameABList, ",");
	  
	  return strMecnameABList;
  }
  
  /**
   * 连接融云消息服务器
   * @param strRongIMToken：融云消息服务器token
   */
  public static void connectRongIMSvr(String strRongIMToken) {
	  try {
		  // connect is asynchronous; the listeners and message types below are installed only in
		  // onSuccess, after the server accepts the token.
		  RongIM.connect(strRongIMToken, new RongIMClient.ConnectCallback() {
			  /**
			   * Token 错误
			   */
			  @Override
			  public void onTokenIncorrect() {

				  Log.e("RongIM_LoginActivity",
						  "onTokenIncorrect userId:");
			  }

			  /**
			   * 连接融云成功
			   *
			   * @param userid
			   *            当前用户ID
			   */
			  @Override
			  public void onSuccess(String userid) {
					// 设置会话界面行为监听
					setConversationBehaviorListener();

					// 接收未读消息数变化监听
					RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
						// The unread-count callback does nothing, so count changes are received
						// but ignored.
						@Override
						public void onMessageIncreased(int count) {
						}
					});

				  //初始化RongIM相关参数
					setOtherListener();


					//注册自定义消息类型
					registerCutomizedMsgType();
			  }

			  /**
			   * 连接融云失败
			   *
			   * @param errorCode
			   *            错误码
			   */
			  @Override
			  public void onError(RongIMClient.ErrorCode errorCode) {
				  Log.e("RongIM_LoginActivity", "onError:"
						  + errorCode);
			  }
		  });

	  } catch (Exception e) {
	  }

  }
  
  /**
   * 设置融云消息服务器相关监听
   */
  public static void setOtherListener() {
		// 设置有融云提供的信息，比如用户ID，头像，name
		RongIM.setUserInfoProvider(new RongIMUserInfoProvider(), true);

		// 设置地理位置提供者,不用位置信息功能可不设置
		RongIM.setLocationProvider(new SoSoLocationProvider());


		//设置自增插件
		ImageInputProvider imageInputProvider = new ImageInputProvider(RongContext.getInstance());
		// This default set uses ImageInputProvider; setInputProvider1 and setInputProvider2
		// replace it with the photo-collection provider.
		NewCameraInputProviders myCameraProvider = new NewCameraInputProviders(RongContext.getInstance());
		LocationInputProvider locationProvider = new LocationInputProvider(RongContext.getInstance());
		
	    // The array order is the order the plugins appear in the input panel.
	    InputProvider.ExtendProvider[] provider1 = {
	    		
	    		imageInputProvider, myCameraProvider, locationProvider
	    };
	    // The same plugin array is applied to the private, discussion, group and customer-service
	    // conversation types. A later reset call for a type replaces this set.
	    RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,provider1);
	    RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION,provider1);
	    RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP,provider1);
	    RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE,provider1);
	}

  /**
   * 添加的所有自定义消息类型注册到融云平台
   */
  public static void registerCutomizedMsgType() {
	// 注册处方自定义消息类型
	  RongIM.registerMessageType(ChufangMessage.class);
	  // The template registered for each type supplies how that custom message is displayed, and
	  // is registered right after its message class.
	  RongIM.getInstance().registerMessageTemplate(new ChufangMessageProvider());
	  
	// 注册面诊邀请自定义消息类型
	  RongIM.registerMessageType(InvitConsultantMessage.class);
	  RongIM.getInstance().registerMessageTemplate(new InvitConsultantMessageProvider());
  }
  
  /**
   * 设置融云消息会话行为监听(会话界面监听)
   */
  public static void setConversationBehaviorListener() {
	//会话界面所有行为(点击头像，用户信息)的监听
		RongIM.setConversationBehaviorListener(new GstConversationBehaviorListener()); 
  }
  
  /**
   * 设置与其他人会话时的输入面板处的插件，有相册，拍照，地理位置
   */
  public static void setInputProvider1() {
	  // Same three-plugin layout as setOtherListener, but with the photo-collection provider in
	  // place of ImageInputProvider.
	  PhotoCollectionsProvider photoCollectionProvider = new PhotoCollectionsProvider(RongContext.getInstance());
	  NewCameraInputProviders myCameraProvider = new NewCameraInputProviders(RongContext.getInstance());
	  LocationInputProvider locationProvider = new LocationInputProvider(RongContext.getInstance());
	  
	  InputProvider.ExtendProvider[] provider1 = {
	    		
				photoCollectionProvider, myCameraProvider, locationProvider
	    };
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,provider1);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION,provider1);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP,provider1);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE,provider1);		
  }
  
/**
 * 向医生咨询时的输入面板处的插件
 */
  public static void setInputProvider2() {
	  PhotoCollectionsProvider photoCollectionProvider = new PhotoCollectionsProvider(RongContext.getInstance());
	  NewCameraInputProviders myCameraProvider = new NewCameraInputProviders(RongContext.getInstance());
	  LocationInputProvider locationProvider = new LocationInputProvider(RongContext.getInstance());
	  
	  // The doctor-consultation panel adds the send-mind and reservation-register plugins after
	  // the standard three.
	  SendMindInputProvider sendMindProvider = new SendMindInputProvider(RongContext.getInstance());
	  ReservationRegisterInputProvider reservationRegisterProvider = new ReservationRegisterInputProvider(RongContext.getInstance());
	  
	    // This set overwrites whatever setOtherListener or setInputProvider1 last applied to the
	    // same four conversation types.
	    InputProvider.ExtendProvider[] provider2 = {
	    		
				photoCollectionProvider, myCameraProvider, locationProvider, sendMindProvider, reservationRegisterProvider
	    };
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,provider2);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION,provider2);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP,provider2);
	  RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE,provider2);		
  }
	/**
	 * 获取融云服务器某个组的最后一条消息，返回Arraylist数组 包含最新消息，发送时间，原始发送时间，未读消息总数
	 *
	 * @param groupID
	 *            群组id
	 */
	public static ArrayList<String> getRongIMGroupLatestMsgContent(String groupID) {
		// The result list always holds four strings in this order: content, short send time, full
		// send time, unread count.
		ArrayList<String> latestMsgContentInfo = new ArrayList<String>();
	
		// 最新消息
		String msgContent = "";

		// 最新消息发送时间
		String msgSentTime = "";
		String msgLongSentTime = "";

		// 获取某个组未读消息总数
		Integer unreadCount = RongIMClient.getInstance()
				.getUnreadCount(Conversation.ConversationType.GROUP, groupID);
		// The count is captured before any clearing, so the returned figure reflects unread
		// messages at the time of the call.
		String strUnreadMsgCount = unreadCount.toString();

		List<Message> latestMsgList = RongIMClient.getInstance()
				.getLatestMessages(Conversation.ConversationType.GROUP,
						groupID, 1);

		// With no stored message the content and both times stay empty strings, but the unread
		// count is still returned.
		if (latestMsgList != null && latestMsgList.size() > 0) {
			Message message = latestMsgList.get(0);

			// 如果未读消息总数大于0清零
			if (unreadCount > 0) {
				// Unread status is cleared only when a latest message exists and the count is
				// positive, so reading the summary also marks the group as read.
				RongIMClient.getInstance().clearMessagesUnreadStatus(
						Conversation.ConversationType.GROUP, groupID, null);
			}

			// Text messages show their own text, and the known non-text types get a bracketed
			// label. Any other content type leaves the content empty.
			if (message.getContent() instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) message.getContent();
				msgContent = txtMsg.getContent();
			} else if (message.getContent() instanceof VoiceMessage) {
				msgContent = "【音频】";
			} else if (message.getContent() instanceof LocationMessage) {
				msgContent = "【地理位置】";
			} else if (message.getContent() instanceof RichContentMessage) {
				msgContent = "【富文本消息】";
			} else if (message.getContent() instanceof ImageMessage) {
				msgContent = "【图片】";
			} else if (message.getContent() instanceof ChufangMessage) {
				msgContent = "【医生为您开具了处方】";
			} else if (message.getContent() instanceof InvitConsultantMessage) {
				msgContent = "【医生邀请您面诊】";
			}
			// Both times come from the same send timestamp: a short form for display and a full
			// form that compare can parse.
			msgSentTime = transferLongToDate(message.getSentTime(), "MM-dd HH:mm");//转换格式MM-dd HH:mm
			msgLongSentTime = transferLongToDate(message.getSentTime(), "yyyy-MM-dd HH:mm:ss");//转换格式yyyy-MM-dd HH:mm:ss
		}

		//最新消息
		latestMsgContentInfo.add(msgContent);
		//最新消息发送时间
		latestMsgContentInfo.add(msgSentTime);
		//最新消息发送原始时间
		latestMsgContentInfo.add(msgLongSentTime);
		//未读消息总数
		latestMsgContentInfo.add(strUnreadMsgCount);

		return latestMsgContentInfo;
	}
	/*
	 * 转换时间格式
	 */

	private static String transferLongToDate(Long millSec, String dateFormat) {

		// The format uses the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

		Date date = new Date(millSec);

		return sdf.format(date);

	}

	/**
	 * A private inner listener whose callback is empty, so it takes no action when the unread
	 * count changes.
	 */
	private class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener{

		/**
		 * 未读消息数变化时回调
		 */
		@Override
		public void onMessageIncreased(int left) {
		}

	}

}
