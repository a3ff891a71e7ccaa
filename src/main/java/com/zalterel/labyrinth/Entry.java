/*
 * Chooses a random row for the entry on the last column, shifts that row with a small edge rule,
 * and marks the entry's size-by-size square in a visited grid.
 */
package com.zalterel.labyrinth;

import com.zalterel.syracusia.Generator;

public class Entry {
    private static final int MAX_SIZEENTRY = 1;
    private static final int MIN_SIZEENTRY = 1;
    private int x = 0;
    private int y = 0;
    private int size = 1;

    public Entry(int size) {
    }

    public void position(int heigh, int width) {
        this.x = Generator.getInstance().nextInt(heigh);
        this.y = width - 1;
        // Example with heigh 10: row 0 becomes 1, row 8 becomes 6, row 5 stays.
        this.x = x <= size ? x + size : x + size >= heigh - size ? x - size * 2
                : x;
    }

    public void markVisitados(boolean[][] visitados) {
        for (int i = x; i < x + size; i++) {
            for (int j = y; j < y + size; j++) {
                visitados[i][j] = true;
            }
        }
    }

    public int getTop() {
        return x;
    }

    public int getLeft() {
        return y;
    }

    public int getSize() {
        return size;
    }
}
