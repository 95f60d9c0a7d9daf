package root

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.connect.ConnectScreen
import app.login.MainViewModel

/** What TvRoot shows while signed out: the connect screen over its view model. */
@Composable
fun SignInScreen(viewModel: MainViewModel = viewModel()) {
    ConnectScreen(viewModel)
}
