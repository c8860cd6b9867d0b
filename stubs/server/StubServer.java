package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A stand-in for the app's PHP web service, NOT the real one: a small HTTP server on 127.0.0.1 that
 * answers POST <base>/WS/api.php?request=name (JSON body) and POST <base>/WS/imageUpload.php (multipart
 * image[] parts), and serves uploaded images at GET <base>/WS/uploads/name. Each start() loads a fresh
 * copy of seed.json; the answers are computed from the stored data, which the calls change.
 * Seeded users (user name / password, role, group): engineer / eng123 (Service_engineer, 1),
 * supervisor / sup123 (Supervisor, 1), hod / hod123 (HOD, 1), manager / man123 (Manager, i.e.
 * management: branches 1 and 2), engineer2 / eng456 (Service_engineer, 2).
 * Run by hand: java server.StubServer (prints the base URL to give the app in -Dfts.url).
 * Stored rows a test can read: tables.get("complaints") (status, waiting_status, reason, root_cause_id, ...),
 * "actions" (each submitted fnAddComplaintAction body plus complain_action_id, complain_no, createddate),
 * "inwards" (each fnAddComplaintInward body plus complain_no, created_date, complain_status), "spare_requests",
 * "status_updates" (each accepted fnUpdateComplaintStatus body).
 */
public class StubServer {
    /** Every table of the seed by name (users, complaints, actions, inwards, ...), rows as stored. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Names of category, mode, priority and group ids. */
    public final JsonObject names;
    /** Uploaded images by file name. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;
    private static final Gson GSON = new Gson();
    private static final List<String> STATUSES = Arrays.asList("assigned", "pending", "completed", "decline");
    private static final String[] WAITING = {"No Action", "Waiting for Spare", "Hold"};

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    private StubServer() throws IOException {
        names = reset().getAsJsonObject("names");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/WS/", this::handle);
        http.start();
    }

    /** Puts the stored data back to a fresh copy of the seed. */
    public synchronized JsonObject reset() {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tables.clear();
        uploads.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        return seed;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/WS/";
    }

    /** The complaint whose complain_no or category_id (the number shown in the app) is id, or null. */
    public JsonObject complaint(String id) {
        return first("complaints", c -> s(c, "complain_no").equals(id) || s(c, "category_id").equalsIgnoreCase(id));
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath().substring("/WS/".length());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
            if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
                out = uploads.get(path.substring(8));
            } else if (path.equals("imageUpload.php")) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                out = GSON.toJson(upload(type, buf.toByteArray())).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("api.php")) {
                String q = String.valueOf(ex.getRequestURI().getQuery()), name = q.startsWith("request=") ? q.substring(8) : "";
                JsonElement body = new JsonParser().parse(buf.toString("UTF-8"));
                out = GSON.toJson(api(name, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject())).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                out = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonElement api(String name, JsonObject r) {
        JsonObject u = user(s(r, "user_id"));
        switch (name) {
            case "fnCheckUserLogin": return login(r);
            case "get_appversion": return res(1, "Success", t("app_version").get(0));
            case "fnGetComplaintCount":
            case "fnGetComplaintCountBymanagement": return u == null ? res(0, "Unknown user", null) : counts(u, name.endsWith("management"));
            case "fnGetuserBranches": return u == null ? res(0, "Unknown user", null) : branches(u);
            case "fnGetComplaintList":
            case "fnGetFilteredPendingComplaints": return u == null ? res(0, "Unknown user", null) : complaintList(u, r, false);
            case "fnGetmanagementComplaints":
            case "fnGetFilteredMgmtComplaints": return u == null ? res(0, "Unknown user", new JsonArray()) : complaintList(u, r, true);
            case "fnUpdateComplaintStatus": return updateStatus(r);
            case "fnAddComplaintAction": return addAction(r);
            case "fnGetComplaintAction": return actions(r);
            case "fnGetComplaintDetail": {
                JsonObject c = complaint(s(r, "complaint_no"));
                return c == null ? res(0, "Complaint not found", new JsonArray()) : res(1, "Success", Collections.singletonList(view(c)));
            }
            case "fnGetCauseSpareAssembleList": {
                List<String> ids = Arrays.asList(s(r, "company_id").replace(" ", "").split(","));
                String l = s(r, "list");
                return !l.equals("spare") && !l.equals("assemble") ? res(0, "Unknown list " + l, new JsonArray())
                        : res(1, "Success", where(l, i -> ids.contains(s(i, "companyID"))));
            }
            case "fnGetComplainRootcause": return res(1, "Success", where("root_causes", x -> s(x, "company_id").equals(s(r, "company_id"))
                    && (s(r, "product_id").isEmpty() || s(x, "product_id").equals(s(r, "product_id")))));
            case "fnUpdateComplainDetails": return rootCause(r);
            case "fnGetCustomer": {
                List<JsonObject> l = where("customers", c -> s(c, "glname").toLowerCase().startsWith(s(r, "cust_name").toLowerCase()));
                return res(l.isEmpty() ? 0 : 1, l.isEmpty() ? "No customer found" : "Success", page(l, num(r, "pageNum"), num(r, "pageSize")));
            }
            case "fnGetCustomerModels": return u == null ? res(0, "Unknown user", null) : customerModels(u);
            case "fnGetEngineers": {
                JsonArray a = new JsonArray();
                for (JsonObject e : where("users", x -> s(x, "admin_group_id").equals(s(r, "group_id"))))
                    a.add(obj("admin_id", s(e, "admin_id"), "Name", fullName(e), "username", s(e, "admin_username")));
                return res(1, "Success", a);
            }
            case "fnGetComplaintsHistory": {
                List<JsonObject> l = where("complaints", c -> (s(r, "customer_id").isEmpty()
                        ? s(r, "customer_name").isEmpty() || s(r, "customer_name").equalsIgnoreCase(s(c, "customer_name"))
                        : s(r, "customer_id").equals(s(c, "customer_no"))) && eq(r, "model_no", c, "model_no") && inDates(r, c));
                return res(1, "Success", views(page(l, num(r, "pageNum"), num(r, "pageSize"))));
            }
            case "fnGetComplaintInwardList": {
                if (u == null) return res(0, "Unknown user", new JsonArray());
                List<JsonObject> l = inwards(u);
                l.sort(Comparator.comparingInt(i -> -num(i, "complain_no")));
                JsonObject o = res(1, "Success", inwardViews(page(l, num(r, "pageNum"), num(r, "pageSize"))));
                o.addProperty("total_count", l.size());
                return o;
            }
            case "fnAddComplaintInward": {
                if (user(s(r, "admin_id")) == null) return res(0, "Unknown user", null);
                JsonObject i = r.deepCopy();
                i.addProperty("complain_no", nextId("inwards", "complain_no"));
                i.addProperty("created_date", now());
                i.addProperty("complain_status", "Open");
                t("inwards").add(i);
                return res(1, "Complaint inward added", null);
            }
            case "fnSendSpareMail": {
                if (!r.has("spares") || !r.get("spares").isJsonArray() || r.getAsJsonArray("spares").size() == 0)
                    return res(0, "No spares requested", null);
                JsonObject q = r.deepCopy();
                q.addProperty("created_date", now());
                t("spare_requests").add(q);
                return res(1, "Spare request sent", null);
            }
            case "sendEngineerReport": {
                JsonObject a = first("actions", x -> s(x, "complain_action_id").equals(s(r, "complain_action_id")));
                if (a == null) return new JsonPrimitive("Action not found");
                a.addProperty("report_sent", now());
                return new JsonPrimitive("Report sent");
            }
            default: return res(0, "Unknown request " + name, null);
        }
    }

    private JsonObject login(JsonObject r) {
        JsonObject u = first("users", x -> s(x, "admin_username").equals(s(r, "user_name"))
                && s(x, "password").equals(s(r, "user_password")));
        if (u == null) return res(0, "Invalid user name or password", null);
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("branches");
        return res(1, "Login successful", d);
    }

    private JsonObject counts(JsonObject u, boolean management) {
        JsonObject d = management ? obj("management_complaintCount", counts(inBranches(u)))
                : obj("employee_complaintcount", counts(own(u)), "supervisor_complaintcount", counts(group(u)));
        d.addProperty("CI_Count", String.valueOf(inwards(u).stream().filter(i -> s(i, "complain_status").equalsIgnoreCase("Open")).count()));
        return res(1, "Success", d);
    }

    private JsonArray counts(List<JsonObject> complaints) {
        JsonArray a = new JsonArray();
        for (String st : STATUSES) a.add(obj("total_rows", complaints.stream().filter(c -> s(c, "status").equals(st)).count(), "status", st));
        return a;
    }

    private JsonObject branches(JsonObject u) {
        List<JsonObject> b = where("branches", x -> has(u.getAsJsonArray("branches"), s(x, "branch_id")));
        List<String> companyIds = b.stream().map(x -> s(x, "company_id")).collect(Collectors.toList());
        return res(1, "Success", obj("company", where("companies", x -> companyIds.contains(s(x, "company_id"))), "branch", b));
    }

    private JsonObject complaintList(JsonObject u, JsonObject r, boolean management) {
        String st = s(r, "complaint_status");
        Predicate<JsonObject> f = c -> (STATUSES.contains(st) ? s(c, "status").equals(st)
                : s(c, "status").equals("pending") && waiting(c).equalsIgnoreCase(st))
                && eq(r, "company_no", c, "comp_id") && eq(r, "customer_id", c, "customer_no") && eq(r, "model_no", c, "model_no")
                && eq(r, "assigned_engineer", c, "engineer_id") && inDates(r, c);
        int pageNum = num(r, "pageNum"), pageSize = num(r, "pageSize");
        if (management) {
            List<JsonObject> l = inBranches(u).stream().filter(f).collect(Collectors.toList());
            JsonObject o = res(1, "Success", views(page(l, pageNum, pageSize)));
            o.addProperty("complaint_count", l.size());
            return o;
        }
        List<JsonObject> mine = own(u).stream().filter(f).collect(Collectors.toList());
        List<JsonObject> assigned = group(u).stream().filter(f).collect(Collectors.toList());
        JsonObject o = res(1, "Success", obj("myComplaints", views(page(mine, pageNum, pageSize)),
                "assignedComplaints", views(page(assigned, pageNum, pageSize))));
        o.addProperty("mycomplaints_count", mine.size());
        o.addProperty("assignedcomplaint_count", assigned.size());
        o.add("filtermycomplaint_count", waitingCounts(mine));
        o.add("filterassigned_count", waitingCounts(assigned));
        return o;
    }

    private JsonArray waitingCounts(List<JsonObject> complaints) {
        JsonArray a = new JsonArray();
        for (String w : WAITING)
            a.add(obj("waiting_status", w, "total_rows",
                    complaints.stream().filter(c -> s(c, "status").equals("pending") && waiting(c).equals(w)).count()));
        return a;
    }

    private JsonObject updateStatus(JsonObject r) {
        JsonObject c = complaint(s(r, "comp_category_id"));
        String st = s(r, "status");
        if (c == null || !STATUSES.contains(st) || st.equals("assigned"))
            return res(0, c == null ? "Complaint not found" : "Unknown status " + st, null);
        setStatus(c, st, "");
        if (st.equals("decline")) c.addProperty("reason", s(r, "reason"));
        t("status_updates").add(r.deepCopy());
        return res(1, "Complaint status updated", null);
    }

    private JsonObject addAction(JsonObject r) {
        JsonObject c = complaint(s(r, "complaint_no"));
        if (c == null) c = complaint(s(r, "complaint_unique_id"));
        if (c == null) return res(0, "Complaint not found", null);
        JsonObject a = r.deepCopy();
        a.addProperty("complain_action_id", String.valueOf(nextId("actions", "complain_action_id")));
        a.addProperty("complain_no", s(c, "complain_no"));
        a.addProperty("createddate", now());
        t("actions").add(a);
        String fs = s(r, "fragment_status");
        if (fs.equalsIgnoreCase("completed")) setStatus(c, "completed", "");
        else if (fs.equalsIgnoreCase("rejected")) {
            setStatus(c, "decline", "");
            c.addProperty("reason", s(r, "reason"));
        } else if (fs.equalsIgnoreCase("Hold")) setStatus(c, "pending", "Hold");
        else if (fs.startsWith("Waiting for Spare")) setStatus(c, "pending", "Waiting for Spare");
        else if (fs.equalsIgnoreCase("Pending")) setStatus(c, "pending", "");
        if (!s(r, "attend_on").isEmpty()) c.addProperty("attend_on", s(r, "attend_on"));
        return res(1, "Action added", null);
    }

    private JsonObject actions(JsonObject r) {
        JsonObject c = complaint(s(r, "complaint_no"));
        if (c == null) return res(0, "Complaint not found", new JsonArray());
        JsonArray d = new JsonArray();
        String[][] keys = {{"complain_action_id", "complain_action_id"}, {"Engineer_id", "engineer_id"}, {"Cause", "cause"},
                {"assemble_id", "assembly"}, {"Action", "action"}, {"complain_status", "fragment_status"}, {"reason", "reason"},
                {"Engineer_remarks", "engineer_remarks"}, {"Customer_remarks", "customer_remarks"}, {"Service_chargeable", "Service_chargeable"},
                {"Service_amount", "Service_amount"}, {"Service_remarks", "Service_remarks"}, {"createddate", "createddate"},
                {"attend_on", "attend_on"}, {"expanses_date", "expanses_date"}, {"customer_signature", "customer_signature"}};
        for (JsonObject a : where("actions", x -> s(x, "complain_no").equals(s(c, "complain_no")))) {
            JsonObject v = new JsonObject();
            for (String[] k : keys) v.addProperty(k[0], s(a, k[1]));
            v.addProperty("Engineer_Name", fullName(user(s(a, "engineer_id"))));
            v.addProperty("Attended_engineer", fullName(user(s(a, "attended_engineer"))));
            v.addProperty("cause_name", s(first("causes", x -> s(x, "cause_id").equals(s(a, "cause"))), "cause_name"));
            v.addProperty("assemble_name", s(first("assemble", x -> s(x, "itemID").equals(s(a, "assembly"))), "itemName"));
            JsonArray spares = new JsonArray(), expenses = new JsonArray();
            for (JsonElement e : a.has("spares") ? a.getAsJsonArray("spares") : new JsonArray()) {
                JsonObject sp = e.getAsJsonObject();
                spares.add(obj("spare_name", s(first("spare", x -> s(x, "itemID").equals(s(sp, "spare_id"))), "itemName"),
                        "spare_type", s(sp, "spare_type"), "spare_qty", s(sp, "spare_quantity"), "spare_received_qty", s(sp, "spare_returns")));
            }
            for (JsonElement e : a.has("expenses") ? a.getAsJsonArray("expenses") : new JsonArray()) {
                JsonObject ep = e.getAsJsonObject();
                expenses.add(obj("expense_type", s(ep, "expanses"), "expense_amount", s(ep, "expanses_amount"),
                        "expense_description", s(ep, "expanses_caption"), "images", images(s(ep, "expanses_image"))));
            }
            v.add("spares", spares);
            v.add("Expenses", expenses);
            v.add("img_cause", images(s(a, "cause_image")));
            v.add("img_assembly", images(s(a, "assembly_image")));
            v.add("img_action", images(s(a, "action_image")));
            d.add(v);
        }
        return d.size() == 0 ? res(0, "No action found", d) : res(1, "Success", d);
    }

    private JsonObject rootCause(JsonObject r) {
        JsonObject c = complaint(s(r, "complain_no"));
        if (c == null) c = complaint(s(r, "complaint_id"));
        if (c == null) return res(0, "Complaint not found", new JsonArray());
        String rc = s(r, "root_cause_id");
        if (!rc.isEmpty() && !rc.equals("0")) c.addProperty("root_cause_id", rc);
        return res(1, "Success", where("causes", x -> s(x, "complaincause_id").equals(rc)
                && (s(r, "product_id").isEmpty() || s(x, "product_id").equals(s(r, "product_id")))));
    }

    private JsonObject customerModels(JsonObject u) {
        List<JsonObject> seen = management(u) ? inBranches(u) : own(u);
        if (s(u, "admin_role").equalsIgnoreCase("Supervisor") || s(u, "admin_role").equalsIgnoreCase("HOD")) seen = group(u);
        Map<String, JsonObject> customers = new LinkedHashMap<>(), models = new LinkedHashMap<>();
        for (JsonObject c : seen) {
            customers.putIfAbsent(s(c, "customer_no"), obj("customer_id", s(c, "customer_no"), "customer_name", s(c, "customer_name")));
            models.putIfAbsent(s(c, "model_no"), obj("model_no", s(c, "model_no")));
        }
        return res(1, "Success", obj("customers", customers.values(), "models", models.values()));
    }

    // ---- scopes and views ----

    private List<JsonObject> own(JsonObject u) {
        return where("complaints", c -> s(c, "engineer_id").equals(s(u, "admin_id")));
    }

    private List<JsonObject> group(JsonObject u) {
        return where("complaints", c -> s(user(s(c, "engineer_id")), "admin_group_id").equals(s(u, "admin_group_id")));
    }

    private List<JsonObject> inBranches(JsonObject u) {
        return where("complaints", c -> has(u.getAsJsonArray("branches"), s(c, "branch_id")));
    }

    private List<JsonObject> inwards(JsonObject u) {
        return where("inwards", i -> management(u) ? has(u.getAsJsonArray("branches"), s(i, "branch_id"))
                : s(i, "admin_id").equals(s(u, "admin_id")));
    }

    private static boolean management(JsonObject u) {
        return !Arrays.asList("service_engineer", "supervisor", "hod").contains(s(u, "admin_role").toLowerCase());
    }

    private JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject model = first("models", m -> s(m, "model_no").equals(s(c, "model_no")));
        String company = s(first("companies", x -> s(x, "company_id").equals(s(c, "comp_id"))), "company_name");
        v.addProperty("Engineer_Name", fullName(user(s(c, "engineer_id"))));
        v.addProperty("branch_name", s(first("branches", b -> s(b, "branch_id").equals(s(c, "branch_id"))), "branch_name"));
        v.addProperty("comp_name", company);
        v.addProperty("company_name", company);
        v.addProperty("product_id", s(model, "product_id"));
        v.addProperty("product_name", s(model, "product_name"));
        JsonObject rootCause = first("root_causes", x -> s(x, "complain_cause_id").equals(s(c, "root_cause_id")));
        v.addProperty("complaincause_name", s(rootCause, "complaincause_name"));
        return v;
    }

    private JsonArray views(List<JsonObject> complaints) {
        JsonArray a = new JsonArray();
        for (JsonObject c : complaints) a.add(view(c));
        return a;
    }

    private JsonArray inwardViews(List<JsonObject> inwards) {
        JsonArray a = new JsonArray();
        for (JsonObject i : inwards) {
            JsonObject v = i.deepCopy();
            v.addProperty("contact_phone", s(i, "contact_no"));
            v.addProperty("customer_name", s(i, "customer_company_name"));
            v.addProperty("complain_detail", s(i, "complain_details"));
            v.addProperty("comp_name", s(first("companies", x -> s(x, "company_id").equals(s(i, "company_id"))), "company_name"));
            v.addProperty("branch_name", s(first("branches", x -> s(x, "branch_id").equals(s(i, "branch_id"))), "branch_name"));
            v.addProperty("Name", fullName(user(s(i, "admin_id"))));
            v.addProperty("complain_rec_by", s(i, "admin_id"));
            v.addProperty("complain_rec_from", s(i, "mode_of_complain"));
            v.addProperty("group_name", name("group", s(i, "groupid")));
            v.addProperty("category_name", name("category", s(i, "complain_Category")));
            v.addProperty("priority_name", name("priority", s(i, "priority")));
            v.addProperty("receivedfrom_name", name("mode", s(i, "mode_of_complain")));
            v.add("img_complaints", images(s(i, "complain_image")));
            a.add(v);
        }
        return a;
    }

    /** Image objects for comma-joined file names, pointing at the uploads this server serves. */
    private JsonArray images(String fileNames) {
        JsonArray a = new JsonArray();
        for (String n : fileNames.split(",")) {
            if (n.trim().isEmpty()) continue;
            try {
                String link = url() + "uploads/" + URLEncoder.encode(n.trim(), "UTF-8").replace("+", "%20");
                a.add(obj("thumb_image", link, "large_image", link));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return a;
    }

    private JsonObject upload(String contentType, byte[] body) {
        JsonArray links = new JsonArray();
        int b = contentType.indexOf("boundary=");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : b < 0 ? new String[0] : all.split(Pattern.quote("--" + contentType.substring(b + 9).replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find() || !part.substring(0, h).contains("name=\"image[]\"") || !part.endsWith("\r\n")) continue;
            String file = m.group(1).substring(m.group(1).lastIndexOf('/') + 1);
            uploads.put(file, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            links.add(images(file).get(0).getAsJsonObject().get("large_image"));
        }
        return links.size() == 0 ? res(0, "No image[] part found", links) : res(1, "Images uploaded", links);
    }

    // ---- small helpers ----

    private List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    private JsonObject user(String id) {
        return first("users", u -> s(u, "admin_id").equals(id));
    }

    private static String fullName(JsonObject u) {
        return u == null ? "" : (s(u, "admin_firstname") + " " + s(u, "admin_lastname")).trim();
    }

    private String name(String kind, String id) {
        return names.getAsJsonObject(kind).has(id) ? names.getAsJsonObject(kind).get(id).getAsString() : id;
    }

    /** A field as text; "" when the row or field is missing or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean eq(JsonObject request, String key, JsonObject row, String rowKey) {
        return s(request, key).isEmpty() || s(request, key).equalsIgnoreCase(s(row, rowKey));
    }

    /** created_date (yyyy-MM-dd HH:mm:ss) within start_date .. end_date (yyyy-MM-dd), where given. */
    private static boolean inDates(JsonObject r, JsonObject c) {
        String day = s(c, "created_date").length() >= 10 ? s(c, "created_date").substring(0, 10) : s(c, "created_date");
        return (s(r, "start_date").isEmpty() || day.compareTo(s(r, "start_date")) >= 0)
                && (s(r, "end_date").isEmpty() || day.compareTo(s(r, "end_date")) <= 0);
    }

    private static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static String waiting(JsonObject c) {
        return s(c, "waiting_status").isEmpty() ? "No Action" : s(c, "waiting_status");
    }

    private static void setStatus(JsonObject c, String status, String waiting) {
        c.addProperty("status", status);
        c.addProperty("waiting_status", waiting);
    }

    /** Page pageNum (from 1) of pageSize rows; every row when pageSize is not positive. */
    private static List<JsonObject> page(List<JsonObject> rows, int pageNum, int pageSize) {
        if (pageSize <= 0) return rows;
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private int nextId(String table, String key) {
        return t(table).stream().mapToInt(x -> num(x, key)).max().orElse(0) + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An object of the given key, value pairs (values: JSON elements, strings, numbers or lists of rows). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The envelope every answer has: errorcode (1 = success), message and, unless null, data. */
    private static JsonObject res(int errorcode, String message, Object data) {
        JsonObject o = obj("errorcode", errorcode, "message", message);
        if (data != null) o.add("data", obj("data", data).get("data"));
        return o;
    }
}
