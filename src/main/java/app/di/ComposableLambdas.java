/*
 * Holds three Compose lambda singletons, each wrapping a different AppearanceContent block as a
 * composable lambda under its own fixed group key. The false argument creates every one of them
 * untracked.
 */
package app.di;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * These holders are built once, at class load. ThemedAppContent reads primaryLambda.
 */
public abstract class ComposableLambdas {

    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(-2114136072, false, AppearanceContent.ROOT);
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(-396516168, false, AppearanceContent.THEMED_CONTENT);
    public static final ComposableLambda tertiaryLambda = ComposableLambdaKt.composableLambdaInstance(121996064, false, AppearanceContent.SCALED_CONTENT);

}
