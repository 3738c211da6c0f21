package jp.co.brisarix.dstar.com.adminutl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class QandA {

	/**
	 * A buffer size of 1 keeps the reader from pulling ahead more input than the current line
	 * needs.
	 */
	private BufferedReader reader = null;
	
	/**
	 * コンストラクタ
	 */
	public QandA() {
		// 入力を取得するためのリーダを設定します。
		this.reader = new BufferedReader(new InputStreamReader(System.in), 1);
	}
	
	/**
	 * コンソール入力
	 * @param question 質問
	 * 
	 * @return 回答
	 * @throws IOException 入出力例外
	 */
	public String question(final String question) throws IOException {		
		
		// print leaves no newline, so the answer is typed on the prompt's line; the flush makes
		// the prompt appear before input is read.
		System.out.print(question);
		// フラッシュ
		System.out.flush();
		// 入力された文字列を返します。
		return reader.readLine();
	}
}
