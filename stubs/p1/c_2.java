// Binding: androidx.room.util.CursorUtil.getColumnIndexOrThrow (L) and
// dagger.internal.Preconditions.checkNotNullFromProvides (D), and the lowered compose calls s
// (ProvideAppLanguage), h0 (viewModel) and P (KeyEvent.type) under their lost short names.
package p1;

public final class c_2 {
    private c_2() {
    }

    public static int L(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static void s(app.language.Language language, kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Object> content, androidx.compose.runtime.Composer composer, int changed) {
        LoweredCallsKt.provideAppLanguage(language, content, composer, changed);
    }

    public static <T extends androidx.lifecycle.ViewModel> T h0(Class<T> modelClass, androidx.lifecycle.ViewModelStoreOwner owner, androidx.lifecycle.ViewModelProvider.Factory factory, androidx.lifecycle.viewmodel.CreationExtras extras, androidx.compose.runtime.Composer composer) {
        return LoweredCallsKt.viewModelOf(modelClass, owner, factory, extras);
    }

    public static <T> T D(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }

    /** KeyEvent.type of a native key event, as the lowered int (KeyDown 2, KeyUp 1). */
    public static int P(android.view.KeyEvent event) {
        return KeyEventsKt.keyEventType(event);
    }
}
