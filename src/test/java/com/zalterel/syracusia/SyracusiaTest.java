/*
 * Drives the whole game through Host and reaches the view's board, sprites, sound pool and loop
 * thread through reflection. Tests find cells by scanning the board, then tap them in 48-pixel
 * tiles offset by the view's initial width and height. Frame pixels are compared with the centre
 * pixel of each drawable. Leak tests move the clock on in 3001 ms windows and let the loop thread
 * draw before checking. The game's end is read from the toasts and from whether the activity is
 * finishing.
 */
package com.zalterel.syracusia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;

import com.zalterel.labyrinth.CELL;
import com.zalterel.labyrinth.Screwboard;
import com.zalterel.sprite.Crank;
import com.zalterel.sprite.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyracusiaTest {
	/** Where water can come from the bilge, which stands in the right column: left, above, below. */
	private static final int[][] BESIDE = {{0, -1}, {-1, 0}, {1, 0}};
	private Host host;
	/**
	 * The view's own board, so a change made to it or to its cells array shows in the running
	 * game.
	 */
	private Screwboard board;
	private int[] bilge;

	@Before
	public void launch() {
		host = new Host();
		board = ReflectionHelpers.getField(host.view, "board");
		bilge = find(CELL.BILGE);
	}

	@After
	public void leave() {
		host.leave();
	}

	/**
	 * The centre pixel (24, 24) of the decoded drawable serves as that drawable's colour when
	 * matched against frame pixels.
	 */
	private int colour(int drawable) {
		return Sprite.decodeResource(host.view.getResources(), drawable).getPixel(24, 24);
	}

	/**
	 * Scans row by row and returns the first match as {row, column}, or null when the cell is not
	 * on the board.
	 */
	private int[] find(CELL cell) {
		for (int i = 0; i < board.getHeigh(); i++)
			for (int j = 0; j < board.getWidth(); j++)
				if (board.get(i, j) == cell)
					return new int[] {i, j};
		return null;
	}

	/** The pixel at (dx, dy) inside the tile of cell (row, column). */
	private int pixel(Bitmap frame, int[] cell, int dx, int dy) {
		// For example, cell {2, 3} with dx 24 gives x = initWidth + 48 * 3 + 24 = initWidth + 168.
		return frame.getPixel(host.view.getInitWidth() + 48 * cell[1] + dx,
				host.view.getInitHeight() + 48 * cell[0] + dy);
	}

	private CELL get(int[] cell) {
		// A negative row gives null instead of reading off the board, which covers the cell above
		// a bilge in row 0.
		return cell[0] < 0 ? null : board.get(cell[0], cell[1]);
	}

	private boolean isScrew(CELL cell) {
		return cell == CELL.HSCREW || cell == CELL.VSCREW;
	}

	private int played(int sound) {
		SoundPool pool = ReflectionHelpers.getField(host.view, "sp");
		return shadowOf(pool).getResourcePlaybacks(sound).size();
	}

	private void tap(int[] cell, int dx, int dy) {
		host.tap(host.view.getInitWidth() + 48 * cell[1] + dx, host.view.getInitHeight() + 48 * cell[0] + dy);
	}

	/**
	 * A cell-by-cell copy, so a later comparison sees any change made after the snapshot.
	 */
	private CELL[][] cells() {
		CELL[][] cells = new CELL[board.getHeigh()][board.getWidth()];
		for (int i = 0; i < cells.length; i++)
			for (int j = 0; j < cells[i].length; j++)
				cells[i][j] = board.get(i, j);
		return cells;
	}

	@Test
	public void launchDrawsAValidBoard() throws Exception {
		assertTrue(board.isValid());
		int[] pump = find(CELL.PUMP), crank = find(CELL.CRANK);
		// The bilge must be in the right column and the pump in the left one.
		assertEquals(board.getWidth() - 1, bilge[1]);
		assertEquals(0, pump[1]);
		assertTrue(crank != null);

		Bitmap frame = host.surface.awaitFrame();
		assertEquals(colour(R.drawable.bilge), pixel(frame, bilge, 24, 24));
		assertEquals(colour(R.drawable.pump), pixel(frame, pump, 24, 24));
		assertEquals(colour(R.drawable.crank), pixel(frame, crank, 24, 24));
		Set<Integer> drawn = new HashSet<Integer>();
		for (int x = 0; x < frame.getWidth(); x++)
			for (int y = 0; y < frame.getHeight(); y++)
				drawn.add(frame.getPixel(x, y));
		// Each of these colours must appear somewhere in the first frame. A missing one is named
		// in hex by the failure message.
		int[] shown = {Color.BLUE, colour(R.drawable.pieza_floor), host.view.getResources().getColor(R.color.colorBrown),
				colour(R.drawable.hscrew), colour(R.drawable.archimedes)};
		for (int c : shown)
			assertTrue(Integer.toHexString(c), drawn.contains(c));
	}

	@Test
	public void aTapAnywhereOnAScrewBesideWaterTurnsItAndMistakesChangeNothing() throws Exception {
		int[] screw = null;
		// Keeps the last screw found on the left of, above or below the bilge.
		for (int[] d : BESIDE)
			if (isScrew(get(new int[] {bilge[0] + d[0], bilge[1] + d[1]})))
				screw = new int[] {bilge[0] + d[0], bilge[1] + d[1]};
		CELL before = get(screw);
		CELL turned = before == CELL.HSCREW ? CELL.VSCREW : CELL.HSCREW;

		// Taps at (24, 40) and at (0, 24) both fall inside the tile, and each one turns the screw.
		tap(screw, 24, 40);
		assertEquals(turned, get(screw));
		// At (24, 8) the tile shows the vscrew drawable when the screw is vertical and the floor
		// otherwise.
		assertEquals(colour(turned == CELL.VSCREW ? R.drawable.vscrew : R.drawable.pieza_floor),
				pixel(host.surface.awaitFrame(), screw, 24, 8));
		tap(screw, 0, 24);
		assertEquals(before, get(screw));
		assertEquals(colour(before == CELL.VSCREW ? R.drawable.vscrew : R.drawable.pieza_floor),
				pixel(host.surface.awaitFrame(), screw, 24, 8));
		assertEquals(2, played(R.raw.e_change));

		CELL[][] cells = cells();
		int[] dry = null;
		for (int i = 0; i < board.getHeigh(); i++)
			for (int j = 0; j < board.getWidth(); j++)
				if (isScrew(cells[i][j]) && Math.abs(i - bilge[0]) + Math.abs(j - bilge[1]) > 1)
					dry = new int[] {i, j};
		tap(dry, 24, 24);
		// This tap lands between the view's corner and the board's. Neither it nor the dry screw
		// may change any cell or play a sound, so the count stays at 2.
		host.tap(host.view.getInitWidth() / 2, host.view.getInitHeight() / 2);
		assertArrayEquals(cells, cells());
		assertEquals(2, played(R.raw.e_change));
	}

	@Test
	public void aLeakWetsTheScrewsThatPointTheWaterWay() throws Exception {
		List<int[]> pointing = new ArrayList<int[]>();
		for (int[] d : BESIDE) {
			int[] cell = {bilge[0] + d[0], bilge[1] + d[1]};
			// Water runs across into the screw on the bilge's left and up or down into the ones
			// above and below it, so each screw is turned to point that way.
			CELL way = d[0] == 0 ? CELL.HSCREW : CELL.VSCREW;
			if (isScrew(get(cell))) {
				if (get(cell) != way)
					tap(cell, 24, 24);
				pointing.add(cell);
			}
		}
		// Leak windows are stepped until the water sound first plays, for at most 40 windows.
		for (int i = 0; i < 40 && played(R.raw.e_water) == 0; i++) {
			host.advance(3001);
			host.step();
		}
		assertEquals(1, played(R.raw.e_water));
		Bitmap frame = host.surface.awaitFrame();
		for (int[] cell : pointing) {
			// Each screw turned the water's way is wet and shows water at its corner pixel (8, 8).
			assertTrue(get(cell) == CELL.WHSCREW || get(cell) == CELL.WVSCREW);
			assertEquals(colour(R.drawable.water), pixel(frame, cell, 8, 8));
		}
		// A crank sprite made apart from the game and set to WCRANK shows water at its corner and
		// the crank at its centre.
		Crank crank = new Crank(host.view, host.view.getResources(), 0, 0);
		crank.change(CELL.WCRANK);
		Bitmap tile = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		crank.drawing(new Canvas(tile));
		assertEquals(colour(R.drawable.water), tile.getPixel(8, 8));
		assertEquals(colour(R.drawable.crank), tile.getPixel(24, 24));
	}

	/** Puts the goal at the bilge's left and water above and below it, so that the next leak reaches the goal. */
	private void besideBilge(CELL goal) {
		CELL[][] cells = ReflectionHelpers.getField(board, "cells");
		// The three writes are made while holding the board's monitor, so any code that locks the
		// board sees them together.
		synchronized (board) {
			cells[bilge[0]][bilge[1] - 1] = goal;
			for (int i : new int[] {bilge[0] - 1, bilge[0] + 1})
				if (i >= 0 && i < board.getHeigh())
					cells[i][bilge[1]] = CELL.WATER;
		}
	}

	@Test
	public void waterAtAPumpWinsTheGame() throws Exception {
		besideBilge(CELL.PUMP);
		// Up to 100 leak windows are played, and the last toast must be the winning text.
		assertEquals(host.activity.getString(R.string.game_won), host.playToEnd(100));
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void waterAtTheCrankLosesTheGame() throws Exception {
		besideBilge(CELL.CRANK);
		assertEquals(host.activity.getString(R.string.game_lost), host.playToEnd(100));
		assertTrue(host.activity.isFinishing());
		// Two more windows after the end must show no second toast.
		host.playToEnd(2);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void leavingStopsTheLoopThreadAndComingBackGoesOnWithTheSameBoard() throws Exception {
		// A copy of the sprite list, so the comparison after coming back is against the list as it
		// was before leaving.
		List<Sprite> sprites = new ArrayList<Sprite>(ReflectionHelpers.<List<Sprite>>getField(host.view, "sprites"));
		Thread loop = ReflectionHelpers.getField(host.view, "gameLoopThread");
		host.leave();
		// surfaceDestroyed must have stopped the loop thread by the time it returns.
		assertFalse(loop.isAlive());
		host.back();
		// surfaceCreated starts a live loop thread again, and it carries on with the same board
		// and sprites, drawing the bilge in its place.
		assertTrue(((Thread) ReflectionHelpers.getField(host.view, "gameLoopThread")).isAlive());
		assertEquals(board, ReflectionHelpers.getField(host.view, "board"));
		assertEquals(sprites, ReflectionHelpers.getField(host.view, "sprites"));
		assertEquals(colour(R.drawable.bilge), pixel(host.surface.awaitFrame(), bilge, 24, 24));
	}
}
