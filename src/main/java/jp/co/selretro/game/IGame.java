/*
 * Declares a game's contract with its host: screen sizing, a per-frame move returning a View,
 * Canvas drawing and Activity lifecycle callbacks.
 */
package jp.co.selretro.game;

import android.graphics.Canvas;
import android.view.View;

public interface IGame
{
	public void setScreenWidth(int width, int height);

	public View move();
	public void draw(Canvas canvas);

	// for Activity
	public void destroy();
	public void onStart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onRestart();
}
