// Stand-in for Unity's player (com.unity3d.player), which a game's build supplies: it holds the
// current activity and logs each message that a game's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The tag under which each message to a GameObject is logged. */
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + " " + methodName + " " + message);
    }
}
