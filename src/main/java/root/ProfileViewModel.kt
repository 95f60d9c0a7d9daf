package root

/** TvRoot's route model: the profiles model of the sign-in package, which holds the route (view-model index 13). */
typealias ProfileViewModel = app.login.ProfileViewModel
