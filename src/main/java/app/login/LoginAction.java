/*
 * Runs one connect-screen action against a MainViewModel, chosen by kind. Kinds 0 to 4 check the
 * fields they need in the current TvConnectUiState; on a blank field they call setError with a
 * resolved message and stop. Otherwise they switch the state to loading and launch a coroutine in
 * the view model's scope. Kinds 5 to 9 and every other value only call setMode with a connect
 * method.
 */
package app.login;

import androidx.lifecycle.ViewModelKt;

import app.playlist.PlaylistFetchCoroutine;
import app.strings.StringResolver;

import com.veltevan.tv.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Parameterless actions of the connect screen, selected by {@code kind}: cases 0 to 4
 * validate the form where needed, mark the state as loading and launch the matching
 * coroutine; the remaining cases switch the connect method.
 */
public final class LoginAction implements Function0 {

    /**
     * 0 and 4 launch TvConnectLaunchCoroutine with 2 and 3, 1 is the Xtream login, 2 the playlist
     * fetch, 3 the pair-code fetch, 5 to 9 pick MAC, XTREAM, M3U, CODE and PAIR, and any other
     * value, negatives included, picks DEMO.
     */
    public final int kind;
    public final MainViewModel viewModel;

    public LoginAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MainViewModel viewModel = this.viewModel;
                // Only loading (true) and error (null) change; every other field keeps its current
                // value.
                viewModel.uiState.setValue(((TvConnectUiState) viewModel.uiState.getValue()).startLoading());
                // Loading is set before launch, so the state already shows it when the coroutine
                // starts; no field is checked for this kind.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new TvConnectLaunchCoroutine(null, viewModel, 2));
                return Unit.INSTANCE;
            case 1:
                MainViewModel viewModel2 = this.viewModel;
                final StringResolver strings = viewModel2.strings;
                TvConnectUiState state = (TvConnectUiState) viewModel2.uiState.getValue();
                // Fields are checked in the order URL, user, password and only the first blank one
                // is reported; isBlank treats empty and whitespace-only text alike, so "  " fails
                // as well.
                if (StringsKt.isBlank(state.getXtreamUrl())) {
                    viewModel2.setError(strings.resolve(R.string.validate_server_url));
                    return Unit.INSTANCE;
                }
                if (StringsKt.isBlank(state.getXtreamUser())) {
                    viewModel2.setError(strings.resolve(R.string.validate_username));
                    return Unit.INSTANCE;
                }
                if (StringsKt.isBlank(state.getXtreamPass())) {
                    viewModel2.setError(strings.resolve(R.string.validate_password));
                    return Unit.INSTANCE;
                }
                viewModel2.uiState.setValue(((TvConnectUiState) viewModel2.uiState.getValue()).startLoading());
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new XtreamLoginCoroutine(null, viewModel2, state));
                return Unit.INSTANCE;
            case 2:
                MainViewModel viewModel3 = this.viewModel;
                // The URL is trimmed first, so " abc " is sent as "abc" and a whitespace-only
                // entry fails the check below.
                final String urlRaw = StringsKt.trim(((TvConnectUiState) viewModel3.uiState.getValue()).getM3uUrl())
                        .toString();
                if (StringsKt.isBlank(urlRaw)) {
                    viewModel3.setError(viewModel3.strings.resolve(R.string.validate_playlist_url));
                    return Unit.INSTANCE;
                }
                viewModel3.uiState.setValue(((TvConnectUiState) viewModel3.uiState.getValue()).startLoading());
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PlaylistFetchCoroutine(null, viewModel3, urlRaw));
                return Unit.INSTANCE;
            case 3:
                MainViewModel viewModel4 = this.viewModel;
                // Unlike the playlist URL, the code is not trimmed; the value passed to
                // PairCodeFetchCoroutine keeps any surrounding spaces.
                String codeValue = ((TvConnectUiState) viewModel4.uiState.getValue()).getCode();
                if (StringsKt.isBlank(codeValue)) {
                    viewModel4.setError(viewModel4.strings.resolve(R.string.validate_activation_code));
                    return Unit.INSTANCE;
                }
                viewModel4.uiState.setValue(((TvConnectUiState) viewModel4.uiState.getValue()).startLoading());
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PairCodeFetchCoroutine(null, viewModel4, codeValue));
                return Unit.INSTANCE;
            case 4:
                MainViewModel viewModel5 = this.viewModel;
                viewModel5.uiState.setValue(((TvConnectUiState) viewModel5.uiState.getValue()).startLoading());
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new TvConnectLaunchCoroutine(null, viewModel5, 3));
                return Unit.INSTANCE;
            case 5:
                // Mode changes go straight to setMode without touching loading or launching
                // anything.
                this.viewModel.setMode(TvConnectMethod.MAC);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setMode(TvConnectMethod.XTREAM);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.setMode(TvConnectMethod.M3U);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.setMode(TvConnectMethod.CODE);
                return Unit.INSTANCE;
            case 9:
                this.viewModel.setMode(TvConnectMethod.PAIR);
                return Unit.INSTANCE;
            default:
                this.viewModel.setMode(TvConnectMethod.DEMO);
                return Unit.INSTANCE;
        }
    }

}
