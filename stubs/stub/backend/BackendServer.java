/*
 * Stands in for the app's backend, the server behind util/HttpManager: an HTTP server on loopback
 * (JDK com.sun.net.httpserver, gson) that answers every inCode the app sends with the JSON its
 * beans parse. Its state is kept in memory, seeded from stubs/stub/backend/seed.json (or the file
 * named by the system property cwotc.backend.seed). It acts as the SMS gateway too: each SMS it
 * would send is printed on its console. Uploads (10004) are kept in memory and served back from
 * /upload/; /static/NAME_WxH.png serves a plain picture of that size (splash, icons, avatars).
 * Recharge orders (30001 WeChat, 30002 UnionPay) are only kept as unpaid: nothing here pays them.
 * Start: main(port) or BackendServer.start(port); url() is the value for -Dcwotc.server.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

	// ---- data kept in memory (field names are the JSON names of the app's beans) ----
	static class User {
		long userId;
		int userType = 1, carTypeId, checkFlag = 1, couponCount, commentNum;
		String userPhone, userName = "", userPic = "", userPicUrl = "", carNum = "", commentLevel = "5";
		String payPwd, drivingPicUrl, carPicUrl, adriverPicUrl, pushAppId, pushChannelId, eand, nand;
		long balance, integraBalance;
		List<Bill> bills = new ArrayList<>();
		List<Message> messages = new ArrayList<>();
		Map<Integer, Integer> messageSettings = new HashMap<>();  // stateCode -> typeCode (50006)
	}
	static class Bill { String costType, costTypeName, createTime, amount; }
	static class Message { long smsId; String sendDate, smsTypeName, smsContent; }
	static class Stop { String desEandTo, desNandTo, linkName, linkPhone, receiveAddr; }
	static class Order {
		long orderId, orderAmount, pubUserId;
		int orderState, carTypeId, payWay, payState;
		String orderStateName, region, createDate, loadTime, endTime, goodsDesc, otherReq, distanceN;
		String goodsAddrSrc, srcEand, srcNand, srcUserName, srcUserPhone;
		String goodsAddrDes, desEand, desNand, desUserName, desUserPhone;
		String pubUserName, pubUserPhone, carDriverName, carDriverPhone, plateNumber, carTypeName, carTypeUrlXm;
		List<Stop> otherDesAddrsOut = new ArrayList<>();
	}
	static class CarType { int carTypeId; String carTypeName, carTypeUrlXm; long startPrice, kmPrice; float startKm; }
	static class Cfg { String cfgName, cfgValue, cfgRemark; int cfgSystem; }
	static class StaticItem { String codeName, codeValue, codeDesc; int sortId; }
	static class Appraisal { int cmtDevel, cmtType; String cmtDesc; }
	static class Recharge { long userId, money; String objType, payWay, tradeNo, createTime; boolean paid; }
	static class Seed {
		List<Cfg> config = new ArrayList<>();
		Map<String, List<StaticItem>> staticData = new HashMap<>();
		List<CarType> carTypes = new ArrayList<>();
		List<User> users = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
		Map<String, Appraisal> appraisals = new HashMap<>();
	}

	/** A reply with another status than 200: 501 shows its message in the app. */
	static class Fail extends RuntimeException {
		final int status;
		Fail(int status, String message) { super(message); this.status = status; }
	}

	static final String SMS_SENDER = "106900008888";
	static final String WX_APPID = "wx0000000000000000", WX_PARTNER = "1900000000", WX_KEY = "standin-merchant-key";
	static final Map<Integer, String> STATE_NAMES = Map.of(1, "待抢单", 2, "待计费", 8, "运输中", 5, "已送达",
			4, "已完成", 6, "已取消");
	static final Charset GBK = Charset.forName("GBK");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;
	private final String base;
	private final Seed data;
	private final Map<String, String> smsCodes = new HashMap<>();
	/** The SMS gateway's outbox: phone -> the last text sent to it, as the phone network would deliver it. */
	public final Map<String, String> smsOutbox = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Set<String> endedTokens = new HashSet<>();
	private final Map<String, byte[]> uploads = new HashMap<>();      // "/upload/7.jpg" -> bytes
	private final Map<String, String> uploadFlows = new HashMap<>();  // flowId -> "/upload/7.jpg"
	/** The navigation points each order's driver uploaded (40008): orderId -> locationData. */
	public final Map<Long, JsonElement> naviPoints = new HashMap<>();
	private final List<Recharge> recharges = new ArrayList<>();
	private long nextId = 1;

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		String seedPath = System.getProperty("cwotc.backend.seed", "stubs/stub/backend/seed.json");
		String seedText = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
		data = gson.fromJson(seedText.replace("{base}", base).replace("{today}", now().substring(0, 10)), Seed.class);
		for (User u : data.users) nextId = Math.max(nextId, u.userId + 1);
		for (Order o : data.orders) {
			nextId = Math.max(nextId, o.orderId + 1);
			fillOrder(o);
		}
		server.createContext("/intf", this::handleApi);
		server.createContext("/static/", this::handleImage);
		server.createContext("/upload/", this::handleUpload);
		server.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/** The API address, the value for -Dcwotc.server. */
	public String url() {
		return base + "/intf";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The operator publishes app version versionCode (10003 APP_VERSION_ANDROID_CZ, cfgSystem 1 = forced update). Its
	 * package, an APK-shaped zip made here, is served from /upload/cwotc_CODE.apk; returns that address.
	 */
	public synchronized String publishVersion(int versionCode, int cfgSystem) {
		String path = "/upload/cwotc_" + versionCode + ".apk";
		ByteArrayOutputStream apk = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
			// The package is only shaped like an APK: its manifest is plain text rather than
			// Android's binary form, its classes.dex is random bytes seeded by versionCode, and
			// the zip carries no signature, so Android's package installer would refuse to install
			// it, unlike a real published build.
			zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
			zip.write(("versionCode=" + versionCode).getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
			byte[] code = new byte[96 * 1024];
			new java.util.Random(versionCode).nextBytes(code);
			zip.write(code);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		uploads.put(path, apk.toByteArray());
		Cfg cfg = data.config.stream().filter(x -> x.cfgName.equals("APP_VERSION_ANDROID_CZ")).findFirst().get();
		cfg.cfgValue = String.valueOf(versionCode);
		cfg.cfgSystem = cfgSystem;
		cfg.cfgRemark = base + path;
		return cfg.cfgRemark;
	}

	/** The message settings (50006: stateCode -> typeCode) that the user with this phone saved. */
	public synchronized Map<Integer, Integer> messageSettings(String phone) {
		return new HashMap<>(userByPhone(phone).messageSettings);
	}

	/** The push channel that the driver with this phone last bound with 50004, or null. */
	public synchronized String pushChannel(String phone) {
		User u = userByPhone(phone);
		return u == null ? null : u.pushChannelId;
	}

	/** The server ends every session of the user with this phone (505 on its next request), as when signed out elsewhere. */
	public synchronized void endSessions(String phone) {
		sessions.entrySet().removeIf(e -> e.getValue().userPhone.equals(phone) && endedTokens.add(e.getKey()));
	}

	/** The position ("nand,eand") that the driver with this phone last uploaded with 50003, or null. */
	public synchronized String position(String phone) {
		User u = userByPhone(phone);
		return u == null || u.nand == null ? null : u.nand + "," + u.eand;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Backend stand-in listening on " + s.url());
	}

	// ---- HTTP ----
	private void handleApi(HttpExchange ex) throws IOException {
		Map<String, Object> reply;
		try {
			byte[] raw = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String body;
			Map<String, byte[]> parts = null;
			if (type != null && type.startsWith("multipart/")) {
				parts = multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
				body = new String(parts.getOrDefault("json", new byte[0]), GBK);
			} else {
				body = new String(raw, StandardCharsets.UTF_8);
			}
			JsonObject req = JsonParser.parseString(body).getAsJsonObject();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			if (!sign(str(req, "tokenId"), query.get("time"), query.get("rd"), body).equals(query.get("sign"))) {
				throw new Fail(501, "签名校验失败");
			}
			reply = status(200, "OK");
			reply.put("content", dispatch(str(req, "inCode"), str(req, "tokenId"),
					req.has("content") && req.get("content").isJsonObject() ? req.getAsJsonObject("content") : new JsonObject(),
					parts));
		} catch (Fail f) {
			reply = status(f.status, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply = status(500, "服务器内部错误");
		}
		send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** GET /static/NAME_WxH.png: a plain picture of that size, its colour taken from NAME. */
	private void handleImage(HttpExchange ex) throws IOException {
		Matcher m = Pattern.compile("/static/(.+)_(\\d{1,4})x(\\d{1,4})\\.png").matcher(ex.getRequestURI().getPath());
		if (!m.matches()) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		int w = Integer.parseInt(m.group(2)), h = Integer.parseInt(m.group(3)), rgb = m.group(1).hashCode() | 0x404040;
		if (w * h > 4000000) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
		int[] row = new int[img.getWidth()];
		for (int y = 0; y < img.getHeight(); y++) {
			double f = 1 - 0.5 * y / img.getHeight();
			Arrays.fill(row, (int) ((rgb >> 16 & 255) * f) << 16 | (int) ((rgb >> 8 & 255) * f) << 8 | (int) ((rgb & 255) * f));
			img.setRGB(0, y, row.length, 1, row, 0, row.length);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	/** GET /upload/ID.EXT: a file uploaded with 10004. */
	private void handleUpload(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] file;
		synchronized (this) {
			file = uploads.get(path);
		}
		if (file == null) send(ex, 404, "text/plain", new byte[0]);
		else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".png") ? "image/png" : "image/jpeg", file);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- dispatch over inCode ----
	private synchronized Object dispatch(String inCode, String token, JsonObject c, Map<String, byte[]> parts) {
		switch (inCode) {
			case "10000": return login(c);
			case "10001": return sendSmsCode(c);
			case "10002": return Map.of("items", data.staticData.getOrDefault(str(c, "codeType"), List.of()));
			case "10003": return config(c);
		}
		User u = sessions.get(token);
		if (u == null) {
			throw endedTokens.contains(token) ? new Fail(505, "登录已结束，请重新登录") : new Fail(403, "未登录或登录已失效");
		}
		switch (inCode) {
			case "10004": return upload(parts);
			case "10006": return logout(token);
			case "20000": return personal(u);
			case "20001": return updateProfile(u, c);
			case "20002": return map("adriverPicUrl", u.adriverPicUrl, "drivingPicUrl", u.drivingPicUrl, "carPicUrl", u.carPicUrl);
			case "20010": return appraisedUser(order(c));
			case "20011": return listenerStats(u);
			case "20003": return map("info", str(c, "url") + (str(c, "url").contains("?") ? "&" : "?") + "inviteUser=" + u.userId);
			case "30000": return map("balance", u.balance, "couponCount", u.couponCount, "integraBalance", u.integraBalance);
			case "30001": return weChatPrepay(recharge(u, c, "1"));
			case "30002": return map("info", recharge(u, c, "2").tradeNo);
			case "30003": return payStatus(u, c);
			case "30004": return setPayPassword(u, c);
			case "30005": return map("flag", u.payPwd != null && u.payPwd.equals(str(c, "oldPwd")) ? "Y" : "N");
			case "30015": return bills(u, c);
			case "40002": return myOrders(u, c);
			case "40003": return orderOperation(u, c);
			case "40004": case "40006": return order(c);
			case "40005": return goodsOrders(c);
			case "40008": return naviPoints(c);
			case "50000": return prices(c);
			case "50001": return messages(u, c);
			case "50002": return driverAudit(u, c);
			case "50003": return location(u, c);
			case "50004": return pushBind(u, c);
			case "50005": return appraise(u, c);
			case "50006": return messageSetting(u, c);
			case "50007": return data.appraisals.getOrDefault(str(order(c).orderId), new Appraisal());
			default: throw fail("未知接口: " + inCode);
		}
	}

	// ---- handlers ----
	private Object sendSmsCode(JsonObject c) {
		String phone = str(c, "userPhone");
		if (!phone.matches("1\\d{10}")) throw fail("手机号码格式不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		String text = "【快运通】您的验证码是" + code + "，请勿告诉他人。";
		smsOutbox.put(phone, text);
		System.out.println("SMS " + SMS_SENDER + " -> " + phone + ": " + text);
		return null;
	}

	private Object login(JsonObject c) {
		String phone = str(c, "userPhone");
		if (str(c, "validCode").isEmpty() || !str(c, "validCode").equals(smsCodes.get(phone))) throw fail("验证码错误");
		smsCodes.remove(phone);
		User u = userByPhone(phone);
		if (u == null) {
			u = new User();
			u.userId = nextId++;
			u.userPhone = phone;
			data.users.add(u);
			message(u, "系统消息", "欢迎注册快运通，请完善个人资料并提交司机认证。");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		return map("tokenId", token, "userId", u.userId, "userPicUrl", u.userPicUrl, "userPhone", u.userPhone,
				"userName", u.userName);
	}

	private Object config(JsonObject c) {
		return data.config.stream().filter(x -> x.cfgName.equals(str(c, "cfgName"))).findFirst()
				.orElseThrow(() -> fail("没有此配置项: " + str(c, "cfgName")));
	}

	private Object upload(Map<String, byte[]> parts) {
		byte[] file = parts == null ? null : parts.get("file");
		if (file == null || file.length == 0) throw fail("没有文件");
		String flowId = String.valueOf(nextId++);
		String picUrl = "/upload/" + flowId + (file.length > 3 && file[1] == 'P' && file[2] == 'N' ? ".png" : ".jpg");
		uploads.put(picUrl, file);
		uploadFlows.put(flowId, picUrl);
		return map("flowId", flowId, "picFullUrl", base + picUrl, "picUrl", picUrl);
	}

	private Object logout(String token) {
		sessions.remove(token);
		endedTokens.add(token);
		return map("info", "Y");
	}

	private Object personal(User u) {
		return map("carNum", u.carNum, "carTypeId", u.carTypeId, "checkFlag", u.checkFlag, "userName", u.userName,
				"userPhone", u.userPhone, "userPic", u.userPic, "userPicUrl", u.userPicUrl);
	}

	private Object updateProfile(User u, JsonObject c) {
		if (c.has("userName")) u.userName = str(c, "userName");
		if (c.has("carNum")) u.carNum = str(c, "carNum");
		if (carType((int) num(c, "carTypeId")) != null) u.carTypeId = (int) num(c, "carTypeId");
		if (c.has("userPic") || c.has("userPicUrl")) {
			u.userPic = str(c, "userPic");
			u.userPicUrl = Objects.requireNonNullElse(fullUrl(str(c, "userPicUrl"), u.userPic), "");
		}
		return map("isSuccess", "Y");
	}

	private Object driverAudit(User u, JsonObject c) {
		u.drivingPicUrl = fullUrl(str(c, "drivingPicUrl"), str(c, "drivingPic"));
		u.carPicUrl = fullUrl(str(c, "carPicUrl"), str(c, "carPic"));
		u.adriverPicUrl = fullUrl(str(c, "adriverPicUrl"), str(c, "adriverPic"));
		return map("isSuccess", "Y");
	}

	private Object appraisedUser(Order o) {
		User owner = userById(o.pubUserId);
		return map("userPicUrl", owner.userPicUrl, "userName", owner.userName, "commentLevel", owner.commentLevel,
				"tradNum", String.valueOf(deals(owner)), "plateNumber", o.plateNumber);
	}

	private Object listenerStats(User u) {
		long ranking = 1 + data.users.stream().filter(x -> x.userType == 1 && deals(x) > deals(u)).count();
		return map("commentLevel", u.commentLevel, "commentNum", String.valueOf(u.commentNum),
				"ranking", String.valueOf(ranking), "tradNum", String.valueOf(deals(u)));
	}

	private Object setPayPassword(User u, JsonObject c) {
		String newPwd = str(c, "newPwd");
		if (newPwd.isEmpty() || !newPwd.equals(str(c, "secondPwd"))) throw fail("两次输入的密码不一致");
		if (u.payPwd != null && !u.payPwd.equals(str(c, "oldPwd"))) return map("flag", "N");
		u.payPwd = newPwd;
		return map("flag", "Y");
	}

	/** A new unpaid recharge order (payWay 1 WeChat, 2 UnionPay) for money fen. */
	private Recharge recharge(User u, JsonObject c, String payWay) {
		if (num(c, "money") <= 0) throw fail("充值金额不正确");
		Recharge r = new Recharge();
		r.userId = u.userId;
		r.money = (long) num(c, "money");
		r.objType = str(c, "objType");
		r.payWay = payWay;
		r.createTime = now();
		r.tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextId++);
		recharges.add(r);
		return r;
	}

	/** The WeChat pay parameters of the order, signed over its fields (sorted key=value&..., then the key). */
	private Object weChatPrepay(Recharge r) {
		// The prepayid is formed here from the trade number instead of being obtained from WeChat
		// Pay's unified order, so no WeChat server knows this order and the signed parameters
		// cannot start a real payment.
		Map<String, Object> p = new TreeMap<>(Map.of("appid", WX_APPID, "partnerid", WX_PARTNER,
				"prepayid", "wx" + r.tradeNo, "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		String text = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
		p.put("sign", sha1(text + "&key=" + WX_KEY));
		return p;
	}

	/** Whether the user's latest recharge of this amount and object type is paid. */
	private Object payStatus(User u, JsonObject c) {
		Recharge last = null;
		for (Recharge r : recharges) {
			if (r.userId == u.userId && r.money == (long) num(c, "money") && r.objType.equals(str(c, "objType"))) last = r;
		}
		return map("isSuccessPay", last != null && last.paid);
	}

	private Object messageSetting(User u, JsonObject c) {
		u.messageSettings.put((int) num(c, "stateCode"), (int) num(c, "typeCode"));
		return map("info", "Y");
	}

	/** 30015: the user's bills of a cost type (0 all); dateType 1 (the app's 本日) keeps today's. */
	private Object bills(User u, JsonObject c) {
		List<Bill> all = u.bills.stream().filter(b -> num(c, "costType") == 0 || b.costType.equals(str(c, "costType")))
				.filter(b -> num(c, "dateType") != 1 || b.createTime.startsWith(now().substring(0, 10)))
				.collect(Collectors.toList());
		List<Bill> items = page(all, (int) num(c, "page"), 10);
		return map("countAmount", all.stream().mapToLong(b -> Long.parseLong(b.amount)).sum(), "numRows", items.size(),
				"items", items, "hasNext", hasNext(all, (int) num(c, "page"), 10));
	}

	private Object myOrders(User u, JsonObject c) {
		Set<Integer> states = num(c, "orderType") == 1 ? Set.of(2, 8) : Set.of(5, 4, 6);
		List<Order> all = orders(o -> u.userPhone.equals(o.carDriverPhone) && states.contains(o.orderState));
		all.sort(Comparator.comparingLong((Order o) -> o.orderId).reversed());
		int page = Math.max(1, (int) num(c, "page")), count = count(c, 10);
		return map("count", count, "hasNext", hasNext(all, page, count), "items", page(all, page, count), "page", page,
				"totalNum", all.size());
	}

	/** 40003: opType 1 grabs a published order, 6 starts billing, 2 reports it delivered. */
	private Object orderOperation(User u, JsonObject c) {
		Order o = order(c);
		int op = (int) num(c, "opType");
		if (op == 1) {
			if (o.orderState != 1) throw fail("该订单已被抢，请选择其他订单");
			o.carDriverName = u.userName;
			o.carDriverPhone = u.userPhone;
			o.plateNumber = u.carNum;
			setState(o, 2);
			message(u, "订单消息", "抢单成功：订单" + o.orderId + "，" + o.goodsAddrSrc + " → " + o.goodsAddrDes + "，装货时间" + o.loadTime + "。");
		} else if (op == 6) {
			checkDriverState(u, o, 2);
			setState(o, 8);
		} else if (op == 2) {
			checkDriverState(u, o, 8);
			if (num(c, "orderAmount") > 0) o.orderAmount = (long) num(c, "orderAmount");
			if (num(c, "distance") > 0) o.distanceN = String.format("%.1f", num(c, "distance"));
			o.endTime = now();
			setState(o, 5);
			message(u, "订单消息", "订单" + o.orderId + "已送达，运费" + o.orderAmount / 100.0 + "元。");
		} else {
			throw fail("不支持的订单操作: " + op);
		}
		return map("info", "Y");
	}

	private Object goodsOrders(JsonObject c) {
		double lat = num(c, "nand"), lng = num(c, "eand");
		List<Order> all = orders(o -> o.orderState == 1 && str(c, "region").equals(o.region));
		all.sort(Comparator.comparingDouble(o -> km(lat, lng, Double.parseDouble(o.srcNand), Double.parseDouble(o.srcEand))));
		int page = (int) num(c, "page"), count = count(c, 5);
		List<JsonObject> items = new ArrayList<>();
		for (Order o : page(all, page, count)) {
			JsonObject j = gson.toJsonTree(o).getAsJsonObject();
			User owner = userById(o.pubUserId);
			j.addProperty("userName", owner.userName);
			j.addProperty("userPicUrl", owner.userPicUrl);
			j.addProperty("dealCount", String.valueOf(deals(owner)));
			items.add(j);
		}
		return map("hasNext", hasNext(all, page, count), "numRows", items.size(), "items", items);
	}

	private Object naviPoints(JsonObject c) {
		naviPoints.put(order(c).orderId, c.get("locationData"));
		return map("info", "Y");
	}

	private Object prices(JsonObject c) {
		CarType t = carType((int) num(c, "carTypeId"));
		List<Object> items = t == null ? List.of()
				: List.of(map("startPrice", t.startPrice, "kmPrice", t.kmPrice, "startKm", t.startKm));
		return map("numRows", items.size(), "items", items);
	}

	private Object messages(User u, JsonObject c) {
		List<Message> all = new ArrayList<>(u.messages);
		all.sort(Comparator.comparingLong((Message m) -> m.smsId).reversed());
		List<Message> items = page(all, (int) num(c, "page"), 10);
		return map("numRows", items.size(), "items", items, "totalNum", all.size(), "hasNext",
				hasNext(all, (int) num(c, "page"), 10));
	}

	private Object location(User u, JsonObject c) {
		u.eand = str(c, "eand");
		u.nand = str(c, "nand");
		return map("info", "Y");
	}

	private Object pushBind(User u, JsonObject c) {
		u.pushAppId = str(c, "pushAppId");
		u.pushChannelId = str(c, "pushChannelId");
		return map("info", "Y", "pushRelatId", String.valueOf(u.userId));
	}

	private Object appraise(User u, JsonObject c) {
		Order o = order(c);
		if (data.appraisals.containsKey(str(o.orderId))) throw fail("您已评价过此订单！");
		checkDriverState(u, o, 5);
		Appraisal a = new Appraisal();
		a.cmtDevel = (int) num(c, "cmtDevel");
		a.cmtType = (int) num(c, "cmtType");
		a.cmtDesc = str(c, "cmtDesc");
		data.appraisals.put(str(o.orderId), a);
		setState(o, 4);
		return map("info", "Y");
	}

	// ---- state helpers ----
	private void fillOrder(Order o) {
		User owner = userById(o.pubUserId);
		o.pubUserName = owner.userName;
		o.pubUserPhone = owner.userPhone;
		CarType t = carType(o.carTypeId);
		if (t != null) {
			o.carTypeName = t.carTypeName;
			o.carTypeUrlXm = t.carTypeUrlXm;
		}
		User driver = userByPhone(o.carDriverPhone);
		if (driver != null) {
			o.carDriverName = driver.userName;
			o.plateNumber = driver.carNum;
		}
		o.orderStateName = STATE_NAMES.get(o.orderState);
	}

	private void setState(Order o, int state) {
		o.orderState = state;
		o.orderStateName = STATE_NAMES.get(state);
	}

	private void checkDriverState(User u, Order o, int state) {
		if (!u.userPhone.equals(o.carDriverPhone)) throw fail("这不是您的订单");
		if (o.orderState != state) throw fail("订单状态已变更，请刷新后重试");
	}

	private void message(User u, String type, String text) {
		Message m = new Message();
		m.smsId = nextId++;
		m.sendDate = now();
		m.smsTypeName = type;
		m.smsContent = text;
		u.messages.add(m);
	}

	/** Orders the user has done: published or driven, delivered or completed. */
	private long deals(User u) {
		return orders(o -> (o.pubUserId == u.userId || u.userPhone.equals(o.carDriverPhone))
				&& (o.orderState == 5 || o.orderState == 4)).size();
	}

	private Order order(JsonObject c) {
		long id = (long) num(c, "orderId");
		return data.orders.stream().filter(o -> o.orderId == id).findFirst().orElseThrow(() -> fail("订单不存在: " + id));
	}

	private List<Order> orders(Predicate<Order> p) {
		return data.orders.stream().filter(p).collect(Collectors.toList());
	}

	private User userById(long id) {
		return data.users.stream().filter(u -> u.userId == id).findFirst().orElseThrow(() -> fail("用户不存在: " + id));
	}

	private User userByPhone(String phone) {
		return data.users.stream().filter(u -> u.userPhone.equals(phone)).findFirst().orElse(null);
	}

	private CarType carType(int id) {
		return data.carTypes.stream().filter(t -> t.carTypeId == id).findFirst().orElse(null);
	}

	/** The full address of a picture named by a full URL, an upload flowId or an upload path; else null. */
	private String fullUrl(String... refs) {
		for (String r : refs) {
			if (r.startsWith("http")) return r;
			if (uploadFlows.containsKey(r)) return base + uploadFlows.get(r);
			if (uploads.containsKey(r)) return base + r;
		}
		return null;
	}

	// ---- small utilities ----
	static <T> List<T> page(List<T> all, int page, int count) {
		int from = (Math.max(page, 1) - 1) * count;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
	}

	static boolean hasNext(List<?> all, int page, int count) {
		return Math.max(page, 1) * count < all.size();
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.asin(Math.sqrt(a));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String str(Object id) {
		return String.valueOf(id);
	}

	static String str(JsonObject c, String key) {
		JsonElement e = c.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	static double num(JsonObject c, String key) {
		try {
			return Double.parseDouble(str(c, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The page size the request asks for, else the given one. */
	static int count(JsonObject c, int otherwise) {
		return num(c, "count") >= 1 ? (int) num(c, "count") : otherwise;
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static Map<String, Object> status(int status, String message) {
		return map("status", status, "message", message);
	}

	static Fail fail(String message) {
		return new Fail(501, message);
	}

	/** The sign HttpManager puts in the URL: sha1 hex of Arrays.toString(sorted [tokenId, time, rd, body]). */
	static String sign(String tokenId, String time, String rd, String body) throws Exception {
		String[] a = { tokenId, time, rd, body };
		Arrays.sort(a, Comparator.nullsFirst(Comparator.naturalOrder()));
		return sha1(Arrays.toString(a));
	}

	static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		}
		return q;
	}

	/** The parts of a multipart/form-data body, by part name. */
	static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length, next = indexOf(body, delimiter, start), headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) break;
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1));
			if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
			pos = next;
		}
		return parts;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
			return i;
		}
		return -1;
	}
}
