/*
 * Fetches the work configuration for the project id saved in SpUtils and maps it onto a
 * WorkSettingResponse. While mapping, it writes many of the values to SpUtils preferences and to
 * static LocationSettings fields, so other parts of the app can read them without the response.
 * Control flows from getWorkSetting into the RxJava Observer: onNext does all the mapping, and
 * onError and failed results end in the listener's onError. Defaults are set first, and each
 * server sub-config overrides them only when present. Preferences written before an exception stay
 * written even though the listener then gets an error.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.google.gson.Gson;

import b6.LocationSettings;

import io.reactivex.Observer;

import java.util.List;

import io.reactivex.disposables.Disposable;

import logging.Logger;

public class WorkSettingRequestModel {
    private static final String TAG="WorkSettingRequestModel";
    /**
     * Receives the outcome of getWorkSetting. onError gets a readable message, and onSuccess gets
     * the fully mapped response.
     */
    public interface GetWorkSettingListener
    {
        void onError(String error);
        void onSuccess(WorkSettingResponse response);
    }
    /**
     * The result arrives only through the listener, never as a return value. The token is passed
     * straight to getWorkConfig.
     */
    public void getWorkSetting(String token, GetWorkSettingListener getWorkSettingListener)
    {

        // The project id must have been saved under "projectId" before this call, because no other
        // source for it is used.
        String projectId= SpUtils.getString("projectId");
        Logger.log(TAG,"项目id是"+projectId);
        MyOpenRequestManager.getInstance().getWorkConfig(token,projectId).subscribe(new Observer<GardevikResult<WorkConfigResponse>>() {
            // Left empty because onNext already reports the outcome for each result.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e)
            {
                // Forwards the throwable's message as is, which may be null.
                getWorkSettingListener.onError(e.getMessage());
            }

            @Override
            public void onNext(GardevikResult<WorkConfigResponse> result)
            {
                // Any runtime exception during mapping (for example a null client list) lands in
                // the catch below. Values already written to SpUtils or LocationSettings by then
                // are kept.
                try {
                    if (result.isSuccess()) {
                        if (null != result.getData())
                        {
                            WorkSettingResponse workSettingResponse=new WorkSettingResponse();
                            //设置 默认值
                            workSettingResponse.setGpsReportInterval(600);
                            // These defaults survive only when the matching geo or BLE sub-config
                            // is absent. Example: with no bleConfig, the response carries 600 and
                            // 4.
                            workSettingResponse.setBleReportInterval(600);
                            workSettingResponse.setBleDurationTime(4);
                            WorkConfigResponse workConfig = result.getData();

                            // When the flag is false, only the two NO_FEELING preferences are
                            // cleared. Work hours, intervals and assist values stored by earlier
                            // runs remain in SpUtils.
                            if (workConfig.isNoFeelingLocationEnabled())
                            {

                                WorkConfigResponse.NoFeelingLocationConfig noFeelingLocationConfig=workConfig.getNoFeelingLocationConfig();
                                // A null section here sets both response flags to false but leaves
                                // the NO_FEELING_GPS and NO_FEELING_BLE preferences unchanged.
                                if(null!=noFeelingLocationConfig)
                                {
                                    workSettingResponse.setWorkHourStart(noFeelingLocationConfig.getWorkHourStart());
                                    workSettingResponse.setWorkHourEnd(noFeelingLocationConfig.getWorkHourEnd());
                                    workSettingResponse.setNonWorkHourKeepAlive(noFeelingLocationConfig.isNonWorkHourKeepAlive());
                                    SpUtils.putBoolean("NON_WORKTIME_KEEP_ALIVE",noFeelingLocationConfig.isNonWorkHourKeepAlive());
                                    try {
                                        // Example: start "08:30" and end "17:45" give
                                        // "08-30-17-45". A null time throws NullPointerException,
                                        // and a time with no ":" throws
                                        // ArrayIndexOutOfBoundsException. The empty catch then
                                        // skips only WORK_TIME_DURATION2, which keeps its previous
                                        // value.
                                        String[] workStartTime = noFeelingLocationConfig.getWorkHourStart().split(":");
                                        String[] workEndTime = noFeelingLocationConfig.getWorkHourEnd().split(":");
                                        String workDuration = workStartTime[0]+ "-" + workStartTime[1] + "-" + workEndTime[0] + "-" + workEndTime[1];
                                        SpUtils.putString("WORK_TIME_DURATION2", workDuration);
                                    }catch (Exception e)
                                    {

                                    }

                                    // Stored unconditionally, even when building the derived
                                    // duration above failed.
                                    SpUtils.putString("workHourStart", noFeelingLocationConfig.getWorkHourStart());
                                    SpUtils.putString("workHourEnd", noFeelingLocationConfig.getWorkHourEnd());

                                    workSettingResponse.setNoFeelingGpsAvailable(noFeelingLocationConfig.isGeoLocationEnabled());
                                    workSettingResponse.setNoFeelingBleAvailable(noFeelingLocationConfig.isBleLocationEnabled());
                                    SpUtils.putBoolean("NO_FEELING_GPS", noFeelingLocationConfig.isGeoLocationEnabled());
                                    SpUtils.putBoolean("NO_FEELING_BLE", noFeelingLocationConfig.isBleLocationEnabled());

                                    // Reads the same object as noFeelingLocationConfig, fetched
                                    // again through workConfig.
                                    WorkConfigResponse.NoFeelingLocationConfig.GeoConfig geoConfig=workConfig.getNoFeelingLocationConfig().getGeoConfig();
                                    if(geoConfig!=null)
                                    {
                                        // Replaces the default of 600 and is also stored as
                                        // workReportInterval.
                                        workSettingResponse.setGpsReportInterval(geoConfig.getReportInterval());
                                        SpUtils.putInt("workReportInterval",geoConfig.getReportInterval());

                                        SpUtils.putInt("noFeelingExpectMaxAccuracy",geoConfig.getExpectMaxAccuracy());
                                        SpUtils.putInt("noFeelingLocationTimeOut",geoConfig.getTimeout());
                                        workSettingResponse.setNoFeelingLocationExpectMaxAccuracy(geoConfig.getExpectMaxAccuracy());
                                        workSettingResponse.setNoFeelingLocationTimeout(geoConfig.getTimeout());
                                    }
                                    WorkConfigResponse.NoFeelingLocationConfig.BleConfig bleConfig=workConfig.getNoFeelingLocationConfig().getBleConfig();
                                    if(bleConfig!=null)
                                    {
                                        // The BLE report interval goes only into the response,
                                        // while the scan duration is also persisted as
                                        // workScanDurationTime.
                                        workSettingResponse.setBleReportInterval(bleConfig.getReportInterval());
                                        workSettingResponse.setBleDurationTime(bleConfig.getScanDurationTime());

                                        SpUtils.putInt("workScanDurationTime", bleConfig.getScanDurationTime());
                                    }
                                    // Stored whether or not an assistConfig follows, so the
                                    // enabled flag can be true with stale interval and GPS-first
                                    // preferences.
                                    SpUtils.putBoolean("ASSIST_LOCATION_ENABLED", noFeelingLocationConfig.isAssistLocationEnabled());
                                    workSettingResponse.setAssistLocationEnabled(noFeelingLocationConfig.isAssistLocationEnabled());
                                    WorkConfigResponse.NoFeelingLocationConfig.AssistConfig assistConfig=workConfig.getNoFeelingLocationConfig().getAssistConfig();
                                    if(assistConfig!=null)
                                    {
                                        SpUtils.putInt("ASSIST_LOCATION_REPORT_INTERVAL", assistConfig.getReportInterval());
                                        workSettingResponse.setAssistLocationReportInterval(assistConfig.getReportInterval());
                                        SpUtils.putBoolean("ASSIST_LOCATION_GPS_FIRST", assistConfig.isGpsFirst());
                                        workSettingResponse.setAssistLocationGPSFirst(assistConfig.isGpsFirst());
                                    }
                                }
                                else
                                {
                                    workSettingResponse.setNoFeelingBleAvailable(false);
                                    workSettingResponse.setNoFeelingGpsAvailable(false);
                                }
                            }
                            else
                            {
                                SpUtils.putBoolean("NO_FEELING_GPS", false);
                                SpUtils.putBoolean("NO_FEELING_BLE", false);
                            }
                            // Processed independently of the no-feeling branch above. When null,
                            // the LocationSettings statics and their preferences keep their
                            // earlier values.
                            WorkConfigResponse.ActiveLocationConfig activeLocationConfig=workConfig.getActiveLocationConfig();
                            if(activeLocationConfig!=null)
                            {
                                List<String> geoLocationClients = activeLocationConfig.getGeoLocationClients();
                                StringBuilder locationProvider = new StringBuilder();
                                // Example: ["raw", "amap"] builds "raw,amap,", with a trailing
                                // comma after every entry.
                                for(String s:geoLocationClients)
                                {
                                    locationProvider.append(s);
                                    locationProvider.append(",");
                                }
                                String addClients=locationProvider.toString();
                                // Uses substring matching, so any client name containing "raw" or
                                // "amap" counts. Both present gives 0, "raw" only gives 1, and
                                // "amap" only gives 2.
                                if (addClients.contains("raw") && addClients.contains("amap")) {
                                    LocationSettings.sdkType = 0;
                                } else if (addClients.contains("raw")) {
                                    LocationSettings.sdkType = 1;
                                } else if (addClients.contains("amap")) {
                                    LocationSettings.sdkType = 2;
                                } else {
                                    // An empty list, or one with neither name, also gives 0, the
                                    // same value as both clients being present.
                                    LocationSettings.sdkType = 0;
                                }
                                // Persisted so the choice outlives the process. The static field
                                // covers only the current run.
                                SpUtils.putInt("INITIATIVE_SDK", LocationSettings.sdkType);
                                //主动定位混淆日志
                                SpUtils.putBoolean("INITIATIVE_LOCATIN_LOG", activeLocationConfig.isMixLocationLogEnabled());
                                // Kept in three places: the preference, the static field used at
                                // runtime, and the response.
                                LocationSettings.mixLogEnabled = activeLocationConfig.isMixLocationLogEnabled();
                                workSettingResponse.setMixLocationLogEnabled(activeLocationConfig.isMixLocationLogEnabled());

                                // The response receives the joined string including its trailing
                                // comma, for example "raw,amap,".
                                workSettingResponse.setGeoLocationClients(addClients);
                                if (null != activeLocationConfig.getGeoConfig()) {
                                    // The raw client's timeout goes to
                                    // LocationSettings.originalTimeout, to the preferences and to
                                    // the response. All three are skipped when rawConfig is null.
                                    WorkConfigResponse.ActiveLocationConfig.GeoConfig.RawConfig originalConfig = activeLocationConfig.getGeoConfig().getRawConfig();
                                    if (null != originalConfig) {
                                        LocationSettings.originalTimeout = originalConfig.getTimeout();
                                        SpUtils.putInt("INITIATIVE_ORIGINAL_CONFIG_TIME_OUT", originalConfig.getTimeout());
                                        workSettingResponse.setInitiativeOriginalConfigTimeOut(originalConfig.getTimeout());
                                    }
                                    WorkConfigResponse.ActiveLocationConfig.GeoConfig.AmapConfig amapConfig = activeLocationConfig.getGeoConfig().getAmapConfig();
                                    if (null != amapConfig) {
                                        // Sets the amap GPS-first choice in the same three places,
                                        // independently of rawConfig.
                                        LocationSettings.amapGpsFirst = amapConfig.isGpsFirst();
                                        SpUtils.putBoolean("INITIATIVE_AMAP_CONFIG_GPS_FIRST", amapConfig.isGpsFirst());
                                        workSettingResponse.setInitiativeAmapConfigGPSFirst(amapConfig.isGpsFirst());
                                    }
                                }

                                WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig preventCheatConfig = activeLocationConfig.getPreventCheatConfig();
                                if (null != preventCheatConfig) {
                                    // The illegal-app flag and the liveness level are copied as
                                    // received. A null level is passed to SpUtils and to the
                                    // response as null.
                                    SpUtils.putBoolean("ILLEAGAL_APP_CHECK_ENABLE", preventCheatConfig.isIllegalAppCheckEnabled());
                                    workSettingResponse.setIllegalAppCheckEnabled(preventCheatConfig.isIllegalAppCheckEnabled());
                                    SpUtils.putString("LIVENESS_CHECK_LEVEL", preventCheatConfig.getLivenessCheckLevel());
                                    workSettingResponse.setLivenessCheckLevel(preventCheatConfig.getLivenessCheckLevel());
                                    List<WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp> illegalApps = preventCheatConfig.getIllegalApps();
                                    // A non-empty list is stored as one Gson JSON array string of
                                    // the app objects.
                                    if (illegalApps != null && illegalApps.size() > 0) {
                                        SpUtils.putString("ILLEAGAL_APPS", new Gson().toJson(illegalApps));
                                    } else {
                                        // An empty string marks "no illegal apps", so any list
                                        // stored earlier is replaced.
                                        SpUtils.putString("ILLEAGAL_APPS", "");
                                    }
                                } else {
                                    // Without a prevent-cheat section, checking is turned off and
                                    // the liveness level falls back to "L1" in both the
                                    // preferences and the response.
                                    SpUtils.putBoolean("ILLEAGAL_APP_CHECK_ENABLE", false);
                                    workSettingResponse.setIllegalAppCheckEnabled(false);
                                    SpUtils.putString("LIVENESS_CHECK_LEVEL", "L1");
                                    workSettingResponse.setLivenessCheckLevel("L1");
                                }
                            }
                            // Reached even when activeLocationConfig is null, in which case the
                            // active-location fields of the response keep their initial values.
                            getWorkSettingListener.onSuccess(workSettingResponse);
                        }
                        else
                        {
                            // The call succeeded but carried no data, which is reported as an
                            // error with a fixed message.
                            getWorkSettingListener.onError("工作配置为空");
                        }
                    }
                    else {
                        // Forwards the server's own message when the result is not successful.
                        getWorkSettingListener.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    // The fixed prefix is joined with the exception's message. A null message
                    // appears as the text "null".
                    if (getWorkSettingListener != null)
                        getWorkSettingListener.onError("处理工作配置异常" + e.getMessage());
                }
            }

            // The Disposable is not kept, so getWorkSetting offers no way to cancel the request
            // once it starts.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
