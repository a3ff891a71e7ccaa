/*
 * Animated crank sprite drawn as four vertically stacked frames, each held for ten draws, at a
 * fixed position. Once change receives WCRANK, the water bitmap is painted first on every later
 * draw, so the crank frame lies over it.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalterel.labyrinth.CELL;
import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Crank extends Sprite
{
	protected static final int	BMP_ROWS	= 4;
	protected static final int	BMP_DELAY	= 10;
	protected Bitmap			water;
	private boolean				flooded;

	public Crank (GameView view, Resources resources, int x, int y)
	{
		super (view, decodeResource (resources, R.drawable.crank));
		water = decodeResource (resources, R.drawable.water);
		width = bmp.getWidth ();
		height = bmp.getHeight () / BMP_ROWS;
		xSpeed = 0;
		ySpeed = 0;
		this.x = x;
		this.y = y;
		// Set only by change; nothing in this class clears it.
		flooded = false;
	}

	@Override
	public int getWidth ()
	{
		return width;
	}

	@Override
	public int getHeight ()
	{
		return height;
	}

	@Override
	public void clear ()
	{
	}

	@Override
	protected void update ()
	{
		currentFrame++;
		if (currentFrame >= BMP_ROWS * BMP_DELAY) {
			currentFrame = 0;
		}
	}

	@Override
	protected int getAnimationRow ()
	{
		return 0;
	}

	@Override
	public void drawing (Canvas canvas)
	{
		update ();
		if (flooded)
			canvas.drawBitmap (water, x, y, null);
		// currentFrame runs from 0 to 39, so for example 37/10 = 3 selects the last frame.
		int srcY = currentFrame / BMP_DELAY * getHeight ();
		Rect src = new Rect (0, srcY, getWidth (), srcY + getHeight ());
		Rect dst = new Rect (x, y, x + getWidth (), y + getHeight ());
		canvas.drawBitmap (getCurrentImage (), src, dst, null);
	}

	/**
	 * Reacts only to WCRANK; any other CELL value leaves the sprite unchanged.
	 */
	public void change (CELL r)
	{
		switch (r)
		{
		case WCRANK:
			flooded = true;
			break;
		}
	}
}
