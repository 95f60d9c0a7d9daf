/*
 * Holds the two guide URL label bodies wrapped as untracked ComposableLambdaImpl instances with
 * fixed keys, created once when the class loads.
 */
package app.viewmodel2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SettingsLambdas {

    public static final ComposableLambdaImpl guideUrlLambda = new ComposableLambdaImpl(620269812, false, GuideUrlLambda.guideUrlLambda);

    public static final ComposableLambdaImpl guideUrlHintLambda = new ComposableLambdaImpl(-1744466635, false, GuideUrlLambda.guideUrlHintLambda);
}
