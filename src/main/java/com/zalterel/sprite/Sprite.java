package com.zalterel.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.zalterel.syracusia.GameView;
import com.zalterel.syracusia.Generator;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase <code>Sprite</code> maneja cualquier bitmap que va ser capaz de 
 * mostrar por el tablero, incluye su posicion, ancho, alto y desplazamiento 
 * para que dibuje y se mueva.
 *
 */
public abstract class Sprite implements Comparable<Sprite> {
	
// 	** ATTRIBUTTES **
	/**Numero de columnas para extraer la imagen del Bitmap si es que hay varias 
	 * en el Mismo*/
	protected static final int BMP_COLUMNS = 3;
	/**Numero de filas para extraer la imagen del Bitmap si es que hay varias 
	 * en el Mismo*/
	private static final int BMP_ROWS = 4;
	/** Maximum speed for the sprite when the position increases each step */
	public static final int MAX_SPEED = 4;
	public static final int COTA = 400;
	/**
	 * Map with images associated with their identifiers.
	 */
	public static final Map<Integer, Bitmap> images = new HashMap<Integer,Bitmap>();
	/**
	 * array to translate to direction rows to matrix (sequence followed by sprite)
	 */
	private static final int[] DIRECTION_TO_ANIMATION_MAP = { 3, 1, 0, 2 };
	/**
	 * The GameView associated to the Sprite, it this case makes reference to the board it is.
	 */
	protected GameView gameView;
	/**
	 * Image for the sprite, is the a set of images with the different positions for animation.
	 */
	protected Bitmap bmp;
	/**
	 * current position of the sprite in the board.
	 */
	protected int x = 0;
	protected int y = 0;
	/**
	 * speed in every coordinate for the sprite
	 */
	protected int xSpeed;
	protected int ySpeed;
	/**
	 * random class to get the values and collision happens
	 */
	protected Generator rnd;
	/**
	 * with and height or the Sprite, this dimensions don't change when image change.
	 */
	protected int width;
	protected int height;
	
	/** Int to identify the current frame of the Sprite that is showing at the momento on the
	 * board*/
	protected int currentFrame = 0;
		
	/** 
	 * Creates a sprite and randomly associates a position in the board and speed.
	 * @param gameView the board view where is shown
	 * @param bmp the bitmap as image for the sprite
	 */
	public Sprite(GameView gameView, Bitmap bmp) {
		this.width = bmp.getWidth();
		this.height = bmp.getHeight();
		this.gameView = gameView;
		this.bmp = bmp;
		rnd = Generator.getInstance();
		// The board must be wider than the bitmap and its upper three quarters taller than it;
		// otherwise the bound passed to nextInt is zero or negative and Random throws
		// IllegalArgumentException.
		this.x = rnd.nextInt(gameView.getWidth() - width);
		this.y = rnd.nextInt(getHeightDimension() - height);
		// nextInt(8) - 4 gives -4 to 3 on each axis, so zero is possible and +4 never occurs.
		this.xSpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
		this.ySpeed = rnd.nextInt(MAX_SPEED * 2) - MAX_SPEED;
	}
	
	/**
	 * Returns an scaled bitmap for different screen sizes
	 * @param r: Resources to extract image from there as resource
	 * @param image: image as bitmap that it want to escale
	 * @return a new bitmap with scaled image for the screen.
	 */
	private static Bitmap getScaledBitMapBaseOnScreenSize(Resources r, Bitmap image) {
		Bitmap scaledBitmap = null;

		try {
			DisplayMetrics dm = r.getDisplayMetrics();
	
			int imageWidth = image.getWidth();
			int imageHeight = image.getHeight();
	
			// The screen density alone, not the user's font size. At 2.0 a 48x48 image becomes
			// 96x96.
			float scaleRatioX = dm.density;
			float scaleRatioY = dm.density;

			Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(scaleRatioX, scaleRatioY);
	
			scaledBitmap = Bitmap.createBitmap(image, 0, 0, imageWidth,
					imageHeight, scaleMatrix, true);
	
		} catch (Exception e) {
			// Any failure, including a null image, is swallowed and null is returned.
			e.printStackTrace();
		}
	
		return scaledBitmap;
	}
	
	/**
	 * static method to load the image scale for the board from the ids.
	 * @param r, the resources to load the image
	 * @param id, the identifier of the image
	 * @return the bitmap associated with the id.
	 */
	public static Bitmap decodeResource(Resources r, int id) {
	    // Bitmaps are cached per resource id and never evicted, so all sprites with one id share
	    // one Bitmap. A failed decode yields null, which is cached and returned for that id from
	    // then on.
	    if (images.containsKey(id)) return images.get(id);
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    // Platform density scaling is turned off so the image is scaled only once, by
	    // getScaledBitMapBaseOnScreenSize.
	    opts.inScaled = false;
	    Bitmap bmp = BitmapFactory.decodeResource(r, id, opts);
	    bmp = getScaledBitMapBaseOnScreenSize(r, bmp);
	    images.put(id, bmp);
	    return bmp;
	}
	
	public int getWidth() {
		return getCurrentImage().getWidth();
	}
	
	public int getHeight() {
		return getCurrentImage().getHeight();
	}
	
	private int getXwidth() {
		return this.x + getWidth();
	}
	private int getXmitad() {
		return this.x + getWidth() / 2;
	}
	private int getYheight() {
		return this.y + getHeight();
	}
	private int getYmitad() {
		return this.y + getHeight() / 2;
	}
	
	/**
	 * Change the direction on the axis X of the sprite, from the impact are free.
	 * @param s2
	 */
	protected void changeXspeed(Sprite s2) {
		// The offset branches move the two apart, the upper one up by its |ySpeed| and the lower
		// one down by its own, without changing any speed. Only when the vertical overlap spans
		// s2's midline does a random draw reverse X speed: 2 reverses both, 1 only this one, 0
		// only s2.
		if (getYheight() < s2.getYmitad()) {
			this.y += (ySpeed < 0) ? ySpeed : -ySpeed;
			s2.y += (s2.ySpeed < 0) ? -s2.ySpeed : s2.ySpeed;
		} else if (this.y > s2.getYmitad()) {
			this.y += (ySpeed < 0) ? -ySpeed : ySpeed;
			s2.y += (s2.ySpeed < 0) ? (s2.ySpeed) : -s2.ySpeed;
		} else {
			int val = rnd.nextInt(3);
			if (val == 2) {
				xSpeed = -xSpeed;
				s2.xSpeed = -s2.xSpeed;
			} else if (val == 1) {
				xSpeed = -xSpeed;
			} else {
				s2.xSpeed = -s2.xSpeed;
			}				
		}
	}

	/*
	 * Change the direction on the axis Y of the sprite, from the impact are free.
	 * @param s2
	 */
	protected void changeYspeed(Sprite s2) {
		// This mirrors changeXspeed on the other axis. Either the left one moves left by |xSpeed|
		// and the right one right, or a random draw reverses Y speed.
		if (getXwidth() < s2.getXmitad()) {
			this.x += (xSpeed < 0) ? xSpeed : -xSpeed;
			s2.x += (s2.xSpeed < 0) ? -s2.xSpeed : s2.xSpeed;
		} else if (this.x > s2.getXmitad()) {
			this.x += (xSpeed < 0) ? -xSpeed : xSpeed;
			s2.x += (s2.xSpeed < 0) ? (s2.xSpeed) : -s2.xSpeed;
		} else {
			int val = rnd.nextInt(3);
			if (val == 2) {
				ySpeed = -ySpeed;
				s2.ySpeed = -s2.ySpeed;
			} else if (val == 1) {
				ySpeed = -ySpeed;
			} else {
				s2.ySpeed = -s2.ySpeed;
			}				
		}
	}
	
	/**
	 * Returns the width of the board, where the sprite is.
	 * @return the width in pixels.
	 */
	protected int getWidthBoard() {
		return gameView.getWidth();
	}
	
	/**
	 * Returns the height of the board, where the sprite is.
	 * @return the height in pixels.
	 */
	protected int getHeightBoard() {
		return gameView.getHeight();
	}
	
	/**
	 * Update the direction of the Sprite in the axis X and 
	 * caes with rebounding is checked
	 */
	protected void updateXspeed() {
		// Si se toca uno de los bordes
		if ((x >= getWidthBoard() - getWidth() - xSpeed)
				&& (x - xSpeed < x))
			xSpeed = -xSpeed;
		else if ((x + xSpeed <= 0)
				&& (x - xSpeed > x))
			xSpeed = -xSpeed;
		// x - xSpeed < x holds only while moving right, and the mirror test only while moving
		// left, so a sprite already heading away from an edge is not flipped back. The reversal
		// happens before the step: on a board 480 wide with width 48, x 428 and xSpeed 4 meet 428
		// >= 428, so xSpeed becomes -4 and x moves to 424.
		x += xSpeed;
	}
	
	/**
	 * Update the direction of the Sprite in the axis Y and 
	 * caes with rebounding is checked
	 */
	protected void updateYspeed() {
		// Si se toca uno de los bordes
		if ((y >= getHeightBoard() - getHeight() - ySpeed)
				&& (y - ySpeed < y))
			ySpeed = -ySpeed;
		else if ((y + ySpeed <= 0)
				&& (y - ySpeed > y))
			ySpeed = -ySpeed;
		y += ySpeed;
	}
	
	/*
	 * Update the position of the sprite 
	 */
	protected void update() {
		updateXspeed();
		updateYspeed();
	    // The frame cycles 0, 1, 2 across the BMP_COLUMNS columns.
	    currentFrame = ++currentFrame % BMP_COLUMNS;
	  }
	
	/**
	 * The row of the image correspond to the direction of the Sprite 
	 * @return next row that it has to show it.
	 */
	protected int getAnimationRow() {
		// atan2 lies in [-pi, pi]. Dividing by pi/2 and adding 2 maps it to 0..4, and % 4 folds 4
		// back onto 0. Example: xSpeed 0, ySpeed 3 gives 2, so row 0; xSpeed 3, ySpeed 0 gives 3,
		// so row 2; xSpeed 0, ySpeed -3 gives 4, then 0, so row 3.
		int angle = (int) Math.round(((Math.atan2(xSpeed, ySpeed)) / (Math.PI / 2) + 2));
		int direction = angle % 4;
		return DIRECTION_TO_ANIMATION_MAP[direction];
	}
	
	/**
	 * Checks if a point collision with a sprite.
	 * @param x
	 * @param y
	 * @return true it the point collision or false other case.
	 */
	public boolean isCollition(float x, float y) {
		// Bounds are strict, so a point exactly on an edge is not a hit.
		return (x > this.x && x < this.x + getWidth()) 
		          && (y > this.y && y < this.y + getHeight());
	}
	
	/**
	 * Compares two Sprites by their vertical position.
	 */
	@Override
	public int compareTo(Sprite o) {
	   // Sprites are ordered by top edge only; equal y compares as 0 whatever x is.
	   return (this.y < o.y) ? -1 : (this.y > o.y) ? 1 : 0;   
	}
	
	/**
	 * draw the current image on the Sprite on the corresponse canvas
	 * @param c, Canvas where it has to draw.
	 */
	public void drawing(Canvas c) {

		// Position, speed and frame advance before the source rectangle is taken, so every draw
		// call also moves the sprite one step.
		update();
		// The image holds BMP_COLUMNS frames by BMP_ROWS direction rows.
	    int frameWidth = getWidth() / BMP_COLUMNS;
	    int frameHeight = getHeight() / BMP_ROWS;
		// where to start on the image
	    int srcX = currentFrame * frameWidth;
	    int srcY = getAnimationRow() * frameHeight;
		// how big is area
	    Rect src = new Rect(srcX, srcY, srcX + frameWidth, srcY + frameHeight);
	    // where to but that part in the destination
	    Rect dst = new Rect(x, y, x + frameWidth, y + frameHeight);
	    // draw into canvas
	    c.drawBitmap(getCurrentImage(), src, dst, null);
	}
		
	/**
	 * Changes the with and height for the Sprite.
	 * @param bmp, image from where it takes the values.
	 */
	protected void setDimensions(Bitmap bmp) {
		width = bmp.getWidth();
		height = bmp.getHeight();
	}
	
	/**
	 * Returns the image associated to the Sprite in this state and animation.
	 * @return the bitmap associated with the Sprite.
	 */
	protected Bitmap getCurrentImage() {
		return bmp;
	}
	
	/**
	 * Cleaning the Sprite image at this state 
	 */
	public abstract void clear();

	/**
	 * Checks if two Sprite collide
	 * @param s2, the sprite to check with
	 * @return true if there a collision or false other case.
	 */
	public boolean isCollition(Sprite s2) {
		// Only s2's four corners are tested against this sprite's box, with edges inclusive.
		if (         
			// icono 1 por arriba izquierda
			(s2.x >= this.x) && (s2.x <= this.x + getCurrentImage().getWidth())
			&& (s2.y >= this.y) && (s2.y <= this.y + getCurrentImage().getHeight())
			) {
			return true;
		} else if (
			// icono 1 por arriba derecha
			(s2.x + s2.getCurrentImage().getWidth() >= this.x)
			&& (s2.x + s2.getCurrentImage().getWidth() <= this.x + getCurrentImage().getWidth())
			&& (s2.y >= this.y)
			&& (s2.y <= this.y + getCurrentImage().getHeight())
			) {
			return true;
		} else if (
			// icono 1 por abajo izquierda
			(s2.x >= this.x) && (s2.x <= this.x + getCurrentImage().getWidth())
			&& (s2.y + s2.getCurrentImage().getHeight() >= this.y)
			&& (s2.y + s2.getCurrentImage().getHeight() <= this.y + getCurrentImage().getHeight())
			) {
			return true;
		} else if (
			// icono 1 por abajo derecha
			(s2.x + s2.getCurrentImage().getWidth() >= this.x)
			&& (s2.x + s2.getCurrentImage().getWidth() <= this.x + getCurrentImage().getWidth())
			&& (s2.y + s2.getCurrentImage().getHeight() >= this.y)
			&& (s2.y + s2.getCurrentImage().getHeight() <= this.y + getCurrentImage().getHeight())
			) {
				return true;
		}
		return false;
	}

    /**
     * Change the direction of the sprite according the direction of the other sprite 
     * and the specific speed in every axis.
     * @param s2: other sprite to change its direction.
     */
	public void changeDirection(Sprite s2) {
		//Contact in direction X
		if (ySpeed == 0) {
			// Are in the same direction
			if (s2.ySpeed == 0) {
				// Each sprite runs the change against the other, so s2 is modified twice. Two
				// random reversals of the same speed cancel out.
				changeXspeed(s2);
				s2.changeXspeed(this);
			} else {
				s2.changeYspeed(this);
			}
		} else if (xSpeed == 0) {
			// the other has the same direction
			if (s2.xSpeed == 0) {
				changeYspeed(s2);
				s2.changeYspeed(this);
			} else {
				s2.changeXspeed(this);				
			}
		} else {
		//Contact in direction X
			if (rnd.hasCaraCruz()) {
				changeXspeed(s2);
				s2.changeXspeed(this);
				// The second axis is handled only if the first pass left the pair still
				// overlapping.
				if (isCollition(s2)) {
					changeYspeed(s2);
					s2.changeYspeed(this);
				}
			} else {
				changeYspeed(s2);
				s2.changeYspeed(this);
				if (isCollition(s2)) {
					changeXspeed(s2);
					s2.changeXspeed(this);
				}				
			}
		}
	}

	/**
	 * Height of the area where the sprite can be placed: three quarters of the board.
	 * @return the height in pixels.
	 */
	protected int getHeightDimension() {
		return gameView.getHeight() - (gameView.getHeight() / 4);
	}

	public boolean isOut() {
		// Only the top-left corner is checked, and a coordinate of exactly 0 already counts as
		// out.
		return this.x >= gameView.getWidth()
			|| this.x <= 0
			|| this.y >= gameView.getHeight()
			|| this.y <= 0;
	}

}
