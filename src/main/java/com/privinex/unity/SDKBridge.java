/*
 * Static entry points, called from Unity, that open the SDK's rewarded video, offer wall and
 * market research screens on the current Unity activity, or request offer, transaction and survey
 * lists, and report the results back to Unity through UnitySendMessage. Every entry point first
 * stores the target Unity object name in the shared static objectName. Each listener reads that
 * field only when it fires, so the most recent call decides where every pending result is
 * delivered. List results are turned into JSON strings with Gson, and most failures send an empty
 * string. SDKBridgeActivity reads the same field when it reports activity results.
 */
package com.privinex.unity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.privinex.sdk.rest.video.RewardVideoListener;
import com.privinex.sdk.ui.PriviNexWrapper;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;
import com.privinex.sdk.ui.RewardedVideoActivity;
import com.privinex.sdk.util.ADOfferRequestListener;
import com.privinex.sdk.util.CompletedOfferRequestListener;
import com.privinex.sdk.util.JsonArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class SDKBridge {

    /**
     * The request code of the rewarded video screen, which SDKBridgeActivity checks.
     */
    public static final int PLAY_REWARDED_VIDEO = 1;
    /**
     * Every entry point overwrites this, and every callback here and in SDKBridgeActivity reads it
     * when sending. Two calls that overlap therefore send both sets of results to the object named
     * by the later call.
     */
    public static String objectName = "";
    public static final String TAG = "SDKBridge_";

    /*
     * Playing Rewarded Video with Userid, Secret Key and Publisher Id
     */

    public static void playRewardedVideo(final String objectName, String userId, String secretKey, String publisherId) {

        Log.d(TAG, "playRewardedVideo  " + userId + " " + publisherId);

        // This is set before the listener is created because the callbacks use
        // SDKBridge.objectName, not the objectName parameter.
        SDKBridge.objectName = objectName;
        // Unity's current activity serves as the context both for building the intent and for
        // showing the video later.
        final Activity activity = UnityPlayer.currentActivity;

        // The intent is only built here and handed to loadVideoData; nothing is shown until that
        // load reports success.
        Intent rewardedVideoIntent = RewardedVideoActivity.unityIntentForRewardedVideo(activity, userId, secretKey, publisherId);

        RewardedVideoActivity.loadVideoData(new RewardVideoListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The same listener is passed on as this, and "onSuccess" reaches Unity only after
                // showVideo returns.
                RewardedVideoActivity.showVideo(intent, activity, this);
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "onSuccess", "Success");
            }

            @Override
            public void onFailure(int errorCode, String stringResponse) {
                //Creating the Json Object for message and response code
                Log.d(TAG, errorCode + " " + stringResponse);
                // Error code 500 with the response "timeout" becomes
                // {"message":"timeout","responsecode":500}.
                JsonObject errorObj = new JsonObject();
                errorObj.addProperty("message", stringResponse);
                errorObj.addProperty("responsecode", errorCode);

                Gson gson = new Gson();
                String jsonErrorObj = gson.toJson(errorObj);

                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "onFailure", jsonErrorObj);
            }

            @Override
            public void onError(int error, int extra) {
                Log.d(TAG, "OnError : " + error + " extra: " + extra);
                // Only the first code reaches Unity, as text (error 1 sends "1"); extra is only
                // logged.
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "onError", error + "");
            }

            @Override
            public void onRerwarded() {
                Log.d(TAG, "User was credited");
                // The Unity method name is sent exactly as spelled here, so the receiving C#
                // method must use the same spelling.
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "onRerwarded", "");
            }

            @Override
            public void onClosed() {
                // No payload is sent on close, so Unity cannot tell from this message alone
                // whether the user was rewarded.
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "onClosed", "");
            }
        }, rewardedVideoIntent, activity);
    }

    // Offerwall Usage 1. with userid secretkey and publisherid...

    public static void showOfferWall(String objectName, String userId, String secretKey, String publisherId) {

        Log.d(TAG, "showUnityOfferWall  " + userId + " " + publisherId);

        SDKBridge.objectName = objectName;

        Activity activity = UnityPlayer.currentActivity;

        // No listener is registered for the offer wall, so objectName is stored but nothing in
        // this method sends a message back to Unity.
        Intent intent = OffersActivity.unityIntentForOfferWall(activity, userId, secretKey, publisherId);
        activity.startActivity(intent);

    }

    // Offerwall Usage 2. with userid secretkey and publisherid and optional API parameters.

    public static void showOfferWall(String objectName, String userId, String secretKey, String publisherId, Hashtable<String, String> apiParams) {

        Log.d(TAG, "showUnityOfferWall With Options  " + userId + " " + publisherId);

        SDKBridge.objectName = objectName;
        Activity activity = UnityPlayer.currentActivity;

        // apiParams is passed to the SDK unchanged, alongside the same three identifiers used by
        // the first overload.
        Intent intent = OffersActivity.unityIntentForOfferWall(activity, userId, secretKey, publisherId, apiParams);
        activity.startActivity(intent);

    }

    // Market research with userid secretkey and publisherid.

    public static void showMarketResearch(String objectName, String userId, String secretKey, String publisherId) {

        Log.d(TAG, "showUnityMarketResearch  " + userId + " " + publisherId);

        SDKBridge.objectName = objectName;
        Activity activity = UnityPlayer.currentActivity;

        // As with the offer wall, the screen is only started here and no result callback is set
        // up.
        Intent intent = MarketResearchActivity.unityIntentForMarketResearch(activity, userId, secretKey, publisherId);
        activity.startActivity(intent);

    }

    // Market research with userid secretkey and publisherid and optional API parameters.

    public static void showMarketResearch(String objectName, String userId, String secretKey, String publisherId, Hashtable<String, String> apiParams) {

        Log.d(TAG, "showUnityMarketResearch With Options  " + userId + " " + publisherId);

        SDKBridge.objectName = objectName;
        Activity activity = UnityPlayer.currentActivity;

        // This overload differs from the one above only in forwarding apiParams.
        Intent intent = MarketResearchActivity.unityIntentForMarketResearch(activity, userId, secretKey, publisherId, apiParams);
        activity.startActivity(intent);

    }


    /*
     *
     *  Request Listeners
     *
     **/

    /*
     * Retrieves the offers for the user and sends them to Unity as JSON
     * together with the moreAvailable flag.
     */

    public static void getOffersList(final String objectName, String userId, String secretKey, String publisherId, int offerSize) {

        SDKBridge.objectName = objectName;
        ADOfferRequestListener adOfferRequestListener = new ADOfferRequestListener() {

            @Override
            public void onSuccess(JsonArray offersJsonArray, boolean moreAvailable) {
                Gson gson = new Gson();
                JsonObject offersJsonObject = new JsonObject();
                // With one offer and more pages, the message looks like
                // {"offers":[{...}],"moreAvailable":true}.
                offersJsonObject.add("offers", offersJsonArray);
                offersJsonObject.addProperty("moreAvailable", moreAvailable);
                String jsonOfferObject = gson.toJson(offersJsonObject);
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getOffersResponseSuccess", jsonOfferObject);

            }

            @Override
            public void onFailure(Object json) {
                Log.d(TAG, "get offers json failure");
                // The failure payload is ignored and Unity gets an empty string, so the cause is
                // lost.
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getOffersResponseFailure", "");
            }
        };

        Activity activity = UnityPlayer.currentActivity;
        // offerSize is passed as text; 10 becomes "10".
        PriviNexWrapper.getOffersList(activity, userId, secretKey, publisherId, offerSize + "", adOfferRequestListener);
    }

    public static void getCompletedTransactions(final String objectName, String userId, String secretKey, String publisherId) {
        SDKBridge.objectName = objectName;
        CompletedOfferRequestListener completedOffersListener = new CompletedOfferRequestListener() {
            @Override
            public void onSuccess(ArrayList<Map<String, String>> parsedCompletedOffers) {
                Gson gson = new Gson();
                // A list of string maps serializes to a JSON array of objects, for example
                // [{"id":"7"}].
                String completedOffer = gson.toJson(parsedCompletedOffers);
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getCompletedOffersResponseSuccess", completedOffer);
            }

            @Override
            public void onFailure(Object json) {
                Log.d(TAG, "getCompletedTransactions json failure");
                // As with offers, the failure detail in json is dropped.
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getCompletedOffersResponseFailure", "");
            }


        };
        Activity activity = UnityPlayer.currentActivity;
        PriviNexWrapper.getCompletedTransactions(activity, userId, secretKey, publisherId, completedOffersListener);
    }

    /*
     * Requests the transaction history and sends it to Unity as JSON.
     **/

    public static void getTransactionHistoryList(final String objectName, String userId, String secretKey, String publisherId) {
        SDKBridge.objectName = objectName;
        JsonArrayRequestListener jsonArrayRequestListener = new JsonArrayRequestListener() {
            @Override
            public void onSuccess(JsonArray jsonArray) {
                Log.d(TAG, "get history json success");
                Gson gson = new Gson();
                String transactions = gson.toJson(jsonArray);
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getTransactionsResponseSuccess", transactions);
            }

            @Override
            public void onFailure(Object json) {
                Log.d(TAG, "get history json failure");
                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getTransactionsResponseFailure", "");
            }
        };

        // This request is made without an Activity, unlike the offer, completed and survey
        // requests.
        PriviNexWrapper.getTransactionList(userId, secretKey, publisherId, jsonArrayRequestListener);

    }

    // Requests the surveys list; a "404" failure is reported to Unity separately.

    public static void getSurveysList(final String objectName, String userId, String secretKey, String publisherId, String nextAvailable) {
        SDKBridge.objectName = objectName;
        JsonArrayRequestListener surveysJsonArrayRequestListener = new JsonArrayRequestListener() {
            @Override
            public void onSuccess(JsonArray jsonArray) {
                Log.d(TAG, "get surveys json success");
                Gson gson = new Gson();
                String surveysJsonArray = gson.toJson(jsonArray);

                UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getSurveysResponseSuccess", surveysJsonArray);

            }

            @Override
            public void onFailure(Object json) {
                Log.d(TAG, "get surveys json failure");
                // The string comparison is written "404".equals(json) so that a null or non-String
                // json falls through to the general failure message instead of throwing.
                if ("404".equals(json)) {
                    UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getSurveysResponseNotFound", "");
                } else {
                    UnityPlayer.UnitySendMessage(SDKBridge.objectName, "getSurveysResponseFailure", "");
                }

            }
        };

        Activity activity = UnityPlayer.currentActivity;
        // nextAvailable is forwarded as given, so paging through the surveys is left to the Unity
        // side.
        PriviNexWrapper.getSurveysList(activity, userId, secretKey, publisherId, nextAvailable, surveysJsonArrayRequestListener);

    }

}
