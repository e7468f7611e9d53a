package org.microemu.microedition.io;

import com.nttdocomo.io.HttpConnection;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

/**
 * 端末の代わり (スタブ): javax.microedition.io.Connector の中身。<br>
 * http: は HttpConnection 、 scratchpad:///0;pos=N は設定 scratchpad の名のファイル
 * (無ければ Game2ch.sp) の N バイト目から読み書きする。書いていないバイトは 0 と読める。
 */
public class ConnectorImpl extends ConnectorAdapter {
	public Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (name.startsWith("http:")) return new HttpConnection(name);
		// Whatever its scratchpad number, every non-http name opens this one file, while DoJa
		// keeps each numbered scratchpad separate.
		final RandomAccessFile file = new RandomAccessFile(System.getProperty("scratchpad", "Game2ch.sp"), "rw");
		file.seek(Long.parseLong(name.substring(name.indexOf("pos=") + 4)));
		final InputStream in = new InputStream() {
			public int read() throws IOException {
				return Math.max(file.read(), 0);
			}

			public void close() throws IOException {
				file.close();
			}
		};
		final OutputStream out = new OutputStream() {
			public void write(int b) throws IOException {
				file.write(b);
			}

			public void close() throws IOException {
				file.close();
			}
		};
		return new StreamConnection() {
			public InputStream openInputStream() {
				return in;
			}

			public DataInputStream openDataInputStream() {
				return new DataInputStream(in);
			}

			public OutputStream openOutputStream() {
				return out;
			}

			public DataOutputStream openDataOutputStream() {
				return new DataOutputStream(out);
			}

			public void close() throws IOException {
				file.close();
			}
		};
	}
}
