/*
 * Wraps either a string (kind 0) or a k0.a_2 element (kind 1) and, when invoked with a Composer,
 * emits it unless the composer can skip the group. The constructor used fixes kind, and invoke
 * casts content back to the matching type.
 */
package app.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.di.ComposableLambdas;
import app.theme.Typography;

import k0.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable content selected by kind: kind 0 shows a text, kind 1 draws the held element with a theme style. */
public final class ComposeScreen implements Function2 {
    public final int kind;

    public final Object content;

    public ComposeScreen(k0.a_2 element) {
        this.kind = 1;
        v0.a_2 lambda = ComposableLambdas.contentLambda;
        this.content = element;
    }

    public ComposeScreen(String str) {
        this.kind = 0;
        this.content = str;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object content = this.content;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // When the low two bits of changed are 2 and the composer reports it is skipping,
                // the group is skipped and nothing is emitted; any other value falls through and
                // emits.
                if ((((Number) changedObj).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                s0_2.b((String) content, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return unit;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2) {
                    ComposerImpl impl2 = (ComposerImpl) composer2;
                    if (impl2.getSkipping()) {
                        impl2.skipToGroupEnd();
                        return unit;
                    }
                }
                v0.a_2 lambda = ComposableLambdas.contentLambda;
                // Any kind other than 0 lands here and passes the held element with
                // Typography.body and the constant 384.
                k0.k_2.a((k0.a_2) content, null, Typography.body, composer2, 384);
                return unit;
        }
    }
}
