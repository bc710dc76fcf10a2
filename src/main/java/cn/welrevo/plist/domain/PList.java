package cn.welrevo.plist.domain;

/**
 * A parsed plist document: its one top-level element (a PDict, PArray or PString).
 */
public class PList
{
        /**
         * Null until setRootElement is called.
         */
        private Object rootElement;

        public Object getRootElement()
        {
                return this.rootElement;
        }

        public void setRootElement(Object rootElement)
        {
                this.rootElement = rootElement;
        }
}
