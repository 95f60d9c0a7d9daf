package app.player2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.ViewModelKt;

import app.playback.PlayableItem;
import app.playback.PlaybackUiState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The player screen's dispose (CleanupTask kind 6 in the first commit): saves the progress of the
 * item once, stops the periodic save, releases the player and clears its state.
 */
public final class PlayerCleanup implements DisposableEffectResult {
    public final Object target;

    public PlayerCleanup(Object target) {
        this.target = target;
    }

    @Override
    public final void dispose() {
                PlayerViewModel viewModel = (PlayerViewModel) this.target;
                PlayableItem chatPalette = viewModel.getMediaItem();
                String streamId = null;
                if (chatPalette != null) {
                    streamId = PlayerViewModel.Companion.progressKey(chatPalette);
                }

                // The item and stream id are captured before activeItem is cleared below. The load
                // starts only for an unfinished item that has a stream id.
                boolean booleanValue = chatPalette != null && streamId != null && !chatPalette.isChannel();
                if (booleanValue) {
                    // On the main thread the save starts at once, so it reads the position before the release below.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackProgressTask(3, viewModel, streamId, chatPalette));
                }

                Job subject = viewModel.getResumeJob();
                if (subject != null) {
                    subject.cancel(null);
                }

                viewModel.release();
                viewModel.setMediaItem(null);
                MutableStateFlow uiState = viewModel.getUiState();
                PlaybackUiState dispatch = new PlaybackUiState();
                // Throws NullPointerException here if uiState is null, before any update.
                uiState.getClass();
                uiState.setValue(dispatch);
    }
}
