/*
 * Hands out random spacing in pixels. The two offset methods add a random part to a fixed base and
 * advance shared dp cursors that shrink the random part, so reset must run before each new layout
 * pass.
 */
package com.gartatix.ml.view.MathFace;

import android.util.TypedValue;

import com.gartatix.ml.MyApplication;

import java.util.Random;

public class RandomOffsetGenerator {
    private static RandomOffsetGenerator instance;
    private final int wideRange = 140;
    private final int midRange = 70;
    private final int offsetA = 80;
    private final int offsetB = 70;
    private final int shortSpan = 16;
    private final int longSpan = 30;
    private final int[] sizeTable = new int[]{48, 80, 3, 5, 17, 17};
    private Random random = new Random();
    private int yCursor = 0;
    private int xCursor = 0;

    public RandomOffsetGenerator() {

    }

    public static RandomOffsetGenerator getInstance() {
        if (instance == null) {
            instance = new RandomOffsetGenerator();
        }
        return instance;
    }

    /**
     * Result is 110 dp plus a random part: 0–69 while the cursor is at most 100 or exactly 160,
     * 0–45 between 101 and 159, and a fixed 35 above 160. For example, a first call giving 150 dp
     * moves the cursor to 150.
     */
    public int nextOffsetX() {
        int offset = random.nextInt(midRange);
        if (xCursor > 100 && xCursor < 160) {
            offset = random.nextInt(46);
        } else if (xCursor > 160) {
            offset = 35;
        }
        offset += offsetA;
        offset += longSpan;
        xCursor += offset;
        return dpToPx(offset);
    }

    /**
     * Base is 86 dp; the random part is 0–139 below 180, 0–39 strictly between 180 and 300, and 0
     * otherwise.
     */
    public int nextOffsetY() {
        int offset = 0;
        if (yCursor < 180) {
            offset = random.nextInt(wideRange);
        } else if (yCursor > 180 && yCursor < 300) {
            offset = random.nextInt(40);
        } else if (yCursor > 300) {

        }
        offset += offsetB;
        offset += shortSpan;
        yCursor += offset;
        return dpToPx(offset);
    }

    public void reset() {
        yCursor = 0;
        xCursor = 0;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Each of the six entries is equally likely, so 17, listed twice, comes up twice as often as
     * each other value.
     */
    public int nextTableSize() {
        int index = random.nextInt(sizeTable.length);
        return sizeTable[index];
    }

    public int nextSmallSpan(){
        return random.nextInt(shortSpan);
    }

    public int nextLargeSpan(){
        return random.nextInt(longSpan);
    }
}
