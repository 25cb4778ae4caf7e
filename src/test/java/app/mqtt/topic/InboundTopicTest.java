package app.mqtt.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InboundTopicTest {

    @Test
    public void fromNameFindsTheTopicOrNull() {
        assertSame(InboundTopic.upgrade, InboundTopic.fromName("upgrade"));
        assertEquals("/ota/{{modelId}}/{{deviceId}}/upgrade", InboundTopic.fromName("upgrade").getTemplate());
        assertNull(InboundTopic.fromName("UPGRADE"));
        assertNull(InboundTopic.fromName(null));
    }
}
