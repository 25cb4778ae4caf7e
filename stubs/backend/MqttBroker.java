// Stand-in for the app's MQTT cloud (the brokers of the alibaba / huawei / zl clouds, which can't be had
// here): a Moquette broker on 127.0.0.1, in memory, that checks the logins the app makes against what
// BackendServer issued, keeps every message the app publishes, and publishes to the app.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

class MqttBroker {

    private final Server server = new Server();
    private final List<String[]> published = Collections.synchronizedList(new ArrayList<>());
    private int port;

    void start(int requestedPort, IAuthenticator authenticator) throws IOException {
        if (requestedPort == 0) {
            // Moquette reports the configured port, not the bound one: take a free port first.
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                requestedPort = probe.getLocalPort();
            }
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(requestedPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("netty.mqtt.message_size", String.valueOf(1024 * 1024));
        p.setProperty("immediate_buffer_flush", "true");
        AbstractInterceptHandler keeper = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "backend-keeper";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                ByteBuf buf = msg.getPayload();
                byte[] bytes = new byte[buf.readableBytes()];
                buf.getBytes(buf.readerIndex(), bytes);
                String payload = new String(bytes, StandardCharsets.UTF_8);
                published.add(new String[]{msg.getTopicName(), payload});
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        List<AbstractInterceptHandler> handlers = new ArrayList<>();
        handlers.add(keeper);
        server.startServer(new MemoryConfig(p), handlers, null, authenticator, null);
        port = requestedPort;
    }

    int getPort() {
        return port;
    }

    /** Every message clients published so far, in order: {topic, payload}. */
    List<String[]> published() {
        synchronized (published) {
            return new ArrayList<>(published);
        }
    }

    void publish(String topic, String payload) {
        MqttPublishMessage message = MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build();
        server.internalPublish(message, "backend");
    }

    void stop() {
        server.stopServer();
    }
}
