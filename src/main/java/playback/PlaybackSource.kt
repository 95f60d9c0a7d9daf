package playback

/** What TvRoot, the guide and the live screen hand the player: the playable item, app.playback.PlayableItem. */
typealias PlaybackSource = app.playback.PlayableItem
