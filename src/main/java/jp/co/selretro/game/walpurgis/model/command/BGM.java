/*
 * Stage command that switches background music. execute stops and releases any player held in the
 * shared static WalpurgisView.m_Sound_BGM, then loads a new MediaPlayer for the file name. It
 * starts that player looping only when WalpurgisView.m_NextAppearFrame is nonzero. That static
 * field is the only handle to the music, so each switch must free the old player first.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.RResourceLoader;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class BGM implements ICommand {
/**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = 4436177716375038683L;
        private String m_Filename;

    public BGM(String filename) {
        m_Filename = filename;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
        //すでにBGMが流れていれば、終了させる。
        if(WalpurgisView.m_Sound_BGM!=null)
        {
            WalpurgisView.m_Sound_BGM.stop();
            WalpurgisView.m_Sound_BGM.release();
            // Clearing the field after release means that, if the load below fails, the field
            // stays null instead of pointing at a released player.
            WalpurgisView.m_Sound_BGM=null;
        }
        
        try {
            WalpurgisView.m_Sound_BGM=(MediaPlayer)new RResourceLoader(aContext).loadObjectAsMediaPlayer(m_Filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
         if(WalpurgisView.m_NextAppearFrame!=0)
         {
            //BGMを再生する
            SoundSystem.loop(WalpurgisView.m_Sound_BGM,-1);//便利メソッドでループです
         }
    }
    
    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
        try {
            // prepare adds ".wav" to the name, while execute passes the bare name to
            // loadObjectAsMediaPlayer.
            aResourceLoader.prepare(m_Filename + ".wav");
        } catch (IOException ex) {
            Logger.getLogger(BGM.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
