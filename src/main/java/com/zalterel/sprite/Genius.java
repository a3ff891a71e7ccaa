/*
 * Sprite that draws the whole archimedes bitmap unscaled at a fixed position; update does nothing,
 * so it never animates or moves.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Genius extends Sprite
{
	public Genius (GameView view, Resources resources, int x, int y)
	{
		super (view, decodeResource (resources, R.drawable.archimedes));
		// Width and height cover the full bitmap, because it holds a single frame.
		width = bmp.getWidth ();
		height = bmp.getHeight ();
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
	public void clear ()
	{
	}

	@Override
	protected void update ()
	{
	}

	@Override
	public void drawing (Canvas canvas)
	{
		canvas.drawBitmap (bmp, x, y, null);
	}
}
