/*
 * Configuration flags for the retriever.
 */
package app.engine;

public final class RetrieverFlags {
    /**
     * Two boolean flags default to false, and the long version flag defaults to 0, when no
     * configured value exists.
     */
    public static final ConfigFlag ADAPTER_ENABLED = ConfigFlag.booleanFlag("gads:lite_sdk_retriever:adapter:enable", false);
    public static final ConfigFlag DYNAMITE_VERSION = ConfigFlag.longFlag("gads:lite_sdk_retriever:dynamite_version", 0L);
    public static final ConfigFlag VERSION_NUMBER_ENABLED = ConfigFlag.booleanFlag("gads:lite_sdk_retriever:version_number:enable", false);
}
