/*
 * Public-field holder that Gson fills from the "lesson" preference JSON. formed reads guided31,
 * guided32, abdul, sharper and holden from it, and fields absent from the JSON stay null or 0.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

public class executable {
	public long yagna;
	public String nagaraj;
	public String sharper;
	public long fulton;
	public String holden;
	public String guided11;
	public String guided12;
	public String guided41;
	public String guided42;
	public String guided21;
	public String guided22;
	public String guided31;
	public String guided32;
	public long abdul;
	public long retailing;
	public long boing;
	public String newbie;
	
}
