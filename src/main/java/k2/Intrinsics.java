package k2;

/** The same Intrinsics letters under the name the terms screen imports. */
public final class Intrinsics extends p_2 {
}
