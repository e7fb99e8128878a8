/*
 * Unity player activity that turns the rewarded video screen's activity result into
 * UnitySendMessage calls, sent to the object name SDKBridge stored last. Only request code
 * SDKBridge.PLAY_REWARDED_VIDEO with RESULT_OK or RESULT_CANCELED produces a message; every result
 * is logged first.
 */
package com.privinex.unity;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class SDKBridgeActivity extends UnityPlayerActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(SDKBridge.TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");

        // Any other request or result code is only logged. The target is whichever objectName
        // SDKBridge set last.
        if (requestCode == SDKBridge.PLAY_REWARDED_VIDEO && resultCode == RESULT_OK) {
            Log.d(SDKBridge.TAG, "User was credited");
            UnityPlayer.UnitySendMessage(SDKBridge.objectName, "userWasCredited", "");
        } else if (requestCode == SDKBridge.PLAY_REWARDED_VIDEO && resultCode == RESULT_CANCELED) {
            Log.d(SDKBridge.TAG, "User was not credited");
            UnityPlayer.UnitySendMessage(SDKBridge.objectName, "userWasNotCredited", "");
        }
    }
}
