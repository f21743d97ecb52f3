/*
 * Builds the anger layout with its labels and thresholds taken from the "cosmetic" preferences and
 * from the "lesson" JSON parsed into executable. onCreate uses AdHelper and standpoint values to
 * decide whether to load an interstitial (from guided31) and an inline ad (from guided32), and
 * whether to show the rating bar and hide the lava button. On later resumes, onResume reads the
 * shared "styled" preference to decide whether the screen stays or finishes. This class, beginning
 * and the install listener all write "styled". The three button listeners open a store page or
 * link, show an ad, or close the screen, and onActivityResult hands results to AdHelper.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class formed extends Activity {
	Button membranesButton;
	Button lavaButton;

	SharedPreferences prefs ;
	SharedPreferences.Editor editor;
	executable config ;
	
	String packageName ;
	String emptyValue ;
	/**
	 * Counts onResume calls since onCreate. The resume right after onCreate makes it 1 and is
	 * skipped, so only returns to the screen are checked.
	 */
	long resumeCount ;
	long deepakCount ;
	long essexCount;
	long mahijithCount ;
	long strikesCount ;
	long predictCount ;
	long granted ;
	long campaignCount ;
	String fragrancesValue ;
	String followValue ;
	String burntValue ;
	String customisedValue ;
	String overweightValue ;
	String namibiaValue;
	String decayValue;
	String budgetValue;
	String tescoValue ;
    String badalValue ;
    private InterstitialAd interstitialAd;
	String premiumValue ;
	String governingUrl ;
	String baseUrl ;
	String fallbackStyle ;
	String opaqueValue ;
	String pendingValue ;
	String originalStyle ;
	String paritySuspended ;
	String uncoverUrl ;
	String secondaryStyle ;
	String soonestValue ;
	String cachedValue;
	/**
	 * Intent flags parsed from a preference string and added to the link intent in
	 * InstallClickListener.
	 */
	int flags;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount =0;
		config =new executable();
		prefs = getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		originalStyle=  prefs.getString("soaring","");
		premiumValue =prefs.getString("sheep", "");
		followValue = prefs.getString("follow", "");
		tescoValue = prefs.getString("tesco", "");
		secondaryStyle = prefs.getString("darfur", "");
		fallbackStyle= prefs.getString("wire", "");
		pendingValue =prefs.getString("therefore", "");
		customisedValue =prefs.getString("falling", "");
		opaqueValue = prefs.getString("apis", "");
		packageName = prefs.getString("spacious","");
		emptyValue = "";
		badalValue = prefs. getString("badal", "");
		budgetValue= prefs.getString("budget","");
		overweightValue=prefs.getString("overweight", "");
		burntValue =prefs.getString("burnt", ""); 
		fragrancesValue =prefs.getString("fragrances", "");
		decayValue = prefs.getString("decay","");
		namibiaValue = prefs.getString("namibia", "");
		baseUrl = prefs.getString("horsepower","") ;
		governingUrl = prefs.getString("ballet", "");
		uncoverUrl= prefs.getString("awaiting","");
		soonestValue = prefs.getString("soonest", "");
		cachedValue= prefs.getString("contact","");
		paritySuspended =prefs.getString("parity", "");
		// The "contact" value is used when "arivali" is absent. parseInt throws
		// NumberFormatException unless the chosen string is a decimal integer, and that ends
		// onCreate.
		flags = Integer.parseInt(prefs.getString("arivali",cachedValue));
		// Marks "styled" with this screen's own value, so a later onResume that still finds it
		// keeps the screen open.
		getSharedPreferences("cosmetic",Context.MODE_PRIVATE).edit().putString("styled", originalStyle).apply();  

		String jd=prefs.getString("lesson", "");
		Gson gson =new Gson();
		// The config1 fields are read below without a null check on config1, so "lesson" must hold
		// a JSON object. Fields missing from it come back null or 0.
		executable config1 =gson.fromJson(jd, executable.class);
		
		// Of these counters, only "campaign" and "predicts" are written in this class, by the
		// rating branch below and by InstallClickListener.
		deepakCount = prefs.getLong("making", 0L);
		granted = prefs.getLong("granting",0L);
		
		essexCount = prefs. getLong("essex", 0L);
		mahijithCount = prefs.getLong("mahijith",0L);
		strikesCount = prefs.getLong("strikes",0L);
		predictCount = prefs.getLong("predicts", 0L);
		campaignCount = prefs.getLong( "campaign", 0L);
		
		
		setContentView(R.layout.anger);
        membranesButton = findViewById(R.id.membranes);
        membranesButton.setText(prefs.getString("explaining", ""));
        lavaButton = findViewById(R.id.lava);
        lavaButton.setText(prefs.getString("veins", ""));

		membranesButton.setOnClickListener(new InstallClickListener(this));
		lavaButton.setOnClickListener(new HowToClickListener(this));

        Button journalismButton = findViewById(R.id.journalism);
        RatingBar rateActionBar = findViewById(R.id.reflective);
        // The rating bar starts hidden and only the rating branch below makes it visible.
        rateActionBar.setVisibility(View.GONE);

		journalismButton.setOnClickListener(new FinishClickListener(this));
		// A missing guided31 becomes an empty string before it is handed to standpoint.
		if(config1.guided31 ==null) config1.guided31 ="";
		AdHelper.init(this);
		standpoint deferredAd = new standpoint(config1.guided31);	
		boolean isAppActive;
		
		// isAppActive needs both AdHelper counts below the guided31 thresholds, no "predicts"
		// recorded yet, "bothered" set, and shouldShowInterstitial returning true.
		if (AdHelper.getShowCount(this,premiumValue)< deferredAd.dailyShowCap &&
				AdHelper.getClickCount(this, premiumValue)<deferredAd.dailyClickCap &&
				prefs.getLong("predicts",0l) < 1 &&	prefs.getBoolean("bothered", false) ==true
				
				)
		{
			if (AdHelper.shouldShowInterstitial(this, premiumValue, deferredAd.loadDelay, deferredAd.showFactor,deferredAd.showCap))
			isAppActive  =true;
			else
				isAppActive =false;
		}
		else
			isAppActive =false;
		
		// The rating prompt shows only while getShowCount for pendingValue is 0, nothing is predicted
		// yet, and the campaign count is under 5.
		if (AdHelper.getShowCount(this,  pendingValue) == 0 &&
			!isAppActive &&
			predictCount  < 1
			&& campaignCount  < 5
				) {
			TextView tv = findViewById(R.id.apparel);
			tv.setText(prefs.getString("adripathi",""));
			rateActionBar.setVisibility(View.VISIBLE);	
			jd=prefs.getString("lesson", "");
			gson =new Gson();
			config1 = gson.fromJson(jd, executable.class);
			if (config1.guided32 ==null) config1.guided32 = "";	
			new standpoint(config1.guided32);	
			// && binds tighter than ||, so the test is (first clause && making + granting over
			// abdul && sharper equals paritySuspended) || (essex + mahijith > 15 && making +
			// granting > 1). Example: essexCount 10, mahijithCount 6, deepakCount 1 and granted 1
			// give 16 > 15 and 2 > 1, so the lava button is hidden whatever the first part gives.
			if((prefs.getBoolean("bothered", false) ==false ||  AdHelper.getShowCount(this, pendingValue) == 0L) &&
					(
					deepakCount + granted > config1.abdul && 
					 config1.sharper.equals(paritySuspended))
					|| essexCount  + mahijithCount >15 && 
					deepakCount + granted >1
															)
			{
				
				lavaButton = findViewById(R.id.lava);
				lavaButton.setVisibility(View.GONE);
				membranesButton= findViewById(R.id.membranes);
				// The cast assumes the membranes button sits directly in a RelativeLayout.
				RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) membranesButton.getLayoutParams();
				// With the how-to button hidden, the install button drops its right alignment and
				// is centred. A value of 0 removes a rule.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				membranesButton.setLayoutParams(layoutParams);
			
				editor = prefs.edit();
				// Each time the lava button is hidden, "campaign" grows by one both in storage and
				// in the local copy. Once it reaches 5, the rating branch and the store-page path
				// of InstallClickListener are no longer taken. Example: after the fifth such
				// onCreate, the next one reads 5 and shows the "cpan" text instead.
				editor.putLong("campaign", prefs.getLong("campaign",0L) +1L);
				editor.apply();
				prefs = getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
				campaignCount  = campaignCount +1L;
			}
			
		} 
		else {
			// With the rating branch skipped, the rating bar stays hidden and the "cpan" text is
			// shown.
			TextView  tv = findViewById(R.id.apparel);
		    tv.setText(prefs.getString("cpan",""));
		}	
		

		final TextView tv = findViewById(R.id.rome);
		tv.setText(prefs.getString("socialist",""));

		final TextView gt = findViewById(R.id.realty);
		gt.setText(prefs.getString("continent",""));


		// The interstitial is loaded under premiumValue, with the network and unit taken from
		// guided31, only when every condition behind isAppActive held.
		if(isAppActive)
		{
			AdHelper.setAdNetwork( deferredAd.network);
			AdHelper.loadAdForResult(deferredAd.adUnitId, this,deferredAd.delay, premiumValue);
		}
		
		
		// config1 may be the copy re-parsed in the rating branch, so guided32 is defaulted again
		// before use.
		if(config1.guided32==null) config1.guided32="";
		standpoint inlineAd = new standpoint(config1.guided32);
		// Uses the same caps, "predicts" and "bothered" gate as the interstitial, but keyed by
		// followValue and without the shouldShowInterstitial step.
		if (AdHelper.getShowCount(this,followValue) < inlineAd.dailyShowCap &&
				AdHelper.getClickCount(this, followValue)<inlineAd.dailyClickCap &&
				prefs.getLong("predicts",0l) < 1 && prefs.getBoolean("bothered", false) ==true
				)
		{
				AdHelper.setAdNetwork(inlineAd.network);
				AdHelper.loadAdInline(inlineAd.adUnitId, this, followValue);
		}
 
	}

	@Override
	protected void onDestroy() {
		
		// Leaves "styled" at this screen's own value when the screen is destroyed.
		getSharedPreferences("cosmetic",Context.MODE_PRIVATE).edit().putString("styled", originalStyle).apply();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		boolean isLocked =false;
		
		super.onResume();
		resumeCount  = resumeCount +1;

		
		// resumeCount is 1 on the resume that follows onCreate, so the check starts from the
		// second resume, when the user returns from another activity or app.
		if(resumeCount>1)
		{
			if (resumeCount>1)
			{
				// The screen stays open when "styled" equals tescoValue or originalStyle. It also
				// stays open when "styled" equals secondaryStyle and placementName equals premiumValue.
				// Any other case finishes it.
				if (!getSharedPreferences("cosmetic",MODE_PRIVATE).getString("styled","").equals(tescoValue))
				{
					if(getSharedPreferences("cosmetic",MODE_PRIVATE).getString("styled","").equals(secondaryStyle))
					{
						if (AdHelper.placementName.equals(premiumValue))
						isLocked = true;
						else if(AdHelper.placementName.equals(followValue))
							isLocked = false;
						else 
							isLocked = false; 
					}
						else if (
								getSharedPreferences("cosmetic",MODE_PRIVATE).getString("styled","").equals(originalStyle)
								)
							isLocked = true;
						else 
							isLocked = false; 
				}
					else 
					isLocked =true;
			} 
			else 
				isLocked =false;
			
			// When the screen stays, the inline ad for followValue is prepared again under the
			// same gate as in onCreate.
			if (isLocked)
			{

				String jd=prefs.getString("lesson", "");
				Gson gson =new Gson();

				executable config2 =gson.fromJson(jd, executable.class);
				if(config2.guided32==null) config2.guided32="";
				standpoint inlineAd = new standpoint(config2.guided32);
				if (AdHelper.getShowCount(this,followValue) < inlineAd.dailyShowCap &&
						AdHelper.getClickCount(this, followValue)<inlineAd.dailyClickCap &&
						prefs.getLong("predicts",0l) < 1 && prefs.getBoolean("bothered", false) ==true
						)
				{
						// When isAdReady is true, the three calls run only if lastPlacementKey differs from
						// followValue.
						if (AdHelper.isAdReady(this))
						{
							if (!AdHelper.lastPlacementKey.equals(followValue))
							{
								AdHelper.releaseAds(this);
								AdHelper.setAdNetwork(inlineAd.network);
								AdHelper.loadAdInline(inlineAd.adUnitId, this,followValue);
							}
						}
						else
						{
							// With no ad ready, the inline ad is loaded without looking at
							// lastPlacementKey.
							AdHelper.setAdNetwork(inlineAd.network);
							AdHelper.loadAdInline(inlineAd.adUnitId, this,followValue);
						}
				}
			}
			// Both outcomes reset "styled" to originalStyle, so the next resume is judged against
			// this screen's value unless something writes "styled" in between. Example:
			// InstallClickListener stores fallbackStyle before opening its link. On return,
			// "styled" equals fallbackStyle, and the screen finishes unless that value matches
			// tescoValue, originalStyle, or secondaryStyle with the premium placement.
			if (!isLocked)
			{
				getSharedPreferences("cosmetic", Context.MODE_PRIVATE).edit().putString("styled", originalStyle).apply();
				finish();
			}
			else
				getSharedPreferences("cosmetic", Context.MODE_PRIVATE).edit().putString("styled", originalStyle).apply();
					
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Results are passed only to AdHelper.onResult, and super is not called.
		AdHelper.onResult(requestCode, resultCode, result);
	}
	 // Opens the link in the configured app if it is installed, otherwise through the fallback link.
	 public void openStorePage(Context context, String appPkg ) {
		 
	   // A value of 0 rather than MATCH_DEFAULT_ONLY means the query is not limited to activities
	   // in the default category.
	   int intentFlags = 0;
	   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + appPkg));
	   boolean found = false;
	   List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, intentFlags);
	   for (ResolveInfo otherApp : otherApps) {
	    // Only a handler whose package equals the "spacious" value is started directly, as an
	    // explicit component in a new task with clear-top.
	    if (otherApp.activityInfo.applicationInfo.packageName.equals(this.packageName)) {
	     ActivityInfo otherAppActivity = otherApp.activityInfo;
	     ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);

	     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     intent.setComponent(componentName);
	     context.startActivity(intent);
	     found = true;
	     break;
	    }
	   }
	   if (!found) {
	    // With no matching handler, the link is rebuilt on governingUrl. If nothing can open it,
	    // startActivity throws ActivityNotFoundException, which InstallClickListener handles by
	    // finishing.
	    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(governingUrl + appPkg)));
	   }
	 }
	
	/**
	 * Bound to the journalism button in onCreate, and it only closes the screen.
	 */
	class FinishClickListener implements View.OnClickListener
	{
		final formed activity;
		FinishClickListener(formed activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			activity.finish();
		}

	}

	class InstallClickListener implements View.OnClickListener
	{
		/**
		 * Parsed once, when onCreate creates the listener, so later changes to "lesson" are not
		 * seen by clicks.
		 */
		executable config = new Gson().fromJson(prefs.getString("lesson", ""), executable.class);
		final formed activity;
		InstallClickListener(formed activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {

			// Same test as the rating branch apart from isAppActive, read from the activity's
			// current counters.
			if (  AdHelper.getShowCount(activity,pendingValue) ==0 &&
					activity.predictCount < 1
					&& activity.campaignCount < 5
					)
			{

				try {

					// Opens this app's own package through the store link, then raises "predicts".
					// From then on every "predicts" < 1 check in this class fails, which stops the
					// ad loads, the rating prompt and this path. If opening throws, the count is
					// not raised.
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("predicts", activity.prefs.getLong("predicts",0l)+1);
					activity.editor.apply();
					prefs = getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
					activity.predictCount = activity.predictCount +1L;

				} catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}
			}


             else if((activity.deepakCount + activity.granted) %2 ==0 && config.holden.toLowerCase().equals(customisedValue)
                    || config.holden.toLowerCase().equals(opaqueValue))
            {

                // Reached when (making + granting is even and lower-cased holden equals
                // customisedValue) or lower-cased holden equals opaqueValue, with && binding
                // first. Example: deepakCount 2 and granted 1 give an odd sum of 3, so only an
                // opaqueValue match gets here. The link is uncoverUrl plus the "bidders" value.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uncoverUrl + activity.prefs.getString("bidders", "")));

                intent.addFlags(flags);

                try {
                    // Stores fallbackStyle before leaving, so onResume judges the screen by that
                    // value on return.
                    getSharedPreferences("cosmetic",MODE_PRIVATE).edit().putString("styled", fallbackStyle).apply();
                    activity.startActivity(intent);
                }
                catch(android.content.ActivityNotFoundException anfe) {
                    activity.finish();
                }
            }
			else
            {
				    // When neither the store-page path nor the link path applies, joey is started.
				    activity.startActivity(new Intent(activity, joey.class));

			}


		}
	}
	/**
	 * Bound to the lava button, and it parses "lesson" afresh on each click.
	 */
	class HowToClickListener implements View.OnClickListener
	{
		final formed activity;
		HowToClickListener(formed activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {

			String jd=prefs.getString("lesson", "");
			Gson gson =new Gson();
			executable config2 =gson.fromJson(jd, executable.class);
			if(config2.guided32==null) config2.guided32="";
			standpoint inlineAd = new standpoint(config2.guided32);

			if (
					(
							AdHelper.getShowCount(activity, followValue)< inlineAd.dailyShowCap &&
									AdHelper.getClickCount(activity, followValue)<inlineAd.dailyClickCap &&
									prefs.getLong("predicts",0l) < 1 &&

									prefs.getBoolean("bothered", false) ==true &&
									AdHelper.shouldShowInterstitial(activity, followValue, inlineAd.loadDelay, inlineAd.showFactor,inlineAd.showCap))
							)
			{
				// The screen closes when isAdReady is false or the guard above fails.
				if (AdHelper.isAdReady(activity))
					AdHelper.showAdNow(activity,inlineAd.delay, followValue);
				else
					activity.finish();
			}
			else
				activity.finish();

		}
	}
}
