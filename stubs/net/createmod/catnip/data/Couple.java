// Stand-in for Catnip's Couple: a pair of values of one type.
package net.createmod.catnip.data;

/**
 * A record, so unlike Catnip's Couple its two values cannot be replaced once made.
 */
public record Couple<T>(T getFirst, T getSecond) {
    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }
}
