// Stand-in for the PriviNex SDK's offer wall screen (an ad service, not rebuilt here): a plain Activity.
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

public class OffersActivity extends Activity {

    public static Intent unityIntentForOfferWall(Activity activity, String userId, String secretKey, String publisherId) {
        return PriviNexWrapper.intent(activity, OffersActivity.class, userId, secretKey, publisherId, null);
    }

    public static Intent unityIntentForOfferWall(Activity activity, String userId, String secretKey, String publisherId,
                                                 Hashtable<String, String> apiParams) {
        return PriviNexWrapper.intent(activity, OffersActivity.class, userId, secretKey, publisherId, apiParams);
    }
}
