/*
 * SE plays a one-shot sound effect as a game object. The constructor loads the named resource and
 * starts playback, and move removes the object once the clip is no longer playing or failed to
 * load. It is never drawn, has no hit box, and release frees the player.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.RResourceLoader;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * 効果音を鳴らすオブジェクト。<br/>
 * 再生が終わると消失する<br/>
 *
 */
public class SE implements IGameObject {

	private MediaPlayer m_Clip;

	/**
	 * 指定したファイルを読み込んで再生を開始する。
	 * @param aContext
	 * @param resourceText 効果音のファイル名
	 */
	public SE(final Context aContext, String resourceText) {
		try {
			m_Clip = (MediaPlayer) new RResourceLoader(aContext)
				.loadObjectAsMediaPlayer(resourceText);
		} catch (IOException e) {
			e.printStackTrace();
		}

		SoundSystem.start(m_Clip);
	}


	@Override
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
		// Playback is polled once per move, so the object can outlive the sound by up to one
		// frame.
		if (m_Clip == null || !m_Clip.isPlaying()) {
			aCollection.remove(this);
		}
	}

	/**
	 * SEは描画しません。
	 */
	@Override
	public void draw(Canvas aGraphics) {
	}

	@Override
	public int getLayer() {
		return WalpurgisView.LAYER_NO_DRAW;
	}

	@Override
	public Kind getKind() {
		return IGameObject.Kind.EFFECT;
	}

	@Override
	public void release() {
		if (m_Clip != null) {
			m_Clip.release();
			m_Clip = null;
		}
	}

	@Override
	public Rectangle[] getCollision() {
		return null;
	}


}
