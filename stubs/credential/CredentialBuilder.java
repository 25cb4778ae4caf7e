// Stand-in for the "zl" cloud SDK's credential builder: the MQTT client id, user name and
// password of one device, taken from its TrinityParam (client id = device id, user name =
// "modelId&deviceId", password = device token).
package credential;

import trinity.TrinityParam;

public class CredentialBuilder {

    private TrinityParam param;

    public CredentialBuilder withParam(TrinityParam param) {
        this.param = param;
        return this;
    }

    public String getClientId() {
        return param.getDeviceId();
    }

    public String getUsername() {
        return param.getModelId() + "&" + param.getDeviceId();
    }

    public String getPassword() {
        return param.getDeviceToken();
    }
}
