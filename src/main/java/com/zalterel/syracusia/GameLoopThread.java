package com.zalterel.syracusia;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Clase <code>GameLoopThread</code> mantiene todos los metodos necesarios 
 * para dibujar por el tablero al bomba.
 *
 */
@SuppressLint("WrongCall")
public class GameLoopThread extends Thread {
	private static final long FPS = 40; // whatever frequency you want
	private GameView board = null;
	private boolean running = false;
	private long fps = 0;
	
	public GameLoopThread(GameView view) {
	   board = view;
	   fps = FPS;		
	   running = false;
	}
	
	public void setRunning(boolean run) {
	   running = run;
	}
	
	public boolean isRunning() {
	   return running;
	}
	
	@Override
	public void run() {
		 // At 40 frames per second each frame gets 1000 / 40 = 25 ms.
		 long ticksPS = 1000 / fps;
		 long startTime;
		 long sleepTime;
		 while (running) {
			 Canvas c = null;
		     startTime = System.currentTimeMillis();
		     try {
				 SurfaceHolder sh = board.getHolder();
				 c = sh.lockCanvas();
				 synchronized (sh) {
				    board.onDraw(c);
				 }
			 } finally {
				 // do this in a finally so that if an exception is thrown
				 // during the above, we don't leave the Surface in an
				 // inconsistent state
				 if (c != null)
					 board.getHolder().unlockCanvasAndPost(c);
			 }
		     
		     sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
		     try {
		    	 // A frame that overran its time still sleeps 10 ms. Interruptions are ignored,
		    	 // and the loop just rechecks running.
		    	 if (sleepTime > 0) {
		            sleep(sleepTime);
		    	 } else {
			         sleep(10);		    		 
		    	 }
		     } catch (Exception e) {}
	     }
	}
}
