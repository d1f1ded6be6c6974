/*
 * Supplies random integers from a java.util.Random instance, and also keeps a seed built from the
 * clock and free memory.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {
    public int seed = 0;
    public int multiplier;
    public int increment;
    private Random rng;

    private void mixSeed() {
        seed += (int) System.currentTimeMillis();
        seed = (int) (seed + Runtime.getRuntime().freeMemory());
        if (seed < 0) {
            seed = -seed;
        }
        seed %= 512;
        // mixSeed first reduces seed to 0..511. It then derives a multiplier one more than a
        // multiple of 4 and an odd increment: seed 10 gives multiplier 281, increment 451, and a
        // new seed of 189.
        multiplier = seed * 7 % 256 * 4 + 1;
        increment = multiplier * 9 % 256 * 2 + 1;
        seed = (seed * multiplier + increment) % 256;
    }

    public RandomSource() {
        seed += (int) System.currentTimeMillis();
        seed = (int) (seed + Runtime.getRuntime().freeMemory());
        if (seed < 0) {
            seed = -seed;
        }
        rng = new Random();
        mixSeed();
    }

    public final int nextInt(int min, int max) {
        // Both bounds are inclusive: nextInt(0, 3) returns 0, 1, 2 or 3.
        return min + Math.abs(rng.nextInt()) % (max - min + 1);
    }
}
