package app.lock

/**
 * The PIN dialog's view model is the profile view model: checkPin(id, pin, onResult) checks the
 * profile's PIN and, when it matches, makes it the active profile (app.profile.verifyPinAndRecord).
 */
typealias LockViewModel = app.profile.ProfileViewModel

/** The PIN result callback, kind 1 of the merged class app.profile.PinResultCallback. */
typealias PinResultHandler = app.profile.PinResultCallback
