package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

/**
 * The ad rule of one placement, read from a guided string of the settings record:
 * "network,adUnitId,dailyShowCap,dailyClickCap,loadDelay,showFactor,showCap,delay", delay in ms.
 * A string without all eight parts leaves "" and 0, so no ad runs.
 */
public class standpoint {
	public String network = "";
	public String adUnitId = "";
	public long dailyShowCap;
	public long dailyClickCap;
	public long loadDelay;
	public long showFactor;
	public long showCap;
	public long delay;

	public standpoint(String guided) {
		String[] parts = guided.split(",");
		if (parts.length == 8) {
			network = parts[0];
			adUnitId = parts[1];
			dailyShowCap = Long.parseLong(parts[2].trim());
			dailyClickCap = Long.parseLong(parts[3].trim());
			loadDelay = Long.parseLong(parts[4].trim());
			showFactor = Long.parseLong(parts[5].trim());
			showCap = Long.parseLong(parts[6].trim());
			delay = Long.parseLong(parts[7].trim());
		}
	}
}
