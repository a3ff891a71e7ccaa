/*
 * Hands out one shared Random, created on the first getInstance call and seeded from the current
 * time in milliseconds; sprites and levels draw from it for bounded ints and fair coin flips.
 */
package com.zalterel.syracusia;

import java.util.Calendar;
import java.util.Random;

/**
 * Clase <code>Generator</code> generador unico de numeros aleatorios
 * para el juego.
 *
 */
public class Generator {

	private static Generator instance;
	private Random aRandom = null;

	private Generator() {
		aRandom = new Random(getSemilla());
	}
	
	public synchronized static Generator getInstance() {
		if (instance == null)
			instance = new Generator();
		return instance;
	}

	private long getSemilla() {
		return Calendar.getInstance().getTimeInMillis();
	}

	public int nextInt(int size) {
		return aRandom.nextInt(size);		
	}
	public int nextInt(int size1, int size2) {
		// Result lies in [size1, size2); size2 must exceed size1, or Random.nextInt throws.
		return aRandom.nextInt(size2 - size1) + size1;		
	}
	public boolean hasFlood() {
		return aRandom.nextInt(2) == 0;
	}
	public boolean hasCaraCruz() {
		return aRandom.nextInt(2) == 0;
	}
}
