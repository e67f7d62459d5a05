package jp.co.selretro.game.walpurgis.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;

/**
 * Loads a replay written by PlayData.serialize, using the same byte order.
 */
public class ReplayData extends PlayData {
    public ReplayData(IResourceLoader aResourceLoader,String filename)
    {
        // The no-argument super constructor sets the start values; the seed is the one read
        // below, so that the replay meets the same random numbers as the play.
        super();
        // The path is cleared so that filename is used as it is given.
        aResourceLoader.setCurrent("");
        //ファイルを読み込む
        try (InputStream anInputStream=aResourceLoader.load(filename)) {
            //キャラ
            int charkind = anInputStream.read();
            // Any byte other than 0 or 1 (including -1 at end of stream) becomes WITCH.
            switch(charkind)
            {
                case 0:
                    m_PlayerKind = Player.Kind.MIKO;
                    break;
                case 1:
                    m_PlayerKind = Player.Kind.HUNTER;
                    break;
                    case 2:
                default:
                    m_PlayerKind = Player.Kind.WITCH;
                    break;
            }
            //乱数
            int randomseed;
            // read() returns -1 at end of stream, so a short file would produce a corrupt seed or
            // length here.
            randomseed=((anInputStream.read())<<24);
            randomseed|=((anInputStream.read())<<16);
            randomseed|=((anInputStream.read())<<8);
            randomseed|=((anInputStream.read()));
            m_RandomSeed=randomseed;
            //リプレイ
            int playDataLength=(anInputStream.read()<<24);
            playDataLength|=(anInputStream.read()<<16);
            playDataLength|=(anInputStream.read()<<8);
            playDataLength|=anInputStream.read();
            System.out.println(""+playDataLength);

            // A negative length skips the loop. Each record takes exactly three bytes.
            for(int i=0;i<playDataLength;i++)
            {
                int x=anInputStream.read();
                int y=anInputStream.read();
                int odd=anInputStream.read();
                // Reverses the packing: bit 0 restores bit 8 of x, and bit 1 shifted left by 7
                // restores bit 8 of y.
                x|=((odd&0x01))<<8;
                y|=((odd&0x02))<<7;
                int shot=((odd&0x04)!=0)?1:0;
                int useBomb=((odd&0x08)!=0)?1:0;
                m_Playdata.add(new int[] {x,y,shot,useBomb});
            }
        } catch (IOException ex) {
            Logger.getLogger(ReplayData.class.getName()).log(Level.SEVERE, null, ex);
            // A replay that cannot be read is not played with a fresh seed and no records.
            throw new UncheckedIOException(ex);
        }
    }
}
