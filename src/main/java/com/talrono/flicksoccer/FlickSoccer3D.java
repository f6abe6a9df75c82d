/*
 * Hosts a Unity game view in a full-screen activity and links it to AdMob ads, Google Play game
 * services, in-app billing and Firebase Analytics. onCreate builds every helper and keeps the
 * shared ones (handler, billing helper, API client, analytics) in static fields, so the static
 * methods, which each take an Activity, work only after onCreate has run. Many of those methods
 * just set a message code and call the static handler's handleMessage directly, on the caller's
 * thread. Each handled case then moves its work to the UI thread with runOnUiThread. Results go
 * back to the game through UnitySendMessage to the ExternalInterfaceHandler object's Receiver
 * method, and the static RemovedAds flag, set from billing, gates banners and interstitials.
 */
package com.talrono.flicksoccer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dumadu.google.playgames.BaseGameUtils;
import com.dumadu.iab.util.IabHelper;
import com.dumadu.iab.util.IabResult;
import com.dumadu.iab.util.Inventory;
import com.dumadu.iab.util.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.plus.Plus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FlickSoccer3D extends Activity implements RewardedVideoAdListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	// ------------------------Variables-----------------------
	private static final int GOOGLE_LOGIN = 8;
	private static final int LOGIN_DG = 13;
	/**
	 * Request codes for startActivityForResult: RC_INAPP tags the billing purchase flow, and
	 * RC_SIGN_IN tags sign-in resolution, whose OK result reconnects in onActivityResult.
	 */
	private static final int RC_INAPP = 20001;
	private static final int RC_SIGN_IN = 9001;
	private static final int SHOW_BANNER_BOTTOM = 10;
	private static final int SHOW_BANNER_TOP = 9;

	private static final int SHOW_EXIT = 7;
	private static final int SHOW_INTERSTITIAL = 6;
	private static final int SHOW_TOAST = 5;
	private static final int HIDE_BANNER = 11;
	private static final int SHOW_VIDEO = 12;

	private static final String TAG = "Callback";
	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * Consumable coin packs: purchaseFinishedListener consumes any of these four after purchase so
	 * they can be bought again, while the remove-ads SKU stays owned.
	 */
	private static final String COINS_SKU_1000 = "com.flicksoccer.coinspack1000";
	private static final String COINS_SKU_3000 = "com.flicksoccer.coinspack3000";
	private static final String COINS_SKU_5000 = "com.flicksoccer.coinspack5000";
	private static final String COINS_SKU_10000 = "com.flicksoccer.coinspack10000";
	/**
	 * Set true when the inventory query or a purchase shows the remove-ads SKU owned, and never
	 * set back to false in this class; it blocks banners and interstitials but not rewarded video.
	 */
	private static boolean RemovedAds;
	private static final String REMOVE_ADS_SKU = "com.flicksoccer.removeads";
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static Handler handler;
	/**
	 * True from showing an interstitial on an exit request until "No" in the exit dialog, so the
	 * ad's close callback opens the dialog instead of preloading the next ad.
	 */
	private static boolean exit = false;
	private static IabHelper billingHelper;
	private AdView banner;
	private FrameLayout layout;
	/**
	 * Stops a second rewarded video load from starting while one is in flight; the loaded and
	 * failed-to-load callbacks clear it.
	 */
	private boolean isVideoLoading;
	// ------------------------UnityEngine Related--------------------
	protected UnityPlayer mUnityPlayer;
	// ------------------------Utility Methods/Animations------------
	private View mDecorView;
	/**
	 * Text for the next SHOW_TOAST, kept in a static field because the message passed to the
	 * handler carries only its code.
	 */
	static String toastmessage = "";
	/**
	 * Reused by the no-video message so that repeated requests update one toast instead of
	 * stacking new ones; it stays null until first needed.
	 */
	Toast toast;

	// ------------------------Google AdMob Related-------------------------
	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd interstitial;

	// ------------------------Google Play Game Services Related...-----------------
	private static GoogleApiClient mGoogleApiClient;
	/**
	 * True while a sign-in resolution started by onConnectionFailed is pending; onActivityResult
	 * clears it.
	 */
	private boolean mResolvingConnectionFailure = false;

	@Override
	protected void onCreate(Bundle bundle) {

		// Window features must be requested before content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(bundle);

		setContentView(R.layout.unity_game_screen);

		layout = findViewById(R.id.game_view);

		// ------------------------Unity Related-------------------------

		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);

		// The Unity view goes into game_view, and that view's parent later also receives the
		// banner.
		layout.addView(mUnityPlayer.getView());

		mUnityPlayer.requestFocus();
		// Kept so that onWindowFocusChanged can reapply the immersive flags.
		mDecorView = getWindow().getDecorView();

		// ------------------------Google Play Game Services Related...-----------------
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Analytics

		// Google Play Game Service related...
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.build();
		// onStart connects again and onStop disconnects, so the game services link follows the
		// visible lifetime.
		mGoogleApiClient.connect();


		// ------------------Google AdMob Related---------------------------------
		// Intrestitial Ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_interstitial));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// If the exit flow opened this ad, closing it leads to the exit dialog; otherwise
				// the next interstitial is preloaded unless ads were removed.
				if (exit) {
					nativeExitPopup();
				} else if (!RemovedAds) {
					loadInterstitialAd();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				adsanalyticsEvent("IntShown", null);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failure is only printed; the next attempt comes from onStart, an ad close, or
				// a show request that finds no ad loaded.
				System.out.println("Failed: " + errorCode);
			}

		});

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		// First rewarded load; later ones come from the close and failure callbacks and from a
		// show request that finds no video.
		loadRewardedVideoAd();

		// These SKU details are queried together with the inventory once billing setup succeeds.
		final List<String> moreSkus = new ArrayList<String>();
		moreSkus.add(REMOVE_ADS_SKU);
		moreSkus.add(COINS_SKU_1000);
		moreSkus.add(COINS_SKU_3000);
		moreSkus.add(COINS_SKU_5000);
		moreSkus.add(COINS_SKU_10000);

		// Billing Procedure
		billingHelper = new IabHelper(this, base64EncodedPublicKey);
		// Setup runs asynchronously; if it fails, no inventory is queried, so RemovedAds stays
		// false for this run.
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					billingHelper.queryInventoryAsync(true, moreSkus,
							inventoryFinishedListener);
				}
			}
		});

		// Static so that the static methods can reach it. They call handleMessage directly rather
		// than sending a message, so each case runs on the caller's thread and wraps its work in
		// runOnUiThread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case SHOW_TOAST:
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(FlickSoccer3D.this, toastmessage,
										Toast.LENGTH_SHORT).show();
							}
						});
						break;

					case SHOW_INTERSTITIAL:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each request is logged. When no ad is loaded, a load starts, so
								// this request shows nothing and a later one may find the ad
								// ready.
								if (!RemovedAds) {
									adsanalyticsEvent("IntGameReq", null);
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else {
										loadInterstitialAd();
									}
								}
							}
						});
						break;
					case SHOW_EXIT:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adsanalyticsEvent("IntGameReq", null);

								// With ads removed the activity finishes with no dialog. Otherwise
								// the first request shows a loaded interstitial and sets exit, and
								// onAdClosed then opens the dialog; with no ad loaded, or exit
								// already set, the dialog opens at once.
								if (!RemovedAds) {
									if (!exit && interstitial.isLoaded()) {
										interstitial.show();
										exit = true;
									} else {
										nativeExitPopup();
									}
								} else {
									finish();
								}
							}
						});
						break;
					case SHOW_VIDEO:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mRewardedVideoAd.isLoaded()) {
									mRewardedVideoAd.show();
									Log.e("test", "isLoaded");

								} else {
									toastmessage = "No Videos Available..";
									// getView on a still-null toast throws, and the catch then
									// creates the toast; an existing toast only takes the new
									// text.
									try {
										toast.getView().isShown(); // true if visible

										toast.setText(toastmessage);
									} catch (Exception e) {
										toast = Toast.makeText(FlickSoccer3D.this, toastmessage, Toast.LENGTH_SHORT);

									} // no toast yet if exception
									toast.show();  //finally display it
									// Tells the game that no video was shown, then starts a reload
									// so that a later request may succeed.
									UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver", "VideoAds_false");
									Log.e("test", "Video Ad Failed: is not Loaded");
									Log.e("test", "is not Loaded");
									loadRewardedVideoAd();
								}
							}
						});
						break;
					case GOOGLE_LOGIN:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mGoogleApiClient.connect();
							}
						});
						break;
					case LOGIN_DG:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

							}
						});
						break;
					case SHOW_BANNER_TOP:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// The top and bottom cases differ only in their vertical rule;
								// placeBanner creates or moves the single banner.
								RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								placeBanner(adParams);
							}
						});

						break;
					case SHOW_BANNER_BOTTOM:
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								placeBanner(adParams);
							}
						});
						break;

					case HIDE_BANNER:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Null means no banner has been placed yet, so there is nothing to
								// hide.
								if (banner != null) {
									banner.setVisibility(View.GONE);
								}
							}
						});
						break;
				}
			}

		}
		;
	}

	// ------------------Activity Functions---------------------
	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();

		if (!RemovedAds) {
			loadInterstitialAd();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	@Override
	protected void onDestroy() {
		// Unity is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// ------------------Activity Functions---------------------
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// The billing helper checks the result first; only results it does not handle reach super.
		if (!billingHelper.handleActivityResult(requestCode, responseCode,
				intent)) {
			super.onActivityResult(requestCode, responseCode, intent);
		}

		// 5001 is the request code for the leaderboard and achievement screens; a
		// reconnect-required result from them drops the connection.
		if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED
				&& requestCode == 5001) {
			// force the user to log out
			mGoogleApiClient.disconnect();
		}

		// Any result ends a pending resolution, so the next failure in onConnectionFailed may
		// start a new one.
		mResolvingConnectionFailure = false;
		if (requestCode == RC_SIGN_IN && responseCode == RESULT_OK) {
			mGoogleApiClient.connect();
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		// The immersive flags need API 19 (KitKat). They are reapplied on each focus gain because
		// the system can clear them while focus is away.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events would go to onKeyMultiple, which is not overridden, so they are
		// passed to Unity here; other events follow normal dispatch to onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key and motion events go straight to Unity, and its return value tells Android whether
		// the event was consumed.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	// -------------------------Methods for UnityInteraction---------------
	public void nativeExitPopup() // to show Exit Pop-Up
	{
		// With setCancelable(false), back or an outside touch cannot dismiss the dialog; only Yes,
		// which finishes, or No, which clears exit, closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getString(R.string.app_name));
		alertDialogBuilder
				.setMessage("Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						FlickSoccer3D.this.finish();

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						exit = false;
						dialog.cancel();
						if (!RemovedAds) {
						}
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	static public void purchaseItem(String Sku, Activity act) {
		// If remove-ads is already owned, no second purchase starts: the banner is hidden and the
		// game gets the same "true" that a successful purchase sends.
		if (RemovedAds && Sku.equals(REMOVE_ADS_SKU)) {
			hideBanner(true, act);
			UnityPlayer.UnitySendMessage("ExternalInterfaceHandler","Receiver", "true");
			showToastMsg("You've already purchased this item", act);
		} else {
			// The result comes back through onActivityResult and handleActivityResult, then
			// purchaseFinishedListener.
			billingHelper.launchPurchaseFlow(act, Sku, RC_INAPP,
					purchaseFinishedListener, null);
		}
	}

	// ------------------------Google AdMob Related-------------------------
	private void loadInterstitialAd() {
		// Traced case by case: loading and loaded does nothing, and every other case starts a load
		// if the network is up, including a call made while a load is still pending.
		if (interstitial.isLoading()) {
			if (interstitial.isLoaded()) {
				// nothing
			} else {
				if (isNetworkAvailable()) {
					interstitial.loadAd(new AdRequest.Builder().build());
				}
			}
		} else {
			if (isNetworkAvailable()) {
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	// ------------------------Google AdMob Related-------------------------
	private void loadRewardedVideoAd() {
		// Loads only when no video is ready, none is loading and the network is up; the flag is
		// set before loadAd, so a second call waits for the loaded or failed callback.
		if (!mRewardedVideoAd.isLoaded() && !isVideoLoading && isNetworkAvailable()) {
			isVideoLoading = true;

			Bundle extras = new Bundle();
			// Sent with the request as network extras for the AdMob adapter.
			extras.putBoolean("_noRefresh", true);
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();

			mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video),
					adRequest);
		}
	}

	// The banner is created once, in the layout that holds game_view, and moved by its params.
	private void placeBanner(RelativeLayout.LayoutParams adParams) {
		// Only the first call creates the AdView and loads an ad; later calls reuse that view and
		// its ad. The cast requires game_view's parent to be a RelativeLayout.
		if (banner == null) {
			banner = new AdView(this);
			banner.setAdSize(AdSize.BANNER);
			banner.setAdUnitId(getString(R.string.admob_banner));
			banner.loadAd(new AdRequest.Builder().build());
			((RelativeLayout) layout.getParent()).addView(banner, adParams);
		} else {
			banner.setLayoutParams(adParams);
		}
		banner.setVisibility(View.VISIBLE);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network and a network that is not connected both count as offline.
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	// ------------------------Game Services Implement---------------------------------
	static public void submitScore(String leaderboardId, int score, Activity act) {
		// Game services take calls only while signed in; otherwise the branches below keep the
		// progress locally.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

			Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);

		} else {

			SharedPreferences preferences = act.getSharedPreferences("GameServices",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Keeps the best score: with 120 stored, a score of 90 leaves 120 and a score of 150
			// stores 150; a missing key reads as 0.
			int highscore = preferences.getInt(leaderboardId, 0);
			editor.putInt(leaderboardId, Math.max(score, highscore));
			// commit writes synchronously on the caller's thread.
			editor.commit();
			Message msg = new Message();
			msg.what = LOGIN_DG;
			handler.handleMessage(msg);

		}

	}

	static public void showLeaderBoards(Activity act) {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			// onActivityResult checks 5001 for reconnect-required results.
			act.startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
					5001);
		} else {
			// Offline, this only starts a connection, which may lead to sign-in through
			// onConnectionFailed; the leaderboard screen is not opened by this call.
			Message msg = new Message();
			msg.what = GOOGLE_LOGIN;
			handler.handleMessage(msg);

		}
	}

	static public void unlockAchievement(String achievementId, Activity act) {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

			Games.Achievements.unlock(mGoogleApiClient, achievementId);

		} else {

			SharedPreferences preferences = act.getSharedPreferences("GameServices",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Records the unlock under the achievement id, in the same "GameServices" preferences
			// file that holds offline best scores.
			editor.putBoolean(achievementId, true);
			editor.commit();

		}

	}

	static public void showAchievements(Activity act) {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			act.startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					5001);
		} else {
			Message msg = new Message();
			msg.what = GOOGLE_LOGIN;
			handler.handleMessage(msg);
		}
	}

	// ------------------------Other Interactions---------------------------------
	static public void showToastMsg(String message, Activity act) {
		toastmessage = message;
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		handler.handleMessage(msg);
	}

	/**
	 * Whether an ad shows is decided in the SHOW_INTERSTITIAL case: never with ads removed,
	 * otherwise shown if loaded or a load is started.
	 */
	static public void showIntrestitial(int skip, Activity act) {

		Message msg = new Message();
		msg.what = SHOW_INTERSTITIAL;
		handler.handleMessage(msg);

	}

	/**
	 * The outcome reaches the game through UnitySendMessage: "true" from onRewarded for a reward,
	 * and "VideoAds_false" when no video was loaded.
	 */
	static public void showVideoAd(Activity act) {
		Message msg = new Message();
		msg.what = SHOW_VIDEO;
		handler.handleMessage(msg);

	}

	static public void showBanner(boolean _isTop, Activity act) {

		// With ads removed, no banner message is sent at all, in either position.
		if (!RemovedAds) {
			if (_isTop) {
				Message msg = new Message();
				msg.what = SHOW_BANNER_TOP;
				handler.handleMessage(msg);

			} else {
				Message msg = new Message();
				msg.what = SHOW_BANNER_BOTTOM;
				handler.handleMessage(msg);

			}
		}

	}

	static public void hideBanner(boolean _isTop, Activity act) {
		Message msg = new Message();
		msg.what = HIDE_BANNER;
		handler.handleMessage(msg);

	}

	static public void showExitPopUp(Activity act) {
		Message msg = new Message();
		msg.what = SHOW_EXIT;
		handler.handleMessage(msg);
	}

	static public void adsanalyticsEvent(String msg, Activity act) {
		Log.e("test", "Firebase Analytics: " + msg);
		// The message string itself becomes the Firebase event name, logged with no parameters.
		mFirebaseAnalytics.logEvent(msg, null);
	}

	static public void gameanalyticsEvent(String msg, Activity act) {
		Log.e("test", "Firebase Analytics: " + msg);
		// Expects at least three underscore-separated parts: "Menu_Play_Start" logs event "Menu"
		// with Action "Play" and Label "Start". Parts after the third are ignored, and fewer than
		// three makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(msg, "_");
		String category = st.nextToken();
		String action = st.nextToken();
		String label = st.nextToken();
		Bundle params = new Bundle();
		params.putString("Action", action);
		params.putString("Label", label);
		mFirebaseAnalytics.logEvent(category, params);
	}

	static public void analyticsScreen(String screenName, Activity act) {
		mFirebaseAnalytics.setCurrentScreen(act, screenName, null);
	}

	// -----------------------RemoveAds/Purchase Implement---------------------
	private static IabHelper.QueryInventoryFinishedListener inventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// Only the remove-ads SKU is restored from inventory; coin packs that are still owned
			// are not consumed here.
			if (!result.isFailure()) {
				// does the user have the premium upgrade?
				Purchase purchase = inv.getPurchase(REMOVE_ADS_SKU);
				if (purchase != null) {
					RemovedAds = true;
					purchaseSuccess();
				}
			}
		}
	};

	private static IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (result.isFailure()) {
				purchaseFailure();

			} else {
				// Remove-ads stays owned and is reported at once. Coin packs are consumed first,
				// and success reaches the game only when consumption finishes; a success for any
				// other SKU sends nothing.
				if (info.getSku().equals(REMOVE_ADS_SKU)) {
					RemovedAds = true;
					purchaseSuccess();
				} else if (info.getSku().equals(COINS_SKU_1000) || info.getSku().equals(COINS_SKU_3000)
						|| info.getSku().equals(COINS_SKU_5000) || info.getSku().equals(COINS_SKU_10000)) {
					billingHelper.consumeAsync(info, consumeFinishedListener);
				}

			}
		}
	};

	private static IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// A failed consume is reported as a failed purchase, even though payment already
			// succeeded.
			if (result.isSuccess()) {
				purchaseSuccess();
			} else {
				purchaseFailure();

			}
		}
	};

	// Utility Methods...
	private static void purchaseSuccess() {
		// Receiver gets "true" for a successful purchase, a restored remove-ads and a rewarded
		// video alike, and "false" for a failed purchase or consume.
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver", "true");
	}

	private static void purchaseFailure() {
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver", "false");
	}

	// ------------------------RewardedVideoAdListener
	@Override
	public void onRewardedVideoAdClosed() {
		// Loading the next video after each close keeps one ready for the next request.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		adsanalyticsEvent("RewardedVideoRewarded", null);

		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver", "true");
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Clearing the flag first lets loadRewardedVideoAd start again; it retries at once, with
		// no delay, while the network is up.
		isVideoLoading = false;
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		isVideoLoading = false;
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {
		adsanalyticsEvent("RewardedVideoStarted", null);
	}

	@Override
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onConnected(Bundle bundle) {
		Log.e(TAG, "onConnected() called with: " + "bundle = [" + bundle + "]");
		// Shown on every successful connection, including the reconnects from onStart and sign-in.
		Toast.makeText(FlickSoccer3D.this, "Login Success..",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConnectionSuspended(int i) {

		// Reconnects as soon as the connection is suspended.
		mGoogleApiClient.connect();
		Log.e(TAG,
				"onConnectionSuspended() called with: " + "i = [" + i + "]");
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		Log.e(TAG, "onConnectionFailed() called with: "
				+ "connectionResult = [" + connectionResult + "]"
				+ connectionResult.getErrorCode());
		if (mResolvingConnectionFailure) {
			// already resolving
			Log.d(TAG,
					"onConnectionFailed() ignoring connection failure; already resolving.");
			return;
		}

		// The boolean result of resolveConnectionFailure becomes the flag, so a started resolution
		// blocks further attempts until onActivityResult clears it; RC_SIGN_IN tags its result.
		mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(
				this, mGoogleApiClient, connectionResult, RC_SIGN_IN, 0);
	}
}
