package q5;

/** The same class under the name R8 gave it. */
public final class l5_2 extends JobFactory {
}
