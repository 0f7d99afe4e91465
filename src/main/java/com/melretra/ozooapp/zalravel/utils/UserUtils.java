/*
 * Static helpers that keep the logged-in user's profile as string entries in the private "user"
 * SharedPreferences file and read them back, either one field at a time or rebuilt as a whole
 * UserEntity. exitUser wipes that file. The class holds no state of its own, and each call reopens
 * the preferences, so a value is visible to the getters as soon as a commit returns. The remaining
 * helpers work on in-memory lists held by MainActivity and GlobalData, which must be filled before
 * they are called: a city code from the first stored Location, a decoction fee with its class and
 * item codes, and parallel hospital name and id arrays.
 */
package com.melretra.ozooapp.zalravel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.melretra.ozooapp.zalravel.GlobalData;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置用户信息的一些方法
 * 
 * 
 */
public class UserUtils {

	/**
	 * 登录成功后，保存用户登录的用户名
	 * 
	 * @param context
	 * @param strloginname
	 */
	public static void loginSuccess(Context context, String strloginname) {
		// Writes the "strloginname" key, which checkLogin reads and SaveUser also writes.
		SharedPreferences perferences = context.getSharedPreferences(
				"user",
				context.MODE_PRIVATE);// 创建sharedpreferences
		// commit writes to disk synchronously before returning, so a checkLogin right after this
		// call already sees the new name.
		Editor editor = perferences.edit();
		editor.putString("strloginname", strloginname);// 保存登录的用户名
		editor.commit();// 提交
	}

	/**
	 * 检查是否登录
	 * 
	 * @param context
	 * @return 返回用户名
	 */
	public static String checkLogin(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		// A null result means no login name was ever stored or exitUser has cleared the file.
		String strUserNmae = perferences.getString(
				"strloginname", null);
		return strUserNmae;
	}

	/**
	 * 获取用户姓名
	 * 
	 * @param context
	 * @return
	 */
	public static String getUsername(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		// Only SaveUser writes "username", so this stays null after loginSuccess alone.
		String strusername = perferences.getString(
				"username", null);
		return strusername;
	}

	/**
	 * 获取用户性别
	 * 
	 * @param context
	 * @return
	 */
	public static String getsex(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		// Returns the stored text unchanged, unlike getSexInNum, which maps it to a server code.
		String strusername = perferences.getString("strsex",
				null);
		return strusername;
	}

	public static String getSexInNum(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strsex = perferences.getString("strsex",
				null);
		// Requires a stored sex. With the key absent, convertSexString receives null and its
		// equals call throws NullPointerException.
		return convertSexString(strsex);
	}

	/**
	 * 获取年龄
	 * 
	 * @param context
	 * @return 年龄
	 */
	public static String getage(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strage = perferences
				.getString("strage", null);
		return strage;
	}

	/**
	 * 获取用户头像
	 * 
	 * @param context
	 * @return
	 */
	public static String getheadimg(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strheadimg = perferences.getString(
				"headimg", null);
		return strheadimg;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 * @param context
	 */
	public static void SaveUser(UserEntity user, Context context) {
		// A null user is only logged. Nothing is written and earlier stored values remain.
		if (user == null)
			Log.e("UserUtils", "保存用户信息空");
		else {
			SharedPreferences perferences = context.getSharedPreferences(
					"user", context.MODE_PRIVATE);
			Editor editor = perferences.edit();
			// putString with a null value acts like remove, so any null getter deletes that key
			// instead of keeping an old value.
			editor.putString("strsex", user.getStrsex());
			editor.putString("straddress",
					user.getStraddress());
			editor.putString("strbirthday",
					user.getStrbirthday());
			editor.putString("strloginname",
					user.getStrloginname());
			editor.putString("innumber",
					user.getInnumber());
			editor.putString("idtype", user.getIdtype());
			// Both id-name sources write the same "idtypename" key. If both are non-empty,
			// getIdName wins because it is put later. If both are null or empty, the previously
			// stored name is kept.
			if (user.getIdtypeName() != null
					&& !user.getIdtypeName().isEmpty()) {
				editor.putString("idtypename",
						user.getIdtypeName());
			}
			if (user.getIdName() != null && !user.getIdName().isEmpty()) {
				editor.putString("idtypename",
						user.getIdName());
			}
			editor.putString("username", user.getUsername());
			editor.putString("headimg", user.getHeadimg());
			editor.putString("mobile", user.getMobile());
			editor.putString("strwalletmoney",
					user.getStrwalletmoney());
			// Age is taken from the public field, not from a getter.
			editor.putString("strage", user.age);
			// All puts above land in a single commit, so readers never see a half-saved user.
			editor.commit();
		}
	}

	/**
	 * 保存钱包金额
	 * 
	 * @param context
	 * @param wallemone
	 */
	public static void SetMoney(Context context, String wallemone) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		Editor editor = perferences.edit();
		editor.putString("strwalletmoney", wallemone);
		editor.commit();
	}

	/**
	 * 获取钱包金额
	 * 
	 * @param context
	 * @return
	 */
	public static String getMoney(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strsex = perferences.getString("strwalletmoney",
				null);
		// Whenever ZalraVelUtils.isNotEmpty rejects the stored text, the empty branch is skipped
		// and "0.00" is returned in its place.
		if (ZalraVelUtils.isNotEmpty(strsex)) {

		} else {
			strsex = "0.00";
		}

		return strsex;
	}

	/**
	 * 获取用户身份证号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIDcard(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strsex = perferences.getString("innumber",
				null);
		return strsex;
	}

	public static String getIDType(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strIDType = perferences.getString("idtype",
				null);
		return strIDType;
	}

	/**
	 * 获取证件类型名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getIDTypeName(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		// Holds whichever of the id type name or the id name SaveUser wrote last.
		String strIDType = perferences.getString(
				"idtypename", null);
		return strIDType;
	}

	/**
	 * 获取所有的用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static UserEntity GetUserInfo(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		String strsex = perferences.getString("strsex",
				null);
		String straddress = perferences.getString(
				"straddress", null);
		String strbirthday = perferences.getString(
				"strbirthday", null);
		String strloginname = perferences.getString(
				"strloginname", null);
		String strmobile = perferences.getString("mobile",
				null);
		String strinnumber = perferences.getString(
				"innumber", null);
		String stridtype = perferences.getString("idtype",
				null);
		String stridtypename = perferences.getString(
				"idtypename", null);
		String strusername = perferences.getString(
				"username", null);
		String strheadimg = perferences.getString(
				"headimg", null);
		String wallemone = perferences.getString("strwalletmoney",
				null);
		String strage = perferences.getString("strage",
				null);

		// Keys missing from the file leave the matching entity fields null. Only the idtypeName
		// field is restored, not a separate id name.
		UserEntity userEntity = new UserEntity();
		userEntity.setStrsex(strsex);
		userEntity.setStraddress(straddress);
		userEntity.setStrbirthday(strbirthday);
		userEntity.setStrloginname(strloginname);
		userEntity.setMobile(strmobile);
		userEntity.setInnumber(strinnumber);
		userEntity.setIdtype(stridtype);
		userEntity.setIdtypeName(stridtypename);
		userEntity.setUsername(strusername);
		userEntity.setHeadimg(strheadimg);
		userEntity.setMobile(strmobile);
		userEntity.setStrwalletmoney(wallemone);
		userEntity.setAge(strage);

		return userEntity;
	}

	/**
	 * 退出
	 * 
	 * @param context
	 */
	public static void exitUser(Context context) {
		SharedPreferences perferences = context.getSharedPreferences(
				"user", context.MODE_PRIVATE);
		// clear removes every key in "user", including the login name, so checkLogin returns null
		// afterwards.
		Editor editor = perferences.edit().clear();
		editor.commit();
	}

	/**
	 * 将SharedPreference 中的性别字符串转换为服务器所需传送的数字
	 * 
	 * @param strsex
	 * @return
	 */
	public static String convertSexString(String strsex) {
		// "男" or "1" gives "1". Anything else, e.g. "2" or an empty string, gives "2". A null
		// argument throws.
		if (strsex.equals("男") || strsex.equals("1"))
			return "1";
		else
			return "2";
	}

	/**
	 * 获取所在城市CODE
	 * 
	 * @return
	 */
	public static String getCityCode(Context context) {
		// Records only whether MainActivity.hospitals matched, which decides if
		// GlobalData.hospitals is searched at all.
		boolean isMatch = false;
		// 默认城市code
		String strcityCode = "020";
		LocationDao mDao = new LocationDao(context);
		List<Location> mLocationList = mDao.listAll();
		// Only the first stored Location is consulted.
		if (mLocationList.size() > 0) {
			String strcity = mLocationList.get(0).getCity();
			if (strcity != null) {
				// The loop never breaks, so the last match wins. Two entries naming the city with
				// codes "A" then "B" yield "B".
				for (int i = 0; i < MainActivity.hospitals.size(); i++) {
					if (strcity
							.equals(MainActivity.hospitals.get(i).getStrCityName())) {
						isMatch = true;
						strcityCode = MainActivity.hospitals.get(i).getStrCity();
					}
				}

				if (!isMatch) {
					// This fallback runs only when the first list had no match. Unlike the first
					// loop, it skips null entries.
					for (int i = 0; i < GlobalData.hospitals.size(); i++) {
						HospitalEntity hosEntity = GlobalData.hospitals.get(i);
						if (hosEntity != null)
							if (strcity.equals(hosEntity.getStrCityName())) {
								strcityCode = hosEntity.getStrCity();
							}
					}
				}
			}
		}

		return strcityCode;
	}

	/**
	 * 获取煎药费
	 * 
	 * @param mecID
	 * @param strClassCode
	 * @param strItemCode
	 * @return
	 */
	public static String getTisaneFee(String mecID, StringBuilder strClassCode,
			StringBuilder strItemCode) {
		// If no entry's commodity code equals mecID, "0" is returned and both builders are left
		// unchanged.
		String strTisaneFee = "0";
		for (int i = 0; i < MainActivity.tisaneinfolist.size(); i++) {
			// mecID must be non-null since equals is called on it. With no break, the last
			// matching entry supplies all three values.
			if (mecID.equals(MainActivity.tisaneinfolist.get(i).strcommcode)) {
				strTisaneFee = MainActivity.tisaneinfolist.get(i).strretprice;
				// replace over the full length overwrites each builder's contents, so the caller's
				// builders act as output parameters.
				strClassCode.replace(0, strClassCode.length(), MainActivity.tisaneinfolist.get(i).stritemcls);
				strItemCode.replace(0, strItemCode.length(), MainActivity.tisaneinfolist.get(i).stritemcode);
			}
		}

		return strTisaneFee;
	}

	/**
	 * 获取所对应城市的医馆地址和医馆ID
	 * 
	 * @param strcityCode
	 *            根据城市code 获取医馆地址名称，如果为null，则获取所有的医馆名称
	 * @return String[][] 0：mecaddr 1: mecid; 没有医馆时为null
	 */
	public static String[][] getMecAddMecidArray(String strcityCode) {
		int isize = 0;
		// 存储医馆地址名称和医馆Id
		String[][] mecaddr_mecid = null;
		// 存储医馆地址名称
		String[] mecaddr = null;
		// 存储医馆Id
		String[] mecid = null;
		List<String> listMecAddr = new ArrayList<String>();
		List<String> listMecid = new ArrayList<String>();
		// 获取地址医馆名
		for (int i = 0; i < MainActivity.hospitals.size(); i++) {
			// Checked per hospital: a null or empty city code (as judged by isNotEmpty) collects
			// every hospital.
			if (ZalraVelUtils.isNotEmpty(strcityCode)) {
				if (strcityCode.equals(MainActivity.hospitals.get(i).getStrCity())) {
					listMecAddr.add(MainActivity.hospitals.get(i).getMecnameAB());
					listMecid.add(MainActivity.hospitals.get(i).getMecid());
					isize++;
				}
			} else // 获取所有
			{
				listMecAddr.add(MainActivity.hospitals.get(i).getMecnameAB());
				listMecid.add(MainActivity.hospitals.get(i).getMecid());
				isize++;
			}
		}
		// isize equals the size of both lists, so null means nothing was collected.
		if (isize == 0)
			return null;
		else {
			// 转换成数组形式
			mecaddr = new String[isize];
			// Both lists grow in step, so mecaddr[k] and mecid[k] always belong to the same
			// hospital.
			listMecAddr.toArray(mecaddr);
			// 转换成数组形式
			mecid = new String[isize];
			listMecid.toArray(mecid);
			// Row 0 holds the short names and row 1 the ids.
			mecaddr_mecid = new String[2][];
			mecaddr_mecid[0] = mecaddr;
			mecaddr_mecid[1] = mecid;
			return mecaddr_mecid;
		}

	}

}
