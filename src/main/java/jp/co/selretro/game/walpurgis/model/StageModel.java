/*
 * Builds a frame-indexed schedule of stage commands from one or more CSV files and hands out the
 * commands due at a given frame. The constructor turns each row into a command through
 * CSVtoCommandFactory and calls prepare on it at load time, so its resources are readied before
 * play. It then appends the command to the list for its frame, and getFrame is later called with a
 * frame number to fetch that list.
 */
package jp.co.selretro.game.walpurgis.model;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.LoadCSV;
import jp.co.selretro.game.walpurgis.model.command.CSVtoCommandFactory;
import jp.co.selretro.game.walpurgis.model.command.ICommand;

public class StageModel implements Serializable {
    /**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = -307849822365991114L;
	/**
	 * Lists keep load order (files in array order, rows in file order), so getFrame returns
	 * commands sharing a frame in the order they were read.
	 */
	private Map<Integer, List<ICommand>> m_Commands = new HashMap<Integer, List<ICommand>>();

    /**
     * コンストラクタ
     *
     * @param aContext アプリケーションのコンテキスト．
     * @param filenames CSVファイル名．
     * @param aResourceLoader リソースローダ．
     */
    public StageModel(Context aContext,
    String[] filenames, IResourceLoader aResourceLoader) throws IOException, Exception {
        String filename;
        //CSVを読み込む
        for (int num = 0; num < filenames.length; num++) {
            filename = filenames[num];
            String[][] datas = LoadCSV.load(aResourceLoader, filename);
            //命令を読み込む
            for (String[] line : datas) {
                // Rows with fewer than two cells are skipped. Otherwise the first cell must parse
                // as an int, or NumberFormatException ends the whole load, and rows the factory
                // maps to null are dropped.
                if (line.length>=2) {
                    int frame = Integer.parseInt(line[0]);
                    //処理に対応する命令を生成し，
                    //その命令実行に必要なリソースを読み込む
                    ICommand aCommand = CSVtoCommandFactory.makeCommand(line);
                    if (aCommand != null) {
                        aCommand.prepare(aContext, aResourceLoader);
                        //その命令をstageに追加する．
                        List<ICommand> addList;
                        if (m_Commands.containsKey(frame)) {
                            addList = m_Commands.get(frame);
                        } else {
                            addList = new ArrayList<ICommand>();
                            m_Commands.put(frame, addList);
                        }
                        addList.add(aCommand);
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh array, empty for a frame with no commands, so callers can loop without a
     * null check.
     */
    public ICommand[] getFrame(int frame) {
        return m_Commands.containsKey(frame)
                ? m_Commands.get(frame).toArray(new ICommand[0])
                : new ICommand[0];
    }
}
