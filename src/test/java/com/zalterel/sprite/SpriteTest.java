package com.zalterel.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zalterel.syracusia.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
	private Host host;

	@Before
	public void launch() {
		host = new Host();
	}

	@After
	public void leave() {
		host.leave();
	}

	private static int colour(int column, int row) {
		return Color.rgb(40 + 60 * column, 40 + 50 * row, 200);
	}

	/** A plain sprite placed at (x, y), moving by (xSpeed, ySpeed). */
	private Sprite sprite(Bitmap bmp, int x, int y, int xSpeed, int ySpeed) {
		Sprite sprite = new Sprite(host.view, bmp) {
			@Override
			public void clear() {
			}
		};
		sprite.x = x;
		sprite.y = y;
		sprite.xSpeed = xSpeed;
		sprite.ySpeed = ySpeed;
		return sprite;
	}

	@Test
	public void aSheetIsDrawnOneFrameAtATime() {
		// 3 columns of frames by 4 direction rows, each frame 10 by 10.
		Bitmap sheet = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		for (int column = 0; column < 3; column++)
			for (int row = 0; row < 4; row++)
				for (int x = 0; x < 10; x++)
					for (int y = 0; y < 10; y++)
						sheet.setPixel(10 * column + x, 10 * row + y, colour(column, row));
		// Moving up: the step takes it to (100, 97), the frame to 1 and the row to 3.
		Sprite sprite = sprite(sheet, 100, 100, 0, -3);
		Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		sprite.drawing(new Canvas(drawn));
		assertEquals(colour(1, 3), drawn.getPixel(105, 102));
		assertEquals(Color.TRANSPARENT, drawn.getPixel(115, 102));
	}

	@Test
	public void collidingSpritesAreMovedApart() {
		Bitmap tile = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The upper one's bottom is above the lower one's middle.
		Sprite upper = sprite(tile, 100, 100, 4, 2), lower = sprite(tile, 100, 108, 4, -3);
		upper.changeXspeed(lower);
		assertEquals(98, upper.y);
		assertEquals(111, lower.y);
		// The left one's right edge is left of the right one's middle.
		Sprite left = sprite(tile, 100, 100, -2, 4), right = sprite(tile, 108, 100, 3, 4);
		left.changeYspeed(right);
		assertEquals(98, left.x);
		assertEquals(111, right.x);
		assertTrue(upper.xSpeed == 4 && lower.xSpeed == 4 && left.ySpeed == 4 && right.ySpeed == 4);
	}
}
