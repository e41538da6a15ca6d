/*
 * Stand-in for the app's server (POST /oss/api/coresevlet?eventno=N...): a small HTTP server on
 * 127.0.0.1 whose state lives in memory, seeded from seed.json. Each reply is worked out from the
 * request and that state. It prints each SMS code it issues, in place of the SMS gateway.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welbelia.beans.YjxCustomer;
import com.welbelia.beans.YjxCustomerLocation;
import com.welbelia.beans.YjxOrderDetail;
import com.welbelia.beans.YjxOrderFull;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.beans.YjxService;
import com.welbelia.beans.YjxServicesCard;
import com.welbelia.beans.YjxStore;
import com.welbelia.beans.YjxSvrLogin;
import com.welbelia.beans.YjxWorkerStatus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CoreServletStub {

	public static final String PATH = "/oss/api/coresevlet";
	/** Workers and stores farther than this from the customer (metres) are not offered. */
	static final double RANGE = 10000;

	private final Gson gson = new Gson();
	private final HttpServer server;
	private final List<YjxService> services;
	private final JsonArray workers;
	private final List<YjxStore> stores;
	private final List<YjxServicesCard> cards;
	private final List<YjxCustomer> customers;
	private final List<JsonObject> orders;
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private long lastOid;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("CoreServletStub listening on http://127.0.0.1:" + port + PATH);
	}

	/** Starts a server with fresh state from the seed; stop() ends it. */
	public static CoreServletStub start(int port) throws IOException {
		return new CoreServletStub(port);
	}

	private CoreServletStub(int port) throws IOException {
		JsonObject seed;
		try (Reader in = new InputStreamReader(
				CoreServletStub.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		}
		services = list(seed, "services", YjxService.class);
		workers = seed.getAsJsonArray("workers");
		stores = list(seed, "stores", YjxStore.class);
		cards = list(seed, "cards", YjxServicesCard.class);
		customers = list(seed, "customers", YjxCustomer.class);
		orders = list(seed, "orders", JsonObject.class);
		for (JsonObject row : orders) {
			fill(row);
			lastOid = Math.max(lastOid, Long.parseLong(row.get("oid").getAsString()));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The SMS code last issued for tel, or null. */
	public String smsCode(String tel) {
		return smsCodes.get(tel);
	}

	private <T> List<T> list(JsonObject seed, String key, Class<T> type) {
		return gson.fromJson(seed.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
	}

	private void handle(HttpExchange ex) throws IOException {
		String eventno = null;
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String p : query.split("&")) {
				if (p.startsWith("eventno=")) {
					eventno = p.substring(8);
				}
			}
		}
		JsonObject reply;
		try {
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reply = answer(eventno, JsonParser.parseString(text).getAsJsonObject());
		} catch (RuntimeException e) {
			reply = reply("1", "请求数据有误");
		}
		byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private JsonObject answer(String eventno, JsonObject body) {
		switch (eventno == null ? "" : eventno) {
		case "1004":
			return sendCode(gson.fromJson(body, YjxSvrLogin.class));
		case "1002":
			return login(gson.fromJson(body, YjxSvrLogin.class));
		case "1019":
			return data(gson.toJsonTree(services));
		case "2000":
			return nearby(gson.fromJson(body, YjxCustomerLocation.class));
		case "1010":
			return placeOrder(gson.fromJson(body, YjxOrderFull.class));
		case "997":
			return orderList(gson.fromJson(body, YjxCustomer.class));
		case "1013":
			return orderInfo(gson.fromJson(body, YjxOrderFullInfo.class).getOid());
		case "1012":
			return appraise(gson.fromJson(body, YjxOrderFull.class));
		case "10112":
			return changeCount(gson.fromJson(body, YjxOrderFull.class));
		case "1008611":
			return cardBalance(gson.fromJson(body, YjxServicesCard.class));
		default:
			return reply("1", "未知的接口：" + eventno);
		}
	}

	private JsonObject sendCode(YjxSvrLogin login) {
		String tel = login.getTel();
		if (tel == null || tel.length() < 11) {
			return reply("1", "手机号不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(tel, code);
		System.out.println("SMS code for " + tel + ": " + code);
		return reply("0", "验证码已发送");
	}

	private JsonObject login(YjxSvrLogin login) {
		String code = smsCodes.get(login.getTel());
		if (code == null || !code.equals(login.getPwd())) {
			return reply("1", "验证码错误");
		}
		YjxCustomer cs = null;
		long maxCid = 0;
		for (YjxCustomer c : customers) {
			maxCid = Math.max(maxCid, c.getCid());
			if (c.getTel().equals(login.getTel())) {
				cs = c;
			}
		}
		if (cs == null) {
			cs = new YjxCustomer();
			cs.setCid(maxCid + 1);
			cs.setTel(login.getTel());
			customers.add(cs);
		}
		JsonObject r = data(gson.toJsonTree(cs));
		r.addProperty("msg", "登录成功");
		return r;
	}

	/** Free workers offering the service within RANGE, nearest first, and the stores in range. */
	private JsonObject nearby(YjxCustomerLocation loc) {
		double lat = Double.parseDouble(loc.getLat());
		double lng = Double.parseDouble(loc.getLng());
		JsonPrimitive sid = new JsonPrimitive(loc.getServiceid());
		int inRange = 0;
		List<YjxWorkerStatus> free = new ArrayList<YjxWorkerStatus>();
		for (JsonElement e : workers) {
			JsonObject w = e.getAsJsonObject();
			long d = metres(lat, lng, w.get("lat").getAsDouble(), w.get("lng").getAsDouble());
			if (d > RANGE || !w.getAsJsonArray("sids").contains(sid)) {
				continue;
			}
			inRange++;
			if (!w.get("busy").getAsBoolean()) {
				YjxWorkerStatus ws = gson.fromJson(w, YjxWorkerStatus.class);
				ws.setDistance(String.valueOf(d));
				free.add(ws);
			}
		}
		if (inRange == 0) {
			return reply("-1", "您附近暂时没有提供该服务的师傅，可一键下单由客服为您安排");
		}
		if (free.isEmpty()) {
			return reply("-2", "您附近的师傅都在忙，可预约下单");
		}
		free.sort(Comparator.comparingLong(w -> Long.parseLong(w.getDistance())));
		List<YjxStore> near = new ArrayList<YjxStore>();
		for (YjxStore s : stores) {
			if (metres(lat, lng, Double.parseDouble(s.getLat()), Double.parseDouble(s.getLng())) <= RANGE) {
				near.add(s);
			}
		}
		near.sort(Comparator.comparingLong(s -> metres(lat, lng, Double.parseDouble(s.getLat()), Double.parseDouble(s.getLng()))));
		JsonObject r = data(gson.toJsonTree(free));
		r.add("yjxstore", gson.toJsonTree(near));
		return r;
	}

	/** Haversine distance in whole metres. */
	static long metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	/** Stores the order and its one detail as a flat row (the YjxOrderFullInfo fields). */
	private JsonObject placeOrder(YjxOrderFull full) {
		Long cid = full.getOrder().getCid();
		if (customers.stream().noneMatch(c -> c.getCid().equals(cid))) {
			return reply("1", "用户不存在");
		}
		YjxOrderDetail detail = full.getSelectServices().get(0);
		if (service(detail.getSid()) == null) {
			return reply("1", "服务不存在");
		}
		JsonObject row = gson.toJsonTree(full.getOrder()).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : gson.toJsonTree(detail).getAsJsonObject().entrySet()) {
			row.add(e.getKey(), e.getValue());
		}
		long now = System.currentTimeMillis() / 1000;
		lastOid++;
		row.addProperty("oid", String.valueOf(lastOid));
		row.addProperty("id", lastOid);
		row.addProperty("status", 0);
		row.addProperty("score", 0);
		row.addProperty("date_create", now);
		row.addProperty("date_init", now);
		fill(row);
		orders.add(0, row);
		JsonObject r = reply("0", "下单成功");
		r.addProperty("data", String.valueOf(lastOid));
		return r;
	}

	/** Sets the fields an order row takes from the seed's services and workers, and its total. */
	private void fill(JsonObject row) {
		YjxService s = service(row.get("sid").getAsString());
		row.addProperty("stid", s.getStid());
		row.addProperty("sname", s.getSname());
		row.addProperty("fee", s.getPrice_main());
		String wname = "";
		for (JsonElement w : workers) {
			if (w.getAsJsonObject().get("wcardno").getAsString().equals(row.get("wcardno").getAsString())) {
				wname = w.getAsJsonObject().get("name").getAsString();
			}
		}
		row.addProperty("wname", wname);
		row.addProperty("cardcurrentmoney", "0");
		total(row);
	}

	/** feeaccount = fee x count + material cost, as an integer string. */
	private void total(JsonObject row) {
		long material = row.has("material_cost") ? row.get("material_cost").getAsLong() : 0;
		long fee = (long) (row.get("fee").getAsDouble() * row.get("cnt").getAsLong());
		row.addProperty("feeaccount", String.valueOf(fee + material));
	}

	private YjxService service(String sid) {
		for (YjxService s : services) {
			if (s.getSid().equals(sid)) {
				return s;
			}
		}
		return null;
	}

	private JsonObject order(String oid) {
		for (JsonObject row : orders) {
			if (row.get("oid").getAsString().equals(oid)) {
				return row;
			}
		}
		return null;
	}

	private JsonObject orderList(YjxCustomer cs) {
		JsonArray rows = new JsonArray();
		for (JsonObject row : orders) {
			if (row.get("cid").getAsLong() == cs.getCid()) {
				rows.add(row);
			}
		}
		return data(rows);
	}

	private JsonObject orderInfo(String oid) {
		JsonObject row = order(oid);
		if (row == null) {
			return reply("1", "订单不存在");
		}
		JsonArray rows = new JsonArray();
		rows.add(row);
		return data(rows);
	}

	private JsonObject appraise(YjxOrderFull full) {
		JsonObject row = order(full.getOrder().getOid());
		if (row == null) {
			return reply("1", "订单不存在");
		}
		YjxOrderDetail d = full.getSelectServices().get(0);
		row.addProperty("score", d.getScore());
		row.addProperty("score_attitude", d.getScore_attitude());
		row.addProperty("score_skill", d.getScore_skill());
		row.addProperty("score_illegal", d.getScore_illegal());
		row.addProperty("score_comment", d.getScore_comment());
		return reply("0", "评价成功");
	}

	private JsonObject changeCount(YjxOrderFull full) {
		JsonObject row = order(full.getOrder().getOid());
		if (row == null) {
			return reply("1", "订单不存在");
		}
		row.addProperty("cnt", full.getSelectServices().get(0).getCnt());
		total(row);
		return reply("0", "追加成功");
	}

	private JsonObject cardBalance(YjxServicesCard query) {
		for (YjxServicesCard card : cards) {
			if (card.getCardnumber().equals(query.getCardnumber())) {
				JsonObject r = reply("0", "查询成功");
				r.addProperty("data", String.valueOf(card.getMoney()));
				r.addProperty("usernum", card.getCardnumber());
				return r;
			}
		}
		return reply("1", "无效的服务卡");
	}

	private static JsonObject reply(String code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		return r;
	}

	private static JsonObject data(JsonElement data) {
		JsonObject r = reply("0", "成功");
		r.add("data", data);
		return r;
	}
}
