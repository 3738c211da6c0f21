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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.brisarix.dstar.com.utl.ComProc;

/**
 * A browser session against the web application that cargo started at /D-STAR, and the test
 * rows the integration tests put into its database.
 */
public class Web {

	static final String BASE = "http://localhost:8080/D-STAR/";

	/**
	 * The CookieManager keeps the session cookie, so a login carries over to later requests on
	 * this instance. A new Web is a separate session.
	 */
	private final HttpClient client = HttpClient.newBuilder()
			.cookieHandler(new CookieManager()).build();

	/** GET of a path below /D-STAR/, answering the page */
	public String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(BASE + path)).GET());
	}

	/** POST of a form: names and values in turn */
	public String post(String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// nameValues must have an even length; an odd one throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			// Form encoding turns spaces into '+', for example "JU1NEW  " becomes "JU1NEW++".
			body.append(i == 0 ? "" : "&")
					.append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		}
		return send(HttpRequest.newBuilder(URI.create(BASE + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	/**
	 * Presses a button of the form on a page as a browser would: the form's text and hidden
	 * fields and ticked boxes, less the disabled ones, with the changes given as names and
	 * values in turn (a null value unticks a box).
	 */
	public String submit(String page, String action, String button, String... changes) throws Exception {
		List<String> fields = new ArrayList<>();
		// Only <input> tags are read, so select and textarea fields are never sent. A '>' inside
		// an attribute value would end the tag early.
		Matcher input = Pattern.compile("<input([^>]*)>").matcher(page);
		while (input.find()) {
			String tag = input.group(1);
			String type = attribute(tag, "type");
			// Checkboxes and radios are sent only when checked. One without a value sends "on", as
			// browsers do.
			boolean box = "checkbox".equals(type) || "radio".equals(type);
			if (attribute(tag, "name") != null && attribute(tag, "disabled") == null && !"submit".equals(type)
					&& (!box || tag.matches("(?s).*\\bchecked\\b.*"))) {
				fields.add(attribute(tag, "name"));
				fields.add(attribute(tag, "value") == null ? "on" : attribute(tag, "value"));
			}
		}
		for (int i = 0; i < changes.length; i += 2) {
			// Walks back from the end so that removing a pair does not shift pairs not yet
			// visited. Every field with the name is removed.
			for (int at = fields.size() - 2; at >= 0; at -= 2) {
				if (fields.get(at).equals(changes[i])) {
					fields.subList(at, at + 2).clear();
				}
			}
			// A null value leaves the name removed and not added again, which unticks the box.
			if (changes[i + 1] != null) {
				fields.add(changes[i]);
				fields.add(changes[i + 1]);
			}
		}
		// The button travels as the "method" parameter, which the actions dispatch on.
		fields.add("method");
		fields.add(button);
		return post(action, fields.toArray(new String[0]));
	}

	/** the number N of the list's box "name_N" that has the given value */
	public static String row(String page, String name, String value) {
		// The value is used inside a regex, so it must hold no regex metacharacters. Only the
		// first match counts.
		Matcher m = Pattern.compile("name=\"" + name + "_(\\d+)\" value=\"" + value + "\"").matcher(page);
		if (!m.find()) {
			throw new AssertionError("no box " + name + " of " + value + " in\n" + page);
		}
		return m.group(1);
	}

	private static String attribute(String tag, String name) {
		// Only double-quoted attributes are found.
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? m.group(1) : null;
	}

	/** the Login button of the top menu */
	public String login(String callsign, String password) throws Exception {
		return post("TopMenu.do", "txfldCallSign", callsign, "txfldPass", password, "method", "Login");
	}

	private String send(HttpRequest.Builder request) throws Exception {
		HttpResponse<String> response = client.send(request.build(),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		// HttpClient follows no redirects by default, so a redirect fails here just like an error
		// status does.
		if (response.statusCode() != 200) {
			throw new AssertionError("HTTP " + response.statusCode() + "\n" + response.body());
		}
		return response.body();
	}

	/** runs one statement on the application's database */
	public static int sql(String sql, Object... params) throws SQLException {
		// Each call opens its own connection, autocommit by JDBC default, so the rows are visible
		// to the application at once.
		try (Connection con = connect(); PreparedStatement st = prepare(con, sql, params)) {
			return st.executeUpdate();
		}
	}

	/** the first column of the first row that a query answers, or null when there is none */
	public static Object value(String sql, Object... params) throws SQLException {
		try (Connection con = connect(); PreparedStatement st = prepare(con, sql, params);
				ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "postgres");
	}

	private static PreparedStatement prepare(Connection con, String sql, Object... params) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			st.setObject(i + 1, params[i]);
		}
		return st;
	}

	/** a user row as registration or approval leaves it */
	public static void addUser(String callsign, String password, boolean admin, boolean approved)
			throws SQLException {
		sql("INSERT INTO unsync_user_mng (user_cs, e_mail, password, user_name, admin_flg, regist_flg)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", callsign, callsign.trim().toLowerCase() + "@example.com",
				ComProc.getDigest(password), "Name of " + callsign.trim(), admin, approved);
	}
}
