package platform;

/** Crashlytics' user-agent info; Extractor reads one value from a context. */
public interface AgentInfo {
    interface Extractor {
        String getDeviceType(Object input);
    }
}
