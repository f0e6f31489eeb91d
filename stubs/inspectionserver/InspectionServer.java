/*
 * Stand-in for the insurer's inspection API (Const.GlobalUrl), which can't be had here. A small
 * working server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1, with its claims in
 * claims.tsv beside this file. It serves, under /api/v1/, what the app calls.
 *
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=inspectionserver.InspectionServer
 *            -Dexec.args="8080 stubs/inspectionserver/claims.tsv"
 */
package inspectionserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InspectionServer {

	static final String TOKEN = "YOUR_APPLICATION_TOKEN";
	static final String API = "/api/v1/";

	/** One claim of the data file, with what the app has sent for it. */
	public static class Claim {
		public String claimNumber, lastName, firstName, mobilePhone, email, year, make, model,
				recordId, caseNumber, status;
		/** The device details of the last sign-in (the POST body). */
		public String deviceDetails;
	}

	private final HttpServer server;
	private final Map<String, Claim> claims = new LinkedHashMap<String, Claim>();
	private final Gson gson = new Gson();

	public InspectionServer(int port, File claimsFile) throws IOException {
		List<String> lines = Files.readAllLines(claimsFile.toPath(), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t", -1);
			Claim c = new Claim();
			c.claimNumber = f[0];
			c.lastName = f[1];
			c.firstName = f[2];
			c.mobilePhone = f[3];
			c.email = f[4];
			c.year = f[5];
			c.make = f[6];
			c.model = f[7];
			c.recordId = f[8];
			c.caseNumber = f[9];
			c.status = f[10];
			claims.put(c.claimNumber, c);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The API address to give the app: http://127.0.0.1:<port>/api/v1/ */
	public String url() {
		return "http://127.0.0.1:" + port() + API;
	}

	public Claim claim(String claimNumber) {
		return claims.get(claimNumber);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			if (!path.startsWith(API)) {
				send(ex, 404, error("Not found"));
				return;
			}
			if (!TOKEN.equals(ex.getRequestHeaders().getFirst("x-os-application-token"))) {
				send(ex, 401, error("Authorization has been denied for this request."));
				return;
			}
			String[] parts = path.substring(API.length()).split("/");
			if (parts[0].equals("ServiceRequests") && parts.length == 1
					&& (method.equals("GET") || method.equals("POST"))) {
				Claim c = find(query.get("claimnbr"), query.get("lastname"));
				if (c == null) {
					send(ex, 404, error("No service request matches that claim number and last name."));
					return;
				}
				if (method.equals("POST"))
					c.deviceDetails = new String(body, StandardCharsets.UTF_8);
				send(ex, 200, gson.toJson(describe(c)));
			} else {
				send(ex, 404, error("Not found"));
			}
		} catch (RuntimeException e) {
			send(ex, 500, error(String.valueOf(e)));
		}
	}

	private Claim find(String claimNumber, String lastName) {
		Claim c = claimNumber == null ? null : claims.get(claimNumber);
		return c != null && c.lastName.equalsIgnoreCase(lastName) ? c : null;
	}

	private Map<String, String> describe(Claim c) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("RecordID", c.recordId);
		m.put("CaseNumber", c.caseNumber);
		m.put("CustomerFirstName", c.firstName);
		m.put("CustomerLastName", c.lastName);
		m.put("CustomerMobilePhone", c.mobilePhone);
		m.put("CustomerEmail", c.email);
		m.put("PropertyYear", c.year);
		m.put("PropertyMake", c.make);
		m.put("PropertyModel", c.model);
		m.put("Status", c.status);
		return m;
	}

	private String error(String message) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("Message", message);
		return gson.toJson(m);
	}

	/** Query keys are read in lower case: the app writes them in several cases. */
	private static Map<String, String> query(String raw) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (raw == null)
			return m;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(pair.substring(0, eq).toLowerCase(),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		InspectionServer s = new InspectionServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Inspection API stand-in at " + s.url());
	}
}
