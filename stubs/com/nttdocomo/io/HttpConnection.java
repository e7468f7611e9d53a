package com.nttdocomo.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.microedition.io.Connection;

/**
 * 端末の代わり (スタブ): 端末の HTTP 通信を java.net.HttpURLConnection で行う。
 */
public class HttpConnection implements Connection {
	public static final String POST = "POST";

	private final HttpURLConnection http;

	public HttpConnection(String url) throws IOException {
		http = (HttpURLConnection) new URL(url).openConnection();
		http.setDoOutput(true);
	}

	public void setRequestMethod(String method) throws IOException {
		http.setRequestMethod(method);
	}

	public void setRequestProperty(String key, String value) {
		http.setRequestProperty(key, value);
	}

	public OutputStream openOutputStream() throws IOException {
		return http.getOutputStream();
	}

	public void connect() throws IOException {
		http.connect();
	}

	public InputStream openInputStream() throws IOException {
		return http.getInputStream();
	}

	public void close() {
		http.disconnect();
	}
}
