/*
 * Assorted static helpers for hiding the keyboard, showing toasts, converting dp, reading the
 * version name, checking phone numbers and passwords, debug logging, Base64 text coding and
 * mapping tag numbers to drawables.
 */
package com.talreno.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talreno.AppConstants;
import com.talreno.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils {
	
	private static boolean logEnabled = true;
	private static ProgressDialog progressDialog = null;
	
	public static void hideKeyboard(Context context, View currentFocus){
		InputMethodManager inputMnagaer = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from currentFocus, so the caller must pass the view that holds
		// focus.
		inputMnagaer.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}
	public static void showToast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	public static int dpToPx(Context cxt, float dp) {
        float density = cxt.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 150 dp at density 1.5 gives 225.5, which
        // is stored as 225.
        return (int)(dp * density + 0.5f);        
	}
	
	public static String getVersionName(Context context){
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown package is logged and reported as an empty version name.
		if (info == null) {
			return "";
		} else {
			return info.versionName;
		}
	}
	public static boolean isPhoneNumber(String str) {
		if (str == null)
			return false;
		// Matches exactly 11 digits with a leading 1; 10 or 12 digits fail.
		String rg = "^[1][0-9][0-9]{9}$";
		Pattern p = Pattern.compile(rg);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	public static boolean isValidPassword(String password) {
		// Needs non-null input of 6 to 16 characters made only of ASCII letters and digits.
		boolean b = password.length() >= 6 && password.length() <= 16
				&& password.matches("^[a-zA-Z0-9]+$");
		return b;
	}

	public static void logDebug(String TAG, String msg) {
		if (logEnabled) {
			// All output goes under the app name tag with the caller's tag as a prefix, for
			// example Login-->ok.
			Log.d(AppConstants.appName, TAG + "-->" + msg);
		}
	}

	public static String encodeBase64(String origin) {
		// Null or empty input gives null rather than an empty string.
		if (origin == null || origin.length() == 0)
			return null;
		try {
			// Encodes the UTF-8 bytes without = padding, so a becomes YQ; without NO_WRAP a line
			// break is appended.
			byte[] encData = Base64.encode(origin.getBytes("UTF-8"),
					Base64.NO_PADDING);
			return new String(encData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String decodeBase64(String origin) {
		if (origin == null || origin.length() == 0)
			return null;
		try {
			// Decodes with the same flag and reads the bytes back as UTF-8.
			byte[] encData = Base64.decode(origin.getBytes("UTF-8"),
					Base64.NO_PADDING);
			return new String(encData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static int getTagIcon(int tag){
		// Tags with no match, such as 0 or anything above 8, keep the empty_img drawable.
		int tagResID = R.drawable.empty_img;
    	switch(tag){
    	case 1:
    		tagResID = R.drawable.tag_eat;
    		break;
    	case 2:
    		tagResID = R.drawable.tag_he;
    		break;
    	case 3:
    		tagResID = R.drawable.tag_le;
    		break;
    	case 4:
    		tagResID = R.drawable.tag_xing;
    		break;
    	case 5:
    		tagResID = R.drawable.tag_she;
    		break;
    	case 6:
    		tagResID = R.drawable.tag_listener;
    		break;
    	case 7:
    		tagResID = R.drawable.tag_look;
    		break;
    	case 8:
    		tagResID = R.drawable.class_action;
    		break;
    	}
    	return tagResID;
    }
}
