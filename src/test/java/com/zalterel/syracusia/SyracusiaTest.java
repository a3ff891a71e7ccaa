package com.zalterel.syracusia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalterel.labyrinth.CELL;
import com.zalterel.labyrinth.Screwboard;
import com.zalterel.sprite.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyracusiaTest {
	private Host host;
	private Screwboard board;

	@Before
	public void launch() {
		host = new Host();
		board = ReflectionHelpers.getField(host.view, "board");
	}

	@After
	public void leave() {
		host.leave();
	}

	private int colour(int drawable) {
		return Sprite.decodeResource(host.view.getResources(), drawable).getPixel(24, 24);
	}

	private int[] find(CELL cell) {
		for (int i = 0; i < board.getHeigh(); i++)
			for (int j = 0; j < board.getWidth(); j++)
				if (board.get(i, j) == cell)
					return new int[] {i, j};
		return null;
	}

	/** The pixel at (dx, dy) inside the tile of cell (row, column). */
	private int pixel(Bitmap frame, int[] cell, int dx, int dy) {
		return frame.getPixel(host.view.getInitWidth() + 48 * cell[1] + dx,
				host.view.getInitHeight() + 48 * cell[0] + dy);
	}

	@Test
	public void launchDrawsAValidBoard() throws Exception {
		assertTrue(board.isValid());
		int[] bilge = find(CELL.BILGE), pump = find(CELL.PUMP), crank = find(CELL.CRANK);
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
		int[] shown = {Color.BLUE, colour(R.drawable.pieza_floor), host.view.getResources().getColor(R.color.colorBrown),
				colour(R.drawable.hscrew), colour(R.drawable.archimedes)};
		for (int c : shown)
			assertTrue(Integer.toHexString(c), drawn.contains(c));
	}
}
