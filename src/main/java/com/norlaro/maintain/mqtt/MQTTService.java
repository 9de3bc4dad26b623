/*
 * Runs an MQTT session for the life of an Android service. onStart builds a client with a random
 * ten-character id and in-memory persistence, then installs a callback. On the single worker
 * thread it connects with the MQTTConstant credentials, subscribes to the receive topic, and
 * publishes one JSON "get" request for the configured path. Each non-empty incoming payload is
 * forwarded to MonitorDeviceActy's static handler as a message with what = 1. onDestroy queues a
 * disconnect on the same worker, then shuts the worker down.
 */
package com.norlaro.maintain.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.util.TextUtil;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQTTService extends Service {

    /**
     * Static and replaced on every onStart, so it always refers to the client from the most recent
     * start.
     */
    public static MqttClient mqttClient;

    /**
     * Connects, subscribes and publishes off the main thread, so a slow or unreachable broker does
     * not hold the UI; onDestroy's disconnect runs on it after them.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Captured before queuing, so the runnable disconnects the client this service held when
        // it was destroyed.
        final MqttClient client = mqttClient;
        // Queued behind the connect, so a connection still being made is closed as well.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A quiesce timeout of 0 disconnects without waiting for in-flight work to
                    // finish.
                    client.disconnect(0);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown still runs the tasks already queued, the pending connect and then this
        // disconnect, but accepts no new ones.
        worker.shutdown();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            mqttClient = new MqttClient(MQTTConstant.MQTT_SERVERURL,
                    UUID.randomUUID().toString().substring(0,10), new MemoryPersistence());
            mqttClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }
                @Override
                public void messageArrived(String topic, MqttMessage message) //回调方法，接收到服务器消息时用
                {
                    // Decodes the bytes with the platform default charset.
                    String payload = new String(message.getPayload());
                    //获取接收的消息内容
                    if(!TextUtil.isEmpty(payload)){
                        // If no handler is set when a message arrives, the payload is dropped.
                        if (MonitorDeviceActy.handler != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = payload;
                            // messageArrived runs on the client's own thread. Sending through the
                            // Handler moves the work onto that handler's thread.
                            MonitorDeviceActy.handler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });

            final MqttClient client = mqttClient;
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MqttConnectOptions options = new MqttConnectOptions();
                        options.setUserName(MQTTConstant.getUserName());
                        options.setPassword(MQTTConstant.getPassWord().toCharArray());
                        client.connect(options);
                        client.subscribe(MQTTConstant.getRECEIVE_TOPIC()); // 接收服务器消息

                        JSONObject jsonObject = new JSONObject();
                        // A new random requestId is generated for each start, which lets responses
                        // be told apart from one another.
                        jsonObject.put("requestId", UUID.randomUUID().toString());
                        jsonObject.put("method", "get");
                        jsonObject.put("path", MQTTConstant.getPath());
                        MqttTopic mqttTopic = client.getTopic(MQTTConstant.getSEND_TOPIC());
                        MqttMessage message = new MqttMessage(jsonObject.toString().getBytes());
                        // A new MqttMessage publishes with the library's default QoS of 1.
                        mqttTopic.publish(message);  // 发送消息
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
