package app.detail

/** The trailer's open-elsewhere action is DetailAction kind 0 (onBack, context, video id, 0). */
typealias TrailerFallbackAction = DetailAction
