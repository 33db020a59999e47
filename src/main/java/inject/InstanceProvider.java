package inject;

/** A provider of one instance (datatransport's generated factories). */
public interface InstanceProvider {
    Object get();
}
