// Stand-in for the PriviNex SDK's rewarded video listener (an ad service, not rebuilt here).
package com.privinex.sdk.rest.video;

import android.content.Intent;

public interface RewardVideoListener {

    void onSuccess(Intent intent);

    void onFailure(int errorCode, String stringResponse);

    void onError(int error, int extra);

    void onRerwarded();

    void onClosed();
}
