/*
 * Formats a length in milliseconds as minutes and seconds.
 */
package com.solralix.x141.utils;

public class MediaUtils {

	/** mm:ss, e.g. 90000 ms gives "01:30". */
	public static String formatDurationFromMs(long ms) {
		long seconds = ms / 1000;
		// Minutes do not wrap at the hour: 3,725,000 ms gives "62:05".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
