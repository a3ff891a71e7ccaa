/*
 * Grid coordinate used by the corridor search, with a root flag and an id; the copy constructor
 * yields a root, while the two-argument set clears the flag.
 */
package com.zalterel.labyrinth;

public class Hoja {

	public int x;
	public int y;
	private boolean isRaiz;
	public int id;

	public Hoja(int x, int y) {
		this.x = x;
		this.y = y;
		this.isRaiz = false;
		this.id = 0;
	}

	public Hoja() {
		this(0, 0);
	}

	public Hoja(Hoja hoja) {
		this.x = hoja.x;
		this.y = hoja.y;
		this.isRaiz = true;
		this.id = 0;
	}

	public void set(int x, int y, boolean raiz) {
		this.x = x;
		this.y = y;
		this.isRaiz = raiz;
	}

	public void set(int x, int y) {
		set(x, y, false);
	}

	public boolean isInitial() {
		return this.isRaiz;
	}
}
