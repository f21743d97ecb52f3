package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

/**
 * The record kept in the remote database: the settings record and its version.
 */
public class watch {
	public executable soap;
	public long dwarakaa;
}
