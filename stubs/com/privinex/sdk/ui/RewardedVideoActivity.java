// Stand-in for the PriviNex SDK's rewarded video screen (an ad service, not rebuilt here). There is
// no renderer, so when the screen opens the video counts as played to its end.
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.privinex.sdk.rest.video.RewardVideoListener;

import java.net.HttpURLConnection;

public class RewardedVideoActivity extends Activity {

    /** The listener that showVideo was given; the screen reports to it. */
    public static RewardVideoListener listener;

    public static Intent unityIntentForRewardedVideo(Activity activity, String userId, String secretKey, String publisherId) {
        return PriviNexWrapper.intent(activity, RewardedVideoActivity.class, userId, secretKey, publisherId, null);
    }

    public static void loadVideoData(RewardVideoListener videoListener, Intent intent, Activity activity) {
        JsonObject publisher = PriviNexWrapper.publisher(intent.getStringExtra("publisherId"), intent.getStringExtra("secretKey"));
        if (publisher == null) {
            videoListener.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED, "Unknown publisher or wrong secret key");
        } else if (!publisher.has("video")) {
            videoListener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, "No video available");
        } else {
            videoListener.onSuccess(intent.putExtra("video", publisher.get("video").getAsString()));
        }
    }

    public static void showVideo(Intent intent, Activity activity, RewardVideoListener videoListener) {
        listener = videoListener;
        // 1 is SDKBridge.PLAY_REWARDED_VIDEO, the request code that SDKBridgeActivity checks.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener.onRerwarded();
        listener.onClosed();
        setResult(RESULT_OK);
        finish();
    }
}
