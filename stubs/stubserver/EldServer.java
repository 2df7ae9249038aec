/*
 * A stand-in for the ELD app's server, not that server: a small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver. It answers the endpoints the app calls (EldAPI under <host>/api/eld/, the chat
 * APIs under <host>/api/eld/chat/, the time and database-status URLs under <host>/api/info/) in the XML
 * that the app's SimpleXML models read, checks each h= checksum as the app builds it (MD5 over the app's
 * placeholder salts), and answers from what it has been sent. Tests seed drivers and vehicles through
 * addDriver/addVehicle (and unidentified driving through addUnidentified). main() starts it on a loopback port.
 * Documents published through addDocument (the HOS rules PDF) are downloaded from <host>/docs/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class EldServer {

    public static final class Driver {
        public final long id;
        public final String driverId, userName, firstName, lastName;
        public String password;
        /** Further DriverInfoResponse elements by name (e.g. "HomeTerminalTimeZone"), sent by driver/info. */
        public final Map<String, String> info = new LinkedHashMap<>();
        public String pushToken = "", lastDeviceId = "", lastMac = "", lastVin = "";
        public final List<Map<String, String>> events = new ArrayList<>(), proposed = new ArrayList<>(),
                checkStates = new ArrayList<>(), telematics = new ArrayList<>(), locations = new ArrayList<>(),
                odometers = new ArrayList<>(), reports = new ArrayList<>(), certifications = new ArrayList<>(),
                resets = new ArrayList<>();
        public final Map<String, Element> forms = new TreeMap<>();
        public final Map<String, Map<String, String>> dvirs = new LinkedHashMap<>(), signs = new TreeMap<>();
        public final TreeSet<String> suggestions = new TreeSet<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Driver(long id, String driverId, String userName, String password, String firstName, String lastName) {
            this.id = id; this.driverId = driverId; this.userName = userName; this.password = password;
            this.firstName = firstName; this.lastName = lastName;
        }
        String name() { return firstName + " " + lastName; }
    }

    public static final class Vehicle {
        public final String id, vehicleId;
        public String model = "", plateNo = "", vin, mac;
        public boolean telematicsEnabled;
        Vehicle(String id, String vehicleId, String vin, String mac) { this.id = id; this.vehicleId = vehicleId; this.vin = vin; this.mac = mac; }
    }

    private final Map<Long, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private final Map<String, Driver> sessions = new HashMap<>();
    private final List<Map<String, String>> unidentified = new ArrayList<>(), messages = new ArrayList<>();
    private final Map<String, Map<String, String>> attachments = new LinkedHashMap<>();
    private final Map<String, byte[]> attachmentData = new HashMap<>();
    /** Published documents by file name (the HOS rules PDF that a driver's RulesDocumentPath names), served under /docs/. */
    private final Map<String, byte[]> documents = new HashMap<>();
    private final AtomicLong seq = new AtomicLong(1000);
    private HttpServer http;
    /** How long eld/chat/sync waits for a new message before it answers with none. */
    public long chatWaitMillis = 20_000;

    public synchronized Driver addDriver(long id, String userName, String password, String firstName, String lastName) {
        Driver d = new Driver(id, "D" + id, userName, password, firstName, lastName);
        drivers.put(id, d);
        return d;
    }

    public synchronized Vehicle addVehicle(String id, String vehicleId, String vin, String mac) {
        Vehicle v = new Vehicle(id, vehicleId, vin, mac);
        vehicles.put(id, v);
        return v;
    }

    /** Driving recorded by a vehicle with no driver logged in, offered to drivers to claim. */
    public synchronized void addUnidentified(String vehicleInternalId, String time1, String time2, double distanceMiles) {
        Vehicle v = vehicles.get(vehicleInternalId);
        Map<String, String> e = new LinkedHashMap<>();
        e.put("uniqueid", "U" + seq.incrementAndGet());
        e.put("vehicleinternalid", vehicleInternalId);
        e.put("vehicleid", v == null ? vehicleInternalId : v.vehicleId);
        e.put("time1", time1);
        e.put("time2", time2);
        e.put("durationseconds", String.valueOf((parseTime(time2) - parseTime(time1)) / 1000));
        e.put("distance", String.valueOf(distanceMiles));
        unidentified.add(e);
    }

    public synchronized Driver driver(long id) { return drivers.get(id); }

    /** Publishes a one-page PDF of the lines as /docs/name and returns its URL. */
    public synchronized String addDocument(String name, List<String> lines) {
        documents.put(name, pdf(lines));
        return url() + "/docs/" + name;
    }

    public synchronized List<Map<String, String>> messages() { return new ArrayList<>(messages); }

    public EldServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() { if (http != null) http.stop(0); }

    /** The host to store as the app's server setting, e.g. "http://127.0.0.1:40123". */
    public String url() { return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        EldServer server = new EldServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private record Reply(int code, String type, byte[] body) {}

    private static Reply xml(String code, String inner) {
        String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status><code>" + code + "</code><message>"
                + code + "</message></status>" + inner + "</response>";
        return new Reply(200, "text/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(String inner) { return xml("Ok", inner); }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            r = route(ex, ex.getRequestURI().getRawPath(), query(ex.getRequestURI().getRawQuery()), raw);
        } catch (Exception e) {
            r = xml("Error", "");
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The app posts "=" + XML with '&', a bare '%' and '+' escaped (XmlParam/EldBody/MD5.encodeBytes). */
    private static String formXml(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8);
        if (s.startsWith("=")) s = s.substring(1);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String code = i + 3 <= s.length() && s.charAt(i) == '%' ? s.substring(i + 1, i + 3).toUpperCase(Locale.US) : "";
            char c = switch (code) { case "2B" -> '+'; case "26" -> '&'; case "25" -> '%'; default -> 0; };
            if (c != 0) { b.append(c); i += 2; } else b.append(s.charAt(i));
        }
        return b.toString();
    }

    private static String md5(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (byte[] p : parts) md.update(p);
        StringBuilder b = new StringBuilder();
        for (byte x : md.digest()) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static boolean checksum(Map<String, String> q, String salt, String... parts) throws Exception {
        return md5((salt + String.join("", parts)).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(q.getOrDefault("h", ""));
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> q, byte[] raw) throws Exception {
        String t = q.getOrDefault("t", "");
        if (path.equals("/api/info/time")) {
            String now = String.valueOf(System.currentTimeMillis());
            return ok("1".equals(q.get("v")) || "2".equals(q.get("v")) ? "<utctime>" + now + "</utctime>" : "<time>" + now + "</time>");
        }
        if (path.equals("/api/info/db")) return ok("");
        if (path.startsWith("/docs/")) {
            byte[] doc;
            synchronized (this) { doc = documents.get(path.substring("/docs/".length())); }
            return doc == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/pdf", doc);
        }
        if (!path.startsWith("/api/eld/")) return new Reply(404, "text/plain", new byte[0]);
        String p = path.substring("/api/eld/".length());
        String body = formXml(raw);
        Element req = body.startsWith("<") ? parse(body) : null;
        String h = q.getOrDefault("h", "");
        synchronized (this) {
            if (p.equals("session/v2/logon")) {
                if (!checksum(q, "LOGIN_BODY_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                return logon(req, ex.getRequestHeaders().getFirst("GpsTab-Device-Id"));
            }
            if (p.equals("password/reset")) {
                if (!checksum(q, "SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                String identity = text(req, "identity");
                for (Driver d : drivers.values())
                    if (identity.equalsIgnoreCase(d.userName) || identity.equalsIgnoreCase(d.info.getOrDefault("Email", ""))) {
                        d.resets.add(Map.of("identity", identity));
                        return ok("");
                    }
                return xml("UserNotFound", "");
            }
        }
        Driver d;
        synchronized (this) { d = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("UTechEld-Session-Id"))); }
        if (d == null) return xml("SessionInvalid", "");
        if (p.equals("chat/sync")) {
            if (!checksum(q, "YOUR_CHAT_SALT", t, body)) return xml("WrongParameters", "");
            return chatSync(d, req);
        }
        synchronized (this) {
            return eld(d, p, q, t, body, req, raw, h, ex.getRequestHeaders().getFirst("content-disposition"));
        }
    }

    // ---------------------------------------------------------------- EldAPI

    private Reply logon(Element req, String deviceId) {
        Driver found = null;
        for (Driver x : drivers.values()) if (x.userName.equalsIgnoreCase(text(req, "username"))) found = x;
        if (found == null) return xml("UserNotFound", "");
        final Driver d = found;
        if (!d.password.equals(text(req, "password"))) return xml("WrongCredentials", "");
        boolean active = sessions.containsValue(d);
        if (active && !Boolean.parseBoolean(text(req, "isforce"))) return xml("ConcurrentLogon", "");
        sessions.values().removeIf(x -> x == null || x.id == d.id);
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, d);
        String last = d.lastDeviceId;
        d.lastDeviceId = deviceId == null ? "" : deviceId;
        if (!text(req, "pushdeviceid").isEmpty()) d.pushToken = text(req, "pushdeviceid");
        return ok(el("sessionid", sid) + el("driverid", d.driverId) + el("id", d.id) + el("lastdeviceid", last));
    }

    private Reply eld(Driver d, String p, Map<String, String> q, String t, String body, Element req, byte[] raw, String h,
                      String disposition) throws Exception {
        String[] seg = p.split("/");
        switch (p) {
            case "session/v2/logoff": sessions.values().removeIf(x -> x.id == d.id); return ok("");
            case "driver/info": return ok(driverInfo(d));
            case "vehicle/list": {
                StringBuilder b = new StringBuilder();
                for (Vehicle v : vehicles.values())
                    b.append("<item>").append(el("id", v.id)).append(el("vehicleid", v.vehicleId)).append(el("model", v.model))
                            .append(el("plateno", v.plateNo)).append(el("vin", v.vin)).append(el("mac", v.mac))
                            .append(el("isTelematicsEnabled", v.telematicsEnabled)).append("</item>");
                return ok("<vehicles>" + b + "</vehicles>");
            }
            case "driver/list": {
                StringBuilder b = new StringBuilder();
                for (Driver x : drivers.values()) if (x != d)
                    b.append("<drivers>").append(el("driverid", x.driverId)).append(el("id", x.id))
                            .append(el("firstname", x.firstName)).append(el("lastname", x.lastName)).append("</drivers>");
                return ok("<drivers>" + b + "</drivers>");
            }
            case "info/status": return ok("<items><item>" + el("service", "EldWebService") + el("status", "Ok")
                    + el("lastchangedtime", now()) + el("lastcheckedtime", now()) + "</item></items>");
            case "activation/request":
                return checksum(q, "ACTIVATION_KEY_PLACEHOLDER") ? ok("") : xml("WrongParameters", "");
            case "driving/unidentified": {
                StringBuilder u = new StringBuilder(), pr = new StringBuilder();
                for (Map<String, String> e : unidentified) u.append(item(e));
                for (Map<String, String> e : d.proposed) pr.append(item(e));
                return ok("<unidentified>" + u + "</unidentified><proposed>" + pr + "</proposed><rejected></rejected>");
            }
            case "suggestions/list": return ok(dateList(d.suggestions));
            case "history/v2/malfunctions": {
                Map<String, StringBuilder> days = new TreeMap<>();
                for (Map<String, String> e : d.events)
                    if (e.get("type").startsWith("Malfunction") || e.get("type").startsWith("Diagnostic"))
                        days.computeIfAbsent(day(d, e.get("time")), k -> new StringBuilder()).append("<item>")
                                .append(el("uniqueid", e.get("uniqueid"))).append(el("time", e.get("time"))).append(el("type", e.get("type")))
                                .append(el("vehicleid", e.get("vehicleid"))).append(el("driverid", d.id)).append(el("odometer", e.get("odometer")))
                                .append(el("enginehours", e.get("enginehours"))).append(el("origin", e.get("origin"))).append("</item>");
                StringBuilder b = new StringBuilder();
                days.forEach((k, v) -> b.append("<item>").append(el("date", k)).append("<events>").append(v).append("</events></item>"));
                return ok("<days>" + b + "</days>");
            }
            case "history/v2/get": {
                TreeSet<String> dates = new TreeSet<>(d.forms.keySet());
                for (Map<String, String> e : d.events) dates.add(day(d, e.get("time")));
                return ok(history(d, dates));
            }
            case "report/8day": {
                StringBuilder b = new StringBuilder();
                TreeSet<String> dates = new TreeSet<>(Comparator.reverseOrder());
                for (Map<String, String> e : d.events) dates.add(day(d, e.get("time")));
                for (String date : dates.stream().limit(8).toList())
                    b.append("<item>").append(el("name", date)).append("<data><![CDATA[")
                            .append(Base64.getEncoder().encodeToString(pdf(dayLines(d, date)))).append("]]></data></item>");
                return ok("<list>" + b + "</list>");
            }
            case "device/id/":
                if (!checksum(q, "PUSH_TOKEN_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                d.pushToken = text(req, "pushdeviceid");
                return ok("");
            case "events/log": {
                if (!checksum(q, "YOUR_ELD_EVENT_SALT", t, body)) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (Element it : children(req, "item")) {
                    Map<String, String> e = map(it);
                    e.put("driverId", String.valueOf(d.id));
                    e.put("sequenceid", String.valueOf(seq.incrementAndGet()));
                    e.put("uniqueid", UUID.randomUUID().toString());
                    e.put("origin", "Driver");
                    d.events.add(e);
                    b.append("<item>").append(el("id", e.get("id"))).append(el("sequenceid", e.get("sequenceid")))
                            .append(el("uniqueid", e.get("uniqueid"))).append(el("textlocation", e.get("textlocation"))).append("</item>");
                }
                return ok("<items>" + b + "</items>");
            }
            case "status/update": {
                if (!checksum(q, "UPDATE_DUTY_STATUS_SALT", body)) return xml("WrongParameters", "");
                for (Element it : children(req, "item")) {
                    Map<String, String> e = event(d, text(it, "uniqueid"));
                    if (e == null) return xml("WrongParameters", "");
                    for (String k : List.of("status", "notes", "location", "coordinates")) if (child(it, k) != null)
                        e.put(k.equals("status") ? "type" : k.equals("coordinates") ? "location" : k.equals("location") ? "textlocation" : k,
                                k.equals("status") ? newType(text(it, k)) : text(it, k));
                }
                return ok("");
            }
            case "status/rewrite": {
                if (!checksum(q, "YOUR_INSERT_STATUS_SALT", body)) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (Element it : children(req, "item")) {
                    long from = parseTime(text(it, "timefrom")), to = text(it, "timeto").isEmpty() ? Long.MAX_VALUE : parseTime(text(it, "timeto"));
                    // The status in effect at timeto goes on from there
                    Map<String, String> after = null;
                    for (Map<String, String> e : d.events)
                        if (isDuty(e.get("type")) && parseTime(e.get("time")) <= to && (after == null || parseTime(e.get("time")) >= parseTime(after.get("time")))) after = e;
                    if (to != Long.MAX_VALUE && after != null && parseTime(after.get("time")) < to) {
                        after = new LinkedHashMap<>(after);
                        after.put("time", text(it, "timeto")); after.put("sequenceid", String.valueOf(seq.incrementAndGet())); after.put("uniqueid", UUID.randomUUID().toString());
                        d.events.add(after);
                    }
                    d.events.removeIf(e -> isDuty(e.get("type")) && parseTime(e.get("time")) >= from && parseTime(e.get("time")) < to);
                    Map<String, String> e = new LinkedHashMap<>();
                    e.put("time", text(it, "timefrom")); e.put("type", newType(text(it, "status"))); e.put("driverId", String.valueOf(d.id));
                    e.put("odometer", text(it, "odometer")); e.put("enginehours", text(it, "enginehours"));
                    e.put("location", text(it, "coordinates")); e.put("textlocation", text(it, "location")); e.put("notes", text(it, "notes"));
                    e.put("sequenceid", String.valueOf(seq.incrementAndGet())); e.put("uniqueid", UUID.randomUUID().toString()); e.put("origin", "Driver");
                    d.events.add(e);
                    b.append("<item>").append(el("uniqueid", e.get("uniqueid"))).append(el("location", e.get("textlocation"))).append("</item>");
                }
                d.events.sort(Comparator.comparingLong(e -> parseTime(e.get("time"))));
                return ok("<items>" + b + "</items>");
            }
            case "dvir/report": {
                if (!checksum(q, "YOUR_DVIR_SALT", t, body)) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (Element it : children(req, "item")) {
                    Map<String, String> v = map(it);
                    if (v.getOrDefault("uniqueid", "").isEmpty()) v.put("uniqueid", UUID.randomUUID().toString());
                    d.dvirs.put(v.get("uniqueid"), v);
                    b.append(el("item", v.get("uniqueid")));
                }
                return ok("<items>" + b + "</items>");
            }
            case "dvir/delete":
                if (!checksum(q, "YOUR_DELETE_DVIR_SALT", body)) return xml("WrongParameters", "");
                for (Element it : children(child(req, "item"), "uniqueid")) d.dvirs.remove(it.getTextContent());
                return ok("");
            case "paperworks/put":
                if (!md5(("YOUR_SERVER_KEY" + t + q.getOrDefault("ft", "")).getBytes(StandardCharsets.UTF_8), raw).equalsIgnoreCase(h))
                    return xml("WrongParameters", "");
                d.files.put("paperwork/" + q.getOrDefault("ft", "") + "/" + t, raw);
                return ok("");
            case "telematics/post":
                if (!checksum(q, "TELEMATIC_SALT", t, body)) return xml("WrongParameters", "");
                for (Element it : children(req, "item")) d.telematics.add(map(it));
                return ok("");
            case "vehicle/branera":
                if (!checksum(q, "ODOMETER_PARAMS_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                d.odometers.add(map(req));
                return ok("");
            case "vehicle/mac":
                if (!checksum(q, "MAC_PARAMS_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                d.lastMac = text(req, "mac");
                return ok("");
            case "vehicle/vin":
                if (!checksum(q, "CHECKSUM_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                d.lastVin = text(req, "vin");
                return ok("");
            case "report/fmcsa":
                if (!checksum(q, "SEND_OUTPUT_FILE_SALT", body)) return xml("WrongParameters", "");
                d.reports.add(map(req));
                return ok("<fmcsa>" + el("status", "Accepted") + el("submissionId", "S" + seq.incrementAndGet()) + el("errorCount", 0) + "</fmcsa>");
            case "report/send8day":
                if (!checksum(q, "SEND_LOGS_SALT_PLACEHOLDER", body)) return xml("WrongParameters", "");
                d.reports.add(map(req));
                return ok("");
            case "report/sign": {
                if (!checksum(q, "SIGN_REPORT_SALT", t, body)) return xml("WrongParameters", "");
                Map<String, String> s = map(child(req, "item"));
                d.signs.put(s.get("date"), s);
                return ok(el("result", s.get("date")));
            }
            case "report/signmany":
                if (!checksum(q, "SIGN_MULTIPLE_SALT", t, body)) return xml("WrongParameters", "");
                for (Element it : children(req, "item")) {
                    Map<String, String> s = map(it);
                    for (Element date : children(child(it, "dates"), "date")) {
                        Map<String, String> c = new LinkedHashMap<>(s);
                        c.remove("dates");
                        c.put("date", date.getTextContent());
                        c.put("uniqueid", UUID.randomUUID().toString());
                        d.signs.put(date.getTextContent(), c);
                        d.certifications.add(c);
                    }
                }
                return ok("");
            case "report/revokeSign":
                if (!checksum(q, "YOUR_DELETE_SIGN_SALT", body)) return xml("WrongParameters", "");
                for (Element it : children(child(req, "item"), "date")) d.signs.remove(it.getTextContent());
                return ok("");
            case "report/getsigns": {
                if (!checksum(q, "YOUR_CERTIFICATION_INFO_SALT", body)) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (LocalDate date = LocalDate.parse(text(req, "datefrom")); !date.isAfter(LocalDate.parse(text(req, "dateto"))); date = date.plusDays(1))
                    b.append("<item>").append(el("date", date)).append(el("issignature", d.signs.containsKey(date.toString()))).append("</item>");
                return ok("<dates>" + b + "</dates>");
            }
            case "checkin/checkin":
                if (!checksum(q, "YOUR_CHECK_STATES_SALT", t, body)) return xml("WrongParameters", "");
                for (Element it : children(req, "item")) d.checkStates.add(map(it));
                return ok("");
            case "password/change/":
                if (!checksum(q, "YOUR_CHANGE_PASSWORD_SALT", body)) return xml("WrongParameters", "");
                if (!d.password.equals(text(req, "current"))) return xml("WrongCredentials", "");
                d.password = text(req, "new");
                return ok("");
            case "driving/v2/reassign": {
                if (!checksum(q, "REASSIGN_DRIVING_SALT_PLACEHOLDER", t, body)) return xml("WrongParameters", "");
                TreeSet<String> changed = new TreeSet<>();
                for (Element it : children(child(req, "list"), "item")) {
                    Map<String, String> e = event(d, text(it, "uniqueid"));
                    Driver to = null;
                    for (Driver x : drivers.values()) if (x.driverId.equals(text(it, "driverid")) || String.valueOf(x.id).equals(text(it, "driverid"))) to = x;
                    if (e == null || to == null) return xml("WrongParameters", "");
                    Map<String, String> pr = drivingItem(d, e);
                    pr.put("comment", text(it, "comment"));
                    pr.put("from", String.valueOf(d.id));
                    to.proposed.add(pr);
                    to.suggestions.add(day(to, e.get("time")));
                    changed.add(day(d, pr.get("time1")));
                    changed.add(day(d, pr.get("time2")));
                }
                return ok(dateList(changed));
            }
            case "suggestions/v2/process": {
                if (!checksum(q, "YOUR_CLAIM_SUGGESTION_SALT", body)) return xml("WrongParameters", "");
                TreeSet<String> processed = new TreeSet<>();
                for (String list : List.of("approve", "reject"))
                    for (Element it : children(child(req, list), "item"))
                        if (d.suggestions.remove(text(it, "date"))) processed.add(text(it, "date"));
                return ok(dateList(processed));
            }
            case "driving/v2/claim":
                if (!checksum(q, "YOUR_CLAIM_DRIVING_SALT", t, body)) return xml("WrongParameters", "");
                return claim(d, req);
            case "history/v2/dates": {
                if (!checksum(q, "YOUR_DAY_HISTORY_SALT", body)) return xml("WrongParameters", "");
                TreeSet<String> dates = new TreeSet<>();
                for (Element it : children(child(req, "list"), "item")) dates.add(it.getTextContent());
                return ok(history(d, dates));
            }
            case "unitlocation/batch": {
                if (!checksum(q, "YOUR_LOCATION_BATCH_SALT", t, body)) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (Element it : children(req, "item")) {
                    d.locations.add(map(it));
                    if (text(it, "id").matches("\\d+")) b.append(el("item", text(it, "id")));
                }
                return ok(el("period", 60) + el("seconds", 60) + el("meters", 500) + "<results>" + b + "</results>");
            }
            case "chat/contacts": {
                if (!checksum(q, "YOUR_CONTACTS_API_KEY")) return xml("WrongParameters", "");
                StringBuilder b = new StringBuilder();
                for (Driver x : drivers.values()) if (x != d)
                    b.append("<item>").append(el("name", x.name())).append(el("id", x.id))
                            .append(el("timezone", x.info.getOrDefault("HomeTerminalTimeZone", "UTC")))
                            .append(el("utc_offset", parseLong(x.info.getOrDefault("HomeTerminalTimeZoneUtcOffsetMSec", "0")))).append("<users></users></item>");
                return ok("<self>" + el("name", d.name()) + el("id", d.id) + "</self><items>" + b + "</items>");
            }
            case "chat/upload/": {
                String mid = q.getOrDefault("id", "");
                if (!checksum(q, "YOUR_ATTACHMENT_API_KEY", mid)) return xml("WrongParameters", "");
                Map<String, String> a = new LinkedHashMap<>();
                a.put("id", String.valueOf(seq.incrementAndGet()));
                a.put("messageid", mid);
                a.put("filename", disposition == null ? "" : disposition.replaceFirst("(?i)^.*filename=", ""));
                a.put("type", "application/octet-stream");
                a.put("size", String.valueOf(raw.length));
                attachments.put(a.get("id"), a);
                attachmentData.put(a.get("id"), raw);
                for (Map<String, String> m : messages) if (m.get("id").equals(mid)) m.put("attachments", String.valueOf(Integer.parseInt(m.getOrDefault("attachments", "0")) + 1));
                notifyAll();
                return ok("<attachment>" + fields(a) + "</attachment>");
            }
            case "chat/attachment": {
                byte[] data = attachmentData.get(q.getOrDefault("id", ""));
                return data == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", data);
            }
            default:
        }
        if (seg.length == 3 && p.startsWith("codriver/mutual/")) {
            TreeSet<Long> ids = new TreeSet<>();
            Element form = d.forms.get(seg[2]);
            for (Element it : children(child(form, "CoDrivers"), "item")) ids.add(Long.parseLong(text(it, "ID").isEmpty() ? "0" : text(it, "ID")));
            for (Driver x : drivers.values()) for (Element it : children(child(x.forms.get(seg[2]), "CoDrivers"), "item"))
                if (text(it, "ID").equals(String.valueOf(d.id))) ids.add(x.id);
            StringBuilder b = new StringBuilder();
            for (Long id : ids) if (drivers.containsKey(id)) b.append("<coDrivers>").append(el("id", id)).append(el("fullName", drivers.get(id).name())).append("</coDrivers>");
            return ok("<coDrivers>" + b + "</coDrivers>");
        }
        if (seg.length == 3 && p.startsWith("form/edit/")) {
            if (!checksum(q, "PROFILE_PARAMS_SALT_PLACEHOLDER", seg[2], body)) return xml("WrongParameters", "");
            d.forms.put(seg[2], req);
            return ok("");
        }
        if (seg.length == 3 && p.startsWith("logs/post/")) {
            if (!checksum(q, "LOGS_API_SECRET_PLACEHOLDER", seg[2], t)) return xml("WrongParameters", "");
            d.files.put("logs/" + seg[2], raw);
            return ok(el("result", raw.length));
        }
        if (seg.length == 3 && p.startsWith("suggestions/get/")) {
            if (!checksum(q, "SUGGESTION_PDF_SALT", seg[2])) return xml("WrongParameters", "");
            List<String> suggested = new ArrayList<>(dayLines(d, seg[2]));
            for (Map<String, String> pr : d.proposed) if (day(d, pr.get("time1")).equals(seg[2]))
                suggested.add(pr.get("time1") + " Driving (from driver " + pr.get("from") + ") " + pr.getOrDefault("comment", ""));
            return ok("<original><![CDATA[" + Base64.getEncoder().encodeToString(pdf(dayLines(d, seg[2]))) + "]]></original><suggested><![CDATA["
                    + Base64.getEncoder().encodeToString(pdf(suggested)) + "]]></suggested>" + el("isDriverNoteRequired", false));
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    private String driverInfo(Driver d) {
        StringBuilder b = new StringBuilder(el("ID", d.id) + el("DriverID", d.driverId) + el("UserName", d.userName)
                + el("FirstName", d.firstName) + el("LastName", d.lastName));
        d.info.forEach((k, v) -> b.append(el(k, v)));
        return b.toString();
    }

    private Reply claim(Driver d, Element req) {
        StringBuilder created = new StringBuilder(), deleted = new StringBuilder();
        for (Element it : children(child(req, "approve"), "item")) {
            String uid = text(it, "uniqueid");
            Map<String, String> u = null;
            for (Map<String, String> e : unidentified) if (e.get("uniqueid").equals(uid)) u = e;
            Map<String, String> pr = null;
            for (Map<String, String> e : d.proposed) if (e.get("uniqueid").equals(uid)) pr = e;
            if (u != null) {
                unidentified.remove(u);
                String type = text(it, "dutystatus").isEmpty() ? "DutyDriving" : newType(text(it, "dutystatus"));
                created.append(el("item", addEvent(d, u.get("time1"), type, u.get("vehicleinternalid"), text(it, "location1"), text(it, "comment"))));
                created.append(el("item", addEvent(d, u.get("time2"), "DutyOn", u.get("vehicleinternalid"), text(it, "location2"), "")));
            } else if (pr != null) {
                d.proposed.remove(pr);
                Driver from = drivers.get(Long.parseLong(pr.get("from")));
                Map<String, String> e = from == null ? null : event(from, uid);
                if (e != null) { from.events.remove(e); deleted.append(el("item", uid)); }
                created.append(el("item", addEvent(d, pr.get("time1"), "DutyDriving", pr.get("vehicleinternalid"), pr.get("location1"), text(it, "comment"))));
            }
        }
        for (Element it : children(child(req, "reject"), "item")) {
            String uid = text(it, "uniqueid");
            d.proposed.removeIf(e -> e.get("uniqueid").equals(uid));
        }
        return ok("<created>" + created + "</created><deleted>" + deleted + "</deleted>");
    }

    private String addEvent(Driver d, String time, String type, String vehicle, String location, String notes) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("time", time); e.put("type", type); e.put("vehicleid", vehicle); e.put("driverId", String.valueOf(d.id));
        e.put("textlocation", location); e.put("notes", notes);
        e.put("sequenceid", String.valueOf(seq.incrementAndGet())); e.put("uniqueid", UUID.randomUUID().toString()); e.put("origin", "Driver");
        d.events.add(e);
        d.events.sort(Comparator.comparingLong(x -> parseTime(x.get("time"))));
        return e.get("uniqueid");
    }

    /** A driving segment as NetworkDrivingEvent: from the event to the next duty status event. */
    private Map<String, String> drivingItem(Driver d, Map<String, String> e) {
        String end = e.get("time");
        for (Map<String, String> x : d.events)
            if (isDuty(x.get("type")) && parseTime(x.get("time")) > parseTime(e.get("time"))) { end = x.get("time"); break; }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uniqueid", e.get("uniqueid"));
        m.put("vehicleinternalid", e.getOrDefault("vehicleid", ""));
        Vehicle v = vehicles.get(e.getOrDefault("vehicleid", ""));
        m.put("vehicleid", v == null ? e.getOrDefault("vehicleid", "") : v.vehicleId);
        m.put("time1", e.get("time"));
        m.put("time2", end);
        m.put("durationseconds", String.valueOf((parseTime(end) - parseTime(e.get("time"))) / 1000));
        m.put("distance", "0");
        m.put("location1", e.getOrDefault("textlocation", ""));
        return m;
    }

    private static String dateList(Collection<String> dates) {
        StringBuilder b = new StringBuilder();
        for (String s : dates) b.append(el("string", s));
        return "<list>" + b + "</list>";
    }

    private String history(Driver d, Set<String> dates) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String date : dates) {
            b.append("<item>").append(el("date", date));
            Element form = d.forms.get(date);
            if (form != null) b.append(toXml(form).replaceFirst("^<request", "<form").replaceFirst("</request>$", "</form>"));
            b.append("<events>");
            for (Map<String, String> e : d.events) if (day(d, e.get("time")).equals(date)) {
                b.append("<item>");
                for (String k : List.of("time", "type", "vehicleid", "driverId", "odometer", "enginehours", "locationstatus", "location",
                        "textlocation", "notes", "sequenceid", "uniqueid", "origin")) b.append(el(k, e.get(k)));
                b.append("</item>");
            }
            b.append("</events><dvir>");
            for (Map<String, String> v : d.dvirs.values()) if (day(d, v.getOrDefault("time", "")).equals(date)) {
                b.append("<item>");
                for (String k : List.of("uniqueid", "vehicleid", "status", "desc", "coordinates", "location", "enginehours", "odometer"))
                    b.append(el(k, v.get(k)));
                // The DVIR model reads its times as epoch millis
                for (String k : List.of("time", "createdtime")) if (!v.getOrDefault(k, "").isEmpty()) b.append(el(k, parseTime(v.get(k))));
                for (String k : List.of("driversign", "mechanicsign"))
                    if (!v.getOrDefault(k, "").isEmpty()) b.append("<").append(k).append("><sign><![CDATA[").append(v.get(k)).append("]]></sign></").append(k).append(">");
                b.append("</item>");
            }
            b.append("</dvir>");
            Map<String, String> s = d.signs.get(date);
            if (s != null) b.append("<signature><sign><![CDATA[").append(s.getOrDefault("sign", "")).append("]]></sign>").append(el("time", s.get("time"))).append("</signature>");
            b.append("</item>");
        }
        StringBuilder c = new StringBuilder();
        for (Map<String, String> x : d.certifications) if (dates.contains(x.get("date")))
            c.append("<item>").append(el("uniqueid", x.get("uniqueid"))).append(el("time", x.get("time")))
                    .append(el("coordinates", x.get("coordinates"))).append(el("certified_date", x.get("date"))).append("</item>");
        return "<days>" + b + "</days><certifications>" + c + "</certifications>";
    }

    private List<String> dayLines(Driver d, String date) {
        List<String> lines = new ArrayList<>(List.of("Driver " + d.name() + " (" + d.driverId + ")  " + date));
        for (Map<String, String> e : d.events) if (day(d, e.get("time")).equals(date))
            lines.add(e.get("time") + "  " + e.get("type") + "  " + e.getOrDefault("textlocation", "") + "  " + e.getOrDefault("notes", ""));
        Map<String, String> s = d.signs.get(date);
        lines.add(s == null ? "Not certified" : "Certified " + s.get("time"));
        return lines;
    }

    /** A one-page PDF that lists the lines as text. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 12 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]", " ").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        text.append(" ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < obj.length; i++) { offsets.add(b.length()); b.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n"); }
        int xref = b.length();
        b.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- chat

    private Reply chatSync(Driver d, Element req) throws InterruptedException {
        synchronized (this) {
            String lastId = text(req, "lastid"), lastAtt = text(req, "lastattachmentid");
            boolean sent = false;
            for (Element it : children(child(req, "messages"), "item")) {
                Map<String, String> m = map(it);
                if (m.getOrDefault("id", "").isEmpty()) m.put("id", String.valueOf(seq.incrementAndGet()));
                m.put("senderid", String.valueOf(d.id));
                m.put("sender", d.name());
                Driver to = drivers.get(parseLong(m.get("recipientid")));
                m.put("recipient", to == null ? "" : to.name());
                m.put("read", "false");
                messages.add(m);
                lastId = m.get("id");
                sent = true;
            }
            for (Element it : children(child(req, "read"), "item"))
                for (Map<String, String> m : messages) if (m.get("id").equals(it.getTextContent()) && m.get("recipientid").equals(String.valueOf(d.id))) m.put("read", "true");
            if (sent) notifyAll();
            boolean all = Boolean.parseBoolean(text(req, "all"));
            if (all) { lastId = ""; lastAtt = ""; }
            long until = System.currentTimeMillis() + chatWaitMillis;
            while (!all && !sent && newMessages(d, lastId, false).isEmpty() && newAttachments(d, lastAtt).isEmpty() && System.currentTimeMillis() < until)
                wait(Math.max(1, until - System.currentTimeMillis()));
            StringBuilder b = new StringBuilder(), a = new StringBuilder();
            String last = lastId, lastA = lastAtt;
            for (Map<String, String> m : newMessages(d, lastId, all)) { b.append(item(m)); last = m.get("id"); }
            for (Map<String, String> at : newAttachments(d, lastAtt)) { a.append(item(at)); lastA = at.get("id"); }
            return ok(el("lastid", last) + "<messages>" + b + "</messages>" + el("lastattachmentid", lastA) + "<attachments>" + a + "</attachments>");
        }
    }

    /** Messages to this driver after lastId; with all, every message to or from the driver. */
    private List<Map<String, String>> newMessages(Driver d, String lastId, boolean all) {
        List<Map<String, String>> out = new ArrayList<>();
        boolean after = lastId.isEmpty();
        String me = String.valueOf(d.id);
        for (Map<String, String> m : messages) {
            if (after && (m.get("recipientid").equals(me) || all && m.get("senderid").equals(me))) out.add(m);
            if (m.get("id").equals(lastId)) after = true;
        }
        return out;
    }

    private List<Map<String, String>> newAttachments(Driver d, String lastId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> at : attachments.values())
            if (parseLong(at.get("id")) > parseLong(lastId) && isFor(d, at.get("messageid"))) out.add(at);
        return out;
    }

    private boolean isFor(Driver d, String messageId) {
        for (Map<String, String> m : messages)
            if (m.get("id").equals(messageId)) return m.get("recipientid").equals(String.valueOf(d.id)) || m.get("senderid").equals(String.valueOf(d.id));
        return false;
    }

    private static long parseLong(String s) { try { return Long.parseLong(s); } catch (Exception e) { return 0; } }

    // ---------------------------------------------------------------- helpers

    private static boolean isDuty(String type) { return type != null && type.startsWith("Duty"); }

    /** Status rewrites, edits and claims name statuses the old way ("OnDuty"); events and history use EventType names. */
    private static String newType(String old) {
        return Map.of("OnDuty", "DutyOn", "OffDuty", "DutyOff", "Sleeper", "DutySleeper", "Driving", "DutyDriving",
                "YardMoves", "DutyOnYardMoves", "PersonalConveyance", "DutyOffPersonalConveyance").getOrDefault(old, old);
    }

    private Map<String, String> event(Driver d, String uid) {
        for (Map<String, String> e : d.events) if (uid.equals(e.get("uniqueid"))) return e;
        return null;
    }

    /** The log day of a UTC time in the driver's home terminal zone (offset from driver info, else UTC). */
    private static String day(Driver d, String time) {
        if (time == null || time.length() < 10) return "";
        long offset = parseLong(d.info.getOrDefault("HomeTerminalTimeZoneUtcOffsetMSec", "0"));
        return Instant.ofEpochMilli(parseTime(time) + offset).atZone(ZoneOffset.UTC).toLocalDate().toString();
    }

    private static long parseTime(String s) {
        if (s == null || s.isEmpty()) return 0;
        if (s.matches("\\d+")) return Long.parseLong(s);
        String t = s.length() > 23 ? s.substring(0, 23) : s;
        return java.time.LocalDateTime.parse(t).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String el(String name, Object value) {
        return value == null || value.toString().isEmpty() ? "" : "<" + name + ">" + esc(value.toString()) + "</" + name + ">";
    }

    private static String item(Map<String, String> m) { return "<item>" + fields(m) + "</item>"; }

    private static String fields(Map<String, String> m) {
        StringBuilder b = new StringBuilder();
        m.forEach((k, v) -> { if (!k.equals("from")) b.append(el(k, v)); });
        return b.toString();
    }

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String toXml(Element e) throws Exception {
        var tr = TransformerFactory.newInstance().newTransformer();
        tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        tr.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }

    private static Element child(Element e, String name) {
        if (e == null) return null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && c.getTagName().equals(name)) return c;
        return null;
    }

    private static List<Element> children(Element e, String name) {
        List<Element> out = new ArrayList<>();
        if (e == null) return out;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && c.getTagName().equals(name)) out.add(c);
        return out;
    }

    private static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null ? "" : c.getTextContent().trim();
    }

    /** The direct child elements of an item as name -> text. */
    private static Map<String, String> map(Element e) {
        Map<String, String> m = new LinkedHashMap<>();
        if (e == null) return m;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c) m.put(c.getTagName(), c.getTextContent().trim());
        return m;
    }
}
