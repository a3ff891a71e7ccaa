/*
 * Static floor tile placed on a grid whose origin comes from the view's initial width and height
 * offsets. The tile size is read from the bitmap width and kept in static fields that every Floor
 * shares.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Floor extends Sprite
{
	/**
	 * Each constructor call overwrites this, so the most recently built tile sets the size for all
	 * tiles.
	 */
	protected static int	SIZE	= 48;
	public static int		delayStep	= SIZE / 8;
	protected int			delayX;
	protected int			delayY;
	
	private Resources 	resources 	= null;
	protected int			indexX 		= 0;
	protected int			indexY 		= 0;
	private boolean 		isEmpty 	= false;

	public Floor (GameView view, Resources resources, int x, int y)
	{
		super (view, decodeResource (resources, R.drawable.pieza_floor));
		// Decodes the bitmap a second time only to read its width.
		SIZE = decodeResource (resources, R.drawable.pieza_floor).getWidth();
		// An eighth of the tile, so a 48-pixel tile gives 6; getStep(n) multiplies this value by
		// n.
		delayStep = SIZE / 8;
		delayX = 0;
		delayY = 0;
		this.resources = resources;
		// Turns grid coordinates into pixels: x = 3 with getWidth 48 and an offset of 10 gives
		// 3*48+10 = 154.
		this.x = x * getWidth () + view.getInitWidth ();
		this.y = y * getHeight () + view.getInitHeight ();
		// indexX stores the y argument and indexY stores the x argument, and getX and getY return
		// them in that arrangement.
		this.indexX = y;
		this.indexY = x;
	}

	@Override
	public void drawing (Canvas canvas)
	{
		canvas.drawBitmap (getCurrentImage (), x, y, null);
	}
	
	public int getX ()			{ return indexX; }
	public int getY () 			{ return indexY; }
	public boolean isEmpty ()	{ return isEmpty; }
	public int getSize ()		{ return SIZE; }
	public int getStep ()		{ return delayStep; }
	public int getStep (int n)	{ return getStep() * n; }

	public static void paintBackground (Bitmap fondo, Canvas canvas, int left, int top)
	{
		canvas.drawBitmap (fondo, left, top, null);
	}
	
	@Override
	public void clear ()
	{
	}

	protected static int abs (int x)
	{
		return (x <= 0 ? -x : x);
	}
}
