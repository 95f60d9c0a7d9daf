package app.xmltv

/** What [XmltvParser] reads off the guide, element by element. */
sealed interface XmltvEvent

/** A `<channel>` element. */
data class ChannelElement(val channel: XmltvChannel) : XmltvEvent

/** A `<programme>` element. */
data class ProgrammeElement(val programme: XmltvProgramme) : XmltvEvent
