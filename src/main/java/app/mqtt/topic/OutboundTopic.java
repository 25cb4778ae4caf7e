/*
 * Lists outbound topics, each pairing a short name with a path template that holds {{modelId}} and
 * {{deviceId}} placeholders.
 */
package app.mqtt.topic;

public enum OutboundTopic
{
    props("props", "/sys/{{modelId}}/{{deviceId}}/props"),
    propset("propset", "/sys/{{modelId}}/{{deviceId}}/propset"),
    events("events", "/sys/{{modelId}}/{{deviceId}}/events"),
    progress("progress", "/ota/{{modelId}}/{{deviceId}}/progress"),
    info("info", "/meta/{{modelId}}/{{deviceId}}/info"),
    update("update", "/shadow/{{modelId}}/{{deviceId}}/update"),
    upgrade("upgrade", "/ota/{{modelId}}/{{deviceId}}/upgrade"),
    cmd_reply("cmd_reply", "/sys/{{modelId}}/{{deviceId}}/cmd_reply"),
    cmd("cmd", "/sys/{{modelId}}/{{deviceId}}/cmd");

    /**
     * Linear scan on the short name; an unknown or null name returns null rather than throwing.
     */
    public static OutboundTopic fromName(String topicName)
    {
        for (OutboundTopic value : values())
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
     * The first argument is stored as the short name and the second as the template.
     */
    OutboundTopic(String key, String json)
    {
        this.name = key;
        this.template = json;
    }
}
