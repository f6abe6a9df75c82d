/*
 * Receives incoming intents, whether on first launch or through onNewIntent, and turns the URI
 * into an action plus one string value, then starts the app's launcher activity and finishes
 * itself. Finishing leads to onDestroy, which hands the stored value to the Unity game object
 * through the action's method name, so handleOpenURL must run first to fill the two shared fields.
 */
package com.talradex.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AuthPlugin extends Activity {
	private final static String GAME_OBJECT = "TalraDexManager";
	private final static String TAG = "TalraDex";

	/**
	 * Set together by handleOpenURL and read by onDestroy.
	 */
	private AuthPluginAction action = null;
	private String valueToSendForAction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		//Handle URL if coming into app
		handleOpenURL(getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	
    	//Handle URL if coming into app
    	handleOpenURL(intent);
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	
    	Log.d(TAG, "onDestroy() called in TalraDexAuth plugin.");

    	//Send message to Unity
		if(valueToSendForAction != null){
			try{
				UnityPlayer.UnitySendMessage(GAME_OBJECT, action.getUnityMethod(), valueToSendForAction);
				Log.d(TAG, "Called UnityPlayer." + action.getUnityMethod());
			}catch(Exception ex){
				Log.d(TAG, "Couldn't call UnitySendMessage", ex);
			}
		}else{
			Log.d(TAG, "valueToSendForAction is NULL - not sending unity message.");
		}
    }
    
    
    
    private void handleOpenURL(Intent intent){
    	Uri uri = intent.getData();
    	
		Log.d(TAG, "In handleOpenURL");
		// The fragment is stripped before logging, so the value carried by an authorize URI stays
		// out of the log.
		Log.d(TAG, uri != null ? uri.buildUpon().fragment(null).build().toString() : "No URI");

		//Check if it is an Environment change op
		if(uri != null && uri.getQuery() != null && uri.getQuery().startsWith("env")){
			action = AuthPluginAction.SET_ENV;
		}else{
			action = AuthPluginAction.AUTHORIZE;
		}

		Log.d(TAG, "Action is " + action.toString());
		
		if(action == AuthPluginAction.SET_ENV){
			//TODO: Do a proper parser of the args, but for now fuzzy match
			String envVal = uri.getQueryParameter("env");
			// Only "dev" is kept; "env=staging" or a missing parameter gives "prod".
			valueToSendForAction = ("dev".equals(envVal) ? "dev" : "prod");
		}else{
			// A URI ending "#abc" gives "abc"; no fragment leaves null, and onDestroy then sends
			// nothing.
			valueToSendForAction = (uri != null ? uri.getFragment() : null);
		}
		
		Log.d(TAG, "Value to send for action is " + (valueToSendForAction != null ? "set" : "null"));

		//Launch the Main Activity
		Log.d(TAG, "Starting the Main Activity Intent.");
		Intent launchIntent = new Intent(this, getMainActivityClass());

		this.startActivity(launchIntent);
	    this.finish();
    }

  	/**
  	 * Finds the launcher activity class by name; any failure in the lookup is caught and returns
  	 * null.
  	 */
  	private Class<?> getMainActivityClass(){
		Class<?> mainActivityClass = null;
		
		String mainPackageName = this.getPackageName();
  		
  		Log.d(TAG, "Main Package name is: " + mainPackageName);
  		
  		PackageManager pm = this.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(mainPackageName);
        
		try {
			Log.d(TAG, "Launcher Class is: " + Class.forName(launchIntent.getComponent().getClassName()));
	  		
	  		mainActivityClass = Class.forName(launchIntent.getComponent().getClassName());
  		
		} catch (Exception ex) {
			Log.d(TAG, "Could not get Launch Class");
		}
		
		return mainActivityClass;
  	}
    
    
}
