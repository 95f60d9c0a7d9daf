/*
 * Supplies an ImageConfig on demand through its one method, provideConfig.
 */
package app.image;

public interface ConfigProvider {
    ImageConfig provideConfig();
}
