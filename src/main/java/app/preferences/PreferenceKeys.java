/*
 * Central table of typed DataStore preference keys, for example language as String and hide_adult
 * as Boolean. The middle block gives several keys extra names. An alias is the same Key object, so
 * reading or writing through either name touches one stored entry. The class has only static
 * fields.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public abstract class PreferenceKeys {
    /**
     * Appearance settings are all stored as String, including number-like ones such as font_scale
     * and grid_columns, so readers must parse them.
     */
    public static final Preferences.Key<String> languageKey = new Preferences.Key<>("language");
    public static final Preferences.Key<String> accentKey = new Preferences.Key<>("accent");
    public static final Preferences.Key<String> modeKey = new Preferences.Key<>("mode");
    public static final Preferences.Key<String> backgroundKey = new Preferences.Key<>("background");
    public static final Preferences.Key<String> fontScaleKey = new Preferences.Key<>("font_scale");
    public static final Preferences.Key<String> displaySizeKey = new Preferences.Key<>("display_size");
    public static final Preferences.Key<String> gridColumnsKey = new Preferences.Key<>("grid_columns");
    public static final Preferences.Key<String> cardSpacingKey = new Preferences.Key<>("card_spacing");
    public static final Preferences.Key<String> seriesLayoutKey = new Preferences.Key<>("series_layout");
    public static final Preferences.Key<String> browseLayoutKey = new Preferences.Key<>("browse_layout");
    /**
     * SettingWriteAction kind 0 trims surrounding whitespace before storing this value.
     */
    public static final Preferences.Key<String> customXmltvUrlKey = new Preferences.Key<>("custom_xmltv_url");
    /**
     * Aliased below as appConfigKey, so writes through that name land under name_aliases.
     */
    public static final Preferences.Key<String> nameAliasesKey = new Preferences.Key<>("name_aliases");
    /**
     * Four Integer counts and a Long time, the same shapes as EpgMatchSummary's fields.
     */
    public static final Preferences.Key<Integer> sumTotalKey = new Preferences.Key<>("sum_total");
    public static final Preferences.Key<Integer> sumIdKey = new Preferences.Key<>("sum_id");
    public static final Preferences.Key<Integer> sumNameKey = new Preferences.Key<>("sum_name");
    public static final Preferences.Key<Integer> sumUnmatchedKey = new Preferences.Key<>("sum_unmatched");
    public static final Preferences.Key<Long> sumLastSyncKey = new Preferences.Key<>("sum_last_sync");
    /**
     * The PIN is kept as a hash plus a separate salt, both strings; no key here holds the PIN
     * itself.
     */
    public static final Preferences.Key<String> pinHashKey = new Preferences.Key<>("pin_hash");
    public static final Preferences.Key<String> pinSaltKey = new Preferences.Key<>("pin_salt");
    /**
     * hide_adult, require_pin_watch and block_adult_channels are written by BoolSettingWriteAction
     * kinds 1, 2 and 0 respectively.
     */
    public static final Preferences.Key<Boolean> hideAdultKey = new Preferences.Key<>("hide_adult");
    public static final Preferences.Key<Boolean> requirePinWatchKey = new Preferences.Key<>("require_pin_watch");
    public static final Preferences.Key<Boolean> blockAdultChannelsKey = new Preferences.Key<>("block_adult_channels");
    /**
     * Written by BoolSettingWriteAction kind 3.
     */
    public static final Preferences.Key<Boolean> autoplayNextKey = new Preferences.Key<>("autoplay_next");
    /**
     * background_audio and pip have aliases below but no BoolSettingWriteAction kind.
     */
    public static final Preferences.Key<Boolean> backgroundAudioKey = new Preferences.Key<>("background_audio");
    public static final Preferences.Key<Boolean> pipKey = new Preferences.Key<>("pip");
    public static final Preferences.Key<String> streamQualityKey = new Preferences.Key<>("stream_quality");
    /**
     * prefer_hdr and hw_accel are written by BoolSettingWriteAction kinds 5 and 4.
     */
    public static final Preferences.Key<Boolean> preferHdrKey = new Preferences.Key<>("prefer_hdr");
    public static final Preferences.Key<Boolean> hwAccelKey = new Preferences.Key<>("hw_accel");
    public static final Preferences.Key<String> audioLangKey = new Preferences.Key<>("audio_lang");
    public static final Preferences.Key<String> subtitleLangKey = new Preferences.Key<>("subtitle_lang");
    public static final Preferences.Key<String> playerChoiceKey = new Preferences.Key<>("player_choice");
    public static final Preferences.Key<String> externalPlayerPkgKey = new Preferences.Key<>("external_player_pkg");
    /**
     * The whole profile list is one JSON string, which ProfileListStore reads and replaces as a
     * unit; no key is kept per profile.
     */
    public static final Preferences.Key<String> profilesJsonKey = new Preferences.Key<>("profiles_json");
    /**
     * Written by SettingWriteAction kind 1.
     */
    public static final Preferences.Key<String> activeProfileIdKey = new Preferences.Key<>("active_profile_id");
    public static final Preferences.Key<String> serverUrlKey = new Preferences.Key<>("server_url");
    public static final Preferences.Key<String> usernameKey = new Preferences.Key<>("username");
    public static final Preferences.Key<String> passwordKey = new Preferences.Key<>("password");
    public static final Preferences.Key<String> expiresAtKey = new Preferences.Key<>("expires_at");
    /**
     * Device identity fields, each stored as a String.
     */
    public static final Preferences.Key<String> deviceIdKey = new Preferences.Key<>("device_id");
    public static final Preferences.Key<String> deviceMacKey = new Preferences.Key<>("device_mac");
    public static final Preferences.Key<String> deviceKeyKey = new Preferences.Key<>("device_key");
    /**
     * Playlist sources as one JSON list, read and replaced by SourceSettingsStore. It is aliased
     * twice below, as playlistSourcesKey and PLAYLIST_SOURCES.
     */
    public static final Preferences.Key<String> sourcesJsonKey = new Preferences.Key<>("sources_json");
    /**
     * Written by SettingWriteAction kind 2 through SourceSettingsStore.setActiveSourceKey.
     */
    public static final Preferences.Key<String> activeSourceKeyKey = new Preferences.Key<>("active_source_key");
    /**
     * Written by SettingWriteAction kind 3 exactly as given, without trimming.
     */
    public static final Preferences.Key<String> locationsJsonKey = new Preferences.Key<>("locations_json");
    public static final Preferences.Key<Integer> selectedIdKey = new Preferences.Key<>("selected_id");
    /**
     * Written by BoolSettingWriteAction kind 6.
     */
    public static final Preferences.Key<Boolean> killSwitchKey = new Preferences.Key<>("kill_switch");

    /**
     * The names other files read these keys by.
     */
    public static final Preferences.Key<String> profilesKey = profilesJsonKey;
    /**
     * Static fields initialize in declaration order, so each alias copies a key that is already
     * set and is never null.
     */
    public static final Preferences.Key<String> playlistSourcesKey = sourcesJsonKey;
    public static final Preferences.Key<String> appConfigKey = nameAliasesKey;
    /**
     * The upper-case names mirror lower-case keys one to one; PROFILES, profilesKey and
     * profilesJsonKey are the same object.
     */
    public static final Preferences.Key<String> PROFILES = profilesJsonKey;
    public static final Preferences.Key<String> MODE = modeKey;
    public static final Preferences.Key<String> ACCENT = accentKey;
    public static final Preferences.Key<String> BACKGROUND = backgroundKey;
    public static final Preferences.Key<String> FONT_SCALE = fontScaleKey;
    public static final Preferences.Key<String> DISPLAY_SIZE = displaySizeKey;
    public static final Preferences.Key<String> CARD_SPACING = cardSpacingKey;
    public static final Preferences.Key<String> GRID_COLUMNS = gridColumnsKey;
    public static final Preferences.Key<String> SERIES_LAYOUT = seriesLayoutKey;
    public static final Preferences.Key<String> BROWSE_LAYOUT = browseLayoutKey;
    public static final Preferences.Key<Boolean> AUTOPLAY_NEXT = autoplayNextKey;
    /**
     * KEEP_PLAYING_IN_BACKGROUND maps to background_audio and PIP_ENABLED maps to pip, although
     * the names differ.
     */
    public static final Preferences.Key<Boolean> KEEP_PLAYING_IN_BACKGROUND = backgroundAudioKey;
    public static final Preferences.Key<Boolean> PIP_ENABLED = pipKey;
    public static final Preferences.Key<String> QUALITY = streamQualityKey;
    public static final Preferences.Key<Boolean> PREFER_HDR = preferHdrKey;
    public static final Preferences.Key<Boolean> HARDWARE_ACCELERATION = hwAccelKey;
    public static final Preferences.Key<String> AUDIO_LANGUAGE = audioLangKey;
    public static final Preferences.Key<String> SUBTITLE_LANGUAGE = subtitleLangKey;
    public static final Preferences.Key<String> PLAYER_CHOICE = playerChoiceKey;
    /**
     * EXTERNAL_PLAYER_ID stores under external_player_pkg, not under the separate external_player
     * key further down.
     */
    public static final Preferences.Key<String> EXTERNAL_PLAYER_ID = externalPlayerPkgKey;
    public static final Preferences.Key<String> PLAYLIST_SOURCES = sourcesJsonKey;
    /**
     * PlaybackConfig's keys.
     */
    public static final Preferences.Key<String> externalPlayerKey = new Preferences.Key<>("external_player");
    public static final Preferences.Key<String> externalPlayerNameKey = new Preferences.Key<>("external_player_name");
    /**
     * These booleans have no alias and no BoolSettingWriteAction kind.
     */
    public static final Preferences.Key<Boolean> vlcModeKey = new Preferences.Key<>("vlc_mode");
    public static final Preferences.Key<Boolean> httpDirectKey = new Preferences.Key<>("http_direct");
    public static final Preferences.Key<Boolean> resumePlaybackKey = new Preferences.Key<>("resume_playback");
}
