/*
 * Stand-in for the insurer's inspection API (Const.GlobalUrl), which can't be had here. A small
 * working server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1, with its claims in
 * claims.tsv beside this file. It serves, under /api/v1/, what the app calls, and on the same port
 * the S3 part that takes the uploads (PUT /<bucket>/<object>), signed with the HMAC it issued.
 *
 * Run alone, after a build: mvn -q exec:java -Dexec.mainClass=inspectionserver.InspectionServer
 *            -Dexec.args="8080 stubs/inspectionserver/claims.tsv target/uploads"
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
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class InspectionServer {

	static final String TOKEN = "YOUR_APPLICATION_TOKEN";
	static final String DELETE_TOKEN = "YOUR_DELETE_APPLICATION_TOKEN";
	static final String API = "/api/v1/";
	static final String BUCKET = "inspection-uploads";

	/** One claim of the data file, with what the app has sent for it. */
	public static class Claim {
		public String claimNumber, lastName, firstName, mobilePhone, email, year, make, model,
				recordId, caseNumber, status;
		/** The device details of the last sign-in (the POST body). */
		public String deviceDetails;
		/** What closing the service request recorded. */
		public String comments, vin, odometer, latLong;
	}

	/** One upload that FileUploadDetails issued. */
	static class Upload {
		Claim claim;
		String fileName, date;
		boolean received;
	}

	/** The request body of FileUploadDetails. */
	static class UploadRequest {
		List<Map<String, String>> files;
		String id;
	}

	private final HttpServer server;
	private final Map<String, Claim> claims = new LinkedHashMap<String, Claim>();
	/** Issued uploads by path, /<bucket>/<object>. */
	private final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	private final Gson gson = new Gson();
	private final byte[] secret = new byte[32];
	private final File uploadDir;

	public InspectionServer(int port, File claimsFile, File uploadDir) throws IOException {
		this.uploadDir = uploadDir;
		new SecureRandom().nextBytes(secret);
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
				storeUpload(ex, path, body);
				return;
			}
			String token = method.equals("DELETE") ? DELETE_TOKEN : TOKEN;
			if (!token.equals(ex.getRequestHeaders().getFirst("x-os-application-token"))) {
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
			} else if (parts[0].equals("ServiceRequests") && parts.length == 2 && method.equals("PUT")) {
				send(ex, 200, close(recordClaim(parts[1]), body) ? "true" : "false");
			} else if (parts[0].equals("FileUploadDetails") && parts.length == 2 && method.equals("DELETE")) {
				Claim c = recordClaim(parts[1]);
				uploads.values().removeIf(u -> u.claim == c);
				send(ex, c == null ? 404 : 200, c == null ? "false" : "true");
			} else if (parts[0].equals("FileUploadDetails") && parts.length == 1 && method.equals("POST")) {
				send(ex, 200, gson.toJson(issue(gson.fromJson(new String(body, StandardCharsets.UTF_8),
						UploadRequest.class))));
			} else {
				send(ex, 404, error("Not found"));
			}
		} catch (RuntimeException e) {
			send(ex, 500, error(String.valueOf(e)));
		}
	}

	private Claim recordClaim(String recordId) {
		for (Claim c : claims.values())
			if (c.recordId.equals(recordId))
				return c;
		return null;
	}

	/** Issues a signed upload for every file; none for an unknown record. */
	private List<Map<String, String>> issue(UploadRequest request) {
		List<Map<String, String>> issued = new ArrayList<Map<String, String>>();
		Claim c = request == null ? null : recordClaim(request.id);
		if (c == null || request.files == null)
			return issued;
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = format.format(new Date());
		for (Map<String, String> file : request.files) {
			Upload u = new Upload();
			u.claim = c;
			u.fileName = file.get("filenames");
			u.date = date;
			String object = c.recordId + "/" + u.fileName;
			uploads.put("/" + BUCKET + "/" + object, u);
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("FileName", u.fileName);
			m.put("BucketName", BUCKET);
			m.put("ObjectName", object);
			m.put("date", date);
			m.put("signatureValue", sign("PUT", contentType(u.fileName), date, "/" + BUCKET + "/" + object));
			issued.add(m);
		}
		return issued;
	}

	/** The content type that the app sends for a file of that name. */
	static String contentType(String fileName) {
		return fileName.contains(".mp4") ? "video/mp4" : "image/jpeg";
	}

	/**
	 * Amazon S3 version-2 signatures are HMAC-SHA1 under the account's secret key over the verb,
	 * Content-MD5, Content-Type, Date and resource, sent as AWS key:signature; this stub signs
	 * with HMAC-SHA256 under a random key made when the server starts, and leaves out Content-MD5.
	 */
	private String sign(String method, String contentType, String date, String path) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret, "HmacSHA256"));
			String toSign = method + "\n" + contentType + "\n" + date + "\n" + path;
			return "AWS STANDIN:" + Base64.getEncoder()
					.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The S3 part: keeps an issued upload whose Date and Authorization are the issued ones. */
	private void storeUpload(HttpExchange ex, String path, byte[] body) throws IOException {
		Upload u = uploads.get(path);
		String date = ex.getRequestHeaders().getFirst("Date");
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (u == null || !ex.getRequestMethod().equals("PUT") || !u.date.equals(date) || type == null
				|| !sign("PUT", type, date, path).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			// Amazon S3 refuses such a request with 403 and an XML error document; this stub sends
			// its own JSON error body.
			send(ex, 403, error("Access Denied"));
			return;
		}
		File file = new File(uploadDir, path.substring(1));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
		u.received = true;
		send(ex, 200, "");
	}

	/** Closes the service request once every issued file has arrived. */
	private boolean close(Claim c, byte[] body) {
		boolean issued = false;
		for (Upload u : uploads.values()) {
			if (u.claim == c) {
				if (!u.received)
					return false;
				issued = true;
			}
		}
		if (!issued)
			return false;
		@SuppressWarnings("unchecked")
		Map<String, String> values = gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
		c.comments = values.get("ServiceProviderComments");
		c.vin = values.get("VINSerialOtherID");
		c.odometer = values.get("VehicleOdometer");
		c.latLong = values.get("InspectionLatLong");
		c.status = "Completed";
		return true;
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
		InspectionServer s = new InspectionServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("Inspection API stand-in at " + s.url());
	}
}
