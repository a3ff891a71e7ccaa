/*
 * Tests the screw board's turning and leak rules on an 8 by 8 board that is generated until valid.
 * The board is then emptied through reflection so that every cell but the bilge is water. Each
 * test lays out screws, a pump or a crank beside the bilge in the right column, then checks
 * change, which turns a screw, and nextLeak, which moves the water on by one cell per call.
 */
package com.zalterel.labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ScrewboardTest {
	private Screwboard board;
	private CELL[][] cells;
	private int row;
	private int column;

	/** A valid 8 x 8 board emptied to water but the bilge, at (row, column) in the right column. */
	@Before
	public void emptyBoard() {
		board = new Screwboard(8, 8);
		do {
			// A single generation may give an invalid board, so generation repeats until isValid
			// holds.
			board.genBoard();
		} while (!board.isValid());
		// This is the board's own array, so the writes below change the board directly.
		cells = ReflectionHelpers.getField(board, "cells");
		column = 7;
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if (cells[i][j] == CELL.BILGE)
					row = i;
				else
					cells[i][j] = CELL.WATER;
	}

	@Test
	public void onlyADryScrewBesideTheBilgeOrAWetScrewTurns() {
		cells[row][column - 1] = CELL.HSCREW;
		cells[row][column - 2] = CELL.WHSCREW;
		cells[row][column - 3] = CELL.VSCREW;
		cells[row][column - 5] = CELL.VSCREW;
		cells[row][0] = CELL.PUMP;

		// The dry screw touching the bilge turns each way, and the vertical one at column - 3
		// turns because the wet screw at column - 2 is beside it.
		assertTrue(board.change(row, column - 1));
		assertEquals(CELL.VSCREW, board.get(row, column - 1));
		assertTrue(board.change(row, column - 1));
		assertEquals(CELL.HSCREW, board.get(row, column - 1));
		assertTrue(board.change(row, column - 3));
		assertEquals(CELL.HSCREW, board.get(row, column - 3));

		// A wet screw does not turn. Neither does the screw at column - 5, whose neighbours are
		// plain water: a screw can only turn beside the bilge or a wet screw.
		assertFalse(board.change(row, column - 2));
		assertFalse(board.change(row, column - 5));
		assertFalse(board.change(row, column - 4));
		// Cells that are not screws, and row 8, which is past the last row, give false rather than
		// failing.
		assertFalse(board.change(row, 0));
		assertFalse(board.change(8, 0));
		assertEquals(CELL.VSCREW, board.get(row, column - 5));
	}

	@Test
	public void waterEntersScrewsThatPointItsWayOneStepAtATime() {
		cells[row][column - 1] = CELL.HSCREW;
		cells[row][column - 2] = CELL.HSCREW;
		cells[row][column - 3] = CELL.VSCREW;
		cells[row - 1][column] = CELL.HSCREW;
		cells[row + 1][column] = CELL.VSCREW;

		// One leak wets only the screws touching the bilge that point the water's way: horizontal
		// on its left, vertical below. The horizontal screw above stays dry.
		board.nextLeak();
		assertEquals(CELL.WHSCREW, board.get(row, column - 1));
		assertEquals(CELL.WVSCREW, board.get(row + 1, column));
		assertEquals(CELL.HSCREW, board.get(row - 1, column));
		assertEquals(CELL.HSCREW, board.get(row, column - 2));

		// The next leak moves one cell further on, from the wet screw at column - 1 to the one at
		// column - 2.
		board.nextLeak();
		assertEquals(CELL.WHSCREW, board.get(row, column - 2));
		assertEquals(CELL.HSCREW, board.get(row - 1, column));
		// The vertical screw at column - 3 lies across the horizontal flow, so it stays dry, and
		// the game neither bails nor floods.
		board.nextLeak();
		assertEquals(CELL.VSCREW, board.get(row, column - 3));
		assertFalse(board.isBailing() || board.isFlooded());
	}

	@Test
	public void theLeakStopsOnceThePumpOrTheCrankIsReached() {
		for (CELL goal : new CELL[] {CELL.PUMP, CELL.CRANK}) {
			// Each goal starts again from a fresh board.
			emptyBoard();
			cells[row][column - 1] = goal;
			cells[row + 1][column] = CELL.VSCREW;
			cells[row + 2][column] = CELL.VSCREW;

			board.nextLeak();
			assertEquals(goal == CELL.PUMP, board.isBailing());
			assertEquals(goal == CELL.CRANK, board.isFlooded());
			assertEquals(goal == CELL.PUMP ? CELL.WPUMP : CELL.WCRANK, board.get(row, column - 1));
			assertEquals(CELL.WVSCREW, board.get(row + 1, column));
			// Once the leak has reached a goal, another leak no longer spreads, so the second
			// screw below stays dry.
			board.nextLeak();
			assertEquals(CELL.VSCREW, board.get(row + 2, column));
		}
	}
}
