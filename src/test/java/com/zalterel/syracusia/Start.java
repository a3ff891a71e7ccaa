package com.zalterel.syracusia;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the game with Robolectric as its Android host, on the landscape screen that
 * robolectric.properties gives. The clock moves on while a player taps the board's tiles in turn,
 * until the water ends the game; the first and the last frame are saved under target/ and what the
 * player was told is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private static void save(Bitmap frame, String name) throws Exception {
		try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void play() throws Exception {
		Host host = new Host();
		LevelGame view = host.view;
		save(host.surface.awaitFrame(), "first-frame");
		int columns = view.getGameWidth() / GameView.TILE_WIDTH;
		int rows = view.getGameHeight() / GameView.TILE_HEIGHT;
		boolean playing = true;
		for (int tap = 0; playing && tap < 10000; tap++) {
			host.tap(view.getInitWidth() + GameView.TILE_WIDTH * (tap % columns) + GameView.TILE_WIDTH / 2,
					view.getInitHeight() + GameView.TILE_HEIGHT * (tap / columns % rows) + GameView.TILE_HEIGHT / 2);
			playing = host.step();
		}
		save(host.surface.awaitFrame(), "last-frame");
		System.out.println("Syracusia: " + (playing ? "the game goes on" : ShadowToast.getTextOfLatestToast()));
		host.leave();
	}
}
