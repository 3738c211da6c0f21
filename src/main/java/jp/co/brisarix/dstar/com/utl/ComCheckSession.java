/*
 * Reads the login state from the HTTP session for servlet code. check returns the non-empty
 * USER_CS attribute or throws SessionNotFoundException, so a caller can treat the exception as
 * "not logged in". isAdmin separately reports whether the ADMIN_FLG attribute is the exact string
 * "true". Both methods are static and keep no state of their own.
 */
package jp.co.brisarix.dstar.com.utl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * セッション変数をチェック
 */
public class ComCheckSession {

	/**
	 * セッション変数をセッションから取得して返す
	 * 
	 * @param httpServletRequest
	 *            Servletからポストされたリクエスト
	 * @return セッションから取得した変数
	 * @exception SessionNotFoundException
	 *                セッションが無い場合に発生
	 */
	public static String check(HttpServletRequest httpServletRequest)
			throws SessionNotFoundException {

		// セッションを取得
		HttpSession httpSession = httpServletRequest.getSession();

		// セッションの有無のチェック
		if (httpSession == null) {
			// セッションが取得できない場合、例外をスロー
			SessionNotFoundException e = new SessionNotFoundException();
			throw e;
		}
		// The cast assumes USER_CS was stored as a String. A null or empty value is handled the
		// same as a missing session, so callers only ever receive a non-empty string.
		String sessionTest = (String) httpSession.getAttribute("USER_CS");
		if (sessionTest == null || sessionTest.equals("")) {
			// セッションが取得できない場合、例外をスロー
			SessionNotFoundException e = new SessionNotFoundException();
			throw e;
		}

		return sessionTest;
	}

	/**
	 * セッション変数をセッションから取得して返す。 管理権限保持か確認し、戻り値でboolean値を戻す
	 * 
	 * @param httpServletRequest
	 *            Servletからポストされたリクエスト
	 * @return セッションから取得した変数
	 */
	public static boolean isAdmin(HttpServletRequest httpServletRequest) {

		// getSession() creates a session when none exists, so a request without one yields false
		// rather than an exception.
		HttpSession httpSession = httpServletRequest.getSession();
		String adminSession = (String) httpSession.getAttribute("ADMIN_FLG");
		boolean adminFlg = false;
		if (adminSession != null) {
			// The comparison is case-sensitive: "TRUE" or "yes" gives false.
			if (adminSession.equals("true")) {
				adminFlg = true;
			}
		}
		return adminFlg;
	}
}
