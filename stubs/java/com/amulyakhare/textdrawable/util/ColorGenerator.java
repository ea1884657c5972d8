package com.amulyakhare.textdrawable.util;

import java.util.Random;

/** Stand-in for TextDrawable's ColorGenerator: random picks from a fixed material palette. */
public class ColorGenerator {

    /**
     * The library's MATERIAL palette is larger.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[] {
            0xFFF44336, // red
            0xFFE91E63, // pink
            0xFF9C27B0, // purple
            0xFF3F51B5, // indigo
            0xFF2196F3, // blue
            0xFF009688, // teal
            0xFF4CAF50, // green
            0xFFFF9800  // orange
    });

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
