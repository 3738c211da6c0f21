package jp.co.brisarix.dstar;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * What Tomcat hands an action, for running actions inside a test: the JNDI DataSource
 * jdbc/postgres and a request with its parameters, attributes and session.
 */
public class Container implements InitialContextFactory {

	/**
	 * This is static because JNDI builds the factory itself from the class name, not from this
	 * instance.
	 */
	private static String databaseUrl;

	/** every JNDI lookup answers a DataSource of this database */
	public static void useDatabase(String url) {
		databaseUrl = url;
		// From here on, new InitialContext() in this JVM uses this class.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Container.class.getName());
	}

	public Context getInitialContext(Hashtable<?, ?> environment) {
		PGSimpleDataSource dataSource = new PGSimpleDataSource();
		dataSource.setURL(databaseUrl);
		dataSource.setUser("postgres");
		dataSource.setPassword("postgres");
		// Every lookup answers the DataSource, whatever the name, and every other Context method
		// answers null.
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Context.class },
				(proxy, method, args) -> method.getName().equals("lookup") ? dataSource : null);
	}

	/** request attributes, filled by the action */
	public final Map<Object, Object> attributes = new HashMap<>();

	/** request parameters */
	public final Map<String, String> parameters = new HashMap<>();

	/** session attributes */
	public final Map<Object, Object> session = new HashMap<>();

	/** the request of these maps */
	public HttpServletRequest request() {
		// Every session method is answered by looking up its first argument, which serves
		// getAttribute.
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> session.get(args[0]));
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					// A proxy returning null for a primitive return type throws
					// NullPointerException, so the action may call none of those methods.
					switch (method.getName()) {
					case "getSession":
						return httpSession;
					case "getParameter":
						return parameters.get(args[0]);
					case "getAttribute":
						return attributes.get(args[0]);
					case "setAttribute":
						// setAttribute returns void, so the previous value handed back is ignored.
						return attributes.put(args[0], args[1]);
					default:
						return null;
					}
				});
	}
}
