/*
 * Animated sprite that plays the bilge bitmap as three vertically stacked frames, holding each
 * frame for ten draws, at a fixed position with zero speed.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Bilge extends Sprite
{
	protected static final int	BMP_ROWS	= 3;
	protected static final int	BMP_DELAY	= 10;
	
	public Bilge (GameView view, Resources resources, int x, int y)
	{
		super (view, decodeResource (resources, R.drawable.bilge));
		width = bmp.getWidth ();
		// One frame is a third of the bitmap's height.
		height = bmp.getHeight () / BMP_ROWS;
		xSpeed = 0;
		ySpeed = 0;
		this.x = x;
		this.y = y;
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
	protected void update ()
	{
		// currentFrame counts from 0 to 29; drawing calls update, so the count advances once per
		// draw.
		currentFrame++;
		if (currentFrame >= BMP_ROWS * BMP_DELAY) {
			currentFrame = 0;
		}
	}

	@Override
	public void drawing (Canvas canvas)
	{
		update ();
		// Integer division picks the frame: currentFrame 25 gives 25/10 = 2, so srcY is two frame
		// heights.
		int srcY = currentFrame / BMP_DELAY * getHeight ();
		Rect src = new Rect (0, srcY, getWidth (), srcY + getHeight ());
		Rect dst = new Rect (x, y, x + getWidth (), y + getHeight ());
		canvas.drawBitmap (getCurrentImage (), src, dst, null);
	}

	@Override
	public void clear ()
	{
	}

	@Override
	protected int getAnimationRow ()
	{
		return 0;
	}
}
