// Stands in for libaums' BlockDeviceDriver (me.jahnen.libaums:core, not served) under the name R8 gave it: the stand-in stick is a folder, so no block device exists.
package r3;

public interface c_2 {
}
