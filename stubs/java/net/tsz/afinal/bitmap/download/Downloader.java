// Replaces afinal's net.tsz.afinal.bitmap.download.Downloader: fetches an image's bytes.
package net.tsz.afinal.bitmap.download;

public interface Downloader {

	/** The bytes at url, or null when they cannot be had. */
	byte[] download(String url);
}
