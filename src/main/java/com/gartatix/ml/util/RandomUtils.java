package com.gartatix.ml.util;

import java.util.Random;

/**
 * Random whole numbers from min (included) to max (excluded); randomInt and nextInt are the same.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    public static int nextInt(int min, int max) {
        return randomInt(min, max);
    }
}
