/*
 * Fills a grid of CELL values from a new Labyrinth, adds one CRANK, and lets water spread from the
 * ENTRY cell one step per nextLeak call. Cells are indexed [x][y], with x a row below SIZE_HEIGH
 * and y a column below SIZE_WIDTH, and genBoard must run before the board is read or changed.
 * Water moves up or down only into a VSCREW and sideways only into an HSCREW. Reaching a PUMP or
 * the CRANK sets a flag that halts further leaking.
 */
package com.zalterel.labyrinth;

import com.zalterel.syracusia.Generator;

public class Screwboard
{
	private enum MODE {VERTICAL, HORIZONTAL};
	
	private class peer
	{
		public int x;
		public int y;
		public peer next;
	}

	private int	SIZE_WIDTH = 16;
	private int	SIZE_HEIGH = 8;
	
	private Labyrinth labyrinth;
	private CELL[][] cells;
	private boolean hasCrank;
	private boolean awash;
	private boolean bailing;
	/**
	 * Linked list of every wet cell, headed by the ENTRY cell; nextLeak appends new cells to its
	 * tail.
	 */
	private peer	flooded;
	
	public Screwboard (int width, int heigh)
	{
		SIZE_WIDTH = width;
		SIZE_HEIGH = heigh;
		
		labyrinth = null;
		cells = new CELL[SIZE_HEIGH][];
		for (int j = 0; j < SIZE_HEIGH; j++) {
			cells[j] = new CELL[SIZE_WIDTH];
		}
		flooded = null;
	}
	
	public Screwboard ()
	{
		this(16, 8);
	}
	
	public boolean isCrankHole (int x, int y)
	{
		if ((x < 0) || (x >= SIZE_HEIGH))
			return false;
		if ((y < 0) || (y >= SIZE_WIDTH))
			return false;
		return (cells[x][y] != CELL.WATER);
	}
	
	public boolean isCrankHoles (int x, int y)
	{
		if (isCrankHole (x - 1, y)) return true;
		if (isCrankHole (x, y + 1)) return true;
		if (isCrankHole (x + 1, y)) return true;
		if (isCrankHole (x, y - 1)) return true;
		return false;
	}
	
	/**
	 * Scans rows cyclically from a random start (with 8 rows and offset 5 the order is rows
	 * 5,6,7,0..4) and makes the first WATER cell with a non-WATER orthogonal neighbour the CRANK;
	 * if there is no such cell, hasCrank stays false.
	 */
	public void setCrank ()
	{
		int offset = Generator.getInstance().nextInt (SIZE_HEIGH);
		for (int k = 0; k < SIZE_HEIGH; k++) {
			int i = (offset + k) % SIZE_HEIGH;
			for (int j = 0; j < SIZE_WIDTH; j++) {
				switch (cells[i][j]) {
				case WATER:
					if (isCrankHoles (i, j)) {
						cells[i][j] = CELL.CRANK;
						hasCrank = true;
						return;
					}
				}
			}
		}
	}
	
	/**
	 * A PATH in column 0 becomes a PUMP, any other PATH and every WALL becomes a screw oriented by
	 * hasCaraCruz, ENTRY becomes BILGE and heads flooded, and anything else becomes WATER or a
	 * screw.
	 */
	private void initCells ()
	{
		for (int i = 0; i < SIZE_HEIGH; i++) {
			for (int j = 0; j < SIZE_WIDTH; j++) {
				switch ( labyrinth.get (i, j) ) {
				case PATH:
					cells[i][j] = (j == 0) ? CELL.PUMP : (Generator.getInstance().hasCaraCruz() ? CELL.HSCREW : CELL.VSCREW);
					break;
				case ENTRY:
					flooded = new peer();
					flooded.x = i;
					flooded.y = j;
					flooded.next = null;
					cells[i][j] = CELL.BILGE;
					break;
				case WALL:
					cells[i][j] = Generator.getInstance().hasCaraCruz() ? CELL.HSCREW : CELL.VSCREW;
					break;
				default:
					cells[i][j] = Generator.getInstance().hasCaraCruz() ? CELL.WATER : (Generator.getInstance().hasCaraCruz() ? CELL.HSCREW : CELL.VSCREW);
				}
			}
		}
	}
	
	/**
	 * initCells must come before setCrank, because setCrank looks for the WATER cells that
	 * initCells wrote.
	 */
	public void genBoard ()
	{
		while (flooded != null) {
			peer aux = flooded;
			flooded = flooded.next;
			aux = null;
		}
		labyrinth = new Labyrinth (SIZE_WIDTH, SIZE_HEIGH);
		hasCrank = false;
		initCells ();
		setCrank ();
		awash = false;
		bailing = false;
	}
	
	public boolean isValid ()
	{
		if (labyrinth == null) return false;
		return hasCrank && labyrinth.isValid();
	}
	
	/**
	 * Only WHSCREW, WVSCREW and BILGE count as wet here, so a wet pump or crank next to a screw
	 * does not let it turn.
	 */
	private boolean checkChange (int x, int y)
	{
		if ((x < 0) || (x >= SIZE_HEIGH))
			return false;
		if ((y < 0) || (y >= SIZE_WIDTH))
			return false;
		switch (cells[x][y])
		{
		case WHSCREW:
		case WVSCREW:
		case BILGE:
			return true;
		}
		return false;
	}
	
	private boolean checkChanges (int x, int y)
	{
		if (checkChange (x - 1, y)) return true;
		if (checkChange (x, y + 1)) return true;
		if (checkChange (x + 1, y)) return true;
		if (checkChange (x, y - 1)) return true;
		return false;
	}

	/**
	 * Toggles a dry screw's orientation only when it sits beside a wet cell, and returns whether
	 * it turned.
	 */
	public boolean change (int x, int y)
	{
		if ((x >= SIZE_HEIGH) || (y >= SIZE_WIDTH))
			return false;
		switch (cells[x][y])
		{
		case HSCREW:
			if (checkChanges (x, y)) {
				cells[x][y] = CELL.VSCREW;
				return true;
			}
			return false;
		case VSCREW:
			if (checkChanges (x, y)) {
				cells[x][y] = CELL.HSCREW;
				return true;
			}
			return false;
		default:
			return false;
		}
	}
	
	public CELL get (int x, int y)
	{
		if ((x >= SIZE_HEIGH) || (y >= SIZE_WIDTH))
			return null;
		return cells[x][y];
	}

	
	/**
	 * Wets one cell if water may enter it from this direction and returns a new node for it; null
	 * means the cell is off the grid, already wet or blocked. PUMP and CRANK take water from any
	 * side.
	 */
	private peer flood (int x, int y, MODE mode)
	{
		if ((x < 0) || (x >= SIZE_HEIGH))
			return null;
		if ((y < 0) || (y >= SIZE_WIDTH))
			return null;
		switch (cells[x][y])
		{
		case HSCREW:
			if (mode != MODE.HORIZONTAL) return null;
			cells[x][y] = CELL.WHSCREW;
			break;
		case VSCREW:
			if (mode != MODE.VERTICAL) return null;
			cells[x][y] = CELL.WVSCREW;
			break;
		case PUMP:
			cells[x][y] = CELL.WPUMP;
			bailing = true;
			break;
		case CRANK:
			cells[x][y] = CELL.WCRANK;
			awash = true;
			break;
		default:
			return null;
		}
		peer nuevo = new peer();
		nuevo.x = x;
		nuevo.y = y;
		nuevo.next = null;
		return nuevo;
	}
	
	/**
	 * Neighbours are tried up, right, down, left; resultado heads the new chain and a is its tail.
	 */
	private peer flood (peer r)
	{
		peer resultado = null;
		peer a = null;
		
		peer nuevo = flood (r.x - 1, r.y, MODE.VERTICAL);
		if (nuevo != null) {
			resultado = nuevo;
			a = resultado;
		} else
			resultado = null;
		nuevo = flood (r.x, r.y + 1, MODE.HORIZONTAL);
		if (nuevo != null) {
			if (resultado == null) {
				resultado = nuevo;
				a = resultado;
			} else {
				a.next = nuevo;
				a = a.next;
			}
		}
		nuevo = flood (r.x + 1, r.y, MODE.VERTICAL);
		if (nuevo != null) {
			if (resultado == null) {
				resultado = nuevo;
				a = resultado;
			} else {
				a.next = nuevo;
				a = a.next;
			}
		}
		nuevo = flood (r.x, r.y - 1, MODE.HORIZONTAL);
		if (nuevo != null) {
			if (resultado == null)
				return nuevo;
			a.next = nuevo;
			a = a.next;
		}
		return resultado;
	}
	
	/**
	 * Expands each existing node once and links the new nodes after the old tail, so they only
	 * spread on the next call. Neighbours that are already wet return null, so no cell is added
	 * twice. Example: from (2,0), a VSCREW at (1,0) becomes WVSCREW, while an HSCREW there stays
	 * dry.
	 */
	public void nextLeak ()
	{
		if (awash || bailing) return;
		peer aux = flooded;
		peer a = null;
		peer nuevo;
		while (aux != null) {
			nuevo = flood (aux);
			if (nuevo != null) {
				if (a == null)
					a = nuevo;
				else {
					peer r = a;
					while (r.next != null)
						r = r.next;
					r.next = nuevo;
				}
			}
			aux = aux.next;
		}
		peer r = flooded;
		while (r.next != null) r = r.next;
		r.next = a; 
	}

	
	public int getWidth ()
	{
		return SIZE_WIDTH;
	}
	
	public int getHeigh ()
	{
		return SIZE_HEIGH;
	}
	
	public boolean isFlooded ()
	{
		return awash;
	}
	
	public boolean isBailing ()
	{
		return bailing;
	}
}
