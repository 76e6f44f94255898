/*
 * Decides when to ask for an app rating, using three values in the preferences from
 * Utils.getPrefs: first-open time, open count and last-prompt time. Callers record each launch
 * with trackOpen, check shouldAskForRating, then call markPromptShown to restart the cooldown.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public final class RateAppHelper {

    private static final String KEY_FIRST_OPEN = "first_open";
    private static final String KEY_OPEN_COUNT = "open_count";
    private static final String KEY_LAST_PROMPT = "last_prompt";
    private static final int MIN_DAYS = 2;
    private static final int MIN_OPENS = 5;
    private static final int COOLDOWN_DAYS = 14;

    private RateAppHelper() {}

    public static void trackOpen(Context context) {
        SharedPreferences prefs = Utils.getPrefs(context.getApplicationContext());
        long now = System.currentTimeMillis();

        // On first launch the timestamp and a count of 1 are stored together, and the early return
        // keeps that launch from being counted twice.
        if (!prefs.contains(KEY_FIRST_OPEN)) {
            prefs.edit()
                    .putLong(KEY_FIRST_OPEN, now)
                    .putInt(KEY_OPEN_COUNT, 1)
                    .apply();
            return;
        }

        int count = prefs.getInt(KEY_OPEN_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_OPEN_COUNT, count).apply();
    }

    public static boolean shouldAskForRating(Context context) {
        SharedPreferences prefs = Utils.getPrefs(context.getApplicationContext());
        long now = System.currentTimeMillis();
        // With no first-open time stored, firstOpen defaults to now, so the elapsed time is zero
        // and enoughTime is false.
        long firstOpen = prefs.getLong(KEY_FIRST_OPEN, now);
        // With no prompt recorded, lastPrompt is 0, so the cooldown passes. For example, 5 opens
        // with the first open 2 days ago gives true.
        long lastPrompt = prefs.getLong(KEY_LAST_PROMPT, 0L);
        int opens = prefs.getInt(KEY_OPEN_COUNT, 0);

        boolean enoughOpens = opens >= MIN_OPENS;
        boolean enoughTime = now - firstOpen >= TimeUnit.DAYS.toMillis(MIN_DAYS);
        boolean cooldownPassed = now - lastPrompt >= TimeUnit.DAYS.toMillis(COOLDOWN_DAYS);

        return enoughOpens && enoughTime && cooldownPassed;
    }

    public static void markPromptShown(Context context) {
        Utils.getPrefs(context.getApplicationContext())
                .edit()
                .putLong(KEY_LAST_PROMPT, System.currentTimeMillis())
                .apply();
    }
}
