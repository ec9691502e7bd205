/*
 * Mirrors the update server's JSON reply as Gson fills it: a status code, then a Data block with
 * version numbers, a download link and Plugin entries, each with a name, version and link.
 */
package valmelor.mobile.framework.http.bean;

import java.util.List;

/** The update server's answer: code 0 and the newest app, resources and plug-ins. */
public class BeanUpdate {

    /**
     * Gson writes these private fields by reflection, so no setters are needed; a key absent from
     * the JSON leaves 0 or null.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int version;
        private int resources;
        private String download;
        /**
         * A reply without a plugins key leaves this null, not an empty list.
         */
        private List<Plugin> plugins;

        public int getVersion() {
            return version;
        }

        public int getResources() {
            return resources;
        }

        public String getDownload() {
            return download;
        }

        public List<Plugin> getPlugins() {
            return plugins;
        }
    }

    public static class Plugin {

        private String name;
        private int version;
        private String download;

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public String getDownload() {
            return download;
        }
    }
}
