/*
 * Animated screw tile that shows the horizontal or vertical bitmap according to its CELL type,
 * cycling through two stacked frames every fifteen draws. The game calls change to mirror the
 * board: it sets a new orientation after a turn, or sets a flag that paints water under the screw
 * once it is wet.
 */
package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalterel.labyrinth.CELL;
import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.R;

public class Screw extends Sprite
{
	protected static final int	BMP_ROWS	= 2;
	protected static final int	BMP_DELAY	= 15;
	protected Bitmap	water;
	protected Bitmap	bmpH;
	protected Bitmap	bmpV;
	
	private CELL 		type;
	private boolean		flooded;
	
	public Screw (GameView view, Resources resources, CELL screw, int x, int y)
	{
		// The base bitmap passed to Sprite is not what drawing shows; getCurrentImage below picks
		// bmpH or bmpV instead.
		super (view, decodeResource (resources, R.drawable.pieza_base));
		bmpH = decodeResource (resources, R.drawable.hscrew);
		bmpV = decodeResource (resources, R.drawable.vscrew);
		water = decodeResource (resources, R.drawable.water);
		width = bmpH.getWidth ();
		// Width comes from bmpH and frame height from half of bmpV, so both bitmaps are sliced
		// with the same frame size.
		height = bmpV.getHeight () / BMP_ROWS;
		xSpeed = 0;
		ySpeed = 0;
		type = screw;
		this.x = x;
		this.y = y;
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
	protected Bitmap getCurrentImage ()
	{
		switch (type)
		{
		case VSCREW:
			return bmpV;
		case HSCREW:
			return bmpH;
		}
		// Any type other than VSCREW falls back to the horizontal image.
		return bmpH;
	}

	@Override
	public void drawing (Canvas canvas)
	{
		update ();
		if (flooded)
			canvas.drawBitmap (water, x, y, null);
		// currentFrame values 0 to 14 select frame 0 and values 15 to 29 select frame 1.
		int srcY = currentFrame / BMP_DELAY * getHeight ();
		Rect src = new Rect (0, srcY, getWidth (), srcY + getHeight ());
		Rect dst = new Rect (x, y, x + getWidth (), y + getHeight ());
		canvas.drawBitmap (getCurrentImage (), src, dst, null);
	}

	@Override
	public void clear ()
	{
	}
	
	public boolean isTouch (float mX, float mY)
	{
		return super.isCollition (mX, mY);
	}
	
	public void change (CELL r)
	{
		switch (r)
		{
		case WHSCREW:
		case WVSCREW:
			flooded = true;
			break;
		// When r is HSCREW the conditional yields HSCREW, and the VSCREW case below likewise
		// yields VSCREW, so each of these cases sets type to r.
		case HSCREW:
			type = (r == CELL.VSCREW ? CELL.VSCREW : CELL.HSCREW);
			break;
		case VSCREW:
			type = (r == CELL.HSCREW ? CELL.HSCREW : CELL.VSCREW);
			break;
		}
	}
}
