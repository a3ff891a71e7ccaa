package com.zalterel.syracusia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Clase <code>Syracusia</code> actividad principal: muestra el nivel de juego
 * y anuncia el final de la partida.
 *
 */
public class Syracusia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new LevelGame(this));
	}

	/**
	 * Called once per game from the loop thread: the outcome is told and the level ends on the
	 * UI thread.
	 */
	public void processGameOver(final boolean winned, int score) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Syracusia.this, winned ? R.string.game_won : R.string.game_lost,
						Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
