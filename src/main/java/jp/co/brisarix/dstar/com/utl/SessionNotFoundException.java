package jp.co.brisarix.dstar.com.utl;

/**
 * セッション無しで共通チェックを通過した場合のエラースロー用クラス。
 */
public class SessionNotFoundException extends Exception {

    /** エラーコード。 */
    private int code;

    /**
     *
     * インスタンスを生成します。
     * @param code エラーコード
     * @param message エラーメッセージ
     */
    public SessionNotFoundException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    /**
     *
     *  インスタンスを生成します。
     */
    public SessionNotFoundException() {
        super();
    }

    /**
     * エラーコードを取得します。
     * @return code エラーコード
     */
    public int getCode() {
        return code;
    }

}
