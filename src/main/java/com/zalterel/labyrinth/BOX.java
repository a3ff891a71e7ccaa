package com.zalterel.labyrinth;

/**
 * Available states of each position in the labyrinth.<br>
 *
 */
public enum BOX {
    /**
     * The path search only steps into NONE cells. Completion turns any cell still NONE into EMPTY
     * or WALL.
     */
    NONE, ENTRY, EMPTY, WALL, PATH, MARK1, MARK2, MARK3,
}
