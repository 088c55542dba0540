/*
 * Immutable result pairing a Configuration with a name string and a value string.
 */
package app.engine;

public final class NamedConfig extends ConfigResult {
    public final runtime.Configuration config;
    public final String name;
    public final String value;

    public NamedConfig(runtime.Configuration config, String name, String value) {
        this.config = config;
        this.name = name;
        this.value = value;
    }
}
