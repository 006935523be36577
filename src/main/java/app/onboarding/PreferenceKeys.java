/*
 * DataStore preference keys used by the onboarding code, each typed by what it stores. They cover
 * a local user id string, two Boolean flags and two long timestamps; the blocks that write the
 * timestamps fill them from System.currentTimeMillis.
 */
package app.onboarding;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    /**
     * The quoted names are what gets persisted; renaming one leaves values saved under the old
     * name unread.
     */
    public static final Preferences.Key<String> LOCAL_USER_ID = PreferencesKeys.stringKey("localUserId");
    public static final Preferences.Key<Boolean> WELCOME_TUTORIAL_COMPLETED = PreferencesKeys.booleanKey("welcomeTutorialCompleted");
    public static final Preferences.Key<Boolean> INSTALL_REFERRER_SET = PreferencesKeys.booleanKey("installReferrerSet");
    public static final Preferences.Key<Long> LAST_PAYWALL_SHOWN_TIMESTAMP = PreferencesKeys.longKey("lastPaywallShownOnStartTimestamp");
    public static final Preferences.Key<Long> LAST_RATING_PROMPT_TIMESTAMP = PreferencesKeys.longKey("lastRatingPromptShownTimestamp");
}
