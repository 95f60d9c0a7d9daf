package app.xmltv

/** What [XmltvParser] reads off the guide, element by element. */
sealed interface XmltvEvent

/** A `<channel>` element. */
data class XmlText(val channel: XmltvChannel) : XmltvEvent

/** A `<programme>` element. */
data class XmlStartElement(val programme: XmltvProgramme) : XmltvEvent
