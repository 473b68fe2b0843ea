/*
 * Static string helpers for URL decoding and Base64 decoding and encoding; each returns an empty
 * string for null or empty input.
 */
package net.dravator.temp.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DecodeUitl {
	
	
	public static String urlDecode(String result){
		  String value = "";
		if (TextUtils.isEmpty(result)) {
		return value;
		}

		try {
		// If UTF-8 is reported unsupported, the trace is printed and the empty string is returned.
		value = URLDecoder.decode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		}
		return value;
	}
	
	public static String decode(String result){
		
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		
		return new String(Base64.decode(result, Base64.DEFAULT));
		
	}
	
	public static String encode(String result){
		
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		
		// Base64.DEFAULT output carries line breaks, so long encoded text spans several lines.
		return new String(Base64.encode(result.getBytes(), Base64.DEFAULT));
		
		
	}

}
