/*
 * Holds one plist string value, fixed at construction, which getValue returns unchanged.
 */
package cn.welrevo.plist.domain;

public class PString
{
        private final String value;

        public PString(String value)
        {
                this.value = value;
        }

        public String getValue()
        {
                return this.value;
        }
}
