package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

/**
 * The ad rule of one placement, read from a guided string of the settings record:
 * "network,unitId,dailyShowCap,dailyClickCap,loadDelay,showFactor,showCap,delayMs".
 * A string without all eight parts leaves "" and 0, so no ad runs.
 */
public class standpoint {
	public String dress = "";
	public String nederlands = "";
	public long conductor;
	public long embroidery;
	public long zoom;
	public long dane;
	public long burned;
	public long blur;

	public standpoint(String guided) {
		String[] parts = guided.split(",");
		if (parts.length == 8) {
			dress = parts[0];
			nederlands = parts[1];
			conductor = Long.parseLong(parts[2].trim());
			embroidery = Long.parseLong(parts[3].trim());
			zoom = Long.parseLong(parts[4].trim());
			dane = Long.parseLong(parts[5].trim());
			burned = Long.parseLong(parts[6].trim());
			blur = Long.parseLong(parts[7].trim());
		}
	}
}
