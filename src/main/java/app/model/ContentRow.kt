package app.model

/** A row's items, which ActionDispatcher kind 0 lists one card each (the detail page's season numbers). */
class ContentRow(val items: List<Any?>)
