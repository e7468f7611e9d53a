package com.nttdocomo.net;

import java.nio.charset.Charset;

/**
 * 端末の代わり (スタブ): 端末の文字コード Shift_JIS で URL エンコードする。
 */
public class URLEncoder {
	public static String encode(String s) {
		return java.net.URLEncoder.encode(s, Charset.forName("Shift_JIS"));
	}
}
