/*
 * Ties each action to the Unity method name that onDestroy uses when sending its value.
 */
package com.talradex.sdk.android;

enum AuthPluginAction {
	AUTHORIZE("OnAccessToken"),
	SET_ENV("SetEnvironment");
	

    protected String unityMethod;
    
    AuthPluginAction(String unityMethod){
        this.unityMethod = unityMethod;
    }
    
	public String getUnityMethod(){
		return this.unityMethod;
	}
}
