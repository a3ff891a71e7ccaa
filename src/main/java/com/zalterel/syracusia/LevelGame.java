/*
 * Runs one level on a screw board sized to the tile grid that GameView measured. createSprites
 * regenerates the board until it is valid, then builds a sprite for each screw, bilge, pump and
 * crank cell and indexes screws and cranks by cell. Taps flip a screw through the board and then
 * its sprite. Each frame, onDraw may advance a leak every TIME_ACTION milliseconds, syncs the
 * changed sprites through a snapshot of the cells, and ends the game on a flood or a bail. Touch
 * handling and the drawing loop both lock the board before reading or changing it.
 */
package com.zalterel.syracusia;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.zalterel.labyrinth.CELL;
import com.zalterel.labyrinth.Screwboard;
import com.zalterel.sprite.Bilge;
import com.zalterel.sprite.Crank;
import com.zalterel.sprite.Genius;
import com.zalterel.sprite.Pump;
import com.zalterel.sprite.Screw;
import com.zalterel.sprite.Separators;
import com.zalterel.sprite.Sprite;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase <code>LevelGame</code> nivel de juego con el tablero de tornillos.
 *
 */
public class LevelGame extends GameView {
	
	private static final int NEW_BOATS = 2;
    /**
     * Milliseconds between leak chances; since hasFlood is a coin flip, about half of these
     * chances advance the leak.
     */
    private static final int TIME_ACTION = 3000;
	public static final int INIT_BOATS = 4;
    private long lastActionTime;

	//paneles de separacion
	private Separators separats = null;
	//Board
	private Screwboard board = null;
	private CELL[][] cells = null; 
	//Hombre puliendo
	private Sprite genius = null;
	 
	/**
	 * Key is row * board width + column; only Screw and Crank sprites are entered, so bilge and
	 * pump cells have no entry.
	 */
	protected Map<Integer, Sprite> ids = null;
	
	//Random 
	protected Generator rnd = Generator.getInstance();

	/**
	 * Time of the last accepted tap; any release within Sprite.COTA (400 ms) of it is ignored.
	 */
	private long lastClick = 0;	

	public LevelGame(Context context) {
		super(context);
		ids = new HashMap<Integer, Sprite>();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		  switch (event.getAction()) {
		   case MotionEvent.ACTION_UP:
		       if (System.currentTimeMillis() - lastClick > Sprite.COTA) {
			       lastClick = System.currentTimeMillis();
		    	   // Get the x,y location of the touch event
			       int x = (int)event.getX();        
			       int y = (int)event.getY();        
			       // Taps outside the tile area are consumed and do nothing.
			       if (x >= getInitWidth() && x <= getFinalWidth()) {
				       if (y >= getInitHeight() && y <= getFinalHeight()) {
				           // The margin is taken off, as createSprites adds it to each tile.
				           x -= getInitWidth(); // posicion relativa de tilesboard
				           y -= getInitHeight();
	
				           // Pixel to cell: with 48-pixel tiles and a left margin of 20, a tap at
				           // x 140 gives (140 - 20) / 48 = 2, column 2.
				           x = x / TILE_WIDTH;
				           y = y / TILE_HEIGHT;
				           // Get position on the board
						   CELL cellNew = CELL.WATER;
						   boolean changed;
			               Integer id = null;
			               synchronized(board) {
			            	   // The id uses the same row * width + column key as createSprites.
			            	   id = new Integer(board.getWidth() * y + x);
			            	   // change reports whether the cell actually switched; the sprite is
			            	   // updated and the sound played only in that case.
			            	   changed = board.change(y, x);
			            	   cellNew = board.get(y, x);
			               }
		            	   if (changed) {
		            		   if (ids.containsKey(id)) {
		            			   Sprite sp = ids.get(id);
		            			   if (sp instanceof Screw) {
		            				   Screw scrw = ((Screw) sp);
		            					synchronized(scrw) {
		                 				   scrw.change(cellNew);
		            					}
		           					   sound(GameEffect.CHANGE);	            					
		            			   }
		            		   }
		            	   }
			        	} else {
				            return true;
			            }
			       } else {
			    	   return true;
			       }
		       }
		       break;
		    case MotionEvent.ACTION_DOWN:
		    	break;
		   }
		  return true;	
	}
	

	/**
	 * Copies every board cell into cells; show_board later compares against this snapshot to find
	 * which cells changed.
	 */
	private void init_board() {
		// Se instancian las celdas
		cells = new CELL[board.getHeigh()][];
		for (int i = 0; i < board.getHeigh(); i++)
			cells[i] = new CELL[board.getWidth()];
		for (int i = 0; i < board.getHeigh(); i++) {
			for (int j = 0; j < board.getWidth(); j++) {
				cells[i][j] = board.get(i, j);
			}
		}
	}
	
	/**
	 * Where a cell differs from the snapshot and its old kind was a screw or crank, that sprite is
	 * told the new kind under its own lock; every differing cell then refreshes its snapshot
	 * entry.
	 */
	private void show_board() {
		for (int i = 0; i < board.getHeigh(); i++) {
			for (int j = 0; j < board.getWidth(); j++) {
				if (cells[i][j] != board.get(i, j)) {
					int value = (board.getWidth() * i) + j;
					switch(cells[i][j]) {
					  case HSCREW: 
					  case VSCREW:
						  Screw scrw = ((Screw) ids.get(new Integer(value)));
						  synchronized (scrw) {
							  scrw.change(board.get(i, j));
						  }
						  break;
					  case CRANK: 
	   					   Crank crnk = ((Crank) ids.get(new Integer(value)));
						   synchronized (crnk) {
							   crnk.change(board.get(i, j));				   
						   }
							break;
					}					
					cells[i][j] = board.get(i, j);
				}
			}
		}
	}

	@Override
	protected void createSprites() {
		board = new Screwboard(spSizeWidth, spSizeHeight);
	  	// The loop ends only once genBoard yields a board that isValid accepts.
	  	do {
	  		board.genBoard();
	  	} while (!board.isValid());
	  	init_board();
	  	separats = new Separators(getInitWidth(), getInitHeight(), 
	  			                     getFinalWidth(), getFinalHeight());
	  	separats.setColor(getResources().getColor(R.color.colorBrown));
	  	  
		// Cell origin is column * TILE_WIDTH plus the left margin and row * TILE_HEIGHT plus the
		// top margin; cell row 1, column 2 with 48-pixel tiles and margins 20 and 30 lands at
		// (116, 78).
		for (int i = 0; i < board.getHeigh(); i++) {
			for (int j = 0; j < board.getWidth(); j++) {
				switch (cells[i][j]) {
				  case HSCREW:
					  Screw hScrew = new Screw(this, 
			                  getResources(), 
			     			  cells[i][j],
			                  TILE_WIDTH * j + getInitWidth(), 
			                  TILE_HEIGHT * i + getInitHeight());
					  sprites.add(hScrew);
					  ids.put(new Integer((board.getWidth() * i) + j), hScrew);
				      break;
			      case VSCREW:
					  Screw vScrew = new Screw(this, 
			                  getResources(),  
			     			  cells[i][j],
			                  TILE_WIDTH * j + getInitWidth(), 
			                  TILE_HEIGHT * i + getInitHeight());
					  sprites.add(vScrew);
					  ids.put(new Integer((board.getWidth() * i) + j), vScrew);
				      break;
			      case BILGE:			
					  sprites.add(new Bilge(this, 
		                  getResources(), 
		                  TILE_WIDTH * j + getInitWidth(), 
		                  TILE_HEIGHT * i + getInitHeight()));
					  break;
			      case PUMP:			
					  sprites.add(new Pump(this, 
		                      getResources(), 
		                      TILE_WIDTH * j + getInitWidth(), 
		                      TILE_HEIGHT * i + getInitHeight()));
				      break;
				  case CRANK:
					  Crank crank = new Crank(this, 
			                  getResources(), 
			                  TILE_WIDTH * j + getInitWidth(), 
			                  TILE_HEIGHT * i + getInitHeight());
					  // Genius sits half a tile off its crank: to the right, except in the last
					  // column, where it is to the left; below it in row 0, above it in every
					  // other row. With several cranks, the last one scanned keeps genius.
					  genius = new Genius(this, 
					      getResources(), 
			                  (j == 0 ? (TILE_WIDTH / 2) + getInitWidth() : 
			                   j == (board.getWidth() - 1)? 
			                             (TILE_WIDTH * j) + getInitWidth() - TILE_WIDTH / 2 : 
			                             (TILE_WIDTH * j) + getInitWidth() + TILE_WIDTH / 2),	 
			                  (i == 0 ? (TILE_HEIGHT / 2) + getInitHeight() : 
			                   (i == (board.getHeigh() - 1)? (TILE_HEIGHT * i) : (TILE_HEIGHT * i)) - (TILE_HEIGHT / 2) + getInitHeight()));
					  sprites.add(crank);
					  ids.put(new Integer((board.getWidth() * i) + j), crank);
					  break;
				}
		    }
	    }
		// The leak timer starts once the board exists, so the first leak chance comes TIME_ACTION
		// after setup.
		lastActionTime = System.currentTimeMillis();
	}

	private void processTimeAction(long now) {
		// The timer restarts whether or not the flip brings a leak.
		lastActionTime = now;
  		if (rnd.hasFlood()) {
  			// Under the board lock that a tap takes to change a screw.
  			synchronized (board) {
  				board.nextLeak();
  				show_board();
  			}
  			sound(GameEffect.FLOOD);
  		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Runs on the loop thread once per frame, so leak timing is only as precise as the frame
		// interval.
		if (now - lastActionTime > TIME_ACTION) {
			processTimeAction(now);
		}
		synchronized (board) {
			// finish acts only while the loop is still running, so these checks repeating before
			// the thread stops do not end the game twice; winned is set first so the game-over
			// call reports a win.
			if (board.isFlooded()) {
				/*
				 * El castillo fue inundado 
				 */
				finish();
			} else if (board.isBailing()) {
				/*
				 * termina el juego
				 */
				winned = true;
				finish();
			}
		}
		// Background and board sprites are drawn first, so the separators and genius appear on
		// top.
		super.onDraw(canvas);
		separats.drawing(canvas);
		genius.drawing(canvas);
		
	}


}
