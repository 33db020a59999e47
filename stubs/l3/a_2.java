// Stands in for libaums' PartitionTableEntry (me.jahnen.libaums:core, not served) under the name R8 gave it.
package l3;

public class a_2 {
}
