/*
 * Connects a Cocos2d-x game's Lua scripts to Facebook login, game requests and profile data.
 * initAuth must run first: it stores the activity, creates the shared callback manager and
 * registers the login and game request callbacks, and the host activity must then pass its
 * activity results to onActivityResult. Lua registers function ids with the two regist methods.
 * Login outcomes go through authCall, and token updates through tokenChangeCall, each of which
 * posts a runnable to the GL thread that calls the Lua function by id. The other methods read the
 * current access token or profile straight from the SDK.
 */
package com.qualalor.wordgame;

import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookAuth {

    /**
     * Shared by the login manager and the game request dialog, so every activity result must reach
     * it through onActivityResult or neither callback fires.
     */
    public static  CallbackManager callbackManager ;

    private static  LoginResult loginResult;
    /**
     * Built in initAuth, so inviteFriends only works after initAuth has run.
     */
    private static  GameRequestDialog gameRequestDialog;

    /**
     * Used to post Lua callbacks onto the GL thread; set by initAuth.
     */
    private static Cocos2dxActivity activity;

    /**
     * Holds at most one tracker, because each new login stops the previous one before replacing
     * it.
     */
    private static ProfileTracker profileTracker;

    /**
     * A value of -1 means no Lua listener is registered, so authCall drops results until
     * registCallBack sets an id.
     */
    private static  int authCallbackId = -1;

    private static  int tokenChangeCallbackId = -1;


    public static void initAuth(Cocos2dxActivity initActivity) {
        activity = initActivity;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onLoginResult(loginResult);
            }

            // Success is reported right away without waiting for the profile, so getUserData can
            // still return an empty string until the fetch started here completes.
            public void onLoginResult(LoginResult loginResult) {
                if (Profile.getCurrentProfile() == null) {
                    if (profileTracker != null) {
                        profileTracker.stopTracking();
                    }
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                // Tracking stops once a non-null profile arrives, or when the
                                // next login replaces this tracker.
                                stopTracking();
                            }
                        }
                    };
                    // Asks the SDK to load the profile for the new token; the tracker above sees
                    // the result.
                    Profile.fetchProfileForCurrentAccessToken();
                }
                // Login codes are 1 for success, 2 for cancel and 3 for error, and Lua tells the
                // outcomes apart by these codes.
                authCall(false,1,"facebook login successful");
            }

            @Override
            public void onCancel() {
                authCall(true,2,"facebook login cancel");
                Log.e("janedoe", "janedoe onCancel: ");
            }
            @Override
            public void onError(FacebookException e) {
                authCall(true,3,e.toString());
                Log.e("janedoe", "janedoe onError: "+e.toString(), null);
            }
        });

        // Registered on the same callback manager as login, so its results also arrive through
        // onActivityResult.
        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                onShareResult(result);
            }
            public void onShareResult(GameRequestDialog.Result result) {
                Log.e("janedoe", "janedoe onSuccess: "+result.toString(), null);
            }
            @Override
            public void onCancel() {

            }
            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    public static void registCallBack(int callBackId){
        authCallbackId = callBackId;
    }

    public static void registTokenChangeCallBack(int callBackId){
        tokenChangeCallbackId = callBackId;
    }

    /**
     * Builds the JSON on the GL thread, where the Lua bridge is called. A failure sends
     * {"failed":true,"loginCode":2,"loginStr":"facebook login cancel"}. A success sends uid, token
     * and expire instead of the failed flag.
     */
    public static void authCall(final boolean isFailed, final int loginCode, final String loginStr) {
        if (isFailed) {
            //登录失败
            if (authCallbackId != -1) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("failed", true);
                            resultJson.put("loginCode", loginCode);
                            resultJson.put("loginStr", loginStr);
                        } catch (JSONException e) {
                        }
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(authCallbackId, resultJson.toString());
                    }
                });
            }
        } else {
            //登录成功
            if (authCallbackId != -1) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token is read when the runnable runs, not when login finished, so it
                        // reflects any change in between.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("uid", accessToken.getUserId());
                            resultJson.put("token", accessToken.getToken());
                            // The expiry is sent as a string of epoch milliseconds rather than as
                            // a number.
                            resultJson.put("expire", String.valueOf(accessToken.getExpires().getTime()));
                            resultJson.put("loginCode", loginCode);
                            resultJson.put("loginStr", loginStr);
                        } catch (JSONException e) {
                        }
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(authCallbackId, resultJson.toString());
                    }
                });
            }
        }
    }

    /**
     * Unlike authCall, this passes the bare token string to Lua, not JSON.
     */
    public static void tokenChangeCall(){
        if(tokenChangeCallbackId != -1){
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tokenChangeCallbackId, accessToken.getToken());
                }
            });
        }
    }

    /**
     * Logging out first makes every call show a fresh login instead of reusing a cached session.
     * NATIVE_WITH_FALLBACK uses the Facebook app when it can and otherwise falls back to a web
     * login.
     */
    public static void auth() {
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }
    /**
     * Recipient ids come as one comma-separated string, for example "12,34" becomes ["12","34"].
     * Spaces are not trimmed, so "12, 34" yields " 34".
     */
    public static void inviteFriends(String invitedIds){
        List<String> invitedId = Arrays.asList(invitedIds.split(","));
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Come play this level with me")
                .setRecipients(invitedId)
                .setActionType(GameRequestContent.ActionType.SEND)
                .build();
        gameRequestDialog.show(content);
    }
    public static void logOut(){
        LoginManager.getInstance().logOut();
    }

    /**
     * Checks only that a token exists, not whether it has expired.
     */
    public static boolean isAuth(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Returns {"uid":...,"userName":...} once a profile is cached, and an empty string before
     * that.
     */
    public static String getUserData() throws JSONException {
        Profile  profile = Profile.getCurrentProfile();
        if (profile != null) {
            String uid = profile.getId();
            String userName = profile.getName();
            JSONObject data = new JSONObject();
            data.put("uid",uid);
            data.put("userName", userName);
            return data.toString();
        }
        return "";
    }
    public static String getUserId(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken.getUserId();
    }

    /**
     * Must be called from the activity's own onActivityResult after initAuth, or no login or
     * request callback ever fires.
     */
    public static void onActivityResult(int request,int result, Intent intent){
        callbackManager.onActivityResult(request,result,intent);
    }

    public static void getFriendList(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            // Builds a Graph path from the user id, for example "/123/taggable_friends".
            String graphPath = "/"+accessToken.getUserId() + "/taggable_friends";
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    graphPath,
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            // Errors are ignored, and a successful response is only logged, so
                            // nothing reaches Lua.
                            if (response.getError() != null) {

                            } else {
                                Log.e("janedoe", "janedoe onCompleted: "+response.toString(), null);
                            }
                        }
                    }
            );
            request.executeAsync();
        }
    }
}
