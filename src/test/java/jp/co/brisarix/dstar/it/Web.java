package jp.co.brisarix.dstar.it;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import jp.co.brisarix.dstar.com.utl.ComProc;

/**
 * A browser session against the web application that cargo started at /D-STAR, and the test
 * rows the integration tests put into its database.
 */
public class Web {

	static final String BASE = "http://localhost:8080/D-STAR/";

	private final HttpClient client = HttpClient.newBuilder()
			.cookieHandler(new CookieManager()).build();

	/** GET of a path below /D-STAR/, answering the page */
	public String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(BASE + path)).GET());
	}

	/** POST of a form: names and values in turn */
	public String post(String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.append(i == 0 ? "" : "&")
					.append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		}
		return send(HttpRequest.newBuilder(URI.create(BASE + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	/** the Login button of the top menu */
	public String login(String callsign, String password) throws Exception {
		return post("TopMenu.do", "txfldCallSign", callsign, "txfldPass", password, "method", "Login");
	}

	private String send(HttpRequest.Builder request) throws Exception {
		HttpResponse<String> response = client.send(request.build(),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		if (response.statusCode() != 200) {
			throw new AssertionError("HTTP " + response.statusCode() + "\n" + response.body());
		}
		return response.body();
	}

	/** runs one statement on the application's database */
	public static int sql(String sql, Object... params) throws SQLException {
		try (Connection con = DriverManager.getConnection(
				"jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "postgres");
				PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			return st.executeUpdate();
		}
	}

	/** a user row as registration or approval leaves it */
	public static void addUser(String callsign, String password, boolean admin, boolean approved)
			throws SQLException {
		sql("INSERT INTO unsync_user_mng (user_cs, e_mail, password, user_name, admin_flg, regist_flg)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", callsign, callsign.trim().toLowerCase() + "@example.com",
				ComProc.getDigest(password), "Name of " + callsign.trim(), admin, approved);
	}
}
