// Stand-in for the app's servers (the open service, the worker-app aggregator, the web pages and the
// MQTT cloud), which can't be had here. A small back end on 127.0.0.1 (JDK HttpServer + a Moquette
// broker) that serves exactly the paths the app calls. Every answer is worked out from what the app
// sent and what this server stored before: workers, grants, work configurations, tips, versions,
// issued device codes and tokens. Everything received is kept so a run can read it back.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import digest.SignDigest;
import io.moquette.broker.security.IAuthenticator;
import sign.SignUtils;

public class BackendServer {

    private static final String OPEN = "/api/open/";
    private static final String AGG = "/glm/worker-app-aggregator";
    private static final String DOWNLOAD = "/glm/iot/app/download/";
    // The open-service app id and secret this server knows: the app signs with the environment's
    // pair, and an environment taken from this server's list is a release one.
    private static final String APP_ID = "gqb-release-app";
    private static final String APP_SECRET = "gqb-release-secret";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final int requestedHttpPort;
    private final int requestedMqttPort;
    private HttpServer http;
    private ExecutorService executor;
    private MqttBroker broker;
    private final Clock clock = Clock.systemUTC();

    // ---- settings and stored state ----
    private volatile String cloud = "huawei";
    private static final String AGGREGATOR_SECRET = "YOUR_SECRET_KEY";
    private volatile long mqttTokenLifetime = 2L * 60 * 60 * 1000;
    private final Map<String, Worker> workers = new ConcurrentHashMap<>(); // by identification
    private final Map<String, Boolean> grants = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> workConfigs = new ConcurrentHashMap<>();
    private final Map<String, String> lastProjectOfUser = new ConcurrentHashMap<>();
    private final List<JsonObject> tips = Collections.synchronizedList(new ArrayList<>());
    private final List<String[]> environments = Collections.synchronizedList(new ArrayList<>());
    private volatile int latestVersionCode;
    private volatile byte[] latestFile;
    private final Map<String, String> deviceApps = new ConcurrentHashMap<>(); // code -> appName
    private final Map<String, Long> mqttTokens = new ConcurrentHashMap<>(); // token -> expiry
    private final Map<String, String> zlDeviceTokens = new ConcurrentHashMap<>(); // device id -> token
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // token -> identification
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> receivedHeaders = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> checkIns = Collections.synchronizedList(new ArrayList<>());

    private static final class Worker {
        String identification;
        String name;
        String workerId;
        String projectId;
        String projectName;
        String groupId;
        String groupName;
        String companyName;
        String face;
        String enterpriseInspectorId;
    }

    /** @param httpPort port of the HTTP server on 127.0.0.1; 0 takes any free port. The broker takes any free port. */
    public BackendServer(int httpPort) {
        this(httpPort, 0);
    }

    /** @param httpPort HTTP port, @param mqttPort MQTT broker port; 0 = any free port. */
    public BackendServer(int httpPort, int mqttPort) {
        this.requestedHttpPort = httpPort;
        this.requestedMqttPort = mqttPort;
    }

    // =====================================================================================
    // Life cycle
    // =====================================================================================

    public synchronized void start() throws IOException {
        broker = new MqttBroker();
        broker.start(requestedMqttPort, authenticator());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedHttpPort), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (broker != null) {
            broker.stop();
            broker = null;
        }
    }

    private int getPort() {
        return http.getAddress().getPort();
    }

    public int getMqttPort() {
        return broker.getPort();
    }

    /** http://127.0.0.1:port - the host an environment of the app points at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // =====================================================================================
    // Settings a run can make
    // =====================================================================================

    /** The cloud the access answer names: "huawei" (default), "alibaba" or "zl". */
    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setMqttTokenLifetime(long millis) {
        this.mqttTokenLifetime = millis;
    }

    /** A worker of a project known to the server (ID-card check, face login, face search, check-ins). */
    public void addWorker(String idNumber, String name, String workerId, String projectId) {
        Worker w = new Worker();
        w.identification = idNumber;
        w.name = name;
        w.workerId = workerId;
        w.projectId = projectId;
        w.projectName = "项目" + projectId;
        w.groupId = projectId + "-G1";
        w.groupName = "班组1";
        w.companyName = "劳务公司";
        workers.put(idNumber, w);
        lastProjectOfUser.put(workerId, projectId);
    }

    /** The face the server knows a worker by (compared with the face the app sends). */
    public void setWorkerFace(String idNumber, String face) {
        Worker w = workers.get(idNumber);
        if (w != null) {
            w.face = face;
        }
    }

    /** A login token for a known worker, as the login page hands to the app (x-glm-access-token). */
    public String issueAccessToken(String idNumber) {
        if (!workers.containsKey(idNumber)) {
            return null;
        }
        String token = "AT-" + UUID.randomUUID();
        accessTokens.put(token, idNumber);
        return token;
    }

    public void revokeAccessToken(String token) {
        accessTokens.remove(token);
    }

    /** Grant table of /gray/auth; a pair not set is refused. */
    public void setGrant(String identification, String itemCode, boolean granted) {
        grants.put(identification + "|" + itemCode, granted);
    }

    /** The work configuration of a project, as JSON in the shape of the location/config answer. */
    public void setWorkConfig(String projectId, String json) {
        workConfigs.put(projectId, JsonParser.parseString(json).getAsJsonObject());
    }

    /** A project's work configuration from its main values (intervals and scan time in seconds, times "HH:mm"). */
    public void setWorkConfig(String projectId, boolean gps, boolean ble, int gpsReportInterval,
                              int bleReportInterval, int bleScanDuration, String workHourStart, String workHourEnd) {
        JsonObject geo = new JsonObject();
        geo.addProperty("timeout", 30);
        geo.addProperty("expectMaxAccuracy", 100);
        geo.addProperty("reportInterval", gpsReportInterval);
        JsonObject bleConfig = new JsonObject();
        bleConfig.addProperty("reportInterval", bleReportInterval);
        bleConfig.addProperty("scanDurationTime", bleScanDuration);
        JsonObject noFeeling = new JsonObject();
        noFeeling.addProperty("geoLocationEnabled", gps);
        noFeeling.addProperty("bleLocationEnabled", ble);
        noFeeling.addProperty("assistLocationEnabled", false);
        noFeeling.addProperty("nonWorkHourKeepAlive", false);
        noFeeling.addProperty("workHourStart", workHourStart);
        noFeeling.addProperty("workHourEnd", workHourEnd);
        noFeeling.add("geoConfig", geo);
        noFeeling.add("bleConfig", bleConfig);
        JsonObject raw = new JsonObject();
        raw.addProperty("timeout", 30);
        JsonObject amap = new JsonObject();
        amap.addProperty("gpsFirst", true);
        JsonObject activeGeo = new JsonObject();
        activeGeo.add("rawConfig", raw);
        activeGeo.add("amapConfig", amap);
        JsonArray clients = new JsonArray();
        clients.add("raw");
        JsonObject active = new JsonObject();
        active.add("geoLocationClients", clients);
        active.addProperty("mixLocationLogEnabled", false);
        active.add("geoConfig", activeGeo);
        JsonObject config = new JsonObject();
        config.addProperty("noFeelingLocationEnabled", gps || ble);
        config.add("noFeelingLocationConfig", noFeeling);
        config.add("activeLocationConfig", active);
        workConfigs.put(projectId, config);
    }

    /** An attendance tip the message/record answer gives the worker (type e.g. WORKER_UNCLOCK). */
    public void addTip(String workerId, String projectId, String messageType, String messageDesc) {
        JsonObject tip = new JsonObject();
        tip.addProperty("appType", "GQB");
        tip.addProperty("messageDesc", messageDesc);
        tip.addProperty("messageStatus", false);
        tip.addProperty("messageType", messageType);
        tip.addProperty("projectId", projectId);
        tip.addProperty("workerId", workerId);
        tips.add(tip);
    }

    /** The latest app version: upgrade_gqb names it and its file is served at the fileUrl it gives. */
    public void setLatestVersion(int versionCode, byte[] apk) {
        this.latestFile = apk;
        this.latestVersionCode = versionCode;
    }

    /** A further entry of the environment list. */
    public void addEnvironment(String name, String host, String code) {
        environments.add(new String[]{name, host, code});
    }

    // =====================================================================================
    // What the server received
    // =====================================================================================

    /** The parsed JSON bodies (query parameters for GETs) received on a path, in order. */
    public List<Map<String, Object>> received(String path) {
        return copyOf(received.get(path));
    }

    /** The request headers received on a path (lower-case names), in order. */
    public List<Map<String, String>> receivedHeaders(String path) {
        return copyOf(receivedHeaders.get(path));
    }

    /** A copy of a synchronized list taken under its lock; empty for null. */
    private static <T> List<T> copyOf(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The face check-ins the server accepted (online and offline), with worker and clock time. */
    public List<Map<String, Object>> checkIns() {
        return copyOf(checkIns);
    }

    /** Every MQTT message the app published: {topic, payload}. */
    public List<String[]> published() {
        return broker.published();
    }

    /** Publishes a message to the app through the broker. */
    public void publish(String topic, String payload) {
        broker.publish(topic, payload);
    }

    /** The topic a device listens on for messages from the server, for the current cloud. */
    public String p2pTopic(String deviceCode) {
        if ("alibaba".equals(cloud)) {
            return aliTopic() + "/p2p/" + aliGroupId(deviceApps.get(deviceCode)) + "@@@" + deviceCode;
        } else if ("zl".equals(cloud)) {
            return "/sys/" + zlModelId(deviceApps.get(deviceCode)) + "/" + deviceCode + "/cmd";
        }
        return "GLM/p2p/" + deviceCode;
    }

    /** The device codes the access service handed out. */
    public List<String> deviceCodes() {
        return new ArrayList<>(deviceApps.keySet());
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] bodyBytes = readAll(ex.getRequestBody());
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            JsonObject json = parseObject(body);
            if ("GET".equals(method)) {
                json = queryObject(ex.getRequestURI().getRawQuery());
            }
            if (json != null) {
                record(path, json, ex);
            }

            if ("GET".equals(method) && path.startsWith(DOWNLOAD)) {
                download(ex, path);
                return;
            }
            int open = path.indexOf(OPEN);
            if ("POST".equals(method) && (path.equals("/glm/iot/app/init") || open >= 0)) {
                openService(ex, open >= 0 ? path.substring(open) : path, json);
                return;
            }
            if (path.startsWith(AGG + "/")) {
                aggregator(ex, method, path.substring(AGG.length()), json);
                return;
            }
            if ("GET".equals(method) && (path.startsWith("/glm/") || path.startsWith("/mobile/") || path.equals("/"))) {
                page(ex, path);
                return;
            }
            sendJson(ex, 404, fail("no such path: " + path));
        } catch (RuntimeException e) {
            sendJson(ex, 500, fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void record(String path, JsonObject json, HttpExchange ex) {
        Map<String, Object> map = toMap(json);
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(map);
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        receivedHeaders.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(headers);
    }

    // ---- open service (signed with appid / ts / sign) ----

    private void openService(HttpExchange ex, String api, JsonObject body) throws IOException {
        String appId = ex.getRequestHeaders().getFirst("appid");
        if (!signatureValid(appId, ex.getRequestHeaders().getFirst("ts"), ex.getRequestHeaders().getFirst("sign"))) {
            sendJson(ex, 200, fail("签名校验失败"));
            return;
        }
        if (body == null) {
            sendJson(ex, 200, fail("请求体不是JSON"));
            return;
        }
        JsonObject answer;
        switch (api) {
            case "/glm/iot/app/init":
                answer = accessService(body, appId);
                break;
            case "/api/open/app/collect/permisson":
                answer = stored();
                break;
            case "/api/open/app/gray/auth":
                answer = grayAuth(body);
                break;
            case "/api/open/app/version/upgrade_gqb":
                answer = upgrade(body, ex);
                break;
            case "/api/open/model/getMqttTokenInfo/app":
                answer = refreshToken(body);
                break;
            case "/api/open/app/location/config":
                answer = workConfig(body);
                break;
            case "/api/open/app/report/getProjectSettings":
                answer = workSetting(body);
                break;
            case "/api/open/app/collect/locationCheating":
                answer = locationCheating(body);
                break;
            case "/api/open/app/message/record":
                answer = attendanceTips(body);
                break;
            case "/api/open/app/collect/gpsLocation":
                answer = gpsLocation(body);
                break;
            case "/api/open/env/cloud/config/list":
                answer = environmentList();
                break;
            default:
                answer = null;
                break;
        }
        sendAnswer(ex, api, answer);
    }

    private boolean signatureValid(String appId, String ts, String sign) {
        if (!APP_ID.equals(appId) || ts == null || sign == null) {
            return false;
        }
        return SignUtils.sign(APP_SECRET + "appid" + appId + "ts" + ts + APP_SECRET).equals(sign);
    }

    private JsonObject accessService(JsonObject body, String appId) {
        String appName = str(body, "appName");
        String serial = str(body, "serialNumber");
        if (isEmpty(appName)) {
            return fail("appName 不能为空");
        }
        // the code the app itself keeps: appName_deviceModel_serialNumber_workerId, spaces removed
        String deviceCode = (appName + "_" + nz(str(body, "deviceModel")) + "_" + nz(serial) + "_" + nz(str(body, "workerId"))).replaceAll(" ", "");
        deviceApps.put(deviceCode, appName);
        long now = clock.millis();
        String c = cloud;
        JsonObject data = new JsonObject();
        data.addProperty("automaticReconnect", true);
        data.addProperty("cloud", c);
        data.addProperty("cloudName", c + "-local");
        data.addProperty("connectionTimeout", 10);
        data.addProperty("currentTime", now);
        data.addProperty("deviceCode", deviceCode);
        data.addProperty("keepAlive", 60);
        data.addProperty("maxInflight", 10);
        data.addProperty("mqttVersion", 4);
        int port = broker.getPort();
        if ("alibaba".equals(c)) {
            String token = newMqttToken();
            JsonObject t = new JsonObject();
            t.addProperty("action", "RW");
            t.addProperty("expireTime", String.valueOf(mqttTokens.get(token)));
            t.addProperty("token", token);
            JsonArray list = new JsonArray();
            list.add(t);
            JsonObject ali = new JsonObject();
            ali.addProperty("accessKeyID", appId);
            ali.addProperty("accessKeySecret", "");
            ali.addProperty("base", "tcp://127.0.0.1:" + port);
            ali.addProperty("cleanSession", true);
            ali.addProperty("endPoint", "127.0.0.1");
            ali.addProperty("groupId", aliGroupId(appName));
            ali.addProperty("instanceId", "local-instance");
            ali.addProperty("mqttTokenExpire", mqttTokens.get(token));
            ali.addProperty("sub", "/upload/" + deviceCode);
            ali.addProperty("token", token);
            ali.addProperty("topic", aliTopic());
            ali.addProperty("qos", 1);
            ali.addProperty("sslPort", 0);
            ali.addProperty("tcpPort", port);
            ali.add("mqttTokens", list);
            data.add("aliBaseInfo", ali);
        } else if ("zl".equals(c)) {
            String deviceToken = zlDeviceTokens.computeIfAbsent(deviceCode, k -> "DT-" + UUID.randomUUID());
            JsonObject zl = new JsonObject();
            zl.addProperty("base", "tcp://127.0.0.1:" + port);
            zl.addProperty("deviceId", deviceCode);
            zl.addProperty("deviceToken", deviceToken);
            zl.addProperty("host", "tcp://127.0.0.1:" + port);
            zl.addProperty("modelId", zlModelId(appName));
            zl.addProperty("mqttPort", String.valueOf(port));
            zl.addProperty("mqttServer", "127.0.0.1");
            zl.addProperty("orgId", "local-org");
            zl.addProperty("projectId", nz(lastProjectOfUser.get(nz(str(body, "workerId")))));
            zl.addProperty("qos", 1);
            zl.addProperty("topic", "/sys/" + zlModelId(appName) + "/" + deviceCode + "/events");
            data.add("zlBaseInfo", zl);
        } else {
            JsonObject hw = new JsonObject();
            hw.addProperty("base", "tcp://127.0.0.1:" + port);
            hw.addProperty("cleanSession", true);
            hw.addProperty("endPoint", "127.0.0.1");
            hw.addProperty("qos", 1);
            hw.addProperty("sslPort", 0);
            hw.addProperty("tcpPort", port);
            hw.addProperty("topic", "GLM/upload/" + deviceCode);
            data.add("huaWeiBaseInfo", hw);
        }
        return ok(data);
    }


    private static String aliTopic() {
        return "GLM_ATTENDANCE";
    }

    private static String aliGroupId(String appName) {
        return "GID_" + nz(appName);
    }

    private static String zlModelId(String appName) {
        return "model-" + nz(appName);
    }

    private String newMqttToken() {
        String token = "MT-" + UUID.randomUUID();
        mqttTokens.put(token, clock.millis() + mqttTokenLifetime);
        return token;
    }

    private JsonObject stored() {
        JsonObject data = new JsonObject();
        data.addProperty("receivedAt", clock.millis());
        return ok(data);
    }

    private JsonObject grayAuth(JsonObject body) {
        String identification = str(body, "identification");
        String itemCode = str(body, "itemCode");
        if (isEmpty(identification) || isEmpty(itemCode)) {
            return fail("identification 和 itemCode 不能为空");
        }
        Boolean granted = grants.get(identification + "|" + itemCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", granted != null && granted ? "已授权" : "未授权");
        answer.addProperty("data", granted != null && granted);
        return answer;
    }

    private JsonObject upgrade(JsonObject body, HttpExchange ex) {
        int code = latestVersionCode;
        byte[] file = latestFile;
        JsonObject data = new JsonObject();
        data.addProperty("deleted", 0);
        data.addProperty("deviceTypeId", parseIntOr(str(body, "deviceType"), 0));
        data.addProperty("id", code);
        data.addProperty("taskId", code > 0 ? "task-" + code : null);
        data.addProperty("newVersion", code > 0 && file != null);
        data.addProperty("versionCode", code);
        data.addProperty("appVersion", "1.0." + code);
        data.addProperty("forceUpdate", false);
        data.addProperty("createTime", format(clock.millis()));
        String host = ex.getRequestHeaders().getFirst("Host");
        if (isEmpty(host)) {
            host = "127.0.0.1:" + getPort();
        }
        data.addProperty("fileUrl", code > 0 && file != null ? "http://" + host + DOWNLOAD + code + ".apk" : null);
        return ok(data);
    }

    private void download(HttpExchange ex, String path) throws IOException {
        byte[] file = latestFile;
        if (file == null || !path.equals(DOWNLOAD + latestVersionCode + ".apk")) {
            sendJson(ex, 404, fail("no such file"));
            return;
        }
        send(ex, 200, "application/vnd.android.package-archive", file);
    }

    private JsonObject refreshToken(JsonObject body) {
        String deviceCode = str(body, "deviceCode");
        if (isEmpty(deviceCode) || !deviceApps.containsKey(deviceCode)) {
            return fail("设备未接入: " + deviceCode);
        }
        String action = isEmpty(str(body, "action")) ? "RW" : str(body, "action");
        String token = newMqttToken();
        JsonObject t = new JsonObject();
        t.addProperty("action", action);
        t.addProperty("token", token);
        t.addProperty("expireTime", mqttTokens.get(token));
        JsonArray list = new JsonArray();
        list.add(t);
        return ok(list);
    }

    private JsonObject workConfig(JsonObject body) {
        String userId = str(body, "userId");
        String projectId = str(body, "projectId");
        if (isEmpty(projectId)) {
            return fail("项目id不能为空");
        }
        if (!isEmpty(userId)) {
            lastProjectOfUser.put(userId, projectId);
        }
        JsonObject config = workConfigs.get(projectId);
        if (config == null) {
            return fail("项目 " + projectId + " 没有工作配置");
        }
        JsonObject data = config.deepCopy();
        data.addProperty("projectId", projectId);
        return ok(data);
    }

    private JsonObject workSetting(JsonObject body) {
        String workerId = str(body, "workerId");
        if (isEmpty(workerId)) {
            return fail("workerId 不能为空");
        }
        String projectId = lastProjectOfUser.get(workerId);
        JsonObject config = projectId == null ? null : workConfigs.get(projectId);
        if (config == null) {
            return fail("未找到工人 " + workerId + " 的工时设置");
        }
        JsonObject s = new JsonObject();
        s.addProperty("gpsReportInterval", 600);
        s.addProperty("bleReportInterval", 600);
        s.addProperty("bleDurationTime", 4);
        JsonObject nf = obj(config, "noFeelingLocationConfig");
        boolean enabled = bool(config, "noFeelingLocationEnabled");
        if (enabled && nf != null) {
            s.addProperty("workHourStart", str(nf, "workHourStart"));
            s.addProperty("workHourEnd", str(nf, "workHourEnd"));
            s.addProperty("nonWorkHourKeepAlive", bool(nf, "nonWorkHourKeepAlive"));
            s.addProperty("noFeelingGpsAvailable", bool(nf, "geoLocationEnabled"));
            s.addProperty("noFeelingBleAvailable", bool(nf, "bleLocationEnabled"));
            s.addProperty("assistLocationEnabled", bool(nf, "assistLocationEnabled"));
            JsonObject geo = obj(nf, "geoConfig");
            if (geo != null) {
                s.addProperty("gpsReportInterval", integer(geo, "reportInterval"));
                s.addProperty("noFeelingLocationExpectMaxAccuracy", integer(geo, "expectMaxAccuracy"));
                s.addProperty("noFeelingLocationTimeout", integer(geo, "timeout"));
            }
            JsonObject ble = obj(nf, "bleConfig");
            if (ble != null) {
                s.addProperty("bleReportInterval", integer(ble, "reportInterval"));
                s.addProperty("bleDurationTime", integer(ble, "scanDurationTime"));
            }
            JsonObject assist = obj(nf, "assistConfig");
            if (assist != null) {
                s.addProperty("assistLocationReportInterval", integer(assist, "reportInterval"));
                s.addProperty("assistLocationGPSFirst", bool(assist, "gpsFirst"));
            }
        } else {
            s.addProperty("noFeelingGpsAvailable", false);
            s.addProperty("noFeelingBleAvailable", false);
        }
        JsonObject active = obj(config, "activeLocationConfig");
        if (active != null) {
            StringBuilder clients = new StringBuilder();
            JsonElement list = active.get("geoLocationClients");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    clients.append(e.getAsString()).append(',');
                }
            }
            s.addProperty("geoLocationClients", clients.toString());
            s.addProperty("mixLocationLogEnabled", bool(active, "mixLocationLogEnabled"));
            JsonObject geo = obj(active, "geoConfig");
            if (geo != null && obj(geo, "rawConfig") != null) {
                s.addProperty("initiativeOriginalConfigTimeOut", integer(obj(geo, "rawConfig"), "timeout"));
            }
            if (geo != null && obj(geo, "amapConfig") != null) {
                s.addProperty("initiativeAmapConfigGPSFirst", bool(obj(geo, "amapConfig"), "gpsFirst"));
            }
            JsonObject cheat = obj(active, "preventCheatConfig");
            s.addProperty("illegalAppCheckEnabled", cheat != null && bool(cheat, "illegalAppCheckEnabled"));
            s.addProperty("livenessCheckLevel", cheat != null ? str(cheat, "livenessCheckLevel") : "L1");
        }
        return ok(s);
    }

    private JsonObject locationCheating(JsonObject body) {
        if (isEmpty(str(body, "workerId"))) {
            return fail("workerId 不能为空");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "已记录第 " + received("/api/open/app/collect/locationCheating").size() + " 条作弊上报");
        return answer;
    }

    private JsonObject attendanceTips(JsonObject body) {
        String workerId = str(body, "workerId");
        if (isEmpty(workerId)) {
            return fail("workerId 不能为空");
        }
        JsonArray list = new JsonArray();
        synchronized (tips) {
            for (JsonObject tip : tips) {
                if (workerId.equals(str(tip, "workerId"))) {
                    list.add(tip.deepCopy());
                }
            }
        }
        return ok(list);
    }

    private JsonObject gpsLocation(JsonObject body) {
        JsonObject raw = obj(body, "rawLocationInfo");
        JsonObject amap = obj(body, "amapLocationInfo");
        if (raw == null || amap == null) {
            return fail("rawLocationInfo 和 amapLocationInfo 不能为空");
        }
        return stored();
    }

    private JsonObject environmentList() {
        JsonArray list = new JsonArray();
        list.add(env("本机后端", getBaseUrl(), "local"));
        synchronized (environments) {
            for (String[] e : environments) {
                list.add(env(e[0], e[1], e[2]));
            }
        }
        return ok(list);
    }

    private static JsonObject env(String name, String host, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("host", host);
        o.addProperty("code", code);
        return o;
    }

    // ---- aggregator (x-project-id, x-glm-access-token; check-ins signed in the body) ----

    private void aggregator(HttpExchange ex, String method, String api, JsonObject body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("x-glm-access-token");
        boolean tokenSent = !isEmpty(token);
        if (tokenSent && !accessTokens.containsKey(token)) {
            sendJson(ex, 401, fail("登录已失效"));
            return;
        }
        if ("GET".equals(method)) {
            switch (api) {
                case "/checkIdCardNo":
                    sendJson(ex, 200, checkIdCard(body));
                    return;
                case "/user":
                    if (!tokenSent) {
                        sendJson(ex, 401, fail("未登录"));
                        return;
                    }
                    sendJson(ex, 200, user(accessTokens.get(token)));
                    return;
                default:
                    page(ex, AGG + api);
                    return;
            }
        }
        if (body == null) {
            sendJson(ex, 200, fail("请求体不是JSON"));
            return;
        }
        String projectHeader = ex.getRequestHeaders().getFirst("x-project-id");
        JsonObject answer;
        switch (api) {
            case "/worker/searchByFace":
            case "/lgb/mobileClock/searchByFace":
                answer = searchByFace(body, projectHeader);
                break;
            case "/attendance/faceCheckIn":
            case "/lgb/mobileClock/faceCheckIn":
                answer = faceCheckIn(body, api);
                break;
            case "/attendance/faceOutWorkCheckIn":
                answer = faceOutWorkCheckIn(body);
                break;
            case "/faceLogin":
                answer = faceLogin(body);
                break;
            case "/worker/collect/livenessCheating":
                answer = isEmpty(str(body, "workerId")) ? fail("workerId 不能为空") : stored();
                break;
            default:
                answer = null;
                break;
        }
        sendAnswer(ex, api, answer);
    }

    private JsonObject checkIdCard(JsonObject query) {
        String id = query == null ? null : str(query, "identification");
        if (isEmpty(id)) {
            return fail("身份证号不能为空");
        }
        if (!workers.containsKey(id)) {
            return fail("身份证号 " + id + " 未登记");
        }
        return ok(new JsonPrimitive(true));
    }

    private JsonObject user(String idNumber) {
        Worker w = workers.get(idNumber);
        if (w == null) {
            return fail("人员不存在");
        }
        return ok(workerJson(w));
    }

    private Worker byWorkerId(String workerId) {
        for (Worker w : workers.values()) {
            if (w.workerId.equals(workerId)) {
                return w;
            }
        }
        return null;
    }

    private Worker byInspectorId(String inspectorId) {
        for (Worker w : workers.values()) {
            if (inspectorId.equals(w.enterpriseInspectorId)) {
                return w;
            }
        }
        return null;
    }

    private Worker byFace(String face, String projectId) {
        if (isEmpty(face)) {
            return null;
        }
        for (Worker w : workers.values()) {
            if (face.equals(w.face) && (isEmpty(projectId) || projectId.equals(w.projectId))) {
                return w;
            }
        }
        return null;
    }

    private JsonObject workerJson(Worker w) {
        JsonObject o = new JsonObject();
        o.addProperty("identification", w.identification);
        o.addProperty("name", w.name);
        o.addProperty("workerId", w.workerId);
        o.addProperty("projectId", w.projectId);
        o.addProperty("groupId", w.groupId);
        o.addProperty("groupName", w.groupName);
        o.addProperty("companyName", w.companyName);
        o.addProperty("enterpriseInspectorId", w.enterpriseInspectorId);
        o.addProperty("status", 1);
        return o;
    }

    private JsonObject searchByFace(JsonObject body, String projectHeader) {
        String projectId = isEmpty(str(body, "projectId")) ? projectHeader : str(body, "projectId");
        Worker w = byFace(str(body, "face"), projectId);
        if (w == null) {
            return fail("未识别到人员");
        }
        JsonObject o = workerJson(w);
        o.addProperty("photo", w.face);
        o.addProperty("projectWorkerId", w.projectId + "-" + w.workerId);
        return ok(o);
    }

    private JsonObject faceLogin(JsonObject body) {
        String id = str(body, "identification");
        String face = str(body, "face");
        Worker w = isEmpty(id) ? null : workers.get(id);
        if (w == null) {
            return fail("身份证号 " + id + " 未登记");
        }
        if (isEmpty(face)) {
            return fail("人脸照片不能为空");
        }
        if (w.face == null) {
            w.face = face; // the first face login enrols the face
        } else if (!w.face.equals(face)) {
            return fail("人脸不匹配");
        }
        String token = issueAccessToken(id);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("enterpriseInspectorId", w.enterpriseInspectorId);
        o.addProperty("fullName", w.name);
        o.addProperty("photoUrl", w.face);
        o.addProperty("workerId", w.workerId);
        JsonArray groups = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("groupId", w.groupId);
        g.addProperty("groupName", w.groupName);
        g.addProperty("projectId", w.projectId);
        g.addProperty("projectName", w.projectName);
        g.addProperty("role", "WORKER");
        g.addProperty("status", 1);
        g.addProperty("groupLeader", false);
        groups.add(g);
        o.add("projectGroups", groups);
        return ok(o);
    }

    private JsonObject faceCheckIn(JsonObject body, String api) {
        boolean offline = "1".equals(str(body, "onlineState"));
        String[] always = offline
                ? new String[]{"face", "segmentId", "inOutType", "longitude", "latitude", "workerId", "timestamp"}
                : new String[]{"segmentId", "face", "inOutType", "longitude", "latitude", "timestamp"};
        String[] ifSent = offline ? new String[0] : new String[]{"workerId", "enterpriseInspectorId"};
        return signedCheckIn(body, always, ifSent, AGG + api, offline, str(body, "inOutType"));
    }

    private JsonObject faceOutWorkCheckIn(JsonObject body) {
        String[] always = {"face", "province", "building", "longitude", "latitude", "projectId", "timestamp"};
        String[] ifSent = {"address", "city", "district", "workerId", "enterpriseInspectorId"};
        return signedCheckIn(body, always, ifSent, AGG + "/attendance/faceOutWorkCheckIn", false, "OUT_WORK");
    }

    /**
     * Checks the body's signature over the always-signed and the signed-if-sent fields, checks the
     * worker in, and keeps the check-in (with its path, offline flag, worker and clock time).
     */
    private JsonObject signedCheckIn(JsonObject body, String[] always, String[] ifSent, String path,
                                     boolean offline, String inOutType) {
        if (!bodySignValid(body, always, ifSent)) {
            return fail("签名校验失败");
        }
        JsonObject checkIn = checkInWorker(body);
        if (checkIn.has("success")) {
            return checkIn;
        }
        Map<String, Object> kept = toMap(body);
        kept.put("path", path);
        kept.put("offline", offline);
        kept.put("identification", str(checkIn, "identification"));
        kept.put("clockedTime", str(checkIn, "clockedTime"));
        checkIns.add(kept);
        checkIn.addProperty("inOutType", inOutType);
        return ok(checkIn);
    }

    /** The worker a check-in is for, as a FaceAttendanceResult; or a failure answer (has "success"). */
    private JsonObject checkInWorker(JsonObject body) {
        String face = str(body, "face");
        Worker w = null;
        if (!isEmpty(str(body, "workerId"))) {
            w = byWorkerId(str(body, "workerId"));
        } else if (!isEmpty(str(body, "enterpriseInspectorId"))) {
            w = byInspectorId(str(body, "enterpriseInspectorId"));
        } else {
            w = byFace(face, str(body, "projectId"));
        }
        if (w == null) {
            return fail("未找到打卡人员");
        }
        if (w.face != null && !w.face.equals(face)) {
            return fail("人脸不匹配，当前人员为：" + w.name);
        }
        JsonObject r = new JsonObject();
        r.addProperty("clockedTime", format(clock.millis()));
        r.addProperty("companyName", w.companyName);
        r.addProperty("groupName", w.groupName);
        r.addProperty("identification", w.identification);
        r.addProperty("name", w.name);
        r.addProperty("photo", face);
        return r;
    }

    /**
     * Rebuilds the text the app signs (sorted key=value pairs joined by '&', then "&secretKey=...",
     * a missing value written "null") and compares its digest with the sent sign. deviceCode is
     * signed only on some calls, so the sign passes with or without it.
     */
    private boolean bodySignValid(JsonObject body, String[] always, String[] ifSent) {
        String sign = str(body, "sign");
        if (isEmpty(sign)) {
            return false;
        }
        TreeMap<String, String> map = new TreeMap<>();
        for (String k : always) {
            map.put(k, String.valueOf(str(body, k)));
        }
        for (String k : ifSent) {
            if (!isEmpty(str(body, k))) {
                map.put(k, str(body, k));
            }
        }
        if (sign.equals(digest(map))) {
            return true;
        }
        map.put("deviceCode", String.valueOf(str(body, "deviceCode")));
        return sign.equals(digest(map));
    }

    private String digest(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&secretKey=").append(AGGREGATOR_SECRET);
        return SignDigest.digest(sb.toString());
    }

    // ---- pages ----

    private void page(HttpExchange ex, String path) throws IOException {
        String safe = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + safe + "</title></head>"
                + "<body><h1>" + safe + "</h1><p>Page served by the local back end.</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // =====================================================================================
    // MQTT
    // =====================================================================================

    private IAuthenticator authenticator() {
        return (clientId, username, password) -> {
            String pwd = password == null ? "" : new String(password, StandardCharsets.UTF_8);
            if (username.startsWith("Token|")) {
                // alibaba token login: password is "type|token" pairs joined by '|'
                String[] parts = pwd.split("\\|");
                for (int i = 1; i < parts.length; i += 2) {
                    Long expiry = mqttTokens.get(parts[i]);
                    if (expiry != null && expiry > clock.millis()) {
                        return true;
                    }
                }
                return false;
            }
            int amp = username.indexOf('&');
            if (amp > 0) {
                // zl login: "modelId&deviceId", password the device token
                String deviceId = username.substring(amp + 1);
                return deviceId.equals(clientId) && pwd.equals(zlDeviceTokens.get(deviceId));
            }
            // huawei login: the app id and secret of the open service
            return APP_ID.equals(username) && APP_SECRET.equals(pwd);
        };
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    /** Sends a path's answer, or 404 where the path has none (null). */
    private void sendAnswer(HttpExchange ex, String api, JsonObject answer) throws IOException {
        if (answer == null) {
            sendJson(ex, 404, fail("no such path: " + api));
        } else {
            sendJson(ex, 200, answer);
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> toMap(JsonObject o) {
        Type type = new TypeToken<Map<String, Object>>() { }.getType();
        return gson.fromJson(o, type);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject queryObject(String rawQuery) {
        JsonObject o = new JsonObject();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return o;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            o.addProperty(k, v);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
    }

    private static int parseIntOr(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new Date(millis));
    }
}
