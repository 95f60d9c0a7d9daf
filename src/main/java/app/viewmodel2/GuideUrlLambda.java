/*
 * Composable body shared by two singletons, each of which draws one fixed settings label: kind 0
 * draws the guide URL title and any other kind draws its hint text. invoke receives the Composer
 * and the changed mask, and skips the work when Compose reports nothing changed.
 */
package app.viewmodel2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.veltevan.tv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.StringRes;

import widgets.Text;

public final class GuideUrlLambda implements Function2 {
    /**
     * The only state is kind, so each label uses one instance that every composition can reuse.
     */
    public static final GuideUrlLambda guideUrlLambda = new GuideUrlLambda(0);
    public static final GuideUrlLambda guideUrlHintLambda = new GuideUrlLambda(1);

    public GuideUrlLambda(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final Object invoke(Object key, Object changed) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) key;
                // Skips only when the low two bits of changed equal 2 and the composer is
                // skipping. For example, changed 2 with skipping true jumps to the group end,
                // while changed 3 or a composer that is not skipping renders the text.
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    Text.render(StringRes.get(composer, R.string.tv_settings_guide_url), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                ((ComposerImpl) composer).skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) key;
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    Text.render(StringRes.get(composer2, R.string.tv_settings_guide_url_hint), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                ((ComposerImpl) composer2).skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
