// Backend stand-in for the app's servers (backend.example, api.example, app.example,
// app-server.example, reserve-api.example, img.example): one small HTTP server on loopback that
// answers every URL the app calls, whatever the host name; the path decides. Its state lives in
// memory, seeded from a data file of buildings around Xi'an (stubs/backend/buildings.json).
package com.jaltetor.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are form posts (application/x-www-form-urlencoded, UTF-8) or GET query strings; replies
 * are JSON (UTF-8), PNG images under /images/ and the detail pages /building/&lt;id&gt;.html.
 * Settings: backend.host (default 127.0.0.1), backend.port (default 80), backend.data (default stubs/backend/buildings.json, relative
 * to the working directory).
 */
public final class Backend {

	/** The keys of a building row, as the app's services read them. */
	private static final String[] ROW_KEYS = { "buildingID", "buildingName", "address",
			"addressShorthand", "iscar", "averagePrice", "buildingJPG", "latitude", "longitude",
			"buildingmap", "activityDetailed", "endTime", "activityURL", "modeltype", "particularurl",
			"characteristics", "buildingBigType", "salestype" };

	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
	private static final Pattern DETAIL_PAGE = Pattern.compile("/building/(\\d+)\\.html");

	private static Backend running;

	private final HttpServer server;
	private final ExecutorService executor;
	private final Random random = new Random();

	private final List<Map<String, Object>> buildings = new ArrayList<Map<String, Object>>();
	private final Map<String, List<Object>> options = new HashMap<String, List<Object>>();
	private final Set<String> images = new HashSet<String>();

	/** phone -> the last code sent to it */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** user (phone, else MAC) -> viewed building ids, newest first */
	private final Map<String, LinkedList<Integer>> views = new HashMap<String, LinkedList<Integer>>();
	/** user (phone, else MAC) -> followed building ids, newest first */
	private final Map<String, LinkedList<Integer>> follows = new HashMap<String, LinkedList<Integer>>();
	/** phone -> privilege registrations (the posted fields), in order */
	private final Map<String, List<Map<String, String>>> coupons = new HashMap<String, List<Map<String, String>>>();
	/** phone -> reservations, newest first */
	private final Map<String, LinkedList<Map<String, Object>>> reserves = new HashMap<String, LinkedList<Map<String, Object>>>();

	/** Starts the server (-Dbackend.port, default 80) and blocks; a first argument sets the port. */
	public static void main(String[] args) throws InterruptedException {
		if (args.length > 0) {
			System.setProperty("backend.port", args[0]);
		}
		Backend backend = start();
		System.out.println("Backend stand-in on http://127.0.0.1:" + backend.server.getAddress().getPort()
				+ "/ with " + backend.buildings.size() + " buildings");
		new CountDownLatch(1).await();
	}

	/** Starts the server once per JVM and returns it; later calls return the running one. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				running = new Backend(Integer.getInteger("backend.port", 80),
						System.getProperty("backend.data", "stubs/backend/buildings.json"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	/** Stops the running server, if any; its state goes with it. */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running.executor.shutdownNow();
			running = null;
		}
	}

	@SuppressWarnings("unchecked")
	private Backend(int port, String dataFile) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
		Map<String, Object> data;
		try {
			data = (Map<String, Object>) plain(new JSONObject(text));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) data.get("options")).entrySet()) {
			options.put(entry.getKey(), (List<Object>) entry.getValue());
		}
		for (Object item : (List<Object>) data.get("buildings")) {
			Map<String, Object> building = (Map<String, Object>) item;
			buildings.add(building);
			images.add(path((String) building.get("buildingJPG")));
			images.add(path((String) building.get("buildingmap")));
			for (Map<String, Object> image : list(building, "diagrams")) {
				images.add(path((String) image.get("url")));
			}
			for (Map<String, Object> image : list(building, "effects")) {
				images.add(path((String) image.get("url")));
			}
		}
		server = HttpServer.create(new InetSocketAddress(System.getProperty("backend.host", "127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread thread = new Thread(r, "backend");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> p = readParams(exchange);
			Matcher page = DETAIL_PAGE.matcher(path);
			Map<String, Object> detail = page.matches() ? building(Integer.parseInt(page.group(1))) : null;
			if (images.contains(path)) {
				send(exchange, 200, "image/png", png(path));
			} else if (detail != null) {
				String host = exchange.getRequestHeaders().getFirst("Host");
				String html = detailPage(detail, host);
				send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				Object reply = answer(path.substring(path.lastIndexOf('/') + 1), p);
				if (reply == null) {
					send(exchange, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "application/json; charset=UTF-8",
							JSONObject.wrap(reply).toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** The JSON reply of an endpoint, null for an unknown one. */
	private synchronized Object answer(String endpoint, Map<String, String> p) {
		switch (endpoint.replace(".action", "")) {
		case "building_findLatorLng":
			return reply("nameList", page(nearby(p), p));
		case "building_findbuildingName":
			return reply("nameList", page(rows(search(p)), p));
		case "building_findApartmentlayoutdiagramall":
			return reply("diagramListall", diagrams(p));
		case "building_findPropertyfigure":
			return reply("BuildingUrlsall", effects(p));
		case "browsing_browsingInsert":
			return reply("browsingInsert", addView(p));
		case "browsing_browsingFind":
			return reply("list", page(rows(ids(views, user(p, "browsing"))), p));
		case "browsing_browsingDlete":
			return reply("browsingDlete", ids(views, user(p, "browsing")).remove(
					(Integer) number(p, "browsing.buildingid", 0)));
		case "focus_focusoff":
			return reply("list", !ids(follows, user(p, "focus")).contains(number(p, "focus.buildingid", 0)));
		case "building_updateGzNum":
			return reply("nameList", addFollow(p));
		case "focus_FocusFind":
			return reply("list", page(rows(ids(follows, user(p, "focus"))), p));
		case "focus_focusDlete":
			return reply("focusDlete", ids(follows, user(p, "focus")).remove(
					(Integer) number(p, "focus.buildingid", 0)));
		case "getValidateCode_getCode":
			return reply("code", newCode(text(p, "phone")));
		case "users_addCoupon":
			return reply("result", addCoupon(p));
		case "users_sendCoupon":
			return reply("list", page(couponList(text(p, "users.phone")), p));
		case "reserve_findreserve":
			return reply("result", addReserve(p));
		case "fetchReserve_getMyReserve":
			return reply("list", page(reserveList(text(p, "reserve.phone")), p));
		default:
			return null;
		}
	}

	// Searches

	/** Buildings around building.latitude/longitude, nearest first, within `distance` km if sent. */
	private List<Map<String, Object>> nearby(Map<String, String> p) {
		double lat = decimal(p, "building.latitude");
		double lon = decimal(p, "building.longitude");
		double limit = decimal(p, "distance");
		List<Map<String, Object>> found = search(p);
		if (limit > 0) {
			found.removeIf(building -> !(distance(lat, lon, building) <= limit));
		}
		if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
			found.sort((a, b) -> Double.compare(distance(lat, lon, a), distance(lat, lon, b)));
		}
		return rows(found);
	}

	/** Buildings whose name contains building.buildingName (empty: all), with the filters. */
	private List<Map<String, Object>> search(Map<String, String> p) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> building : buildings) {
			if (matches(building, p)) {
				found.add(building);
			}
		}
		return found;
	}

	/** The filter fields are indexes into the app's option lists (the data file's "options"). */
	private boolean matches(Map<String, Object> building, Map<String, String> p) {
		if (!string(building, "buildingName").contains(text(p, "building.buildingName"))) {
			return false;
		}
		String area = option("area_options", number(p, "building.area", 0));
		if (area != null && !area.equals("周边") && !string(building, "address").contains(area)) {
			return false;
		}
		String room = option("room_options", number(p, "building.modeltype", 0));
		if (room != null) {
			if (options.get("property_type_options").contains(room)) {
				if (!room.equals(string(building, "buildingBigType"))) {
					return false;
				}
			} else if (!string(building, "characteristics").contains(room)
					&& !string(building, "salestype").contains(room)) {
				return false;
			}
		}
		String price = option("price_options", number(p, "building.averagePrice", 0));
		if (price != null && !inRange(price(string(building, "averagePrice")), price)) {
			return false;
		}
		int hotspot = number(p, "building.hotspot", 0);
		boolean activity = !string(building, "activityDetailed").isEmpty();
		if ((hotspot == 1 && !activity) || (hotspot == 2 && activity)) {
			return false;
		}
		String feature = option("feature_options", number(p, "building.characteristics", 0));
		return feature == null || string(building, "characteristics").contains(feature);
	}

	/** The label at index, or null for 0 ("不限") and indexes out of range: no filter. */
	private String option(String list, int index) {
		List<Object> labels = options.get(list);
		return index > 0 && index < labels.size() ? (String) labels.get(index) : null;
	}

	/**
	 * A price label's range, counting its top in as the app's price levels do: "6000-7000元/平米"
	 * above 6000 up to 7000, "…以下" up to, "…以上" above.
	 */
	private static boolean inRange(double price, String label) {
		List<Double> bounds = new ArrayList<Double>();
		Matcher m = NUMBER.matcher(label);
		while (m.find()) {
			bounds.add(Double.valueOf(m.group()));
		}
		if (Double.isNaN(price) || bounds.isEmpty()) {
			return false;
		} else if (bounds.size() >= 2) {
			return price > bounds.get(0) && price <= bounds.get(1);
		} else if (label.contains("以下")) {
			return price <= bounds.get(0);
		}
		return price > bounds.get(0);
	}

	/** "8500" and "9800元/平方米" are yuan, "1.5万元/平方米" is 15000, "待定" has none (NaN). */
	private static double price(String text) {
		Matcher m = NUMBER.matcher(text);
		if (!m.find()) {
			return Double.NaN;
		}
		double price = Double.parseDouble(m.group());
		return text.startsWith("万", m.end()) ? price * 10000 : price;
	}

	/** Haversine distance in km from lat/lon to the building. */
	private static double distance(double lat, double lon, Map<String, Object> building) {
		double lat2 = ((Number) building.get("latitude")).doubleValue();
		double lon2 = ((Number) building.get("longitude")).doubleValue();
		double dLat = Math.toRadians(lat2 - lat);
		double dLon = Math.toRadians(lon2 - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// Images of a building: the detail page's links carry buildingID in their query

	private List<Map<String, Object>> diagrams(Map<String, String> p) {
		List<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		Map<String, Object> building = building(buildingId(p));
		if (building != null) {
			for (Map<String, Object> image : list(building, "diagrams")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("apartmentlayoutdiagramId", image.get("id"));
				row.put("apartmentlayoutdiagramDescription", image.get("description"));
				row.put("apartmentlayoutdiagramUrl", image.get("url"));
				row.put("buildingSize", image.get("buildingSize"));
				row.put("modeltype", image.get("modeltype"));
				reply.add(row);
			}
		}
		return reply;
	}

	private List<Map<String, Object>> effects(Map<String, String> p) {
		Map<String, Object> building = building(buildingId(p));
		return building == null ? new ArrayList<Map<String, Object>>() : list(building, "effects");
	}

	private static int buildingId(Map<String, String> p) {
		return p.containsKey("buildingID") ? number(p, "buildingID", 0) : number(p, "building.buildingID", 0);
	}

	// Browsing and focus, per user: the phone if sent, else the MAC

	private int addView(Map<String, String> p) {
		Integer id = number(p, "browsing.buildingid", 0);
		if (building(id) == null) {
			return 0;
		}
		LinkedList<Integer> viewed = ids(views, user(p, "browsing"));
		viewed.remove(id);
		viewed.addFirst(id);
		return 1;
	}

	/** 1 when followed now, 0 when already followed or no such building. */
	private int addFollow(Map<String, String> p) {
		Integer id = number(p, "building.buildingID", 0);
		LinkedList<Integer> followed = ids(follows, user(p, "focus"));
		if (building(id) == null || followed.contains(id)) {
			return 0;
		}
		followed.addFirst(id);
		return 1;
	}

	private static String user(Map<String, String> p, String prefix) {
		String phone = text(p, prefix + ".phone");
		return phone.isEmpty() ? "mac:" + text(p, prefix + ".mac") : "phone:" + phone;
	}

	private static LinkedList<Integer> ids(Map<String, LinkedList<Integer>> records, String user) {
		return records.computeIfAbsent(user, k -> new LinkedList<Integer>());
	}

	// Codes, coupons and reservations

	private String newCode(String phone) {
		if (phone.isEmpty()) {
			return "";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return code;
	}

	/** 0 registered, 1 wrong or no code, 2 this phone already registered for the building. */
	private int addCoupon(Map<String, String> p) {
		String phone = text(p, "users.phone");
		String code = codes.get(phone);
		if (code == null || !code.equals(text(p, "users.validateCode"))) {
			return 1;
		}
		List<Map<String, String>> registered = coupons.computeIfAbsent(phone, k -> new ArrayList<Map<String, String>>());
		for (Map<String, String> coupon : registered) {
			if (coupon.get("users.buildingID").equals(text(p, "users.buildingID"))) {
				return 2;
			}
		}
		Map<String, String> coupon = new HashMap<String, String>();
		for (String field : new String[] { "users.name", "users.buildingID", "users.buildingName",
				"users.privilegeId", "users.cityId", "users.address", "users.mac" }) {
			coupon.put(field, text(p, field));
		}
		registered.add(coupon);
		return 0;
	}

	private List<Map<String, Object>> couponList(String phone) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> coupon : coupons.getOrDefault(phone, new ArrayList<Map<String, String>>())) {
			Map<String, Object> building = building(number(coupon, "users.buildingID", 0));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("buildingName", building != null ? building.get("buildingName") : coupon.get("users.buildingName"));
			row.put("description", building != null ? building.get("activityDetailed") : "");
			row.put("value", building != null ? building.get("couponValue") : "");
			row.put("unit", building != null ? building.get("couponUnit") : "");
			list.add(row);
		}
		return list;
	}

	/** 0 reserved, 1 wrong code, 2 no code sent to this phone. */
	private int addReserve(Map<String, String> p) {
		String phone = text(p, "reserve.phone");
		String code = codes.get(phone);
		if (code == null) {
			return 2;
		} else if (!code.equals(text(p, "reserve.validateCode"))) {
			return 1;
		}
		Map<String, Object> reserve = new LinkedHashMap<String, Object>();
		reserve.put("phone", phone);
		reserve.put("reserveTime", text(p, "reserve.reserveTime"));
		reserve.put("state", "已提交");
		reserves.computeIfAbsent(phone, k -> new LinkedList<Map<String, Object>>()).addFirst(reserve);
		return 0;
	}

	private List<Map<String, Object>> reserveList(String phone) {
		return new ArrayList<Map<String, Object>>(reserves.getOrDefault(phone, new LinkedList<Map<String, Object>>()));
	}

	// The detail page and the images

	/** The detail page, whose links are the ones HouseDetailWebViewClient intercepts. */
	private static String detailPage(Map<String, Object> b, String host) {
		String base = "http://" + (host == null ? "app-server.example" : host) + "/upload/houses/";
		String query = "?buildingID=" + b.get("buildingID");
		String activity = string(b, "activityDetailed");
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
				.append(escape(string(b, "buildingName"))).append("</title></head>\n<body>\n");
		html.append("<h1>").append(escape(string(b, "buildingName"))).append("</h1>\n");
		html.append("<img src=\"").append(escape(string(b, "buildingJPG"))).append("\" alt=\"\">\n");
		html.append("<p>地址：").append(escape(string(b, "address"))).append("</p>\n");
		html.append("<p>均价：").append(escape(string(b, "averagePrice"))).append("</p>\n");
		html.append("<p>户型：").append(escape(string(b, "modeltype"))).append("</p>\n");
		html.append("<p>物业类型：").append(escape(string(b, "buildingBigType"))).append("　")
				.append(escape(string(b, "salestype"))).append("</p>\n");
		html.append("<p>特色：").append(escape(string(b, "characteristics"))).append("</p>\n");
		if (!activity.isEmpty()) {
			html.append("<p id=\"activity\">优惠：").append(escape(activity)).append("（截止")
					.append(escape(string(b, "endTime"))).append("）<a href=\"").append(base)
					.append("users_addCoupon").append(query).append("\">优惠登记</a></p>\n");
		}
		html.append("<ul>\n");
		html.append("<li><a href=\"").append(base).append("building_findApartmentlayoutdiagramall")
				.append(query).append("\">户型图</a></li>\n");
		html.append("<li><a href=\"").append(base).append("building_findPropertyfigure")
				.append(query).append("\">效果图</a></li>\n");
		html.append("<li><a href=\"").append(base).append("building_zhoubian")
				.append(query).append("\">周边楼盘</a></li>\n");
		html.append("<li><a href=\"").append(base).append("building_tongjiawei")
				.append(query).append("\">同价位楼盘</a></li>\n");
		html.append("</ul>\n</body></html>\n");
		return html.toString();
	}

	/** A small solid-colour PNG, its colour taken from the path. */
	private static byte[] png(String path) {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// Helpers

	private Map<String, Object> building(int id) {
		for (Map<String, Object> building : buildings) {
			if (((Number) building.get("buildingID")).intValue() == id) {
				return building;
			}
		}
		return null;
	}

	/** The rows of the given buildings, each with the keys the services read. */
	private List<Map<String, Object>> rows(List<?> buildingsOrIds) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object item : buildingsOrIds) {
			@SuppressWarnings("unchecked")
			Map<String, Object> building = item instanceof Integer ? building((Integer) item) : (Map<String, Object>) item;
			if (building != null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (String key : ROW_KEYS) {
					row.put(key, building.get(key));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** Page `whichPage` (1-based, default 1) of `pageSize` (default 10) items. */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = Math.max(1, number(p, "pageSize", 10));
		int from = (Math.max(1, number(p, "whichPage", 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static Map<String, Object> reply(String key, Object value) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put(key, value);
		return reply;
	}

	/** The data file's objects as maps and its arrays as lists, as the server keeps them. */
	private static Object plain(Object value) {
		if (value instanceof JSONObject) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, plain(((JSONObject) value).opt(key)));
			}
			return map;
		} else if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				list.add(plain(((JSONArray) value).opt(i)));
			}
			return list;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> building, String key) {
		Object list = building.get(key);
		return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
	}

	private static String string(Map<String, Object> building, String key) {
		Object value = building.get(key);
		return value == null ? "" : value.toString();
	}

	private static String text(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value.trim();
	}

	private static int number(Map<String, String> p, String key, int orElse) {
		try {
			return Integer.parseInt(text(p, key));
		} catch (NumberFormatException e) {
			return orElse;
		}
	}

	private static double decimal(Map<String, String> p, String key) {
		try {
			return Double.parseDouble(text(p, key));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** The path of a URL ("http://img.example/images/a.png" -> "/images/a.png"), a path as it is. */
	private static String path(String url) {
		int scheme = url.indexOf("://");
		return scheme < 0 ? url : url.substring(url.indexOf('/', scheme + 3));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The query string's fields and, for a post, the form body's (the body wins). */
	private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), p);
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void parseForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}
}
