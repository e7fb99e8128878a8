// Stand-in for the PriviNex SDK's market research screen (an ad service, not rebuilt here): a plain Activity.
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

public class MarketResearchActivity extends Activity {

    public static Intent unityIntentForMarketResearch(Activity activity, String userId, String secretKey, String publisherId) {
        return PriviNexWrapper.intent(activity, MarketResearchActivity.class, userId, secretKey, publisherId, null);
    }

    public static Intent unityIntentForMarketResearch(Activity activity, String userId, String secretKey, String publisherId,
                                                      Hashtable<String, String> apiParams) {
        return PriviNexWrapper.intent(activity, MarketResearchActivity.class, userId, secretKey, publisherId, apiParams);
    }
}
