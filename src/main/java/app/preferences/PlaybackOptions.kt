package app.preferences

/* The playback choices, stored by constant name (PlaybackRepository). */

enum class StreamQuality { AUTO, SD, HD, FULL_HD, UHD }

enum class AudioLanguage { AUTO, ENGLISH, FRENCH, GERMAN, SPANISH, ARABIC }

enum class SubtitleLanguage { OFF, AUTO, ENGLISH, FRENCH, GERMAN, SPANISH, ARABIC }

enum class PlayerChoice { ASK, INTERNAL, VLC, EXTERNAL }
