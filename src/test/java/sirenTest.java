/*
 * Swing tests that build a siren window from a Shift_JIS log in a temporary folder, click its
 * buttons and check the log text, the status getters and the widgets. open deletes and rewrites
 * the log before building a new window, write appends lines so a later generate can pick up new
 * posts, and close disposes the window after every test. Buttons that open modal dialogs are
 * clicked on a separate thread by dialog, and the dialog's widgets are located with find.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//画面を開いてボタンを押すテスト(表示が必要)
public class sirenTest{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	siren s;
	/**
	 * Tests join this thread after closing a dialog, so the button's handler has returned before
	 * anything is asserted.
	 */
	Thread pressed;//ダイアログを開いたボタンのスレッド

	@After public void close(){
		// open also calls this, so that only one siren window exists at a time.
		if(s != null)s.dispose();
	}

	//イベント番号の並びをShift_JISのdatファイルに追記する
	File write(File f,String... codes) throws Exception{
		// Append mode lets tests add posts to an existing log and then check that generating again
		// reads only the new lines.
		try(Writer w = new OutputStreamWriter(new FileOutputStream(f,true),"Shift_JIS")){
			for(String c : codes){
				// Each code is placed after the decimal point of the seconds in the time field,
				// and the fields are separated by "<>".
				w.write("名無しさん<>sage<>2009/11/29(日) 12:34:56."+c+" ID:abcd1234<>本文<>\n");
			}
		}
		return f;
	}

	//新しいログで窓を開き直す
	void open(String... codes) throws Exception{
		close();
		File f = new File(tmp.getRoot(),"log.dat");
		// The file must be deleted first because write appends, and codes from an earlier open
		// would otherwise stay in the log.
		f.delete();
		s = new siren(write(f,codes).getPath());
	}

	void status(int f,int count,int hp,int maxHP,int manpuku){
		assertEquals(f,s.getF());
		assertEquals(count,s.getCount());
		assertEquals(hp,s.getHP());
		assertEquals(maxHP,s.getMaxHP());
		assertEquals(manpuku,s.getManpuku());
	}

	//モーダルダイアログを別スレッドで開き、表示されたら返す
	Window dialog(JButton b) throws Exception{
		// doClick on a button that opens a modal dialog blocks until that dialog closes, so it
		// runs on its own thread while this thread polls for the dialog.
		pressed = new Thread(b::doClick);
		pressed.start();
		// The loop polls up to 100 times with 50 ms sleeps, about five seconds, before the test
		// fails.
		for(int t = 0;t < 100;t++){
			for(Window w : Window.getWindows()){
				if(w != s && w.isShowing()){
					//表示時のイベントが処理されるまで待つ(先に押すと選択が消される)
					Thread.sleep(300);
					// An empty task waits until every Swing event queued before it has been
					// handled.
					SwingUtilities.invokeAndWait(() -> {});
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("ダイアログが開かない");
	}

	<T> T find(Container c,Class<T> type){
		// The search is depth-first in component order and returns the first match, or null if
		// none is found.
		for(Component k : c.getComponents()){
			if(type.isInstance(k))return type.cast(k);
			if(k instanceof Container){
				T t = find((Container)k,type);
				if(t != null)return t;
			}
		}
		return null;
	}

	@Test public void generateReplaysLogAndResumesAfterAppend() throws Exception{
		open("05","01","22","55","11","50","66","00","05","05","05");
		s.jbt.doClick();
		String log = s.jta.getText();
		assertTrue(log.contains(">>2[01]カタナを拾った"));
		assertTrue(log.contains(">>3[22]モンスターと遭遇、20のダメージ、ただし10軽減した(HP90/100)"));
		assertTrue(log.contains(">>5[11]薬草を拾った(HP100/100)(満腹度100/100)"));
		assertTrue(log.contains(">>7[66]弟切草を拾った(HP110/110)"));
		assertTrue(log.contains("【2F】"));
		status(2,1,110,110,97);
		assertEquals("カタナ",s.buki_jcb.getSelectedItem());
		assertEquals("地雷ナバリの盾",s.tate_jcb.getSelectedItem());
		assertEquals(11,s.st_jsp.getValue());

		write(new File(s.file.getText()),"44");
		s.jbt.doClick();
		log = s.jta.getText();
		assertEquals(log.indexOf(">>2[01]"),log.lastIndexOf(">>2[01]"));
		assertTrue(log.contains(">>12[44]モンスターと遭遇、20のダメージ、ただし15軽減した(HP105/110)"));
		status(2,2,105,110,96);
		assertEquals(12,s.st_jsp.getValue());
	}

	@Test public void generateReportsMissingFileAndBrokenPost() throws Exception{
		s = new siren(new File(tmp.getRoot(),"none.dat").getPath());
		s.jbt.doClick();
		assertTrue(s.jta.getText().endsWith("指定されたファイルは見つかりませんでした\r\n"));

		File f = write(new File(tmp.getRoot(),"log.dat"),"01","05");
		s.file.setText(f.getPath());
		s.jbt.doClick();
		// This line has a date but no time or ID, so reading it fails, "エラー" is added, and st_jsp
		// stays at 2 for the two good lines.
		try(Writer w = new OutputStreamWriter(new FileOutputStream(f,true),"Shift_JIS")){
			w.write("名無しさん<>sage<>2009/11/29<>本文<>\n");
		}
		s.jbt.doClick();
		assertTrue(s.jta.getText().endsWith("エラー\r\n"));
		assertEquals(2,s.st_jsp.getValue());
	}

	@Test public void copyPutsSummaryOnClipboardAndClearsLog() throws Exception{
		open("01","22");
		s.name_txt.setText("テスト");
		s.jbt.doClick();
		String log = s.jta.getText();
		s.fukkatu.setSelected(true);
		s.jta2.setText("右の欄");
		s.copy_btn.doClick();
		// The clipboard holds the name, the log, a separator, the line range, floor and turns, HP
		// and fullness, the equipment, then the remarks, with 復活草あり coming from the fukkatu check
		// box and ending with jta2's text.
		assertEquals("冒険者:テスト\r\n"+log+"------------------------------\r\n"
			+">>1から>>2まで\r\n現在:1F 2ターン経過\r\nHP:90/100 満腹度:98/100\r\n"
			+"装備\r\n剣:カタナ\r\n盾:なし\r\n腕輪:なし\r\n備考\r\n"
			+"復活草あり\r\n右の欄",Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		assertEquals("",s.jta.getText());
	}

	@Test public void deleteClearsLogAndKeepsStatus() throws Exception{
		open("01","22");
		s.jbt.doClick();
		assertTrue(s.del_btn.isShowing());
		s.del_btn.doClick();
		assertEquals("",s.jta.getText());
		status(1,2,90,100,98);
		assertEquals(2,s.st_jsp.getValue());
	}

	//5行目の亡霊武者が105行目で呪いに変わり、初期化で消える
	@Test public void initResetsAfterYes() throws Exception{
		open("01","55","22","50","88");
		// The 5 codes plus 100 appended copies make 105 lines.
		write(new File(s.file.getText()),Collections.nCopies(100,"05").toArray(new String[0]));
		s.jbt.doClick();
		assertEquals(99,s.borei2_jsp.getValue());
		Window d = dialog(s.init_btn);
		// The first button found in the dialog is taken as the yes button and is clicked on the
		// event thread.
		SwingUtilities.invokeAndWait(() -> find(d,JButton.class).doClick());//はい
		pressed.join();
		status(1,0,100,100,100);
		assertEquals(0,s.buki_jcb.getSelectedIndex());
		assertEquals(0,s.tate_jcb.getSelectedIndex());
		assertEquals("【1F】\r\n",s.jta.getText());
		write(new File(s.file.getText()),"22");
		s.jbt.doClick();
		assertTrue(s.jta.getText().contains(">>106[22]モンスターと遭遇、20のダメージを受けた(HP80/100)"));
	}

	@Test public void openFiltersDatAndSetsPath() throws Exception{
		open("05");
		File dat = new File(tmp.getRoot(),"other.dat");
		Window d = dialog(s.open);
		JFileChooser fc = find(d,JFileChooser.class);
		FileFilter ff = fc.getFileFilter();
		assertEquals("datファイル",ff.getDescription());
		assertTrue(ff.accept(dat));
		assertTrue(ff.accept(tmp.getRoot()));
		assertFalse(ff.accept(new File(tmp.getRoot(),"log.txt")));
		// Approving the selection closes the dialog, so the pressed thread's doClick returns and
		// can be joined.
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(dat);
			fc.approveSelection();
		});
		pressed.join();
		assertEquals(dat.getPath(),s.file.getText());
	}

	//地雷:奇数行は普通、偶数行は大型、HP1なら0になり読み込みが止まる
	@Test public void minesByLineAndShield() throws Exception{
		open("77","77","77","05");
		s.jbt.doClick();
		String log = s.jta.getText();
		assertTrue(log.contains(">>1[77]地雷によりダメージを受けた、HPが半分になった(HP50/100)"));
		assertTrue(log.contains(">>2[77]大型地雷によりダメージを受けた、HPが1になった(HP1/100)"));
		assertTrue(log.contains(">>3[77]地雷で1ダメージを受けた"));
		assertTrue(log.endsWith("シレンは力尽きた(HP0/100)(満腹度97/100)\r\n"));
		assertEquals(3,s.st_jsp.getValue());
		// A generate after the defeat must leave the log unchanged.
		s.jbt.doClick();
		assertEquals(log,s.jta.getText());

		open("55","77","77");
		s.jbt.doClick();
		assertTrue(s.jta.getText().contains("半分のダメージで済んだ(HP50/100)"));
		assertTrue(s.jta.getText().contains("1/4のダメージで済んだ(HP37/100)"));
	}

	//モンスターハウスの結果は行番号の一の位で決まる
	@Test public void monsterHouseByLastDigitAndRevival() throws Exception{
		open("99","99","99","77","05","05","05","05","05","99","05");
		s.jbt.doClick();
		String log = s.jta.getText();
		assertTrue(log.contains(">>1[99]モンスターハウスだ、60のダメージを受けた(HP40/100)\r\nなんと復活草を手に入れた"));
		assertTrue(log.contains("復活草を使って復活した(HP-20/100)(満腹度98/100)\r\nなんと天使の種を手に入れた(HP130/130)"));
		assertTrue(log.contains("なんとワナ師の腕輪を手に入れた\r\nワナ師の腕輪で地雷を防いだ"));
		assertTrue(log.endsWith("なんと特殊モンスターハウスだった(HP0/130)\r\nシレンは力尽きた(HP0/130)(満腹度92/100)\r\n"));
		assertFalse(s.fukkatu.isSelected());
		assertEquals(0,s.udewa_jcb.getSelectedIndex());
		assertEquals(10,s.st_jsp.getValue());

		//復活草なしで倒れたら一度だけ表示する
		open("77","99","05");
		s.jbt.doClick();
		assertTrue(s.jta.getText().endsWith(">>2[99]モンスターハウスだ、60のダメージを受けた(HP-10/100)\r\nシレンは力尽きた(HP-10/100)(満腹度98/100)\r\n"));
		assertEquals(2,s.st_jsp.getValue());
	}

	//旧ルールでは88が大型地雷、77の偶数行も普通の地雷
	@Test public void oldRuleTurns88IntoLargeMine() throws Exception{
		open("05","77","88");
		// The rule is changed before generating, so all three lines are read under the second
		// rule.
		s.rule_jcb.setSelectedIndex(1);
		s.jbt.doClick();
		String log = s.jta.getText();
		assertTrue(log.contains(">>2[77]地雷によりダメージを受けた、HPが半分になった(HP50/100)"));
		assertTrue(log.contains("大型地雷によりダメージを受けた、HPが1になった(HP1/100)"));
		assertFalse(s.borei_jcb.isSelected());

		open("05","05","88");
		s.jbt.doClick();
		assertTrue(s.jta.getText().contains(">>3[88]亡霊武者が出現した"));
		assertTrue(s.borei_jcb.isSelected());
	}
}
