/*
 * Derives two values from a name: a background drawable and a short label of up to two characters.
 * The drawable is picked by summing the name's UTF-8 bytes and taking the result modulo the
 * palette size. Names that contain any CJK ideograph use their last two characters as the label;
 * other names use the initials of the first two space-separated words, or else their first two
 * characters.
 */
package com.valtaro.shipper.common.utils;

import android.text.TextUtils;

import com.valtaro.shipper.R;

import java.io.UnsupportedEncodingException;

public class NameExtractor {
	private static final String ENCODING = "utf-8";
	public static final int[] COLORS = new int[]{
			R.drawable.name_color1_bg,
			R.drawable.name_color2_bg,
			R.drawable.name_color3_bg,
			R.drawable.name_color4_bg
	};

	public static int getNameDrawableRes(String name) {
		// A null or empty name falls back to the first drawable.
		int nameDrawableRes = COLORS[0];
		if (TextUtils.isEmpty(name)) {
			return nameDrawableRes;
		}

		int position = getNamePosition(name);
		if (position >= 0 && position < COLORS.length) {
			nameDrawableRes = COLORS[position];
		}

		return nameDrawableRes;
	}

	public static int getNamePosition(String name) {
		int result = 0;
		try {
			byte[] bytes = name.getBytes(ENCODING);

			int count = 0;
			for (int i = 0, len = bytes.length; i < len; i++) {
				count = count + (bytes[i] & 0xFF);
			}

			// For example, "Ab" gives 65+98=163, and 163 % 4 = 3, which selects the fourth
			// drawable.
			result = count % NameExtractor.COLORS.length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getNameCharacter(String name) {
		if (TextUtils.isEmpty(name)) return "";
		name = name.trim();
		if (isChinese(name)) {//解析中文
			// For example, "张三丰" becomes "三丰".
			if (name.length() > 2)
				name = name.substring(name.length() - 2);
			return name;
		} else {//解析英文
			if (name.contains(" ")) {
				// For "John Smith", newstr is "Smith" and the label becomes "JS". Extra spaces
				// between the words are removed by trim, and the earlier trim guarantees that a
				// word follows the space.
				String newstr = name.substring(name.indexOf(" ") + 1);
				name = name.substring(0, 1) + newstr.trim().substring(0, 1);
			} else if (name.length() > 2)
				name = name.substring(0, 2);
			return name;
		}
	}

	/**
	 * 判断是否是中文
	 */
	public static boolean isChinese(String text) {
		if (text == null) return false;
		char[] ch;
		boolean isChinese = false;
		ch = text.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			isChinese = isChinese(c);
			if (isChinese) {
				return isChinese;
			}
		}
		return isChinese;
	}

	private static boolean isChinese(char c) {
		// This range covers the CJK Unified Ideographs block. One match anywhere in the text makes
		// the whole name count as Chinese.
		if (c >= 0x4E00 && c <= 0x9FA5) {
			return true;
		} else {
			return false;
		}
	}
}
