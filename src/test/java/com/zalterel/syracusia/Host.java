package com.zalterel.syracusia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Robolectric as the game's Android host: it launches Syracusia, creates the game's surface,
 * delivers taps, moves the clock on and runs what the game posts to the UI thread.
 */
public class Host {
	public final Syracusia activity;
	public final LevelGame view;
	public final BitmapSurface.Holder surface;

	public Host() {
		activity = Robolectric.buildActivity(Syracusia.class).setup().get();
		view = (LevelGame) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		surface = ((BitmapSurface) Shadow.extract(view)).holder;
		back();
	}

	/** The game's surface is created: at launch, and when the player comes back to the game. */
	public void back() {
		for (SurfaceHolder.Callback callback : surface.getCallbacks())
			callback.surfaceCreated(surface);
	}

	public void advance(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	/** A tap at (x, y) in view pixels, 401 ms after the last: the game drops quicker taps. */
	public void tap(int x, int y) {
		advance(401);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets the loop thread draw a frame and runs what it posted; false once the game is over. */
	public boolean step() throws InterruptedException {
		surface.awaitFrame();
		shadowOf(Looper.getMainLooper()).idle();
		return !activity.isFinishing();
	}

	/** Moves the clock on one leak window at a time, at most the given number, until the game is over. */
	public String playToEnd(int windows) throws InterruptedException {
		do {
			advance(3001);
		} while (step() && --windows > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	public void leave() {
		for (SurfaceHolder.Callback callback : surface.getCallbacks())
			callback.surfaceDestroyed(surface);
	}
}
