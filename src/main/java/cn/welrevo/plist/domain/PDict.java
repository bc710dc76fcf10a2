package cn.welrevo.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plist dict; keys keep the document's order.
 */
public class PDict
{
        private final Map<String, Object> configMap = new LinkedHashMap<String, Object>();

        /**
         * The live map, not a copy: changes through it change this dict.
         */
        public Map<String, Object> getConfigMap()
        {
                return this.configMap;
        }

        public void put(String key, Object value)
        {
                this.configMap.put(key, value);
        }

        /**
         * The array under key; null when the key is missing.
         */
        public PArray getConfigurationArray(String key)
        {
                // Throws ClassCastException when the key holds a PDict or PString instead of an
                // array.
                return (PArray) this.configMap.get(key);
        }
}
