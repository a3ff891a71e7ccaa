/*
 * Static pump sprite drawn at a fixed position with no animation or movement.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Pump extends Sprite
{
	public Pump (GameView view, Resources resources, int x, int y)
	{
		super (view, decodeResource (resources, R.drawable.pump));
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
	protected int getAnimationRow ()
	{
		return 0;
	}
	
	@Override
	public void drawing (Canvas canvas)
	{
		// The source and destination rectangles are the same size, so the region taken from
		// getCurrentImage matches the pump bitmap's dimensions and is drawn without scaling.
		Rect src = new Rect (0, 0, getWidth(), getHeight());
		Rect dst = new Rect (x, y, x + getWidth (), y + getHeight ());
		canvas.drawBitmap (getCurrentImage (), src, dst, null);
	}
}
