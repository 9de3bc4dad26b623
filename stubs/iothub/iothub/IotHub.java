/*
 * Stand-in for the devices' IoT hub (the cloud service at MQTTConstant.MQTT_SERVERURL), on this
 * machine: an MQTT broker (moquette, started in process on 127.0.0.1) that lets in a device's
 * account (endPoint/thingId, thingSecret of the REST server stand-in's monitorDevices), and the
 * device shadow service, which answers a "get" on things/{thingId}/request with what the device
 * reports now (its values held by the REST server stand-in) on things/{thingId}/response.
 * stubs/iothub is a test source root, as moquette is a test dependency.
 */
package iothub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import backend.MaintainServer;

public final class IotHub {

	public static final int PORT = 1883;
	private static final String SHADOW_USER = "shadow-service";
	private static final String SHADOW_SECRET = "shadow-secret";

	private final MaintainServer server;
	private Object broker;
	private MqttClient shadow;
	/** The requests the shadow service got, as sent. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** The users the broker let in. */
	public final List<String> logins = Collections.synchronizedList(new ArrayList<String>());

	private IotHub(MaintainServer server) {
		this.server = server;
	}

	/** Starts the broker (io.moquette) and the shadow service, for the devices of this REST server stand-in. */
	public static IotHub start(MaintainServer server) throws Exception {
		Class<?> serverType = Class.forName("io.moquette.broker.Server");
		IotHub hub = new IotHub(server);
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(PORT));
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "false");
		p.setProperty("persistence_enabled", "false");
		Object config = Class.forName("io.moquette.broker.config.MemoryConfig").getConstructor(Properties.class).newInstance(p);
		Class<?> authenticatorType = Class.forName("io.moquette.broker.security.IAuthenticator");
		InvocationHandler check = (proxy, method, args) -> {
			if (!"checkValid".equals(method.getName())) {
				return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : method.getName().equals("equals") ? proxy == args[0] : "authenticator";
			}
			boolean valid = hub.valid((String) args[1], args[2] == null ? "" : new String((byte[]) args[2], StandardCharsets.UTF_8));
			if (valid) {
				hub.logins.add((String) args[1]);
			}
			return valid;
		};
		Object authenticator = Proxy.newProxyInstance(serverType.getClassLoader(), new Class<?>[] {authenticatorType}, check);
		hub.broker = serverType.getConstructor().newInstance();
		serverType.getMethod("startServer", Class.forName("io.moquette.broker.config.IConfig"), List.class,
				Class.forName("io.moquette.broker.ISslContextCreator"), authenticatorType,
				Class.forName("io.moquette.broker.security.IAuthorizatorPolicy"))
				.invoke(hub.broker, config, Collections.emptyList(), null, authenticator, null);
		hub.startShadowService();
		return hub;
	}

	public String url() {
		return "tcp://127.0.0.1:" + PORT;
	}

	/** A device's account: endPoint/thingId with its thingSecret. */
	private boolean valid(String user, String password) {
		if (SHADOW_USER.equals(user)) {
			return SHADOW_SECRET.equals(password);
		}
		for (JsonElement e : server.list("monitorDevices")) {
			JsonObject device = e.getAsJsonObject();
			String account = device.get("endPoint").getAsString() + "/" + device.get("thingId").getAsString();
			if (account.equals(user) && device.get("thingSecret").getAsString().equals(password)) {
				return true;
			}
		}
		return false;
	}

	private void startShadowService() throws Exception {
		shadow = new MqttClient(url(), "shadow-service", new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setUserName(SHADOW_USER);
		options.setPassword(SHADOW_SECRET.toCharArray());
		shadow.connect(options);
		shadow.subscribe("things/+/request", (topic, message) -> {
			String text = new String(message.getPayload(), StandardCharsets.UTF_8);
			requests.add(text);
			JsonObject request = JsonParser.parseString(text).getAsJsonObject();
			if ("get".equals(request.get("method").getAsString())) {
				String thingId = topic.split("/")[1];
				report(thingId, "get", request.get("requestId").getAsString());
			}
		});
	}

	/** Sends what the device with this thingId reports now (all its values), as the shadow service words it. */
	public void report(String thingId, String method, String requestId) throws Exception {
		JsonObject device = server.find("monitorDevices", "thingId", thingId);
		JsonObject reported = new JsonObject();
		reported.addProperty("cr_device_status", "online".equals(device.get("state").getAsString()) ? "0" : "1");
		for (Map.Entry<String, JsonElement> value : device.getAsJsonObject("values").entrySet()) {
			JsonObject val = new JsonObject();
			val.add("val", value.getValue());
			reported.add(value.getKey(), val);
		}
		send(thingId, method, requestId, reported);
	}

	/** Sends a shadow message with these reported values on the device's response topic. */
	public void send(String thingId, String method, String requestId, JsonObject reported) throws Exception {
		JsonObject metadata = new JsonObject();
		metadata.addProperty("timestamp", System.currentTimeMillis());
		metadata.add("reported", reported);
		JsonObject response = new JsonObject();
		response.add("metadata", metadata);
		JsonObject body = new JsonObject();
		body.add("response", response);
		JsonObject message = new JsonObject();
		message.addProperty("requestId", requestId);
		message.addProperty("method", method);
		message.add("body", body);
		shadow.publish("things/" + thingId + "/response", new MqttMessage(message.toString().getBytes(StandardCharsets.UTF_8)));
	}

	/** Stops the shadow service and the broker. */
	public void stop() throws Exception {
		if (shadow != null && shadow.isConnected()) {
			shadow.disconnect();
		}
		if (shadow != null) {
			shadow.close();
		}
		if (broker != null) {
			broker.getClass().getMethod("stopServer").invoke(broker);
		}
	}
}
