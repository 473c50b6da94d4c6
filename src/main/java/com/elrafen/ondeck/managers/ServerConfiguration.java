/*
 * Loads a table of server entries from the string-array resource url_server_domains once, when
 * this class is first loaded, and keeps one shared instance holding them in a map keyed by server
 * name. Each non-empty array line is split on the pipe character into six fields, which become an
 * immutable ServerData record. Callers then read the entries by name, by integer value, as a name
 * list, or as a list sorted by value. Because the instance is created in a static initializer,
 * CoreAppService must already have its application context when getIntance is first called.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.util.SortUtil;

import edu.emory.mathcs.backport.java.util.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

public class ServerConfiguration {

    /**
     * Created eagerly, so the resource read in the constructor happens when the class is
     * initialized, not on first use of a getter.
     */
    private static ServerConfiguration _Intance = new ServerConfiguration();

    private ServerData currentServerData;
    /**
     * Keyed by ServerData name; if two lines share a name, the later line replaces the earlier
     * entry.
     */
    private Map<String, ServerData> domainMap;

    private ServerConfiguration() {
        Context applicationContext = CoreAppService.getInstance().getApplicationContext();
        String[] serversArray = applicationContext.getResources().getStringArray(R.array.url_server_domains);
        if (domainMap == null) {
            domainMap = new HashMap<>();
        }
        if (!ArrayUtils.isEmpty(serversArray)) {
            for (String line : serversArray) {
                if (StringUtils.isEmpty(line)) {
                    continue;
                }
                // The regex "[|]" matches a literal pipe, because a bare "|" would be regex
                // alternation. Each line needs six fields: value, name, url, image url, domain
                // url, locator flag. For example "3|a|b|c|d|true" gives value 3, name a, url b,
                // image url c, domain url d and hasLocator true. String.split drops trailing empty
                // fields, so the last field must be present.
                String[] fields = line.split("[|]");
                ServerData serverData = ServerData.build(Integer.parseInt(fields[0]), fields[1], fields[2], fields[3], fields[4], Boolean.parseBoolean(fields[5]));
                if (serverData != null) {
                    domainMap.put(serverData.getName(), serverData);
                }
            }
        }
    }

    public static ServerConfiguration getIntance() {
        return _Intance;
    }

    /**
     * Names come out in HashMap iteration order, which has no defined sequence.
     */
    public List<String> getDomainNames(){
        List<String> result = new ArrayList<>();
        Collection<ServerData> domainCollection = domainMap.values();
        for (ServerData serverData : domainCollection) {
            result.add(serverData.getName());
        }
        return result;
    }

    /**
     * Returns a new list, so sorting it leaves the map untouched. A null entry sorts as value 0,
     * and swapping the arguments to SortUtil.compareNumber reverses the order when isASC is false.
     */
    public List<ServerData> getAllServers(final boolean isASC){
        List<ServerData> result = new ArrayList<>();
        Collection<ServerData> domainCollection = domainMap.values();
        result.addAll(domainCollection);
        Collections.sort(result, new Comparator<ServerData>() {
            @Override
            public int compare(ServerData server1, ServerData server2) {
                int value1 = server1 == null ? 0 : server1.getValue();
                int value2 = server2 == null ? 0 : server2.getValue();
                return isASC ? SortUtil.compareNumber(value1, value2) : SortUtil.compareNumber(value2, value1);
            }
        });
        return result;
    }

    /**
     * Scans the map values linearly and returns the first match in HashMap order, or null when no
     * entry has the value.
     */
    public ServerData getServerByValue(int value){
        Collection<ServerData> domainCollection = domainMap.values();
        for (ServerData serverData : domainCollection) {
            if(serverData.getValue() == value){
                return serverData;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty name without touching the map.
     */
    public ServerData getServerByName(String domainName) {
        if(StringUtils.isEmpty(domainName)){
            return null;
        }
        return domainMap.get(domainName);
    }

    public static class ServerData implements Serializable {
        private final String name;
        private final String url;
        private final String imgUrl;
        private final String domainUrl;
        private final int value;
        private boolean hasLocator;

        /**
         * An entry with value 0 is the one reported as the product server.
         */
        public boolean isProductServer(){
            return value == 0;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDomainUrl() {
            return domainUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getValue() {
            return value;
        }

        public boolean hasLocator(){
            return hasLocator;
        }

        private ServerData(int value, String name, String url, String imgUrl, String domainUrl, boolean hasLocator) {
            this.name = name;
            this.url = url;
            this.imgUrl = imgUrl;
            this.domainUrl = domainUrl;
            this.value = value;
            this.hasLocator = hasLocator;
        }

        /**
         * Always returns a new instance; the parameter order matches the field order of a resource
         * line.
         */
        public static ServerData build(int serverValue, String serverName, String serverUrl, String iconUrl, String domainUrl, boolean hasLocator) {
            ServerData serverData = new ServerData(serverValue, serverName, serverUrl, iconUrl, domainUrl, hasLocator);
            return serverData;

        }
    }
}
