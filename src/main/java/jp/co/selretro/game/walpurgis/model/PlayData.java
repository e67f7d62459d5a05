/*
 * Holds the state of one play (character kind, random seed, stage counters and score) and an input
 * log in m_Playdata, and writes the kind, seed and log to a stream as a compact binary replay.
 * serialize writes one kind byte, four big-endian seed bytes, four big-endian record-count bytes,
 * then three bytes per record. ReplayData's constructor reads that layout back in the same order,
 * so the two must change together.
 */
package jp.co.selretro.game.walpurgis.model;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;

public class PlayData implements Serializable {
	/**
	 * Each entry is {x, y, shot, bomb}. serialize reads indices 0 to 3, so every array needs at
	 * least four elements, and x and y survive only within 0 to 511.
	 */
	public List<int[]> m_Playdata = new ArrayList<int[]>();

        public float m_MoveMultipler = GlobalSettings.getMoveMultipler();
        /**
         * A random seed within the int range, since serialize writes only its low 32 bits.
         */
        public long m_RandomSeed = (int)(Math.random()*Integer.MAX_VALUE);

        public long m_Score;
        public int m_Combo;
        public int m_MaxCombo;
        
        public Player.Kind m_PlayerKind;

        public int m_NowStage;
        public int m_Bomb;
        public int m_PowerUp;
        public float m_Difficulty;
        public float m_BaseDifficulty;
        public int m_MaxCombo_InStage;
        public int m_Death_InStage;
        public int m_UseBomb_InStage;

        public int m_PlayerStock;

        /**
         * Leaves m_PlayerKind null; it must be set before serialize, whose switch reads it.
         */
        public PlayData()
        {
            m_NowStage = 1;
            m_Bomb = 3;
            m_PowerUp = 0;
            m_PlayerStock = 3;
            m_Difficulty = 0.01f;
            m_BaseDifficulty = 0.01f;
        }

        /**
         * Sets the same start values as the no-argument constructor and also sets the kind.
         */
        public PlayData(Player.Kind aPlayerKind)
        {
            m_PlayerKind = aPlayerKind;
            m_NowStage = 1;
            m_Bomb = 3;
            m_PowerUp = 0;
            m_PlayerStock = 3;
            m_Difficulty = 0.01f;
            m_BaseDifficulty = 0.01f;
        }

        /**
         * Each write call sends one byte taken by shifting and masking, since OutputStream.write
         * keeps only the low eight bits of its int argument.
         */
        public void serialize(OutputStream anOutputStream) throws IOException
        {
            //キャラ
            switch (m_PlayerKind)
            {
                case MIKO:
                    anOutputStream.write(0);
                    break;
                case HUNTER:
                    anOutputStream.write(1);
                    break;
                case WITCH:
                    anOutputStream.write(2);
                    break;
            }
            //乱数
            anOutputStream.write((int)(m_RandomSeed>>24)&0xff);
            anOutputStream.write((int)(m_RandomSeed>>16)&0xff);
            anOutputStream.write((int)(m_RandomSeed>>8)&0xff);
            anOutputStream.write((int)m_RandomSeed&0xff);
            
            int playlength = m_Playdata.size();
            //長さ(4バイト)
            anOutputStream.write(playlength>>24&0xff);
            anOutputStream.write(playlength>>16&0xff);
            anOutputStream.write(playlength>>8&0xff);
            anOutputStream.write(playlength&0xff);
            //データ(x,yの下位8ビットを書き出し、x,yの第8ビットとショット・ボムを1バイトにまとめる)
            for(int i=0;i<playlength;i++)
            {
                // For x = 300 (0x12C) and y = 260 (0x104), the bytes written are 0x2C and 0x04.
                // x>>8&1 gives 0x01 and y>>7&2 gives 0x02, so with shot set and no bomb the third
                // byte is 0x07.
                anOutputStream.write(m_Playdata.get(i)[0]&0xff);
                anOutputStream.write(m_Playdata.get(i)[1]&0xff);
                int odd=m_Playdata.get(i)[0]>>8&0x01;
                odd |= m_Playdata.get(i)[1]>>7&0x02;
                odd |= m_Playdata.get(i)[2]!=0?0x04:0;
                odd |= m_Playdata.get(i)[3]!=0?0x08:0;
                
                anOutputStream.write(odd);
            }
        }
}
