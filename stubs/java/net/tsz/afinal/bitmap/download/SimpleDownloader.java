// Replaces afinal's net.tsz.afinal.bitmap.download.SimpleDownloader: a plain GET with
// java.net.HttpURLConnection (other URL schemes, such as file:, through their own connection).
package net.tsz.afinal.bitmap.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SimpleDownloader implements Downloader {
	private static final int CONNECT_TIMEOUT_MILLIS = 10000;
	private static final int READ_TIMEOUT_MILLIS = 20000;

	public SimpleDownloader() {
	}

	/** The body of a 2xx reply, or null on any other status, a bad URL or an I/O error. */
	@Override
	public byte[] download(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		URLConnection connection = null;
		try {
			connection = new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
			connection.setReadTimeout(READ_TIMEOUT_MILLIS);
			if (connection instanceof HttpURLConnection) {
				HttpURLConnection http = (HttpURLConnection) connection;
				http.setInstanceFollowRedirects(true);
				int code = http.getResponseCode();
				if (code < 200 || code >= 300) {
					return null;
				}
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException | IllegalArgumentException e) {
			return null;
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}
}
