/*
 * Replays a Shift-JIS text log line by line as the steps of a dungeon run, keeping floor, step,
 * HP, fullness, equipment and timers in Swing spinners, checkboxes and combo boxes that act as
 * both the display and the game state. The generate button reads lines from the chosen file and,
 * for each line past the analyzed-through spinner, calls go with a two-digit code taken from that
 * line. go advances the step, applies hunger, dispatches the code to item, trap, fight or
 * monster-house handlers, and then counts down the timers. After each step dead() decides whether
 * the run stops or a revival herb is used, and the loop also stops on reaching floor 100.
 * Narration goes to the left text area, and copy() joins it with a status summary and the right
 * text area onto the system clipboard.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Acts as its own listener for all five buttons; actionPerformed tells them apart by comparing the
 * event source to the button fields.
 */
public class siren extends JFrame implements ActionListener{
//メンバ変数//
	Container cnt;//コンテナ

	JPanel jpnl1,jpnl2,jpnl3,jta_pnl;//パネル(ファイル選択部、基本パラメータ部，ボタン部，テキストエリア部)
	JLabel st_res_lbl,jlbl1,jlbl2;//解析範囲指定部ラベル

	JLabel name_lbl;
	JTextField file,name_txt;//ファイル名テキスト、名前テキスト
	JButton open,jbt,copy_btn,del_btn,init_btn;//ボタン
	JScrollPane jsp,jsp2;//スクロールバー
	JTextArea jta,jta2;//ログ表示テキストエリア

	JPanel basic,soubi,etc;//パネル
	JLabel f_lbl,count_lbl,hp_lbl,manpuku_lbl,slash,slash2,
	buki_lbl,tate_lbl,udewa_lbl,tue_lbl,monster_lbl,borei_lbl;//ラベル
	JSpinner st_res_jsp,st_jsp,ed_jsp,f_jsp,count_jsp,hp_jsp,hp_max_jsp,manpuku_jsp,manpuku_max_jsp,
	udewa_jsp,tue_jsp,borei_jsp,borei2_jsp,monster_jsp;//数値スピナー
	SpinnerNumberModel st_res_snm,st_snm,ed_snm,f_snm,count_snm,hp_snm,hp_max_snm,manpuku_snm,manpuku_max_snm,
	udewa_snm,tue_snm,borei_snm,borei2_snm,monster_snm;//数値モデル
	JCheckBox fukkatu,borei_jcb;//チェックボックス
	JComboBox buki_jcb,tate_jcb,udewa_jcb,rule_jcb;//コンボボックス

	String[] buki = {"なし","カタナ","どうたぬき"};//武器　
	String[] tate = {"なし","地雷ナバリの盾"};//盾
	String[] udewa = {"なし","ワナ師の腕輪","ハラヘラズの腕輪","レベル固定の腕輪","回復の腕輪","痛恨の腕輪","ハラヘリの腕輪"};//腕輪　
	String[] rule_str = {"Ver.091129ルール","旧ルール"};//ルール

	boolean manpuku_minus = false,fukkatu2 = false;//処理用変数(満腹度が0の時1戦闘ごとにHPが減るためその時に使うboolean値および復活草の復活をした後再び復活草を使えるようにするためのboolean値)

	/**
	 * Set at the end of each generate run that does not stop on floor 100, to the line after the
	 * last one read. copy() prints res-1 as the end of the analyzed range and adds it to the timer
	 * counts. It stays 1 until the first run.
	 */
	int res = 1;//解析済み範囲の次の行番号

	String ver = "091129"+"013";//バージョン情報
	/////////////////////////////////////////////////////////////////////////////

	public static void main(String[] ss){
		// With no argument the file field starts empty, so the path must be chosen with the open
		// button or typed in.
		if(ss.length == 0)ss = new String[]{""};
		new siren(ss[0]);
	}//main文

	siren(String log){//コンストラクタ
		cnt = getContentPane();//値を取得

		jpnl1 = new JPanel();
		jpnl1.setLayout(new BoxLayout(jpnl1,BoxLayout.X_AXIS));
		file = new JTextField(log);//ファイル名テキスト
		open = new JButton("開く");//開くボタン
		open.addActionListener(this);//押したら動作
		st_res_lbl = new JLabel("冒険開始地点>>");//解析範囲ラベル
		// Start point of the adventure; if it is at or past the analyzed-through value, generate
		// moves that value to just before it.
		st_res_snm = new SpinnerNumberModel(1,1,1000,1);//解析開始指定
		st_res_jsp = new JSpinner(st_res_snm);
		jlbl1 = new JLabel("ここまで解析済み>>");
		// Lines up to this value are read but skipped; generate rewrites it after every run.
		st_snm = new SpinnerNumberModel(1,1,1000,1);//初期値、最小値、最大値，変化値
		st_jsp = new JSpinner(st_snm);
		jlbl2 = new JLabel("終了");
		ed_snm = new SpinnerNumberModel(1001,1,10000,1);//初期値、最小値、最大値，変化値
		ed_jsp = new JSpinner(ed_snm);

		jbt = new JButton("生成");//解析開始ボタン
		jbt.addActionListener(this);//押したら動作

		//ログ表示テキストエリア
		jta_pnl = new JPanel();
		// Two equal columns: jta holds the generated narration, and jta2 is free text that copy()
		// appends after the status summary.
		jta_pnl.setLayout(new GridLayout(1,2));
		jta = new JTextArea("【1F】\r\n");
		jsp = new JScrollPane(jta);
		jta2 = new JTextArea("");
		jsp2 = new JScrollPane(jta2);
		jta_pnl.add(jsp);
		jta_pnl.add(jsp2);

		//GUI作成
		jpnl1.add(file);
		jpnl1.add(open);
		jpnl1.add(st_res_lbl);
		jpnl1.add(st_res_jsp);
		jpnl1.add(jlbl1);
		jpnl1.add(st_jsp);
		jpnl1.add(jlbl2);
		jpnl1.add(ed_jsp);
		jpnl1.add(jbt);

		//基本ステータスパネル
		jpnl2 = new JPanel();
		jpnl2.setLayout(new BoxLayout(jpnl2,BoxLayout.Y_AXIS));
		basic = new JPanel();
		basic.setLayout(new BoxLayout(basic,BoxLayout.X_AXIS));
		name_lbl = new JLabel("名前:");//名前ラベル
		name_txt = new JTextField("シレン");//名前テキストフィールド
		// Widens the maximum size but keeps the height, so the X-axis BoxLayout stretches the name
		// field sideways without making it taller.
		name_txt.setMaximumSize(new Dimension(65536,name_txt.getMaximumSize().height));
		f_snm = new SpinnerNumberModel(1,1,100,1);//初期値、最小値、最大値，変化値
		f_jsp = new JSpinner(f_snm);
		f_lbl = new JLabel("F");
		// The step counter runs from 0 to 9; go turns step 9 into the next floor and resets it to
		// 0, so each floor lasts ten lines.
		count_snm = new SpinnerNumberModel(0,0,9,1);//初期値、最小値、最大値，変化値
		count_jsp = new JSpinner(count_snm);
		count_lbl = new JLabel("歩目");
		hp_lbl = new JLabel("HP/最大HP");
		// The HP and fullness models have no practical upper bound; the cap against the maximum is
		// applied by setHP and setManpuku.
		hp_snm = new SpinnerNumberModel(100,0,Integer.MAX_VALUE,1);//初期値、最小値、最大値，変化値
		hp_jsp = new JSpinner(hp_snm);
		hp_jsp.setPreferredSize(new Dimension(50,hp_jsp.getSize().height));
		slash = new JLabel("/");
		hp_max_snm = new SpinnerNumberModel(100,0,Integer.MAX_VALUE,1);//初期値、最小値、最大値，変化値
		hp_max_jsp = new JSpinner(hp_max_snm);
		hp_max_jsp.setPreferredSize(new Dimension(50,hp_max_jsp.getSize().height));
		manpuku_lbl = new JLabel("満腹度/最大満腹度");
		manpuku_snm = new SpinnerNumberModel(100,0,Integer.MAX_VALUE,1);//初期値、最小値、最大値，変化値
		manpuku_jsp = new JSpinner(manpuku_snm);
		manpuku_jsp.setPreferredSize(new Dimension(50,manpuku_jsp.getSize().height));
		slash2 = new JLabel("/");
		manpuku_max_snm = new SpinnerNumberModel(100,0,Integer.MAX_VALUE,1);//初期値、最小値、最大値，変化値
		manpuku_max_jsp = new JSpinner(manpuku_max_snm);
		manpuku_max_jsp.setPreferredSize(new Dimension(50,manpuku_max_jsp.getSize().height));

		//装備品パネル
		soubi = new JPanel();
		buki_lbl = new JLabel("武器:");//武器ラベル
		buki_jcb = new JComboBox(buki);//武器コンボボックス
		tate_lbl = new JLabel("盾:");
		tate_jcb = new JComboBox(tate);
		udewa_lbl = new JLabel("腕輪:");//腕輪ラベル
		udewa_jcb = new JComboBox(udewa);//腕輪コンボボックス
		// Bracelet durability; mine, mine2 and attack each subtract 1 while a bracelet is worn and
		// remove it when the value reaches 0.
		udewa_snm = new SpinnerNumberModel(5,0,5,1);//初期値、最小値、最大値，変化値
		udewa_jsp = new JSpinner(udewa_snm);

		//その他パネル
		etc = new JPanel();
		etc.setLayout(new BoxLayout(etc,BoxLayout.X_AXIS));
		tue_lbl = new JLabel("一時しのぎの杖");//杖ラベル
		tue_snm = new SpinnerNumberModel(0,0,99,1);//初期値、最小値、最大値，変化値
		tue_jsp = new JSpinner(tue_snm);
		fukkatu = new JCheckBox("復活の草");//復活チェックボックス
		borei_jcb = new JCheckBox("亡霊武者");//亡霊チェックボックス
		// Ghost timer, counted down by go only while the ghost checkbox is ticked.
		borei_snm = new SpinnerNumberModel(0,0,100,1);//初期値、最小値、最大値，変化値
		borei_jsp = new JSpinner(borei_snm);
		borei_lbl = new JLabel("モンスター強化期間残り");//モンスター強化期間ラベル
		// Curse timer; while it is nonzero, attacks and monster houses deal 20 extra damage.
		borei2_snm = new SpinnerNumberModel(0,0,100,1);//初期値、最小値、最大値，変化値
		borei2_jsp = new JSpinner(borei2_snm);
		monster_lbl = new JLabel("モンスターハウスの巻物残り");
		monster_snm = new SpinnerNumberModel(0,0,100,1);//初期値、最小値、最大値，変化値
		monster_jsp = new JSpinner(monster_snm);

		//GUI作成
		basic.add(name_lbl);
		basic.add(name_txt);
		basic.add(f_jsp);
		basic.add(f_lbl);
		basic.add(count_jsp);
		basic.add(count_lbl);
		basic.add(hp_lbl);
		basic.add(hp_jsp);
		basic.add(slash);
		basic.add(hp_max_jsp);
		basic.add(manpuku_lbl);
		basic.add(manpuku_jsp);
		basic.add(slash2);
		basic.add(manpuku_max_jsp);
		jpnl2.add(basic);

		soubi.add(buki_lbl);
		soubi.add(buki_jcb);
		soubi.add(tate_lbl);
		soubi.add(tate_jcb);
		soubi.add(udewa_lbl);
		soubi.add(udewa_jcb);
		soubi.add(udewa_jsp);
		jpnl2.add(soubi);

		etc.add(tue_lbl);
		etc.add(tue_jsp);
		etc.add(fukkatu);
		etc.add(borei_jcb);
		etc.add(borei_jsp);
		etc.add(borei_lbl);
		etc.add(borei2_jsp);
		etc.add(monster_lbl);
		etc.add(monster_jsp);
		jpnl2.add(etc);

		//ボタンパネル
		jpnl3 = new JPanel();
		copy_btn = new JButton("コピー＆ログ消去");
		copy_btn.addActionListener(this);
		del_btn = new JButton("ログ消去");
		del_btn.addActionListener(this);
		init_btn = new JButton("初期化");
		init_btn.addActionListener(this);
		// Index 0 is the newer rule and index 1 the old one; the choice changes codes 77 and 88 in
		// go and rewards 2, 6, 7, 8 and 9 in monster.
		rule_jcb = new JComboBox(rule_str);//ルールコンボボックス
		jpnl3.add(copy_btn);
		jpnl3.add(del_btn);
		jpnl3.add(init_btn);
		jpnl3.add(rule_jcb);
		jpnl2.add(jpnl3);

		cnt.setLayout(new BorderLayout());
		cnt.add(jpnl1,BorderLayout.NORTH);//ファイル選択部分を上に配置
		cnt.add(jta_pnl,BorderLayout.CENTER);//テキストエリア部分
		cnt.add(jpnl2,BorderLayout.SOUTH);//基本ステータスパネルを下に配置

		// The system look and feel is applied after the tree is built, so updateComponentTreeUI is
		// needed to restyle the existing components; a failure only prints the trace and keeps the
		// default look.
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(cnt);
		}catch(Exception e){e.printStackTrace();}

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);//終了ボタン追加
		setSize(768,640);//大きさ指定(横－縦)
		setLocationRelativeTo(null);//表示位置をセンターにする
		setTitle("ここだけ風来のシレン ルールVer."+"091129"+"向け集計スクリプト Java版ログ解析機能付き Ver."+ver);//タイトル
		setVisible(true);//見えるようにする
	}

	public void setF(int i){f_jsp.setValue(new Integer(i));}//階をセットする(int)
	public void setF(String s){setF(Integer.parseInt(s));}//階をセットする(String)
	public int getF(){return ((Integer)f_jsp.getValue()).intValue();}//階を返す

	public void setCount(int i){count_jsp.setValue(new Integer(i));}//歩をセットする(int)
	public void setCount(String s){setCount(Integer.parseInt(s));}//歩をセットする(String)
	public int getCount(){return ((Integer)count_jsp.getValue()).intValue();}//歩を返す

	/**
	 * Stores the value first, then, if it exceeds max HP, calls itself with max HP; that second
	 * call cannot recurse again. No lower bound is applied here, so damage can leave HP at 0 or
	 * below, which dead() treats as death.
	 */
	public void setHP(int i){
		hp_jsp.setValue(new Integer(i));//HPをセットする(int)
		if(getHP()>getMaxHP())setHP(getMaxHP());//HPが最大HP以上の時
	}
	public void setHP(String s){setHP(Integer.parseInt(s));}//HPをセットする(String)
	public int getHP(){return ((Integer)hp_jsp.getValue()).intValue();}//現在HPを返す

	/**
	 * Changing the maximum does not touch current HP.
	 */
	public void setMaxHP(int i){hp_max_jsp.setValue(new Integer(i));}//最大HPをセットする(int)
	public void setMaxHP(String s){setMaxHP(Integer.parseInt(s));}//最大HPをセットする(String)
	public int getMaxHP(){return ((Integer)hp_max_jsp.getValue()).intValue();}//最大HPを返す

	/**
	 * Same store-then-cap pattern as setHP, against the maximum fullness.
	 */
	public void setManpuku(int i){
		manpuku_jsp.setValue(new Integer(i));//満腹度をセットする(int)
		if(getManpuku()>getMaxManpuku())setManpuku(getMaxManpuku());
    }
	public void setManpuku(String s){setManpuku(Integer.parseInt(s));}//満腹度をセットする(String)
	public int getManpuku(){return ((Integer)manpuku_jsp.getValue()).intValue();}//現在の満腹度を返す

	public void setMaxManpuku(int i){manpuku_max_jsp.setValue(new Integer(i));}
	public void setMaxManpuku(String s){setMaxManpuku(Integer.parseInt(s));}//最大満腹度をセットする(String)
	public int getMaxManpuku(){return ((Integer)manpuku_max_jsp.getValue()).intValue();}//最大満腹度を返す

	//メソッド
	public String getHPStr(){return "(HP"+Integer.toString(getHP())+"/"+Integer.toString(getMaxHP())+")";}//HPにHP/最大HP整形した文字列を返す
	public String getManpukuStr(){return "(満腹度"+Integer.toString(getManpuku())+"/"+Integer.toString(getMaxManpuku())+")";}//満腹度に満腹度/最大満腹度整形した文字列を返す

	/**
	 * Resets the run state, but leaves the name, the rule choice, the three range spinners, res
	 * and the right text area as they are.
	 */
	public void init(){//初期化
		//階数表示を初期化
		jta.setText("【1F】\r\n");
		//基本ステータスの初期化
		setF(1);
		setCount(0);
		setHP(100);
		setMaxHP(100);
		setManpuku(100);
		setMaxManpuku(100);
		//装備品の初期化
		buki_jcb.setSelectedIndex(0);
		tate_jcb.setSelectedIndex(0);
		udewa_jcb.setSelectedIndex(0);
		udewa_jsp.setValue(new Integer(0));
		//その他の初期化
		tue_jsp.setValue(new Integer(0));
		monster_jsp.setValue(new Integer(0));
		fukkatu.setSelected(false);
		fukkatu2 = false;
		borei_jcb.setSelected(false);
		borei_jsp.setValue(new Integer(0));
		borei2_jsp.setValue(new Integer(0));//亡霊武者の呪い
	}

	//ボタン(生成ボタン、ファイル選択ボタン)が押されたら起動するメソッド
	public void actionPerformed(ActionEvent e){
		// Every registered source is a JButton, so the cast holds.
		JComponent jc = (JComponent)e.getSource();//押されたボタンを取得
		int i,end;//iは読み込み中の行番号，endは読み込み終了行
		if(jc == jbt){//生成ボタン
			if((Integer)st_res_jsp.getValue() >= (Integer)st_jsp.getValue()){
				st_jsp.setValue(new Integer((Integer)st_res_jsp.getValue() - 1));
			}
			// A character already at 0 HP ends the run before the file is opened.
			if(getHP() <= 0)return;
			BufferedReader br = null;//途中で抜けても閉じるため外で宣言
			try{
				//解析開始～終了の範囲指定
				i = 1;//読み込み中の行番号(最初は1)
				end = (Integer)ed_jsp.getValue();//読み込み終了行
				// The log is decoded as Shift-JIS.
				br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file.getText())),"SJIS"));
				String str;
				// Line numbers are 1-based. Reading stops before line `end`, so the end
				// spinner is exclusive. Lines up to the analyzed-through value are read and
				// counted but not processed.
				while( (str = br.readLine()) != null && i != end){
					if(i >= (Integer)st_jsp.getValue()+1){//解析済みの行より後の時
						// The event code is the two characters at offsets 23 and 24 of the third
						// "<>"-separated field. A line without that field, or with non-digits
						// there, throws; the outer catch then reports an error and leaves res and
						// the spinners unchanged, although steps already applied to earlier lines
						// stay applied.
						go(i,Integer.parseInt(str.split("<>")[2].substring(23, 25)));//処理開始
						// i is advanced before breaking so that res points past the fatal line and
						// the analyzed-through value becomes the fatal line itself.
						if(dead()){
							i++;
							break;
						}
					}

					// Checked on every line read, including skipped ones; returning here skips the
					// res and range updates below, while finally still closes the file.
					if (getF() == 100) {//100Fに到達したらクリア
						jta.append(name_txt.getText()+"はVIPダンジョン(Ver.091129)をクリアした\r\n");
						return;
					}
					i++;
				}//まで繰り返す

				res = i;//解析した範囲の次の行番号

				if(i == end){//解析し終わった時
					st_jsp.setValue(new Integer(i-1));
					ed_jsp.setValue(new Integer(end+1));
				}else{//一部のみ読み込み
					st_jsp.setValue(new Integer(i-1));
				}
			}catch(FileNotFoundException fnfe){//ファイルが見つからなかった時
				jta.append("指定されたファイルは見つかりませんでした\r\n");
			}catch(Exception ex){//その他のエラー時
				jta.append("エラー\r\n");
				ex.printStackTrace();
			}finally{//100F到達やエラーの時もファイルを閉じる
				try{if(br != null)br.close();}catch(Exception ce){ce.printStackTrace();}
			}
		}else if(jc == open){//ファイル選択ボタン[開く]
			JFileChooser fc = new JFileChooser(".");//現在のフォルダを親に開く
			// The chooser opens in the working directory.
			fc.setFileFilter(new FlFilter(new String[] {"datファイル","dat"}));//[*.dat]表示
			int rt = fc.showOpenDialog(this);//開くことができたら
			if (rt == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				file.setText(f.toString());//選択ファイル名を表示
			}
		}else if(jc == copy_btn){//コピーボタン(コピー＆ログ消去)
			// Copies before clearing, so the narration is in the clipboard text.
			copy();//コピーする
			jta.setText("");
		}else if(jc == del_btn){//ログ消去
			jta.setText("");
		}else if(jc == init_btn){
			// Resets only when the user answers Yes.
			if(JOptionPane.showConfirmDialog(this,"初期化しますか？","ここだけ風来のシレン",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)init();
		}
	}////////////////////////////////////////////////////////////////////actionPerformed

	/**
	 * Builds the clipboard text in order: adventurer name, narration, a dashed separator, the
	 * range from the start spinner to res-1, floor and steps, HP and fullness, equipment, a notes
	 * header followed by any active item counts and timers, and finally the right text area.
	 */
	public void copy(){
		String strOut,strOut2,strOut_temp;
		strOut = "冒険者:"+name_txt.getText()+"\r\n";
		strOut += jta.getText();//jta(テキストエリア)の文字列を連結
		strOut_temp = strOut+"------------------------------\r\n";

		//strOutに結合ログの整形した文字列を連結//
		strOut2 = strOut_temp;
		strOut2 += ">>"+st_res_jsp.getValue()+"から>>"+Integer.toString(res-1)+"まで\r\n";//解析範囲
		strOut2 += "現在:"+f_jsp.getValue()+"F "+count_jsp.getValue()+"ターン経過\r\nHP:"+Integer.toString(getHP())+"/"+Integer.toString(getMaxHP())+" 満腹度:"+Integer.toString(getManpuku())+"/"+Integer.toString(getMaxManpuku())+"\r\n";
		strOut2 += "装備\r\n";
		strOut2 += "剣:"+buki_jcb.getSelectedItem()+"\r\n盾:"+tate_jcb.getSelectedItem()+"\r\n腕輪:"+udewa_jcb.getSelectedItem();
		// Durability is printed only while a bracelet other than "none" is selected.
		if(udewa_jcb.getSelectedIndex() != 0)strOut2 += "耐久:"+udewa_jsp.getValue();//腕輪が設定してあるとき
		strOut2 += "\r\n備考"+"\r\n";
		strOut_temp = strOut2;
		strOut2 = "";
		if((Integer)tue_jsp.getValue() > 0)strOut2 += "一時しのぎの杖【"+tue_jsp.getValue()+"】\r\n";//一時しのぎの杖の数
		if(fukkatu.isSelected())strOut2 += "復活草あり\r\n";
		// Each timer note gives the line where the effect runs out as res-1 plus the remaining
		// count; for example, res 201 with 30 turns left prints >>230.
		if(borei_jcb.isSelected())strOut2 += "亡霊武者残りターン"+borei_jsp.getValue()+"("+">>"+Integer.toString(res-1+(Integer)borei_jsp.getValue())+")\r\n";
		if((Integer)borei2_jsp.getValue() > 0)strOut2 += " 亡霊の呪い残り"+borei2_jsp.getValue()+"("+">>"+Integer.toString(res-1+(Integer)borei2_jsp.getValue())+")\r\n";
		if((Integer)monster_jsp.getValue() > 0)strOut2 += "モンスターハウスの巻物残り"+monster_jsp.getValue()+"("+">>"+Integer.toString(res-1+(Integer)monster_jsp.getValue())+")\r\n";

		if(!strOut2.equals("")){
			strOut_temp += strOut2;
		}
		strOut_temp += jta2.getText();
		strOut = strOut_temp;
		//連結完了//

		//クリップボードにコピー//
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection ss = new StringSelection(strOut);//strOutに整形されたログが連結されてる
		// The same StringSelection serves as both the contents and the clipboard owner.
		cb.setContents(ss, ss);//クリップボードにロギングしたデータを設定
		//コピー完了//
	}//////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns true only when HP is 0 or below and no revival herb is ticked. With the herb it
	 * restores full HP and fullness, then sets the herb box from fukkatu2, so a second herb picked
	 * up in a monster house stays in hand, and clears fukkatu2.
	 */
	public boolean dead(){
		if(getHP() > 0)return false;
		if(fukkatu.isSelected()){
			jta.append("復活草を使って復活した"+getHPStr()+getManpukuStr()+"\r\n");
			setHP(getMaxHP());
            setManpuku(getMaxManpuku());
			fukkatu.setSelected(fukkatu2);
			fukkatu2 = false;
			return false;
		}else{
			jta.append(name_txt.getText()+"は力尽きた"+getHPStr()+getManpukuStr()+"\r\n");
			return true;
		}
	}//////////////////////////////////////////////////////////////////////////////death

	/**
	 * Applies one log line: i is the line number used in messages and in the parity and last-digit
	 * rules, and n is the two-digit event code. The order is step or floor advance, hunger, the
	 * event, then the timer countdowns.
	 */
	public void go(int i,int n){
		// Reset each step; the food and herb handlers read it to give back the 5 HP lost to
		// starvation in this same step.
		manpuku_minus = false;
		//階移動//
		if(getCount() == 9 ){//10歩目で次の階へ
			setF(getF()+1);
			setCount(0);
			jta.append("【"+getF()+"F】\r\n");
			if(udewa_jcb.getSelectedIndex() == 4 && getManpuku() > 0){//回復の腕輪
				setHP(getHP()+10);
				jta.append("回復の腕輪の効果でHPが10回復した"+getHPStr()+"\r\n");
			}
		}else{
			setCount(getCount()+1);
		}
		//満腹度消費//
		if(getManpuku() <= 0){
			setHP(getHP()-5);
			manpuku_minus = true;
		}else if(udewa_jcb.getSelectedIndex() != 2){//ハラヘラズの腕輪以外の時
			// Indexes 4 and 6 use 2 per step and report only the drop to 0; any other bracelet
			// uses 1, with messages at exactly 20, 10 and 0.
			if(udewa_jcb.getSelectedIndex() == 4 || udewa_jcb.getSelectedIndex() == 6){//回復の腕輪,ハラヘリ
				setManpuku(getManpuku()-2);

				if(getManpuku() <= 0){
					jta.append("満腹度が0になった"+getHPStr()+getManpukuStr()+"\r\n");
				}
			}else{
				setManpuku(getManpuku()-1);
				if(getManpuku() == 20){
					jta.append("お腹がすいてきた"+getManpukuStr()+"\r\n");
				}else if(getManpuku() == 10){
					jta.append("ハラペコで倒れそうになってきた"+getManpukuStr()+"\r\n");
				}else if(getManpuku() == 0){
					jta.append("満腹度が0になった"+getHPStr()+getManpukuStr()+"\r\n");
				}
			}
		}

		// Codes not listed here change nothing beyond the step, hunger and timer updates.
		switch(n){//中身によって処理を変える(行の01以下の２桁の数値による）
		case 0:
			//大きなおにぎり
			if(manpuku_minus){
				setHP(getHP()+5);
			}
			// Adds 100 capped at the maximum, so 30/100 becomes 100/100.
			setManpuku(getManpuku()+100);
			jta.append(">>"+Integer.toString(i)+"[00]大きなおにぎりを拾った"+getManpukuStr()+"\r\n");
			break;
		case 1:
			//カタナまたは薬草
			String str = (String)buki_jcb.getSelectedItem();
			if(str.equals("カタナ")){
				yakuso();
				jta.append(">>"+Integer.toString(i)+"[01]薬草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
				break;
			}
			if(str.equals("なし")){
				buki_jcb.setSelectedIndex(1);
				jta.append(">>"+Integer.toString(i)+"[01]カタナを拾った"+"\r\n");
				break;
			}
			if(str.equals("どうたぬき")){
				yakuso();
				jta.append(">>"+Integer.toString(i)+"[01]薬草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
				break;
			}
			break;
		case 11:
			yakuso();
			jta.append(">>"+Integer.toString(i)+"[11]薬草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
			break;
		case 22:
			// Codes 22 and 44 behave identically: a base-20 attack, or a monster house while the
			// scroll timer is running.
			if((Integer)monster_jsp.getValue() == 0){
				jta.append(">>"+Integer.toString(i)+"[22]モンスターと遭遇、");
				attack(10*2);
			}else{
				jta.append(">>"+Integer.toString(i)+"[22]モンスターハウスの巻物の効果、");
				monster(i);
			}
			break;
		case 33:
			jta.append(">>"+Integer.toString(i)+"[33]装備外しのワナを踏んだ"+"\r\n");
			// The trap master bracelet absorbs the trap and breaks; returning here skips the timer
			// countdowns at the end of go for this line.
			if(udewa_jcb.getSelectedIndex() == 1){//ワナ師の腕輪で踏んで腕輪が壊れる時
				jta.append("ワナ師の腕輪で装備外しのワナを防いだ、しかし腕輪は壊れてしまった"+"\r\n");
				udewa_jcb.setSelectedIndex(0);
				return;
			}else{
				// Without that bracelet, every equipped sword, shield and bracelet is lost.
				if(buki_jcb.getSelectedIndex() != 0){//剣を持っている時
					jta.append(" "+buki_jcb.getSelectedItem()+"を失った"+"\r\n");
					buki_jcb.setSelectedIndex(0);
				}
				if(tate_jcb.getSelectedIndex() != 0){//盾を持っている時
					jta.append(" "+tate_jcb.getSelectedItem()+"を失った"+"\r\n");
					tate_jcb.setSelectedIndex(0);
				}
				if(udewa_jcb.getSelectedIndex() != 0){//腕輪を持っている時
					jta.append(" "+udewa_jcb.getSelectedItem()+"を失った"+"\r\n");
					udewa_jcb.setSelectedIndex(0);
				}
			}
			break;
		case 44:
			if((Integer)monster_jsp.getValue() == 0){
				jta.append(">>"+Integer.toString(i)+"[44]モンスターと遭遇、");
				attack(10*2);
			}else{
				jta.append(">>"+Integer.toString(i)+"[44]モンスターハウスの巻物の効果、");
				monster(i);
			}
			break;
		case 50:
			inochi();
			jta.append(">>"+Integer.toString(i)+"[50]命の草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
			break;
		case 55:
			//地雷ナバリの盾
			String str_tate = (String)tate_jcb.getSelectedItem();
			// Code 55 grants the shield when none is worn; otherwise it acts as a medicinal herb.
			if(str_tate.equals("地雷ナバリの盾")){
				yakuso();
				jta.append(">>"+Integer.toString(i)+"[55]薬草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
				break;
			}
			if(str_tate.equals("なし")){
				tate_jcb.setSelectedIndex(1);
				jta.append(">>"+Integer.toString(i)+"[55]地雷ナバリの盾を拾った"+"\r\n");
				break;
			}

			break;
		case 66:
			otogiri();
			jta.append(">>"+Integer.toString(i)+"[66]弟切草を拾った"+getHPStr()+getManpukuStr()+"\r\n");
			break;
		case 77:
			//地雷
			if(udewa_jcb.getSelectedIndex() == 1){//ワナ師の腕輪で踏んで腕輪が壊れる時
				jta.append("ワナ師の腕輪で地雷を防いだ、しかし腕輪は壊れてしまった"+"\r\n");
				udewa_jcb.setSelectedIndex(0);
				return;
			}else{
				// Halving would round 1 back up to 1, so at exactly 1 HP this branch sets 0
				// directly.
				if(getHP() == 1){
					jta.append(">>"+Integer.toString(i)+"[77]地雷で1ダメージを受けた"+getHPStr()+getManpukuStr()+"\r\n");
					setHP(0);
				}else{
					//Ver.091129ルールで偶数の時は大型地雷，それ以外は普通の地雷
					if((i/2)*2 == i && rule_jcb.getSelectedIndex() == 0){
						mine2(i);
					}else{
						mine(i);
					}
				}
			}
			break;
		case 88:
			//亡霊武者
			if(rule_jcb.getSelectedIndex() == 0){
				jta.append(">>"+Integer.toString(i)+"[88]");
				borei();
			}else if(rule_jcb.getSelectedIndex() == 1){
				//大型地雷
				if(udewa_jcb.getSelectedIndex() == 1){//ワナ師の腕輪で踏んで腕輪が壊れる時
					jta.append("ワナ師の腕輪で地雷を防いだ、しかし腕輪は壊れてしまった"+"\r\n");
					udewa_jcb.setSelectedIndex(0);
					return;
				}else{
					if(getHP() == 1){
						jta.append(">>"+Integer.toString(i)+"[88]大型地雷で1ダメージを受けた"+getHPStr()+getManpukuStr()+"\r\n");
						setHP(0);
					}else{
						mine2(i);
					}
				}
			}
			break;
		case 99:
			jta.append(">>"+Integer.toString(i)+"[99]モンスターハウスだ、");
			monster(i);
			break;
		}

		//状態異常や特殊能力//

		//亡霊武者の持続
		if(borei_jcb.isSelected()) {//持続時間減らす
			borei_jsp.setValue(new Integer((Integer)borei_jsp.getValue()-1));
			if((Integer)borei_jsp.getValue() == 0){//亡霊武者の消滅＆亡霊武者の呪いの発生
				borei_jcb.setSelected(false);
				borei2_jsp.setValue(new Integer((Integer)borei2_jsp.getValue()+100));
				jta.append("亡霊武者によってモンスターが強くなった"+"\r\n");
			}
		}

		//亡霊武者の呪いの残り持続時間
		if((Integer)borei2_jsp.getValue() != 0){//持続時間減らす
			borei2_jsp.setValue(new Integer((Integer)borei2_jsp.getValue()-1));
			if((Integer)borei2_jsp.getValue() <= 0){//亡霊武者の呪いが消えた
				jta.append("亡霊武者の呪いが消えた"+"\r\n");
			}
		}
		//モンスターハウスの巻物の残り持続時間
		if((Integer)monster_jsp.getValue() != 0){//持続時間減らす
			monster_jsp.setValue(new Integer((Integer)monster_jsp.getValue()-1));
			if((Integer)monster_jsp.getValue() <= 0){//モンスターハウスの巻物の効果が切れた
				jta.append("モンスターハウスの巻物の効果が切れた"+"\r\n");
			}
		}
	}////////////////////////////////////////////////////////////////////////////go




	//アイテム効果//////////////////////////////////////////////////////////////////////////
	public void mine(int i){
		if(tate_jcb.getSelectedIndex() != 1){//地雷ナバリの盾を持っていない時
			setHP((int)Math.ceil(getHP()/2.0f));
			jta.append(">>"+Integer.toString(i)+"[77]地雷によりダメージを受けた、HPが半分になった"+getHPStr()+"\r\n");
		}else{
			setHP(getHP()-Math.round(getHP()/4.0f));
			jta.append(">>"+Integer.toString(i)+"[77]地雷によりダメージを受けた"+"\r\n"+"地雷ナバリの盾を持っていたので1/4のダメージで済んだ"+getHPStr()+"\r\n");
		}
		// Any worn bracelet loses one durability per mine.
		if(udewa_jcb.getSelectedIndex() != 0){
			udewa_jsp.setValue(new Integer((Integer)udewa_jsp.getValue()-1));
			if((Integer)udewa_jsp.getValue() <= 0){
				udewa_jcb.setSelectedIndex(0);
				jta.append("腕輪は壊れてしまった"+"\r\n");
			}
		}
	}
	/**
	 * With the shield HP halves rounding up, as mine does without it; without the shield HP drops
	 * straight to 1 whatever its value.
	 */
	public void mine2(int i){
		if(tate_jcb.getSelectedIndex() == 1){//地雷ナバリの盾を持っている時
			setHP((int)Math.ceil(getHP()/2.0f));
			jta.append(">>"+Integer.toString(i)+"[77]大型地雷によりダメージを受けた"+"\r\n"+"地雷ナバリの盾を持っていたので半分のダメージで済んだ"+getHPStr()+"\r\n");
		}else{
			setHP(1);
			jta.append(">>"+Integer.toString(i)+"[77]大型地雷によりダメージを受けた、HPが1になった"+getHPStr()+"\r\n");
		}

		if(udewa_jcb.getSelectedIndex() != 0){
			udewa_jsp.setValue(new Integer((Integer)udewa_jsp.getValue()-1));
			if((Integer)udewa_jsp.getValue() <= 0){
				udewa_jcb.setSelectedIndex(0);
				jta.append("腕輪は壊れてしまった"+"\r\n");
			}
		}
	}

	/**
	 * At full HP the herb raises max HP by 3 and refills; otherwise it adds 25, capped by setHP,
	 * so 90/100 becomes 100/100 with no max gain. The starvation refund comes first, so a starving
	 * character who was full before this step's 5 HP loss gets back to full and then gains the max
	 * increase.
	 */
	public void yakuso(){//薬草を使った時の計算
		if(manpuku_minus){
			setHP(getHP()+5);
		}

		if(getHP() == getMaxHP()){
			setMaxHP(getMaxHP()+3);
			setHP(getMaxHP());
		}else{
			setHP(getHP()+25);
		}

        setManpuku(getManpuku()+10);
	}

	/**
	 * Raises only the maximum; current HP stays as it is apart from the starvation refund.
	 */
	public void inochi(){//命の草
		if(manpuku_minus){
			setHP(getHP()+5);
		}
		setMaxHP(getMaxHP()+10);
		setManpuku(getManpuku()+10);
	}
	/**
	 * Same pattern as yakuso but stronger: +5 max HP at full health, otherwise +50 HP.
	 */
	public void otogiri(){//弟切草
		if(manpuku_minus){
			setHP(getHP()+5);
		}

		if(getHP() == getMaxHP()){
			setMaxHP(getMaxHP()+5);
			setHP(getMaxHP());
		}else{
			setHP(getHP()+50);
		}

        setManpuku(getManpuku()+10);
	}

	/**
	 * The maximum is raised before HP, so the +30 is not clipped at the old maximum; 100/100
	 * becomes 130/130.
	 */
	public void tenshi(){//天使の種
		if(manpuku_minus){
			setHP(getHP()+5);
		}
		setMaxHP(getMaxHP()+30);
		setHP(getHP()+30);
        setManpuku(getManpuku()+10);
	}

	/**
	 * n is the base damage, 20 from go. A staff charge cancels the whole attack and leaves the
	 * bracelet unworn. Otherwise the curse adds 20, and unless the level-fixing bracelet (index 3)
	 * is worn, the floor adds 5 on 30-48 and 10 on 50-68, 70-88 and 90 up; these ranges do not
	 * overlap, so only one bonus applies.
	 */
	public void attack(int n){//モンスターの攻撃
		int fl = getF();
		if((Integer)tue_jsp.getValue() > 0){//一時しのぎの杖の時
			tue_jsp.setValue(new Integer((Integer)tue_jsp.getValue()-1));
			jta.append("しかし一時しのぎの杖でしのいだ"+"\r\n");
			return;
		}else{
			if((Integer)borei2_jsp.getValue() != 0){//亡霊武者の呪いの時
				n += 20;
				jta.append("亡霊武者の呪いで追加ダメージを受けた、");
			}
			if(udewa_jcb.getSelectedIndex() != 3){//レベル固定の腕輪ではないとき
				if(fl >=  30 && fl <  49){//30F以上の時、モンスターが攻撃力アップ
					n += 5;
				}
				if(fl >=  50 && fl <  69){//50F以上の時、モンスターが攻撃力アップ
					n += 10;
				}
				if(fl >=  70 && fl <  89){//70F以上の時、モンスターが攻撃力アップ
					n += 10;
				}
				if(fl >=  90){//90F以上の時、モンスターが攻撃力アップ
					n += 10;
                }
			}else{
				jta.append("レベル固定の腕輪が発動した、");
			}
			// Damage taken is n minus keigen(). For example, floor 55 without the curse gives 30,
			// and a katana takes 10 off, for 20 lost. With go's base of 20 and keigen() at most
			// 20, the subtraction never goes negative.
			jta.append(Integer.toString(n)+"のダメージ");
			if(n - keigen() <= 0){
				jta.append("、ただし防御した");
			}else{
				if(keigen() != 0){
					jta.append("、ただし"+Integer.toString(keigen())+"軽減した");
				}else{
					jta.append("を受けた");
				}
			}
			setHP(getHP()-(n - keigen()));
			jta.append(getHPStr()+"\r\n");
			// Each attack that gets past the staff wears any bracelet by one.
			if(udewa_jcb.getSelectedIndex() != 0){
				udewa_jsp.setValue(new Integer((Integer)udewa_jsp.getValue()-1));
				if((Integer)udewa_jsp.getValue() <= 0){
					udewa_jcb.setSelectedIndex(0);
					jta.append("腕輪は壊れてしまった"+"\r\n");
				}
			}
		}
	}

	/**
	 * Katana 10 or dotanuki 15, plus 5 for the shield, so at most 20; shared by attack and
	 * monster.
	 */
	public int keigen(){//武器と盾によるダメージ軽減量
		int dmg = 0;
		int buki = buki_jcb.getSelectedIndex();
		int tate = tate_jcb.getSelectedIndex();

		if(buki == 1){//カタナ
			dmg += 10;
		}else if(buki == 2){//どうたぬき
			dmg += 15;
		}
		if(tate == 1){//地雷ナバリの盾
			dmg += 5;
		}

		return dmg;
	}

	/**
	 * A second ghost event while one is active dismisses it without starting the curse. Otherwise
	 * a staff charge prevents the appearance, or the ghost appears with 101 so that go's countdown
	 * in the same step leaves 100.
	 */
	public void borei(){//亡霊武者
		if(borei_jcb.isSelected()) {//すでに亡霊武者がいる時
			borei_jcb.setSelected(false);
			borei_jsp.setValue(new Integer(100));
			jta.append("亡霊武者は消滅した"+"\r\n");
		}else if((Integer)tue_jsp.getValue() > 0){//一時しのぎの杖の時
			tue_jsp.setValue(new Integer((Integer)tue_jsp.getValue()-1));
			jta.append("亡霊武者が出現したが一時しのぎの杖でしのいだ"+"\r\n");
		}else{//出てない時
			borei_jcb.setSelected(true);
			borei_jsp.setValue(new Integer(101));
			jta.append("亡霊武者が出現した"+"\r\n");
		}
	}

	public void monster(int i){//モンスターハウス
		// Base damage is 60 minus keigen(), so a katana plus the shield makes it 45. The curse and
		// the critical bracelet each add 20.
		setHP(getHP()-60+keigen());
		jta.append("60のダメージ");
		if(keigen() != 0){
			jta.append("、ただし"+Integer.toString(keigen())+"軽減した");
		}else{
			jta.append("を受けた");
		}
		jta.append(getHPStr()+"\r\n");
		//亡霊武者の呪いによる追加被害
		if((Integer)borei2_jsp.getValue() > 0){
			setHP(getHP()-20);
			jta.append("亡霊武者の呪いで追加ダメージを受けた"+getHPStr()+"\r\n");
		}

		if(udewa_jcb.getSelectedIndex() == 5){//痛恨の腕輪の追加ダメージ
			setHP(getHP()-20);
			jta.append("痛恨の一撃！追加ダメージを受けた"+getHPStr()+"\r\n");
		}

		String strtemp = Integer.toString(i);//最後の一文字だけ取ってくる
		strtemp = strtemp.substring(strtemp.length()-1,strtemp.length());
		int rnd = Integer.parseInt(strtemp);
		// Death is checked before the bonus. Without the herb it is left to the caller's dead()
		// check after go, so it is reported once. A revived character still gets the bonus. Case 0
		// leaves HP at 0 for that same check.
		if(getHP() <= 0 && !fukkatu.isSelected())return;
		// With HP above 0 this does nothing; at 0 HP with the herb it revives before the reward is
		// applied.
		dead();//復活草で復活
		switch(rnd){
		case 0://特殊モンスターハウス
			setHP(0);
			jta.append("なんと特殊モンスターハウスだった"+getHPStr()+"\r\n");
			break;
		case 1://復活草
			if(getHP() > 0){
				if(fukkatu.isSelected()){
					// A herb already in hand is kept through fukkatu2, so the character holds two
					// revivals.
					fukkatu2 = true;
				}
				fukkatu.setSelected(true);
				jta.append("なんと復活草を手に入れた"+"\r\n");
			}else{
				if(getHP() <= 0 && !fukkatu.isSelected()){
					jta.append("復活草を見つけたが取ることができなかった"+"\r\n");
				}
			}
			break;
		case 2://天使の種
			// Under the old rule this digit gives a life herb instead of the angel seed.
			if(rule_jcb.getSelectedIndex() == 0){
				tenshi();
				jta.append("なんと天使の種を手に入れた"+getHPStr()+getManpukuStr()+"\r\n");
			}else if(rule_jcb.getSelectedIndex() == 1){
				inochi();
				jta.append("なんと命の草を手に入れた"+getHPStr()+getManpukuStr()+"\r\n");
			}
			break;
		case 3://ワナ師の腕輪
			udewa_jcb.setSelectedIndex(1);
			udewa_jsp.setValue(new Integer(1));//耐久1
			jta.append("なんとワナ師の腕輪を手に入れた"+"\r\n");
			break;
		case 4://モンスターハウスの巻物
			// Set to 101 so go's countdown in the same step leaves 100.
			monster_jsp.setValue(new Integer(101));//巻物の効果の持続時間
			jta.append("なんとモンスターハウスの巻物を手に入れた"+"\r\n");
			break;
		case 5://ハラヘラズの腕輪
			udewa_jcb.setSelectedIndex(2);
			udewa_jsp.setValue(new Integer(5));//耐久5
			jta.append("なんとハラヘラズの腕輪を手に入れた"+"\r\n");
			break;
		case 6://どうたぬき
			if(rule_jcb.getSelectedIndex() == 0){
				String str = (String)buki_jcb.getSelectedItem();
				if(str.equals("どうたぬき")){
					yakuso();
					jta.append("なんとどうたぬきを手に入れたがすでに持っていたため薬草に変わった"+getHPStr()+getManpukuStr()+"\r\n");
					break;
				}
				if(str.equals("なし")){
					buki_jcb.setSelectedIndex(2);
					jta.append("なんとどうたぬきを手に入れた"+"\r\n");
					break;
				}
				if(str.equals("カタナ")){
					buki_jcb.setSelectedIndex(2);
					jta.append("なんとどうたぬきを手に入れた、持っていたカタナと持ち替えた"+"\r\n");
				}
			}else if(rule_jcb.getSelectedIndex() == 1){
				if(manpuku_minus){
					setHP(getHP()+5);
				}
				setManpuku(getManpuku()+50);
				jta.append("なんとおにぎりを拾った"+getManpukuStr()+"\r\n");
			}
			break;
		case 7://レベル固定の腕輪
			if(rule_jcb.getSelectedIndex() == 0){
				udewa_jcb.setSelectedIndex(3);
				udewa_jsp.setValue(new Integer(5));//耐久5
				jta.append("なんとレベル固定の腕輪を手に入れた"+"\r\n");
			}else if(rule_jcb.getSelectedIndex() == 1){
				udewa_jcb.setSelectedIndex(5);
				udewa_jsp.setValue(new Integer(5));//耐久5
				jta.append("なんと痛恨の腕輪を手に入れた"+"\r\n");
			}
			break;
		case 8://一時しのぎの杖
			if(rule_jcb.getSelectedIndex() == 0){
				// Adds two charges; if a ghost is present, one charge is spent at once to dismiss
				// it.
				tue_jsp.setValue(new Integer((Integer)tue_jsp.getValue()+2));
				jta.append("なんと一時しのぎの杖を手に入れた"+"\r\n");
				if(borei_jcb.isSelected()){//亡霊武者消す
					tue_jsp.setValue(new Integer((Integer)tue_jsp.getValue()-1));//使ったことになる
					borei_jcb.setSelected(false);
					jta.append("亡霊武者は一時しのぎの杖の効果で消滅した"+"\r\n");
				}
			}else if(rule_jcb.getSelectedIndex() == 1){
				// Old-rule special rice ball: starvation refund, then +30 HP and +30 fullness,
				// both capped.
				if(manpuku_minus){
					setHP(getHP()+5);
				}
				setHP(getHP()+30);
                setManpuku(getManpuku()+30);
				jta.append("なんと特製おにぎりを拾った"+getHPStr()+getManpukuStr()+"\r\n");
			}
			break;
		case 9://回復の腕輪
			// The newer rule gives the recovery bracelet and the old rule the hungry bracelet,
			// both with durability 5.
			if(rule_jcb.getSelectedIndex() == 0){
				udewa_jcb.setSelectedIndex(4);
				udewa_jsp.setValue(new Integer(5));//耐久5
				jta.append("なんと回復の腕輪を手に入れた"+"\r\n");
			}else if(rule_jcb.getSelectedIndex() == 1){
				udewa_jcb.setSelectedIndex(6);
				udewa_jsp.setValue(new Integer(5));//耐久5
				jta.append("なんとハラヘリの腕輪を手に入れた"+"\r\n");
			}
			break;
		}
	}////////////////////////////////////////////////////////////////////////////monster

}////////////////////////////////////////////////////////////////////////////class
