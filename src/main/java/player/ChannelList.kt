package player

/** The live channels the player zaps through, with the index of the one playing: app.player2.ChannelWindow. */
typealias ChannelList = app.player2.ChannelWindow
