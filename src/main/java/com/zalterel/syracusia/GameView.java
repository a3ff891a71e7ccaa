package com.zalterel.syracusia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalterel.sprite.Floor;
import com.zalterel.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase <code>GameView</code> vista base del tablero: pinta el fondo,
 * los sprites y reproduce los efectos de sonido.
 *
 */
public abstract class GameView extends SurfaceView {

	protected static int TILE_WIDTH = 48;
	protected static int TILE_HEIGHT = 48;

	//attributs
	//vista
	private SurfaceHolder holder = null;
	//hilo para le juego
	private GameLoopThread gameLoopThread = null;
	//Lista con las piezas y torres de las camaras.
    protected List<Sprite> sprites = null;
    //Anchura que ser restar para pintar la inicializar el tablero
    private int initWidth = 0;
    private int finalWidth = 0;
    private int initHeight = 0;
    private int finalHeight = 0;
    protected int spSizeHeight;
    protected int spSizeWidth;
    //Pool de sonidos para dar ambiente al juego
    private SoundPool sp = null;
    private int[] soundIds = null;
    protected Context context;
    //Imagen del fondo
    private Bitmap bmpFloor;
	protected boolean winned = false;

	
	public GameView(Context context) {
	  super(context);
	  this.context = context;
	  gameLoopThread = new GameLoopThread(this);
	  holder = getHolder();
	  sprites = new ArrayList<Sprite>();
			
	  holder.addCallback(new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		  // The join is retried until the loop thread has ended, so nothing draws on the surface
		  // after it is destroyed.
		  boolean retry = true;
		  gameLoopThread.setRunning(false);
		  while (retry) {
			try {
			  gameLoopThread.join();
			  retry = false;
			} catch (InterruptedException e) {}
		  }
		  // An ended thread cannot start again, so the next surface gets a new one.
		  gameLoopThread = new GameLoopThread(GameView.this);
		}
	
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Tile size comes from the cached, density-scaled base piece, so it must be read
			// before the grid is sized.
			TILE_WIDTH = Sprite.decodeResource(getResources(),  R.drawable.pieza_base).getWidth();
			TILE_HEIGHT = Sprite.decodeResource(getResources(),  R.drawable.pieza_base).getHeight();
			// One column and two rows are kept as margin, and the grid is centred. Example: a
			// 1080x1920 view with 96-pixel tiles gives 10 columns and 18 rows, with initWidth 60
			// and initHeight 96.
			spSizeWidth = (GameView.this.getWidth()) / TILE_WIDTH - 1;
			spSizeHeight = (GameView.this.getHeight()) / TILE_HEIGHT - 2;		
			initWidth = (GameView.this.getWidth() - (spSizeWidth * TILE_WIDTH)) / 2;
			finalWidth = GameView.this.getWidth() - initWidth;
			initHeight = (GameView.this.getHeight() - (spSizeHeight * TILE_HEIGHT)) / 2;
			finalHeight = GameView.this.getHeight() - initHeight;
			bmpFloor = Sprite.decodeResource(getResources(),  R.drawable.pieza_floor);

			// Sprites are built after the grid is measured and before the loop starts, so onDraw
			// never sees an unbuilt board. A surface created again, when the player comes back,
			// keeps the game.
			if (sprites.isEmpty())
				createSprites();
		    gameLoopThread.setRunning(true);
		    gameLoopThread.start();
		}
		
	    @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	    }
	  });
	  sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	  createEffects();
	  
	  winned = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paintBackground(canvas);
		for (Sprite sprite : sprites) {
	      sprite.drawing(canvas);
	    }	
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		sp.release();
	}

	protected void paintBackground(Canvas canvas) {
        canvas.drawColor(Color.BLUE);
        int left = initWidth;
        // Tiles cover spSizeWidth by spSizeHeight cells starting at (initWidth, initHeight), and
        // the margin stays blue.
        for (int col = 0; col < spSizeWidth; col++) {
        	int cTop = initHeight;
            for (int row = 0; row < spSizeHeight; row++) {
            	Floor.paintBackground(bmpFloor, canvas, left, cTop);
            	cTop += TILE_HEIGHT;
            }
        	left += TILE_WIDTH;
        }
	}
	
	protected abstract void createSprites();
	
	public void finish() {
		// The running check makes repeat calls no-ops, so game over is reported once; context must
		// be a Syracusia.
		if (gameLoopThread.isRunning()) {
			gameLoopThread.setRunning(false);
			/*
			 * termina el juego 
			 */
			((Syracusia) context).processGameOver(winned, 0);
		}
	}
	
	public int getInitWidth() {
		return initWidth;
	}
	public int getInitHeight() {
		return initHeight;
	}
	public int getFinalWidth() {
		return finalWidth;
	}
	public int getFinalHeight() {
		return finalHeight;
	}
	public int getGameWidth() {
		return finalWidth - initWidth;
	}
	public int getGameHeight() {
		return finalHeight - initHeight;
	}
	/**
	 * Efectos de sonido que se usan en le juego
	 */
	protected enum GameEffect {
		FLOOD(0), CHANGE (1);
		protected int index;
		private GameEffect(int i) {
			this.index = i;
		}
		protected static int getSize() {
			return 6;
		}
	}
	private void createEffects() {
		// Every effect index must stay below getSize().
		soundIds = new int[GameEffect.getSize()];
		soundIds[GameEffect.FLOOD.index] = sp.load(context, R.raw.e_water, 1);
		soundIds[GameEffect.CHANGE.index] = sp.load(context, R.raw.e_change, 1);
	}
	protected SoundPool sound(GameEffect effect) {
		sp.play(soundIds[effect.index], 1, 1, 1, 0, 1);
		return sp;
	}
}
