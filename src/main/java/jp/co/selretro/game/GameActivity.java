package jp.co.selretro.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Hosts an IGame view: every frame it calls move(), shows the View that move() returns when it is
 * another one, and redraws it, until the activity pauses or finishes. The activity's lifecycle
 * calls are handed on to the game shown.
 */
public abstract class GameActivity extends Activity
{
	/**
	 * Milliseconds between frames, so about 30 frames a second.
	 */
	public static final int FRAME_PERIOD = 33;

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private View m_View;

	private final Runnable m_Frame = new Runnable()
	{
		public void run()
		{
			if (isFinishing())
			{
				return;
			}
			// m_View must implement IGame, or this cast throws ClassCastException.
			View aNext = ((IGame) m_View).move();
			if (aNext != m_View)
			{
				show(aNext);
			}
			// After show, m_View is the new view, so the view that move() handed over is the one
			// redrawn.
			m_View.invalidate();
			// Each frame posts the next one. onPause removes the pending one, so one chain runs
			// per resume.
			m_Handler.postDelayed(this, FRAME_PERIOD);
		}
	};

	/**
	 * @param aGame a View that implements IGame
	 */
	protected void show(View aGame)
	{
		m_View = aGame;
		// Each shown view gets its own listener, which passes on its width and height in pixels.
		aGame.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			public void onLayoutChange(View aView, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				((IGame) aView).setScreenWidth(right - left, bottom - top);
			}
		});
		setContentView(aGame);
	}

	protected IGame getGame()
	{
		return (IGame) m_View;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		getGame().onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		getGame().onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getGame().onResume();
		// The chain starts only after the game has had onResume.
		m_Handler.postDelayed(m_Frame, FRAME_PERIOD);
	}

	@Override
	protected void onPause()
	{
		// Stopped before the game pauses, so no frame moves a paused game.
		m_Handler.removeCallbacks(m_Frame);
		getGame().onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		getGame().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		getGame().destroy();
		super.onDestroy();
	}
}
