package app.di;

/**
 * The activity component's injector for TvMainActivity. The activity has no injected fields, so
 * there is nothing to declare.
 */
public interface MainActivityInjector {
}
