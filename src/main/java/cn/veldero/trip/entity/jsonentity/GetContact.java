/*
 * Binds the getContactFromPhone interface at version "test" with a cache time of 300, and holds
 * the contacts as ContactItem records in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

import java.io.Serializable;
import java.util.List;

public class GetContact extends OSBaseJsonEntity<GetContact> {
    public List<ContactItem> data;

    public static class ContactItem implements Serializable, Cloneable {
        /**
         * Fixed so that serialized ContactItem forms stay compatible while the fields keep their
         * layout.
         */
        private static final long serialVersionUID = -1754733978089848702L;

        public String name;
        public String initial;
        public String phoneNum;
        public String pinyin;

        /**
         * Shallow copy through Object.clone, which Cloneable permits; the fields are immutable
         * Strings.
         */
        @Override
        public ContactItem clone() throws CloneNotSupportedException {
            return (ContactItem) super.clone();
        }

        /**
         * Equal exactly when phoneNum matches, whatever name, initial or pinyin say, matching
         * hashCode; a HashSet given two items with phone 123 keeps one. phoneNum must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ContactItem ? ((ContactItem) o).phoneNum
                    .equals(this.phoneNum) : super.equals(o);
        }

        @Override
        public int hashCode() {
            return phoneNum.hashCode();
        }
    }

    @Override
    protected String getInterfaceName() {
        return "getContactFromPhone";
    }

    @Override
    protected String getInterfaceVersion() {
        return "test";
    }

    @Override
    public int getCacheTime() {
        return 300;
    }

}
