/*
 * Reads a file of calls, one per line, and runs each against SDKBridge by reflection. It prints
 * every Unity message and every screen started. When a screen was started for a result, it opens
 * that screen and returns the result to the game. Lines are run in file order against one game
 * activity, so a later call sees whatever an earlier one started.
 */
package com.privinex.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * Plays Unity's part and no more: opens the game's activity, then calls SDKBridge's static methods
 * as a game's scripts do, one line of example/calls.txt (or -Dcalls=FILE) at a time.
 * Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        // Sends every log, Unity messages included, to standard output as it is written.
        ShadowLog.stream = System.out;
        SDKBridgeActivity game = Robolectric.buildActivity(SDKBridgeActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // A blank line splits to a single empty word, which the check below skips along with
            // "#" comments.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("\n> " + line.trim());
            // As AndroidJavaClass.CallStatic does: the public static method of that name and parameter count.
            for (Method method : SDKBridge.class.getMethods()) {
                // Overloads are told apart only by argument count. For example, "showOfferWall
                // Game alice key-1 pub-1" picks the four-argument form, and adding "country=DE"
                // picks the five-argument one. A line matching no method calls nothing.
                if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < args.length; i++) {
                        String word = words[i + 1];
                        // Words become int or Hashtable by the parameter type, else stay strings,
                        // so "2" goes to getOffersList as the int 2. A non-numeric word for an int
                        // parameter throws NumberFormatException.
                        args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == Hashtable.class ? table(word) : word;
                    }
                    // The receiver is null because every method called is static.
                    method.invoke(null, args);
                }
            }
            IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
            if (started == null) {
                continue;
            }
            // Works on a copy so removing secretKey keeps it out of the printout but leaves it in
            // the intent given to the screen below.
            Bundle extras = new Bundle(started.intent.getExtras());
            extras.remove("secretKey");
            System.out.println("  started " + started.intent.getComponent().getClassName() + " " + extras);
            // A plain startActivity records request code -1. Only screens started for a result are
            // opened and answered.
            if (started.requestCode >= 0) {
                // Android hands the screen's result back when it finishes.
                Activity screen = Robolectric.buildActivity(
                        Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                        started.intent).setup().get();
                shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
        }
    }

    private static Hashtable<String, String> table(String pairs) {
        Hashtable<String, String> table = new Hashtable<>();
        for (String pair : pairs.split(",")) {
            // The limit 2 keeps any further "=" in the value: "a=b=c" gives key "a", value "b=c".
            // A pair with no "=" throws ArrayIndexOutOfBoundsException.
            String[] keyValue = pair.split("=", 2);
            table.put(keyValue[0], keyValue[1]);
        }
        return table;
    }
}
