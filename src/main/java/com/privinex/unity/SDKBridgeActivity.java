package com.privinex.unity;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class SDKBridgeActivity extends UnityPlayerActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SDKBridge_", "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");

        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other request or result code is
        // only logged. The target is whichever objectName SDKBridge set last.
        if (requestCode == 1 && resultCode == -1) {
            Log.d("SDKBridge_", "User was credited");
            UnityPlayer.UnitySendMessage(SDKBridge.objectName, "userWasCredited", "");
        } else if (requestCode == 1 && resultCode == 0) {
            Log.d("SDKBridge_", "User was not credited");
            UnityPlayer.UnitySendMessage(SDKBridge.objectName, "userWasNotCredited", "");
        }
    }
}
