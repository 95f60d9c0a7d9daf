package app.ui

/** The settings of a row that LazyGridBuilder kind 0 hands to each card; no card reads a member of it. */
class RowConfig
