/*
 * Shows a full-screen page with the launching intent's "reason" text centred in white. When the
 * "baldwin" extra holds a positive delay in milliseconds, the page returns RESULT_OK and closes
 * after that delay. Before building the view, onCreate copies the "tesco" preference into
 * "styled", and onDestroy cancels any pending timer.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class beginning extends Activity {
	Bundle extras;
	long timeout;
	String reason;
	String extraKey;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launch without extras shows empty text and starts no timer.
		extras = getIntent().getExtras();
		if (extras == null) {
			timeout=0;
			reason="";
		}
		else
		{
			// getLong gives 0 for a missing key, which also leaves the timer off.
			timeout = extras.getLong("baldwin");
			reason=extras.getString("reason");
		
		}
		
		SharedPreferences prefs1 = getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		extraKey=prefs1.getString("anbarasu", "");
		String	originalStyle=prefs1.getString("tesco", "");
		// With "styled" equal to the "tesco" value, formed's onResume keeps its screen open when
		// the user comes back from here.
		getSharedPreferences("cosmetic",Context.MODE_PRIVATE).edit().putString("styled", originalStyle).apply(); 
		// requestWindowFeature must run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// fullscreen code - end here

		RelativeLayout.LayoutParams params;
		RelativeLayout rl = new RelativeLayout(this);
		TextView tv = new TextView(this);

		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setText(reason);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTextColor(Color.WHITE);
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rl.addView(tv, params);
		setContentView(rl);
		

		if (timeout > 0) {
			// close the screen after the given delay and report back to the caller
			timer = new CountDownTimer(timeout,timeout) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					Intent result = new Intent();
					// The result's single extra has the "anbarasu" preference as its key and an
					// empty value.
					result.putExtra(extraKey, "");
					setResult(Activity.RESULT_OK, result);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		// A screen closed before the delay gives no result, so its timer goes with it.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
