/*
 * Tests FaceBookAuth through a Wordgame activity built by Robolectric. Each sign-in or game
 * request starts a screen for a result, and the test answers that screen by feeding a result back
 * to the activity and then draining the main looper. What Lua would receive is read back from the
 * log that the Lua bridge stub writes under its own tag, as "<function id> <string>". Each test
 * starts signed out, with Lua function 7 registered. Graph requests are answered with JSON that
 * the test sets for each path.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.GraphRequest;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FaceBookAuthTest {
    private Wordgame game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Wordgame.class).setup().get();
        // Sign-in state sits in static fields of the token and the profile, which outlive a single
        // test, so each test signs out first.
        FaceBookAuth.logOut();
        // Lua function 7 receives sign-in results, and lastLua expects this id as the prefix of
        // the logged message.
        FaceBookAuth.registCallBack(7);
    }

    private Intent signedIn() {
        // A successful sign-in answer in the shape the LoginManager stub reads: expires is in
        // milliseconds, and name becomes the profile's user name.
        return new Intent().putExtra("user_id", "u1").putExtra("token", "t1").putExtra("expires", 1700000000000L).putExtra("name", "Ann");
    }

    /** Answers the screen that the last call started, as Android returns a result to Wordgame. */
    private Intent answer(String action, int resultCode, Intent data) {
        // Takes the most recent start-for-result and checks its action, so a call that started the
        // wrong screen, or none, fails here.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(game).receiveResult(started.intent, resultCode, data);
        // receiveResult hands the result to the activity. Idling the main looper then runs work
        // posted there, such as runOnGLThread work, which the engine stub posts to that looper.
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    private void login(int resultCode, Intent data) {
        FaceBookAuth.auth();
        answer("com.facebook.LOGIN", resultCode, data);
    }

    private List<ShadowLog.LogItem> lua() {
        return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
    }

    private JSONObject lastLua() throws Exception {
        // The bridge logs "<id> <string>". For a message such as 7 {"uid":"u1"}, substring(2)
        // drops "7 " and leaves the JSON.
        String sent = lua().get(lua().size() - 1).msg;
        assertTrue(sent.startsWith("7 "));
        return new JSONObject(sent.substring(2));
    }

    @Test
    public void loginSendsUidTokenAndExpiryToLua() throws Exception {
        login(Activity.RESULT_OK, signedIn());
        JSONObject sent = lastLua();
        assertEquals("u1", sent.getString("uid"));
        assertEquals("t1", sent.getString("token"));
        // get is used rather than getLong, so this passes only if expire is sent as a string of
        // milliseconds, not as a number.
        assertEquals("1700000000000", sent.get("expire"));
        assertEquals(1, sent.getInt("loginCode"));
    }

    @Test
    public void cancelAndErrorSendFailureCodes() throws Exception {
        // A cancel must give failed true and loginCode 2.
        login(Activity.RESULT_CANCELED, null);
        assertTrue(lastLua().getBoolean("failed"));
        assertEquals(2, lastLua().getInt("loginCode"));
        // An "error" extra makes CallbackManager call onError even with RESULT_OK, which must give
        // loginCode 3 and the error text in loginStr.
        login(Activity.RESULT_OK, new Intent().putExtra("error", "service down"));
        assertEquals(3, lastLua().getInt("loginCode"));
        assertTrue(lastLua().getString("loginStr").contains("service down"));
        assertFalse(FaceBookAuth.isAuth());
    }

    @Test
    public void nothingIsSentWithoutRegisteredFunction() {
        // With -1 registered, the sign-in below must send nothing at all to Lua.
        FaceBookAuth.registCallBack(-1);
        login(Activity.RESULT_OK, signedIn());
        assertTrue(lua().isEmpty());
    }

    @Test
    public void tokenChangeSendsRawToken() {
        login(Activity.RESULT_OK, signedIn());
        FaceBookAuth.registTokenChangeCallBack(9);
        // The token-change callback gets the bare token, not JSON, so the expected log is "9 t1".
        FaceBookAuth.tokenChangeCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9 t1", lua().get(lua().size() - 1).msg);
    }

    @Test
    public void inviteStartsRequestToRecipients() {
        // Recipients go in as one comma-separated string and must reach the request screen as the
        // list [a, b].
        FaceBookAuth.inviteFriends("a,b");
        Intent request = answer("com.facebook.GAME_REQUEST", Activity.RESULT_OK, new Intent().putExtra("request", "r1"));
        assertEquals(Arrays.asList("a", "b"), request.getStringArrayListExtra("to"));
        assertEquals("Come play this level with me", request.getStringExtra("message"));
        // The result's toString reads "request r1 to null" here, because the answer carries no
        // "to" extra; the app logs it under its own tag.
        assertTrue(ShadowLog.getLogsForTag("janedoe").get(0).msg.contains("request r1"));
    }

    @Test
    public void sessionFollowsTokenAndProfile() throws Exception {
        assertFalse(FaceBookAuth.isAuth());
        // While signed out, getUserData gives an empty string rather than null or empty JSON.
        assertEquals("", FaceBookAuth.getUserData());
        login(Activity.RESULT_OK, signedIn());
        assertTrue(FaceBookAuth.isAuth());
        assertEquals("u1", FaceBookAuth.getUserId());
        // The user data is JSON, with uid taken from the token and userName from the profile,
        // which the stub fills from the name in the sign-in answer.
        JSONObject user = new JSONObject(FaceBookAuth.getUserData());
        assertEquals("u1", user.getString("uid"));
        assertEquals("Ann", user.getString("userName"));
        FaceBookAuth.logOut();
        assertFalse(FaceBookAuth.isAuth());
        assertEquals("", FaceBookAuth.getUserData());
    }

    @Test
    public void friendListAsksForTaggableFriends() throws Exception {
        login(Activity.RESULT_OK, signedIn());
        // The friend list must be requested under the signed-in user's id, u1. Any other path gets
        // an error response instead of this JSON.
        GraphRequest.setResponse("/u1/taggable_friends", new JSONObject("{\"data\":[{\"name\":\"Bo\"}]}"));
        FaceBookAuth.getFriendList();
        // executeAsync posts its callback to the main looper, so nothing is logged until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        String logged = ShadowLog.getLogsForTag("janedoe").get(0).msg;
        assertTrue(logged, logged.contains("/u1/taggable_friends") && logged.contains("Bo"));
    }
}
