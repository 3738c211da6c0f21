/*
 * Registers the first administrator for the zone repeater callsign held in ComDsipsvd.ZR_CALLSIGN
 * through a console dialogue. It stops if that callsign is empty or if a database lookup by it
 * already returns data. Otherwise it asks for name, e-mail, password and confirmation through one
 * QandA reader and validates the answers with CheckUtil. After echoing the values and receiving Y,
 * it inserts a record flagged as administrator that holds the digest of the password. Every path,
 * success or failure, ends the JVM through System.exit(0).
 */
package jp.co.brisarix.dstar.com.adminutl;

import java.io.IOException;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.user.DASqlInsertMng;
import jp.co.brisarix.dstar.dbaccess.user.DASqlSelectMng;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * D-STAR管理者ユーザ登録
 *
 */
public final class AdminUserCreator {

	/**
	 * 管理者ユーザの登録
	 */
	private static final String MAKE_ADMIN_USER = "Register an administrator";

	/**
	 * 大文字と小文字の区別
	 */
	private static final String CASE_SENSITIVE = "Case sensitive";

	/**
	 * ゾーンレピータコールサインが設定されていません。
	 */
	private static final String NOT_SET_ADMIN = "A zone repeater callsign is required!";

	/**
	 * コールサインの形式が異なっています。
	 */
	private static final String CALLSIGN_FORMAT_ERROR = "CallSign is not a right format!";

	/**
	 * 既に管理者は登録されています。
	 */
	private static final String ALREADY_MAKE_ADMIN_USER = "An administrator is already registered!";

	/**
	 * ユーザ名を入力してください。
	 */
	private static final String INPUT_NAME_MESSAGE = "Please enter your name"
			+ "(less than 32 characters)";

	/**
	 * Eメールを入力してください。
	 */
	private static final String INPUT_ADDRESS_MESSAGE = "Please enter your "
			+ "e-mail address(less than 128 characters)";

	/**
	 * パスワードを入力してください。
	 */
	private static final String INPUT_PASSWORD = "Please enter a password"
			+ "(at least 8 characters long and less than 16 characters)";

	/**
	 * パスワードを再入力してください。
	 */
	private static final String INPUT_CONFIRM_PASSWORD = "Password confirmation:";

	/**
	 * 入力内容でユーザ情報を登録します。
	 */
	private static final String INPUT_CONFIRM = "Are you sure you want to register these"
			+ " information?(Y/N)";

	/**
	 * 入力されたユーザ名の形式が異なります。
	 */
	private static final String ERROR_MESSAGE_NAME = "You must enter your name less"
			+ " than 32 characters!";

	/**
	 * 入力されたEメールの形式が異なります。
	 */
	private static final String ERROR_MESSAGE_EMAIL = "You must enter your e-mail"
		+ " address less than 128 characters!";

	/**
	 * パスワードの形式が異なります。 パスワードは8文字以上で16文字以内で入力して下さい。
	 */
	private static final String ERROR_MESSAGE_PASSWORD = "You must enter password at"
		+ " least 8 characters long and less than 16 characters!";

	/**
	 * 確認用パスワードの形式が異なります。 確認用パスワードは8文字以上で16文字以内で入力して下さい。
	 */
	private static final String ERROR_MESSAGE_CONFIRM_PASSWORD = "You must enter confirm"
		+ " password at least 8 characters long and less than 16 characters!";

	/**
	 * パスワードと確認用パスワードが一致しません。
	 */
	private static final String ERROR_MESSAGE_PASSWORD_CONFIRM1 = "Password input"
		+ " errors occured!";

	/**
	 * 8～16文字のパスワードが必要です。
	 */
	private static final String ERROR_MESSAGE_PASSWORD_CONFIRM2 = "A valid 8 to 16"
		+ " character password is required.";

	/**
	 * 正しい回答ではない場合。
	 */
	private static final String ERROR_MESSAGE_ANSWER = "please input Y or N.";

	/**
	 * 未登録
	 */
	private static final String INFORMATION_NOT_ENTRY= "Can NOT register the information!";

	/**
	 * 登録
	 */
	private static final String INFORMATION_ENTRY = "The information will be registered!";


	/**
	 * One reader over System.in is shared by every prompt, so answers are taken line by line in
	 * the order the questions are asked.
	 */
	private QandA qa = new QandA();

	/**
	 * メインモジュール
	 *
	 * @param args
	 *            コマンドライン引数
	 * @throws Exception
	 *             例外発生
 	 */
	public static void main(String args[]) throws Exception {

		(new AdminUserCreator()).command();
	}

	/**
	 * 管理者入力
	 *
	 * @throws IOException
	 *             IO例外発生
	 *
	 * @throws Exception
	 *             例外発生
	 */
	public void command() throws IOException, Exception {

		// The callsign is both the lookup key and the new user's callsign, so nothing is queried
		// or asked while it is null or empty.
		if (ComDsipsvd.ZR_CALLSIGN == null || ComDsipsvd.ZR_CALLSIGN.length() == 0) {
			System.out.println(NOT_SET_ADMIN);
			System.out.println(INFORMATION_NOT_ENTRY);
			System.exit(0);
		}

		System.out.println("-- " + MAKE_ADMIN_USER + "(" + ComDsipsvd.ZR_CALLSIGN + ") --");
		System.out.println(CASE_SENSITIVE);
		System.out.println("");

		// 管理者ユーザ問い合わせ SQLクラスを生成
		DASqlSelectMng sqlSelectMng = new DASqlSelectMng(ComDsipsvd.ZR_CALLSIGN);

		// SQLを実行
		DBAccess db = DBAccess.getBatchInstance();
		// The batch connection is used here, and the same db object later runs the insert.
		UnsyncUserMng unsyncUserMng = (UnsyncUserMng) db.execute(sqlSelectMng);

		// 管理者が登録済みかどうか確認する
		if (unsyncUserMng.hasData()) {
			// 登録済みの場合、登録不可
			System.out.println(ALREADY_MAKE_ADMIN_USER);
			System.out.println(INFORMATION_NOT_ENTRY);
			System.exit(0);
		}

		// All four answers are collected before any check, so a bad name is reported only after
		// both passwords have been typed; readLine returns null at end of input, which CheckUtil
		// rejects as not existing.
		String username = this.qa.question(INPUT_NAME_MESSAGE);
		String email = this.qa.question(INPUT_ADDRESS_MESSAGE);
		String password = this.qa.question(INPUT_PASSWORD);
		String password_cf = this.qa.question(INPUT_CONFIRM_PASSWORD);

		// Lengths are counted in bytes of the platform default charset, not in characters: under
		// UTF-8, eleven three-byte characters make 33 bytes and fail the 32-byte limit.
		if (!CheckUtil.checkName(username)) {
			System.out.println(ERROR_MESSAGE_NAME);
			System.exit(0);
		}

		if (!CheckUtil.checkEmailAddress(email)) {
			System.out.println(ERROR_MESSAGE_EMAIL);
			System.exit(0);
		}

		// The accepted range is 8 to 16 bytes inclusive, so a 7-byte or 17-byte password stops
		// here.
		if (!CheckUtil.checkPassword(password)) {
			System.out.println(ERROR_MESSAGE_PASSWORD);
			System.exit(0);
		}

		if (!CheckUtil.checkPassword(password_cf)) {
			System.out.println(ERROR_MESSAGE_CONFIRM_PASSWORD);
			System.exit(0);
		}

		// Both entries have already passed the length rule, so this comparison only catches a
		// mismatch, and it is case sensitive.
		if (!password.equals(password_cf)) {
			System.out.println(ERROR_MESSAGE_PASSWORD_CONFIRM1);
			System.out.println(ERROR_MESSAGE_PASSWORD_CONFIRM2);
			System.exit(0);
		}

		System.out.println("Name:" + username);
		System.out.println("E-mail:" + email);
		System.out.println("Password:" + password);

		String okFlg = this.qa.question(INPUT_CONFIRM);
		// Y or N in either case is accepted; anything else, including an empty line or end of
		// input, exits without registering.
		if (!CheckUtil.checkAnswer(okFlg)) {
			System.out.println(ERROR_MESSAGE_ANSWER);
			System.exit(0);
		}

		if (!CheckUtil.isOK(okFlg)) {
			System.out.println(INFORMATION_NOT_ENTRY);
			System.exit(0);
		} else {
			// The fields are filled from the validated answers, and the password is replaced by
			// the output of ComProc.getDigest before it is stored.
			UnsyncUserMng unsyncMng = new UnsyncUserMng();
			unsyncMng.setAdminFlg(true);
			unsyncMng.setUserCs(ComDsipsvd.ZR_CALLSIGN);
			unsyncMng.setUserName(username);
			unsyncMng.setEMail(email);
			// ハッシュ化したパスワードを設定
			unsyncMng.setPassword(ComProc.getDigest(password));

			DASqlInsertMng sqlInsertMng = new DASqlInsertMng(unsyncMng);
			db.execute(sqlInsertMng);
			System.out.println(INFORMATION_ENTRY);
		}

		// This is reached only after a successful insert, because every other branch has already
		// exited.
		System.exit(0);
	}
}
