/*
 * Defines ten cell kinds, listed as plain constants without extra data.
 */
package com.zalterel.labyrinth;

public enum CELL {
    WATER,
    BILGE,
    PUMP,
    HSCREW,
    VSCREW,
    CRANK,
    WPUMP,
    WHSCREW,
    WVSCREW,
    WCRANK,
}
