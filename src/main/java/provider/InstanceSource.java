package provider;

/** Supplies an instance. */
public interface InstanceSource {
    Object get();
}
