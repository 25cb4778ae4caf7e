/*
 * Holds the work configuration that WorkSettingRequestModel receives from getWorkConfig: a project
 * id, a flag that gates the background ("no feeling") location section, and two nested sections.
 * The no-feeling section carries work hours, a keep-alive flag and separate geo, BLE and assist
 * sub-configs. The active section carries a list of location client names, a geo sub-config with
 * raw and amap parts, and a prevent-cheat sub-config with a list of illegal apps. Every nested
 * class is a non-static inner class, so creating one directly in Java needs an instance of its
 * enclosing class.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import java.util.List;

public class WorkConfigResponse {

    /**
     * When non-null, the request model uses this to choose LocationSettings.sdkType and to fill
     * the active-location and prevent-cheat settings. This happens whatever
     * noFeelingLocationEnabled says.
     */
    private ActiveLocationConfig activeLocationConfig;
    private NoFeelingLocationConfig noFeelingLocationConfig;
    /**
     * Gate for noFeelingLocationConfig: when false, the request model ignores that section
     * entirely and only stores false under NO_FEELING_GPS and NO_FEELING_BLE.
     */
    private boolean noFeelingLocationEnabled;
    private String projectId;

    public ActiveLocationConfig getActiveLocationConfig() {
        return activeLocationConfig;
    }

    public NoFeelingLocationConfig getNoFeelingLocationConfig() {
        return noFeelingLocationConfig;
    }

    public String getProjectId() {
        return projectId;
    }

    public boolean isNoFeelingLocationEnabled() {
        return noFeelingLocationEnabled;
    }

    public void setActiveLocationConfig(ActiveLocationConfig activeLocationConfig) {
        this.activeLocationConfig = activeLocationConfig;
    }

    public void setNoFeelingLocationConfig(NoFeelingLocationConfig noFeelingLocationConfig) {
        this.noFeelingLocationConfig = noFeelingLocationConfig;
    }

    public void setNoFeelingLocationEnabled(boolean noFeelingLocationEnabled) {
        this.noFeelingLocationEnabled = noFeelingLocationEnabled;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Read by the request model only when noFeelingLocationEnabled is true. If this is null while
     * the flag is true, the response reports both no-feeling GPS and BLE as unavailable.
     */
    public class NoFeelingLocationConfig {

        private AssistConfig assistConfig;
        private boolean assistLocationEnabled;
        private GeoConfig geoConfig;
        private BleConfig bleConfig;
        /**
         * Copied to the response and to the NO_FEELING_BLE preference, alongside
         * geoLocationEnabled for NO_FEELING_GPS.
         */
        boolean bleLocationEnabled;
        private boolean geoLocationEnabled;
        private boolean nonWorkHourKeepAlive;
        /**
         * Both work-hour strings are split on ":" and the first two parts are used, so "08:30" and
         * "17:45" become "08-30-17-45". A value with no ":" or a null value only skips that
         * derived string; the raw strings are still stored.
         */
        private String workHourEnd;
        private String workHourStart;

        public AssistConfig getAssistConfig() {
            return assistConfig;
        }

        public BleConfig getBleConfig() {
            return bleConfig;
        }

        public GeoConfig getGeoConfig() {
            return geoConfig;
        }

        public String getWorkHourEnd() {
            return workHourEnd;
        }

        public String getWorkHourStart() {
            return workHourStart;
        }

        public boolean isAssistLocationEnabled() {
            return assistLocationEnabled;
        }

        public boolean isBleLocationEnabled() {
            return bleLocationEnabled;
        }

        public boolean isGeoLocationEnabled() {
            return geoLocationEnabled;
        }

        public boolean isNonWorkHourKeepAlive() {
            return nonWorkHourKeepAlive;
        }

        public void setAssistConfig(AssistConfig assistConfig) {
            this.assistConfig = assistConfig;
        }

        public void setAssistLocationEnabled(boolean assistLocationEnabled) {
            this.assistLocationEnabled = assistLocationEnabled;
        }

        public void setBleConfig(BleConfig bleConfig) {
            this.bleConfig = bleConfig;
        }

        public void setBleLocationEnabled(boolean bleLocationEnabled) {
            this.bleLocationEnabled = bleLocationEnabled;
        }

        public void setGeoConfig(GeoConfig geoConfig) {
            this.geoConfig = geoConfig;
        }

        public void setGeoLocationEnabled(boolean geoLocationEnabled) {
            this.geoLocationEnabled = geoLocationEnabled;
        }

        public void setNonWorkHourKeepAlive(boolean nonWorkHourKeepAlive) {
            this.nonWorkHourKeepAlive = nonWorkHourKeepAlive;
        }

        public void setWorkHourEnd(String workHourEnd) {
            this.workHourEnd = workHourEnd;
        }

        public void setWorkHourStart(String workHourStart) {
            this.workHourStart = workHourStart;
        }

        /**
         * This is a different type from ActiveLocationConfig.GeoConfig despite the shared simple
         * name. When present, its reportInterval replaces the default 600 and its other two values
         * are stored as well.
         */
        class GeoConfig {
                int timeout;
                int expectMaxAccuracy;
                int reportInterval;

            public int getReportInterval() {
                return reportInterval;
            }

            public int getTimeout() {
                return timeout;
            }

            public int getExpectMaxAccuracy() {
                return expectMaxAccuracy;
            }

            public void setReportInterval(int reportInterval) {
                this.reportInterval = reportInterval;
            }

            public void setTimeout(int timesout) {
                this.timeout = timesout;
            }

            public void setExpectMaxAccuracy(int expectMaxAccuracy) {
                this.expectMaxAccuracy = expectMaxAccuracy;
            }
        }

        /**
         * When present, replaces the request model's defaults of 600 for the report interval and 4
         * for the scan duration.
         */
        class BleConfig {
                int reportInterval;
                int scanDurationTime;

            public int getReportInterval() {
                return reportInterval;
            }

            public int getScanDurationTime() {
                return scanDurationTime;
            }

            public void setReportInterval(int reportInterval) {
                this.reportInterval = reportInterval;
            }

            public void setScanDurationTime(int scanDurationTime) {
                this.scanDurationTime = scanDurationTime;
            }
        }

        /**
         * Read only when present. Otherwise the stored assist interval and GPS-first preferences
         * keep whatever values they had before.
         */
        class AssistConfig {
                boolean gpsFirst;
        int reportInterval;

            public boolean isGpsFirst() {
                return gpsFirst;
            }

            public int getReportInterval() {
                return reportInterval;
            }

            public void setGpsFirst(boolean gpsFirst) {
                this.gpsFirst = gpsFirst;
            }

            public void setReportInterval(int reportInterval) {
                this.reportInterval = reportInterval;
            }
        }

    }

    /**
     * Its fields drive static LocationSettings values as well as preferences, so they affect the
     * whole process and not only the returned response.
     */
    public class ActiveLocationConfig {

        private GeoConfig geoConfig;
        /**
         * The request model joins these names with commas and matches the substrings "raw" and
         * "amap" to pick the SDK type. A null list makes that loop throw, and the request model
         * reports this as an error.
         */
        private List<String> geoLocationClients;
        private boolean mixLocationLogEnabled;
        private PreventCheatConfig preventCheatConfig;

        public GeoConfig getGeoConfig() {
            return geoConfig;
        }

        public List<String> getGeoLocationClients() {
            return geoLocationClients;
        }

        public PreventCheatConfig getPreventCheatConfig() {
            return preventCheatConfig;
        }

        public boolean isMixLocationLogEnabled() {
            return mixLocationLogEnabled;
        }

        public void setGeoConfig(GeoConfig geoConfig) {
            this.geoConfig = geoConfig;
        }

        public void setGeoLocationClients(List<String> geoLocationClients) {
            this.geoLocationClients = geoLocationClients;
        }

        public void setMixLocationLogEnabled(boolean mixLocationLogEnabled) {
            this.mixLocationLogEnabled = mixLocationLogEnabled;
        }

        public void setPreventCheatConfig(PreventCheatConfig preventCheatConfig) {
            this.preventCheatConfig = preventCheatConfig;
        }

         /**
          * Either sub-config may be absent. Each one is applied only when it is non-null, and the
          * other is applied independently.
          */
         class GeoConfig {

            private AmapConfig amapConfig;
            private RawConfig rawConfig;

            public AmapConfig getAmapConfig() {
                return amapConfig;
            }

            public RawConfig getRawConfig() {
                return rawConfig;
            }

            public void setAmapConfig(AmapConfig amapConfig) {
                this.amapConfig = amapConfig;
            }

            public void setRawConfig(RawConfig rawConfig) {
                this.rawConfig = rawConfig;
            }

                class AmapConfig {
                    private boolean gpsFirst;

                    public boolean isGpsFirst() {
                        return gpsFirst;
                    }

                    public void setGpsFirst(boolean gpsFirst) {
                        this.gpsFirst = gpsFirst;
                    }
                }

                class RawConfig {
                    int timeout;

                    public int getTimeout() {
                        return timeout;
                    }

                    public void setTimeout(int timeout) {
                        this.timeout = timeout;
                    }
                }
        }

         /**
          * When this whole section is null, the request model falls back to illegal-app checking
          * off and liveness level "L1".
          */
         public class PreventCheatConfig {
            private boolean illegalAppCheckEnabled;
            /**
             * Stored as a Gson JSON string when non-empty. When null or empty, an empty string is
             * stored instead.
             */
            private List<IllegalApp> illegalApps;
            private String livenessCheckLevel;

            public List<IllegalApp> getIllegalApps() {
                return illegalApps;
            }

            public String getLivenessCheckLevel() {
                return livenessCheckLevel;
            }

            public boolean isIllegalAppCheckEnabled() {
                return illegalAppCheckEnabled;
            }

            public void setIllegalAppCheckEnabled(boolean illegalAppCheckEnabled) {
                this.illegalAppCheckEnabled = illegalAppCheckEnabled;
            }

            public void setIllegalApps(List<IllegalApp > illegalApps) {
                this.illegalApps = illegalApps;
            }

            public void setLivenessCheckLevel(String livenessCheckLevel) {
                this.livenessCheckLevel = livenessCheckLevel;
            }

            /**
             * The request model serializes both fields to JSON as part of the illegal-app list. It
             * does not read them one by one.
             */
            public class IllegalApp {
                private String name;
                private String packageName;

                public String getName() {
                    return name;
                }

                public String getPackageName() {
                    return packageName;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }
            }
        }
    }

}
