package library

/** The home screen's model under the name the DI graph gives it (view-model index 7). */
typealias LibraryViewModel = app.tvhome.CatalogViewModel
