/*
 * Tests SDKBridge by making each static call a game's scripts would make, then checking two
 * things. One is the Unity messages that UnityPlayer logs under its tag, read and cleared through
 * messages(). The other is the screens the game activity was asked to start. Each test shares one
 * game activity, opened before it runs. Screen results are handed back by hand with receiveResult,
 * as Android would after the screen finishes.
 */
package com.privinex.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;
import com.privinex.sdk.ui.RewardedVideoActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/** SDKBridge's jobs as a game joins them, with the SDK stand-in answering from stubs/privinex.json. */
@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {

    private ShadowActivity game;

    @Before
    public void openGame() {
        // setup() drives the activity through create, start and resume. Its shadow lets the tests
        // pop the intents it started and feed it activity results.
        game = shadowOf(Robolectric.buildActivity(SDKBridgeActivity.class).setup().get());
    }

    /** The Unity messages sent since the last call, each "object method payload". */
    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Only entries logged under UnityPlayer.TAG are taken, so any other logging in the run
        // never shows up as a Unity message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        // Clearing makes each call return only what was sent since the previous one. Tests also
        // call this just to drop earlier messages.
        ShadowLog.clear();
        return messages;
    }

    private IntentForResult playVideo() {
        SDKBridge.playRewardedVideo("Game", "alice", "key-1", "pub-1");
        // Popping the intent means the next call to this method sees only activities started after
        // this one.
        return game.getNextStartedActivityForResult();
    }

    @Test
    public void rewardedVideoPlaysToItsEnd() {
        IntentForResult video = playVideo();
        // A message is "object method payload" joined by single spaces, so "Game onSuccess
        // Success" is GameObject "Game", method "onSuccess" and payload "Success".
        assertEquals(asList("Game onSuccess Success"), messages());
        assertEquals(SDKBridge.PLAY_REWARDED_VIDEO, video.requestCode);
        // Opening the video screen with the started intent makes it report the reward and its
        // closing at once.
        Robolectric.buildActivity(RewardedVideoActivity.class, video.intent).setup();
        // The trailing space is an empty payload: "Game" + " " + "onRerwarded" + " " + "".
        assertEquals(asList("Game onRerwarded ", "Game onClosed "), messages());
    }

    @Test
    public void watchedVideoCreditsUser() {
        IntentForResult video = playVideo();
        Activity screen = Robolectric.buildActivity(RewardedVideoActivity.class, video.intent).setup().get();
        // Drops the messages from starting and opening the video, so only the credit message is
        // checked below.
        messages();
        // Hands the screen's own result code and data back to the game, matched to the request by
        // the original intent.
        game.receiveResult(video.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(asList("Game userWasCredited "), messages());
    }

    @Test
    public void creditReportOtherOutcomes() {
        Intent video = playVideo().intent;
        messages();
        // A cancelled video, with no result data, is expected to give userWasNotCredited rather
        // than nothing.
        game.receiveResult(video, Activity.RESULT_CANCELED, null);
        assertEquals(asList("Game userWasNotCredited "), messages());
        SDKBridge.showOfferWall("Game", "alice", "key-1", "pub-1");
        // An OK result for the offer wall's intent is expected to send Unity nothing. Only the
        // video request leads to credit messages.
        game.receiveResult(game.getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(asList(), messages());
    }

    @Test
    public void videoFailuresReachUnity() {
        SDKBridge.playRewardedVideo("Game", "alice", "key-2", "pub-novideo");
        // Publisher pub-novideo has no video, so loading fails with 404. The test expects the code
        // and text forwarded as one JSON object.
        assertEquals(asList("Game onFailure {\"message\":\"No video available\",\"responsecode\":404}"), messages());
        playVideo();
        messages();
        // The video screen never raises errors itself, so the saved listener is called directly.
        // Only the first number is expected in the payload; the extra value 3 is dropped.
        RewardedVideoActivity.listener.onError(-1004, 3);
        assertEquals(asList("Game onError -1004"), messages());
    }

    private void assertScreen(Class<?> screen, Hashtable<String, String> apiParams) {
        Intent intent = game.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Comparing lists checks all four extras in one assertion. apiParams is expected to be
        // null when the overload without it was used.
        assertEquals(asList("alice", "key-1", "pub-1", apiParams), asList(intent.getStringExtra("userId"),
                intent.getStringExtra("secretKey"), intent.getStringExtra("publisherId"), intent.getSerializableExtra("apiParams")));
    }

    @Test
    public void offerWallOpens() {
        Hashtable<String, String> apiParams = new Hashtable<>(Collections.singletonMap("country", "DE"));
        SDKBridge.showOfferWall("Game", "alice", "key-1", "pub-1");
        assertScreen(OffersActivity.class, null);
        SDKBridge.showOfferWall("Game", "alice", "key-1", "pub-1", apiParams);
        assertScreen(OffersActivity.class, apiParams);
    }

    @Test
    public void marketResearchOpens() {
        Hashtable<String, String> apiParams = new Hashtable<>(Collections.singletonMap("country", "DE"));
        SDKBridge.showMarketResearch("Game", "alice", "key-1", "pub-1");
        assertScreen(MarketResearchActivity.class, null);
        SDKBridge.showMarketResearch("Game", "alice", "key-1", "pub-1", apiParams);
        assertScreen(MarketResearchActivity.class, apiParams);
    }

    @Test
    public void offersListTellsWhetherMoreAreAvailable() {
        // With size 2, pub-1 returns o1 and o2 and moreAvailable true, so its data has at least
        // three offers. Publisher pub-novideo, with size 1, returns only o9 and false, so it has
        // exactly one offer.
        SDKBridge.getOffersList("Game", "alice", "key-1", "pub-1", 2);
        SDKBridge.getOffersList("Game", "alice", "key-2", "pub-novideo", 1);
        assertEquals(asList("Game getOffersResponseSuccess {\"offers\":[{\"id\":\"o1\",\"reward\":100},"
                        + "{\"id\":\"o2\",\"reward\":250}],\"moreAvailable\":true}",
                "Game getOffersResponseSuccess {\"offers\":[{\"id\":\"o9\",\"reward\":75}],\"moreAvailable\":false}"), messages());
    }

    @Test
    public void completedTransactionsAreObjects() {
        SDKBridge.getCompletedTransactions("Game", "alice", "key-1", "pub-1");
        // The reward comes out as the string "100". Completed offers reach SDKBridge as maps of
        // strings, unlike offers, whose reward stays a number.
        assertEquals(asList("Game getCompletedOffersResponseSuccess [{\"offerId\":\"o1\",\"reward\":\"100\"}]"), messages());
    }

    @Test
    public void transactionHistoryReachesUnity() {
        SDKBridge.getTransactionHistoryList("Game", "alice", "key-1", "pub-1");
        assertEquals(asList("Game getTransactionsResponseSuccess [{\"id\":\"t1\",\"amount\":100}]"), messages());
    }

    @Test
    public void surveysReachUnity() {
        SDKBridge.getSurveysList("Game", "alice", "key-1", "pub-1", "0");
        assertEquals(asList("Game getSurveysResponseSuccess [{\"id\":\"s1\",\"reward\":300}]"), messages());
    }

    @Test
    public void surveysNotFoundAgainstOtherFailures() {
        // bob has no survey list, which answers 404 and gives NotFound. A wrong key answers 401
        // and gives Failure; both have empty payloads.
        SDKBridge.getSurveysList("Game", "bob", "key-1", "pub-1", "0");
        SDKBridge.getSurveysList("Game", "alice", "wrong", "pub-1", "0");
        assertEquals(asList("Game getSurveysResponseNotFound ", "Game getSurveysResponseFailure "), messages());
    }

    @Test
    public void wrongKeyFailsEachRequest() {
        // Each request with a wrong key is expected to reach its own Failure method with an empty
        // payload.
        SDKBridge.getOffersList("Game", "alice", "wrong", "pub-1", 2);
        SDKBridge.getCompletedTransactions("Game", "alice", "wrong", "pub-1");
        SDKBridge.getTransactionHistoryList("Game", "alice", "wrong", "pub-1");
        assertEquals(asList("Game getOffersResponseFailure ", "Game getCompletedOffersResponseFailure ",
                "Game getTransactionsResponseFailure "), messages());
    }
}
