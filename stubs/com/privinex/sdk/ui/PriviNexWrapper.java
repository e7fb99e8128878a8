// Stand-in for the PriviNex SDK's requests (an ad service, not rebuilt here): each answers from
// stubs/privinex.json, or the file that the system property privinex.data names, in place of the
// PriviNex servers.
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinex.sdk.util.ADOfferRequestListener;
import com.privinex.sdk.util.CompletedOfferRequestListener;
import com.privinex.sdk.util.JsonArrayRequestListener;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PriviNexWrapper {

    static final String UNAUTHORIZED = Integer.toString(HttpURLConnection.HTTP_UNAUTHORIZED);

    /** The publisher's data, or null when the publisher is unknown or the secret key differs. */
    static JsonObject publisher(String publisherId, String secretKey) {
        try (Reader reader = new FileReader(System.getProperty("privinex.data", "stubs/privinex.json"))) {
            JsonObject publisher = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("publishers").getAsJsonObject(publisherId);
            return publisher != null && publisher.get("secretKey").getAsString().equals(secretKey) ? publisher : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's list of that name, empty for a user without one; null as for publisher(). */
    static JsonArray userList(String userId, String secretKey, String publisherId, String name) {
        JsonObject publisher = publisher(publisherId, secretKey);
        if (publisher == null) {
            return null;
        }
        JsonObject user = publisher.getAsJsonObject("users").getAsJsonObject(userId);
        return user != null && user.has(name) ? user.getAsJsonArray(name) : new JsonArray();
    }

    static Intent intent(Context context, Class<?> screen, String userId, String secretKey, String publisherId,
                         Hashtable<String, String> apiParams) {
        Intent intent = new Intent(context, screen)
                .putExtra("userId", userId).putExtra("secretKey", secretKey).putExtra("publisherId", publisherId);
        return apiParams == null ? intent : intent.putExtra("apiParams", apiParams);
    }

    public static void getOffersList(Activity activity, String userId, String secretKey, String publisherId,
                                     String offerSize, ADOfferRequestListener listener) {
        JsonObject publisher = publisher(publisherId, secretKey);
        if (publisher == null) {
            listener.onFailure(UNAUTHORIZED);
            return;
        }
        JsonArray offers = publisher.getAsJsonArray("offers");
        JsonArray first = new JsonArray();
        int size = Integer.parseInt(offerSize);
        for (int i = 0; i < size && i < offers.size(); i++) {
            first.add(offers.get(i));
        }
        listener.onSuccess(first, offers.size() > size);
    }

    public static void getCompletedTransactions(Activity activity, String userId, String secretKey, String publisherId,
                                                CompletedOfferRequestListener listener) {
        JsonArray completed = userList(userId, secretKey, publisherId, "completed");
        if (completed == null) {
            listener.onFailure(UNAUTHORIZED);
            return;
        }
        ArrayList<Map<String, String>> offers = new ArrayList<>();
        for (JsonElement offer : completed) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : offer.getAsJsonObject().entrySet()) {
                fields.put(field.getKey(), field.getValue().getAsString());
            }
            offers.add(fields);
        }
        listener.onSuccess(offers);
    }

    public static void getTransactionList(String userId, String secretKey, String publisherId,
                                          JsonArrayRequestListener listener) {
        JsonArray transactions = userList(userId, secretKey, publisherId, "transactions");
        if (transactions == null) {
            listener.onFailure(UNAUTHORIZED);
        } else {
            listener.onSuccess(transactions);
        }
    }

    public static void getSurveysList(Activity activity, String userId, String secretKey, String publisherId,
                                      String nextAvailable, JsonArrayRequestListener listener) {
        JsonArray surveys = userList(userId, secretKey, publisherId, "surveys");
        if (surveys == null) {
            listener.onFailure(UNAUTHORIZED);
        } else if (surveys.size() == 0) {
            listener.onFailure(Integer.toString(HttpURLConnection.HTTP_NOT_FOUND));
        } else {
            listener.onSuccess(surveys);
        }
    }
}
