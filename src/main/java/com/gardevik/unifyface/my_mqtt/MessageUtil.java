/*
 * Builds the JSON text of outgoing MQTT messages. Each static method fills a fresh request model
 * (boot, dial, face screen, P2P, scan, token update, upgrade complete), sets the fixed event names
 * and flags it has, and returns JsonUtils.toJson of it. Every method body runs inside synchronized
 * (MessageUtil.class), so only one message is built at a time across threads. That lock matters
 * for getFaceToScreenMessage, which writes the shared static screenModel and dataBean fields
 * instead of locals. Timestamps, where set, come from System.currentTimeMillis() rendered as
 * decimal text.
 */
package com.gardevik.unifyface.my_mqtt;

import android.text.TextUtils;

import com.gardevik.unifyface.my_mqtt.request_model.BootModel;
import com.gardevik.unifyface.my_mqtt.request_model.DialMessageModel;
import com.gardevik.unifyface.my_mqtt.request_model.P2PRemoteModel;
import com.gardevik.unifyface.my_mqtt.request_model.ScanModel;
import com.gardevik.unifyface.my_mqtt.request_model.ScreenModel;
import com.gardevik.unifyface.my_mqtt.request_model.SendUpdateCompleteModel;
import com.gardevik.unifyface.my_mqtt.request_model.TokenUpdateModel;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

public class MessageUtil {
    /**
     * Last face-screen model built; written only by getFaceToScreenMessage under the class lock,
     * and left holding that message after the method returns.
     */
    static ScreenModel.DataBean dataBean;
    static ScreenModel screenModel;
    public static String getBootMessage(String mac, String softVersion, String hardVersion) {
        synchronized (MessageUtil.class) {
            BootModel bootModel = new BootModel();
            bootModel.setClient(mac);
            bootModel.setEvent("boot");
            BootModel.DataBean dataBean1 = new BootModel.DataBean();
            dataBean1.setSoftVersion(softVersion);
            dataBean1.setHardVersion(hardVersion);
            dataBean1.setBootTime("");
            dataBean1.setConnectTime("");
            bootModel.setData(dataBean1);
            bootModel.setSuccess(1);
            bootModel.setError("");
            // Epoch milliseconds as decimal text, e.g. a clock reading of 1700 ms becomes "1700".
            bootModel.setTs(System.currentTimeMillis() + "");
            return JsonUtils.toJson(bootModel);
        }

    }

    public static String getDialMessage(String mac, String iccId) {
        synchronized (MessageUtil.class) {

            DialMessageModel dialMessageModel = new DialMessageModel();
            dialMessageModel.setClient(mac);
            dialMessageModel.setEvent("dial");
            DialMessageModel.DataBean dataBean1 = new DialMessageModel.DataBean();
            // acType and sp are the same in every dial message; only client and iccid vary per
            // call.
            dataBean1.setAcType("reboot");
            dataBean1.setIccid(iccId);
            dataBean1.setSp(10);
            dialMessageModel.setData(dataBean1);
            dialMessageModel.setSuccess(1);
            dialMessageModel.setError("");
            dialMessageModel.setTs(System.currentTimeMillis() + "");
            return JsonUtils.toJson(dialMessageModel);
        }
    }

    public static String getFaceToScreenMessage(String clientID, int inout, String temperature, String workid, String img, String time, int maxNum, int currentCap) {
        synchronized (MessageUtil.class) {
            screenModel = new ScreenModel();
            screenModel.setClient(clientID);
            // Unlike boot and dial, this message sets no success, error or ts; only client, event
            // and data are filled.
            screenModel.setEvent("MQTT_FACESCREEN_EVENT");
            dataBean = new ScreenModel.DataBean();
            dataBean.setDeviceId(clientID);
            dataBean.setIntout(inout);
            dataBean.setImg(img);
            // temperature is set only when it is neither null nor empty; otherwise the setter is
            // skipped and the model keeps the value it had on construction.
            if (!TextUtils.isEmpty(temperature)) {
                dataBean.setTemperature(temperature);
            }
            dataBean.setTime(time);
            dataBean.setMaxNum(maxNum);
            dataBean.setCurrentNum(currentCap);
            dataBean.setWorkerId(workid);
            screenModel.setData(dataBean);
            return JsonUtils.toJson(screenModel);
        }
    }

    /**
     * The request and response builders have identical bodies, so the same arguments produce the
     * same string; the separate names only mark direction at the call site.
     */
    public static String getP2PRequestMessage(String clientId, String event, String value) {
        synchronized (MessageUtil.class) {
            P2PRemoteModel p2PRemoteModel = new P2PRemoteModel();
            p2PRemoteModel.setClient(clientId);
            p2PRemoteModel.setEvent(event);
            p2PRemoteModel.setValue(value);
            return JsonUtils.toJson(p2PRemoteModel);
        }
    }
    public static String getP2PResponseMessage(String clientId, String event, String value) {
        synchronized (MessageUtil.class) {
            P2PRemoteModel p2PRemoteModel = new P2PRemoteModel();
            p2PRemoteModel.setClient(clientId);
            p2PRemoteModel.setEvent(event);
            p2PRemoteModel.setValue(value);
            return JsonUtils.toJson(p2PRemoteModel);
        }
    }

    /**
     * @param client
     * @param workId
     * @param inOut         1 进 0 出
     * @param scanPhoto
     * @param ts
     * @param open          开门信号  0:不开门
     *                      1:开门
     * @param temperature
     * @param tipMsgCode    开门信号为 0时 错误码
     * @param tipMsgDescibe
     * @return
     */
    public static String getScanMessage(String client,
                                        String workId,
                                        int inOut,
                                        String scanPhoto,
                                        String ts,
                                        int open,
                                        String temperature,
                                        String tipMsgCode,
                                        String tipMsgDescibe) {
        synchronized (MessageUtil.class) {
            ScanModel errorLogModel = new ScanModel();
            errorLogModel.setClient(client);
            errorLogModel.setEvent("scan");
            ScanModel.DataBean dataBean1 = new ScanModel.DataBean();
            dataBean1.setWorkId(workId);
            dataBean1.setInOut(inOut);
            // scanType is fixed at 3 and scanId repeats workId, so the two ids in a scan message
            // always match.
            dataBean1.setScanType(3);
            dataBean1.setScanId(workId);
            dataBean1.setTs(ts);
            dataBean1.setOpen(open);
            // tipMsg is attached only when open is 0; for open 1 or any other value, tipMsgCode
            // and tipMsgDescibe are ignored and no tipMsg is set.
            if (open == 0) {
                ScanModel.DataBean.TipMsg tipMsg = new ScanModel.DataBean.TipMsg();
                tipMsg.setCode(tipMsgCode);
                tipMsg.setDescribe(tipMsgDescibe);
                dataBean1.setTipMsg(tipMsg);
            }
            ScanModel.DataBean.ScanDataBean scanDataBean = new ScanModel.DataBean.ScanDataBean();
            scanDataBean.setScanPhoto(scanPhoto);
            // Unlike getFaceToScreenMessage, temperature is set without an emptiness check, so
            // null or empty text reaches the model as given.
            scanDataBean.setTemperature(temperature);
            dataBean1.setScanData(scanDataBean);
            // data is always a one-element list holding this scan, and success is fixed at 1 even
            // when open is 0.
            List<ScanModel.DataBean> dataBeans = new ArrayList<>();
            dataBeans.add(dataBean1);
            errorLogModel.setData(dataBeans);
            errorLogModel.setSuccess(1);
            errorLogModel.setError("");
            return JsonUtils.toJson(errorLogModel);
        }
    }

    /**
     * Token messages carry only the token and the fixed type "RW", with no client, event or
     * timestamp.
     */
    public static String getTokenUpdateMessage(String token) {
        synchronized (MessageUtil.class) {
            TokenUpdateModel tokenUpdateModel = new TokenUpdateModel();
            tokenUpdateModel.setToken(token);
            tokenUpdateModel.setType("RW");
            return JsonUtils.toJson(tokenUpdateModel);
        }
    }

    public static String getUpdateCompleteMessage(String client) {
        synchronized (MessageUtil.class) {
            // The clock is read once so that syncTime and ts carry the identical value; two
            // separate reads could differ by a millisecond.
            String time = (System.currentTimeMillis() + "");
            SendUpdateCompleteModel sendUpdateCompleteModel = new SendUpdateCompleteModel();
            sendUpdateCompleteModel.setClient(client);
            sendUpdateCompleteModel.setEvent("upgrade");
            SendUpdateCompleteModel.DataBean dataBean1 = new SendUpdateCompleteModel.DataBean();
            dataBean1.setSyncTime(time);
            sendUpdateCompleteModel.setData(dataBean1);
            sendUpdateCompleteModel.setSuccess(1);
            sendUpdateCompleteModel.setError("");
            sendUpdateCompleteModel.setTs(time);

            return JsonUtils.toJson(sendUpdateCompleteModel);
        }
    }
}
