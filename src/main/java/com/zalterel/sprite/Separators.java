/*
 * Draws a rectangle outline as four lines with an 8-pixel stroke between the corners (mx, my) and
 * (Mx, My). setColor changes the paint used by later drawing calls.
 */
package com.zalterel.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Separators
{
	private int index = 0;
	private float xA = 0;
	private float xB = 0;
	private float yA = 0;
	private float yB = 0;

	private Paint paint 	= null;
	
	public Separators (float mx, float my, float Mx, float My)
	{
		xA = mx;
		xB = Mx;
		yA = my;
		yB = My;
		index = 0;
		
		paint = new Paint ();
		// STROKE style draws outlines without filling, and half of the stroke width falls on each
		// side of every line.
		paint.setStrokeWidth (8);
		paint.setStyle (Paint.Style.STROKE);
	}

	public void drawing(Canvas canvas)
	{
		canvas.drawLine (xA, yA, xB, yA, paint);//up
		canvas.drawLine (xA, yB, xB, yB, paint);//dawn
		canvas.drawLine (xA, yA, xA, yB, paint);//izdeo
		canvas.drawLine (xB, yA, xB, yB, paint);//dcho
	}
	
	public void setColor(int color)
	{
		paint.setColor (color);
	}
}
