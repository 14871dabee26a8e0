/*
 * Random whole numbers in a closed range.
 */
package com.alvenor.mllocktool.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    // min到max之间的随机数，包含两端
    public static int getRandomNum(int min, int max) {
        // Example: min 1 and max 3 give nextInt(3), that is 0 to 2, so 1 to 3; a max below min
        // makes nextInt throw.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
