package com.zalterel.syracusia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the display surface, which Robolectric does not give: the holder hands the game's
 * loop thread a Canvas over a Bitmap the size of the view and keeps a copy of each frame posted.
 */
@Implements(SurfaceView.class)
public class BitmapSurface extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;
	public final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class Holder extends FakeSurfaceHolder {
		private Bitmap bitmap;
		private Bitmap frame;
		private int frames;

		@Override
		public Canvas lockCanvas() {
			if (bitmap == null)
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(bitmap);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			frames++;
			notifyAll();
		}

		/** The first frame drawn wholly after the call, or the last one if drawing has stopped. */
		public synchronized Bitmap awaitFrame() throws InterruptedException {
			int wanted = frames + 2;
			// Counted waits, not the clock: Robolectric's clock stands still.
			for (int i = 0; i < 10 && frames < wanted; i++)
				wait(100);
			return frame;
		}
	}
}
