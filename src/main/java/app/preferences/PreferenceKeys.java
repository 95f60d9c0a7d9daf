package app.preferences;

import androidx.datastore.preferences.core.Preferences;

/**
 * The key names are what get stored, so renaming one orphans values already saved under the old
 * name. DataStore matches keys by name, so any other Key with the same name reads the same entry.
 */
public abstract class PreferenceKeys {
    public static final Preferences.Key languageKey = new Preferences.Key("language");
    public static final Preferences.Key accentKey = new Preferences.Key("accent");
    public static final Preferences.Key modeKey = new Preferences.Key("mode");
    public static final Preferences.Key backgroundKey = new Preferences.Key("background");
    public static final Preferences.Key fontScaleKey = new Preferences.Key("font_scale");
    public static final Preferences.Key displaySizeKey = new Preferences.Key("display_size");
    public static final Preferences.Key gridColumnsKey = new Preferences.Key("grid_columns");
    public static final Preferences.Key cardSpacingKey = new Preferences.Key("card_spacing");
    public static final Preferences.Key seriesLayoutKey = new Preferences.Key("series_layout");
    public static final Preferences.Key browseLayoutKey = new Preferences.Key("browse_layout");
    /**
     * SettingWriteAction kind 0 writes this value trimmed.
     */
    public static final Preferences.Key customXmltvUrlKey = new Preferences.Key("custom_xmltv_url");
    public static final Preferences.Key nameAliasesKey = new Preferences.Key("name_aliases");
    public static final Preferences.Key sumTotalKey = new Preferences.Key("sum_total");
    public static final Preferences.Key sumIdKey = new Preferences.Key("sum_id");
    public static final Preferences.Key sumNameKey = new Preferences.Key("sum_name");
    public static final Preferences.Key sumUnmatchedKey = new Preferences.Key("sum_unmatched");
    public static final Preferences.Key sumLastSyncKey = new Preferences.Key("sum_last_sync");
    public static final Preferences.Key pinHashKey = new Preferences.Key("pin_hash");
    public static final Preferences.Key pinSaltKey = new Preferences.Key("pin_salt");
    /**
     * hide_adult, require_pin_watch and block_adult_channels hold Booleans set by
     * BoolSettingWriteAction kinds 1, 2 and 0.
     */
    public static final Preferences.Key hideAdultKey = new Preferences.Key("hide_adult");
    public static final Preferences.Key requirePinWatchKey = new Preferences.Key("require_pin_watch");
    public static final Preferences.Key blockAdultChannelsKey = new Preferences.Key("block_adult_channels");
    /**
     * BoolSettingWriteAction kind 3 sets this Boolean.
     */
    public static final Preferences.Key autoplayNextKey = new Preferences.Key("autoplay_next");
    public static final Preferences.Key backgroundAudioKey = new Preferences.Key("background_audio");
    public static final Preferences.Key pipKey = new Preferences.Key("pip");
    public static final Preferences.Key streamQualityKey = new Preferences.Key("stream_quality");
    /**
     * prefer_hdr and hw_accel hold Booleans set by BoolSettingWriteAction kinds 5 and 4.
     */
    public static final Preferences.Key preferHdrKey = new Preferences.Key("prefer_hdr");
    public static final Preferences.Key hwAccelKey = new Preferences.Key("hw_accel");
    public static final Preferences.Key audioLangKey = new Preferences.Key("audio_lang");
    public static final Preferences.Key subtitleLangKey = new Preferences.Key("subtitle_lang");
    public static final Preferences.Key playerChoiceKey = new Preferences.Key("player_choice");
    public static final Preferences.Key externalPlayerPkgKey = new Preferences.Key("external_player_pkg");
    public static final Preferences.Key profilesJsonKey = new Preferences.Key("profiles_json");
    /**
     * SettingWriteAction kind 1 writes this untrimmed; active_source_key below is written the same
     * way by kind 2.
     */
    public static final Preferences.Key activeProfileIdKey = new Preferences.Key("active_profile_id");
    public static final Preferences.Key serverUrlKey = new Preferences.Key("server_url");
    public static final Preferences.Key usernameKey = new Preferences.Key("username");
    public static final Preferences.Key passwordKey = new Preferences.Key("password");
    public static final Preferences.Key expiresAtKey = new Preferences.Key("expires_at");
    public static final Preferences.Key deviceIdKey = new Preferences.Key("device_id");
    public static final Preferences.Key deviceMacKey = new Preferences.Key("device_mac");
    public static final Preferences.Key deviceKeyKey = new Preferences.Key("device_key");
    public static final Preferences.Key sourcesJsonKey = new Preferences.Key("sources_json");
    public static final Preferences.Key activeSourceKeyKey = new Preferences.Key("active_source_key");
    /**
     * SettingWriteAction kind 3, or any higher kind, stores this exactly as passed. Nothing checks
     * the JSON on write.
     */
    public static final Preferences.Key locationsJsonKey = new Preferences.Key("locations_json");
    public static final Preferences.Key selectedIdKey = new Preferences.Key("selected_id");
    /**
     * BoolSettingWriteAction kind 6 sets this Boolean.
     */
    public static final Preferences.Key killSwitchKey = new Preferences.Key("kill_switch");
}
