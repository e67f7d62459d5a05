/*
 * Reads a text resource into a jagged array of rows, splitting each line on commas that lie
 * outside double quotes.
 */
package jp.co.selretro.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LoadCSV
{		
	public static String[][] load(IResourceLoader aIResourceLoader, String filename) throws IOException
	{		
		List<List<String>> datas;
		
		datas = new ArrayList<List<String>>();		

		BufferedReader aBufferedReader;

		// An InputStreamReader built without a charset decodes with the platform default.
		aBufferedReader = new BufferedReader(new InputStreamReader(aIResourceLoader.load(filename)));

		while(true)
		{
			String aString;

			aString = aBufferedReader.readLine();

			// IF 読み終わったか? THEN ウループを抜ける
			if(aString == null)
			{
				break;
			}

			List<String> list;

			list = new ArrayList<String>();

			StringBuffer aStringBuffer;

			aStringBuffer = new StringBuffer();

			boolean escape;

			escape = false;

			for(char aChar : aString.toCharArray())
			{
				if(!escape && aChar == ',')
				{
					list.add(aStringBuffer.toString());

					aStringBuffer.setLength(0);
				}
				else if(aChar == '"')
				{
					if(escape)
					{
						escape = false;
					}
					else
					{
						escape = true;					
					}
				}
				else
				{
					aStringBuffer.append(aChar);
				}
			}

			// A trailing empty field is dropped, so a,b, gives two fields and an empty line gives
			// an empty row; rows may therefore differ in length.
			if(aStringBuffer.length() != 0)
			{
				list.add(aStringBuffer.toString());
			}

			datas.add(list);
		}
		aBufferedReader.close();

		String aDatas[][] = new String[datas.size()][];

		int i = 0;

		for(List<String> aList: datas)
		{
			aDatas[i] = aList.toArray(new String[0]);

			i++;
		}

		return aDatas;
	}
}
