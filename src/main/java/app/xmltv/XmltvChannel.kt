package app.xmltv

/** A guide channel: its XMLTV id and display names, in document order. */
data class XmltvChannel(val id: String, val displayNames: List<String>)
