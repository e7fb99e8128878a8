// Stand-in for Unity's player activity, which a game's build supplies: opening it sets
// UnityPlayer.currentActivity, as Unity's player does when the game opens.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
