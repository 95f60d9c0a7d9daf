package app.di;

/**
 * These holders are built once, at class load. AuroraContent reads primaryLambda.
 */
public abstract class ComposableLambdas {

    public static final v0.a_2 primaryLambda = new v0.a_2(-2114136072, false, AppearanceContent.ROOT);
    public static final v0.a_2 secondaryLambda = new v0.a_2(-396516168, false, AppearanceContent.THEMED_CONTENT);
    public static final v0.a_2 tertiaryLambda = new v0.a_2(121996064, false, AppearanceContent.SCALED_CONTENT);

}
