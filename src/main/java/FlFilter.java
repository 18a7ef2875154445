/*
 * Lets a file chooser list directories and files whose names end in a dot plus any array entry
 * after the first, which is the description.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

//ファイル選択ダイアログ用のフィルタ
public class FlFilter extends FileFilter{
	String[] str;//0番目は説明、それ以降は拡張子

	FlFilter(String[] str){
		this.str = str;
	}

	public boolean accept(File f){
		if(f.isDirectory())return true;//フォルダは表示する
		for(int i = 1;i < str.length;i++){
			if(f.getName().endsWith("."+str[i]))return true;//指定の拡張子
		}
		return false;
	}

	public String getDescription(){
		return str[0];//説明
	}
}
