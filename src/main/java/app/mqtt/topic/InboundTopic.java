/*
 * Lists inbound topics, each pairing a short name with a path template that holds {{modelId}} and
 * {{deviceId}} placeholders.
 */
package app.mqtt.topic;

public enum InboundTopic
{
    events_reply("events_reply", "/sys/{{modelId}}/{{deviceId}}/events_reply"),
    propset("propset", "/sys/{{modelId}}/{{deviceId}}/propset"),
    cmd_reply("cmd_reply", "/sys/{{modelId}}/{{deviceId}}/cmd_reply"),
    cmd("cmd", "/sys/{{modelId}}/{{deviceId}}/cmd"),
    upgrade("upgrade", "/ota/{{modelId}}/{{deviceId}}/upgrade"),
    info_reply("info_reply", "/meta/{{modelId}}/{{deviceId}}/info_reply"),
    status("status", "/sys/{{modelId}}/{{deviceId}}/status"),
    events("events", "/sys/{{modelId}}/{{deviceId}}/events"),
    progress("progress", "/ota/{{modelId}}/{{deviceId}}/progress"),
    get("get", "/shadow/{{modelId}}/{{deviceId}}/get");

    /**
     * Linear scan on the short name, not the constant name; an unknown or null name gives null,
     * while fromName("cmd") gives cmd.
     */
    public static InboundTopic fromName(String topicName)
    {
        for (InboundTopic value : values())
        {
            if (value.getName().equals(topicName))
            {
                return value;
            }
        }
        return null;
    }

    public String getTemplate()
    {
        return template;
    }

    public String getName()
    {
        return name;
    }

    private String name;
    private String template;

    /**
     * The first argument becomes the short name and the second becomes the topic template.
     */
    InboundTopic(String key, String json)
    {
        this.name = key;
        this.template = json;
    }
}
