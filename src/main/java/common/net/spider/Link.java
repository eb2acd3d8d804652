/*
 * Holds one link found on a page, with its anchor text, href, alt, title and nofollow flag, and
 * gives links value equality over all five fields.
 */
package common.net.spider;

import java.util.Objects;

/**
 * ссылка страницы: текст анкора, href и атрибуты тега
 */
public class Link {
        private String sText;
        private String sPath;
        private String sAlt;
        private String sTitle;
        private boolean bNoFollow;

        public Link(String sText, String sPath, String sAlt, String sTitle, boolean bNoFollow) {
                this.sText = sText;
                this.sPath = sPath;
                this.sAlt = sAlt;
                this.sTitle = sTitle;
                this.bNoFollow = bNoFollow;
        }

        public String getText() {
                return sText;
        }

        public void setText(String sText) {
                this.sText = sText;
        }

        public String getPath() {
                return sPath;
        }

        // две ссылки с одинаковыми значениями равны (Filter.duplicateLinks)
        @Override
        public boolean equals(Object oObj) {
                // instanceof is false for null, so equals(null) returns false with no separate
                // null check.
                if (!(oObj instanceof Link)) {
                        return false;
                }
                Link oLnk = (Link) oObj;
                // Objects.equals counts two null attributes as equal, so links without alt or
                // title still match each other.
                return Objects.equals(sText, oLnk.sText) && Objects.equals(sPath, oLnk.sPath)
                                && Objects.equals(sAlt, oLnk.sAlt) && Objects.equals(sTitle, oLnk.sTitle)
                                && bNoFollow == oLnk.bNoFollow;
        }

        @Override
        public int hashCode() {
                // Hashes exactly the fields equals compares, so equal links land in the same hash
                // bucket.
                return Objects.hash(sText, sPath, sAlt, sTitle, bNoFollow);
        }
}
