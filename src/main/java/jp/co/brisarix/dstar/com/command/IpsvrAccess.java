/*
 * Hands a batch of FileFormat lines to an external command and reads back its result code. execute
 * names an input file and an output file from the sanitized callsign plus a database sequence
 * number, writes each format's string into the input file, and then send starts
 * ComWebConst.DB_COMMAND with both paths. send polls once a second for the output file and parses
 * its first line into a Result. Both files are deleted only when that code equals RESULT_OK.
 */
package jp.co.brisarix.dstar.com.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.sequence.DAGetSequenceNoMng;

/**
 * IPサーバ連携クラス
 *
 */
public class IpsvrAccess {

	/**
	 * コールサイン
	 */
	private String callsign;

	/**
	 * コンストラクタ
	 *
	 * @param callsign コールサイン
	 */
	public IpsvrAccess(String callsign) {
		this.callsign = callsign;
	}

	/**
	 * コマンドを実行する
	 *
	 * @param formats 引数配列
	 *
	 * @return Resultオブジェクト
	 *
	 * @throws Exception
	 *             例外発生
	 */
	public Result execute(FileFormat[] formats) throws Exception {

		//
		// ファイル名を作成
		//
		String no = getSequenceNo();
		// The sequence number keeps file names unique per call: callsign "JA1 ABC/P" with number
		// 42 gives JA1-ABC-P_42_input.dat and JA1-ABC-P_42_output.dat under DB_COMMAND_PATH.
		String inFile = null;
		String outFile = null;

		// コールサイン内の英数字、アンダースコア、ハイフン以外の文字(スペース、スラッシュ等)をハイフンに置き換え
		String cs = this.callsign.replaceAll("[^A-Za-z0-9_-]", "-");

		// 入力ファイル
		inFile = ComDsipsvd.DB_COMMAND_PATH + cs + "_" + no + "_" + "input.dat";

		// 出力ファイル
		outFile = ComDsipsvd.DB_COMMAND_PATH + cs + "_" + no + "_" + "output.dat";

		// 入力ファイルの作成
		createCommandFile(inFile, formats);

		// IPサーバに送信
		return send(inFile, outFile);
	}

	/**
	 * IPサーバに送信する
	 *
	 * @param inFile 入力ファイル
	 * @param outFile 出力ファイル
	 *
	 * @return Resultオブジェクト
	 *
	 * @throws Exception
	 *             例外発生
	 */
	private Result send(String inFile, String outFile) throws Exception {

		Runtime rt = null;

		rt = Runtime.getRuntime();
		// The process is not waited on, so completion is detected only when the output file
		// appears.
		rt.exec(ComWebConst.DB_COMMAND + " " + inFile + " " +
				outFile);

		// タイムアウトチェック
		boolean isTimeout = true;
		// The timeout counts one-second polls, so a value of 30 allows about 30 seconds; zero or
		// less gives RESULT_TIMEOUT at once.
		int retry = ComWebConst.DB_COMMAND_TIMEOUT;
		File f = new File(inFile);
		File fo = new File(outFile);
		for (int i = 0; i < retry; i++) {

			if (fo.exists()) {
				isTimeout = false;

				// 出力ファイル検出後に1秒待機
				Thread.sleep(1000);

				break;
			}

			// 待機
			Thread.sleep(1000);
		}

		if (isTimeout) {
			return new Result(Result.RESULT_TIMEOUT);
		}

		// 結果を見て対処を決める
		FileReader fr = new FileReader(outFile);
		Result result = null;

		try {
			BufferedReader br = new BufferedReader(fr);
			String buf = br.readLine();
			// Only the first line is read; an empty or non-numeric file makes parseInt throw, and
			// the exception propagates to the caller.
			result = new Result(Integer.parseInt(buf));

		} finally {
			fr.close();
		}

		if (result.getErrorCode() == Result.RESULT_OK) {
			f.delete();
			fo.delete();
		}

		return result;
	}

	/**
	 * シーケンス番号を取得する
	 *
	 * @return シーケンス番号
	 *
	 * @throws Exception
	 *             例外発生
	 */
	private String getSequenceNo() throws Exception {
		DAGetSequenceNoMng sqlSelectMng = new DAGetSequenceNoMng();
		DBAccess db = DBAccess.getInstance();

		Long no = (Long) db.execute(sqlSelectMng);

		return no.toString();
	}

	/**
	 * コマンドファイルを作成する
	 *
	 * @param inFile
	 *            ファイル名
	 * @param formats
	 *            引数配列
	 *
	 * @throws Exception
	 *             例外発生
	 */
	private void createCommandFile(String inFile, FileFormat[] formats)
			throws Exception {

		File dir = new File(ComDsipsvd.DB_COMMAND_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		FileOutputStream os = new FileOutputStream(inFile);

		OutputStreamWriter writer = new OutputStreamWriter(os);

		for(int i=0; i<formats.length; i++){
			// ファイル出力
			writer.write(formats[i].getString());
		}

		// Closing the writer flushes it; lines follow the array order, and an empty array yields
		// an empty file.
		writer.close();
	}

}
